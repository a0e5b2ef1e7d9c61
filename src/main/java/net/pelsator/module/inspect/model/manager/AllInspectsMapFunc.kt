/*
 * Converts a list of network inspects into view-object inspects by passing them, with belongtoId,
 * to InspectEntityMapper, for use as an Rx map function.
 */
package net.pelsator.module.inspect.model.manager

import net.pelsator.module.inspect.model.entity.NetInspect
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.mapper.InspectEntityMapper
import rx.functions.Func1

internal class AllInspectsMapFunc : Func1<List<NetInspect>, List<VoInspect>> {
    /**
     * Must be assigned before call runs, because an unset lateinit throws on read.
     */
    lateinit var belongtoId: String
    override fun call(netInspects: List<NetInspect>): List<VoInspect> {
        return InspectEntityMapper.toVoList(belongtoId, netInspects)
    }

}
