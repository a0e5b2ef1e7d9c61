/*
 * Drives the approval actions for the workflow operation view: updating the business record,
 * approving a task, transferring a task and looking up the current task. Each request is handed to
 * the inherited subscribe with a success and a failure callback. Failures are turned into
 * ResultEnum.FAILD or null, so the view never gets the Throwable. Approval results share the
 * onNext and onError handlers declared at the bottom of the class.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import rx.functions.Action1

class WorkflowOperationPresenter : BasePresenter<IWorkflowContract.IWorkflowOperationView>(), IWorkflowContract.IWorkflowOperationPresenter {


    override fun update() {
        view?.showProgress()
        subscribe(manager.updateBussiness(), Action1<ResultEnum> {
            view?.hideProgress()
            view?.renderUpdateResult(it)
        }, Action1<Throwable> {
            view?.hideProgress()
            view?.renderUpdateResult(ResultEnum.FAILD)
        })
    }

    /**
     * Initialized when the presenter is built, so update(), declared above it, can use it.
     */
    private var manager: WorkflowManager = WorkflowManager()

    /**
     * 审批通过
     */
    override fun handleTask(taskId: String, type: String, sign: String) {
        view?.showProgress()
        // Only taskId, type and sign come from the caller; the other text argument is an empty
        // string and all four list arguments are empty lists.
        subscribe(manager.passTask(taskId, type, "",
                ArrayList(), ArrayList(),
                sign, ArrayList(), ArrayList()), onNext, onError)
    }

    override fun turning(taskId: String, assign: String, type: String) {
        // Unlike handleTask, no progress indicator is shown for the transfer.
        subscribe(manager.turningTask(taskId, type, assign), Action1<ResultEnum> {
            view?.renderTurningResult(it)
        }, Action1<Throwable> {
            it?.printStackTrace()
            view?.renderTurningResult(ResultEnum.FAILD)
        })
    }

    override fun getCurrentTask(bussinessId: String?, key: String) {
        // The fixed true is passed as the second argument of getCurrentTask; a null task from the
        // manager and an error both reach the view as null.
        subscribe(manager.getCurrentTask(bussinessId, true, key), Action1<VoWorkflowTask?> { t ->
            view?.renderResult(t)
        }, Action1<Throwable> {
            it?.printStackTrace()
            view?.renderResult(null)
        })
    }

    /**
     * Any result other than SUCCESS, including FAILD, is reported to the view as an approval
     * failure.
     */
    private var onNext: Action1<ResultEnum> = Action1{
        view?.hideProgress()
        when (it) {
            ResultEnum.SUCCESS -> {
                view?.renderApprovalResult()
            }

            else -> {
                view?.renderApprovalResultFaid()
            }
        }
    }

    /**
     * Logs the error and reports it as a failed approval, with the same view callback that onNext
     * uses for a non-SUCCESS result.
     */
    private var onError: Action1<Throwable> = Action1 {
        it?.printStackTrace()
        view?.renderApprovalResultFaid()
        view?.hideProgress()
    }
}
