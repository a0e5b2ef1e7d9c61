/*
 * Defines workflow comment kinds by string key, with a lookup that turns a key into its constant.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

/**
 * 工作流评论类型
 */
enum class WorkflowCommentTypeEnum private constructor(val key: String) {
    MESSAGE("message"),

    IMAGE("image"),
    DOC("document"),
    MAIL("mail"),
    SIGN("signature");

    companion object {

        /**
         * Returns null for any key with no exact match, e.g. "doc" instead of "document".
         */
        fun keyValueOf(key: String): WorkflowCommentTypeEnum? {
            for (wcte in WorkflowCommentTypeEnum.values()) {
                if (wcte.key == key) {
                    return wcte
                }
            }
            return null
        }
    }
}
