/*
 * Combines four statistics JSON strings (topic, inspect, task, plan) into the VoStatData held by
 * the shared Ref, as an Rx Func4 step. Each string is parsed unless YZTextUtils.isNull flags it.
 * The manager's four setters then fill the chart lists while sharing one fresh VoStatDelay, which
 * is stored as delayStat. The same VoStatData instance is mutated and returned on every call.
 */
package net.pelsator.module.user.project.model.manager

import android.content.Context

import kotlin.jvm.internal.Ref

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.statshow.NetStatInspect
import net.pelsator.module.baseService.entity.statshow.NetStatPlan
import net.pelsator.module.baseService.entity.statshow.NetStatTask
import net.pelsator.module.baseService.entity.statshow.NetStatTopic
import net.pelsator.module.user.project.model.entity.statistic.VoStatData
import net.pelsator.module.user.project.model.entity.statistic.VoStatDelay

import rx.functions.Func4

internal class StatDataCombiner(val context: Context, val voStatData: Ref.ObjectRef<VoStatData>, val manager: ProjectStatisticManager) : Func4<String, String, String, String, VoStatData> {
    /**
     * 获取计划进度、 专业拆分、 计划完成情况、 任务完成情况、 巡检完成情况
     */

    override fun call(topic: String?, inspect: String?, task: String?, plan: String?): VoStatData {
        // The parameter order topic, inspect, task, plan must match the order of the sources
        // combined with this function.
        val netStatTopic = if (!YZTextUtils.isNull(topic)) JsonSerializer.getInstance().deserialize(topic, NetStatTopic::class.java) else null
        val netStatInspect = if (!YZTextUtils.isNull(inspect)) JsonSerializer.getInstance().deserialize(inspect, NetStatInspect::class.java) else null
        val netStatTask = if (!YZTextUtils.isNull(task)) JsonSerializer.getInstance().deserialize(task, NetStatTask::class.java) else null
        val netStatPlan = if (!YZTextUtils.isNull(plan)) JsonSerializer.getInstance().deserialize(plan, NetStatPlan::class.java) else null
        val voStatDelay = VoStatDelay()
        voStatData.element.progressStat = manager.setStatProgressData(netStatPlan, voStatData.element, voStatDelay, context)
        // This runs after setStatProgressData, so when topic data is present its total replaces
        // the plan total that setStatProgressData wrote to topicTotal.
        voStatData.element.topicStat = manager.setTopicData(netStatTopic, voStatData.element, voStatDelay)
        voStatData.element.taskStat = manager.setTaskData(netStatTask, voStatData.element, voStatDelay, context)
        voStatData.element.inspectStat = manager.setInspectData(netStatInspect, voStatData.element, voStatDelay, context)
        voStatData.element.delayStat = voStatDelay
        return voStatData.element

    }


}
