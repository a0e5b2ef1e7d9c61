/*
 * Robolectric tests of the forms module, started from the main screen's "Forms" tile, with the
 * test user signed in. Each test builds the list screen and then follows it screen by screen. It
 * takes the intent each screen starts from the Robolectric shadows and builds the next activity
 * from it. It hands results back with receiveResult. The list screen is never resumed, so after a
 * change the helper reload() calls the lists' own load. The helpers list() and names() find a list
 * fragment by type and read the form names from its rows, returning an empty list for a list that
 * is hidden or has no items.
 */
package net.pelsator.module.sheet

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
import net.pelsator.lib.associate.ui.fragment.AssociateShowDocFragment
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.YZToolBar
import net.pelsator.module.sheet.ui.activity.CustomSheetCreateActivity
import net.pelsator.module.sheet.ui.activity.CustomSheetEditActivity
import net.pelsator.module.sheet.ui.activity.SheetsAssociateActivity
import net.pelsator.module.sheet.ui.fragment.AllSheetSelectFragment
import net.pelsator.module.sheet.ui.fragment.CustomSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.RelatedMeSheetFragment
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity
import net.pelsator.module.sheet.ui.activity.SheetCommentActivity
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.constant.SheetConstant
import net.pelsator.module.sheet.ui.activity.SheetSealsActivity
import net.pelsator.module.sheet.ui.activity.SheetsActivity
import net.pelsator.module.sheet.ui.activity.SheetsScreenActivity
import net.pelsator.module.sheet.ui.activity.SheetsTemplateSelectActivity
import net.pelsator.module.sheet.ui.fragment.SheetCommentFragment
import net.pelsator.module.sheet.ui.view.YZSheetSealInputView
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.workflow.ui.activity.WorkflowHandleActivity
import net.pelsator.module.workflow.ui.activity.WorkflowActivity
import net.pelsator.module.workflow.ui.activity.WorkflowProcessActivity
import net.pelsator.module.workflow.ui.fragment.WorkflowApprovalLogFragment
import net.pelsator.module.workflow.ui.fragment.WorkflowOperationFragment
import net.pelsator.module.sheet.ui.fragment.BaseSheetDetailFragment
import net.pelsator.module.sheet.ui.fragment.BaseSheetsFragment
import net.pelsator.module.sheet.ui.fragment.CopySheetFragment
import net.pelsator.module.sheet.ui.fragment.DoneSheetFragment
import net.pelsator.module.sheet.ui.fragment.DraftSheetFragment
import net.pelsator.module.sheet.ui.fragment.MyCreatedSheetFragment
import net.pelsator.module.sheet.ui.fragment.TodoSheetFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.assertShows
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.openQualityTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.tapText
import net.pelsator.testing.textMenu
import net.pelsator.testing.towerStructureFetched
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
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

/**
 * The forms jobs against the stand-in server, from the main screen's "Forms" tile, behind the project picker: alice
 * logged in and Riverside Tower (p-2001) in the app's cache. The seed (stubs/standin-seed/sheet.json) has form-1
 * waiting for alice's approval, form-2 created by alice, form-3 copied to her, form-4 done by her and form-5 her draft.
 */
@RunWith(RobolectricTestRunner::class)
class SheetJobsTest {

