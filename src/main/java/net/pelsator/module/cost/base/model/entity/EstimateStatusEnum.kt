/*
 * Lists estimate status filters, each with a private string resource id and a public typeString.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.module.cost.R

/**
 * typeString is the only public field, so besides name and ordinal it is all callers can read from
 * a constant.
 */
enum class EstimateStatusEnum(private var nameRes:Int, val typeString:String) {

    STATUS_ALL(R.string.base_all, "all"),
    STATUS_DOING(R.string.cost_estimate_doing,"executing"),
    STATUS_FINISHED(R.string.cost_estimate_finished,"completed"),
    STATUS_CLOSED(R.string.cost_estimate_closed,"end");
}
