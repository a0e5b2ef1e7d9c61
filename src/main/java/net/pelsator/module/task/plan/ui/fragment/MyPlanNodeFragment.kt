/*
 * Hosts the plan node lists as pages of a ViewPager under a sliding tab strip, and hands its own
 * arguments to PlanNodesPageAdapter. Filter state lives in the adapter's pages. getScreen,
 * resetScreen and the filter result from onActivityResult each reach the adapter with the selected
 * tab's index. Selecting a tab and loadData both call the adapter's resetScreen. The host has no
 * presenter, so all loading happens inside the pages.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.task_fragment_list_with_page.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.plan.entity.VoPlanScreen
import net.pelsator.module.task.plan.ui.adapter.PlanNodesPageAdapter
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class MyPlanNodeFragment : BaseBarFragment<IBasePresenter<IBaseView>>(){
    private var pageAdapter: PlanNodesPageAdapter? = null
    private var tabLayout: SlidingTabLayout? = null
    private var planId: String?=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return createView(inflater, container, R.layout.task_fragment_list_with_page)
    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The same arguments bundle, with its plan id, is given to the page adapter.
        pageAdapter = PlanNodesPageAdapter(context(), childFragmentManager, arguments)
        tabLayout = view!!.findViewById(R.id.tab_container)
        task_vp_container.adapter = pageAdapter
        // Setting the limit to the page count keeps every page retained while swiping, so each
        // page's list and filter survive switching tabs.
        task_vp_container.offscreenPageLimit = pageAdapter!!.count
        tabLayout!!.setViewPager(task_vp_container)
        tabLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                // A tab change calls the adapter's resetScreen, so a filter applied on one tab is
                // not kept when the user switches to another.
                pageAdapter!!.resetScreen()
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }
    override fun initIntent() {
        arguments?.let {
            planId=arguments.getString(PlanConstant.KEY_PLAN_ID)
        }
    }

    /**
     * Before onViewCreated has built the adapter, this does nothing.
     */
    override fun loadData() {
        if (pageAdapter != null) {
            pageAdapter!!.resetScreen()
        }
    }
    /**
     * Returning null means this host has no presenter, and all data calls happen in the page
     * fragments.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
    /**
     * Returns the selected tab's filter, or null while the view is not set up yet.
     */
    fun getScreen(): VoPlanScreen? {
        if (tabLayout != null && pageAdapter != null) {
            return pageAdapter!!.getScreen(tabLayout!!.currentTab)
        }
        return null
    }

    fun resetScreen() {
        if (pageAdapter != null) {
            pageAdapter!!.resetScreen()
        }
    }
    /**
     * Only an OK result that carries an intent is handled. Other request codes and cancelled
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // apply the returned screen filter to the currently selected tab
            if (requestCode == TaskConstant.REQUEST_TASK_SCREEN_ACTIVITY) {
                val screenJson = intent.getStringExtra(TaskConstant.KEY_TASKS_SCREEN)
                // A missing or empty JSON extra leaves the current filter unchanged.
                if (!TextUtils.isEmpty(screenJson)) {
                    val screen = JsonSerializer.getInstance().deserialize(screenJson, VoPlanScreen::class.java)
                    if (tabLayout != null && pageAdapter != null) {
                        // The tab is read at delivery time, so the filter goes to whichever tab is
                        // selected when the result returns.
                        pageAdapter!!.onScreen(tabLayout!!.currentTab, screen)
                    }
                }
            }
        }
    }
    companion object {
        /**
         * Unlike the page fragments, this requires a non-null bundle.
         */
        fun newInstance(bundle: Bundle) : MyPlanNodeFragment {
            val fragment = MyPlanNodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
