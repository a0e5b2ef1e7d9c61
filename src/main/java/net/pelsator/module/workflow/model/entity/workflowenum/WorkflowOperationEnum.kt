/*
 * Lists the operations a workflow screen can offer, each with the string key that identifies it
 * and a label resource, plus a lookup from key to constant.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

import androidx.annotation.StringRes
import net.pelsator.module.workflow.R

/**
 * 工作流处理状态
 */
enum class WorkflowOperationEnum private constructor(val key: String, @StringRes val value: Int) {
    /**
     * 处理
     */
    HANDLE("handle", R.string.base_deal),
    TURNING("turning", R.string.base_deliver_to),
    /**
     * 驳回
     */
    REJECT("reject", R.string.base_reject),
    EDIT_RELATED("edit_related", R.string.base_revoke),
    /**
     * 撤回
     */
    RECALL("recall", R.string.base_revoke),
    /**
     * 查看工作流记录
     */
    RECORD("view_record", R.string.workflow_record),
    /**
     * 关闭操作
     */
    CLOSE("close", R.string.base_close),

    /**
     * 编辑表单
     */
    EDIT_FORM("edit_form", R.string.base_update),
    EDIT_MULTI("edit_multi", R.string.base_update);

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose key is exactly
         * equal, or null if none matches. The keys are distinct, so the order does not change the
         * result.
         */
        fun keyValueOf(key: String): WorkflowOperationEnum? {
            for (woe in WorkflowOperationEnum.values()) {
                if (woe.key == key) {
                    return woe
                }
            }
            return null
        }
    }

}
