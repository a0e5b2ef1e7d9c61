/*
 * Drives the cost module's screens as alice under Robolectric. Each test opens an area tile
 * through openArea and checks its overview, its list tabs, and the screens its records pass
 * through. Creation shares one path: createScreen taps the add menu, optionally picks a type row
 * from the bottom dialog, and follows the template picker into the create screen. field then fills
 * rows of the base-fields list, and submit goes through Next and the workflow process screen.
 * Screens started for a result are built as separate activities, so pickFirst and several tests
 * hand each result back with receiveResult. Titles are read from a list page's bound rows, and
 * most checks wait for them rather than reading once.
 */
package net.pelsator.module.cost

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzlableview.YZTextLableView
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.base.ui.activity.CostEditActivity
import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.base.ui.fragment.BaseCostListFragment
import net.pelsator.module.cost.reckon.ui.activity.ReckonCreateActivity
import net.pelsator.module.cost.treaty.ui.fragment.TreatysFragment
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.workflow.ui.fragment.WorkflowOperationFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.assertShows
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.openTileOfCollaboration
import net.pelsator.testing.rowsOf
import net.pelsator.testing.textMenu
import net.pelsator.testing.viewsUnder
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The cost areas' jobs as alice of Riverside Tower. The seed's reckons: "Tower A reckon" (finished, 1200000 of which
 * 800000 construction), bob's "Tower B reckon" (its approval waits for alice, 900000 of which 600000) and alice's
 * draft "Podium reckon".
 */
@RunWith(RobolectricTestRunner::class)
class CostJobsTest {

