/*
 * Loads the approval records for one task and hands them to the view, showing a progress indicator
 * while the request runs.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.VoProcessRecord
import rx.functions.Action1

/**
 * @Description : 审批结果presenter
 */
class TaskApprovalLogPresenter : BasePresenter<IWorkflowContract.IApprovalLogView>(),IWorkflowContract.IApprovalLogPresenter {
    private var manager: WorkflowManager = WorkflowManager()
    override fun getApprovalLog(taskId: String?) {
        view?.showProgress()
        subscribe(manager.getProcessRecord(taskId), Action1<List<VoProcessRecord>> {
            view?.hideProgress()
            view?.renderArrovalLogList(it)
        }, Action1<Throwable>{
            // On failure the progress indicator is hidden but no list is rendered, so the view
            // keeps whatever it showed before.
            it?.printStackTrace()
            view?.hideProgress()
        })
    }
}
