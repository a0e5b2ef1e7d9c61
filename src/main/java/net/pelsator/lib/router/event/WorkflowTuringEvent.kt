/*
 * Workflow engine event holding a private nullable result string that starts empty.
 */
package net.pelsator.lib.router.event

/**
 * 工作流引擎
 */
class WorkflowTuringEvent {

    private var result: String? = ""
}