    /**
     * Each test runs against the server this rule provides; signIn relies on it being up.
     */
    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before every test, so each test starts signed in as alice with Riverside Tower
        // chosen.
        aliceInRiversideTower()
    }

    @Test
    fun theReckonsOverviewSumsTheSubmittedReckonsAndTheListTabsShowThem() {
        // The reckons overview totals only submitted reckons. From the seed, 1200000 + 900000
        // gives 2100000 and 800000 + 600000 gives 1400000, while the draft Podium reckon adds
        // nothing to either.
        val activity = openArea("Reckons")
        val overview = activity.mGentel!!.view!!.findViewById<RecyclerView>(R.id.cost_rv_base_fields)
        // Checks that the overview has exactly two rows before their values are read by index.
        waitFor { overview.adapter!!.itemCount == 2 }
        assertShows(rowsOf(overview)[0].findViewById(R.id.cost_tv_info_value))
        assertEquals(listOf("2100000元", "1400000元"), rowsOf(overview).map { it.findViewById<TextView>(R.id.cost_tv_info_value).text.toString() })
        showLists(activity)
        // The draft does not appear in the all tab. The to-do tab holds only bob's reckon, whose
        // approval node is alice's.
        waitFor { titles(activity.mList!!.allDataFragment!!) == setOf("Tower A reckon", "Tower B reckon") }
        waitFor { titles(activity.mList!!.todoDataFragment!!) == setOf("Tower B reckon") }
    }

    @Test
    fun aReckonWaitingForAliceShowsItsDetailAndHerApprovalFinishesIt() {
        val reckons = openArea("Reckons")
        showLists(reckons)
        val todo = reckons.mList!!.todoDataFragment!!
        waitFor { titles(todo) == setOf("Tower B reckon") }
        // The to-do list's first row is the only row, Tower B reckon, as the preceding wait
        // proved.
        rowsOf(todo.view!!.findViewById(R.id.cost_rv_list))[0].performClick()
        val detail = open(nextStarted(reckons)) as CostsDetailActivity
        // The content page is made by the detail's pager.
        waitFor { (detail.findViewById<RecyclerView>(R.id.cost_rv_base_info)?.adapter?.itemCount ?: 0) == 3 }
        val fields = detail.findViewById<RecyclerView>(R.id.cost_rv_base_info)
        // Row 0 of the detail's base info is the name field, read through its input view rather
        // than a plain TextView.
        assertEquals("Tower B reckon", rowsOf(fields)[0].findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).getContent())

        // Alice handles her node from the detail's workflow panel.
        val panel = detail.fragmentManager.fragments.last { it is WorkflowOperationFragment }.view!!.findViewById<ViewGroup>(R.id.workflow_ll_operation)
        waitFor { viewsUnder(panel).any { it is TextView && it.text == detail.getString(R.string.base_deal) } }
        // Exactly one view under the panel may carry the deal text; single fails if the panel
        // shows it twice.
        viewsUnder(panel).single { it is TextView && it.text == detail.getString(R.string.base_deal) }.performClick()
        // The handle screen is started for a result, so it is built from that intent rather than
        // from the plain next-started one.
        val handle = open(shadowOf(detail).nextStartedActivityForResult.intent)
        handle.findViewById<YZLabelEditTextLayout>(R.id.task_edtl_approval_task).setEditContent("Approved.")
        textMenu(handle, handle.getString(R.string.common_commit)).performClick()
        // The commit finishes the handle screen, and only after that does the to-do tab become
        // empty.
        waitFor { handle.isFinishing }
        waitFor { titles(todo).isEmpty() }
        // Approval takes the reckon out of the to-do tab but leaves both submitted reckons in the
        // all tab.
        assertEquals(2, titles(reckons.mList!!.allDataFragment!!).size)
    }

    @Test
    fun aReckonNeedsItsNameAndThenGoesToTheApprovalOfItsTemplatesProcess() {
        val reckons = openArea("Reckons")
        // The area has one reckon template: the picker opens its create screen at once.
        val create = createScreen(reckons) as ReckonCreateActivity
        create.findViewById<View>(R.id.cost_button_next).performClick()
        // Next with every field empty shows the must-attention toast and starts nothing, so
        // required fields are checked before the process screen.
        assertEquals(create.getString(R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())

        // Rows 0, 1 and 2 are the name and the two amounts; submit then needs a process screen
        // with three rows.
        field(create, 0).setContent("Annex reckon")
        field(create, 1).setContent("50000")
        field(create, 2).setContent("30000")
        submit(create)
        showLists(reckons)
        waitFor { "Annex reckon" in titles(reckons.mList!!.allDataFragment!!) }
    }

    @Test
    fun theReckonsFilterScreenLeavesTheFinishedOnes() {
        val reckons = openArea("Reckons")
        showLists(reckons)
        val list = reckons.mList!!
        waitFor { titles(list.allDataFragment!!).size == 2 }
        // The list's image menu starts the filter screen for a result.
        list.imageMenu!!.performClick()
        val opened = shadowOf(reckons).nextStartedActivityForResult
        val screen = open(opened.intent)
        assertEquals(listOf("Reset", "OK"), listOf(R.id.cost_tv_reset_screen, R.id.cost_tv_select_screen).map { screen.findViewById<TextView>(it).text.toString() })
        screen.findViewById<CheckBox>(R.id.cost_cb_screen_state_completed).isChecked = true
        screen.findViewById<android.view.View>(R.id.cost_tv_select_screen).performClick()
        // Robolectric does not route the filter screen's result back by itself, so it is delivered
        // to the reckons activity by hand.
        shadowOf(reckons).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // With the completed state checked, only the finished Tower A reckon is left out of Tower
        // B reckon.
        waitFor { titles(list.allDataFragment!!) == setOf("Tower A reckon") }
    }

    @Test
    fun aDraftPaymentIsEditedAndSubmitted() {
        val pays = openArea("Payments")
        showLists(pays)
        val drafts = pays.mList!!.draftDataFragment!!
        // The drafts tab holds only the draft payment, whose title carries a draft marker.
        waitFor { titles(drafts) == setOf("Concrete progress payment 2 (draft)") }
        rowsOf(drafts.view!!.findViewById(R.id.cost_rv_list))[0].performClick()
        val edit = open(nextStarted(pays)) as CostEditActivity
        waitFor { rowsOf(edit.findViewById(R.id.cost_rv_base_fields)).isNotEmpty() }
        assertEquals("Concrete progress payment 2 (draft)", field(edit, 0).getContent())
        field(edit, 0).setContent("Concrete progress payment 2")
        // Once submitted, the record leaves the drafts tab and appears under its new name in the
        // all tab; both are waited for together.
        submit(edit)
        waitFor { "Concrete progress payment 2" in titles(pays.mList!!.allDataFragment!!) && titles(drafts).isEmpty() }
    }

    @Test
    fun aRejectedEstimateIsEditedAgainFromItsDetailAndResubmitted() {
        val estimates = openArea("Estimates")
        showLists(estimates)
        val all = estimates.mList!!.allDataFragment!!
        waitFor { "Podium estimate" in titles(all) }
        // single picks the row by its title, so the test does not depend on the all list's order.
        rowsOf(all.view!!.findViewById<RecyclerView>(R.id.cost_rv_list)).single { it.findViewById<TextView>(R.id.cost_tv_cost_title).text == "Podium estimate" }.performClick()
        val detail = open(nextStarted(estimates)) as CostsDetailActivity
        // The re-edit bar is looked up before the detail loads and checked for visibility
        // afterwards.
        val reEdit = detail.findViewById<View>(R.id.cost_ll_reedit)
        // Its bar is bound once the detail has loaded (its content page shows the fields).
        waitFor { (detail.findViewById<RecyclerView>(R.id.cost_rv_base_info)?.adapter?.itemCount ?: 0) > 0 && reEdit.isShown }
        assertShows(reEdit)
        reEdit.performClick()
        // Re-editing starts a CostEditActivity from the detail, not from the area.
        val edit = open(nextStarted(detail)) as CostEditActivity
        waitFor { rowsOf(edit.findViewById(R.id.cost_rv_base_fields)).isNotEmpty() }
        field(edit, 0).setContent("Podium estimate 2")
        submit(edit)
        waitFor { "Podium estimate 2" in titles(all) }
    }

    @Test
    fun aTenderTakesItsContractPlanFromTheAssociationScreen() {
        val tenders = openArea("Tenders")
        val create = createScreen(tenders)
        // Row 1 is the amount. The tender's name, row 0, is left empty because the chosen plan
        // fills it.
        field(create, 1).setContent("350000")
        assertShows(create.findViewById(R.id.cost_tlv_add_treaty))
        create.findViewById<YZTextLableView>(R.id.cost_tlv_add_treaty).performClick()
        // The association picker is expected to list one contract plan.
        pickFirst(create, R.id.cost_rv_contract, 1)
        // leftTitle of the label view shows the chosen plan's name.
        assertEquals("Concrete works plan", create.findViewById<YZTextLableView>(R.id.cost_tlv_add_treaty).leftTitle)
        // The plan names the tender; it is made and listed.
        submit(create)
        showLists(tenders)
        // The expected title joins the plan's name with a fixed suffix for the tender.
        waitFor { "Concrete works plan招标采购" in titles(tenders.mList!!.allDataFragment!!) }
    }

    @Test
    fun aPaymentIsStartedFromItsTypeTemplateAndAgreement() {
        val pays = openArea("Payments")
        // The payments area is entered through its add icon, found by its drawable resource among
        // shown image views, because payments begin on a type-and-template select screen rather
        // than through createScreen.
        viewsUnder(pays.window.decorView).single { it is ImageView && it.isShown && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_nav_add }.performClick()
        val select = open(nextStarted(pays))
        assertShows(select.findViewById(R.id.cost_tlv_pay_type))
        select.findViewById<View>(R.id.cost_tlv_pay_type).performClick()
        // The type dialog's first row: advance payment.
        rowsOf(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.yz_rv_bottom))[0].performClick()
        select.findViewById<View>(R.id.cost_tlv_choose_temple).performClick()
        // The picker lists the type's templates and hands the chosen one back; then the agreement.
        pickFirst(select, R.id.cost_rv_temples, 1)
        select.findViewById<View>(R.id.cost_tlv_associate_contract).performClick()
        pickFirst(select, R.id.cost_rv_contract, 2)
        textMenu(select, select.getString(R.string.ui_sure)).performClick()
        val create = open(nextStarted(select))
        waitFor { (create.findViewById<RecyclerView>(R.id.cost_rv_base_fields).adapter?.itemCount ?: 0) > 0 }
        // The create screen shows the agreement's total as "360000.0", the decimal form of the
        // number.
        assertEquals(listOf("Concrete works agreement", "360000.0"),
                listOf(R.id.cost_tlv_add_contact, R.id.cost_tlv_contact_total_value).map { create.findViewById<YZTextLableView>(it).leftTitle })
        // The agreement and the type name the payment a moment later.
        waitFor { field(create, 0).getContent() == "Concrete works agreement合同预付款" }
        // Only the amount is typed; the name in row 0 was filled from the agreement and the type.
        field(create, 1).setContent("20000")
        submit(create)
        showLists(pays)
        waitFor { "Concrete works agreement合同预付款" in titles(pays.mList!!.allDataFragment!!) }
    }

    /** The overview's add (for changes, then the type dialog's row) and the area's one template: its create screen. */
    private fun createScreen(area: CostsActivity, type: Int? = null): Activity {
        // The overview fragment's add menu starts the template picker, or for changes the type
        // dialog first.
        area.mGentel!!.imageMenuAdd!!.performClick()
        // type is a row index into the bottom dialog, so 0 is its first row. A null type taps no
        // row.
        type?.let { rowsOf(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.yz_rv_bottom))[it].performClick() }
        // The inner open builds the template picker. With one template, the picker starts the
        // create screen straight away, and the outer open builds that screen from the picker's
        // next intent.
        val create = open(nextStarted(open(nextStarted(area))))
        // Laid out, the fields' rows are bound: only bound rows are checked and named.
        waitFor { rowsOf(create.findViewById(R.id.cost_rv_base_fields)).isNotEmpty() }
        return create
    }

    /**
     * Returns the input view of the given row of the create screen's base fields. The row must
     * already be bound, which createScreen waits for.
     */
    private fun field(create: Activity, row: Int) =
            rowsOf(create.findViewById(R.id.cost_rv_base_fields))[row].findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)

    /** Next, then the workflow's process screen with the template's start, node and end: its create makes the record. */
    private fun submit(create: Activity) {
        // Next must be visible before it is clicked; a hidden button would otherwise be tapped
        // silently.
        assertShows(create.findViewById(R.id.cost_button_next))
        create.findViewById<View>(R.id.cost_button_next).performClick()
        val process = open(shadowOf(create).nextStartedActivityForResult.intent)
        // Three rows are the template's start, node and end; creating before they load could send
        // no process.
        waitFor { (process.findViewById<RecyclerView>(R.id.workflow_rv_process_set).adapter?.itemCount ?: 0) == 3 }
        process.findViewById<View>(R.id.workflow_ll_bottom_button_create).performClick()
        // Both screens finishing confirms the record was created and the create screen closed
        // itself.
        waitFor { process.isFinishing && create.isFinishing }
    }

    /** On a picker the screen opened for a result: its first row, handed back to the screen. */
    private fun pickFirst(from: Activity, list: Int, rows: Int) {
        // The picker must be the latest activity started for a result from the given screen, so
        // this is called right after the tap that opens it.
        val opened = shadowOf(from).nextStartedActivityForResult
        val picker = open(opened.intent)
        val items = picker.findViewById<RecyclerView>(list)
        // rows is the expected item count, checked before the first row is tapped.
        waitFor { (items.adapter?.itemCount ?: 0) == rows }
        rowsOf(items)[0].performClick()
        waitFor { picker.isFinishing }
        // The picker's result is fed back to the opener by hand, as the two are separate
        // activities.
        shadowOf(from).receiveResult(opened.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun theEstimatesOverviewAndLists() = area("Estimates", setOf("Tower A estimate", "Podium estimate"), emptySet()) { named(createScreen(it), "Annex estimate") }

    @Test
    fun theTargetCostsOverviewAndLists() = area("Target costs", setOf("Tower A target cost"), emptySet()) { named(createScreen(it), "Annex target cost") }

    /**
     * Without a create lambda, area returns after checking the two list tabs.
     */
    @Test
    fun theTendersOverviewAndLists() = area("Tenders", setOf("Concrete works tender"), emptySet())

    @Test
    fun theAgreementsOverviewAndLists() = area("Agreements", setOf("Concrete works agreement", "Steel works agreement"), emptySet())

    @Test
    fun thePaymentsOverviewAndLists() = area("Payments", setOf("Concrete progress payment 1", "Concrete advance payment"), emptySet())

    /**
     * The change is both listed and waiting for alice, so it shows in the all tab and the to-do
     * tab.
     */
    @Test
    fun theChangesOverviewAndLists() = area("Changes", setOf("Slab thickness change"), setOf("Slab thickness change")) {
        // A supplementary agreement (the type dialog's fourth row) is named by the agreement it needs.
        val create = createScreen(it, 3)
        field(create, 1).setContent("8000")
        assertShows(create.findViewById(R.id.cost_tlv_add_contact))
        create.findViewById<View>(R.id.cost_tlv_add_contact).performClick()
        pickFirst(create, R.id.cost_rv_contract, 2)
        submit(create)
        "Concrete works agreement合同补充协议"
    }

    @Test
    fun anAlterationTakesItsProfessionAgreementAndTargetCost() {
        val changes = openArea("Changes")
        // Row 0 of the type dialog is the unconfirmed alteration type.
        val create = createScreen(changes, 0)
        assertShows(create.findViewById(R.id.cost_tlv_add_profession))
        create.findViewById<View>(R.id.cost_tlv_add_profession).performClick()
        // The profession picker lists two rows, and the first one is Quality.
        pickFirst(create, R.id.cost_rv_contract, 2)
        assertEquals("Quality", create.findViewById<YZTextLableView>(R.id.cost_tlv_add_profession).leftTitle)
        create.findViewById<View>(R.id.cost_tlv_add_contact).performClick()
        pickFirst(create, R.id.cost_rv_contract, 2)
        // The target picker lists the project's target-cost rows; both are checked and confirmed.
        create.findViewById<View>(R.id.cost_rl_associate_target).performClick()
        val opened = shadowOf(create).nextStartedActivityForResult
        val picker = open(opened.intent)
        val rows = picker.findViewById<RecyclerView>(R.id.cost_rv_target_select)
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        rowsOf(rows)[0].performClick()
        rowsOf(rows)[1].performClick()
        assertShows(picker.findViewById(R.id.cost_tv_target_sure))
        picker.findViewById<View>(R.id.cost_tv_target_sure).performClick()
        shadowOf(create).receiveResult(opened.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The picked target rows appear here, each with its own amount field.
        val targets = create.findViewById<RecyclerView>(R.id.cost_associated_rv__targetlist)
        fun amount(row: Int) = rowsOf(targets)[row].findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)
        amount(0).setContent("100")
        amount(1).setContent("200")
        // The first target deleted, the other keeps its own amount, and the total follows what is typed there.
        rowsOf(targets)[0].findViewById<View>(R.id.cost_tv_target_delete).performClick()
        assertEquals(1, rowsOf(targets).size)
        assertEquals("200", amount(0).getContent())
        amount(0).setContent("300")
        // 100 and 200 were typed. After the 100 row is deleted and the remaining row is changed to
        // 300, the total reads 300, not 500, so it follows the rows that are left.
        assertEquals("300", create.findViewById<YZTextLableView>(R.id.cost_tv_target_totle_value).leftTitle)
        // The amount in base-field row 1 is set only after the targets, just before submitting.
        field(create, 1).setContent("9000")
        submit(create)
        showLists(changes)
        waitFor { "Concrete works agreement合同未确认变更洽商" in titles(changes.mList!!.allDataFragment!!) }
    }

    @Test
    fun aConfirmedAlterationTakesItsAgreementAndProfessionFromTheAlteration() {
        val changes = openArea("Changes")
        // Row 1 is the confirmed alteration type.
        val create = createScreen(changes, 1)
        assertShows(create.findViewById(R.id.cost_tlv_associate_alteration))
        create.findViewById<View>(R.id.cost_tlv_associate_alteration).performClick()
        // The alteration picker lists the single seeded alteration, Slab thickness change.
        pickFirst(create, R.id.cost_rv_associate_alteration, 1)
        assertEquals("Slab thickness change", create.findViewById<YZTextLableView>(R.id.cost_tlv_associate_alteration).leftTitle)
        // Choosing the alteration also fills the profession and the name, so neither is picked
        // here.
        assertEquals("Quality", create.findViewById<YZTextLableView>(R.id.cost_tlv_add_profession).leftTitle)
        assertEquals("Concrete works agreement合同已确认变更洽商", field(create, 0).getContent())
        field(create, 1).setContent("15000")
        submit(create)
        showLists(changes)
        waitFor { "Concrete works agreement合同已确认变更洽商" in titles(changes.mList!!.allDataFragment!!) }
    }

    @Test
    fun aProvisionalSumTakesTheBillsOfItsImportedTemplate() {
        val changes = openArea("Changes")
        // Row 4 is the provisional-sum type.
        val create = createScreen(changes, 4)
        create.findViewById<View>(R.id.cost_ll_form_info).performClick()
        val opened = shadowOf(create).nextStartedActivityForResult
        val bills = open(opened.intent)
        val rows = bills.findViewById<RecyclerView>(R.id.cost_rv_list_select_form)
        // The bills screen lists one imported template, checked by its directory name.
        waitFor { (rows.adapter?.itemCount ?: 0) == 1 }
        assertEquals("Bill of quantities", rowsOf(rows)[0].findViewById<TextView>(R.id.base_tv_dir_name).text.toString())
        // Back hands the template's bills to the create screen, which lists them.
        bills.onBackPressed()
        shadowOf(create).receiveResult(opened.intent, shadowOf(bills).resultCode, shadowOf(bills).resultIntent)
        val chosen = create.findViewById<RecyclerView>(R.id.cost_rv_sheet_field)
        // Checking the width as well as the item count ensures the chosen bills list has been laid
        // out, not just filled.
        waitFor { chosen.adapter!!.itemCount == 1 && chosen.width > 0 }
        assertShows(create.findViewById(R.id.cost_tlv_add_contact))
        create.findViewById<View>(R.id.cost_tlv_add_contact).performClick()
        pickFirst(create, R.id.cost_rv_contract, 2)
        field(create, 1).setContent("5000")
        submit(create)
        showLists(changes)
        waitFor { "Concrete works agreement合同暂估工程" in titles(changes.mList!!.allDataFragment!!) }
    }

    /**
     * Fills the name and a fixed amount of 1000, submits, and returns the name so that area can
     * expect it in the all list.
     */
    private fun named(create: Activity, name: String): String {
        field(create, 0).setContent(name)
        field(create, 1).setContent("1000")
        submit(create)
        return name
    }

    @Test
    fun theCompletionSettlementsOverviewAndLists() = area("Completion settlement", setOf("Concrete works settlement"), emptySet())

    @Test
    fun theContractsOverviewAndList() {
        val activity = openArea("Contracts")
        val overview = activity.mGentel!!.view!!.findViewById<RecyclerView>(R.id.cost_rv_base_fields)
        waitFor { (overview.adapter?.itemCount ?: 0) > 0 }
        showLists(activity)
        // Contracts use a TreatysFragment found by its tag, not the mList pages used by the other
        // areas.
        val list = activity.fragmentManager.findFragmentByTag("TAG_LIST") as TreatysFragment
        // Compares record ids, not titles: the seed holds one contract record, id cost-5.
        waitFor { list.adapter?.objectList?.map { it.id } == listOf("cost-5") }
        // A plan is made on its create screen at once, with no process, and the list reloads.
        val create = createScreen(activity)
        field(create, 0).setContent("Steel works plan")
        field(create, 1).setContent("260000")
        // For a plan, Next finishes the create screen itself, without a process screen, so submit
        // is not used here.
        create.findViewById<View>(R.id.cost_button_next).performClick()
        // The list grows from one record to two once the create screen finishes.
        waitFor { create.isFinishing && list.adapter?.objectList?.size == 2 }
    }

    /**
     * Opens the named tile from the collaboration home and expects a CostsActivity.
     */
    private fun openArea(tile: String) = open(openTileOfCollaboration(tile)) as CostsActivity

    private fun showLists(activity: CostsActivity) {
        // The list radio button switches the area from its overview to its list tabs; idle lets
        // the switch settle.
        activity.findViewById<RadioButton>(R.id.cost_rb_nav_list).performClick()
        idle()
    }

    /**
     * An area's screen: its overview is filled from the statistics, its lists show its submitted records and alice's
     * to-dos; a record made on the create screen (its name handed back) joins the all list.
     */
    private fun area(tile: String, all: Set<String>, todo: Set<String>, create: ((CostsActivity) -> String)? = null) {
        val activity = openArea(tile)
        val overview = activity.mGentel!!.view!!.findViewById<RecyclerView>(R.id.cost_rv_base_fields)
        // Waiting for the adapter alone is not enough. idle then lets layout run, so the rows have
        // a size when assertTrue checks them.
        waitFor { (overview.adapter?.itemCount ?: 0) > 0 }
        idle()
        assertTrue(overview.childCount > 0 && overview.height > 0)
        showLists(activity)
        waitFor { titles(activity.mList!!.allDataFragment!!) == all }
        waitFor { titles(activity.mList!!.todoDataFragment!!) == todo }
        // When no create lambda is given, the test ends here; otherwise the made title must join
        // the earlier set.
        val made = create?.invoke(activity) ?: return
        // The all set must equal the earlier titles plus the new one exactly, so no other record
        // may appear.
        waitFor { titles(activity.mList!!.allDataFragment!!) == all + made }
    }

    private fun titles(page: BaseCostListFragment<*>): Set<String> {
        // A page whose view is not yet created gives an empty set, so wait conditions keep failing
        // instead of throwing.
        val rows = page.view?.findViewById<RecyclerView>(R.id.cost_rv_list) ?: return emptySet()
        // Titles are gathered into a set, so comparisons ignore order and collapse duplicate
        // titles.
        return rowsOf(rows).map { it.findViewById<TextView>(R.id.cost_tv_cost_title).text.toString() }.toSet()
    }
}
