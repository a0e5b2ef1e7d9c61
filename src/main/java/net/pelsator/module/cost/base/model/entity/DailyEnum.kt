/*
 * Lists three data filters, each tied to a private string resource id that is not readable
 * outside.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.module.cost.R

enum class DailyEnum(private var nameRes:Int){

    ALL_DATA(R.string.base_all),
    TODO_DATA(R.string.cost_estimate_todo),
    DRAFT_DATA(R.string.cost_draft_data),
}
