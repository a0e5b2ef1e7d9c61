package net.pelsator.module.workflow.constant

/**
 * Intent keys and request codes of the process screens (WorkflowProcessActivity spells the same
 * keys out literally).
 */
object WorkflowConstant {
    const val WORKFLOW_PROCESS_TEMPLATE_ID = "WORKFLOW_PROCESS_TEMPLATE_ID"
    const val WORKFLOW_PROCESS_TYPE = "WORKFLOW_PROCESS_TYPE"
    const val WORKFLOW_COMMON_AUTH = "WORKFLOW_COMMON_AUTH"
    const val WORKFLOW_SELECT_TEMPLATER_REQUEST_CODE = 7
}
