/*
 * Maps the string keys for a workflow comment being required, optional or disabled to enum
 * constants.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

enum class WorkflowCommentOperationEnum private constructor(val key: String) {

    /**
     *
     * 必须填写
     */
    MUST("required"),
    /**
     * 可以填写
     */
    SELECT("optional"),
    /**
     * 不需要填写

     */
    DIABLED("disable");

    companion object {

        /**
         * Matches the key exactly and case-sensitively; an unknown key returns null rather than
         * throwing.
         */
        fun keyValueOf(key: String): WorkflowCommentOperationEnum? {
            for (wcoe in WorkflowCommentOperationEnum.values()) {
                if (wcoe.key == key) {
                    return wcoe
                }
            }
            return null
        }
    }
}
