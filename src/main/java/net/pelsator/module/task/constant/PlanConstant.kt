/*
 * Holds string keys for passing plan and plan-node values such as id, name, child, progress and
 * start time. Each key's value equals its own name.
 */
package net.pelsator.module.task.constant

/**
 * Describe : 计划模块常量定义
 */
object PlanConstant {

    val KEY_PLAN_NODE_NAME = "KEY_PLAN_NODE_NAME"
    private val KEY_PLAN_UNIQUE_ID = "KEY_PLAN_UNIQUE_ID"
    val KEY_PLAN_ID = "KEY_PLAN_ID"
    private val KEY_PLAN_CATEGORY = "KEY_PLAN_CATEGORY"
    val KEY_PLAN_NODE_ID = "KEY_PLAN_NODE_ID"
    val KEY_PLAN_NODE_CHILD = "KEY_PLAN_NODE_CHILD"
    val KEY_PLAN_NODE_PROGRESS = "KEY_PLAN_NODE_PROGRESS"
    val KEY_PLAN_NODE_START_TIME = "KEY_PLAN_NODE_START_TIME"
}
