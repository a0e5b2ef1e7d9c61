/*
 * Loads the detail of the project whose id is held in the app-wide cache and renders it on the
 * detail view.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.model.manager.ProjectManager

import rx.functions.Action1

class ProjectDetailPresenter : BasePresenter<IProjectContract.IProjectDetailView>(), IProjectContract.IProjectDetailPresenter {
    private val projectManager = ProjectManager()

    override fun getProjectDetail() {
        // The id is read from AppBaseCache's belongtoId at call time, so the detail follows
        // whatever that field holds then; progress is never shown here but is hidden on both
        // outcomes.
        subscribe(projectManager.getProject(AppBaseCache.getInstance().belongtoId),
                Action1 {
                    this.view.hideProgress()
                    this.view.renderDetailView(it)
                },
                Action1 {
                    this.view.hideProgress()
                    it.printStackTrace()
                })
    }
}
