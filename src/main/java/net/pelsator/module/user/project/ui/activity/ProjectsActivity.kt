/*
 * Shows the project list: a view pager with a projects fragment and an enterprises fragment under
 * a tab strip, plus nav buttons for search and filtering. The filter button opens
 * ProjectScreenActivity with the current status under request code 21. An OK result with data
 * stores the chosen status and passes it to the projects fragment through onScreen.
 */
package net.pelsator.module.user.project.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.user_activity_projects.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.ui.fragment.EnterprisesFragment
import net.pelsator.module.user.project.ui.fragment.ProjectsFragment

/**
 * 工作台的 界面， 项目列表
 */

@Route(path = "/user/projects")
class ProjectsActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Kept so a filter result can be passed to the projects page.
     */
    private var projectFragment: ProjectsFragment? = null

    /**
     * Filter status, -1 until a filter result arrives; sent to the filter screen and replaced from
     * its result.
     */
    private var selectedStatus: Int? = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_projects, "", true)
        lightStatusBar()
        initView()
        initNav()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // This screen runs without a presenter.
        return null
    }

    private fun initNav() {
        addImageMenu(R.drawable.ic_common_search_nav, View.OnClickListener { startActivity(ProjectsSearchActivity.getCallingIntent(context())) })
        // Request code 21 must stay equal to the one checked in onActivityResult.
        addImageMenu(R.drawable.base_ic_nav_screen_new, View.OnClickListener { startActivityForResult(ProjectScreenActivity.getCallingIntent(context(), selectedStatus), 21) })
        // Runs only when the launching intent sets KEY_MAIN to true, since a missing extra
        // defaults to false.
        if (intent.getBooleanExtra("KEY_MAIN", false)) {
            initSelectBack()
        }
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        val adapter = CommonFragmentAdapter(fragmentManager)
        projectFragment = ProjectsFragment.newInstance()
        // Fragment order must match the tab title array bound below: projects first, enterprises
        // second.
        adapter.addFragment(projectFragment)
        adapter.addFragment(EnterprisesFragment.newInstance())
        user_vp_frg_container.adapter = adapter
        tab_container.setViewPager(user_vp_frg_container, resources.getStringArray(R.array.user_project_list_title))
    }

    /**
     * 接收其他页面的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves selectedStatus and the list unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) return
        if (requestCode == 21) {
            // A missing extra falls back to -1, the same value the field starts with.
            selectedStatus = data.getIntExtra("PROJECT_SCREEN_STATE", -1)
            if (projectFragment != null) {
                // selectedStatus was just set from a non-null Int, so the non-null assertion holds
                // here.
                projectFragment!!.onScreen(selectedStatus!!)
            }
        }
    }

    companion object {
        // 获得通信的参数

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProjectsActivity::class.java)
        }
    }
}
