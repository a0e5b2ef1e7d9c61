package net.pelsator.module.cost

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.base.ui.fragment.BaseCostListFragment
import net.pelsator.module.cost.reckon.ui.activity.ReckonsActivity
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.workflow.ui.activity.WorkflowHandleActivity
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
        val fields = detail.findViewById<RecyclerView>(R.id.cost_rv_base_info)
        waitFor { (fields.adapter?.itemCount ?: 0) == 3 }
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

    private fun titles(page: BaseCostListFragment<*>): Set<String> {
        val rows = page.view?.findViewById<RecyclerView>(R.id.cost_rv_list) ?: return emptySet()
        return rowsOf(rows).map { it.findViewById<TextView>(R.id.cost_tv_cost_title).text.toString() }.toSet()
    }
}
