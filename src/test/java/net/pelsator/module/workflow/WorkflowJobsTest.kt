/*
 * Runs the approval flow of task-3 under Robolectric against the server rule. The task detail is
 * built with its process id, and its approval log and operation panel are found as fragments. An
 * operation button starts the handle or reject screen for a result, which is built from that
 * intent and committed through its menu text. After each commit, detail.getData() reloads the
 * task, and the test waits for the log's row count to change and the panel to hide. The remaining
 * tests send node taps to flow chart pages, and open a handle screen for a node that belongs to
 * another handler.
 */
package net.pelsator.module.workflow

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.task.ui.activity.TaskDetailActivity
import net.pelsator.module.workflow.ui.activity.WorkflowActivity
import net.pelsator.module.workflow.ui.activity.WorkflowHandleActivity
import net.pelsator.module.workflow.ui.activity.WorkflowRejectActivity
import net.pelsator.module.workflow.ui.activity.WorkflowRejectNodeSelectActivity
import net.pelsator.module.workflow.ui.fragment.WorkFlowFragment
import net.pelsator.module.workflow.ui.fragment.WorkflowApprovalLogFragment
import net.pelsator.module.workflow.ui.fragment.WorkflowOperationFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The approval path of a task against the stand-in server: task-3's process (bob checked it, alice approves) from
 * the operation panel of its detail, and its approval log.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // The organisation sync the app runs for the chosen project, so user ids have names.
        aliceInRiversideTower("/user/sync")
    }

    @Test
    fun theHandlerApprovesTheLastNodeAndTheLogShowsEveryStep() {
        val detail = openTask3()
        val log = logOf(detail)
        // Before acting, the log holds two rows, the first two of the four checked below.
        waitFor { log.adapter!!.itemCount == 2 }
        operation(detail, detail.getString(R.string.base_deal)).performClick()
        // Handle is started for a result, and the screen is built from that intent.
        val handle = Robolectric.buildActivity(WorkflowHandleActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        handle.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setEditContent("Approved, go ahead.")
        // The commit button is the toolbar's text item, found by its string.
        menu(handle, handle.getString(R.string.common_commit)).performClick()
        waitFor { handle.isFinishing }
        assertEquals(handle.getString(R.string.base_deal_success), ShadowToast.getTextOfLatestToast())

        // getData reloads the task so the log and the panel reflect the approval.
        detail.getData()
        // Started, checked, approved, completed; the operation panel is gone with the last node.
        waitFor { log.adapter!!.itemCount == 4 }
        // substringBefore(" the") keeps the text before the first " the", or the whole text when
        // there is none. Reject the Task back to Check would compare as Reject, and Started stays
        // as it is.
        assertEquals(listOf("Started", "Handle", "Handle", "Completed").map { it },
                rowsOf(log).map { it.findViewById<TextView>(R.id.workflow_tv_operation).text.toString().substringBefore(" the") })
        val panel = operationPanel(detail)
        // The panel is read again because each reload adds a fresh operation fragment; the last
        // one must hide.
        waitFor { panel.visibility == View.GONE }
    }

    @Test
    fun theHandlerRejectsBackToThePreviousNodeWhichGoesBackToItsHandler() {
        val detail = openTask3()
        val log = logOf(detail)
        waitFor { log.adapter!!.itemCount == 2 }
        operation(detail, detail.getString(R.string.base_reject)).performClick()
        val reject = Robolectric.buildActivity(WorkflowRejectActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        reject.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setEditContent("Two boards are loose.")
        val target = reject.findViewById<net.pelsator.lib.ui.YZLabel>(R.id.workflow_label_select_node)
        // The target defaults to the previous node, and the wait makes sure it has loaded before
        // the commit.
        waitFor { target.rightText == reject.getString(R.string.workflow_handle_reject_previous) }
        menu(reject, reject.getString(R.string.common_commit)).performClick()
        waitFor { reject.isFinishing }

        detail.getData()
        // The reload adds exactly one row, the rejection.
        waitFor { log.adapter!!.itemCount == 3 }
        assertEquals("Reject the Task back to Check", rowsOf(log)[2].findViewById<TextView>(R.id.workflow_tv_operation).text.toString())
        // The check is bob's again, so alice has nothing to handle.
        val panel = operationPanel(detail)
        waitFor { panel.visibility == View.GONE }
    }

    @Test
    fun theHandlerChoosesToRejectToTheStartWhichReturnsTheTaskToItsCreator() {
        val detail = openTask3()
        val log = logOf(detail)
        waitFor { log.adapter!!.itemCount == 2 }
        operation(detail, detail.getString(R.string.base_reject)).performClick()
        val reject = Robolectric.buildActivity(WorkflowRejectActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        val target = reject.findViewById<net.pelsator.lib.ui.YZLabel>(R.id.workflow_label_select_node)
        waitFor { target.rightText == reject.getString(R.string.workflow_handle_reject_previous) }
        // Tapping the target opens the node list for a result, offering previous and start in that
        // order.
        target.performClick()
        val opened = shadowOf(reject).nextStartedActivityForResult
        val nodes = Robolectric.buildActivity(WorkflowRejectNodeSelectActivity::class.java, opened.intent).setup().get()
        val list = nodes.findViewById<RecyclerView>(R.id.workflow_rv_reject_node)
        assertEquals(listOf(reject.getString(R.string.workflow_handle_reject_previous), reject.getString(R.string.workflow_handle_start)),
                rowsOf(list).map { it.findViewById<TextView>(R.id.base_tv_name).text.toString() })
        assertShows(rowsOf(list)[1].findViewById<View>(R.id.base_tv_name))
        rowsOf(list)[1].performClick()
        // The node picker's result goes to the reject screen, which then shows start as the
        // target.
        shadowOf(reject).receiveResult(opened.intent, shadowOf(nodes).resultCode, shadowOf(nodes).resultIntent)
        assertEquals(reject.getString(R.string.workflow_handle_start), target.rightText)
        menu(reject, reject.getString(R.string.common_commit)).performClick()
        waitFor { reject.isFinishing }

        detail.getData()
        waitFor { log.adapter!!.itemCount == 3 }
        assertEquals("Reject the Task back to the start", rowsOf(log)[2].findViewById<TextView>(R.id.workflow_tv_operation).text.toString())
    }

    @Test
    fun someoneWhoIsNotTheNodesHandlerIsRefused() {
        // wf-task-seed-1 is bob's check; alice handling it is refused by the server and the screen stays.
        val handle = Robolectric.buildActivity(WorkflowHandleActivity::class.java,
                WorkflowHandleActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "wf-task-seed-1", "task", null)).setup().get()
        menu(handle, handle.getString(R.string.common_commit)).performClick()
        // The wait is for the failure toast, and the screen must then still be open.
        waitFor { ShadowToast.getTextOfLatestToast() == handle.getString(R.string.base_deal_failure) }
        assertFalse(handle.isFinishing)
    }

    @Test
    fun theFlowChartOfATemplateOpensAnImportantNodesComments() {
        val chart = Robolectric.buildActivity(WorkflowActivity::class.java,
                WorkflowActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "wf-tpl-1", "task-3")).setup().get()
        // The page reports a tapped node by its view id; the Check node has bob's comment.
        waitFor {
            // The message is sent again on each poll until the node fragment appears, because the
            // chart page may not have loaded at the first call.
            chart.onMessage("v-check")
            idle()
            chart.supportFragmentManager.findFragmentByTag("node") != null
        }
    }

    @Test
    fun aFormsFlowChartPageOpensTheCommentsOfAnImportantNode() {
        val detail = Robolectric.buildActivity(SheetDetailActivity::class.java,
                SheetDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "form-1", "default")).setup().get()
        var chart: WorkFlowFragment? = null
        // Polls until the sheet detail holds exactly one WorkFlowFragment and that fragment has a
        // view.
        waitFor { chart = detail.fragmentManager.fragments.filterIsInstance<WorkFlowFragment>().singleOrNull(); chart?.view != null }
        // The page reports the tapped Check node (starred as important); bob's comment on it opens.
        waitFor { chart!!.onMessage("v-form-check"); idle(); chart!!.costContentImportanceNodeFragment?.view != null }
        // The wait above sends the node message again on each poll until the importance node
        // fragment has a view.
        val node = chart!!.costContentImportanceNodeFragment!!.view!!
        assertEquals("Check", node.findViewById<TextView>(R.id.workflow_tv_workflow_title).text.toString())
        val comments = node.findViewById<RecyclerView>(R.id.worklflow_rv_list_node)
        // The Check node has one comment row.
        waitFor { rowsOf(comments).size == 1 }
        assertEquals("Checked.", rowsOf(comments)[0].findViewById<TextView>(R.id.workflow_tv_content).text.toString())
    }

    private fun openTask3(): TaskDetailActivity {
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java,
                TaskDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "task-3", "wf-proc-seed-1")).setup().get()
        // The detail is returned only once an operation fragment is attached, since operation and
        // operationPanel look it up.
        waitFor { detail.fragmentManager.fragments.any { it is WorkflowOperationFragment } }
        return detail
    }

    private fun logOf(detail: Activity): RecyclerView {
        // single fails unless exactly one approval log fragment is attached.
        val log = detail.fragmentManager.fragments.single { it is WorkflowApprovalLogFragment }
        return log.view!!.findViewById(R.id.task_rv_approval_log)
    }

    private fun operationPanel(detail: Activity): ViewGroup =
            // Each load of the task puts a fresh operation panel in its container; the last one is shown.
            detail.fragmentManager.fragments.last { it is WorkflowOperationFragment }.view!!.findViewById(R.id.workflow_ll_operation)

    private fun operation(detail: Activity, text: String): View {
        val panel = operationPanel(detail)
        // Waits until the panel has a TextView child with the text and returns it; single fails if
        // two children share that text.
        waitFor { (0 until panel.childCount).any { (panel.getChildAt(it) as? TextView)?.text?.toString() == text } }
        return (0 until panel.childCount).map { panel.getChildAt(it) }.single { (it as? TextView)?.text?.toString() == text }
    }

    private fun menu(activity: Activity, text: String): View {
        fun walk(view: View): List<View> = (if (view is TextView && view.text.toString() == text) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        // idle first so the toolbar is built, then the first TextView anywhere in the window with
        // exactly this text is returned; first throws if there is none.
        idle()
        return walk(activity.window.decorView).first()
    }
}
