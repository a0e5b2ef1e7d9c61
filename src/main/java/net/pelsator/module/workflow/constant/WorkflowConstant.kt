package net.pelsator.module.workflow.constant

/**
 * Has no members, so it holds no constant values.
 */
object WorkflowConstant
