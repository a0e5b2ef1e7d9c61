/*
 * Checks the monitoring-point screens under Robolectric. Each test first signs the user in through
 * the @Before method, then reads the data the server rule serves. The first test goes from the
 * manage screen's per-kind alarm counts to the kind's area list, then to a sensor's rows, and then
 * to the readings dialog. The second test builds the alarm screen directly from its calling intent
 * and searches through the toolbar's image menu. The third test binds the day adapter twice into
 * one holder to check that a reused row is cleared.
 */
package net.pelsator.module.monitorchart

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay
import net.pelsator.module.monitorchart.ui.activity.AlarmDetailActivity
import net.pelsator.module.monitorchart.ui.activity.MonitorChartAlarmActivity
import net.pelsator.module.monitorchart.ui.activity.MonitorChartManageActivity
import net.pelsator.module.monitorchart.ui.activity.MonitorChartSearchActivity
import net.pelsator.module.monitorchart.ui.adapter.AlarmDayDetailAdapter
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.openTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.started
import net.pelsator.testing.viewsUnder
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The monitoring points of Riverside Tower from its main screen: the alarm counts of each
 * sensor kind, the alarms of a kind, a sensor's alarms and its last three readings, and the search.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorChartJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // This runs before each test, so every screen below is opened as this user.
        signInAs("alice", "alice-2020", "u-1001")
    }

    @Test
    fun theAlarmsOfAKindLeadToASensorsLastReadings() {
        val manage = openTile(openRiversideTowerMainScreen(), "Monitoring points") as MonitorChartManageActivity
        val settlement = manage.findViewById<TextView>(R.id.monitorchart_manage_tv_settlement_count)
        // The counts are filled after the load answers. The test waits for the settlement count to
        // become visible before it reads the three counts together, so it does not read the
        // layout's initial text.
        waitFor { settlement.visibility == View.VISIBLE }
        // Settlement: 2 + 1 points in alarm; inclinometers 1; water level 3; no stress alarm in this project.
        assertEquals(listOf("3", "1", "3"), listOf(R.id.monitorchart_manage_tv_settlement_count, R.id.monitorchart_manage_tv_survey_count,
                R.id.monitorchart_manage_tv_water_level_count).map { manage.findViewById<TextView>(it).text.toString() })
        // A kind with no alarm has its count view hidden instead of showing zero.
        assertEquals(View.GONE, manage.findViewById<View>(R.id.monitorchart_manage_tv_stress_count).visibility)

        manage.findViewById<View>(R.id.monitorchart_ll_settlement).performClick()
        // started(manage) gives the activity the click started. The cast fails if the tile led to
        // another screen.
        val alarms = started(manage) as MonitorChartAlarmActivity
        val list = alarms.findViewById<RecyclerView>(R.id.monitorchart_rcy_alarm)
        // Two rows match the two settlement areas in alarm, so the wait ends only when both have
        // arrived. The name check then reads the laid-out rows in adapter order.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("North pit", "South pit"), names(list, R.id.monitorchart_tv_alarm_name))

        // Row 0 is "North pit", the area holding two of the three settlement points in alarm.
        rowsOf(list)[0].performClick()
        val detail = started(alarms) as AlarmDetailActivity
        val sensors = detail.findViewById<RecyclerView>(R.id.monitorchart_rcy_detail)
        waitFor { (sensors.adapter?.itemCount ?: 0) == 2 }
        val rows = rowsOf(sensors)
        assertEquals(listOf("CJ-01", "CJ-02"), rows.map { it.findViewById<TextView>(R.id.monitorchart_tv_point_name).text.toString() })

        // CJ-01 reads three values a day: its button shows them, a day a row.
        rows[0].findViewById<View>(R.id.monitorchart_ll_button).performClick()
        // The dialog appears only after the click's answer, so the test waits for it before
        // reading the day counts from the latest dialog.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("10.0", "11.0", "12.0"), listOf(R.id.monitorchart_tv_detail_day1_count, R.id.monitorchart_tv_detail_day2_count,
                R.id.monitorchart_tv_detail_day3_count).map { dialog.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun theSearchFindsTheAlarmsOfTheKindByAreaOrSensor() {
        openRiversideTowerMainScreen()
        // The alarm screen is started here from its calling intent with the kind string and an
        // empty list, not from the tile. The main screen is opened first anyway.
        val alarms = org.robolectric.Robolectric.buildActivity(MonitorChartAlarmActivity::class.java, MonitorChartAlarmActivity.getCallingIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "沉降类", java.util.ArrayList())).setup().get()
        // Lets pending main-looper work run, so the toolbar has its views before they are
        // searched.
        idle()
        // The bar's one image menu.
        viewsUnder(alarms.findViewById(R.id.toolbar)).filter { it is android.widget.ImageView && it.visibility == View.VISIBLE }.last().performClick()
        val search = started(alarms) as MonitorChartSearchActivity
        assertShows(search.findViewById(R.id.ui_action_tv_cancel))
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("south")
        // The query is sent on the IME search action. Setting the text alone starts no search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.monitorchart_rv_search_alarm)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        idle()
        // The list must have real laid-out rows and a height, not just adapter items.
        assertTrue(list.childCount > 0 && list.height > 0)
        // The lowercase query "south" yields exactly one area, "South pit".
        assertEquals(listOf("South pit"), names(list, R.id.monitorchart_tv_alarm_name))
    }

    @Test
    fun aReusedDayRowShowsNoValueOfAnEarlierRow() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val adapter = AlarmDayDetailAdapter(app)
        adapter.setData(true, false, "")
        // The first item fills the three day-1 values, and the second is an empty VoAlarmDay whose
        // binding must blank them.
        adapter.setObjectList(listOf(VoAlarmDay().apply { date1 = "2.5"; dateTotal1 = "0.4"; dateOverflow1 = "0.1" }, VoAlarmDay()))
        // A bare FrameLayout is the parent, so the holder is made without any RecyclerView.
        val row = adapter.onCreateViewHolder(android.widget.FrameLayout(app), 0)
        adapter.onBindViewHolder(row, 0)
        // Binding the empty item into the same holder is what a recycled row sees. If the adapter
        // skipped unset values, "2.5", "0.4" and "0.1" would still show.
        adapter.onBindViewHolder(row, 1)
        assertEquals(listOf("", "", ""), listOf(R.id.monitorchart_tv_total_var_date1, R.id.monitorchart_tv_date_total1,
                R.id.monitorchart_tv_date_overflow1).map { row.itemView.findViewById<TextView>(it).text.toString() })
    }

    /**
     * Reads the text of the given TextView in each laid-out row, in row order.
     */
    private fun names(list: RecyclerView, id: Int) = rowsOf(list).map { it.findViewById<TextView>(id).text.toString() }
}
