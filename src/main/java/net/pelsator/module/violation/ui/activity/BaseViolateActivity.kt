/*
 * Hosts a two-tab pager, violations first and alarms second, with a search icon and a filter icon
 * in the navigation bar. Each tab has its own filter object. The filter icon opens the violation
 * filter screen with request code 1 or the alarm filter screen with request code 2, depending on
 * the tab last selected. A confirmed result comes back through onActivityResult and replaces the
 * stored filter of the matching type.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoAlarmScreenData
import net.pelsator.module.violation.model.entity.VoViolateScreenData
import net.pelsator.module.violation.ui.fragment.AlarmFragment
import net.pelsator.module.violation.ui.fragment.ViolateFragment
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

abstract class BaseViolateActivity : BaseActivity<IBasePresenter<IBaseView>>(){

    private var pagerAdapter: CommonFragmentAdapter? = null
    private lateinit var violateFragment: ViolateFragment
    private lateinit var alarmFragment: AlarmFragment
    private var imageSearchMenu: ImageView? = null
    var imageMenu: ImageView?= null
        private set

    /**
     * Both filters are created in onCreate only when still null, so a value set before that point
     * is kept.
     */
    internal var voViolateScreenData: VoViolateScreenData? = null
    internal var voAlarmScreenData: VoAlarmScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_tower_main, context().getString(R.string.tower_violation_function_name), true)
        lightStatusBar()
        // initView runs before initNav, so imageMenu is still null at this point; the tab listener
        // reads it only when a tab is selected.
        initView()
        if (voViolateScreenData == null) {
            voViolateScreenData = VoViolateScreenData()
        }
        if (voAlarmScreenData == null) {
            voAlarmScreenData = VoAlarmScreenData()
        }
        initNav()
    }

    /**
     * 内部初始化
     */
    private fun initView() {
        findViewById<YZNoScrollViewPager>(R.id.tower_vp_view).setScrollable(false)
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        violateFragment = ViolateFragment()
        alarmFragment = AlarmFragment()
        // Adding order fixes the page positions: 0 is violations and 1 is alarms, matching the
        // positions the tab listener checks.
        pagerAdapter!!.addFragment(violateFragment)
        pagerAdapter!!.addFragment(alarmFragment)
        findViewById<YZNoScrollViewPager>(R.id.tower_vp_view).setAdapter(pagerAdapter)

        val slidingTabLayout = findViewById<SlidingTabLayout>(R.id.tab_container)
        slidingTabLayout.setViewPager(findViewById<YZNoScrollViewPager>(R.id.tower_vp_view), resources.getStringArray(R.array.tower_list_violate))
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab replaces the filter icon's click handler, so after a tab switch
                // the icon opens that tab's filter screen; positions other than 0 and 1 leave the
                // handler unchanged.
                if (position == 0) {
                    if (imageMenu != null) {
                        imageMenu?.setOnClickListener {
                            startActivityForResult(ViolateScreenActivity.getCallingIntent(context(), voViolateScreenData),
                                    1)
                        }
                    }
                } else if (1 == position) {
                    if (imageMenu != null) {
                        imageMenu?.setOnClickListener {
                            startActivityForResult(AlarmScreenActivity.getCallingIntent(context(), voAlarmScreenData),
                                    2)
                        }
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * 初始化导航栏
     */
    fun initNav() {
        imageSearchMenu = addImageMenu(R.drawable.base_ic_search_new) {
            startActivity(ViolationSearchActivity.getCallingIntent(context()))
        }
        // The first handler targets the violation filter, matching the first page; tab selection
        // later swaps it.
        imageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new) {
            startActivityForResult(ViolateScreenActivity.getCallingIntent(context(), voViolateScreenData),
                    1)
        }
    }

    override fun createPresenter() : IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed filter screen leaves both stored filters as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // A confirmed filter is kept for its tab's filter screen to open with next time.
        val screenData = data?.getSerializableExtra("key_screen_data")
        // The result is matched by its runtime type rather than by requestCode, so a result of
        // either type lands in the right field whichever code started it; a missing extra or one
        // of another type changes nothing.
        if (screenData is VoViolateScreenData) {
            voViolateScreenData = screenData
        } else if (screenData is VoAlarmScreenData) {
            voAlarmScreenData = screenData
        }
    }
}
