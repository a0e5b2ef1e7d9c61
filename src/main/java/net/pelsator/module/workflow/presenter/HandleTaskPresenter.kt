/*
 * Sends a handle (pass) action for a task through the shared manager and reports success or
 * failure to the approval view.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.workflow.contract.IWorkflowContract

class HandleTaskPresenter : BaseApprovaPresenter(), IWorkflowContract.IApprovalHandlePresenter {
    override fun handleTask(taskId: String, type: String, content: String?, imagePaths: List<VoMedia>, videoPaths: List<String>, remark: String?, userIds: List<String>?, ccIds: List<String>?) {
        view.showProgress()
        // The progress shown above is hidden by the inherited onNext or onError.
        subscribe(workflowManager.passTask(taskId, type, content, imagePaths, videoPaths, remark, userIds, ccIds), onNext, onError)
    }
}
