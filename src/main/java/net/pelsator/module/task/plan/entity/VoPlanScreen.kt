/*
 * Holds one set of plan-node filter choices (a screen state, a delay state and a date range), each
 * with a default. Equality is by value, so two instances with the same four fields are equal and
 * hash alike.
 */
package net.pelsator.module.task.plan.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.task.model.TasksDelayEnum
import net.pelsator.module.task.plan.PlanScreenEnum

class VoPlanScreen : VoObject {

    /**
     * Stores the enum's ordinal, not the enum itself, so reordering the PlanScreenEnum constants
     * changes what stored values mean.
     */
    var state: Int = PlanScreenEnum.ALL.ordinal

    var taskDelayState: Int = TasksDelayEnum.ALL.key
    var startDate: String = ""
    var endDate: String = ""


    constructor(state: Int, taskDelayState: Int, startDate: String, endDate: String) {
        this.state = state
        this.taskDelayState = taskDelayState
        this.startDate = startDate
        this.endDate = endDate
    }

    constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoPlanScreen) return false
        return state == other.state && taskDelayState == other.taskDelayState
                && startDate == other.startDate
                && endDate == other.endDate
    }

    override fun hashCode(): Int {
        // Folds the same four fields that equals compares, using a multiplier of 31. For state 1
        // and taskDelayState 2 the partial result is 31*1+2 = 33 before the dates are mixed in.
        var result = state
        result = 31 * result + taskDelayState
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoPlanScreen(state=$state, taskDelayState=$taskDelayState, startDate=$startDate, endDate=$endDate)"
    }


}
