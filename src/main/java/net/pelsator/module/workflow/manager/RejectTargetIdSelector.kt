/*
 * A stateless Rx map step that scans the reject-node list in order and yields one task id, or the
 * empty string when the list is null or empty, no node is superior, or that node has no task ids.
 */
package net.pelsator.module.workflow.manager

import net.pelsator.module.workflow.model.entity.VoOperaionTask

import rx.functions.Func1

/**
 * Picks the first task id of the first superior node, or the empty string.
 */
internal object RejectTargetIdSelector : Func1<List<VoOperaionTask>?, String> {

    override fun call(operationTasks: List<VoOperaionTask>?): String {
        var entity:VoOperaionTask? = null
        if (operationTasks != null && !operationTasks.isEmpty()) {
            for (oneOperationTask in operationTasks) {
                // A null superior flag throws here instead of being skipped.
                if(oneOperationTask.superior!!) {
                    entity = oneOperationTask
                    break
                }
            }
        }
        return if (entity != null && entity?.taskIds !=null && !entity!!.taskIds!!.isEmpty()) {
            entity!!.taskIds!!.first()
        } else {
            ""
        }
    }
}
