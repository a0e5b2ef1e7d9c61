/*
 * Runs the project sync for any view bound to the base projects contract, using its own
 * ProjectManager; the class is open so subclass presenters inherit this flow for their own view
 * type.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.manager.ProjectManager

import rx.functions.Action1

open class BaseProjectsPresenter<V: IProjectContract.IBaseProjectsView> : BasePresenter<V>(), IProjectContract.IBaseProjectsPresenter<V> {

    private val projectManager = ProjectManager()

    override fun syncProject(){
        view.showProgress()

        // Progress is hidden on both outcomes, but only success calls toMain; a failure leaves the
        // view in place and just prints the stack trace.
        subscribe(projectManager.syncProject(),
                Action1 {
                    this@BaseProjectsPresenter.view.hideProgress()
                    this@BaseProjectsPresenter.view.toMain()
                },
                Action1 {
                    this@BaseProjectsPresenter.view.hideProgress()
                    it.printStackTrace()
                })
    }

}
