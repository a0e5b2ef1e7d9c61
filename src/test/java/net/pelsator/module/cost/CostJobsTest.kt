package net.pelsator.module.cost

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.change.ui.activity.ChangesActivity
import net.pelsator.module.cost.completed.ui.activity.CompletedsActivity
import net.pelsator.module.cost.contract.ui.activity.ContractsActivity
import net.pelsator.module.cost.estimate.ui.activity.EstimateActivity
import net.pelsator.module.cost.pay.ui.activity.PaysActivity
import net.pelsator.module.cost.target.ui.activity.TargetsActivity
import net.pelsator.module.cost.tender.ui.activity.TendersActivity
import net.pelsator.module.cost.base.ui.fragment.BaseCostListFragment
import net.pelsator.module.cost.reckon.ui.activity.ReckonCreateActivity
import net.pelsator.module.cost.reckon.ui.activity.ReckonsActivity
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.workflow.ui.activity.WorkflowHandleActivity
import net.pelsator.module.workflow.ui.activity.WorkflowProcessActivity
import net.pelsator.standin.server.StandInServer
import net.pelsator.testing.chooseRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.textMenu
import net.pelsator.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The cost areas' jobs as alice of Riverside Tower. The seed's reckons: "Tower A reckon" (finished, 1200000 of which
 * 800000 construction), bob's "Tower B reckon" (its approval waits for alice, 900000 of which 600000) and alice's
 * draft "Podium reckon".
 */