    /**
     * Each test gets its own server, holding the data the seed puts in it.
     */
    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Signs in and syncs through the user module's sync route before every test.
        aliceInRiversideTower("/user/sync")
    }

    @Test
    fun theTileShowsTheFormsOfEachListOfTheUser() {
        val activity = openForms()
        assertEquals("My Forms", activity.findViewById<YZToolBar>(R.id.toolbar).title.toString())
        val todo = list(activity, TodoSheetFragment::class.java)
        waitFor { (todo.adapter?.itemCount ?: 0) > 0 }
        // The list must hold laid-out rows, have a height and sit inside a swipe-refresh layout,
        // so an adapter with items is not enough.
        assertTrue(todo.childCount > 0 && todo.height > 0 && todo.parent is SwipeRefreshLayout)
        // names() returns an empty list for a list that is hidden or has no items. The wait
        // therefore ends only once all five lists are loaded.
        waitFor { listOf(TodoSheetFragment::class.java, DoneSheetFragment::class.java, CopySheetFragment::class.java,
                MyCreatedSheetFragment::class.java, DraftSheetFragment::class.java).all { names(activity, it).isNotEmpty() } }
        // One form in each list, as the seed puts them. The lists are read from their rows, so a
        // form loaded but not shown would fail the test.
        assertEquals(listOf("Site check level 3"), names(activity, TodoSheetFragment::class.java))
        assertEquals(listOf("Scaffold check east face"), names(activity, DoneSheetFragment::class.java))
        assertEquals(listOf("Scaffold check north face"), names(activity, CopySheetFragment::class.java))
        assertEquals(listOf("Scaffold check south face"), names(activity, MyCreatedSheetFragment::class.java))
        assertEquals(listOf("Site check roof"), names(activity, DraftSheetFragment::class.java))
    }

    @Test
    fun theFilterScreenNarrowsTheShownList() {
        val activity = openForms()
        waitFor { names(activity, TodoSheetFragment::class.java) == listOf("Site check level 3") }
        // The filter button is found by the resource its drawable was made from. single() fails if
        // no such button exists or if there are two.
        viewsUnder(activity.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_ic_nav_screen }.performClick()
        // The filter screen is started for a result. Its intent builds the filter activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SheetsScreenActivity::class.java, started.intent).setup().get()
        // Only finished forms: the running form leaves the to-do tab.
        assertShows(screen.findViewById(R.id.sheet_rb_finished))
        screen.findViewById<RadioButton>(R.id.sheet_rb_finished).isChecked = true
        screen.findViewById<View>(R.id.base_screen_sure).performClick()
        // Feeds back the result code and the intent the filter screen set on confirm, as the
        // system would on its return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitFor { names(activity, TodoSheetFragment::class.java).isEmpty() }
        // The emptied list shows its empty view in its place.
        assertShows((list(activity, TodoSheetFragment::class.java).parent.parent as View).findViewById(R.id.sheet_empty_view))
    }

    @Test
    fun aPickedEndDateShowsAsPickedWhenTheFilterScreenOpensAgain() {
        val activity = openForms()
        waitFor { names(activity, TodoSheetFragment::class.java).isNotEmpty() }
        val filter = viewsUnder(activity.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_ic_nav_screen }
        filter.performClick()
        // A var, because the filter is opened a second time and both the start and the screen are
        // taken again.
        var started = shadowOf(activity).nextStartedActivityForResult
        var screen = Robolectric.buildActivity(SheetsScreenActivity::class.java, started.intent).setup().get()
        // The creation end date: the day the picker offers is taken.
        screen.findViewById<View>(R.id.sheet_tv_screen_create_to).performClick()
        // Confirms the date dialog with the platform's OK text, taking the date the dialog offers.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(android.R.string.ok))
        val picked = screen.findViewById<TextView>(R.id.sheet_tv_screen_create_to).text.toString()
        // The field must have left its placeholder text, which shows that a date was written into
        // it.
        assertTrue(picked != screen.getString(R.string.base_create_time_to))
        screen.findViewById<View>(R.id.base_screen_sure).performClick()
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Opened again with that filter, the field shows the picked day, not the day after it that the filter keeps.
        filter.performClick()
        started = shadowOf(activity).nextStartedActivityForResult
        screen = Robolectric.buildActivity(SheetsScreenActivity::class.java, started.intent).setup().get()
        assertEquals(picked, screen.findViewById<TextView>(R.id.sheet_tv_screen_create_to).text.toString())
    }

    @Test
    fun aFormFromATemplateNeedsItsRequiredFieldsIsKeptAsDraftAndSubmittedIntoItsApproval() {
        val activity = openForms()
        // The add button is found the same way as the filter button, by its drawable's resource.
        val add = viewsUnder(activity.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_nav_add }
        add.performClick()
        // The template picker is started without asking for a result.
        val select = Robolectric.buildActivity(SheetsTemplateSelectActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val templates = select.findViewById<RecyclerView>(R.id.sheet_rv_list_select_tempalte)
        // The three rows of the top level, in the order the server gives them.
        waitFor { (templates.adapter?.itemCount ?: 0) == 3 }
        assertShows(select.findViewById(R.id.sheet_sv_sheet_select_tempalte))
        assertEquals(listOf("Scaffolding", "Spreadsheets", "Site check"), rowsOf(templates).map { it.findViewById<TextView>(R.id.base_tv_dir_name).text.toString() })
        // The third row, the one named "Site check", opens the create screen for that template.
        rowsOf(templates)[2].performClick()
        val create = Robolectric.buildActivity(CustomSheetCreateActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        val fields = create.findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        // The template has two fields.
        waitFor { (fields.adapter?.itemCount ?: 0) == 2 }
        idle()
        // The template's fields show on the form as the window lays it out.
        assertTrue(fields.childCount > 0 && fields.height > 0)
        rowsOf(fields)
        // Sets the form's name directly on its input view.
        create.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent("Site check level 4")
        // The required "Area" is empty: the form is refused before anything is sent.
        create.findViewById<View>(R.id.sheet_button_next).performClick()
        // The refusal shows as a toast with no wait, so it comes from a check on the device.
        assertEquals(create.getString(R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())

        // Saves the form as a draft. The screen finishes once the save is done.
        create.findViewById<View>(R.id.sheet_tv_save_draft).performClick()
        waitFor { create.isFinishing }
        // The list screen is not resumed in the test, so its lists are reloaded by hand.
        reload(activity)
        // The new draft comes first and the seeded draft after it.
        waitFor { names(activity, DraftSheetFragment::class.java) == listOf("Site check level 4", "Site check roof") }

        // A second create screen, built from the same intent, starts a new form from the same
        // template.
        val again = Robolectric.buildActivity(CustomSheetCreateActivity::class.java, create.intent).setup().get()
        val rows = again.findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        again.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent("Site check level 5")
        // Fills the first field's text input.
        rowsOf(rows)[0].findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setContent("Level 5")
        again.findViewById<View>(R.id.sheet_button_next).performClick()
        // Next opens the approval process screen for a result.
        val process = Robolectric.buildActivity(WorkflowProcessActivity::class.java, shadowOf(again).nextStartedActivityForResult.intent).setup().get()
        val nodes = process.findViewById<RecyclerView>(net.pelsator.module.workflow.R.id.workflow_rv_process_set)
        // The process of this template has four nodes.
        waitFor { nodes.adapter!!.itemCount == 4 }
        // The create button submits the form into its process. The screen finishes when the server
        // accepts it.
        process.findViewById<View>(net.pelsator.module.workflow.R.id.workflow_ll_bottom_button_create).performClick()
        waitFor { process.isFinishing }
        reload(activity)
        // Submitted, its first node (bob's check) runs: it is among alice's forms, not in her to-do list.
        waitFor { names(activity, MyCreatedSheetFragment::class.java).firstOrNull() == "Site check level 5" }
        // The to-do list is unchanged and still holds only the seeded form.
        assertEquals(listOf("Site check level 3"), names(activity, TodoSheetFragment::class.java))
    }

    @Test
    fun theDetailTakesACommentAndTheHandlerApprovesThroughTheWorkflowPanel() {
        val activity = openForms()
        waitFor { names(activity, TodoSheetFragment::class.java).isNotEmpty() }
        // Clicking the first row starts the detail. The intent is kept, so the detail can be
        // opened a second time.
        rowsOf(list(activity, TodoSheetFragment::class.java))[0].performClick()
        val opened = shadowOf(activity).nextStartedActivity
        var detail = openDetail(opened, 1)
        // After this call, the next started screen is taken as the comment screen.
        detail.selectedUsers()
        val comment = Robolectric.buildActivity(SheetCommentActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        comment.findViewById<EditText>(R.id.sheet_comment_et_content).setText("Handrail on the east side is loose.")
        // The finish item of the toolbar menu sends the comment, and the screen finishes once it
        // is sent.
        textMenu(comment, comment.getString(R.string.base_finish)).performClick()
        waitFor { comment.isFinishing }
        // Opened again, the form shows both comments.
        detail = openDetail(opened, 2)
        // The comment list must be laid out, with a height, and sit inside a swipe-refresh layout.
        val comments = detail.fragmentManager.fragments.single { it is SheetCommentFragment }.view!!.findViewById<RecyclerView>(R.id.sheet_rv_comment_list)
        assertTrue(comments.childCount > 0 && comments.height > 0 && comments.parent is SwipeRefreshLayout)

        val log = detail.fragmentManager.fragments.single { it is WorkflowApprovalLogFragment }.view!!.findViewById<RecyclerView>(net.pelsator.module.workflow.R.id.task_rv_approval_log)
        // The approval log starts with two entries.
        waitFor { log.adapter!!.itemCount == 2 }
        // last() takes the most recent operation fragment in case there is more than one.
        val panel = detail.fragmentManager.fragments.last { it is WorkflowOperationFragment }.view!!.findViewById<ViewGroup>(net.pelsator.module.workflow.R.id.workflow_ll_operation)
        // The deal button shows only once the panel has loaded. The wait comes first, so single()
        // runs only after the button is there.
        waitFor { viewsUnder(panel).any { it is TextView && it.text.toString() == detail.getString(R.string.base_deal) } }
        viewsUnder(panel).single { it is TextView && it.text.toString() == detail.getString(R.string.base_deal) }.performClick()
        // The handle screen is started for a result; its intent builds the screen.
        val handle = Robolectric.buildActivity(WorkflowHandleActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        textMenu(handle, handle.getString(R.string.common_commit)).performClick()
        waitFor { handle.isFinishing }
        // No result is delivered to the detail here, so it is made to load again by hand.
        detail.getData()
        // Started, checked, approved, completed.
        waitFor { log.adapter!!.itemCount == 4 }
        // Approved, the form has left alice's to-do list for her done list.
        reload(activity)
        // The approved form comes first in the done list, ahead of the seeded one, and the to-do
        // list is empty.
        waitFor { names(activity, DoneSheetFragment::class.java) == listOf("Site check level 3", "Scaffold check east face")
                && names(activity, TodoSheetFragment::class.java).isEmpty() }
    }

    @Test
    fun aFormsAttachmentFieldShowsOnePaneWhenItsDetailLoadsAgain() {
        val activity = openForms()
        waitFor { names(activity, MyCreatedSheetFragment::class.java) == listOf("Scaffold check south face") }
        rowsOf(list(activity, MyCreatedSheetFragment::class.java))[0].performClick()
        val detail = Robolectric.buildActivity(SheetDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The detail has loaded once its content fragment holds a form object.
        waitFor { detail.fragmentManager.fragments.any { it is CustomSheetDetailFragment && it.voSheet != null } }
        val content = detail.fragmentManager.fragments.first { it is CustomSheetDetailFragment } as CustomSheetDetailFragment
        // Drains the main looper, then counts the children of the attachment frame, which must be
        // the only view with that id.
        fun panes(): Int { idle(); return (viewsUnder(content.view!!).single { it.id == R.id.sheet_fl_attachment } as ViewGroup).childCount }
        assertEquals(1, panes())
        // Loaded again, as after a step of its workflow: the field still shows one pane, and one panel holds its files.
        val shown = content.voSheet
        detail.getData()
        // Checks identity, not equality, so a reload that returns the same data still counts.
        waitFor { content.voSheet !== shown }
        assertEquals(1, panes())
        // Exactly one document panel, so the reload added no second panel.
        assertEquals(1, detail.fragmentManager.fragments.count { it is AssociateShowDocFragment })
    }

    @Test
    fun aVideoTakenForACommentPlaysFromTheAppsFiles() {
        val activity = openForms()
        waitFor { names(activity, TodoSheetFragment::class.java).isNotEmpty() }
        rowsOf(list(activity, TodoSheetFragment::class.java))[0].performClick()
        val detail = openDetail(shadowOf(activity).nextStartedActivity, 1)
        detail.selectedUsers()
        val comment = Robolectric.buildActivity(SheetCommentActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Grants the camera, microphone and storage permissions before the button is clicked.
        shadowOf(comment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertShows(comment.findViewById(R.id.sheet_iv_sheet_photo))
        comment.findViewById<View>(R.id.sheet_iv_sheet_photo).performClick()
        // The camera hands back the video it recorded into the app's cache.
        val video = File(comment.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // Answers the capture request with the file's path under the "path" extra.
        shadowOf(comment).receiveResult(shadowOf(comment).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("path", video.path))
        // Clicking the first thumbnail opens the video preview.
        rowsOf(comment.findViewById(R.id.sheet_comment_rv_picture))[0].performClick()
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, shadowOf(comment).nextStartedActivity).setup().get()
        assertShows(preview.findViewById<View>(R.id.vc_mb_play))
        // The bar's times are laid out with it, before anything plays.
        idle()
        // Every text view under the play bar must be on screen.
        viewsUnder(preview.findViewById<View>(R.id.vc_mb_play)).filterIsInstance<TextView>().forEach { assertShows(it) }
        val player = viewsUnder(preview.window.decorView).filterIsInstance<VideoView>().single()
        // The player gets a content address for the file in the app's cache rather than a file
        // path.
        assertEquals("content://net.pelsator.sollavia.provider/cache/clip.mp4", shadowOf(player).videoURIString)
    }

    @Test
    fun aFormsLinkedModelItemOpensTheViewerZoomedToIt() {
        val activity = openForms()
        // The model's structure is fetched before the detail opens, so the linked item can be
        // found in it.
        towerStructureFetched()
        waitFor { names(activity, TodoSheetFragment::class.java).isNotEmpty() }
        rowsOf(list(activity, TodoSheetFragment::class.java))[0].performClick()
        val detail = openDetail(shadowOf(activity).nextStartedActivity, 1)
        var links: RecyclerView? = null
        // Looks for the model-link list that is shown and has rows. The list is stored in links
        // inside the condition, so the last check's find is used below.
        waitFor { links = viewsUnder(detail.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == net.pelsator.lib.associate.R.id.associate_rv_model && it.isShown && (it.adapter?.itemCount ?: 0) > 0 }; links != null }
        // The linked item: Column C2 of Tower structure.
        rowsOf(links!!).single().performClick()
        // The viewer is opened from the intent the detail started last.
        val viewer = open(nextStarted(detail))
        waitFor { viewer.findViewById<TextView>(net.pelsator.module.model.R.id.model_tv_selected).text.toString() == "Column C2" }
        // Destroys the model control obtained from getInstance() before the next test.
        BIMModelControl.getInstance().destroy()
    }

    /** The detail of a form, once its pages are built, its comments loaded and its form read. */
    private fun openDetail(intent: android.content.Intent, comments: Int): SheetDetailActivity {
        val detail = Robolectric.buildActivity(SheetDetailActivity::class.java, intent).setup().get()
        waitFor { detail.fragmentManager.fragments.any { it is SheetCommentFragment && it.view != null } }
        val list = detail.fragmentManager.fragments.single { it is SheetCommentFragment }.view!!.findViewById<RecyclerView>(R.id.sheet_rv_comment_list)
        waitFor { (list.adapter?.itemCount ?: 0) == comments }
        waitFor { detail.fragmentManager.fragments.any { it is BaseSheetDetailFragment<*> && it.voSheet != null } }
        return detail
    }

    @Test
    fun theSealFieldListsTheProjectsSealsThePreviewIsAPdfAndAFormIsSharedAsALink() {
        val activity = openForms()
        viewsUnder(activity.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_nav_add }.performClick()
        val select = Robolectric.buildActivity(SheetsTemplateSelectActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val templates = select.findViewById<RecyclerView>(R.id.sheet_rv_list_select_tempalte)
        waitFor { (templates.adapter?.itemCount ?: 0) == 3 }
        // The first row is a group of templates, and clicking it opens a second template picker.
        rowsOf(templates)[0].performClick()
        // The group holds one template, which opens at once.
        val group = Robolectric.buildActivity(SheetsTemplateSelectActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        // The group picker starts the create screen by itself, so the test waits for that start.
        waitFor { shadowOf(group).peekNextStartedActivity() != null }
        val create = Robolectric.buildActivity(CustomSheetCreateActivity::class.java, shadowOf(group).nextStartedActivity).setup().get()
        val fields = create.findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        // This template has three fields, the third of which is the seal.
        waitFor { (fields.adapter?.itemCount ?: 0) == 3 }
        create.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent("Scaffold check west face")
        val seal = rowsOf(fields)[2].findViewById<YZSheetSealInputView>(R.id.sheet_seal)
        // The seal field opens the seal list through its first clickable frame layout.
        viewsUnder(seal).first { it is FrameLayout && it.hasOnClickListeners() }.performClick()
        val seals = Robolectric.buildActivity(SheetSealsActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        val list = seals.findViewById<RecyclerView>(R.id.sheet_rv_seal)
        // The project has two seals.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertTrue(list.childCount > 0 && list.height > 0 && list.parent is SwipeRefreshLayout)
        val texts = rowsOf(list).flatMap { row -> viewsUnder(row).filterIsInstance<TextView>().map { it.text.toString() } }
        assertTrue(texts.containsAll(listOf("Site office seal", "Quality seal")))
        // A seal is taken with its own password only (the site office seal's is 1234).
        val office = rowsOf(list).single { row -> viewsUnder(row).any { it is TextView && it.text.toString() == "Site office seal" } }
        // The wrong password comes first and the right one second. Each round clicks the row,
        // types into the dialog's field and confirms.
        for (password in listOf("5678", "1234")) {
            office.performClick()
            seals.renameDialog!!.findViewById<YZEditTextLayout>(R.id.base_edt_name)!!.setText(password)
            seals.renameDialog!!.findViewById<View>(R.id.dialog_hint_tv_positive)!!.performClick()
            // Only the wrong password is followed by a wait, for the failure toast. The right one
            // finishes the seal screen.
            if (password == "5678") waitFor { ShadowToast.getTextOfLatestToast() == seals.getString(R.string.base_check_password_faild) }
        }
        waitFor { seals.isFinishing }
        // The seal put on the form shows its own picture, the site office seal's red disc, faded in over the placeholder.
        waitFor { viewsUnder(seal).any { it is ImageView && ((it.drawable as? TransitionDrawable)?.getDrawable(1)?.current as? GlideBitmapDrawable)
                ?.bitmap?.run { getPixel(width / 2, height / 2) } == 0xFFC62828.toInt() } }

        textMenu(create, create.getString(R.string.base_preview)).performClick()
        // The preview starts a screen only after the file is written.
        waitFor { shadowOf(create).peekNextStartedActivity() != null }
        // Reads the file as ISO-8859-1, which maps every byte to one character, so the binary
        // parts of the PDF read without errors.
        val pdf = File(SheetConstant.previewFile).readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Scaffold check west face"))

        // The template has no process: handed to bob with "New and copy to others", the form is copied to the one
        // chosen then (alice herself), so it tops her copied list.
        rowsOf(fields)[0].findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setContent("West face")
        // Opens the member picker for the user the form goes to.
        create.findViewById<View>(R.id.sheet_tpv_sheet_user).performClick()
        // Answers the picker with the other member.
        pickMembers(create, "u-1002", "Bob Li")
        val newOperation = create.getString(R.string.base_new)
        // Taps "new" in the operation area shown for a template with no process.
        tapText(create.findViewById(R.id.sheet_fl_no_process_operation_container), newOperation)
        // The operation menu is the only recycler view in the dialog.
        val menu = viewsUnder(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
        rowsOf(menu)
        // Picks the option whose text is built from the same format string, filled with "new".
        tapText(menu, create.getString(R.string.sheet_no_process_operation_with_cc, newOperation))
        // Answers the second picker with the signed-in user, as the one the form is copied to.
        pickMembers(create, "u-1001", "Alice Chen")
        waitFor { create.isFinishing }
        reload(activity)
        // The new form comes first in the copied list, ahead of the seeded one.
        waitFor { names(activity, CopySheetFragment::class.java) == listOf("Scaffold check west face", "Scaffold check north face") }

        val detail = Robolectric.buildActivity(SheetDetailActivity::class.java,
                SheetDetailActivity.getCallingIntent(activity, "form-2", "default")).setup().get()
        waitFor { detail.fragmentManager.fragments.any { it is CustomSheetDetailFragment && it.view != null } }
        detail.createShareFile()
        val share = ShadowDialog.getLatestDialog()
        val tiles = share.findViewById<RecyclerView>(R.id.rv_share_list)
        // The dialog's list is given an explicit size, so its holders exist and can be clicked.
        tiles.measure(0, 0); tiles.layout(0, 0, 1080, 400)
        // Clicks the tile at position 2, the third one.
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor { clipboard.primaryClip != null }
        // The shared link must point to the test server's local address.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().startsWith("http://127.0.0.1:18080/"))
    }

    @Test
    fun aDraftIsEditedAndSubmittedIntoItsApproval() {
        val activity = openForms()
        waitFor { names(activity, DraftSheetFragment::class.java).isNotEmpty() }
        // Opens the seeded draft in the edit screen.
        rowsOf(list(activity, DraftSheetFragment::class.java))[0].performClick()
        val edit = Robolectric.buildActivity(CustomSheetEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val fields = edit.findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        waitFor { (fields.adapter?.itemCount ?: 0) == 2 }
        // The edit screen shows the draft's saved name before anything is changed.
        assertEquals("Site check roof", edit.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).content)
        edit.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_sheet_name).setContent("Site check roof east")
        rowsOf(fields)[0].findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setContent("Roof")
        edit.findViewById<View>(R.id.sheet_button_next).performClick()
        val process = Robolectric.buildActivity(WorkflowProcessActivity::class.java, shadowOf(edit).nextStartedActivityForResult.intent).setup().get()
        // Four nodes, the same process as a new form from the same template.
        waitFor { process.findViewById<RecyclerView>(net.pelsator.module.workflow.R.id.workflow_rv_process_set).adapter!!.itemCount == 4 }
        // The form's approval template has a flow chart: its menu shows and opens it.
        textMenu(process, process.getString(R.string.sheet_process_image)).performClick()
        assertEquals(WorkflowActivity::class.java.name, shadowOf(process).nextStartedActivity.component!!.className)
        process.findViewById<View>(net.pelsator.module.workflow.R.id.workflow_ll_bottom_button_create).performClick()
        waitFor { process.isFinishing }
        // The lists show the edited form under its new name, no longer as a draft.
        reload(activity)
        // The edited form, under its new name, comes first in the created list, and the drafts
        // list is empty.
        waitFor { names(activity, MyCreatedSheetFragment::class.java) == listOf("Site check roof east", "Scaffold check south face")
                && names(activity, DraftSheetFragment::class.java).isEmpty() }
    }

    @Test
    fun theAssociatePanelListsTheFormsByGroupAndGivesBackThePickedOne() {
        // The route is given a category and an empty list of forms already chosen.
        val postcard = ARouter.getInstance().build("/form/associate/list").withString("KEK_SHEET_CATEGORY", "default")
                .withStringArrayList("KEY_FORM_SELECT", arrayListOf())
        // completion() resolves the route's destination class without starting it. The intent then
        // carries the postcard's extras.
        LogisticsCenter.completion(postcard)
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        val associate = Robolectric.buildActivity(SheetsAssociateActivity::class.java, intent).setup().get()
        val rows = associate.fragmentManager.fragments.single { it is AllSheetSelectFragment }.view!!.findViewById<RecyclerView>(R.id.sheet_rv_list_all)
        // The top level shows two groups and one form, three rows in all.
        waitFor { (rows.adapter?.itemCount ?: 0) == 3 }
        assertEquals(listOf("Scaffolding", "Spreadsheets", "Site check level 3"), rowsOf(rows).map(::rowName))
        // Opening the first group loads its forms into the same list.
        rowsOf(rows)[0].performClick()
        waitFor { rowsOf(rows).any { rowName(it) == "Scaffold check north face" } }
        rowsOf(rows).single { rowName(it) == "Scaffold check north face" }.performClick()
        associate.findViewById<View>(R.id.base_screen_sure).performClick()
        // The confirm button returns the ids of the chosen forms under the same extra key.
        assertEquals(listOf("form-3"), shadowOf(associate).resultIntent.getStringArrayListExtra("KEY_FORM_SELECT"))
    }

    /** The member picker the screen started last answers with this member. */
    private fun pickMembers(screen: Activity, id: String, name: String) {
        // Takes started-for-result intents until the queue is empty and keeps the last one, the
        // latest picker. last() throws if nothing was started for a result.
        val picker = generateSequence { shadowOf(screen).nextStartedActivityForResult }.last().intent
        // The answer is a JSON array with a single member, put under the "result" extra.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result", """[{"id":"$id","name":"$name","type":2}]"""))
    }

    /**
     * Group rows show their name in one text view and form rows in another. The first lookup that
     * finds a view gives the name.
     */
    private fun rowName(row: View): String =
            (row.findViewById<TextView>(R.id.base_tv_dir_name) ?: row.findViewById(R.id.sheet_tv_name)).text.toString()

    /** What the list screen does when a screen it started comes back: its lists load again. */
    private fun reload(activity: SheetsActivity) =
            activity.fragmentManager.fragments.filterIsInstance<RelatedMeSheetFragment>().single().loadData()

    /**
     * The tile's intent builds the list screen.
     */
    private fun openForms(): SheetsActivity =
            Robolectric.buildActivity(SheetsActivity::class.java, openQualityTile("Forms")).setup().get()

    private fun list(activity: SheetsActivity, type: Class<out BaseSheetsFragment>): RecyclerView {
        // Searches the top-level fragments and their children, since some list fragments are
        // nested. Exactly one fragment of the type must exist.
        val fragment = activity.fragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.single { type.isInstance(it) }
        return fragment.view!!.findViewById(R.id.sheet_rv_list)
    }

    private fun names(activity: SheetsActivity, type: Class<out BaseSheetsFragment>): List<String> {
        val list = list(activity, type)
        // A hidden list or an empty one gives an empty result, so a wait for an empty list also
        // passes when the list is hidden.
        if (list.visibility != android.view.View.VISIBLE || (list.adapter?.itemCount ?: 0) == 0) return emptyList()
        return rowsOf(list).map { it.findViewById<TextView>(R.id.sheet_tv_name).text.toString() }
    }
}
