/*
 * Drives the plan screens in Robolectric, building each screen from the intent the previous one
 * started, waiting for its lists to load, and reading rows by view id. The first test goes from
 * the collaboration tile's plan list into one plan's nodes. It checks the three role pages and the
 * all-nodes tree, then applies the finished filter by handing the filter screen's result back to
 * the nodes screen. The second opens a node through its router path, sends progress feedback,
 * reopens the detail to check the feedback and start date, and loads the plan's statistics pie.
 */
package net.pelsator.module.task

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.PieChart
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.plan.ui.activity.PlanNodeDetailActivity
import net.pelsator.module.task.plan.ui.activity.PlanNodeFeedBackActivity
import net.pelsator.module.task.plan.ui.activity.PlanNodesActivity
import net.pelsator.module.task.plan.ui.activity.PlanNodesAllStatisticActivity
import net.pelsator.module.task.plan.ui.activity.PlanNodesScreenActivity
import net.pelsator.module.task.plan.ui.activity.PlansActivity
import net.pelsator.module.task.plan.ui.fragment.AllPlanNodeFragment
import net.pelsator.module.task.plan.ui.fragment.BaseMyPlanNodeFragment
import net.pelsator.module.task.plan.ui.fragment.MyPlanNodeFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.openTileOfCollaboration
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
import java.util.Date

/**
 * The plan jobs against the stand-in server, as alice in Riverside Tower. Seed: plan-1 with Foundations (alice
 * responsible, finished), Columns levels 1 to 5 (alice executing, late) and its child Columns level 1 (alice
 * responsible, not started); plan-2.
 */
