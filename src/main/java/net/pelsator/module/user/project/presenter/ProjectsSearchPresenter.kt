/*
 * Backs a project search view. It fuzzy-searches projects and enterprises by a word, and checks
 * whether a chosen project, circle or enterprise has expired. Each call goes through one
 * ProjectManager and reports back through a single render method on the view. Every expiry check
 * passes the view both the computed flag and the entity it came from.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.manager.ProjectManager

class ProjectsSearchPresenter : BaseProjectsPresenter<IProjectContract.IProjectsSearchView>(), IProjectContract.IProjectsSearchPresenter {

    private val projectManager = ProjectManager()

    override fun checkProjectExpired(id: String) {
        view.showProgress()
        subscribe(projectManager.getProject(id), {
            view.hideProgress()
            // The project expiry rule: true only for a non-null project whose expireAt is set and
            // which isAfterCurrent reports as not after now. Otherwise it is false.
            view.renderProjectExpired(it?.let { !YZTextUtils.isNull(it.expireAt) && !YZDateUtils.isAfterCurrent(it.expireAt) }
                    ?: false, it)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    /**
     * The circle entity's date field is expiredAt, not expireAt. Neither this check nor the
     * enterprise check calls showProgress, though both hide it on success and on failure.
     */
    override fun checkCircleExpired(id: String) {
        subscribe(projectManager.getCircle(id), {
            view.hideProgress()
            view.renderCircleExpired(it?.let { !YZTextUtils.isNull(it.expiredAt) && !YZDateUtils.isAfterCurrent(it.expiredAt) }
                    ?: false, it)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun checkEnterpriseExpired(id: String) {
        subscribe(projectManager.getEnterprise(id), {
            view.hideProgress()
            view.renderEnterpriseExpired(it?.let { !YZTextUtils.isNull(it.expireAt) && !YZDateUtils.isAfterCurrent(it.expireAt) }
                    ?: false, it)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun fuzzyQueryProjects(word: String) {
        view.showProgress()
        subscribe(projectManager.fuzzyQueryProjects(word), {
            view.hideProgress()
            // The result is copied with toMutableList before rendering. The enterprise search
            // below passes its result unchanged.
            view.renderProjects(it.toMutableList())
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun fuzzyQueryEnterprises(word: String) {
        view.showProgress()
        subscribe(projectManager.fuzzyQueryEnterpriseAlls(word), {
            view.hideProgress()
            view.renderEnterProjects(it)
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun saveRecentProject(id: String?) {
        // Ids that YZTextUtils.isNull flags are dropped before the !!.
        if (YZTextUtils.isNull(id)) return
        projectManager.saveRecentProject(id!!)
    }
}
