/*
 * Maps each action after filling in a form without a workflow to a label string, and builds the
 * action lists for editing and for creating.
 */
package net.pelsator.module.baseService.entity.sheet

import androidx.annotation.StringRes

import net.pelsator.module.baseService.R

/**
 * 未走流程表单填写后的操作类型
 */
enum class SheetNoProcessOperationEnum constructor(@StringRes val value: Int) {

    UPDATE(R.string.base_update),

    DRAFT(R.string.sheet_to_draft),

    CREATE(R.string.base_new),

    FINISH(R.string.base_finish);

    companion object {

        /**
         * Walks the constants in declaration order, so UPDATE comes before FINISH, and DRAFT and
         * CREATE are never added; for example, canFinish false with canUpdate true gives [UPDATE],
         * and both false give an empty list.
         */
        fun getUpdateValues(canFinish: Boolean, canUpdate: Boolean): MutableList<SheetNoProcessOperationEnum> {

            val list = ArrayList<SheetNoProcessOperationEnum>()

            for (snpoe in SheetNoProcessOperationEnum.values()) {
                if (snpoe === UPDATE) {
                    if (canFinish || canUpdate) {
                        list.add(snpoe)
                    }
                } else if (snpoe === FINISH) {
                    if (canFinish) {
                        list.add(snpoe)
                    }
                }
            }
            return list
        }

        /**
         * Always returns a new list of DRAFT, CREATE and FINISH in that order, never UPDATE.
         */
        fun getCreateValues(): MutableList<SheetNoProcessOperationEnum> {

            val list = ArrayList<SheetNoProcessOperationEnum>()

            SheetNoProcessOperationEnum.values().filterTo(list) {
                it === DRAFT || it === CREATE || it === FINISH
            }

            return list
        }
    }
}
