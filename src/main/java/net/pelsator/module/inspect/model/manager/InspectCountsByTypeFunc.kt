/*
 * Rx function that turns each inspect type into a repository request for that type's inspect
 * count, scoped by the belongtoId and category set beforehand.
 */
package net.pelsator.module.inspect.model.manager

import net.pelsator.module.inspect.model.entity.NetInspectCount
import rx.Observable
import rx.functions.Func1

internal class InspectCountsByTypeFunc : Func1<String, Observable<NetInspectCount>> {
    lateinit var inspectsManager: InspectsManager
    lateinit var belongtoId: String
    lateinit var category: String
    /**
     * All three properties are lateinit and must be set first, or reading them throws.
     */
    override fun call(type: String): Observable<NetInspectCount> {
        return inspectsManager.inspectRespository.getInspectsCountByType(belongtoId, category, type)
    }

}
