/*
 * Robolectric tests that open each site job from its tile on the main screen, with the server rule
 * running and a user signed in to project p-2001. Each test reads the activity's views to check
 * what it shows. Where the data comes from the server, the test waits for the list or text to fill
 * before it asserts.
 */
package net.pelsator.module.scale

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.module.carstatistic.ui.fragment.CarFragment
import net.pelsator.module.scale.ui.activity.CarStatisticActivity
import net.pelsator.module.scale.ui.activity.WeighbridgesActivity
import net.pelsator.module.scale.ui.fragment.AllDataFragment
import net.pelsator.module.tower.ui.activity.TowersActivity
import net.pelsator.module.passage.ui.activity.PassageActivity
import net.pelsator.module.vehicle.ui.activity.VehiclesActivity
import net.pelsator.module.violation.ui.activity.ViolatesActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.openFromQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import net.pelsator.tab.tablayout.SlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The weighbridge, vehicle, passage, tower-crane and crane-violation jobs, each from its tile of the main
 * screen, against the stand-in server where the code calls one: alice in Riverside Tower (p-2001), synced.
 */
@RunWith(RobolectricTestRunner::class)
class SiteJobsTest {

    /**
     * A rule instance is made for each test, so every test starts against a server of its own.
     */
    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before every test, so each test begins signed in and synced, and with the project
        // chosen.
        aliceInRiversideTower("/project/sync")
    }

    @Test
    fun theWeighbridgeShowsAllWeighingsOfTheProject() {
        // The returned activity is the one the tile started, typed as the expected class.
        val activity = openFromQualityTile("Weighbridge", WeighbridgesActivity::class.java)
        // Fragments are read through the platform's deprecated fragment manager. single() fails
        // the test if the screen holds no AllDataFragment or more than one.
        @Suppress("DEPRECATION")
        val all = activity.fragmentManager.fragments.filterIsInstance<AllDataFragment>().single()
        val list = all.view!!.findViewById<RecyclerView>(R.id.scale_rv_list)
        // The adapter may still be null before the first load, so a missing adapter counts as zero
        // rows. The list is ready once it holds all three weighings.
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        assertShows(activity.findViewById<SlidingTabLayout>(R.id.scale_tab_container).getTitleView(1))
        // Comparing sets means the order of the rows does not matter, but any missing, extra or
        // different plate makes the test fail.
        assertEquals(setOf("沪A12345", "沪B67890", "苏E24680"), rowsOf(list).map { it.findViewById<TextView>(R.id.scale_vehicle_tv_carnum).text.toString() }.toSet())
    }

    @Test
    fun vehicleStatisticsCountTheProjectsVehicles() {
        val activity = openFromQualityTile("Weighbridge", CarStatisticActivity::class.java, 1)
        @Suppress("DEPRECATION")
        val car = activity.fragmentManager.fragments.filterIsInstance<CarFragment>().single()
        val arrived = car.view!!.findViewById<TextView>(R.id.scale_all_car_in)
        waitFor { arrived.text.isNotEmpty() }
        // The expected text is built from the same format string the screen uses, filled with "3".
        // A change of wording in the resource therefore does not break the test.
        assertEquals(String.format(activity.getString(R.string.scale_all_car_in), "3"), arrived.text.toString())
    }

    @Test
    fun vehiclesAndTheirRecordsOpenOnTheirTabsAndShowWhatThePresenterGives() {
        val activity = openFromQualityTile("Vehicles", VehiclesActivity::class.java)
        assertEquals(listOf("Vehicles", "Records"), tabs(activity))
        waitFor { activity.findViewById<View>(R.id.vehicle_ev_vehicle).visibility == View.VISIBLE }
    }

    @Test
    fun passagesOpenOnMonitorAndStatus() {
        val activity = openFromQualityTile("通道管理", PassageActivity::class.java)
        assertEquals(listOf("Monitor", "Status"), tabs(activity))
        waitFor { activity.findViewById<View>(R.id.vehicle_ev_passages).visibility == View.VISIBLE }
    }

    @Test
    fun towerCranesOpenOnBaseAndRunInformation() {
        val activity = openFromQualityTile("塔吊管理", TowersActivity::class.java)
        assertEquals(listOf("Base information", "Run information"), tabs(activity))
        waitFor { activity.findViewById<View>(R.id.tower_ev_tower).visibility == View.VISIBLE }
    }

    @Test
    fun craneViolationsOpenOnViolationsAndAlarms() {
        val activity = openFromQualityTile("塔吊违规管理", ViolatesActivity::class.java)
        assertEquals(listOf("Violations", "Alarms"), tabs(activity))
        waitFor { activity.findViewById<View>(R.id.tower_ev_violation).visibility == View.VISIBLE }
    }

    /**
     * Drains pending work first, so the tab strip has its titles. Then it checks that the second
     * title is on screen and returns the first two titles. A screen with a third tab would still
     * pass.
     */
    private fun tabs(activity: Activity): List<String> {
        idle()
        val tabs = activity.findViewById<SlidingTabLayout>(R.id.tab_container)
        assertShows(tabs.getTitleView(1))
        return (0 until 2).map { tabs.getTitleView(it).text.toString() }
    }
}
