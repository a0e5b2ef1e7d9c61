package net.pelsator.module.user.project

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RegionIterator
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.PieChart
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.statshow.ui.view.map.YZChinaMapInfoView
import net.pelsator.module.user.R
import net.pelsator.module.user.project.ui.activity.EnterpriseStatisticActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The enterprise statistics screen: its route opens it on the map overview, and a tap on a province
 * shows that province's project count, as the server counts the enterprise's projects.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnterpriseStatisticTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun start() {
        signInAs("alice", "alice-2020", "u-1001")
        // The enterprise list leaves the chosen enterprise here before it opens the statistics.
        AppBaseCache.getInstance().belongtoId = "e-1"
    }

    @Test
    fun routeOpensTheMapAndATapOnAProvinceShowsItsCount() {
        val postcard = ARouter.getInstance().build("/user/enterprise/statistic")
        LogisticsCenter.completion(postcard)
        assertEquals(EnterpriseStatisticActivity::class.java, postcard.destination)

        // The extras the enterprise list hands on.
        val intent = Intent(RuntimeEnvironment.getApplication(), EnterpriseStatisticActivity::class.java)
                .putExtra("/statshow/projectstat/province/key", "")
                .putExtra("/statshow/projectstat/enterprise/name/key", "Acme")
        val activity = Robolectric.buildActivity(EnterpriseStatisticActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = activity.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap)
        map.measure(View.MeasureSpec.makeMeasureSpec(607, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(508, View.MeasureSpec.EXACTLY))
        map.layout(0, 0, 607, 508)
        map.draw(Canvas(Bitmap.createBitmap(607, 508, Bitmap.Config.ARGB_8888)))

        // A point inside Shanghai (index 24), where one of the enterprise's projects is, as the renderer drew it.
        val region = map.getHightLightRegion(24)
        assertNotNull(region)
        val rect = Rect()
        RegionIterator(region).next(rect)
        // The overview comes in on its own thread: tap until the popup counts from it.
        waitFor {
            val now = SystemClock.uptimeMillis()
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0))
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0))
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
                    ?.findViewById<TextView>(R.id.statshow_pushpin_project_count)?.text.toString() == "1 projects"
        }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals("上海", popup.contentView.findViewById<TextView>(R.id.statshow_pushpin_province).text.toString())
    }

    @Test
    fun leavingTheMapRightAfterItsOverviewLoadsDoesNotCrash() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EnterpriseStatisticActivity::class.java)
                .putExtra("/statshow/projectstat/province/key", "")
                .putExtra("/statshow/projectstat/enterprise/name/key", "Acme")
        val controller = Robolectric.buildActivity(EnterpriseStatisticActivity::class.java, intent).setup()
        val activity = controller.get()
        // The legend's maximum shows once the overview is in; the company's pin is placed 500 ms later.
        waitFor { activity.findViewById<TextView>(R.id.statshow_overview_gradient_max).text.isNotEmpty() }
        activity.finish()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(activity.isDestroyed)
    }

    @Test
    fun theStatisticsTabDrawsTheProjectTypesPieForAll() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EnterpriseStatisticActivity::class.java)
                .putExtra("/statshow/projectstat/province/key", "")
                .putExtra("/statshow/projectstat/enterprise/name/key", "Acme").putExtra("USER_ENTERPRISE_ID", "e-1")
        val activity = Robolectric.buildActivity(EnterpriseStatisticActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.statshow_rb_nav_stats).performClick()
        // The statistics fragment is added on the tab's switch: its chart is looked up as it comes.
        fun pie() = activity.findViewById<PieChart>(R.id.enterprise_project_type_pie_chart)
        waitFor { (pie()?.data?.entryCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, pie().visibility)
    }
}
