/*
 * Counts of delayed topics, tasks, inspections and plans.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoStatDelay : VoObject {
    var delayTopicTotal = 0
    var delayTaskTotal = 0
    var delayInspectTotal = 0
    var delayPlanTotal = 0
}
