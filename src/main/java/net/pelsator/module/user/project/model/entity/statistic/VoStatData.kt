/*
 * Collects every chart series and total for one statistics screen.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoStatData : VoObject {
    /**
     * Null means the list was not set, which differs from an empty list, and the int totals
     * default to zero instead.
     */
    var inspectColors: List<Int>? = null
    var taskColors: List<Int>? = null
    var topicStat: List<VoStatTopic>? = null
    var taskTotal: Int = 0
    var inspectTotal: Int = 0
    var topicTotal: Int = 0
    var taskStat: List<VoStatTask>? = null
    var inspectStat: List<VoStatInspect>? = null
    var progressStat: List<VoStatProgress>? = null
    var delayStat: VoStatDelay? = null
}
