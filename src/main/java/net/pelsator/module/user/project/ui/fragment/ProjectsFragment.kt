/*
 * Shows the user's projects in a list with pull-to-refresh, and lets the user open one once its
 * expiry has been checked. The presenter loads projects and passes them to renderProjects, which
 * puts recently visited projects first without duplicates, filters them by status and fills the
 * adapter. Tapping a row, or having exactly one trial project listed, asks the presenter for an
 * expiry check, and the answer arrives in renderProjectExpired. A project that has not expired is
 * written into AppBaseCache, saved as recent and synced, and the contract's toMain() then opens
 * the main screen. A type of -1 means no status filter.
 */
package net.pelsator.module.user.project.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.user_fragment_projects.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.adapter.ProjectsAdapter
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.presenter.ProjectsPresenter

/**
 * @Description: 工程列表Fragment
 */
class ProjectsFragment : BaseFragment<ProjectsPresenter>(), IProjectContract.IProjectsView {

    /**
     * Created in initView, so renderProjects and the click listener only work after onViewCreated
     * has run.
     */
    private lateinit var projectsAdapter: ProjectsAdapter

    companion object {
        fun newInstance(): ProjectsFragment {
            return ProjectsFragment()
        }
    }

    /**
     * Answer to checkProjectExpired: only a project that has not expired goes on to toMain,
     * otherwise a short message is shown and the list stays.
     */
    override fun renderProjectExpired(expired: Boolean, voProject: VoProject) {
        if(!expired){
           toMain(voProject)
        }else{
            showShort(R.string.user_project_expiredAt)
        }
    }

    /**
     * Example: voProjects [A,B,C] and recent [C,D] with equal ids for C gives [C,D,A,B]; D is
     * added even though voProjects did not contain it. An empty voProjects ignores the recent list
     * and shows the empty-state layout, but the adapter is still filled below, so old rows are
     * cleared.
     */
    override fun renderProjects(type: Int, voProjects: MutableList<VoProject>, recentProjects: List<VoProject>) {
        if (voProjects.isEmpty()) {
            user_srl_projects_fragment.visibility = View.GONE
            user_ll_project_none_scan.visibility = View.VISIBLE
        } else {
            // Matches are collected first and removed afterwards, because removing from voProjects
            // while iterating over it would throw ConcurrentModificationException.
            val companyToRemove = ArrayList<VoProject>()
            if (!recentProjects.isEmpty()) {
                //去除最近访问集合里面的重复项目
                for (tempValue in voProjects) {
                    for (value in recentProjects) {
                        if (tempValue != null && value != null && tempValue.id == value.id) {
                            companyToRemove.add(tempValue)
                        }

                    }
                }
                voProjects.removeAll(companyToRemove)
                //将最近访问的项目加在集合列表前面
                voProjects.addAll(0, recentProjects)
            }
            user_srl_projects_fragment.visibility = View.VISIBLE
            user_ll_project_none_scan.visibility = View.GONE
        }

        //筛选项目
        if (type == -1) {
            // Recent projects pass through this status filter as well, so a filtered list may
            // include none of them.
            projectsAdapter.setObjectList(voProjects)
        } else {
            val filterProjects = ArrayList<VoProject>()
            for (value in voProjects) {
                if (value?.status == type) {
                    filterProjects.add(value)
                }
            }
            projectsAdapter.setObjectList(filterProjects)
        }
        //判断是否为试用工程
        if (projectsAdapter.objectList.size == 1) {
            val project = projectsAdapter.objectList.first()!!
            if (project.isTrail) {
                presenter.checkProjectExpired(project.id!!)
            }
        }
    }

    override fun createPresenter(): ProjectsPresenter = ProjectsPresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.user_fragment_projects)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because initData may deliver results that need the adapter.
        initView()
        initData()
    }

    private fun initView() {
        user_rv_projects_fragment.layoutManager = LinearLayoutManager(context())
        projectsAdapter = ProjectsAdapter(context())
        user_rv_projects_fragment.adapter = projectsAdapter
        // A tap does not open the project directly; it only starts the expiry check, and
        // renderProjectExpired decides what happens next.
        projectsAdapter.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoProject> { voProject, _ ->
            //检验工程是否过期
            presenter.checkProjectExpired(voProject.id!!)
        })
        // A refresh always reloads with -1, so any status filter set through onScreen is lost.
        user_srl_projects_fragment.setOnRefreshListener { presenter.getProjects(-1) }
        //跳转至扫描二维码界面
        user_tv_scan.setOnClickListener {
            ARouter.getInstance().build("/scan/qrcode").navigation(activity)
        }
    }

    /**
     * The project's details are written to the shared cache before the presenter calls, so
     * whatever runs after syncing can read the chosen project.
     */
    private fun toMain(project: VoProject) {
        AppBaseCache.getInstance().belongtoId = project.id
        AppBaseCache.getInstance().belongtoName = project.showName
        AppBaseCache.getInstance().belongtoInfo = project.description
        AppBaseCache.getInstance().isAdmin = project.isAdmin
        //保存最近访问的工程
        presenter.saveRecentProject(project.id)
        //同步工程
        presenter.syncProject()
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to this list. The
     * lint warning about the combined flags is suppressed.
     */
    @SuppressLint("WrongConstant") override fun toMain() {
        //跳转至首页
         ARouter.getInstance().build("/app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left).navigation(context())
    }

    private fun initData() {
        presenter.getProjects(-1)
    }

    override fun showProgress() {
        user_srl_projects_fragment.isRefreshing = true
    }

    override fun hideProgress() {
        user_srl_projects_fragment.isRefreshing = false
    }

    /**
     * Public entry point for filtering by status; the type goes to the presenter and comes back to
     * renderProjects.
     */
    fun onScreen(type: Int) {
        presenter.getProjects(type)
    }

}
