package net.pelsator.module.todo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.todo.ui.activity.TodosActivity
import net.pelsator.module.user.user.ui.activity.ApprovalRequestJoinProjectActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.chooseRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The home card's way into the to-do list, against the stand-in server, behind the project picker. */
@RunWith(RobolectricTestRunner::class)
class TodosActivityTest {

    @get:Rule
    val server = StandInServerRule()

    /** Logs in, and leaves the user and the chosen project in the app's cache as the picker does. */
    private fun enterAs(name: String, password: String, userId: String, sync: String? = null): ActivityController<TodosActivity> {
        signInAs(name, password, userId)
        chooseRiversideTower()
        if (sync != null) (ARouter.getInstance().build(sync).navigation() as ISyncProvider).sync().toBlocking().first()
        return Robolectric.buildActivity(TodosActivity::class.java, TodosActivity.enter(RuntimeEnvironment.getApplication())).setup()
    }

    @Test
    fun listShowsTheChosenProjectsTodosOldestFirstAndOpensTheLinkedRecord() {
        // The project's modules synced, as the main screen has them before its home card opens the list.
        val activity = enterAs("alice", "alice-2020", "u-1001", "/project/sync").get()
        val list = activity.findViewById<RecyclerView>(R.id.todo_rv_todos)
        waitFor { list.adapter!!.itemCount > 0 && !activity.findViewById<SwipeRefreshLayout>(R.id.todo_srl_todos).isRefreshing }
        idle()
        val rows = rowsOf(list)
        assertEquals(listOf("Dan Wu asks to join Riverside Tower", "Check the scaffold on level 12", "Approve the concrete pour form", "Erin Wu asks to join Riverside Tower"),
                rows.map { it.findViewById<TextView>(R.id.todo_tv_item_task_name).text.toString() })
        // Only the to-dos past their deadline say how late they are.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.todo_tv_item_task_delay).visibility })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.todo_ev_todos).visibility)

        // Tapping a to-do opens the record it stands for, by its function's route and key.
        rows[0].performClick()
        idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("net.pelsator.module.user.user.ui.activity.ApprovalRequestJoinProjectActivity", opened.component!!.className)
        assertEquals("rq-4", opened.getStringExtra("MEMBER_REQUEST_ID"))
        // The record is the request of the person the to-do names.
        val requester = Robolectric.buildActivity(ApprovalRequestJoinProjectActivity::class.java, opened).setup().get().findViewById<TextView>(R.id.user_tv_nick_name)
        waitFor { requester.text.isNotEmpty() }
        assertEquals("Dan Wu", requester.text.toString())
    }

    @Test
    fun aUserWithNoTodosSeesTheEmptyView() {
        val activity = enterAs("bob", "bob-2021", "u-1002").get()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.todo_srl_todos)
        waitFor { !refresh.isRefreshing }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.todo_ev_todos).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.todo_rv_todos).visibility)
    }

    @Test
    fun aFailedReloadStopsTheSpinnerAndKeepsTheShownTodos() {
        val controller = enterAs("alice", "alice-2020", "u-1001")
        val list = controller.get().findViewById<RecyclerView>(R.id.todo_rv_todos)
        val refresh = controller.get().findViewById<SwipeRefreshLayout>(R.id.todo_srl_todos)
        waitFor { list.adapter!!.itemCount == 2 && !refresh.isRefreshing }
        // The server goes away; coming back to the screen reloads, and the reload fails.
        controller.pause().resume()
        assertEquals(true, refresh.isRefreshing)
        waitFor { !refresh.isRefreshing }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
