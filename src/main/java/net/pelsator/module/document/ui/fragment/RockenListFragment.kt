package net.pelsator.module.document.ui.fragment

import android.os.Bundle

import androidx.viewpager.widget.PagerAdapter

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.rocken.ui.activity.RockensScreenActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class RockenListFragment : CostListFragment() {
    override fun initView() {
        setTitle(context().getString(R.string.cost_estimate_list_text))
        initNave()
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        // view!! throws if initView runs before the fragment's view exists.
        var cost_vp_list = view!!.findViewById(R.id.cost_vp_list) as YZNoScrollViewPager
        cost_vp_list.setAdapter(mFragmentAdapter as PagerAdapter)
        var cost_vp_list1 = view!!.findViewById(R.id.cost_vp_list) as YZNoScrollViewPager
        // With only two pages, a limit of 2 keeps both pages alive when switching tabs.
        cost_vp_list1.setOffscreenPageLimit(2)

        var cost_tab_container = view!!.findViewById(R.id.cost_tab_container) as SlidingTabLayout
        var cost_vp_list2 = view!!.findViewById(R.id.cost_vp_list) as YZNoScrollViewPager
        cost_tab_container.setViewPager(cost_vp_list2, resources.getStringArray(R.array.cost_list_type_no_draft))
        var cost_tab_container1 = view!!.findViewById(R.id.cost_tab_container) as SlidingTabLayout
        cost_tab_container1.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun moveToScreen() {
        // Request code 2 is the value a result handler must match to pick up what this screen
        // returns.
        startActivityForResult(RockensScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    companion object {

        fun newInstance(category: String): RockenListFragment {
            val args = Bundle()
            args.putString("KEY_CATEGORY", category)
            val fragment = RockenListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
