/*
 * Turns one inspect statistics JSON string into a VoStatData as an Rx map step. A string that
 * YZTextUtils.isNull flags counts as no data. setInspectData then fills the inspect total, colors
 * and slices, with no delay object to update.
 */
package net.pelsator.module.user.project.model.manager

import android.content.Context

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.statshow.NetStatInspect
import net.pelsator.module.user.project.model.entity.statistic.VoStatData

import rx.functions.Func1

internal class InspectStatDataMapper(val context: Context, val manager: ProjectStatisticManager) : Func1<String, VoStatData> {
    override fun call(inspect: String?): VoStatData {
        var inspect2 = if (!YZTextUtils.isNull(inspect)) JsonSerializer.getInstance().deserialize(inspect, NetStatInspect::class.java) else null
        val voStatData = VoStatData();
        voStatData.inspectStat = manager.setInspectData(inspect2, voStatData, null, context)
        return voStatData
    }


}
