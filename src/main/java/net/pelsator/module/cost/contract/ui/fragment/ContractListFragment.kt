/*
 * Builds the contract list screen on top of CostListFragment. initView fills a view pager with
 * three child pages (all, to-do and draft) and binds a sliding tab strip to it, and moveToScreen
 * starts ContractScreenActivity with the current screen data. Each initView call creates the pages
 * anew.
 */
package net.pelsator.module.cost.contract.ui.fragment

import android.os.Bundle
import android.view.View

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.DraftDataFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.contract.ui.activity.ContractScreenActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

/**
 * @ClassName ContractListFragment
 * *
 * @Description 合同列表
 */
class ContractListFragment : CostListFragment() {


    override fun initView() {
        setTitle(context().getString(R.string.cost_contract_list_text))
        initNave()
        // childFragmentManager makes the pages nested fragments of this one, so they follow its
        // lifecycle.
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        draftDataFragment = DraftDataFragment.newInstance()

        // The order pages are added sets their positions, which must line up with the titles in
        // R.array.cost_list_type given to the tab strip: 0 all, 1 to-do, 2 draft.
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        mFragmentAdapter!!.addFragment(draftDataFragment)

        val viewPager = view!!.findViewById<View>(R.id.cost_vp_list) as YZNoScrollViewPager
        viewPager.adapter = mFragmentAdapter
        // A limit of 3 covers every other page of the three, so no page is torn down when
        // switching tabs.
        viewPager.offscreenPageLimit = 3
        (view!!.findViewById<View>(R.id.cost_tab_container) as SlidingTabLayout).setViewPager(view!!.findViewById<View>(R.id.cost_vp_list) as YZNoScrollViewPager, resources.getStringArray(R.array.cost_list_type))
        (view!!.findViewById<View>(R.id.cost_tab_container) as SlidingTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // INVISIBLE hides the add button but keeps its layout space.
        imageMenuAdd?.visibility = View.INVISIBLE
    }

    override fun moveToScreen() {
        // Request code 2 marks this launch, so its reply can be told apart in onActivityResult.
        startActivityForResult(ContractScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    companion object {

        fun newInstance(category: String): ContractListFragment {
            val args = Bundle()
            args.putString("KEY_CATEGORY", category)
            val fragment = ContractListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
