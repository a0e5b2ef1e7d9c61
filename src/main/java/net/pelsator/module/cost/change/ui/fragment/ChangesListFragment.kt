/*
 * Shows the list page of the adjustment module as three tabbed sub-pages (all, to-do and drafts)
 * held in a YZNoScrollViewPager. The tab strip is bound to the pager with titles from the
 * cost_list_type array, so the array order must match the order in which pages are added. The
 * create action opens the same five-item bottom dialog as the overview page and sets
 * CostService.MODULE before starting the template screen. The filter action opens
 * ChangesScreenActivity for a result.
 */
package net.pelsator.module.cost.change.ui.fragment

import android.os.Bundle

import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialogNew
import net.pelsator.module.baseService.utils.DialogSelectCallBacksNew
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostTemplesActivity
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.module.cost.base.ui.fragment.AllDataFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.base.ui.fragment.DraftDataFragment
import net.pelsator.module.cost.base.ui.fragment.TodoDataFragment
import net.pelsator.module.cost.change.ui.activity.ChangesScreenActivity
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class ChangesListFragment : CostListFragment() {
    override fun initView() {
        setTitle(context().getString(R.string.cost_change_list_text))
        initNave()
        // The child pages use childFragmentManager, so they are nested in this fragment rather
        // than in the host activity.
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        draftDataFragment = DraftDataFragment.newInstance()
        // Insertion order sets the page index: 0 is all, 1 is to-do, 2 is draft.
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        mFragmentAdapter!!.addFragment(draftDataFragment)
        view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).adapter = mFragmentAdapter
        // A limit of 3 covers all three pages from any position, so switching tabs does not
        // require a page to be rebuilt.
        view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).offscreenPageLimit = 3
        view.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setViewPager(view.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list), resources
                .getStringArray(R.array.cost_list_type))
        // Both tab callbacks are empty; page switching is left to the pager binding made by
        // setViewPager.
        view.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })

    }

    override fun moveToChooseTemple() {
        showBottomDialog()
    }

    override fun moveToScreen() {
        // Request code 2 tags the result coming back from the filter screen, and the current
        // mVoEstimateScreenData is passed along with the request.
        startActivityForResult(ChangesScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    private fun showBottomDialog() {
        // Item type codes "1" to "5" must stay in step with the when in the callback. This list
        // mirrors the one in ChangesGenelFragment.
        val selectItems = ArrayList<YZSelectItem>()
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_alteration), "1", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_alteration))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_confirm_alteration), "2", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_confirm_alteration))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_difference), "3", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_difference))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_supplement), "4", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_supplement))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_tentative), "5", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_estimate))
        YZBottomDialogUtils.showDialogAllScreenwithIcon(activity, selectItems, object : DialogSelectCallBacksNew {
            override fun onDialogItemSelect(selectItem: YZSelectItem, dialog: YZSelectBottomDialogNew) {
                dialog.dismiss()
                // Without an else branch, an unknown code leaves the previously set module in
                // place, and the template screen still opens.
                when (selectItem.type) {
                    "1" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_ALTERATION.type
                    "2" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
                    "3" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                    "4" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                    "5" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_TENTATIVE.type
                }
                startActivity(CostTemplesActivity.getCallingIntent(context()))
            }
        })
    }

    companion object {
        fun newInstance(category: String): ChangesListFragment {
            val bundle = Bundle()
            // The category travels in the fragment arguments under "KEY_CATEGORY", the same key
            // ChangesActivity uses for its intent extra.
            bundle.putString("KEY_CATEGORY", category)
            val fragment = ChangesListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