@RunWith(RobolectricTestRunner::class)
class PlanJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // The organisation sync the app runs for the chosen project, so user ids have names.
        aliceInRiversideTower("/user/sync")
    }

    @Test
    fun thePlansTileListsThePlansAndAPlansNodesMineByRoleAndAll() {
        // setup() takes the activity through create, start and resume, so the list starts loading
        // before the first wait.
        val plans = Robolectric.buildActivity(PlansActivity::class.java, openTileOfCollaboration("Plans")).setup().get()
        val list = plans.findViewById<RecyclerView>(R.id.task_rv_plan_list)
        // The adapter can still be null before the first load, so a missing adapter counts as zero
        // rows until both seeded plans arrive.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Main structure", "Fit-out"), rowsOf(list).map { it.findViewById<TextView>(R.id.task_plan_tv_name).text.toString() })
        // Row 0 is "Main structure"; the click starts the nodes screen, and nextStartedActivity
        // below takes that intent off the queue.
        rowsOf(list)[0].performClick()

        val nodes = Robolectric.buildActivity(PlanNodesActivity::class.java, shadowOf(plans).nextStartedActivity).setup().get()
        // Flushes the main looper so the role pages are attached before the fragment managers are
        // searched.
        idle()
        // single() fails the test if the nodes screen holds no role page container or more than
        // one.
        val my = nodes.fragmentManager.fragments.filterIsInstance<MyPlanNodeFragment>().single()
        val mine = my.childFragmentManager.fragments.filterIsInstance<BaseMyPlanNodeFragment>().map { it.view!!.findViewById<RecyclerView>(R.id.task_rv_list) }
        assertEquals(3, mine.size)
        // The counts follow the order the child pages were added: page 0 holds the two nodes the
        // user is responsible for (the finished top node and the child), page 1 the one being
        // executed, and page 2 none.
        waitFor { mine.map { it.adapter!!.itemCount } == listOf(2, 1, 0) }
        assertEquals(listOf("Foundations", "Columns, level 1"), names(mine[0]))
        assertEquals(listOf("Columns, levels 1 to 5"), names(mine[1]))

        // Switching to the all-nodes tab adds its fragment; idle lets that happen before it is
        // looked up.
        nodes.findViewById<View>(R.id.task_rb_nav_all_plan_node).performClick()
        idle()
        val all = nodes.fragmentManager.fragments.filterIsInstance<AllPlanNodeFragment>().single().view!!.findViewById<RecyclerView>(R.id.task_rv_list)
        waitFor { (all.adapter?.itemCount ?: 0) == 2 }
        // The top nodes; Columns level 1 is a child of Columns levels 1 to 5.
        assertEquals(listOf("Foundations", "Columns, levels 1 to 5"), names(all))

        // The filter's finished nodes take the list's place.
        menu(nodes, R.drawable.base_ic_nav_screen).performClick()
        // The pending intent is kept so the same one can be passed to receiveResult, which matches
        // it to the request code it was started with.
        val opened = shadowOf(nodes).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(PlanNodesScreenActivity::class.java, opened.intent).setup().get()
        // Checking a radio option is shown confirms the filter layout is up before any click.
        assertShows(screen.findViewById(R.id.task_plan_rb_unstart))
        screen.findViewById<View>(R.id.task_plan_rb_finished).performClick()
        assertShows(screen.findViewById(R.id.task_plan_screen_sure))
        screen.findViewById<View>(R.id.task_plan_screen_sure).performClick()
        // Delivers the filter screen's result code and data to the nodes screen as if the filter
        // screen had just closed.
        shadowOf(nodes).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The filtered list reloads asynchronously; of the two top nodes only Foundations is
        // finished.
        waitFor { names(all) == listOf("Foundations") }
    }

    @Test
    fun aPlanNodeOpenedFromItsLinkTakesProgressFeedbackAndThePlanHasItsStatistics() {
        // The way a to-do or notification opens a plan node: the detail route with the node's id.
        ARouter.getInstance().build("/plan/node_detail").withString(PlanConstant.KEY_PLAN_NODE_ID, "pn-2").navigation()
        // ARouter starts the screen from the application context, so the started intent is read
        // from the application's shadow.
        val detail = Robolectric.buildActivity(PlanNodeDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val name = detail.findViewById<TextView>(R.id.task_tv_detail_plan_node_name)
        // The name stays empty until the node's detail has loaded.
        waitFor { name.text.isNotEmpty() }
        assertEquals("Columns, levels 1 to 5", name.text.toString())

        detail.findViewById<YZLabel>(R.id.task_label_detail_feedback_plan_node).performClick()
        // The feedback screen is started for a result, so its intent is read from the result
        // queue.
        val opened = shadowOf(detail).nextStartedActivityForResult
        val feedback = Robolectric.buildActivity(PlanNodeFeedBackActivity::class.java, opened.intent).setup().get()
        feedback.findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress_plan_node).progress = 60
        feedback.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_feedback_plan_node).setEditContent("Levels 1 to 3 are cast.")
        // The confirm action is found by its text, since it is a menu item without an id.
        menu(feedback, feedback.getString(R.string.ui_sure)).performClick()
        // The feedback screen closes itself and the detail under it.
        waitFor { feedback.isFinishing && detail.isFinishing }
        // The first detail is finishing, so a new one is built for the same node id to read what
        // the server now holds.
        val again = Robolectric.buildActivity(PlanNodeDetailActivity::class.java, PlanNodeDetailActivity.getCallingIntent(detail, "pn-2")).setup().get()
        val responses = again.findViewById<RecyclerView>(R.id.task_rv_feedback_plan_node)
        waitFor { (responses.adapter?.itemCount ?: 0) == 1 }
        assertShows(rowsOf(responses)[0].findViewById<View>(R.id.task_plan_tv_handle_process_content))
        // The start date the feedback sent (today, its first feedback) is kept as that day and shown again.
        val started = again.findViewById<TextView>(R.id.task_tv_detatil_plan_actual_start)
        waitFor { started.text.isNotEmpty() }
        // The expected text is today's date in the same format, because this was the node's first
        // feedback.
        assertEquals(YZDateUtils.formatWithDay(Date()), started.text.toString())

        val statistic = Robolectric.buildActivity(PlanNodesAllStatisticActivity::class.java,
                PlanNodesAllStatisticActivity.getCallingIntent(detail, Bundle().apply { putString(PlanConstant.KEY_PLAN_ID, "plan-1") })).setup().get()
        val pie = statistic.findViewById<PieChart>(R.id.task_plan_node_plan_pie_chart)
        // The chart's data stays null until the statistics load; one or more entries means at
        // least one slice was drawn.
        waitFor { pie.data != null && pie.data.entryCount > 0 }
    }

    /**
     * Idles first so pending row binds land before the names are read.
     */
    private fun names(list: RecyclerView): List<String> {
        idle()
        return rowsOf(list).map { it.findViewById<TextView>(R.id.task_tv_plan_node_name).text.toString() }
    }

    private fun menu(activity: Activity, drawable: Int): View {
        // Walks the view tree depth-first, keeping each ImageView whose drawable the Robolectric
        // shadow records as inflated from the given resource id.
        fun walk(view: View): List<View> = (if (view is android.widget.ImageView && view.drawable != null && shadowOf(view.drawable).createdFromResId == drawable) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        // single() requires exactly one such icon in the whole window, so a second icon with the
        // same drawable fails the test.
        return walk(activity.window.decorView).single()
    }

    private fun menu(activity: Activity, text: String): View {
        fun walk(view: View): List<View> = (if (view is TextView && view.text.toString() == text) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        // Idles so the toolbar's menu is inflated before the walk.
        idle()
        // Unlike the drawable lookup this takes the first match in pre-order (a parent before its
        // children, children by index), so duplicate texts are allowed.
        return walk(activity.window.decorView).first()
    }
}
