package net.pelsator.module.document.ui.fragment

import android.os.Bundle

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.target.ui.activity.TargetScreenActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class TargetListFragment : CostListFragment(){

    companion object {
        /**
         * The category goes into the arguments rather than a constructor, so Android hands it back
         * when it recreates the fragment.
         */
        fun newInstance(category: String): TargetListFragment {
            val bundle = Bundle()
            bundle.putString("KEY_CATEGORY", category)
            val fragment = TargetListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView() {
        setTitle(context().getString(R.string.cost_target_list_text))

        initNave()

        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()

        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)

        // view!! throws if the layout is not inflated yet, so initView must run only after the
        // fragment has its view.
        val vpList = view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list)
        val tabContainer = view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container)

        vpList.adapter = mFragmentAdapter
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        vpList.offscreenPageLimit = 2

        tabContainer.setViewPager(vpList, resources.getStringArray(R.array.cost_list_type_no_draft))
        tabContainer.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {

            }
        })

    }

    override fun moveToScreen() {
        val context = context()
        // Request code 2 marks the result that comes back from the filter screen.
        startActivityForResult(TargetScreenActivity.getCallingIntent(context, mVoEstimateScreenData), 2)
    }

}
