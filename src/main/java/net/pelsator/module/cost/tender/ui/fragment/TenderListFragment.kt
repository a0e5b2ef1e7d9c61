/*
 * Builds the tender list page as three child pages (all, to-do, draft) in a non-scrolling pager
 * with a sliding tab strip, and opens TenderScreenActivity for filtering. The adapter and the
 * pages are assigned to fields inherited from CostListFragment.
 */
package net.pelsator.module.cost.tender.ui.fragment

import android.os.Bundle

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.DraftDataFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.tender.ui.activity.TenderScreenActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class TenderListFragment : CostListFragment() {

    override fun initView() {
        setTitle(context().getString(R.string.cost_tender_list_text))
        initNave()
        // childFragmentManager makes the three pages children of this fragment rather than of the
        // activity.
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        draftDataFragment = DraftDataFragment.newInstance()
        // The order of addFragment sets page positions 0, 1 and 2, and setViewPager pairs these by
        // index with the titles in R.array.cost_list_type.
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        mFragmentAdapter!!.addFragment(draftDataFragment)
        val cost_vp_list = view!!.findViewById(R.id.cost_vp_list) as YZNoScrollViewPager
        cost_vp_list.adapter = mFragmentAdapter
        // With three pages, a limit of 3 keeps every page alive when switching tabs, so none is
        // recreated.
        cost_vp_list.offscreenPageLimit = 3
        val cost_tab_container = view!!.findViewById(R.id.cost_tab_container) as SlidingTabLayout
        cost_tab_container.setViewPager(cost_vp_list, resources.getStringArray(R.array.cost_list_type))
        cost_tab_container.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun moveToScreen() {
        // Request code 2 tags the result that comes back from the screen activity, and
        // mVoEstimateScreenData travels with the intent.
        startActivityForResult(TenderScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    companion object {
        /**
         * Stores category in the arguments under KEY_CATEGORY, the same key the other cost screens
         * here use.
         */
        fun newInstance(category: String): TenderListFragment {
            val arg = Bundle()
            arg.putString("KEY_CATEGORY", category)
            val fragment = TenderListFragment()
            fragment.arguments = arg
            return fragment
        }
    }
}
