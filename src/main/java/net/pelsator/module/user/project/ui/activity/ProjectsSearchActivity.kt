/*
 * Searches projects and enterprises by keyword and sends the user to the item they pick. A
 * submitted query is trimmed and passed to the presenter as two fuzzy queries. The presenter's
 * answers arrive through renderProjects and renderEnterProjects, which fill two non-scrolling
 * lists and hide each section when it has no results. Tapping an item asks the presenter whether
 * it has expired. The render*Expired callbacks then either show a message or navigate: enterprises
 * and circles go to a statistics route, and projects update the cache, save the recent project and
 * sync before the main screen is opened.
 */
package net.pelsator.module.user.project.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.user_activity_projects_search.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.adapter.EnterprisesAdapter
import net.pelsator.module.user.project.adapter.ProjectsAdapter
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.entity.VoBaseEnterprise
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.presenter.ProjectsSearchPresenter

class ProjectsSearchActivity : BaseActivity<ProjectsSearchPresenter>(), IProjectContract.IProjectsSearchView {
    /**
     * Reached after checkEnterpriseExpired. An enterprise that has not expired opens the
     * statistics screen, and an expired one only shows a short message.
     */
    override fun renderEnterpriseExpired(expired: Boolean, voProject: VoEnterprise) { if(!expired){
        toDetail(voProject as VoBaseEnterprise) } else { showShort(R.string.user_enterprise_expiredAt) }
    }
    /**
     * Circles take the same path as enterprises and reuse the enterprise-expired message.
     */
    override fun renderCircleExpired(expired: Boolean, voProject: VoCircles) { if(!expired){
        toDetail(voProject as VoBaseEnterprise) } else { showShort(R.string.user_enterprise_expiredAt) }
    }
    /**
     * A project that has not expired goes through toMain(VoProject), which fills the cache and
     * syncs instead of routing at once.
     */
    override fun renderProjectExpired(expired: Boolean, voProject: VoProject) { if(!expired){
        toMain(voProject) } else { showShort(R.string.user_project_expiredAt) }
    }

    override fun createPresenter(): ProjectsSearchPresenter {
        return ProjectsSearchPresenter()
    }


    /**
     * Both adapters are assigned in initView. A render callback that runs before onCreate would
     * throw on these uninitialized properties.
     */
    private lateinit var projectsAdapter: ProjectsAdapter
    private lateinit var enterprisesAdapter: EnterprisesAdapter
    /**
     * The list is replaced even when it is empty, so results from an earlier search are cleared as
     * well as hidden.
     */
    override fun renderProjects(voProjects: List<VoProject>) {
        if(voProjects.isEmpty()){
            user_ll_project_search.visibility = View.GONE
        } else {
            user_ll_project_search.visibility = View.VISIBLE
        }
        projectsAdapter.setObjectList(voProjects)
    }
    override fun renderEnterProjects(voEnterprises: List<VoBaseEnterprise>) {
        if(voEnterprises.isEmpty()){
            user_ll_enterprise_search.visibility = View.GONE
        } else {
            user_ll_enterprise_search.visibility = View.VISIBLE
        }
        enterprisesAdapter.setObjectList(voEnterprises)
    }
    /**
     * The chosen id is written to AppBaseCache before routing. When the address is null, the
     * province extra is sent as an empty string.
     */
    private fun toDetail(enterprise: VoBaseEnterprise) {
        AppBaseCache.getInstance().belongtoId = enterprise.id
        ARouter.getInstance().build("/user/enterprise/statistic")
                .withString("/statshow/projectstat/province/key", if (enterprise.address!=null)((enterprise.address!!.province)) else (""))
                .withString("/statshow/projectstat/enterprise/name/key", enterprise.name)
                .navigation(context())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_projects_search, "", false)
        initView()
        lightStatusBar()
    }

    private fun initView() {
        projectsAdapter = ProjectsAdapter(context())
        enterprisesAdapter = EnterprisesAdapter(context())

        // Only submitting searches. onQueryTextChange returns false, so typing alone sends no
        // query.
        user_sv_search_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                searchProject(query)
                return true
            }
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        // Cancelling the search view closes this screen.
        user_sv_search_search.setOnCancelListner(object : YZSearchView.OnCancelListener{
            override fun onCancel() {
                finish()
            }
        })
        user_sv_search_search.requestEditFocus()

        // Vertical scrolling is turned off for both lists, so neither list scrolls on its own.
        user_rv_enterprise_search.layoutManager = object: LinearLayoutManager(context()){ override fun canScrollVertically(): Boolean { return false
        }}
        user_rv_project_search.layoutManager = object: LinearLayoutManager(context()){ override fun canScrollVertically(): Boolean { return false
        }}
        user_rv_enterprise_search.addItemDecoration(YZRecyclerViewDivider.create())
        user_rv_project_search.addItemDecoration(YZRecyclerViewDivider.create())
        user_rv_enterprise_search.adapter = enterprisesAdapter
        user_rv_project_search.adapter = projectsAdapter
        projectsAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoProject>{
            override fun onItemClick(voProject: VoProject, position: Int) {
                // The !! throws if an item's id is null.
                presenter.checkProjectExpired(voProject.id!!)
            }
        })
        enterprisesAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoBaseEnterprise>{
            override fun onItemClick(voEnterprise: VoBaseEnterprise, position: Int) {
                // Any enterprise-list item that is not a VoEnterprise is checked as a circle.
                if (voEnterprise is VoEnterprise) {
                    presenter.checkEnterpriseExpired(voEnterprise.id!!)
                } else {
                    presenter.checkCircleExpired(voEnterprise.id!!)
                }
            }
        })
    }

    /**
     * The cache gets id, name, description and admin flag before the recent project is saved and
     * the sync is requested.
     */
    private fun toMain(project: VoProject){
        AppBaseCache.getInstance().belongtoId = project.id
        AppBaseCache.getInstance().belongtoName = project.showName
        AppBaseCache.getInstance().belongtoInfo = project.description
        AppBaseCache.getInstance().setAdmin(project.isAdmin)
        presenter.saveRecentProject(project.id)
        presenter.syncProject()
    }

    /**
     * NEW_TASK together with CLEAR_TASK discards the existing task, so Back does not return to
     * this search screen.
     */
    @SuppressLint("WrongConstant") override fun toMain() {
        val intent = ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left)
        intent.navigation(context())
    }


    private fun searchProject(keyword: String?) {
        // A null or empty query hides both sections and sends no request. Old results stay in the
        // adapters but are not shown.
        if (YZTextUtils.isNull(keyword)) {
            user_ll_project_search.visibility = View.GONE
            user_ll_enterprise_search.visibility = View.GONE
        } else {
            // Surrounding spaces are dropped, so "  abc " is queried as "abc". The same key is
            // used for both queries.
            val key = keyword!!.trim()
            presenter.fuzzyQueryProjects(key)
            presenter.fuzzyQueryEnterprises(key)
        }
    }


    companion object {
        /**
         * Builds a plain explicit intent that callers use to open this screen.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProjectsSearchActivity::class.java)
        }
    }
}
