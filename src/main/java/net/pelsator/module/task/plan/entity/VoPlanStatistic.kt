/*
 * Carries the filters for a plan statistic request: state, delay state and a date range. Its
 * equals, hashCode and toString all use these four fields.
 */
package net.pelsator.module.task.plan.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoPlanStatistic : VoObject {
    /**
     * Both dates are lateinit, so they must be assigned before equals, hashCode or toString runs.
     * Reading either one while unset throws UninitializedPropertyAccessException.
     */
    lateinit var startDate:String
    lateinit var endDate:String
    var state:Int=0
    var taskDelayState : Int=0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoPlanStatistic) return false
        return state == other.state && taskDelayState == other.taskDelayState && startDate == other.startDate &&
                endDate == other.endDate
    }

    override fun hashCode(): Int {
        var result = state
        result = 31 * result + taskDelayState
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoPlanStatistic(state=$state, taskDelayState=$taskDelayState, startDate=$startDate, endDate=$endDate)"
    }


}
