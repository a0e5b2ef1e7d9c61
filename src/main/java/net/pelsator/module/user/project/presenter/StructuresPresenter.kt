/*
 * Requests a project's structures by id through ProjectManager, showing progress while the request
 * runs and hiding it when the request ends.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.manager.ProjectManager

class StructuresPresenter : BasePresenter<IProjectContract.IStructuresView>(), IProjectContract.IStructuresPresenter {

    private val projectManager = ProjectManager()

    override fun getStructures(id: String) {
        view.showProgress()
        subscribe(projectManager.getStructures(id), {
            view.hideProgress()
        }, {
            view.hideProgress()
            // Failures are printed only. No render method is called on the view.
            it.printStackTrace()
        })
    }
}
