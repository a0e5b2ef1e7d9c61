/*
 * Hosts a tab strip and a view pager of sheet lists related to the user, with the pages supplied
 * by SheetsPageAdapter. Every page is kept alive, and choosing a tab asks the adapter to reset its
 * filters. A filter returned to onActivityResult is applied to the page under the current tab, and
 * the screen property reads that page's filter back. The fragment has no presenter.
 */
package net.pelsator.module.sheet.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.sheet_fragment_my_sheets_with_page.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.adapter.SheetsPageAdapter
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

/**
 * @brief 与我相关的表单
 */
class RelatedMeSheetFragment : BaseBarFragment<IBasePresenter<IBaseView>>() {
    private var tabLayout: SlidingTabLayout? = null
    private var pageAdapter: SheetsPageAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return super.createView(inflater, container, net.pelsator.module.sheet.R.layout.sheet_fragment_my_sheets_with_page)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments, which newInstance provides; they are passed on to the page adapter.
        pageAdapter = SheetsPageAdapter(context(), childFragmentManager, arguments!!)
        tabLayout = view!!.findViewById(net.pelsator.module.sheet.R.id.tab_container)
        sheet_vp_container.adapter = pageAdapter
        // Sets the offscreen limit to the page count, so no page is destroyed while tabs switch.
        sheet_vp_container.offscreenPageLimit = pageAdapter!!.count
        tabLayout!!.setViewPager(sheet_vp_container)
        tabLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Resets on each new tab selection; reselecting the current tab does nothing.
                pageAdapter!!.resetScreen()
            }
            override fun onTabReselect(position: Int) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request code 19 with RESULT_OK and data; the extra key must match the key
        // the sender used.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK && data != null) {
            val sheetsScreen = data.getParcelableExtra<VoSheetsScreen>("KEK_SCREEN_SHEET")
            // Before onViewCreated both fields are null, so a result that arrives then is dropped.
            if (tabLayout != null && pageAdapter != null) {
                val position = tabLayout!!.currentTab
                pageAdapter!!.onScreen(position, sheetsScreen)
            }
        }
    }

    /**
     * Returns null until the views are set up; after that it returns the filter of the currently
     * selected tab's page.
     */
    val screen: VoSheetsScreen?
        get() {
            if (tabLayout != null && pageAdapter != null) {
                val position = tabLayout!!.currentTab
                return pageAdapter!!.getScreen(position)
            }
            return null
        }

    fun resetScreen() {
        if (pageAdapter != null) {
            pageAdapter!!.resetScreen()
        }
    }

    /**
     * Reloading data only means resetting the page filters; the pages do their own loading.
     */
    override fun loadData() {
        pageAdapter?.resetScreen()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        /**
         * The bundle becomes the arguments that onViewCreated requires.
         */
        fun newInstance(bundle: Bundle): RelatedMeSheetFragment {
            val fragment = RelatedMeSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
