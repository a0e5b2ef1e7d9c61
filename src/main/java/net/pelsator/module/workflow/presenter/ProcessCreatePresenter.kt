/*
 * Drives the process-creation screen: it loads a default template for a business and submits a new
 * process, showing progress around each call. Unlike the approval presenters, it holds its own
 * WorkflowManager and inline callbacks, and it passes the raw ResultEnum to the view without
 * branching on success.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.exception.exception.SheetErrorException
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter
import rx.exceptions.CompositeException
import rx.functions.Action1

class ProcessCreatePresenter : BasePresenter<IWorkflowContract.IProcessCreateView>(), IWorkflowContract.IProcessCreatePresenter {
    private val manager: WorkflowManager

    init {
        this.manager = WorkflowManager()
    }

    /**
     * A failed load still calls renderDefaultTemplates, with null, so the view must accept null as
     * meaning there is no default template.
     */
    override fun getDefaultTemplate(businessId: String?) {
        view.showProgress()
        subscribe(manager.getDefaultTemplate(businessId), Action1 { voProcessTemplate ->
            view.hideProgress()
            view.renderDefaultTemplates(voProcessTemplate)
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
            view.renderDefaultTemplates(null)
        })
    }

    /**
     * The map is keyed by a string, and under each key it groups selected nodes by
     * WorkflowSetAdapter.SelectEnum; it goes to the manager unchanged.
     */
    override fun createProcess(type: String, repositoryId: String, map: HashMap<String, HashMap<WorkflowSetAdapter.SelectEnum, List<VoSelectNode>>>) {
        view.showProgress()
        subscribe(manager.createProcess(type, repositoryId, map), Action1 { resultEnum ->
            view.hideProgress()
            view.renderResult(resultEnum)
        }, Action1 { throwable ->
            view.hideProgress()
            // A composite error surfaces only its SheetErrorException messages and sends no FAILD
            // result; any other error yields FAILD.
            if (throwable is CompositeException) {
                for (error in throwable.exceptions) {
                    if (error is SheetErrorException) {
                        view.showError(error.exceptionRes)
                    }
                }
            } else {
                view.renderResult(ResultEnum.FAILD)
                throwable.printStackTrace()
            }
        })
    }
}
