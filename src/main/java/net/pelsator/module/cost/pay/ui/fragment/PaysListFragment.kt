package net.pelsator.module.cost.pay.ui.fragment

import android.os.Bundle
import android.view.View

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.DraftDataFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.pay.ui.activity.PaysScreenActivity
import net.pelsator.module.cost.pay.ui.activity.SelectPayActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class PaysListFragment : CostListFragment() {

    override fun initView() {
        setTitle(context().getString(R.string.cost_pay_list_text))
        initNave()
        // childFragmentManager makes the three pages children of this fragment, so their lifecycle
        // follows it.
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        draftDataFragment = DraftDataFragment.newInstance()
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        mFragmentAdapter!!.addFragment(draftDataFragment)
        view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).adapter = mFragmentAdapter
        // With three pages the farthest page is two away, so a limit of 3 keeps every page alive
        // when tabs are switched.
        view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).offscreenPageLimit = 3
        // setViewPager links the tabs to the pager after the pager has its adapter, so both show
        // the same pages.
        view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setViewPager(view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list), resources.getStringArray(R.array.cost_list_type))
        view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun initNave() {
        addImageMenu(net.pelsator.module.sheet.R.drawable.base_nav_add, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                moveToSelectPayActivity()
            }
        })
        // Unlike the add icon's view, the filter icon's view is kept in imageMenu, so it can still
        // be reached after setup.
        imageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                moveToScreen()
            }
        })
    }

    private fun moveToSelectPayActivity() {
        startActivity(SelectPayActivity.getCallingIntent(context()))
    }

    override fun moveToScreen() {
        // The current mVoEstimateScreenData is passed to the filter screen. Request code 2
        // identifies its result when it comes back to this fragment.
        startActivityForResult(PaysScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    companion object {
        fun newInstance(category: String): PaysListFragment {
            val bundle = Bundle()
            bundle.putString("KEY_CATEGORY", category)
            val fragment = PaysListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
