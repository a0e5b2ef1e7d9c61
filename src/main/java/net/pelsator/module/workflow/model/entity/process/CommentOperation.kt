package net.pelsator.module.workflow.model.entity.process

import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowCommentOperationEnum

/* ----------- LOCAL_ENTITIES ----------- */

/**
 * One comment field's rule at a workflow node: type names the field (WorkflowCommentTypeEnum key),
 * value how it is filled (WorkflowCommentOperationEnum key).
 */
data class CommentOperation(
        var type: String,
        var value: String
) {
    companion object {
        /**
         * True when the node has rules and every one of them disables its field, so there is
         * nothing to fill in before handling.
         */
        @JvmStatic
        fun isAllDisable(operations: List<CommentOperation>?): Boolean {
            if (operations == null || operations.isEmpty()) return false
            return operations.all { it.value == WorkflowCommentOperationEnum.DIABLED.key }
        }
    }
}