@RunWith(RobolectricTestRunner::class)
class CostJobsTest {

    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)

    @Before
    fun signIn() {
        server.start(StandInServer.DEFAULT_PORT)
        signInAs("alice", "alice-2020", "u-1001")
        chooseRiversideTower()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theReckonsOverviewSumsTheSubmittedReckonsAndTheListTabsShowThem() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ReckonsActivity::class.java, ReckonsActivity.getCallingIntent(app, "reckon")).setup().get()
        val overview = activity.mGentel!!.view!!.findViewById<RecyclerView>(R.id.cost_rv_base_fields)
        waitFor { overview.adapter!!.itemCount == 2 }
        assertEquals(listOf("2100000元", "1400000元"), rowsOf(overview).map { it.findViewById<TextView>(R.id.cost_tv_info_value).text.toString() })

        activity.findViewById<android.widget.RadioButton>(R.id.cost_rb_nav_list).performClick()
        idle()
        val list = activity.mList!!
        waitFor { titles(list.allDataFragment!!) == setOf("Tower A reckon", "Tower B reckon") }
        waitFor { titles(list.todoDataFragment!!) == setOf("Tower B reckon") }
    }

    @Test
    fun aReckonWaitingForAliceShowsItsDetailAndHerApprovalFinishesIt() {
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(CostsDetailActivity::class.java,
                CostsDetailActivity.getCallingIntent(app, "reckon", "cost-2", "reckon", null, "0.0", "0.0")).setup().get()
        // The content page is made by the detail's pager.
        waitFor { (detail.findViewById<RecyclerView>(R.id.cost_rv_base_info)?.adapter?.itemCount ?: 0) == 3 }
        val fields = detail.findViewById<RecyclerView>(R.id.cost_rv_base_info)
        assertEquals("Tower B reckon", rowsOf(fields)[0].findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).getContent())

        // Alice handles her node of the record's process (the workflow panel's handle screen).
        val handle = Robolectric.buildActivity(WorkflowHandleActivity::class.java,
                WorkflowHandleActivity.getCallingIntent(app, "wf-task-cost-1", "cost_item", null)).setup().get()
        handle.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setEditContent("Approved.")
        textMenu(handle, handle.getString(R.string.common_commit)).performClick()
        waitFor { handle.isFinishing }

        val reckons = Robolectric.buildActivity(ReckonsActivity::class.java, ReckonsActivity.getCallingIntent(app, "reckon")).setup().get()
        reckons.findViewById<android.widget.RadioButton>(R.id.cost_rb_nav_list).performClick()
        idle()
        waitFor { titles(reckons.mList!!.allDataFragment!!).size == 2 }
        assertEquals(emptySet<String>(), titles(reckons.mList!!.todoDataFragment!!))
    }

    @Test
    fun aReckonNeedsItsNameAndThenGoesToTheApprovalOfItsTemplatesProcess() {
        val app = RuntimeEnvironment.getApplication()
        val create = Robolectric.buildActivity(ReckonCreateActivity::class.java,
                ReckonCreateActivity.getCallingIntent(app, "cost-tpl-reckon", true, null)).setup().get()
        val fields = create.findViewById<RecyclerView>(R.id.cost_rv_base_fields)
        waitFor { (fields.adapter?.itemCount ?: 0) == 3 }
        val rows = rowsOf(fields)
        val next = create.findViewById<android.view.View>(R.id.cost_button_next)
        next.performClick()
        assertEquals(create.getString(R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())

        rows[0].findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).setContent("Annex reckon")
        rows[1].findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).setContent("50000")
        rows[2].findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).setContent("30000")
        next.performClick()
        // Its approval starts from the template's process: the workflow panel with the process's start, node and end.
        val process = Robolectric.buildActivity(WorkflowProcessActivity::class.java, shadowOf(create).nextStartedActivityForResult.intent).setup().get()
        val nodes = process.findViewById<RecyclerView>(R.id.workflow_rv_process_set)
        waitFor { (nodes.adapter?.itemCount ?: 0) == 3 }
    }

    @Test
    fun theEstimatesOverviewAndLists() = area(EstimateActivity::class.java, EstimateActivity.getCallingIntent(app(), "estimate"), setOf("Tower A estimate"), emptySet())

    @Test
    fun theTargetCostsOverviewAndLists() = area(TargetsActivity::class.java, TargetsActivity.getCallingIntent(app(), "target"), setOf("Tower A target cost"), emptySet())

    @Test
    fun theTendersOverviewAndLists() = area(TendersActivity::class.java, TendersActivity.getCallingIntent(app(), "tender"), setOf("Concrete works tender"), emptySet())

    @Test
    fun theAgreementsOverviewAndLists() = area(ContractsActivity::class.java, ContractsActivity.getCallingIntent(app(), "contract"),
            setOf("Concrete works agreement", "Steel works agreement"), emptySet())

    @Test
    fun thePaymentsOverviewAndLists() = area(PaysActivity::class.java, PaysActivity.getCallingIntent(app(), "pay"),
            setOf("Concrete progress payment 1", "Concrete advance payment"), emptySet())

    @Test
    fun theChangesOverviewAndLists() = area(ChangesActivity::class.java, ChangesActivity.getCallingIntent(app(), "change"),
            setOf("Slab thickness change"), setOf("Slab thickness change"))

    @Test
    fun theCompletionSettlementsOverviewAndLists() = area(CompletedsActivity::class.java, CompletedsActivity.getCallingIntent(app(), "completed"),
            setOf("Concrete works settlement"), emptySet())

    private fun app() = RuntimeEnvironment.getApplication()

    /** An area's screen: its overview is filled from the statistics, its lists show its submitted records and alice's to-dos. */
    private fun <A : CostsActivity> area(type: Class<A>, intent: Intent, all: Set<String>, todo: Set<String>) {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val overview = activity.mGentel!!.view!!.findViewById<RecyclerView>(R.id.cost_rv_base_fields)
        waitFor { (overview.adapter?.itemCount ?: 0) > 0 }
        activity.findViewById<RadioButton>(R.id.cost_rb_nav_list).performClick()
        idle()
        waitFor { titles(activity.mList!!.allDataFragment!!) == all }
        waitFor { titles(activity.mList!!.todoDataFragment!!) == todo }
    }

    private fun titles(page: BaseCostListFragment<*>): Set<String> {
        val rows = page.view?.findViewById<RecyclerView>(R.id.cost_rv_list) ?: return emptySet()
        return rowsOf(rows).map { it.findViewById<TextView>(R.id.cost_tv_cost_title).text.toString() }.toSet()
    }
}
