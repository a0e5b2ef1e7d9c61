/*
 * Drives the staff screens through Robolectric: each test builds an activity from the intent the
 * previous screen started, then checks the rows, labels and toasts that screen settles on. The
 * server rule wraps every test, and signIn runs before each one, so every test starts signed in
 * with a project already chosen. Navigation is never really launched. A click or router call
 * records an intent, which started() or shadowOf(...).nextStartedActivity takes off its queue and
 * hands to Robolectric.buildActivity. Results from screens opened for a result are passed back by
 * hand with receiveResult. Most asserts follow a waitFor on an item count or a text, because lists
 * and labels are not yet filled when setup() returns.
 */
package net.pelsator.module.staff

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import net.pelsator.lib.ui.multipletextview.YZMultipleTextViewGroup
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.staff.ui.activity.AttendStatsChildActivity
import net.pelsator.module.staff.ui.activity.ViolationSelectTypeActivity
import net.pelsator.testing.nextStarted
import net.pelsator.testing.settle
import net.pelsator.testing.signInAs
import net.pelsator.testing.tapText
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.BarChart
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.staff.model.api.StaffApi
import net.pelsator.module.staff.ui.activity.AttendStatsActivity
import net.pelsator.module.staff.ui.activity.AttendUpdateActivity
import net.pelsator.module.staff.ui.activity.AttendanceDetailActivity
import net.pelsator.module.staff.ui.activity.AttendanceManageActivity
import net.pelsator.module.staff.ui.activity.StaffDetailActivity
import net.pelsator.module.staff.ui.activity.StaffsActivity
import net.pelsator.module.staff.ui.activity.ViolationCreateActivity
import net.pelsator.module.staff.ui.activity.ViolationDetailActivity
import net.pelsator.module.staff.ui.activity.ViolationManageActivity
import net.pelsator.module.staff.ui.fragment.AttendStatsFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.openFromQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The staff jobs (staff lists and details, attendance, violations) against the stand-in server, behind
 * the project picker: alice logged in, Riverside Tower (p-2001) chosen and synced as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class StaffJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before every test, so the test that switches user still starts from this signed-in
        // state and changes it afterwards.
        aliceInRiversideTower("/project/sync")
    }

    @Test
    fun aScannedStaffCodeOpensTheListAndAPersonsDetail() {
        // The scanner's way: /staff/list with the ids the code names.
        ARouter.getInstance().build("/staff/list").withStringArrayList("KEY_STAFF_ID_LIST", arrayListOf("st-1", "st-2")).navigation()
        // Router navigation from the test starts the activity on the application context, and
        // started() takes that intent off the application's queue. It must run right after
        // navigation() and before any other start.
        val list = Robolectric.buildActivity(StaffsActivity::class.java, started()).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.staff_rv_list)
        // The route carried two ids, so the list must reach exactly two rows. The title is checked
        // after this wait so it sees the loaded screen.
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        assertShows(list.findViewById(R.id.staff_tv_list_title))
        // texts reads the same view id from every row rowsOf returns, so these lists pair with the
        // rows by position.
        assertEquals(listOf("Wang Lei", "Liu Fang"), texts(rows, R.id.staff_tv_name))
        assertEquals(listOf("Steel fixing team", "Scaffolding subcontractor"), texts(rows, R.id.staff_tv_staff_unit))

        // Index 1 is the second row. The name assert below confirms which person the click opened.
        rowsOf(rows)[1].performClick()
        // shadowOf(list) reads intents started by the list activity itself, while started() reads
        // the application's queue.
        val detail = Robolectric.buildActivity(StaffDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val name = detail.findViewById<TextView>(R.id.staff_tv_name)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Liu Fang", name.text.toString())
        assertEquals("Scaffolder", detail.findViewById<TextView>(R.id.staff_tv_staff_craft).text.toString())
        val history = detail.findViewById<RecyclerView>(R.id.staff_rv_vio_history_record)
        // The person's history must hold one record. idle() then lets it lay out, because an item
        // count alone does not show that rows were drawn.
        waitFor { (history.adapter?.itemCount ?: 0) == 1 }
        idle()
        assertTrue(history.childCount > 0 && history.height > 0)
    }

    @Test
    fun theViolationTileListsTheRecordsNewestFirstAndOpensOne() {
        // The helper opens the tile with this label and returns the screen it starts as the given
        // class.
        val activity = openFromQualityTile("Violations", ViolationManageActivity::class.java)
        val rows = activity.findViewById<RecyclerView>(R.id.staff_rv_vio)
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        // Besides drawn rows, this pins the list as the direct child of a SwipeRefreshLayout.
        assertTrue(rows.childCount > 0 && rows.height > 0 && rows.parent is SwipeRefreshLayout)
        // Newest first: the second row holds the older record, which the click below opens.
        assertEquals(listOf("Liu Fang", "Wang Lei"), texts(rows, R.id.staff_tv_violation_people))

        rowsOf(rows)[1].performClick()
        val detail = Robolectric.buildActivity(ViolationDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val explain = detail.findViewById<YZLabelEditTextLayout>(R.id.staff_label_explain)
        waitFor { explain.text.isNotEmpty() }
        assertShows(explain)
        assertEquals("Worked on the level 9 deck without a helmet.", explain.text.toString())
        val history = detail.findViewById<RecyclerView>(R.id.staff_rv_vio_history_record)
        waitFor { (history.adapter?.itemCount ?: 0) > 0 }
        idle()
        assertTrue(history.childCount > 0 && history.height > 0)
    }

    @Test
    fun aViolationIsReportedForAPersonAndAnEmptyDescriptionIsRefused() {
        // Opens the person straight from getCallingIntent with an id, skipping the list.
        val detail = Robolectric.buildActivity(StaffDetailActivity::class.java,
                StaffDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "st-3")).setup().get()
        val name = detail.findViewById<TextView>(R.id.staff_tv_name)
        // The create button shows once the person and the create right (a separate event) are in.
        val report = detail.findViewById<View>(R.id.staff_ll_bottom_button_create_vio)
        // Name and create right arrive as separate events in either order. Waiting on all three
        // conditions together keeps the check from seeing the button before the right lands.
        waitFor { name.text.isNotEmpty() && report.isShown && report.height > 0 }
        assertShows(report)
        // Same view as report, clicked to start the create screen for this person.
        detail.findViewById<View>(R.id.staff_ll_bottom_button_create_vio).performClick()
        val create = Robolectric.buildActivity(ViolationCreateActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idle()
        // The create screen reuses the id for its submit button, so it is looked up in create, not
        // detail.
        val submit = create.findViewById<View>(R.id.staff_ll_bottom_button_create_vio)
        assertShows(submit)
        // With nothing filled, submitting must only toast the required-field message and leave the
        // screen open.
        submit.performClick()
        assertEquals(create.getString(R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)

        // The type picker: a tapped item is chosen and comes back to the report.
        assertShows(create.findViewById<View>(R.id.staff_label_vio_type).findViewById(R.id.ui_tv_label_title))
        create.findViewById<View>(R.id.staff_label_vio_type).performClick()
        // Taken from the for-result queue so its intent can be matched in receiveResult below.
        val opened = shadowOf(create).nextStartedActivityForResult
        // The picker's rows are groups, each with an inner list of types.
        val types = Robolectric.buildActivity(ViolationSelectTypeActivity::class.java, opened.intent).setup().get()
        val typeRows = types.findViewById<RecyclerView>(R.id.staff_rv_type)
        waitFor { (typeRows.adapter?.itemCount ?: 0) == 2 }
        // Flattening every group's inner rows lets single() find the label. It fails if the label
        // is missing or appears twice.
        rowsOf(typeRows).flatMap { rowsOf(it.findViewById<RecyclerView>(R.id.staff_rv_vio_child)) }
                .single { it.findViewById<TextView>(R.id.staff_tv_vio_type_content).text.toString() == "No helmet" }.performClick()
        assertShows(types.findViewById(R.id.staff_ll_select_type_sure))
        types.findViewById<View>(R.id.staff_ll_select_type_sure).performClick()
        // Feeds the picker's own result code and data back as a return would. Without this the
        // create screen never sees the choice.
        shadowOf(create).receiveResult(opened.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)
        // The group keeps ids, not labels: the picked label must map to this id.
        assertEquals(listOf("vi-1"), create.findViewById<YZMultipleTextViewGroup>(R.id.staff_tvg_vio_type).dataIds)

        create.findViewById<YZLabelEditTextLayout>(R.id.staff_label_explain).setEditContent("Smoking next to the cable drums.")
        // Read before submitting, because this label's value is what gets sent and what the detail
        // must show later.
        val occurred = create.findViewById<YZLabel>(R.id.staff_vio_date).rightText
        submit.performClick()
        // Success finishes the screen, and only then is the success toast checked.
        waitFor { create.isFinishing }
        assertEquals(create.getString(R.string.staff_violation_create_success), ShadowToast.getTextOfLatestToast())
        val list = Robolectric.buildActivity(ViolationManageActivity::class.java,
                ViolationManageActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.staff_rv_vio)
        // The two earlier records plus the new one.
        waitFor { (rows.adapter?.itemCount ?: 0) == 3 }
        // The new record sorts first, in keeping with newest-first order.
        assertEquals("Chen Yu", texts(rows, R.id.staff_tv_violation_people)[0])
        // Its detail shows the time it was reported for ("yyyy-MM-dd HH:mm" as sent), kept as that instant.
        rowsOf(rows)[0].performClick()
        val shown = Robolectric.buildActivity(ViolationDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val date = shown.findViewById<YZLabel>(R.id.staff_vio_date)
        waitFor { date.rightText.isNotEmpty() }
        // The sent label, of the form "yyyy-MM-dd HH:mm", becomes "yyyy-MM-ddTHH:mm:00.000Z" by
        // swapping the space for T and appending seconds and Z. It is then formatted as the detail
        // formats server times, so the minute must survive the round trip unchanged.
        assertEquals(YZDateUtils.formatGMTWithMinute(occurred.replace(" ", "T") + ":00.000Z"), date.rightText)
    }

    @Test
    fun attendanceOfTheMonthOpensADayAndKeepsAnEditedRemark() {
        val manage = openFromQualityTile("Attendance", AttendanceManageActivity::class.java)
        val rows = manage.findViewById<RecyclerView>(R.id.staff_rv_attnd_list)
        // Three people have attendance this month.
        waitFor { (rows.adapter?.itemCount ?: 0) == 3 }
        assertTrue(rows.childCount > 0 && rows.height > 0 && rows.parent is SwipeRefreshLayout)
        assertEquals(listOf("Wang Lei", "Liu Fang", "Chen Yu"), texts(rows, R.id.staff_tv_attnd_name))

        rowsOf(rows)[1].performClick()
        val detail = Robolectric.buildActivity(AttendanceDetailActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        val missing = detail.findViewById<TextView>(R.id.staff_tv_attnd_miss_num)
        // Compared as a string because it is read off a TextView. The second person's missing
        // count must be 1.
        waitFor { missing.text.toString() == "1" }

        // The remark screen as the day's update button opens it, with the record's id.
        ARouter.getInstance().build("/staff/attendance/update").withString("STAFF_ATTENDANCE_UPDATE_RECORD_ID", "ar-2").navigation()
        // Built from the application's queue, where the router call above put its intent.
        val update = Robolectric.buildActivity(AttendUpdateActivity::class.java, started()).setup().get()
        update.findViewById<YZLabelEditTextLayout>(R.id.staff_et_reason).setEditContent("Off sick, doctor's note handed in.")
        // textMenu finds the toolbar's confirm item by its label, since it is searched by text
        // rather than id.
        textMenu(update, update.getString(R.string.ui_sure)).performClick()
        waitFor { update.isFinishing }
        // Reads the records back through the app's own API, blocking on the first emission, to
        // confirm the server kept the edit. The query filter is a JSON string with the person's
        // id.
        val records = YZNetServer.getInstance().get(StaffApi::class.java).getAttndRecords("p-2001", "{\"staffId\":\"st-2\"}")
                .toBlocking().first().body()!!
        // Mapping to pairs checks remark and status of every record at once, and also that there
        // is exactly one record.
        assertEquals(listOf("Off sick, doctor's note handed in." to 1), records.map { it.remark to it.status })
    }

    @Test
    fun theCreateRightArrivingAfterThePersonShowsTheCreateButton() {
        // Bob, a member, has no create right: the person shows without the button.
        signInAs("bob", "bob-2021", "u-1002")
        val detail = Robolectric.buildActivity(StaffDetailActivity::class.java,
                StaffDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "st-3")).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.staff_tv_name).text.isNotEmpty() }
        // The fixed settle gives a late right time to arrive, so GONE is not just the state before
        // it arrived.
        settle(500)
        val create = detail.findViewById<View>(R.id.staff_ll_bottom_button_create_vio)
        assertEquals(View.GONE, create.visibility)
        // Alice, an admin: her right, asked as the screen asks it, comes after the person.
        signInAs("alice", "alice-2020", "u-1001")
        // Asks for the right with the same arguments the screen uses. The already open screen must
        // react to this later event.
        AuthControlCenter.requestModuleAuth("violation", "/api/v1/", "personnel-service/", "default", AuthEnum.AUTH_CREATE)
        waitFor { create.visibility == View.VISIBLE }
    }

    @Test
    fun attendanceStatisticsChartTheTopUnitsOfTheDayAndKeepThemAfterAUnitsDetail() {
        val stats = openFromQualityTile("Attendance statistics", AttendStatsActivity::class.java)
        // stats.fragmentManager is the platform FragmentManager, deprecated, hence the
        // suppression. The fragment is therefore found among platform fragments, not AndroidX
        // ones.
        @Suppress("DEPRECATION")
        val byUnit = stats.fragmentManager.fragments.filterIsInstance<AttendStatsFragment>().first()
        // The chart is read from the fragment's view, which must already exist here, or the !!
        // throws.
        val chart = byUnit.view!!.findViewById<BarChart>(R.id.stats_bar_chart_histogram)
        // Two top units have records today: the main contractor's crew (with its steel fixing team) and the
        // scaffolding subcontractor.
        waitFor { chart.barData?.entryCount == 2 && chart.barData.getDataSetByIndex(0).values.all { it.y > 0 } }

        // The crew's detail opens its sub-units; the tab, loaded again for a picked day, still charts the top units.
        val details = byUnit.view!!.findViewById<ViewGroup>(R.id.stats_bar_chart_bottom_detail_ll)
        // Child 1 must be shown. Every child is then clicked, and only the started activity is
        // checked, so which child starts it does not matter.
        assertShows(details.getChildAt(1))
        (0 until details.childCount).forEach { details.getChildAt(it).performClick() }
        // nextStarted reads what the stats screen started, which must be the sub-unit screen.
        assertEquals(AttendStatsChildActivity::class.java.name, nextStarted(stats).component!!.className)
        assertShows(byUnit.view!!.findViewById(R.id.stats_tlv_attnd_date))
        // Opens the date dialog, and accepting with the platform OK label reloads the tab for the
        // picked day.
        byUnit.view!!.findViewById<View>(R.id.stats_tlv_attnd_date).performClick()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, stats.getString(android.R.string.ok))
        // The reload gives no flag to wait on, so a fixed settle comes before the count check.
        settle(1000)
        // After the reload the chart still has two entries, the same top units.
        assertEquals(2, chart.barData?.entryCount)
    }

    /** The toolbar's text menu with this text. */
    private fun textMenu(activity: Activity, text: String): View {
        // Collects the view and all its descendants depth-first, recursing only into ViewGroups.
        fun walk(view: View): List<View> = listOf(view) +
                (if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        // single() fails on no match or on several, so the label must be unique among every
        // TextView in the window.
        return walk(activity.window.decorView).single { it is TextView && it.text.toString() == text }
    }

    /**
     * Each call consumes one entry from the application's started-activity queue.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * One string per row, in row order, taken from the view with the given id.
     */
    private fun texts(list: RecyclerView, id: Int) = rowsOf(list).map { it.findViewById<TextView>(id).text.toString() }
}
