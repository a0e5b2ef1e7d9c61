package net.pelsator.module.inspect

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.inspect.ui.activity.CreateInspectsActivity
import net.pelsator.module.inspect.ui.activity.InspectActivity
import net.pelsator.module.inspect.constant.InspectConstant
import net.pelsator.module.inspect.model.entity.NetInspect
import net.pelsator.module.inspect.model.mapper.InspectEntityMapper
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity
import net.pelsator.module.inspect.ui.activity.InspectPreviewActivity
import net.pelsator.module.inspect.ui.activity.RectifyReasonHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.RectifyRejectedHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.VerifyPassHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.VerifyRejectedHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.WaitInspectSearchActivity
import net.pelsator.module.inspect.ui.fragment.ComplectInspectFragment
import net.pelsator.module.inspect.ui.fragment.DoingInspectsFragment
import net.pelsator.module.inspect.ui.fragment.DraftInspectFragment
import net.pelsator.module.inspect.ui.activity.DraftInspectSearchActivity
import net.pelsator.module.inspect.ui.fragment.WaitInspectsFragment
import net.pelsator.module.todo.ui.activity.TodosActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.openQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.textMenu
import net.pelsator.testing.viewsUnder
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/**
 * The inspection jobs against the stand-in server, from the main screen's "Inspections" tile, behind the
 * project picker: alice logged in and Riverside Tower (p-2001) in the app's cache. The seed has No. 1 waiting
 * for alice to rectify, No. 2 waiting for alice to verify, No. 3 completed and No. 4, alice's draft.
 */
