/*
 * Searches process templates by an optional keyword and renders the matches in the search view.
 */
package net.pelsator.module.workflow.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.manager.WorkflowManager
import rx.functions.Action1

class ProcessTemplateSearchPresenter : BasePresenter<IWorkflowContract.IProcessSearchView>(), IWorkflowContract.IProcessSearchPresenter {
    private val manager= WorkflowManager()

    override fun getTemplates(keyword: String?) {
        view.showProgress()
        // A failure hides progress and prints the trace without calling renderTemplates, so the
        // view gets no update for that search.
        subscribe(manager.queryTemplate(keyword), Action1 { voTemplateNodes ->
            view.hideProgress()
            view.renderTemplates(voTemplateNodes)
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
