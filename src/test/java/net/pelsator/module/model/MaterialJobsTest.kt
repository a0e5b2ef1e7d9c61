/*
 * Drives the material-bill screens under Robolectric against the server from StandInServerRule,
 * signed in as user u-1001 before each test. A test reaches a screen in one of two ways:
 * openFunction taps a tile on the all-functions screen, and scanned or materialPage resolve an
 * ARouter path and start its destination directly. openBill, nextScreen and listIn then wait out
 * asynchronous starts and loads, and most of them poll through waitFor rather than relying on
 * fixed timing. handOver and columnMaterials call the server straight through YZNetServer's OkHttp
 * client, either to set up state or to check it. Activities are opened one by one, so a result is
 * passed back by hand with receiveResult.
 */
package net.pelsator.module.model

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.model.material.activity.MaterialCustomSuiteActivity
import net.pelsator.module.model.material.fragment.AllFragment
import net.pelsator.module.model.material.fragment.BaseMaterialScanFragment
import net.pelsator.module.model.material.fragment.MaterialEntityStateFragment
import net.pelsator.module.model.material.fragment.MaterialScanAllFragment
import net.pelsator.module.model.material.fragment.MaterialScanWaitFragment
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.descendants
import net.pelsator.testing.idle
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.started
import net.pelsator.testing.tapText
import net.pelsator.testing.waitFor
import net.pelsator.testing.assertShows
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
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