@RunWith(RobolectricTestRunner::class)
class InspectJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Before each test alice is logged in and Riverside Tower is cached as the chosen project.
        aliceInRiversideTower()
    }

    @Test
    fun theTileShowsTheInspectionsByStateAndSearchFindsOneByNumber() {
        val activity = openInspections()
        // Each tab loads on its own: wait for its list, then it must hold just its own state's inspection.
        waitFor { titles(list<DoingInspectsFragment>(activity)).isNotEmpty() && titles(list<ComplectInspectFragment>(activity)).isNotEmpty() &&
                titles(list<DraftInspectFragment>(activity)).isNotEmpty() }
        // The waiting tab was already loaded by openInspections, so once the other three tabs have
        // loaded, each tab can be checked against its single seeded inspection.
        assertEquals(listOf("Inspections sheet No. 1"), titles(list<WaitInspectsFragment>(activity)))
        assertEquals(listOf("Inspections sheet No. 2"), titles(list<DoingInspectsFragment>(activity)))
        assertEquals(listOf("Inspections sheet No. 3"), titles(list<ComplectInspectFragment>(activity)))
        assertEquals(listOf("Inspections sheet No. 4"), titles(list<DraftInspectFragment>(activity)))

        val wait = activity.fragmentManager.fragments.filterIsInstance<WaitInspectsFragment>().single()
        // Clicking the tab's search field does not search in place: it starts the separate
        // waiting-search screen.
        wait.view!!.findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WaitInspectSearchActivity::class.java.name, started.component!!.className)
        val search = Robolectric.buildActivity(WaitInspectSearchActivity::class.java, started).setup().get()
        // The search screen must show its cancel action.
        assertShows(search.findViewById(R.id.ui_action_tv_cancel))
        // The edit field is looked up under the search view, so the shared search-field id
        // resolves to that view's field.
        val edit = search.findViewById<View>(R.id.inspect_sv_search_inspect).findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("1")
        // Sends the keyboard's search action, which is what runs the query after the text is set.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.inspect_rv_search_inspect)
        waitFor { (found.adapter?.itemCount ?: 0) > 0 }
        // Searching for "1" returns only No. 1.
        assertEquals(listOf("Inspections sheet No. 1"), titles(found))
    }

    @Test
    fun theDraftsSearchFindsADraft() {
        val activity = openInspections()
        val drafts = activity.fragmentManager.fragments.filterIsInstance<DraftInspectFragment>().single()
        drafts.view!!.findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DraftInspectSearchActivity::class.java.name, started.component!!.className)
        // The drafts search is started with the "default" sheet category, the same value the draft
        // editor receives further down.
        assertEquals("default", started.getStringExtra("KEK_SHEET_CATEGORY"))
        val search = Robolectric.buildActivity(DraftInspectSearchActivity::class.java, started).setup().get()
        val edit = search.findViewById<View>(R.id.inspect_sv_search_inspect).findViewById<EditText>(R.id.ui_search_edit_text)
        // Searching for "4" finds alice's draft No. 4.
        edit.setText("4")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.inspect_rv_search_inspect)
        waitFor { (found.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Inspections sheet No. 4"), titles(found))
    }

    @Test
    fun anInspectionIsSavedAsDraftThenSubmittedOnceEveryRequiredFieldIsFilled() {
        val activity = openInspections()
        val create = newInspection(activity)
        create.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).setEditContent("Open shaft on level 10")
        create.findViewById<TextView>(R.id.inspect_tv_commit).performClick()
        // With only a name filled in, committing is refused and the toast asks for the situation
        // first.
        assertEquals(create.getString(R.string.inspect_text_create_situation_can_not_empty), ShadowToast.getTextOfLatestToast())

        create.findViewById<TextView>(R.id.inspect_tv_draft).performClick()
        // Saving as a draft needs only the name, so the same half-filled form is accepted.
        waitFor { ShadowToast.getTextOfLatestToast() == create.getString(R.string.inspect_text_create_draft_success) }
        val drafts = list<DraftInspectFragment>(activity)
        // The new draft gets the next number, 5, and is listed above the seeded draft No. 4.
        waitFor { titles(drafts) == listOf("Inspections sheet No. 5", "Inspections sheet No. 4") }

        // Clicking the content view inside the swipe row opens the draft in the create screen,
        // started from the application's shadow.
        rowsOf(drafts)[0].findViewById<View>(R.id.swip_item_content_view_ll).performClick()
        val edit = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("default", edit.getStringExtra("KEK_SHEET_CATEGORY"))
        val draft = Robolectric.buildActivity(CreateInspectsActivity::class.java, edit).setup().get()
        // Waits for the saved name to load back into the form before the other fields are filled
        // in.
        waitFor { draft.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).text.toString() == "Open shaft on level 10" }
        draft.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_info).setEditContent("Level 10, lift shaft")
        draft.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_content).setEditContent("The shaft opening has no cover.")
        // Opens the deadline dialog and accepts the date it opens with.
        draft.findViewById<View>(R.id.inspect_lb_inspect_deadline).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        draft.findViewById<TextView>(R.id.inspect_tv_commit).performClick()
        // With every other field filled in, committing now stops only at the missing receiver.
        assertEquals(draft.getString(R.string.inspect_text_create_receiver_can_not_empty), ShadowToast.getTextOfLatestToast())
        draft.findViewById<View>(R.id.inspect_edtl_receiver).performClick()
        val picker = shadowOf(draft).nextStartedActivityForResult
        // Answers the receiver picker with bob (u-1002), sent as a JSON list in the "result"
        // extra.
        shadowOf(draft).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result",
                JsonSerializer.getInstance().serialize(listOf(VoSelectNode("u-1002", "bob", "", 2)))))
        draft.findViewById<TextView>(R.id.inspect_tv_commit).performClick()
        waitFor { draft.isFinishing }
        // Once committed, No. 5 leaves the drafts and appears in the waiting tab above No. 1.
        waitFor { titles(list<WaitInspectsFragment>(activity)) == listOf("Inspections sheet No. 5", "Inspections sheet No. 1") }
        waitFor { titles(drafts) == listOf("Inspections sheet No. 4") }
    }

    @Test
    fun aDeadlineBeforeTodayIsRefusedAndNotKept() {
        // Yesterday is worked out from the device clock at run time; Calendar.MONTH is zero-based,
        // like the month argument of DatePickerDialog.updateDate, so it is passed through
        // unchanged.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val create = newInspection(openInspections())
        create.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_name).setEditContent("Open shaft on level 10")
        create.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_info).setEditContent("Level 10, lift shaft")
        create.findViewById<YZLabelEditTextLayout>(R.id.inspect_edtl_inspect_content).setEditContent("The shaft opening has no cover.")
        create.findViewById<View>(R.id.inspect_lb_inspect_deadline).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE))
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming a past date gives the deadline-before-today toast.
        assertEquals(create.getString(R.string.inspect_text_create_deadline_before_today_hint), ShadowToast.getTextOfLatestToast())
        // The refused day is not kept: committing still asks for a deadline.
        create.findViewById<TextView>(R.id.inspect_tv_commit).performClick()
        assertEquals(create.getString(R.string.inspect_text_create_deadline_can_not_empty), ShadowToast.getTextOfLatestToast())
    }

    /** The new-inspection screen, as the list's add button opens it. */
    private fun newInspection(activity: Activity): CreateInspectsActivity {
        // The add button is the one ImageView drawn from ic_inspects_nav_add; the test waits for
        // it to become visible before clicking it.
        val add = viewsUnder(activity.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.ic_inspects_nav_add }
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        // Idles after setup, so the create screen's posted start-up work has run before the caller
        // fills in the form.
        return Robolectric.buildActivity(CreateInspectsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().also { idle() }
    }

    @Test
    fun failingVerificationGivesTheAssigneeAToDoThatOpensTheDetail() {
        val activity = openInspections()
        // alice rejects the verification of No. 2 with a reason, and that step goes back to its
        // assignee.
        handle(openDetail<DoingInspectsFragment>(activity, "Inspections sheet No. 2"), R.id.inspect_tv_inspect_vertify_reject,
                VerifyRejectedHandleInspectActivity::class.java, "Clamps still loose.")
        // The test switches to bob and runs the project sync through its router provider, blocking
        // on the first result so bob's to-dos are stored before the to-do screen opens.
        signInAs("bob", "bob-2021", "u-1002")
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
        val todos = Robolectric.buildActivity(TodosActivity::class.java, TodosActivity.enter(RuntimeEnvironment.getApplication())).setup().get()
        val rows = todos.findViewById<RecyclerView>(net.pelsator.module.todo.R.id.todo_rv_todos)
        // Waits for the to-do list to fill, then idles so the rows are laid out before they are
        // searched by name.
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        idle()
        // Other parts' to-dos of bob's stand beside it: the inspection's row is the one named after it.
        rowsOf(rows).single { it.findViewById<TextView>(net.pelsator.module.todo.R.id.todo_tv_item_task_name).text.toString() == "Loose scaffold clamp" }.performClick()
        idle()
        val detail = Robolectric.buildActivity(InspectDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The to-do opens the detail of No. 2, named "Loose scaffold clamp", and shows bob the
        // rectify bar.
        waitFor { detail.findViewById<TextView>(R.id.inspect_tv_inspect_name).text.toString() == "Loose scaffold clamp" }
        waitFor { detail.findViewById<View>(R.id.inspect_ll_inspect_to_operations).visibility == View.VISIBLE }
    }

    @Test
    fun theAssigneeRectifiesAndTheVerifierPasses() {
        val activity = openInspections()
        val detail = openDetail<WaitInspectsFragment>(activity, "Inspections sheet No. 1")
        // No. 1 waits for alice's rectification, so her detail shows the rectify bar straight
        // away.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.inspect_ll_inspect_to_operations).visibility)
        detail.findViewById<View>(R.id.inspect_btn_inspect_to_resolve).performClick()
        val rectify = Robolectric.buildActivity(RectifyReasonHandleInspectActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        textMenu(rectify, rectify.getString(R.string.ui_sure)).performClick()
        // Confirming the rectify screen with no reason entered is refused with a toast, and the
        // screen stays open.
        assertEquals(rectify.getString(R.string.inspect_text_inspect_rectify_reason_empty_hint), ShadowToast.getTextOfLatestToast())
        rectify.findViewById<AppCompatEditText>(R.id.inspect_edt_handle_content).setText("Guardrail refitted.")
        textMenu(rectify, rectify.getString(R.string.ui_sure)).performClick()
        waitFor { rectify.isFinishing }
        // Once rectified, No. 1 moves into the in-progress tab, listed above No. 2.
        waitFor { titles(list<DoingInspectsFragment>(activity)) == listOf("Inspections sheet No. 1", "Inspections sheet No. 2") }

        val verify = openDetail<DoingInspectsFragment>(activity, "Inspections sheet No. 2")
        // No. 2 waits for alice's verification, so its detail shows the verify bar.
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.inspect_ll_inspect_vertify_operations).visibility)
        handle(verify, R.id.inspect_btn_inspect_vertify_resolve, VerifyPassHandleInspectActivity::class.java, "Checked on site.")
        // Passing verification moves No. 2 into the completed tab above No. 3.
        waitFor { titles(list<ComplectInspectFragment>(activity)) == listOf("Inspections sheet No. 2", "Inspections sheet No. 3") }
    }

    @Test
    fun rejectingTheRectificationReturnsItToItsCreatorAndLeavesTheAssigneeNoStep() {
        val activity = openInspections()
        // alice rejects the rectification of No. 1, which sends it back to its creator.
        handle(openDetail<WaitInspectsFragment>(activity, "Inspections sheet No. 1"), R.id.inspect_tv_inspect_to_reject,
                RectifyRejectedHandleInspectActivity::class.java, "Not ours to fix.")
        val back = openDetail<WaitInspectsFragment>(activity, "Inspections sheet No. 1")
        assertEquals(View.GONE, back.findViewById<View>(R.id.inspect_ll_inspect_to_operations).visibility)
        // After the rejection, reopening No. 1 shows alice neither the rectify bar nor the
        // creator's bar.
        assertEquals(View.GONE, back.findViewById<View>(R.id.inspect_ll_inspect_from_operations).visibility)
        // The list is asked for again once the step is done: its row turns to Returned when the answer is in.
        waitFor { back.resources.getStringArray(R.array.inspect_text_array_inspect_state)[2] ==
                rowsOf(list<WaitInspectsFragment>(activity))[0].findViewById<TextView>(R.id.inspect_tv_inspect_state).text.toString() }
    }

    @Test
    fun onlyTheUserWhoseTurnItIsIsOfferedAStep() {
        signInAs("bob", "bob-2021", "u-1002")
        // No. 2 waits for alice's verification: bob, who rectified it, has no step; No. 1 waits for alice's rectification.
        for (id in listOf("inspect-2", "inspect-1")) {
            // bob opens each detail directly by its intent, with the "default" category and the
            // sheet title, and none of the three step bars may show for him.
            val detail = Robolectric.buildActivity(InspectDetailActivity::class.java,
                    InspectDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), id, "default", "Inspections sheet")).setup().get()
            // Waits until the name has loaded, then idles so the bars' visibility has been set
            // before it is checked.
            waitFor { detail.findViewById<TextView>(R.id.inspect_tv_inspect_name).text.isNotEmpty() }
            idle()
            for (bar in listOf(R.id.inspect_ll_inspect_to_operations, R.id.inspect_ll_inspect_vertify_operations, R.id.inspect_ll_inspect_from_operations)) {
                assertEquals(View.GONE, detail.findViewById<View>(bar).visibility)
            }
        }
    }

    @Test
    fun anInspectionsContentOpensItsPrintableDocument() {
        val detail = openDetail<ComplectInspectFragment>(openInspections(), "Inspections sheet No. 3")
        // Clicking the content label leads to the preview screen once the document is available.
        detail.findViewById<View>(R.id.inspect_lb_inspect_content).performClick()
        // Peeks without taking the intent, so the next line can still take it and check its
        // target.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(InspectPreviewActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        // Reads the preview file stored for inspect-3 as ISO-8859-1, so every byte maps to one
        // character and the binary parts of the PDF decode without error.
        val pdf = File(InspectConstant.getPreviewFile("inspect-3")).readText(Charsets.ISO_8859_1)
        // The file must begin with the PDF header and contain the inspection's text.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Inspection 3: Expired fire extinguisher"))
    }

    @Test
    fun aPendingInspectionWhoseStepsComeAsNullMapsToItsDetail() {
        // No. 1 as a server may send it, with the steps not taken yet as null rather than absent.
        val pending = JsonSerializer.getInstance().deserialize("""{"_id": "inspect-1", "prjId": "p-2001", "name": "Missing guardrail on level 8",
                "from": {"user": "u-1002"}, "to": {"user": "u-1001"}, "yz": {"user": "u-1002"}, "status": 1, "dealTime": null, "dealInfo": null,
                "yzTime": null, "yzInfo": null, "zgRejTime": null, "zgRejReason": null, "yzRejTime": null, "yzRejReason": null}""", NetInspect::class.java)
        // Even with no user provider and every step field null, the mapper still builds a detail
        // that carries the name.
        assertEquals("Missing guardrail on level 8", InspectEntityMapper.toVoDetail("p-2001", null, pending)!!.name)
    }

    @Test
    fun aFailedVerificationsStepShowsTheFilesOfTheRejection() {
        // A failed verification (status 3) that carries its rejection time, reason and one
        // attached file.
        val rejected = JsonSerializer.getInstance().deserialize("""{"_id": "inspect-2", "prjId": "p-2001", "status": 3, "from": {"user": "u-1002"},
                "to": {"user": "u-1002"}, "yz": {"user": "u-1001"}, "yzRejTime": "2024-11-13T09:00:00.000Z", "yzRejReason": "Clamps still loose.",
                "yzRejFiles": [{"fileId": "f-9", "name": "clamp.jpg", "suffix": "jpg"}]}""", NetInspect::class.java)
        // The real user provider is fetched through its router path and passed to the mapper.
        val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        // The mapped detail must hold exactly one current step, and that step's files must be the
        // rejection's single file, f-9.
        val step = InspectEntityMapper.toVoDetail("p-2001", provider, rejected)!!.currentPaths!!.single()
        assertEquals(listOf("f-9"), step.files!!.map { it.fileId })
    }

    /**
     * Opens the "Inspections" tile, checks the target activity, and returns only once the waiting
     * tab has rows.
     */
    private fun openInspections(): Activity {
        val started = openQualityTile("Inspections")
        assertEquals(InspectActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(InspectActivity::class.java, started).setup().get()
        waitFor { titles(list<WaitInspectsFragment>(activity)).isNotEmpty() }
        return activity
    }

    /** The detail of the row of this title in the list of this tab. */
    private inline fun <reified F> openDetail(activity: Activity, title: String): Activity {
        // The reified fragment type picks the tab; the helper waits until the title is listed and
        // clicks the one row with that title.
        val list = list<F>(activity)
        waitFor { titles(list).contains(title) }
        rowsOf(list).single { it.findViewById<TextView>(R.id.inspect_tv_inspect_title).text.toString() == title }.performClick()
        // The detail is built from the intent on the application's shadow; the helper waits for
        // the name to load and idles before handing the detail back.
        val detail = Robolectric.buildActivity(InspectDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.inspect_tv_inspect_name).text.isNotEmpty() }
        idle()
        return detail
    }

    /**
     * Clicks a step button on the detail, builds the step screen it started, enters the text,
     * confirms through the text menu and waits until the screen finishes.
     */
    private fun handle(detail: Activity, button: Int, screen: Class<out Activity>, text: String) {
        detail.findViewById<View>(button).performClick()
        val handle = Robolectric.buildActivity(screen, shadowOf(detail).nextStartedActivity).setup().get()
        handle.findViewById<AppCompatEditText>(R.id.inspect_edt_handle_content).setText(text)
        textMenu(handle, handle.getString(R.string.ui_sure)).performClick()
        waitFor { handle.isFinishing }
    }

    /**
     * Casts to the framework Fragment to reach its view; single fails if no fragment of that type
     * is attached, or more than one.
     */
    private inline fun <reified F> list(activity: Activity): RecyclerView =
            activity.fragmentManager.fragments.filterIsInstance<F>().map { it as android.app.Fragment }.single()
                    .view!!.findViewById(R.id.inspect_rv_fragment_inspects)

    /**
     * Idles before reading, so queued adapter updates appear; rows without a title view are
     * skipped.
     */
    private fun titles(list: RecyclerView): List<String> {
        idle()
        return rowsOf(list).mapNotNull { it.findViewById<TextView>(R.id.inspect_tv_inspect_title)?.text?.toString() }
    }
}
