/*
 * Estimate list fragment: it builds a view pager with two child pages, all data and to-do data,
 * and links it to a sliding tab bar. The pages live in a CostsPageAdapter on the child fragment
 * manager, and the tab labels come from a string array. Moving to the screen starts
 * EstimateScreenActivity for a result.
 */
package net.pelsator.module.cost.estimate.ui.fragment

import android.os.Bundle

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.estimate.ui.activity.EstimateScreenActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class EstimateListFragment: CostListFragment() {



    override fun initView() {

        setTitle(getString(R.string.cost_estimate_list_text))
        initNave()
        // childFragmentManager is used because the pages are nested in this fragment; pages are
        // added in order, so page 0 is all data and page 1 is to-do.
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        mFragmentAdapter!!.addFragment(allDataFragment!!)
        mFragmentAdapter!!.addFragment(todoDataFragment!!)
        view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).adapter = mFragmentAdapter
        // A limit of 2 exceeds the single neighbour a two-page pager has, so both pages are kept
        // alive.
        view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).offscreenPageLimit = 2
        // The array's entries label the pages by position.
        view.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setViewPager(view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list), resources.getStringArray(R.array.cost_list_type_no_draft))
        view.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setOnTabSelectListener(object : OnTabSelectListener {
            // Both tab callbacks are empty; tab changes rely only on the tab layout's link to the
            // pager.
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }


        })
    }


    override fun moveToScreen() {
        val context = context()
        // mVoEstimateScreenData may be null; request code 2 identifies the result when it comes
        // back to this fragment.
        startActivityForResult(EstimateScreenActivity.getCallingIntent(context, mVoEstimateScreenData), 2)
    }

    companion object {
        fun newInstance(category:String): EstimateListFragment {
            val bundle = Bundle()
            bundle.putString("KEY_CATEGORY",category)
            val fragment = EstimateListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
