/*
 * Walks the programme and programme-plan approval flows as alice in Riverside Tower. Each screen
 * is built with Robolectric from the intent the previous screen started. Each flow reads the
 * to-do, doing and done tabs, opens the first to-do item, and approves it with a remark. It then
 * watches the item move to the doing tab and opens the approval records, expecting the new record
 * on top. The helpers find a tab's list by fragment type, fake the approver picker's result as a
 * serialized VoSelectNode, and idle the looper before reading names. Later checks depend on the
 * server having saved each approval.
 */
package net.pelsator.module.programme

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.programme.ui.activity.ProgrammeDetailActivity
import net.pelsator.module.programme.ui.activity.ProgrammeManageApprovalActivity
import net.pelsator.module.programme.ui.activity.ProgrammeManageApprovalRecordActivity
import net.pelsator.module.programme.ui.activity.ProgrammePlanApprovalActivity
import net.pelsator.module.programme.ui.activity.ProgrammePlanApprovalReordActivity
import net.pelsator.module.programme.ui.activity.ProgrammePlanDetailActivity
import net.pelsator.module.programme.ui.activity.ProgrammePlansActivity
import net.pelsator.module.programme.ui.activity.ProgrammesManageActivity
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesFragment
import net.pelsator.module.programme.ui.fragment.manage.DoingProgrammeManageFragment
import net.pelsator.module.programme.ui.fragment.manage.DoneProgrammeManageFragment
import net.pelsator.module.programme.ui.fragment.manage.ProgrammePlanDetailFragment
import net.pelsator.module.programme.ui.fragment.manage.TodoProgrammeManageFragment
import net.pelsator.module.programme.ui.fragment.plan.DoingProgrammePlanFragment
import net.pelsator.module.programme.ui.fragment.plan.DoneProgrammePlanFragment
import net.pelsator.module.programme.ui.fragment.plan.TodoProgrammePlanFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.openQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.textMenu
import net.pelsator.testing.waitFor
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
import org.robolectric.shadows.ShadowToast

/**
 * The programme jobs from the main screen's tiles, as alice of Riverside Tower. The seed's plan "Structure works
 * 2024" waits for alice's approval and holds the programmes "Tower crane erection" (waiting for alice) and
 * "Deep excavation support" (finished); "Facade works 2024" is finished.
 */