/** The material bills' handling screens against the stand-in server, as alice from Riverside Tower. */
@RunWith(RobolectricTestRunner::class)
class MaterialJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Tests that need another user call signInAs again partway through.
        signInAs("alice", "alice-2020", "u-1001")
    }

    @Test
    fun aRejectedBillWaitsAgainForItsFirstState() {
        val bills = openFunction("Bill of materials")
        // openBill returns only once the bill's materials and their next steps are listed.
        val detail = openBill(bills, "Level 12 columns")
        // performClick also works on hidden views, so this assertion is what shows that a user
        // could actually reach the button.
        assertShows(detail.findViewById(R.id.model_tv_materisal_reject))
        detail.findViewById<View>(R.id.model_tv_materisal_reject).performClick()
        // nextScreen skips started intents that have no component, such as the system's permission
        // request.
        val reject = nextScreen(detail)
        // the pictures' add tile shows below the comment and the documents
        idle()
        // The image list is searched across the whole window by id, because it sits inside the
        // reject screen's layout rather than in a known parent.
        assertShows(descendants(reject.window.decorView).first { it.id == R.id.ui_rv_label_image })
        tapText(reject.window.decorView, reject.getString(R.string.common_commit))
        // The screen finishes only after the submit has gone through, which makes finishing the
        // signal to read the bill again.
        waitFor { reject.isFinishing }
        // back before "Ordered": still waiting for alice, "Ordered" is the next step again
        assertEquals(listOf("Ordered", "Ordered"), nextSteps(openBill(open(bills.intent), "Level 12 columns")))
    }

    @Test
    fun aBillsLinkedFormsAreListed() {
        val detail = openBill(openFunction("Bill of materials"), "Level 12 fire doors")
        assertShows(detail.findViewById(R.id.model_ll_sheet_aasociate))
        detail.findViewById<View>(R.id.model_ll_sheet_aasociate).performClick()
        val sheets = nextScreen(detail)
        // listIn waits until the list is shown and its adapter holds at least one item.
        val list = listIn(sheets, R.id.model_rv_associate_sheet)
        idle()
        // This checks laid-out children and height, not adapter count, so it fails when rows exist
        // but the list was never given room on screen.
        assertTrue(list.childCount > 0 && list.height > 0)
        assertEquals(listOf("Scaffold check east face"), textsOf(list, R.id.sheet_tv_name))
    }

    @Test
    fun aCustomSuiteFilledWhileHandlingIsKeptForTheStep() {
        // Replaces the @Before sign-in with user u-1002, for whom the fire-doors bill offers the
        // update button.
        signInAs("bob", "bob-2021", "u-1002")
        val detail = openBill(openFunction("Bill of materials"), "Level 12 fire doors")
        assertShows(detail.findViewById(R.id.model_tv_materisal_update))
        detail.findViewById<View>(R.id.model_tv_materisal_update).performClick()
        val handle = nextScreen(detail)
        // the template's first step asks for the suite's form, shown below the comment, documents and pictures
        assertShows(listIn(handle, R.id.model_rv_custom_suite))
        // Fills the single-text input of the custom suite's first row before committing.
        rowsOf(listIn(handle, R.id.model_rv_custom_suite))[0].findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setContent("Six doors checked")
        tapText(handle.window.decorView, handle.getString(R.string.common_commit))
        waitFor { handle.isFinishing }
        // as the trace of that step opens it
        val suite = open(MaterialCustomSuiteActivity.getCallingIntent(handle, "mat-door-1", "act-1", "complete"))
        // The same input type in the read-only suite list must show back the text entered during
        // handling.
        assertEquals("Six doors checked", rowsOf(listIn(suite, R.id.model_rv_custom_suite_show))[0].findViewById<YZSheetTextInputView>(R.id.sheet_single_text).content)
    }

    @Test
    fun theBillListsFilterKeepsTheBillsInTheChosenState() {
        val bills = openFunction("Bill of materials")
        // Kept as a function so every call re-reads the list after reloads; single() requires
        // exactly one AllFragment, and its view must already exist.
        fun all() = textsOf(bills.fragmentManager.fragments.filterIsInstance<AllFragment>().single().view!!.findViewById(R.id.model_rv_materials), R.id.model_tv_material_content)
        // Three bills are listed before any filter is applied.
        waitFor { all().size == 3 }
        // The filter icon has no id to search by, so it is found through its drawable's resource
        // via the shadow's createdFromResId.
        descendants(bills.window.decorView).filterIsInstance<ImageView>()
                .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.base_ic_nav_screen }.performClick()
        val filter = nextScreen(bills)
        // the screen's process templates load on their own thread; its OK reads the chosen one
        val templates = filter.findViewById<RecyclerView>(R.id.model_rv_material_screen_process)
        // Until the templates are in, OK has nothing to read.
        waitFor { (templates.adapter?.itemCount ?: 0) > 0 }
        idle()
        assertTrue(templates.childCount > 0 && templates.height > 0)
        filter.findViewById<RadioButton>(R.id.model_rb_unstart).performClick()
        filter.findViewById<View>(R.id.base_screen_sure).performClick()
        // Robolectric does not deliver results between activities that were opened separately, so
        // the filter's result intent is handed to the bill list here.
        shadowOf(bills).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // With the unstarted state chosen, only one of the three bills remains.
        waitFor { all() == listOf("Level 12 fire doors") }
    }

    @Test
    fun scannedColumnsWaitingForTheUserAreHandledFromTheirScanDetail() {
        // scanned opens the scan detail on top of the project's main screen, so that screen comes
        // first.
        openRiversideTowerMainScreen()
        val (scan, wait) = scanned(MaterialScanWaitFragment::class.java)
        // with both waiting, the buttons stay on the window below the list, the tabs below the page, and each filter opens on all its choices
        idle()
        // getGlobalVisibleRect returns true only when some part of the view is visible in its
        // window.
        assertTrue(scan.findViewById<View>(R.id.tab_container).getGlobalVisibleRect(Rect()))
        for (button in listOf(R.id.model_tv_materisal_reject, R.id.model_tv_materisal_turning, R.id.model_tv_materisal_update)) {
            assertShows(wait.findViewById(button))
            assertTrue(wait.findViewById<View>(button).getGlobalVisibleRect(Rect()))
        }
        // Each pair is an entry and the dropdown it opens; the check requires every adapter item
        // to be laid out as a child and the last child's bottom to fall inside the list, so no
        // choice is clipped.
        for ((entry, menu) in listOf(R.id.model_ll_material_scan_bill to R.id.model_shrink_material_scan_bill,
                R.id.model_ll_material_scan_bill_update_state to R.id.model_shrink_material_scan_state)) {
            wait.findViewById<View>(entry).performClick()
            idle()
            val choices = descendants(wait.findViewById(menu)).filterIsInstance<RecyclerView>().single()
            assertTrue(choices.isShown && choices.childCount == choices.adapter!!.itemCount && choices.getChildAt(choices.childCount - 1).bottom in 1..choices.height)
            // A second click closes the dropdown, so the next entry starts from a closed state.
            wait.findViewById<View>(entry).performClick()
        }
        assertEquals(listOf("Column C1", "Column C2"), textsOf(wait.findViewById(R.id.model_rv_materials_scan_detail_entity), R.id.model_tv_material_entity_name))
        wait.findViewById<View>(R.id.model_tv_materisal_update).performClick()
        // The handling screen is started by the scan activity, not by the fragment's view, so that
        // activity's queue is read.
        val handle = nextScreen(scan)
        tapText(handle.window.decorView, handle.getString(R.string.common_commit))
        waitFor { handle.isFinishing }
        // The scan detail is reopened on the all tab; only the page, the second element of the
        // pair, is needed.
        val all = scanned(MaterialScanAllFragment::class.java).second
        assertEquals(listOf("Installed", "Installed"), textsOf(all.findViewById(R.id.model_rv_materials_scan_detail_entity), R.id.model_tv_material_current_status))
    }

    @Test
    fun scannedColumnsAreHandedOnToTheMemberChosenInThePicker() {
        openRiversideTowerMainScreen()
        val (scan, wait) = scanned(MaterialScanWaitFragment::class.java)
        idle()
        wait.findViewById<View>(R.id.model_tv_materisal_turning).performClick()
        // generateSequence stops at the first null, so if no component-bearing request is queued,
        // first() throws instead of looping.
        val request = generateSequence { shadowOf(scan).nextStartedActivityForResult }.first { it.intent.component != null }
        val picker = open(request.intent)
        val everyone = picker.findViewById<RecyclerView>(net.pelsator.module.user.R.id.user_rv_organization_structures)
        // A group's members load after it expands, so a row is polled for by its exact text.
        fun row(name: String): View {
            var row: View? = null
            waitFor { row = rowsOf(everyone).firstOrNull { descendants(it).any { text -> text is TextView && text.text.toString() == name } }; row != null }
            return row!!
        }
        // Expands two nested groups to reach the member's row.
        row("Main contractor").findViewById<View>(net.pelsator.module.user.R.id.user_ll_child_in).performClick()
        row("Safety team").findViewById<View>(net.pelsator.module.user.R.id.user_ll_child_in).performClick()
        row("Bob Li").performClick()
        picker.findViewById<View>(net.pelsator.module.user.R.id.user_tv_organization_select_ensure).performClick()
        // Passes the picker's own result code and data back to the scan screen.
        shadowOf(scan).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The first wait matches only the prefix, so the toast may still be changing; the next
        // line then pins its exact text.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(scan.getString(R.string.base_deliver_to)) == true }
        assertEquals("Hand over Success", ShadowToast.getTextOfLatestToast())
        // Reads the server's copy: toString on a JsonElement yields JSON text, so each value is an
        // array holding the id u-1002.
        assertEquals(listOf("[\"u-1002\"]", "[\"u-1002\"]"), columnMaterials().map { it["assignees"].toString() })
    }

    @Test
    fun aComponentsMaterialPageShowsItsBillAndTrace() {
        openRiversideTowerMainScreen()
        // The ready check waits for the bill's name text before the page is returned.
        val page = materialPage { it.findViewById<TextView>(R.id.model_tv_material_entity_model)?.text == "Level 12 columns" }
        assertShows(page.findViewById(R.id.model_sc_material_entity_detail))
        assertEquals(listOf("Ordered", "Installed"), textsOf(page.findViewById(R.id.model_rv_materials_trace_process), R.id.model_tv_entity_status))
    }

    @Test
    fun aMaterialTappedInTheFilteredBillOpensItsOwnComponent() {
        val detail = openBill(openFunction("Bill of materials"), "Level 12 columns")
        val list = listIn(detail, R.id.model_rv_materials_detail_entity)
        // Rows are looked up at call time, because the list is rebuilt by the filter.
        fun row(name: String) = rowsOf(list).first { it.findViewById<TextView>(R.id.model_tv_material_entity_name)?.text == name }
        // C1 unticked, then only the ticked materials kept by the list's filter
        row("Column C1").findViewById<View>(R.id.model_ll_select).performClick()
        // Opens the detail's filter panel, picks the wait-trace option and confirms it inside the
        // shrink panel.
        detail.findViewById<View>(R.id.model_iv_material_detail_screen).performClick()
        detail.findViewById<View>(R.id.model_ll_wait_trace_screen).performClick()
        tapText(detail.findViewById(R.id.model_shrink_material_content), detail.getString(R.string.ui_sure))
        // Only the still-ticked C2 survives the filter.
        waitFor { textsOf(list, R.id.model_tv_material_entity_name) == listOf("Column C2") }
        row("Column C2").performClick()
        // Skips componentless intents such as the permission request before reading the extra.
        var component = nextStarted(detail)
        while (component.component == null) component = nextStarted(detail)
        assertEquals("uuid-col-2", component.getStringExtra("MODEL_RESOURCE_UUID"))
    }

    @Test
    fun aMaterialHandedOnAndBackListsItsStepsNewestFirst() {
        // Each call below is sent by whoever is signed in at that moment, so the user is switched
        // between the two hand-overs and switched back before the page opens.
        handOver("mat-1", "u-1002", "Handed to Bob")
        signInAs("bob", "bob-2021", "u-1002")
        handOver("mat-1", "u-1001", "Back to Alice")
        signInAs("alice", "alice-2020", "u-1001")
        openRiversideTowerMainScreen()
        // The page counts as ready once the trace list has at least one item.
        val page = materialPage { (it.findViewById<RecyclerView>(R.id.model_rv_materials_trace_process)?.adapter?.itemCount ?: 0) > 0 }
        // the three steps in "Ordered" under one row, the latest on top
        val ordered = rowsOf(page.findViewById(R.id.model_rv_materials_trace_process)).first()
        // Rows with an empty remark are dropped so that only the three hand-over steps are
        // compared.
        assertEquals(listOf("Back to Alice", "Handed to Bob", "Delivered to site"),
                textsOf(ordered.findViewById(R.id.model_rv_material_process_info), R.id.model_tv_trace_remark).filter { it.isNotEmpty() })
    }

    /** The scan detail of the two columns, as the scan of their codes opens it (the code screen's trace), and its page of this kind. */
    private fun scanned(tab: Class<out BaseMaterialScanFragment>): Pair<Activity, View> {
        // The two lists are given in the same order, one model id for each component uuid.
        val postcard = ARouter.getInstance().build("/model/scan/detail").withStringArrayList("MODEL_RESOURCE_UUID", arrayListOf("uuid-col-1", "uuid-col-2"))
                .withStringArrayList("MODEL_RESOURCE_MODEL_ID", arrayListOf("md-1", "md-1"))
        // completion fills postcard.destination from ARouter's route table; without it,
        // destination stays null and the Intent below has no target.
        LogisticsCenter.completion(postcard)
        // The activity is opened from the resolved class and extras rather than through ARouter's
        // navigation.
        val scan = open(Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras))
        var page: View? = null
        // The fragment's view is null until the fragment is created, so the wait repeats until a
        // fragment of the requested tab class has one.
        waitFor { page = scan.fragmentManager.fragments.firstOrNull { tab.isInstance(it) }?.view; page != null }
        return scan to page!!
    }

    /** Column C1's material page, as the component's screen opens it, once [ready] holds for it. */
    private fun materialPage(ready: (View) -> Boolean): View {
        val postcard = ARouter.getInstance().build("/model/component").withString("componentId", "uuid-col-1").withString("modelId", "md-1")
        LogisticsCenter.completion(postcard)
        val component = open(Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras))
        var page: View? = null
        waitFor {
            // Re-reads the fragment on every poll, because it may be replaced while loading.
            page = component.fragmentManager.fragments.firstOrNull { it is MaterialEntityStateFragment }?.view
            // This is false while the page is null, so a missing fragment keeps the wait going.
            page?.let(ready) == true
        }
        return page!!
    }

    /** The stand-in's hand-over of a material to another member, as its handler asks for it. */
    private fun handOver(material: String, to: String, remark: String) {
        val net = YZNetServer.getInstance()
        // The values are inserted into the JSON without escaping, so they must not contain quotes
        // or backslashes.
        val body = RequestBody.create(MediaType.parse("application/json"),
                "{\"assignee\": \"$to\", \"remark\": \"$remark\", \"materials\": [{\"_id\": \"$material\"}]}")
        // A PUT to the materials endpoint with type=turning carries the hand-over.
        val request = Request.Builder().url(net.serverAddress + "/api/v1/model-service/materials?type=turning").put(body).build()
        // use closes the response; any non-2xx status fails the test.
        net.okHttpClient.newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /** The two columns' materials as the stand-in holds them. */
    private fun columnMaterials(): List<JsonObject> {
        val net = YZNetServer.getInstance()
        val request = Request.Builder().url(net.serverAddress + "/api/v1/model-service/projects/p-2001/materials").build()
        // Keeps only the two columns and sorts them by uuid, so the result is col-1 then col-2
        // whatever order the server replies in.
        net.okHttpClient.newCall(request).execute().use { reply ->
            return JsonParser.parseString(reply.body()!!.string()).asJsonArray.map { it.asJsonObject }
                    .filter { it["uuid"].asString in listOf("uuid-col-1", "uuid-col-2") }.sortedBy { it["uuid"].asString }
        }
    }

    /** The bill of this name in whichever of the list tabs shows it, its detail opened. */
    private fun openBill(bills: Activity, name: String): Activity {
        var row: View? = null
        waitFor {
            // Every list with the bills' id is searched, so the bill is found in whichever tab
            // shows it.
            row = descendants(bills.window.decorView).filterIsInstance<RecyclerView>().filter { it.id == R.id.model_rv_materials }
                    .flatMap { rowsOf(it) }.firstOrNull { it.findViewById<TextView>(R.id.model_tv_material_content)?.text == name }
            row != null
        }
        row!!.performClick()
        // The nextSteps result is discarded; the call only makes the caller wait until the
        // detail's materials are listed.
        return open(nextStarted(bills)).also { nextSteps(it) }
    }

    /** The next step of each material of the bill's detail, once they are listed. */
    private fun nextSteps(detail: Activity): List<String> {
        var steps = listOf<String>()
        // An empty result keeps the wait going, so a bill with no materials would time out here.
        waitFor { steps = textsOf(listIn(detail, R.id.model_rv_materials_detail_entity), R.id.model_tv_material_next_status); steps.isNotEmpty() }
        return steps
    }

    /** The tile of this name among the project's functions by group (the "Design data" group is no main tab). */
    private fun openFunction(name: String): Activity {
        openRiversideTowerMainScreen()
        // setup() takes the activity through create, start and resume before its groups are read.
        val all = Robolectric.buildActivity(AllModuleFunctionActivity::class.java,
                AllModuleFunctionActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val groups = all.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.main_rv_module_group)
        waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
        // Flattens each group's inner function list; first() throws if no tile carries this exact
        // name.
        rowsOf(groups, 8000).flatMap { rowsOf(it.findViewById(net.pelsator.sollavia.R.id.home_rv_module_function)) }
                .first { it.findViewById<TextView>(net.pelsator.sollavia.R.id.home_tv_module_name)?.text?.toString() == name }
                .performClick()
        // Returns the activity that the tapped tile started.
        return started(all)
    }

    /** The next screen this one starts (past the system's permission request). */
    private fun nextScreen(from: Activity): Activity {
        var intent = nextStarted(from)
        while (intent.component == null) intent = nextStarted(from)
        return open(intent)
    }

    /** The first shown list of this id under the activity, once it holds rows. */
    private fun listIn(activity: Activity, id: Int): RecyclerView {
        // A list that is hidden or empty never matches, so waiting on an empty list times out.
        var list: RecyclerView? = null
        waitFor {
            list = descendants(activity.window.decorView).filterIsInstance<RecyclerView>()
                    .firstOrNull { it.id == id && it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
            list != null
        }
        return list!!
    }

    /**
     * mapNotNull skips rows without this TextView, such as head rows.
     */
    private fun textsOf(list: RecyclerView, id: Int) =
            rowsOf(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
}
