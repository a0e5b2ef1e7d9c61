/*
 * Lists workflow node actions with their label resources and decides which actions to offer from a
 * node's numeric state and its permission flags. Each check compares the state with ordinals of
 * WorkflowStateEnum, so the int passed in must be such an ordinal, and reordering that enum
 * changes every result.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

import androidx.annotation.StringRes
import net.pelsator.module.task.model.WorkflowStateEnum
import net.pelsator.module.workflow.R

enum class WorkflowEnum private constructor(private val key: Int, @StringRes val value: Int) {
    /**
     * 处理
     */
    HANDLE(0, R.string.base_deal),
    /**
     * 转交
     */
    DELIVER_TO(1, R.string.base_deliver_to),
    /**
     * 驳回
     */
    REJECT(2, R.string.base_reject),
    /**
     * 重新编辑
     */
    REEDIT(3, R.string.base_reedit),
    /**
     * 撤回
     */
    RECALL(4, R.string.base_revoke),
    /**
     * 关闭
     */
    CLOSE(5, R.string.base_close),
    DELETE(6, R.string.base_delete),
    CONCLUDE(7,R.string.base_conclude);

    companion object {


        /**
         * Re-editing is allowed only for recalled or rejected-to-start processes, and then only if
         * flag is true.
         */
        fun checkReEditOperation(flag: Boolean, state: Int): Boolean {
            if (state == WorkflowStateEnum.RECALL.ordinal) {
                return flag
            } else if (state == WorkflowStateEnum.REJECT_TO_START.ordinal) {
                return flag
            }
            return false
        }

        /**
         * 检查对于工作流节点的操作
         * @param canHandle 是否可以处理
         * @return 是否可以操作
         */
        fun checkHandleOperation(canHandle: Boolean, locked: Boolean, state: Int): Boolean {
            // Handling needs permission and no lock, and only in the primary or executing state.
            if (state == WorkflowStateEnum.PRIMARY.ordinal) {
                return canHandle && !locked
            } else if (state == WorkflowStateEnum.EXCUTING.ordinal) {
                return canHandle && !locked
            }
            return false
        }

        fun checkRecallOperation(canRecall: Boolean, state: Int): Boolean {
            // Recall is offered only while the process is still in the primary state.
            return if (state == WorkflowStateEnum.PRIMARY.ordinal) {
                canRecall
            } else {
                false
            }
        }

        /**
         * 判断流程是否可以关闭
         * @param delivered  是否已经转交此节点
         */
        fun checkCloseOperation(canClose: Boolean, canDeliver: Boolean, delivered: Boolean, state: Int): Boolean {
            // Finished, closed and concluded processes can never be closed. Otherwise close
            // permission wins, and failing that a user who may deliver but has not yet delivered
            // may close. For example, the arguments (false, true, false, executing) give true.
            return if (state == WorkflowStateEnum.FINISHED.ordinal || state == WorkflowStateEnum.CLOSEED.ordinal||state == WorkflowStateEnum.CONCLUDE.ordinal) {
                false
            } else if (canClose) {
                true
            } else {
                canDeliver && !delivered
            }
        }
    }
}
