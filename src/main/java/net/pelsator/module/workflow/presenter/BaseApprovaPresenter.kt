/*
 * Shared base for approval presenters: it owns a WorkflowManager and two Rx callbacks that
 * subclasses pass to subscribe for any approval request. Both callbacks hide progress first and
 * use view!!, so the view must still be attached when a result arrives.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.exception.exception.SheetErrorException
import net.pelsator.module.workflow.manager.WorkflowManager
import rx.exceptions.CompositeException
import rx.functions.Action1

abstract class BaseApprovaPresenter : BasePresenter<IWorkflowContract.IApprovalView>(), IWorkflowContract.IApprovalPresenter {
    val workflowManager: WorkflowManager

    init {
        this.workflowManager = WorkflowManager()
    }

    val onNext: Action1<ResultEnum> = Action1 { resultEnum ->
        view!!.hideProgress()
        if (resultEnum == ResultEnum.SUCCESS) {
            view!!.renderApprovalResult()
        } else {
            view!!.renderApprovalResultFaid()
        }
    }
    val onError: Action1<Throwable> = Action1 { throwable ->
        view!!.hideProgress()
        // Only SheetErrorException entries in a composite reach the view, one showError each;
        // other entries are dropped and no failure render is sent.
        if (throwable is CompositeException) {
            for (error in throwable.exceptions) {
                if (error is SheetErrorException) {
                    view!!.showError(error.exceptionRes)
                }
            }
        } else {
            view!!.renderApprovalResultFaid()
            throwable.printStackTrace()
        }
    }
}
