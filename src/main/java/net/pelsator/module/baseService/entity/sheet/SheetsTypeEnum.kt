/*
 * Kinds of workflow list, each pairing a label resource with a type string.
 */
package net.pelsator.module.baseService.entity.sheet

import androidx.annotation.StringRes

import net.pelsator.module.baseService.R

/**
 * 工作流列表类型,
 * cc:抄送给我的表单
 */
enum class SheetsTypeEnum(@StringRes val value: Int, val type: String) {

    TODO(R.string.sheet_list_todo, "wait"),

    DONE(R.string.sheet_list_done, "executed"),

    CC(R.string.sheet_list_copy, "cc"),

    CREATE(R.string.sheet_list_create, "create"),

    DRAFT(R.string.sheet_list_draft, "draft")
}
