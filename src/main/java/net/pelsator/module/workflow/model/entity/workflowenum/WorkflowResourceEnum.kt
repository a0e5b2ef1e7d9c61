/*
 * Gives the string codes for the resource kinds tied to a workflow.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

/**
 * 相关资源的枚举
 */
enum class WorkflowResourceEnum private constructor(val value: String) {
    TASk("task"),
    SHEET("form"), COST("cost_item")

}
