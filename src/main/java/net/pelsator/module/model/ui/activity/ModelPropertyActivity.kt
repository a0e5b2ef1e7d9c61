/*
 * Shows a two-tab property screen: a pager holding two blank fragments, bound to a sliding tab bar
 * whose titles come from the model_property_tab string array. createView must inflate the layout
 * before any findViewById call. The adapter must be on the pager before the tab layout is bound to
 * it, because the tab layout builds its tabs from that pager.
 */
package net.pelsator.module.model.ui.activity

import android.app.Fragment
import android.os.Bundle
import android.view.View

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.model.R
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

class ModelPropertyActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var pageAdapter: CommonFragmentAdapter? = null
    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_propoerty, R.string.base_entity_info, true)
        lightStatusBar()

        // Uses the framework fragmentManager to match the android.app.Fragment pages added below.
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        pageAdapter!!.addFragment(Fragment())
        pageAdapter!!.addFragment(Fragment())
        var noscrollViewPager  :YZNoScrollViewPager = findViewById(R.id.model_vp_recent)
        noscrollViewPager.setAdapter(pageAdapter);

        (findViewById<View>(R.id.model_vp_recent) as YZNoScrollViewPager).setOffscreenPageLimit(2)
        val slidingTabLayout = findViewById<View>(R.id.tab_container) as SlidingTabLayout
        slidingTabLayout.setViewPager(findViewById<View>(R.id.model_vp_recent) as YZNoScrollViewPager?, resources.getStringArray(R.array.model_property_tab))
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * Returns null, so this screen runs without a presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
