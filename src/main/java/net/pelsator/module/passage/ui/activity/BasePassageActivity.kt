/*
 * Hosts two pages in a pager, a monitor fragment and a status fragment, with a tab strip above
 * them. onCreate inflates the layout, and initView then creates both fragments, adds them to the
 * adapter and binds the tab strip to the pager using titles from the vehicle_list_passage string
 * array. The array's titles are matched to pages by position.
 */
package net.pelsator.module.passage.ui.activity

import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.vehicle_activity_passage_main.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.passage.ui.fragment.PassageMonitorFragment
import net.pelsator.module.passage.ui.fragment.PassageStatusFragment
import net.pelsator.module.vehicle.R

abstract class BasePassageActivity : BaseActivity<IBasePresenter<IBaseView?>?>() {
    private var carFragment: PassageMonitorFragment? = null
    private var mWeightFragment: PassageStatusFragment? = null
    private var pagerAdapter: CommonFragmentAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_activity_passage_main, 0, true)
        lightStatusBar()
        initView()
        initNav()
        initAuth()
    }

    //权限控制
    private fun initAuth() {
    }

    private fun initView() {
        // Stop the pager from scrolling by swipe
        vehicle_passage_vp_view.setScrollable(false)
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        carFragment = PassageMonitorFragment()
        mWeightFragment = PassageStatusFragment()
        // The order of addFragment sets the page order, with monitor at index 0 and status at
        // index 1. This order has to match the first two titles of vehicle_list_passage.
        pagerAdapter!!.addFragment(carFragment)
        pagerAdapter!!.addFragment(mWeightFragment)
        vehicle_passage_vp_view.adapter = pagerAdapter
        tab_container.setViewPager(vehicle_passage_vp_view,resources.getStringArray(R.array.vehicle_list_passage))
    }

    fun initNav() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
    }

    /**
     * No presenter is used, so returning null leaves the base activity without one.
     */
    override fun createPresenter(): IBasePresenter<IBaseView?>? {
        return null
    }
}
