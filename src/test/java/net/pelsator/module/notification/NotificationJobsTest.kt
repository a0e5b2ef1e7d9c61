/*
 * Tests the message centre under Robolectric, with alice signed in to Riverside Tower before each
 * test. Screens are opened the way the app opens them: an ARouter navigation leaves a start intent
 * on the application shadow, and Robolectric builds the activity from that intent. The helpers
 * reduce the visible rows to their texts and their unread dots, so assertions compare plain string
 * lists. The tests cover loading, the unread-only filter (including a tap before the first
 * answer), opening a message online and offline, marking all read through the menu dialog,
 * deleting with and without network, and how the push provider routes two push types.
 */
package net.pelsator.module.notification

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.INotificationProvider
import net.pelsator.lib.ui.YZDot
import net.pelsator.module.notification.ui.activity.NotificationActivity
import net.pelsator.module.user.user.ui.activity.ApprovalRequestJoinProjectActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The message centre behind the home screen's bell, against the stand-in server: alice's messages
 * in the chosen project (Riverside Tower), read, filtered, opened, marked read and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        aliceInRiversideTower()
    }

    /** Opens the message list the way the home screen's bell does. */
    private fun openFromBell(): NotificationActivity {
        // Under Robolectric this only records a start intent. The next line takes that intent from
        // the application shadow.
        ARouter.getInstance().build("/notification/list/activity").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The route is checked to resolve to NotificationActivity, then the activity is built from
        // the same intent so any extras set by the route reach it.
        assertEquals(NotificationActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
    }

    /** The list once the first load has come in. */
    private fun loaded(): NotificationActivity {
        val activity = openFromBell()
        // The seed holds two messages for alice in this project, so two rows mark the end of the
        // first load.
        waitFor { rows(activity).size == 2 }
        return activity
    }

    private fun rows(activity: NotificationActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.notification_rv_notifications)
        val rows = rowsOf(list)
        // A hidden list counts as no rows, so rows still attached under a hidden list are never
        // read as content.
        return if (list.visibility == View.VISIBLE) rows else emptyList()
    }

    private fun messages(activity: NotificationActivity) =
            rows(activity).map { it.findViewById<TextView>(R.id.notification_tv_message_notification).text.toString() }

    /**
     * A row counts as unread when its YZDot is visible. The result is those rows' texts, in list
     * order.
     */
    private fun unread(activity: NotificationActivity) = rows(activity)
            .filter { it.findViewById<YZDot>(R.id.notification_dot_message_notification).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.notification_tv_message_notification).text.toString() }

    @Test
    fun theBellOpensTheUsersMessagesInTheChosenProject() {
        val activity = loaded()
        assertEquals(listOf("Erin Wu asks to join Riverside Tower", "Your invitation to Bob Li was accepted"), messages(activity))
        // Of the two messages, only the join request is unread.
        assertEquals(listOf("Erin Wu asks to join Riverside Tower"), unread(activity))
    }

    @Test
    fun unreadOnlyFilterHidesReadMessagesUntilTurnedOff() {
        val activity = loaded()
        val unreadOnly = activity.findViewById<View>(R.id.notification_ll_only_read)
        // The first click turns the filter on and hides the read invitation. The second click
        // turns it off, and both messages return.
        unreadOnly.performClick()
        assertEquals(listOf("Erin Wu asks to join Riverside Tower"), messages(activity))
        unreadOnly.performClick()
        assertEquals(2, messages(activity).size)
    }

    @Test
    fun unreadOnlyTappedBeforeTheListCameAppliesToIt() {
        // The server answers only once the store is let go.
        val activity = synchronized(server.store) {
            // The filter is turned on inside the block, before any row exists. The test then
            // checks that rows arriving afterwards are already filtered.
            openFromBell().also { it.findViewById<View>(R.id.notification_ll_only_read).performClick() }
        }
        waitFor { rows(activity).isNotEmpty() }
        assertEquals(listOf("Erin Wu asks to join Riverside Tower"), messages(activity))
    }

    @Test
    fun openingAMessageMarksItReadAndOpensItsRecord() {
        val activity = loaded()
        val message = messages(activity)[0]
        // The click goes to the swipe item's content view, because the same row also holds the
        // delete button.
        rows(activity)[0].findViewById<View>(R.id.swip_item_content_view_ll).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ApprovalRequestJoinProjectActivity::class.java.name, opened.component!!.className)
        // The extra carries "rq-1", the id of the join request the message refers to.
        assertEquals("rq-1", opened.getStringExtra("MEMBER_REQUEST_ID"))
        // The record is the request of the person the message names.
        val requester = Robolectric.buildActivity(ApprovalRequestJoinProjectActivity::class.java, opened).setup().get()
                .findViewById<TextView>(R.id.user_tv_nick_name)
        waitFor { requester.text.isNotEmpty() }
        // The message text is the requester's nickname followed by this fixed phrase, so both
        // screens name the same person.
        assertEquals(message, requester.text.toString() + " asks to join Riverside Tower")
        // The server keeps it read: the list reloads without the unread mark.
        waitFor { unread(activity).isEmpty() }
        // Marking a message read keeps it in the list: both rows remain.
        assertEquals(2, messages(activity).size)
    }

    @Test
    fun offlineAMessageOpensButStaysUnread() {
        val activity = loaded()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info is saved so it can be put back after the offline step.
        val online = manager.activeNetworkInfo
        // A null active network makes code that asks ConnectivityManager see the device as
        // offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        rows(activity)[0].findViewById<View>(R.id.swip_item_content_view_ll).performClick()
        // The record still opens while offline; only the read request stays unsent.
        assertEquals(ApprovalRequestJoinProjectActivity::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Back online, a reload shows it still unread: no read request went out.
        shadowOf(manager).setActiveNetworkInfo(online)
        // syncNotification reloads the list. Waiting for the refresh spinner to stop ensures the
        // unread check reads the reloaded rows.
        activity.syncNotification()
        waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.notification_srl_notifications).isRefreshing }
        assertEquals(listOf("Erin Wu asks to join Riverside Tower"), unread(activity))
    }

    @Test
    fun markAllReadFromTheMenu() {
        val activity = loaded()
        val more = ArrayList<View>()
        fun walk(view: View) {
            // The "more" icon is found by the drawable resource it was created from, walking the
            // whole decor view tree.
            if (view is ImageView && view.drawable != null && shadowOf(view.drawable).createdFromResId == R.drawable.base_ic_nav_more) more.add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        // single() fails unless exactly one view shows that icon.
        more.single().performClick()
        // The menu opens as a dialog with a list. choose() taps the row whose text is the "all
        // read" string.
        choose(ShadowDialog.getLatestDialog(), activity.getString(R.string.notification_text_all_read))
        waitFor { unread(activity).isEmpty() }
        // Marking all read only clears the dots; both messages stay.
        assertEquals(2, messages(activity).size)
    }

    @Test
    fun deletingAMessageAsksFirstThenRemovesIt() {
        val activity = loaded()
        rows(activity)[0].findViewById<View>(R.id.swipe_item_delete_tv).performClick()
        // Deletion asks first in a hint dialog, and its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_hint_tv_positive).performClick()
        waitFor { rows(activity).size == 1 }
        assertEquals(listOf("Your invitation to Bob Li was accepted"), messages(activity))
    }

    @Test
    fun offlineADeletedMessageStaysAndTheFailureIsShown() {
        val activity = loaded()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        rows(activity)[0].findViewById<View>(R.id.swipe_item_delete_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_hint_tv_positive).performClick()
        // A failed delete shows the base_delete_fail toast and leaves both rows in place.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.base_delete_fail) }
        assertEquals(2, messages(activity).size)
    }

    @Test
    fun aPushMessageOpensItsRecordUnlessItOnlyTellsAnOutcome() {
        // The provider is found by its ARouter path and cast to INotificationProvider.
        val provider = ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider
        val app = RuntimeEnvironment.getApplication()
        provider.navigationToNotificationDetailWithCheckProject(app,
                """{"type":"member_request_pass","rId":"rq-0","category":"default","projectId":"p-2001"}""")
        // A "member_request_pass" push only reports an outcome, so no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
        provider.navigationToNotificationDetailWithCheckProject(app,
                """{"type":"member_request_create","rId":"rq-1","category":"default","projectId":"p-2001"}""")
        // A "member_request_create" push for the same project opens the approval screen, passing
        // its rId as MEMBER_REQUEST_ID.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ApprovalRequestJoinProjectActivity::class.java.name, opened.component!!.className)
        assertEquals("rq-1", opened.getStringExtra("MEMBER_REQUEST_ID"))
    }

    private fun choose(dialog: Dialog, name: String) {
        val list = dialog.findViewById<RecyclerView>(R.id.yz_rv_bottom)
        // single() fails unless exactly one row in the dialog's list carries the given name.
        rowsOf(list, 2000).single { it.findViewById<TextView>(R.id.select_dialog_item_tv_name).text == name }.performClick()
    }
}
