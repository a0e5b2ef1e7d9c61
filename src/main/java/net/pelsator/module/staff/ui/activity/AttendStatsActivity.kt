/*
 * Shows attendance statistics in two tabs, each an AttendStatsFragment told apart only by the key
 * in its argument bundle ("unit" for the first, "craft" for the second). The fragments sit in a
 * view pager with swiping turned off, and the pager is bound to a sliding tab strip. The activity
 * registers itself as the ShowDateView of both fragments. When either fragment reports a date,
 * showDate pushes that calendar to both, so the tabs stay on the same date.
 */
package net.pelsator.module.staff.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.Calendar

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.ui.fragment.AttendStatsFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

@Route(path = "/staff/attndstats")
class AttendStatsActivity : BaseActivity<IBasePresenter<IBaseView>>(),
    AttendStatsFragment.ShowDateView {
    private var pagerAdapter: CommonFragmentAdapter? = null
    private var unitFragment: AttendStatsFragment? = null
    private var attendStatsFragment: AttendStatsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_statistics_activity, 0, true)
        lightStatusBar()
        initPager()
    }

    /**
     * No presenter is used, so this returns null.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }


    private fun initPager() {
        // Swipe paging is turned off, so pages change only through the tab strip.
        findViewById<YZNoScrollViewPager>(R.id.stats_vp_view).setScrollable(false)
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        // A fresh Bundle is made for each fragment, so the second fragment gets only the "craft"
        // key and not "unit" as well.
        var bundle = Bundle()
        bundle.putString("unit", "unit")
        unitFragment = AttendStatsFragment.enter(bundle)
        // Registration happens here, right after creation, so showDate can rely on both fields
        // being non-null once initPager has run.
        unitFragment!!.setShowDateView(this)
        pagerAdapter!!.addFragment(unitFragment!!)

        bundle = Bundle()
        bundle.putString("craft", "craft")
        attendStatsFragment = AttendStatsFragment.enter(bundle)
        attendStatsFragment!!.setShowDateView(this)
        pagerAdapter!!.addFragment(attendStatsFragment!!)

        findViewById<YZNoScrollViewPager>(R.id.stats_vp_view).adapter = pagerAdapter

        // The title array is matched to pages by position, so its order must follow the add order:
        // unit first, then craft.
        findViewById<SlidingTabLayout>(R.id.tab_container).setViewPager(
            findViewById<YZNoScrollViewPager>(R.id.stats_vp_view),
            resources.getStringArray(R.array.staff_stats_attnd_titles)
        )
    }

    /**
     * Either fragment may call this. The calendar goes to both, including the caller.
     */
    override fun showDate(calendar: Calendar) {
        unitFragment!!.updateScreenDate(calendar)
        attendStatsFragment!!.updateScreenDate(calendar)
    }

    companion object {
        /**
         * Builds an explicit intent with no extras. The activity itself always creates both tabs.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AttendStatsActivity::class.java)
        }
    }
}
