/*
 * Base activity that shows a monitor fragment and a status fragment in a pager that cannot be
 * swiped, linked to a sliding tab bar. onCreate sets the layout, lightens the status bar and
 * builds the pager, then calls the navigation and authority hooks, whose bodies are empty. It
 * creates no presenter.
 */
package net.pelsator.module.vehicle.ui.activity

import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.vehicle.R
import net.pelsator.module.passage.ui.fragment.PassageMonitorFragment
import net.pelsator.module.passage.ui.fragment.PassageStatusFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

/**
 The class Passage activities.
 */
abstract class BasePassageActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var carFragment: PassageMonitorFragment? = null
    private var mWeightFragment: PassageStatusFragment? = null
    private var pagerAdapter: CommonFragmentAdapter? = null

    /**
     * create activity
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up the pager and tab views by id.
        createView(R.layout.vehicle_activity_passage_main, 0, true)
        lightStatusBar()
        initView()
        initNav()
        initAuth()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // Returning null leaves this activity without a presenter of its own.
        return null
    }



    /**
     * 根据交互需求初始化标题栏
     */
    fun initNav() {

    }

    /**
     * init page;
     */
    private fun initView() {
        (findViewById(R.id.vehicle_passage_vp_view) as YZNoScrollViewPager).setScrollable(false)
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        carFragment = PassageMonitorFragment()
        mWeightFragment = PassageStatusFragment()
        // The monitor fragment is added first and the status fragment second, and this order must
        // match the order of titles in the vehicle_list_passage string array given to the tab
        // layout.
        pagerAdapter!!.addFragment(carFragment)
        pagerAdapter!!.addFragment(mWeightFragment)

        (findViewById(R.id.vehicle_passage_vp_view) as YZNoScrollViewPager).setAdapter(pagerAdapter)
        (findViewById(R.id.tab_container) as SlidingTabLayout).setViewPager(findViewById(R.id.vehicle_passage_vp_view) as YZNoScrollViewPager, resources.getStringArray(R.array.vehicle_list_passage))
    }

    /**
     * init authority
     */
    private fun initAuth() {

    }

    companion object {


    }

    /**
     * Results from started activities are ignored, because the override body is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

}
