package net.pelsator.module.meeting

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.pelsator.module.meeting.ui.activity.MeetingActivity
import net.pelsator.module.meeting.ui.activity.MeetingDetailActivity
import net.pelsator.module.meeting.ui.activity.MeetingProcessActivity
import net.pelsator.module.meeting.ui.activity.MeetingRecordActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Nothing in the app opens the meeting screens; started by their intents they show the chosen
 * project's meetings and a meeting's process from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingScreensTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before each test, so the screens load the chosen project's meetings.
        aliceInRiversideTower()
    }

    @Test
    fun theMeetingsOfTheProjectOpenTheirDetailAndTheProcessShowsItsSteps() {
        val app = RuntimeEnvironment.getApplication()
        // Built from a bare intent with no extras, so the list depends only on the cached project.
        val meetings = Robolectric.buildActivity(MeetingActivity::class.java, Intent(app, MeetingActivity::class.java)).setup().get()
        val list = meetings.findViewById<RecyclerView>(R.id.meeting_rv_sheet_documents)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val rows = rowsOf(list)
        // Each row's title and number are paired and checked in their listed order.
        assertEquals(listOf("Weekly site coordination" to "HY-001", "Safety briefing" to "HY-002"),
                rows.map { it.findViewById<TextView>(R.id.meeting_tv_title).text.toString() to it.findViewById<TextView>(R.id.meeting_tv_number).text.toString() })
        assertEquals("Alice Chen", rows[0].findViewById<TextView>(R.id.meeting_tv_user_name).text.toString())
        rows[0].performClick()
        val opened = shadowOf(meetings).nextStartedActivity
        assertEquals(MeetingDetailActivity::class.java.name, opened.component!!.className)
        // Clicking the first row passes its meeting id, "mt-1", to the detail screen.
        assertEquals("mt-1", opened.getStringExtra("id"))
        // The detail is only set up with that intent; nothing on it is asserted.
        Robolectric.buildActivity(MeetingDetailActivity::class.java, opened).setup()

        val process = Robolectric.buildActivity(MeetingProcessActivity::class.java,
                Intent(app, MeetingProcessActivity::class.java).putExtra("id", "mt-1")).setup().get()
        val steps = process.findViewById<RecyclerView>(R.id.meeting_rv_process)
        waitFor { (steps.adapter?.itemCount ?: 0) == 2 }
        // The process lists each signer with a status: alice has signed and bob is still waiting
        // to sign.
        assertEquals(listOf("Alice Chen" to "Signed", "Bob Li" to "Waiting to sign"),
                rowsOf(steps).map { it.findViewById<TextView>(R.id.meeting_tv_name).text.toString() to it.findViewById<TextView>(R.id.meeting_tv_status).text.toString() })
    }

    @Test
    fun pullingAMeetingsReadRecordsListsWhoReadIt() {
        val app = RuntimeEnvironment.getApplication()
        // The records screen gets only the id extra. Its refresh listener is fetched from
        // SwipeRefreshLayout's private mListener field by reflection, because setRefreshing does
        // not call the listener; the test breaks if the library renames that field.
        val records = Robolectric.buildActivity(MeetingRecordActivity::class.java,
                Intent(app, MeetingRecordActivity::class.java).putExtra("id", "mt-1")).setup().get()
        // The screen loads on a pull, which hands over to its refresh listener.
        val pull = records.findViewById<SwipeRefreshLayout>(R.id.meeting_srl_process)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val list = records.findViewById<RecyclerView>(R.id.meeting_rv_process)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // alice's row adds her read time to her name, while bob's row shows his name alone.
        assertEquals(listOf("Alice Chen read it 2024-11-05 10:10", "Bob Li"),
                rowsOf(list).map { it.findViewById<TextView>(R.id.meeting_tv_record_name).text.toString() })
    }
}
