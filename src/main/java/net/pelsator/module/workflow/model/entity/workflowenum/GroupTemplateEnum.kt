/*
 * Tells a template group apart from a single template by an uppercase string value.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

enum class GroupTemplateEnum private constructor(val value: String) {
    /**
     * 组
     */
    GROUP("GROUP"),
    /**
     * 模板
     */
    TEMPLATE("TEMPLATE")
}
