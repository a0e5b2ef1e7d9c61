/*
 * Hosts two tower pages, base info and run info, in a pager that cannot be swiped, switched only
 * through a sliding tab bar. onCreate builds the pages, makes sure both filter objects exist, then
 * adds a search icon and a filter icon to the nav bar. Selecting a tab updates currentTab and
 * rebinds the filter icon so it opens the matching filter screen for a result, with request code 1
 * or 2, passing the stored filter data. The search icon passes currentTab to TowerSearchActivity.
 */
package net.pelsator.module.tower.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.tower.model.entity.VoBaseInfoScreenData
import net.pelsator.module.tower.model.entity.VoRunInfoScreenData
import net.pelsator.module.tower.ui.fragment.BaseInfoFragment
import net.pelsator.module.tower.ui.fragment.RunInfoFragment
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

abstract class BaseTowerActivity : BaseActivity<IBasePresenter<IBaseView>>(){

    private var imageSearchMenu :ImageView? = null
    private lateinit var pagerAdapter : CommonFragmentAdapter
    private lateinit var baseInfoFragment: BaseInfoFragment
    private lateinit var runInfoFragment: RunInfoFragment

    /**
     * 0 means the base-info tab and 1 the run-info tab; it is set only by the tab listener.
     */
    var currentTab : Int = 0

    /**
     * This is assigned in initNav and rebound by the tab listener, so subclasses can read it but
     * not replace it.
     */
    var imageMenu : ImageView? = null
    private set

    /**
     * onCreate fills this only if it is still null, so a value already set by then is kept. Click
     * listeners read it at click time, so they see its current value.
     */
    var voBaseInfoScreenData : VoBaseInfoScreenData? = null

    var voRunInfoScreenData : VoRunInfoScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_tower_main, context().getString(R.string.tower_tower_function_name),true)
        lightStatusBar()
        initView()
        if (null == voBaseInfoScreenData) voBaseInfoScreenData = VoBaseInfoScreenData()
        if (null == voRunInfoScreenData) voRunInfoScreenData = VoRunInfoScreenData()
        initNav()
    }

    private fun initView(){
        // Swiping is turned off, so pages change only through the tab bar.
        findViewById<YZNoScrollViewPager>(R.id.tower_vp_view).setScrollable(false)
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        baseInfoFragment = BaseInfoFragment()
        runInfoFragment = RunInfoFragment()
        pagerAdapter.addFragment(baseInfoFragment)
        pagerAdapter.addFragment(runInfoFragment)
        findViewById<YZNoScrollViewPager>(R.id.tower_vp_view).adapter = pagerAdapter
        // The string array supplies the tab titles, one for each fragment in the order they were
        // added.
        findViewById<SlidingTabLayout>(R.id.tab_container).setViewPager(findViewById<YZNoScrollViewPager>(R.id.tower_vp_view),
                resources.getStringArray(R.array.tower_list_tower))

        // The filter menu opens the screen matching the selected tab
        findViewById<SlidingTabLayout>(R.id.tab_container).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions other than 0 and 1 change nothing. The ?. call does nothing if a tab
                // is selected before initNav has created imageMenu.
                if (position == 0) {
                    currentTab = 0
                    imageMenu?.setOnClickListener {
                        startActivityForResult(BaseInfoScreenActivity.getCallingIntent(context(),voBaseInfoScreenData),1)
                    }
                } else if(1 == position) {
                    currentTab = 1
                    imageMenu?.setOnClickListener {
                        startActivityForResult(RunInfoScreenActivity.getCallingIntent(context(),voRunInfoScreenData),2)
                    }
                }
            }

            // Reselecting the current tab is ignored.
            override fun onTabReselect(position: Int) {

            }
        })
    }

    fun initNav(){
        imageSearchMenu = addImageMenu(R.drawable.base_ic_search_new, View.OnClickListener {
            startActivity(TowerSearchActivity.getCallingIntent(context(),currentTab))
        })

        // The first binding opens the base-info filter, matching the default currentTab of 0,
        // until a tab selection replaces it.
        imageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new, View.OnClickListener {
            startActivityForResult(BaseInfoScreenActivity.getCallingIntent(context(),voBaseInfoScreenData),1)
        })
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK return at once.
        if (resultCode != RESULT_OK) return
    }

}
