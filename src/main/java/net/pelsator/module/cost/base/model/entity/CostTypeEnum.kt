/*
 * Pairs each list filter with a string resource id and a public string type.
 */
package net.pelsator.module.cost.base.model.entity

import androidx.annotation.StringRes
import net.pelsator.module.baseService.R

enum class CostTypeEnum(@StringRes private var value:Int, val type:String) {

    ALL(R.string.base_all, "all"),
    TODO(R.string.sheet_list_todo, "wait"),
    DONE(R.string.sheet_list_done, "executed"),
    CC(R.string.sheet_list_copy, "cc"),
    CREATE(R.string.sheet_list_create, "create"),
    DRAFT(R.string.sheet_list_draft, "draft");
}