@RunWith(RobolectricTestRunner::class)
class ProgrammeJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        aliceInRiversideTower()
    }

    @Test
    fun aProgrammeIsApprovedOnToTheChosenApproverAndTheRecordsShowTheStep() {
        val started = openQualityTile("Programmes")
        // The tile's start intent is checked before Robolectric builds the activity from it.
        assertEquals(ProgrammesManageActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(ProgrammesManageActivity::class.java, started).setup().get()
        waitFor { names(list<TodoProgrammeManageFragment>(activity)) == listOf("Tower crane erection") }
        // Each tab loads on its own: the done tab may answer after the to-do tab.
        waitFor { names(list<DoneProgrammeManageFragment>(activity)) == listOf("Deep excavation support") }
        // Nothing is in progress yet; this is read only after both other tabs have answered.
        assertEquals(emptyList<String>(), names(list<DoingProgrammeManageFragment>(activity)))

        // Opening the to-do row starts the detail screen, whose intent is taken from the
        // application shadow.
        rowsOf(list<TodoProgrammeManageFragment>(activity))[0].performClick()
        val detail = Robolectric.buildActivity(ProgrammeDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.prog_tv_programme_plan).text.toString() == "Tower crane erection" }
        // Lets pending looper work run after the title arrives, so the plan-time list can receive
        // its adapter.
        idle()
        // Its plan times are shown as days: the draw-up is planned for 5 October 2024.
        val times = detail.findViewById<RecyclerView>(R.id.prog_rv_time_list)
        waitFor { (times.adapter?.itemCount ?: 0) > 1 }
        idle()
        // Every plan time shows as the window lays the list out.
        assertEquals(times.adapter!!.itemCount, times.childCount)
        assertTrue(rowsOf(times).map { it.findViewById<TextView>(R.id.prog_tv_plan_time).text.toString() }
                .contains(YZDateUtils.formatGMTWithDay("2024-10-05T00:00:00.000Z")))
        detail.findViewById<View>(R.id.prog_tv_approval).performClick()
        val approval = Robolectric.buildActivity(ProgrammeManageApprovalActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idle()
        approval.findViewById<YZLabelEditTextLayout>(R.id.prog_approval_commit_content).setEditContent("Crane base checked.")
        // This first confirm has no approver chosen, so the screen shows the "next approval
        // people" toast instead of submitting.
        textMenu(approval, approval.getString(R.string.ui_sure)).performClick()
        assertEquals(approval.getString(R.string.prog_programmes_approval_next_approval_people), ShadowToast.getTextOfLatestToast())
        // Chooses bob (u-1002) as the next approver by sending the picker's result back.
        pick(approval, "u-1002", "bob")
        textMenu(approval, approval.getString(R.string.ui_sure)).performClick()
        // The screen finishes on a successful submit, and the success toast is checked after that.
        waitFor { approval.isFinishing }
        assertEquals(approval.getString(R.string.prog_programmes_approval_succes), ShadowToast.getTextOfLatestToast())
        // After approval the programme appears in the doing tab of the manage screen, which is
        // still open.
        waitFor { names(list<DoingProgrammeManageFragment>(activity)) == listOf("Tower crane erection") }
        // An empty first page shows the empty view over the list.
        waitFor { empty<TodoProgrammeManageFragment>(activity).visibility == View.VISIBLE }

        // The record screen is opened from the detail screen's toolbar text menu.
        textMenu(detail, detail.getString(R.string.prog_programmes_approval_record)).performClick()
        val records = Robolectric.buildActivity(ProgrammeManageApprovalRecordActivity::class.java,
                shadowOf(detail).nextStartedActivity).setup().get()
        val rows = records.findViewById<RecyclerView>(R.id.prog_rv_list)
        // Two records are expected: the submission and the approval just given.
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        // The approval just given is on top, with its remark; the submission is last.
        assertEquals("Crane base checked.", rowsOf(rows)[0].findViewById<TextView>(R.id.prog_tv_record_remark).text.toString())
    }

    @Test
    fun aPlanShowsItsProgrammesAndIsApprovedOnToItsNextApprover() {
        val started = openQualityTile("Programme plans")
        assertEquals(ProgrammePlansActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(ProgrammePlansActivity::class.java, started).setup().get()
        waitFor { names(list<TodoProgrammePlanFragment>(activity)) == listOf("Structure works 2024") }
        waitFor { names(list<DoneProgrammePlanFragment>(activity)) == listOf("Facade works 2024") }

        rowsOf(list<TodoProgrammePlanFragment>(activity))[0].performClick()
        val detail = Robolectric.buildActivity(ProgrammePlanDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The plan's programmes live in a ProgrammePlanDetailFragment inside the detail screen.
        // single() needs exactly one such fragment.
        val programmes = detail.fragmentManager.fragments.filterIsInstance<ProgrammePlanDetailFragment>().single()
                .view!!.findViewById<RecyclerView>(R.id.prog_rv_list)
        // The names are compared as a set, so the order of the two programmes does not matter.
        waitFor { names(programmes).toSet() == setOf("Tower crane erection", "Deep excavation support") }
        // The approval bar must show before it is used. After alice's approval it is expected to
        // be GONE.
        waitFor { detail.findViewById<View>(R.id.prog_ll_approval).visibility == View.VISIBLE }

        detail.findViewById<View>(R.id.prog_tv_approval).performClick()
        val approval = Robolectric.buildActivity(ProgrammePlanApprovalActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idle()
        approval.findViewById<YZLabelEditTextLayout>(R.id.prog_approval_commit_content).setEditContent("Plan dates agreed.")
        // Unlike the programme flow, no approver is picked: the first confirm submits, and the
        // screen finishes.
        textMenu(approval, approval.getString(R.string.ui_sure)).performClick()
        waitFor { approval.isFinishing }
        waitFor { names(list<DoingProgrammePlanFragment>(activity)) == listOf("Structure works 2024") }
        waitFor { detail.findViewById<View>(R.id.prog_ll_approval).visibility == View.GONE }

        textMenu(detail, detail.getString(R.string.prog_programmes_approval_record)).performClick()
        val records = Robolectric.buildActivity(ProgrammePlanApprovalReordActivity::class.java,
                shadowOf(detail).nextStartedActivity).setup().get()
        val rows = records.findViewById<RecyclerView>(R.id.prog_rv_list)
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        // The approval just given is on top, with its remark; the submission is last.
        assertEquals("Plan dates agreed.", rowsOf(rows)[0].findViewById<TextView>(R.id.prog_tv_record_remark).text.toString())
    }

    private fun pick(activity: Activity, id: String, name: String) {
        activity.findViewById<View>(R.id.prog_label_select_approval_people).performClick()
        // The picker is started for a result. The test skips its UI and delivers RESULT_OK with a
        // "result" extra holding a JSON list of one VoSelectNode.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The node is built from the given id and name; the other two arguments are passed as they
        // stand.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result",
                JsonSerializer.getInstance().serialize(listOf(VoSelectNode(id, name, "", 2)))))
    }

    /**
     * Finds the tab's fragment by its reified type among the activity's platform fragments.
     * single() fails if there are none or several, and view!! fails if the view is not created.
     */
    private inline fun <reified F : BaseProgrammesFragment<*>> list(activity: Activity): RecyclerView =
            activity.fragmentManager.fragments.filterIsInstance<F>().single().view!!.findViewById(R.id.prog_rv_list)

    /**
     * Uses the same lookup, but returns the tab's empty view instead of its list.
     */
    private inline fun <reified F : BaseProgrammesFragment<*>> empty(activity: Activity): View =
            activity.fragmentManager.fragments.filterIsInstance<F>().single().view!!.findViewById(R.id.prog_ev_programmes)

    private fun names(list: RecyclerView): List<String> {
        // Idles first so rows from the latest answer are laid out. mapNotNull skips any child
        // without the name TextView.
        idle()
        return rowsOf(list).mapNotNull { it.findViewById<TextView>(R.id.prog_tv_programme_name)?.text?.toString() }
    }
}
