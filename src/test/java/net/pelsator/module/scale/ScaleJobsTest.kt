/*
 * Covers the weighbridge screens as alice in Riverside Tower after a project sync, with one test
 * as bob, who lacks the edit right. Screens open from the Weighbridge tile, and each following
 * screen is built from the intent the previous one started. A filter's choice is delivered by
 * passing the filter activity's result intent back to the caller as an OK result. The helpers
 * reach the All tab's list through its single AllDataFragment, wait for an exact row count, and
 * find toolbar icons by drawable resource. The tests check a weighing's net weight, handling an
 * exception with a corrected plate, the state filter, and the statistics count and weight chart.
 */
package net.pelsator.module.scale

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.ISyncProvider
import com.github.mikephil.charting.charts.BarChart
import net.pelsator.module.carstatistic.ui.fragment.CarFragment
import net.pelsator.module.carstatistic.ui.fragment.WeightFragment
import net.pelsator.module.scale.ui.activity.CarStatisticActivity
import net.pelsator.module.scale.ui.activity.ExceptionDetailActivity
import net.pelsator.module.scale.ui.activity.WeighbridgesActivity
import net.pelsator.module.scale.ui.fragment.AllDataFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.descendants
import net.pelsator.testing.idle
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.openFromQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.tapText
import net.pelsator.testing.type
import net.pelsator.testing.waitFor
import net.pelsator.tab.tablayout.SlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The weighbridge's details, exception handling and filters, and the statistics' filter, from the
 * Weighbridge tiles: alice (admin; bob where the edit right is wanting) in Riverside Tower (p-2001), synced.
 */
