/*
 * Drives the task screens in Robolectric against seeded server data: the five task list pages and
 * their filter, creating a task through its approval workflow, the start and end date rules on the
 * create and edit screens, opening a task by its router link, sending feedback, a refused delete
 * and folding a responder's feedback. Each screen is built from the intent the screen before it
 * started. Results go back through receiveResult, or straight to a fragment's onActivityResult
 * where the picker is not built. Work that loads in the background is awaited with waitFor before
 * any assertion. The helpers at the end find the five list pages in a fixed order, read row names,
 * walk the approval template picker, and find toolbar actions by icon or by text.
 */
package net.pelsator.module.task

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.document.ui.activity.DocumentSelectActivity
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.event.TaskDetailRefreshEvent
import net.pelsator.module.task.ui.activity.TaskCreateActivity
import net.pelsator.module.task.ui.activity.TaskDetailActivity
import net.pelsator.module.task.ui.activity.TaskEditActivity
import net.pelsator.module.task.ui.activity.TaskFeedBackActivity
import net.pelsator.module.task.ui.activity.TasksActivity
import net.pelsator.module.task.ui.activity.TasksScreenActivity
import net.pelsator.module.task.ui.fragment.BaseTasksFragment
import net.pelsator.module.workflow.ui.SelectProcessTemplateActivity
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum
import net.pelsator.module.workflow.ui.activity.WorkflowProcessActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.countIoWork
import net.pelsator.testing.idle
import net.pelsator.testing.pickDate
import net.pelsator.testing.openTileOfCollaboration
import net.pelsator.testing.rowsOf
import net.pelsator.testing.settle
import net.pelsator.testing.signInAs
import net.pelsator.testing.tapText
import net.pelsator.testing.viewsUnder
import net.pelsator.testing.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The task jobs against the stand-in server, behind the project picker: alice logged in and Riverside Tower in the
 * app's cache. Seed: task-1 (alice's, not started), task-2 (bob's, finished, copied to alice), task-3 (bob's, its
 * approval at alice's node).
 */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // The organisation sync the app runs for the chosen project, so user ids have names.
        aliceInRiversideTower("/user/sync")
    }

    @Test
    fun theTasksTileOpensTheListsToExecuteExecutedCopiedMineAndAll() {
        val tasks = Robolectric.buildActivity(TasksActivity::class.java, openTileOfCollaboration("Tasks")).setup().get()
        // pages returns the five lists sorted by their type key, so the index order is fixed
        // whatever order the fragments were added in.
        val pages = pages(tasks)
        // Worked through the seed: page 0 (to execute) holds task-3, whose approval sits at the
        // user's node; pages 1 and 2 (executed, copied) both hold finished task-2; page 3 (mine)
        // holds task-1; page 4 (all) holds all three.
        waitFor { pages.map { it.adapter!!.itemCount } == listOf(1, 1, 1, 1, 3) }
        assertEquals(listOf(listOf("Scaffolding check on level 3"), listOf("Fix the site fence"), listOf("Fix the site fence"),
                listOf("Order rebar for level 6"), listOf("Order rebar for level 6", "Scaffolding check on level 3", "Fix the site fence")),
                pages.map { names(it) })

        // The filter screen: only the completed ones.
        menuWith(tasks, R.drawable.base_ic_nav_screen).performClick()
        // The intent is kept so receiveResult can match it to its request code.
        val opened = shadowOf(tasks).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(TasksScreenActivity::class.java, opened.intent).setup().get()
        // The 7-day delay option being shown confirms the filter layout is up before any click.
        assertShows(screen.findViewById(R.id.task_rb_delayed_7))
        screen.findViewById<View>(R.id.task_rb_finished).performClick()
        assertShows(screen.findViewById(R.id.task_screen_sure))
        screen.findViewById<View>(R.id.task_screen_sure).performClick()
        // Hands the filter screen's result code and data to the task list as if the filter screen
        // had closed.
        shadowOf(tasks).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Only the all page is waited on; task-2 is the one finished task, so that page shrinks
        // from three rows to one.
        waitFor { pages[4].adapter!!.itemCount == 1 }
        assertEquals(listOf("Fix the site fence"), names(pages[4]))
    }

    @Test
    fun aNewTaskNeedsANameAndGoesThroughItsApprovalIntoTheLists() {
        // The project's sync keeps its modules, whose document modules the attachment panel offers.
        aliceInRiversideTower("/project/sync")
        // This list screen serves as the context the create screen's intent is built from.
        val tasks = Robolectric.buildActivity(TasksActivity::class.java, TasksActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val create = Robolectric.buildActivity(TaskCreateActivity::class.java,
                TaskCreateActivity.getCallingIntent(tasks)).setup().get()
        idle()
        val submit = create.findViewById<View>(R.id.task_ll_bottom_button_create)
        submit.performClick()
        // With no name entered, the submit shows the must-fill toast and starts nothing, which the
        // next line checks.
        assertEquals(create.getString(R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(create).nextStartedActivity == null)

        create.findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name).setEditContent("Clean the crane base")
        create.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_create_task_detail).setEditContent("Remove the debris.")
        // pickDate takes a zero-based month, so 2 is March; the 31st is later shown as 2026-03-31.
        pickDate(create, R.id.task_label_create_end_date, 2026, 2, 31)
        // The attachment panel's documents icon offers the project's document modules, whose picker it opens (request 17).
        val documents = create.findViewById<View>(R.id.associate_label_relevance_files).findViewById<View>(R.id.ui_iv_label_right)
        assertShows(documents)
        documents.performClick()
        // The bottom dialog lists the project's document modules; row 0 opens the document picker.
        rowsOf(ShadowDialog.getLatestDialog().findViewById(R.id.yz_rv_bottom))[0].performClick()
        // The started intent must name the document picker's class.
        assertEquals(DocumentSelectActivity::class.java.name, shadowOf(create).nextStartedActivityForResult.intent.component!!.className)
        // What the document picker hands back: the project's Safety rules.txt.
        create.fragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<AssociateAddDocFragment>().single()
                .onActivityResult(17, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("KEY_SELECT_FILE", arrayListOf(VoFile("file-safety-2", "doc-safety", "Safety rules.txt", 51, "txt"))))
        // With the name filled in, the submit no longer stops at the toast and instead starts the
        // approval process screen for a result.
        submit.performClick()
        // The task is kept once its approval starts: the process screen, its template and the node handlers.
        val process = Robolectric.buildActivity(WorkflowProcessActivity::class.java, shadowOf(create).nextStartedActivityForResult.intent).setup().get()
        // chooseTemplate returns the template screen's result intent, which is only delivered
        // after the picker is reopened below.
        val template = chooseTemplate(process)
        // Robolectric keys request codes by the intent's filter, which the nested template screen shares: the
        // picker is opened again so the chosen template comes back under the process screen's own request.
        process.findViewById<View>(R.id.workflow_lable_select_process).performClick()
        shadowOf(process).receiveResult(shadowOf(process).nextStartedActivityForResult.intent, Activity.RESULT_OK, template)
        val nodes = process.findViewById<RecyclerView>(R.id.workflow_rv_process_set)
        // Start, the two nodes with their handlers from the template, end.
        waitFor { nodes.adapter!!.itemCount == 4 }
        assertEquals(listOf("Start", "Check", "Approve", "End"), rowsOf(nodes).map { it.findViewById<TextView>(R.id.workflow_tag).text.toString() })
        // The template lets the user pick each node's handlers and copies.
        assertTrue(rowsOf(nodes)[1].findViewById<View>(R.id.workflow_ll_select_approval).isClickable)
        assertEquals(View.VISIBLE, rowsOf(nodes)[1].findViewById<View>(R.id.workflow_iv_cc_in).visibility)
        process.findViewById<View>(R.id.workflow_ll_bottom_button_create).performClick()
        // The process screen finishes once the server accepts the task, and the success toast then
        // names that outcome.
        waitFor { process.isFinishing }
        assertEquals(process.getString(R.string.workflow_process_template_success), ShadowToast.getTextOfLatestToast())

        // A new list screen is built so the lists load again from the server and include the new
        // task.
        val lists = Robolectric.buildActivity(TasksActivity::class.java, TasksActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val mine = pages(lists)
        // Worked: the mine page goes from one task to two, while the to-execute page stays at one.
        waitFor { mine[3].adapter!!.itemCount == 2 && mine[0].adapter!!.itemCount == 1 }
        // The new task comes first, above the seeded task-1.
        assertEquals(listOf("Clean the crane base", "Order rebar for level 6"), names(mine[3]))
        // Its first node is bob's, so it is not among alice's tasks to execute.
        assertEquals(listOf("Scaffolding check on level 3"), names(mine[0]))
        // Its detail lists the linked document by name and size.
        rowsOf(mine[3])[0].performClick()
        // Tapping the new task's row starts its detail screen.
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java, shadowOf(lists).nextStartedActivity).setup().get()
        // Safe calls are needed because the files list is missing or has no adapter until the
        // detail has loaded.
        waitFor { (detail.findViewById<RecyclerView>(R.id.task_rv_detail_files)?.adapter?.itemCount ?: 0) == 1 }
        assertShows(detail.findViewById(R.id.task_rv_detail_files))
        // All TextViews under the first file row are gathered so the check does not depend on
        // which view holds the name or the size.
        val shown = viewsUnder(rowsOf(detail.findViewById(R.id.task_rv_detail_files))[0]).filterIsInstance<TextView>().map { it.text.toString() }
        // The size 51 handed back by the picker shows as "51B"; the name is matched by prefix
        // only, and the gathered texts become the failure message.
        assertTrue(shown.toString(), shown.any { it.startsWith("Safety rules") } && shown.contains("51B"))
    }

    @Test
    fun aFinishedTaskTwelveHoursLateIsADayLateInEitherHalfOfTheDay() {
        // One of the two starts falls before noon on this machine's clock, the other after it.
        val days = listOf("2024-01-10T00:00:00.000Z" to "2024-01-10T12:00:00.000Z", "2024-01-10T12:00:00.000Z" to "2024-01-11T00:00:00.000Z")
                .map { (planned, actual) -> YZDateUtils.getFinishDelayDays(actual, planned) }
        // Both 12-hour gaps must count as exactly one day.
        assertEquals(listOf(1, 1), days)
    }

    @Test
    fun aNewTasksEndDateIsTakenAfterItsStartAndRefusedBeforeIt() {
        // Built straight from the application context, without a list screen under it.
        val create = Robolectric.buildActivity(TaskCreateActivity::class.java,
                TaskCreateActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        idle()
        // Month 2 is March, so the start becomes March 10.
        pickDate(create, R.id.task_label_create_start_date, 2026, 2, 10)
        // March 1 is before March 10, so the end is refused with the end-date toast.
        pickDate(create, R.id.task_label_create_end_date, 2026, 2, 1)
        assertEquals(create.getString(R.string.task_date_error_end), ShadowToast.getTextOfLatestToast())
        pickDate(create, R.id.task_label_create_end_date, 2026, 2, 31)
        assertEquals("2026-03-31", create.findViewById<YZLabel>(R.id.task_label_create_end_date).rightText)
        // A start after the end is refused, and the next end is checked against the start the label still shows.
        pickDate(create, R.id.task_label_create_start_date, 2026, 3, 5)
        assertEquals(create.getString(R.string.task_date_error_start), ShadowToast.getTextOfLatestToast())
        assertEquals("2026-03-10", create.findViewById<YZLabel>(R.id.task_label_create_start_date).rightText)
        // March 20 is checked against the kept March 10 start and is taken.
        pickDate(create, R.id.task_label_create_end_date, 2026, 2, 20)
        assertEquals("2026-03-20", create.findViewById<YZLabel>(R.id.task_label_create_end_date).rightText)
        // A cleared start no longer holds the end back.
        val clear = create.findViewById<YZLabel>(R.id.task_label_create_start_date).findViewById<View>(R.id.ui_iv_label_right)
        assertShows(clear)
        // The label's right icon clears the start, after which March 2 is accepted as the end.
        clear.performClick()
        pickDate(create, R.id.task_label_create_end_date, 2026, 2, 2)
        assertEquals("2026-03-02", create.findViewById<YZLabel>(R.id.task_label_create_end_date).rightText)
    }

    /** The update sends the date labels' text, which the edit screen fills as the date pickers write it. */
    @Test
    fun reEditingATaskFillsItsDatesInThePickersForm() {
        // bob, who created task-3, edits it.
        signInAs("bob", "bob-2021", "u-1002")
        ARouter.getInstance().build("/task/detail").withString(TaskConstant.KEY_TASK_ID, "task-3").navigation()
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The reedit button is clicked only once the detail fragment exists.
        waitFor { detail.taskDetailFragment != null }
        detail.findViewById<View>(R.id.task_ll_reedit).performClick()
        val edit = Robolectric.buildActivity(TaskEditActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        // Idles so the edit screen has filled its labels from the task before they are read.
        idle()
        assertEquals("2026-11-20", edit.findViewById<YZLabel>(R.id.task_label_create_start_date).rightText)
        assertEquals("2026-12-10", edit.findViewById<YZLabel>(R.id.task_label_create_end_date).rightText)
        // An end before the task's start is refused with the create screen's message, and the end stays.
        pickDate(edit, R.id.task_label_create_end_date, 2026, 10, 1)
        assertEquals(edit.getString(R.string.task_date_error_end), ShadowToast.getTextOfLatestToast())
        assertEquals("2026-12-10", edit.findViewById<YZLabel>(R.id.task_label_create_end_date).rightText)
        // A start before the shown end, though after the refused one, is taken.
        pickDate(edit, R.id.task_label_create_start_date, 2026, 10, 25)
        assertEquals("2026-11-25", edit.findViewById<YZLabel>(R.id.task_label_create_start_date).rightText)
        // Saved through its approval, the edit shows on the open detail, and a second edit starts from it.
        edit.findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name).setEditContent("Scaffolding check on level 4")
        // Saving an edit also goes through an approval, so the process screen is started for a
        // result.
        edit.findViewById<View>(R.id.task_tv_create).performClick()
        val process = Robolectric.buildActivity(WorkflowProcessActivity::class.java, shadowOf(edit).nextStartedActivityForResult.intent).setup().get()
        val template = chooseTemplate(process)
        process.findViewById<View>(R.id.workflow_lable_select_process).performClick()
        shadowOf(process).receiveResult(shadowOf(process).nextStartedActivityForResult.intent, Activity.RESULT_OK, template)
        // The same four nodes must load before submitting, as in the create test.
        waitFor { process.findViewById<RecyclerView>(R.id.workflow_rv_process_set).adapter!!.itemCount == 4 }
        process.findViewById<View>(R.id.workflow_ll_bottom_button_create).performClick()
        // The detail that is still open refreshes its name once the approval is submitted.
        waitFor { detail.findViewById<TextView>(R.id.task_tv_detatil_name).text.toString() == "Scaffolding check on level 4" }
        detail.findViewById<View>(R.id.task_ll_reedit).performClick()
        // The second edit screen is built from the intent the refreshed detail starts, so it must
        // carry the new name.
        val again = Robolectric.buildActivity(TaskEditActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        assertEquals("Scaffolding check on level 4", again.findViewById<YZLabelEditTextLayoutOrentation>(R.id.task_edtl_create_task_name).text.toString())
    }

    @Test
    fun aTaskOpenedFromItsLinkShowsItsDetailAndTakesFeedback() {
        // The way a to-do or notification opens its task: the detail route with the task's id.
        ARouter.getInstance().build("/task/detail").withString(TaskConstant.KEY_TASK_ID, "task-3").navigation()
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Safe calls are needed because the name view may not exist yet while the detail loads.
        waitFor { detail.findViewById<TextView>(R.id.task_tv_detatil_name)?.text?.isNotEmpty() == true }
        assertEquals("Scaffolding check on level 3", detail.findViewById<TextView>(R.id.task_tv_detatil_name).text.toString())
        // A reload of the detail, as an edit of the task posts, keeps one workflow bar under it.
        val bar = detail.findViewById<ViewGroup>(R.id.task_fl_operation_container)
        // The workflow bar is added once the detail loads; the count must be one before the reload
        // is posted.
        waitFor { bar.childCount == 1 }
        countIoWork()
        EventBus.getDefault().post(TaskDetailRefreshEvent())
        settle()
        assertEquals(1, bar.childCount)

        val feedbackLabel = detail.findViewById<YZLabel>(R.id.task_label_detail_feedback)
        // The feedback label is only clicked once the detail has enabled it.
        waitFor { feedbackLabel.isEnabled }
        // A second feedback shows under the first in alice's row of the open detail, and the row shows the latest progress.
        listOf("Half the boards are replaced." to 35, "All boards are replaced." to 80).forEachIndexed { i, (text, progress) ->
            feedbackLabel.performClick()
            val feedback = Robolectric.buildActivity(TaskFeedBackActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
            feedback.findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress).progress = progress
            feedback.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_feedback_task).setEditContent(text)
            textMenu(feedback, feedback.getString(R.string.ui_sure)).performClick()
            waitFor { feedback.isFinishing }

            // getData is called so the detail reloads and shows the feedback just sent.
            detail.taskDetailFragment!!.getData()
            val responses = detail.findViewById<RecyclerView>(R.id.task_rv_feedback)
            // One responder row must hold exactly i + 1 feedback entries before its progress is
            // read.
            waitFor { rowsOf(responses).size == 1 && rowsOf(rowsOf(responses)[0].findViewById<RecyclerView>(R.id.task_rv_handle_process)).size == i + 1 }
            assertEquals("$progress%", rowsOf(responses)[0].findViewById<TextView>(R.id.task_tv_task_response_progress).text.toString())
            assertShows(rowsOf(rowsOf(responses)[0].findViewById<RecyclerView>(R.id.task_rv_handle_process))[i].findViewById<View>(R.id.task_tv_handle_process_content))
        }
        // Opened again at 80%, a feedback with the bar unmoved and no text is not sent.
        feedbackLabel.performClick()
        val unchanged = Robolectric.buildActivity(TaskFeedBackActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        // The seek bar is left at the loaded 80% and no text is entered before the confirm.
        textMenu(unchanged, unchanged.getString(R.string.ui_sure)).performClick()
        assertEquals(unchanged.getString(R.string.task_change_progress), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeleteTheServerRefusesIsToldAsFailed() {
        // alice may delete in the project, but the server leaves bob's task-3 to its creator.
        ARouter.getInstance().build("/task/detail").withString(TaskConstant.KEY_TASK_ID, "task-3").navigation()
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The delete action's label is read from the string resource the enum holds, the same way
        // the action list names it.
        val delete = detail.getString(WorkflowEnum.DELETE.value)
        // The more menu is opened only once the detail's action list includes delete.
        waitFor { detail.showAuthList().any { it.name == delete } }
        menuWith(detail, R.drawable.base_ic_nav_more).performClick()
        // The delete action sits in the last row of the bottom dialog's list.
        tapText(rowsOf(ShadowDialog.getLatestDialog().findViewById(R.id.yz_rv_bottom), 2000).last(), delete)
        // Confirms in the dialog that appears after choosing delete.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, detail.getString(R.string.ui_sure))
        // Even when the server refuses, the detail finishes, and the toast then reports the
        // failure.
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.task_detail_delete_faild), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTapOnARespondersRowFoldsTheirFeedbackAndASecondTapShowsItAgain() {
        ARouter.getInstance().build("/task/detail").withString(TaskConstant.KEY_TASK_ID, "task-3").navigation()
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<YZLabel>(R.id.task_label_detail_feedback)?.isEnabled == true }
        detail.findViewById<YZLabel>(R.id.task_label_detail_feedback).performClick()
        val feedback = Robolectric.buildActivity(TaskFeedBackActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        feedback.findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress).progress = 35
        feedback.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_feedback_task).setEditContent("Half the boards are replaced.")
        textMenu(feedback, feedback.getString(R.string.ui_sure)).performClick()
        waitFor { feedback.isFinishing }
        detail.taskDetailFragment!!.getData()
        val responses = detail.findViewById<RecyclerView>(R.id.task_rv_feedback)
        waitFor { rowsOf(responses).size == 1 }
        val row = rowsOf(responses)[0]
        val handled = row.findViewById<RecyclerView>(R.id.task_rv_handle_process)
        // A responder's feedback list starts out shown.
        assertEquals(View.VISIBLE, handled.visibility)
        row.performClick()
        // The first tap on the row hides the list.
        assertEquals(View.GONE, handled.visibility)
        row.performClick()
        // The second tap shows the list again with its first feedback entry visible.
        assertShows(rowsOf(handled)[0].findViewById<View>(R.id.task_tv_handle_process_content))
    }

    /**
     * Opens the template picker from the process screen and picks "Check and approve" inside its
     * only group. peekNextStartedActivityForResult leaves the started intent in the queue, which
     * the caller later takes with nextStartedActivityForResult.
     */
    private fun chooseTemplate(process: Activity): android.content.Intent {
        process.findViewById<View>(R.id.workflow_lable_select_process).performClick()
        val groups = Robolectric.buildActivity(SelectProcessTemplateActivity::class.java,
                shadowOf(process).peekNextStartedActivityForResult().intent).setup().get()
        val list = groups.findViewById<RecyclerView>(R.id.workflow_rv_template)
        // The first picker screen lists the template groups; exactly one is seeded.
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        rowsOf(list)[0].performClick()
        // Tapping the group opens the same picker class again, now listing that group's templates.
        val templates = Robolectric.buildActivity(SelectProcessTemplateActivity::class.java,
                shadowOf(groups).nextStartedActivityForResult.intent).setup().get()
        val children = templates.findViewById<RecyclerView>(R.id.workflow_rv_template)
        waitFor { (children.adapter?.itemCount ?: 0) == 2 }
        // single() fails unless exactly one of the two templates has this name.
        val chosen = rowsOf(children).single { it.findViewById<TextView>(R.id.workflow_tv_child_name).text.toString() == "Check and approve" }
        assertShows(chosen.findViewById<View>(R.id.workflow_tv_child_name))
        chosen.performClick()
        // Choosing a template finishes the picker at once with its result set.
        assertTrue(templates.isFinishing)
        return shadowOf(templates).resultIntent
    }

    /**
     * Idles so the five pages are attached before they are collected.
     */
    private fun pages(tasks: Activity): List<RecyclerView> {
        idle()
        val fragments = tasks.fragmentManager.fragments.filterIsInstance<BaseTasksFragment>()
        // Fails at once if the screen holds other than five task pages.
        assertEquals(5, fragments.size)
        val lists = fragments.sortedBy { it.type.key }.map { it.view!!.findViewById<RecyclerView>(R.id.task_rv_list) }
        // Waits until every list has its adapter so callers can read itemCount without a null
        // check.
        waitFor { lists.all { it.adapter != null } }
        return lists
    }

    private fun names(list: RecyclerView): List<String> {
        idle()
        // Idles first so pending row binds land before the names are read.
        return rowsOf(list).map { it.findViewById<TextView>(R.id.task_tv_name).text.toString() }
    }

    private fun menuWith(activity: Activity, drawable: Int): View {
        // Walks the view tree depth-first, keeping each ImageView whose drawable the Robolectric
        // shadow records as inflated from the given resource id.
        fun walk(view: View): List<View> = (if (view is android.widget.ImageView && view.drawable != null && shadowOf(view.drawable).createdFromResId == drawable) listOf(view) else emptyList()) +
                (if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        // single() requires exactly one matching icon in the window.
        return walk(activity.window.decorView).single()
    }

    private fun textMenu(activity: Activity, text: String): View {
        // Collects TextViews whose text equals the given string, parents before children and
        // children by index.
        fun walk(view: View): List<View> = (if (view is TextView && view.text.toString() == text) listOf(view) else emptyList()) +
                (if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        // Takes the first match and, unlike the plan test's version, does not idle first, so
        // callers reach it only after the screen has been set up.
        return walk(activity.window.decorView).first()
    }
}
