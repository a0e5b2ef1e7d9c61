/*
 * Loads the project list and one project's expiry state for a projects view, and records recently
 * opened projects. All work goes through a single ProjectManager.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.manager.ProjectManager

class ProjectsPresenter : BaseProjectsPresenter<IProjectContract.IProjectsView>(), IProjectContract.IProjectsPresenter {

    private val projectManager = ProjectManager()

    override fun checkProjectExpired(id: String) {
        view.showProgress()
        subscribe(projectManager.getProject(id), {
            view.hideProgress()
            // Expired is true only when a project was emitted, YZTextUtils.isNull rejects none of
            // its expireAt, and YZDateUtils.isAfterCurrent reports that date as not after now. A
            // null project gives false, and the project itself is passed along too.
            view.renderProjectExpired(it?.let { !YZTextUtils.isNull(it.expireAt) && !YZDateUtils.isAfterCurrent(it.expireAt) }
                    ?: false, it)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun getProjects(selectStatus: Int) {
        view.showProgress()
        subscribe(projectManager.projects, { voBelong ->
            view.hideProgress()
            // selectStatus plays no part in the request. It is handed back to renderProjects
            // together with the full list and the recent list.
            view.renderProjects(selectStatus, voBelong.voProjects, voBelong.recentProjects)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    fun saveRecentProject(id: String?) {
        // Ids that YZTextUtils.isNull flags are ignored, and the !! below relies on this check
        // turning null away.
        if (YZTextUtils.isNull(id)) return
        projectManager.saveRecentProject(id!!)
    }
}
