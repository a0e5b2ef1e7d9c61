/*
 * Turns a possibly null VoStatistic into its JSON string with the shared JsonSerializer instance,
 * as an Rx Func1, and passes null through unchanged.
 */
package net.pelsator.module.inspect.provider

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.statshow.VoStatistic

import rx.functions.Func1

private object InspectStatisticsByProjectIdMapper : Func1<VoStatistic?, String?> {
    override fun call(voStatistic: VoStatistic?): String? {
        return if (voStatistic != null)
            JsonSerializer.getInstance().serialize(voStatistic) else null
    }
}
