/*
 * Builds the reckon list page. It holds a pager with two child pages, all data and to-do data, a
 * tab strip linked to that pager, and a way to open the filter screen. The pager, adapter and
 * child fragments are fields from CostListFragment and are filled here in a fixed order.
 */
package net.pelsator.module.cost.reckon.ui.fragment

import android.os.Bundle

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.reckon.ui.activity.ReckonsScreenActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class ReckonListFragment : CostListFragment() {

    override fun initView() {
        setTitle(context().getString(R.string.cost_reckon_list_text))
        initNave()
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        // Page order is all data, then to-do. This order must match the titles in
        // cost_list_type_no_draft, since the tab strip pairs titles with pages by index.
        mFragmentAdapter!!.addFragment(allDataFragment!!)
        mFragmentAdapter!!.addFragment(todoDataFragment!!)
        view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).adapter = mFragmentAdapter
        // A limit of 2 covers both pages, so switching tabs keeps each page alive.
        view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).offscreenPageLimit = 2
        view.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setViewPager(view.findViewById(R.id.cost_vp_list), resources.getStringArray(R.array.cost_list_type_no_draft))
        // Both callbacks do nothing, so selecting a tab only moves the pager.
        view.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {}

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun moveToScreen() {
        // Sends the current mVoEstimateScreenData to the filter screen with request code 2. Any
        // handling of the result must check that code.
        startActivityForResult(ReckonsScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    companion object {


        /**
         * Stores the category as the argument KEY_CATEGORY, the same key ReckonsActivity uses for
         * its intent extra.
         */
        fun newInstance(category: String): ReckonListFragment {
            val args = Bundle()
            args.putString("KEY_CATEGORY",category)
            val fragment = ReckonListFragment()
            fragment.arguments=args
            return fragment
        }
    }
}
