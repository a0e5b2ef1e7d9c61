package net.pelsator.module.workflow.manager

import net.pelsator.module.workflow.model.entity.VoWorkflowTask

import rx.Observable
import rx.functions.Func1

/**
 * Maps a task to the id of its reject target; emits the empty string when there is none.
 */
internal class RejectTargetIdMapper(private val manager: WorkflowManager) : Func1<VoWorkflowTask?, Observable<String>> {
    /**
     * A null task queries reject nodes with the empty string as task id. The target is then picked
     * by RejectTargetIdSelector.
     */
    override fun call(workflowTask: VoWorkflowTask?): Observable<String> {
        var taskId: String? = ""
        if (workflowTask != null) {
            taskId = workflowTask.id
        }
        return manager.repository
                .getRejectNodes(taskId!!)
                .map(RejectTargetIdSelector)
    }
}
