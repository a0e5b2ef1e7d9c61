/*
 * Loads the selectable process templates for an optional code and hands the list to the selection
 * view.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.manager.WorkflowManager
import rx.functions.Action1

class ProcessTemplatePresenter : BasePresenter<IWorkflowContract.IProcessSelectView>(), IWorkflowContract.IProcessSelectPresenter {
    private val manager: WorkflowManager

    init {
        this.manager = WorkflowManager()
    }

    override fun getTemplates(code: String?) {
        view.showProgress()
        // On error, progress is hidden and the trace printed, but renderTemplates is not called,
        // so the view keeps what it showed before.
        subscribe(manager.getTemplateSelectNode(code), Action1 { voTemplateNodes ->
            view.hideProgress()
            view.renderTemplates(voTemplateNodes)
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
