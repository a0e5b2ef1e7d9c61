/*
 * Handles rejecting an approval: it first fetches the nodes a process can be rejected back to,
 * then submits the rejection with the chosen target.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import rx.functions.Action1

class RejectTaskPresenter : BaseApprovaPresenter(), IWorkflowContract.IApprovalRejectPresenter {
    override fun getTargetId(processId: String, key: String) {
        // No progress indicator is shown here, and errors are only printed, so the view gets no
        // call on failure.
        subscribe(workflowManager.getRejectTargetInfos(processId, key),
                Action1<List<out VoOperaionTask>> { voRejectTargetInfos -> view!!.renderTargetInfo(voRejectTargetInfos) }, Action1<Throwable> { it.printStackTrace() })
    }

    override fun rejectTask(processId: String, targetId: String, type: String, content: String?, imagePaths: List<VoMedia>, videoPaths: List<String>, remark: String?, userIds: List<String>?, ccIds: List<String>?) {
        view!!.showProgress()
        // The manager takes type before targetId, the reverse of this method's own parameter
        // order.
        subscribe(workflowManager.rejectTask(processId, type, targetId, content, imagePaths, videoPaths, remark, userIds, ccIds), onNext, onError)
    }

}