@RunWith(RobolectricTestRunner::class)
class ScaleJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // The same "/project/sync" path is the one the bob test navigates to for a blocking sync.
        aliceInRiversideTower("/project/sync")
    }

    @Test
    fun aWeighingOpensItsVehicleDetailWithTheNetWeight() {
        val weighbridge = openFromQualityTile("Weighbridge", WeighbridgesActivity::class.java)
        val list = allList(weighbridge)
        // The seed has three weighings. Waiting on the count and then idling lets the rows lay out
        // before the size check.
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        idle()
        assertTrue(list.childCount > 0 && list.height > 0)
        // The row is found by its plate text. single() fails if two rows share the plate.
        val row = rows(weighbridge, 3).single { it.findViewById<TextView>(R.id.scale_vehicle_tv_carnum).text == "沪A12345" }
        row.performClick()
        val detail = open(nextStarted(weighbridge))
        assertEquals("沪A12345", detail.findViewById<TextView>(R.id.scale_tv_detail_carnum).text.toString())
        // This vehicle's detail shows a clean weight of 19.5.
        assertEquals("19.5", detail.findViewById<TextView>(R.id.scale_tv_vechicle_clean_weight).text.toString())
    }

    @Test
    fun anExceptionIsHandledWithTheCorrectedCarNumber() {
        val weighbridge = openFromQualityTile("Weighbridge", WeighbridgesActivity::class.java)
        val detail = openTheUnhandledException(weighbridge)
        // the screen's edit right comes with its own answer
        waitFor { ExceptionDetailActivity::class.java.getDeclaredField("hasEditAuth").apply { isAccessible = true }.getBoolean(detail) }
        type(detail.findViewById<EditText>(R.id.scale_et_carnum), "沪B67891")
        detail.findViewById<TextView>(R.id.scale_button_commit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.scale_commit_success) }
        // Switching the title menu back to weighings (index 0) lets the list show the corrected
        // plate.
        chooseType(weighbridge, 0)
        waitFor { carNumbers(weighbridge).contains("沪B67891") }
        // The status text is the exception type followed by the "processed" suffix.
        val processed = "Plate unreadable" + detail.getString(R.string.scale_vehicle_processed)
        assertEquals(processed, rows(weighbridge, 3).single { it.findViewById<TextView>(R.id.scale_vehicle_tv_carnum).text == "沪B67891" }
                .findViewById<TextView>(R.id.scale_vehicle_tv_status).text.toString())
    }

    @Test
    fun withoutTheEditRightAnExceptionIsShownButNotHandled() {
        signInAs("bob", "bob-2021", "u-1002")
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
        val detail = openTheUnhandledException(openFromQualityTile("Weighbridge", WeighbridgesActivity::class.java))
        // Without the edit right, both the commit button and the plate row are hidden, but the
        // exception type still shows.
        waitFor { detail.findViewById<View>(R.id.scale_button_commit).visibility == View.GONE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.scale_rl_carnum).visibility)
        assertEquals("Plate unreadable", detail.findViewById<TextView>(R.id.scale_tv_exception_type).text.toString())
    }

    @Test
    fun theFilterKeepsTheWeighingsOfTheChosenState() {
        val weighbridge = openFromQualityTile("Weighbridge", WeighbridgesActivity::class.java)
        // Called only for its wait: all three rows are in before the filter opens.
        rows(weighbridge, 3)
        menu(weighbridge, R.drawable.ic_common_screen).performClick()
        val filter = open(nextStarted(weighbridge))
        filter.findViewById<CheckBox>(R.id.scale_cb_screen_state_exception).performClick()
        // The sure button must show before it is clicked.
        assertShows(filter.findViewById(R.id.scale_tv_select_screen))
        filter.findViewById<TextView>(R.id.scale_tv_select_screen).performClick()
        // Hands the filter's result intent back to the weighbridge screen as an OK result, as a
        // finished activity would.
        shadowOf(weighbridge).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // Only the plate of the exception weighing remains.
        waitFor { carNumbers(weighbridge) == listOf("沪B67890") }
    }

    @Test
    fun theStatisticsFilterCountsTheVehiclesFromTheChosenDay() {
        val statistics = openFromQualityTile("Weighbridge", CarStatisticActivity::class.java, 1)
        // Suppresses the warning for the deprecated platform fragment manager.
        @Suppress("DEPRECATION")
        val arrived = statistics.fragmentManager.fragments.filterIsInstance<CarFragment>().single().view!!.findViewById<TextView>(R.id.scale_all_car_in)
        // The arrivals text is the format string filled with the count. The seed's three records
        // give "3".
        waitFor { arrived.text.toString() == String.format(statistics.getString(R.string.scale_all_car_in), "3") }
        menu(statistics, R.drawable.base_ic_nav_screen_new).performClick()
        val filter = open(nextStarted(statistics))
        // from today (the picker opens on it): the record of three days ago is left out
        filter.findViewById<TextView>(R.id.scale_tv_screen_start_date).performClick()
        // Confirms the date picker with the platform OK text, keeping the date it opened on.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, filter.getString(android.R.string.ok))
        assertShows(filter.findViewById(R.id.base_screen_sure))
        filter.findViewById<TextView>(R.id.base_screen_sure).performClick()
        shadowOf(statistics).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // With the start date set to today, the record from three days ago drops out and the count
        // becomes "2".
        waitFor { arrived.text.toString() == String.format(statistics.getString(R.string.scale_all_car_in), "2") }
    }

    @Test
    fun theWeightTabChartsTheTonnesInAndOutOfEachDay() {
        val statistics = openFromQualityTile("Weighbridge", CarStatisticActivity::class.java, 1)
        @Suppress("DEPRECATION")
        val chart = statistics.fragmentManager.fragments.filterIsInstance<WeightFragment>().single().view!!.findViewById<BarChart>(R.id.scale_bc_in_and_out)
        // The chart has no data until the weight answer arrives.
        waitFor { chart.data != null }
        // The weight tab's title sits at index 1 of the tab layout.
        assertShows(statistics.findViewById<SlidingTabLayout>(R.id.tab_container).getTitleView(1))
        // three days ago and today, each day's tonnes in and out stacked
        assertEquals(listOf(listOf(40f, 15f), listOf(60f, 12f)), chart.data.getDataSetByIndex(0).values.map { it.yVals.toList() })
    }

    /** The title's type menu: 0 weighings, 1 exceptions. */
    private fun chooseType(weighbridge: Activity, index: Int) = rowsOf(weighbridge.findViewById(R.id.scale_list_rv_screen_type))[index].performClick()

    /** From the weighings, the exceptions' list, then the one not yet handled. */
    private fun openTheUnhandledException(weighbridge: Activity): Activity {
        // Waits for the three weighings first, so the switch to exceptions acts on a loaded
        // screen.
        rows(weighbridge, 3)
        chooseType(weighbridge, 1)
        // The exception list must show exactly two rows, and single() then requires exactly one of
        // them with this status text.
        rows(weighbridge, 2).single { it.findViewById<TextView>(R.id.scale_tv_exceptionstatus).text == "Plate unreadable" }.performClick()
        return open(nextStarted(weighbridge))
    }

    /** The All tab's rows, once it shows this many. */
    private fun rows(weighbridge: Activity, count: Int): List<View> {
        val list = allList(weighbridge)
        // Both the adapter count and the laid-out rows must reach the count, so callers can click
        // rows straight away.
        waitFor { (list.adapter?.itemCount ?: 0) == count && rowsOf(list).size == count }
        return rowsOf(list)
    }

    private fun carNumbers(weighbridge: Activity) =
            rowsOf(allList(weighbridge)).mapNotNull { it.findViewById<TextView>(R.id.scale_vehicle_tv_carnum)?.text?.toString() }

    @Suppress("DEPRECATION")
    private fun allList(weighbridge: Activity) = weighbridge.fragmentManager.fragments.filterIsInstance<AllDataFragment>().single()
            .view!!.findViewById<RecyclerView>(R.id.scale_rv_list)

    /** The toolbar menu that shows this drawable. */
    private fun menu(activity: Activity, drawable: Int) = descendants(activity.window.decorView).filterIsInstance<ImageView>()
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }
}
