/*
 * Shows the completion list tab. A non-swiping pager holds the all, to-do and draft child
 * fragments and is tied to a sliding tab strip whose labels come from a string array. newInstance
 * passes the category through the arguments, and initView builds the adapter, the children and the
 * tab wiring each time it runs.
 */
package net.pelsator.module.cost.completed.ui.fragment

import android.os.Bundle
import android.view.View

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.DraftDataFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class CompletedListFragment : CostListFragment() {
    companion object {
        fun newInstance(category:String): CompletedListFragment {
            val args=Bundle()
            args.putString("KEY_CATEGORY",category)
            val fragment= CompletedListFragment()
            fragment.arguments=args
            return fragment
        }
    }

    override fun initView() {
        setTitle(context().getString(R.string.cost_complete_list_text))
        initNave()
        // childFragmentManager makes this fragment, not the activity, own the pages.
        mFragmentAdapter =  CostsPageAdapter(childFragmentManager)
        allDataFragment=AllDataFragment.newInstance()
        todoDataFragment=TodoDataFragment.newInstance()
        draftDataFragment=DraftDataFragment.newInstance()

        // The order of addFragment calls sets the page order, which must match the order of labels
        // in cost_list_type.
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        mFragmentAdapter!!.addFragment(draftDataFragment)
        view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).adapter=mFragmentAdapter
        // A limit of 3 keeps all three pages loaded once created, so switching tabs does not
        // rebuild them.
        view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).offscreenPageLimit=3
        view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setViewPager(view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list), resources.getStringArray(R.array.cost_list_type))
        // setViewPager already links tabs to pages, so these callbacks add nothing.
        view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })
        imageMenuAdd?.visibility= View.INVISIBLE
    }





}
