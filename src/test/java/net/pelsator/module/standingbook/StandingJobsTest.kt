/*
 * Exercises the ledger screens through Robolectric. ledgers() opens the ledger list from the
 * project's main screen. contents() goes one step further into the first ledger and waits for its
 * entries, and most tests start from there. Screens opened for a result are built by hand from the
 * recorded request, and their result is fed back with receiveResult. The rest come from started().
 * menu() opens the toolbar's more icon and taps a bottom-dialog item by label, which is how
 * preview, export, share and the shown-field picker are reached.
 */
package net.pelsator.module.standingbook

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.module.sheet.constant.SheetConstant
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView
import net.pelsator.module.standingbook.ui.activity.StandingContentsActivity
import net.pelsator.module.standingbook.ui.activity.StandingCreateActivity
import net.pelsator.module.standingbook.ui.activity.StandingExportActivity
import net.pelsator.module.standingbook.ui.activity.StandingScreenActivity
import net.pelsator.module.standingbook.ui.activity.StandingShowSelectActivity
import net.pelsator.module.standingbook.ui.activity.StandingsActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.descendants
import net.pelsator.testing.idle
import net.pelsator.testing.open
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.openTile
import net.pelsator.testing.rowsOf
import net.pelsator.testing.started
import net.pelsator.testing.tapText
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
 * The ledger jobs against the stand-in server, alice signed in and Riverside Tower chosen: the "Ledgers" tile of
 * "Collaboration" lists the concrete pour log (entries by bob, then by alice; a deleted one is not shown), the
 * crane inspection log and the closed rebar delivery log. Alice edits the concrete pour log with bob.
 */
@RunWith(RobolectricTestRunner::class)
class StandingJobsTest {

    /**
     * The annotation goes on the getter so JUnit can read the rule from a public member.
     */
    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Runs before each test. The path given here differs from the staff tests' sync path.
        aliceInRiversideTower("/user/sync")
    }

    /**
     * The cast fails at once if the tile starts some other screen.
     */
    private fun ledgers(): StandingsActivity = openTile(openRiversideTowerMainScreen(), "Ledgers") as StandingsActivity

    /**
     * Ledger names in row order.
     */
    private fun names(list: RecyclerView) = rowsOf(list).map { it.findViewById<TextView>(R.id.standing_tv_name).text.toString() }

    /** The concrete pour log's contents, opened from the ledger list, once its entries are shown. */
    private fun contents(): StandingContentsActivity {
        val list = ledgers()
        val rows = list.findViewById<RecyclerView>(R.id.standing_rv_list)
        // Three ledgers are listed, and row 0 is the one whose entries the tests use.
        waitFor { rows.adapter!!.itemCount == 3 }
        rowsOf(rows)[0].performClick()
        // The cast fails at once if the row opens another screen.
        val contents = started(list) as StandingContentsActivity
        // Two entries must show. The deleted entry must not count.
        waitFor { entries(contents).adapter!!.itemCount == 2 }
        return contents
    }

    /**
     * The entry list's view lookup, reused after every reload of the contents screen.
     */
    private fun entries(contents: Activity) = contents.findViewById<RecyclerView>(R.id.standing_rv_content)

    /** The fields an entry row shows, as "title：value". */
    private fun shown(row: View) = rowsOf(row.findViewById(R.id.standing_rv_content_item_list)).map {
        // Title and value are joined with nothing between them, so the expected strings carry the
        // full-width colon that the title text itself must contain.
        it.findViewById<TextView>(R.id.standing_tv_content_title).text.toString() + it.findViewById<TextView>(R.id.standing_tv_content_value).text
    }

    private fun menu(contents: Activity, item: String) {
        // The more icon has no id to look up, so it is found by the drawable resource it was
        // created from. single() requires exactly one such icon.
        descendants(contents.window.decorView).single { it is ImageView && it.drawable != null &&
                shadowOf(it.drawable).createdFromResId == R.drawable.base_ic_nav_more }.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.yz_rv_bottom)
        // The items are the rows of the dialog's list, and the one whose label matches exactly is
        // tapped.
        rowsOf(list, 2000).single { it.findViewById<TextView>(R.id.select_dialog_item_tv_name).text == item }.performClick()
    }

    @Test
    fun theTileListsTheLedgersWhichSearchFindsAndWhoseEntriesFilterByWriter() {
        val list = ledgers()
        val rows = list.findViewById<RecyclerView>(R.id.standing_rv_list)
        waitFor { rows.adapter!!.itemCount == 3 }
        assertEquals(listOf("Concrete pour log", "Crane inspection log", "Rebar delivery log"), names(rows))
        // The third, closed ledger shows its disabled marker.
        assertEquals(View.VISIBLE, rowsOf(rows)[2].findViewById<View>(R.id.standing_tv_unenable).visibility)

        // Clicking the search box starts a separate search screen instead of filtering this list.
        list.findViewById<View>(R.id.standing_sv_list).findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        val search = started(list)
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("crane")
        // Fires the search as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.standing_rv_search_list)
        waitFor { found.adapter!!.itemCount > 0 }
        // Only the crane log matches the query.
        assertEquals(listOf("Crane inspection log"), names(found))

        // The contents without saved shown fields show who wrote each entry and when; the filter keeps bob's.
        rowsOf(rows)[0].performClick()
        val contents = started(list)
        waitFor { entries(contents).adapter!!.itemCount == 2 }
        // With no saved shown fields, each row's first field is its writer. The expected order
        // puts the other user's entry first.
        assertEquals(listOf("Written by：Bob Li", "Written by：Alice Chen"), rowsOf(entries(contents)).map { shown(it)[0] })
        contents.findViewById<View>(R.id.standing_tv_content_screen).performClick()
        // The filter is opened for a result, so its request intent is kept to match the result
        // below.
        val request = shadowOf(contents).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(StandingScreenActivity::class.java, request.intent).setup().get()
        val writers = filter.findViewById<RecyclerView>(R.id.stanfing_rv_screen_tag_user)
        assertEquals(listOf("All", "Alice Chen", "Bob Li"), rowsOf(writers).map { (it.findViewById<TextView>(R.id.standing_cb_screen_item_user)).text.toString() })
        // Picks the third writer row, the other user.
        rowsOf(writers)[2].findViewById<View>(R.id.standing_cb_screen_item_user).performClick()
        // Lets the tick settle before confirming.
        idle()
        filter.findViewById<View>(R.id.standing_screen_sure).performClick()
        // RESULT_OK is passed by hand along with the filter's result data.
        shadowOf(contents).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // Only the other user's entry remains.
        waitFor { entries(contents).adapter!!.itemCount == 1 }
        assertEquals("Written by：Bob Li", shown(rowsOf(entries(contents))[0])[0])
    }

    @Test
    fun anEntryShowsItsFieldsAndItsRecords() {
        val contents = contents()
        // The row's detail view opens the entry, not a click on the row itself.
        rowsOf(entries(contents))[0].findViewById<View>(R.id.standing_tv_content_list_detail).performClick()
        val detail = started(contents)
        val fields = detail.findViewById<RecyclerView>(R.id.standing_rv_detail)
        // The entry has five fields.
        waitFor { fields.adapter!!.itemCount == 5 }
        // Bob wrote it: alice may read it, not edit it.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.standing_tv_detail).visibility)
        val records = detail.findViewById<RecyclerView>(R.id.standing_rv_record)
        waitFor { records.adapter!!.itemCount == 2 }
        // Each record is read as user, a space, then operation, in list order.
        assertEquals(listOf("Bob Li Wrote the entry", "Bob Li Edited the entry"), rowsOf(records).map {
            it.findViewById<TextView>(R.id.standing_tv_handle_user).text.toString() + " " + it.findViewById<TextView>(R.id.standing_tv_operation).text
        })
    }

    @Test
    fun anEntrysPreviewIsAPdfOfItsFields() {
        val contents = contents()
        rowsOf(entries(contents))[0].findViewById<View>(R.id.standing_tv_content_list_detail).performClick()
        val detail = started(contents)
        waitFor { detail.findViewById<RecyclerView>(R.id.standing_rv_detail).adapter!!.itemCount == 5 }
        menu(detail, detail.getString(R.string.base_preview))
        // A started activity is taken as the sign that the preview file is written.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        // ISO-8859-1 maps every byte to one character, so the binary PDF can be read as text and
        // searched for its header and plain strings.
        val pdf = File(SheetConstant.previewFile).readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Concrete pour log") && pdf.contains("Pour area: Level 13 core walls"))
    }

    @Test
    fun anEditorWritesAnEntryOnceItsRequiredFieldIsFilled() {
        val contents = contents()
        val add = contents.findViewById<View>(R.id.standing_tv_content_add)
        // The add button is shown only later, so the test waits for it before clicking.
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        val request = shadowOf(contents).nextStartedActivityForResult
        val create = Robolectric.buildActivity(StandingCreateActivity::class.java, request.intent).setup().get()
        val form = create.findViewById<RecyclerView>(R.id.standing_rv_create)
        waitFor { form.adapter!!.itemCount == 5 }
        create.findViewById<View>(R.id.standing_tv_create).performClick()
        // Submitting an empty form only raises the required-field toast.
        assertEquals(create.getString(net.pelsator.module.sheet.R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())
        // "Pour date" opens the picker on its year, month and day wheels; the picked day shows in the entry.
        idle()
        // The form holds exactly one date field.
        val date = descendants(form).filterIsInstance<YZSheetTimePickInputView>().single()
        date.performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // Only shown wheels are set, paired in order with year, month and day. zip stops at three
        // values.
        descendants(picker).filter { it is NumberPicker && it.isShown }.zip(listOf(2024, 6, 3)).forEach { (wheel, value) -> (wheel as NumberPicker).value = value }
        tapText(picker, "OK")
        idle()
        // The picked day shows in the field's single EditText.
        val picked = descendants(date).filterIsInstance<EditText>().single()
        assertEquals("2024-06-03", picked.text.toString())
        assertShows(picked)
        // Row 0's text field is the required one. With it filled, submitting succeeds.
        descendants(rowsOf(form)[0]).filterIsInstance<YZSheetTextInputView>().single().setContent("Level 14 slab")
        create.findViewById<View>(R.id.standing_tv_create).performClick()
        waitFor { create.isFinishing }
        // The result is passed as cancelled with no data, yet the list must still reach three
        // entries.
        shadowOf(contents).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        waitFor { entries(contents).adapter!!.itemCount == 3 }
        // The new entry sorts first and names the signed-in user as writer.
        assertEquals("Written by：Alice Chen", shown(rowsOf(entries(contents))[0])[0])
        // The saved entry holds the day, which its detail shows in the English day form.
        rowsOf(entries(contents))[0].findViewById<View>(R.id.standing_tv_content_list_detail).performClick()
        val stored = started(contents).findViewById<RecyclerView>(R.id.standing_rv_detail)
        waitFor { stored.adapter!!.itemCount == 5 }
        // Row 2 of the stored detail is the date. It comes back in month-name form, not in the
        // picker's form.
        assertEquals("June 03,2024", descendants(rowsOf(stored)[2]).filterIsInstance<YZSheetTimePickInputView>().single().content)
    }

    @Test
    fun theShownFieldsChosenForALedgerAreWhatItsEntriesShow() {
        val contents = contents()
        menu(contents, contents.getString(R.string.standing_field_show))
        val request = shadowOf(contents).nextStartedActivityForResult
        val select = Robolectric.buildActivity(StandingShowSelectActivity::class.java, request.intent).setup().get()
        val fields = select.findViewById<RecyclerView>(R.id.standing_rv_field_select)
        // All eight of the ledger's fields are offered.
        waitFor { fields.adapter!!.itemCount == 8 }
        idle()
        assertTrue(fields.childCount > 0 && fields.height > 0)
        val button = select.findViewById<TextView>(R.id.standing_tv_button_export)
        // Confirm stays disabled until a field is chosen.
        assertTrue(!button.isEnabled)
        val rows = rowsOf(fields)
        for (name in listOf("Pour area", "Slump test")) rows.single { it.findViewById<TextView>(R.id.standing_tv_field_name).text == name }.performClick()
        // The label counts the picks.
        assertEquals("OK 2/3", button.text.toString())
        button.performClick()
        waitFor { select.isFinishing }
        shadowOf(contents).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        // After the result, each row shows only the two chosen fields, in this order.
        waitFor { shown(rowsOf(entries(contents))[0]).size == 2 }
        assertEquals(listOf("Pour area：Level 13 core walls", "Slump test：Failed"), shown(rowsOf(entries(contents))[0]))
    }

    @Test
    fun theExportOffersEveryFieldAndChosenEntriesAreSharedAsALink() {
        val contents = contents()
        menu(contents, contents.getString(R.string.standing_export))
        // Export starts a plain activity, not one for a result.
        val export = started(contents) as StandingExportActivity
        val fields = export.findViewById<RecyclerView>(R.id.standing_rv_field_select)
        waitFor { fields.adapter!!.itemCount == 8 }
        idle()
        assertTrue(fields.childCount > 0 && fields.height > 0)
        // In export the same button reads as export, with no count.
        assertEquals(export.getString(R.string.standing_export), export.findViewById<TextView>(R.id.standing_tv_button_export).text.toString())

        // Share mode: select the second entry, then confirm, which opens the share dialog.
        menu(contents, contents.getString(R.string.base_share))
        rowsOf(entries(contents))[1].performClick()
        contents.findViewById<View>(R.id.standing_tv_content_select_sure).performClick()
        idle()
        val tiles = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(net.pelsator.lib.share.R.id.rv_share_list)
        // In a headless run the dialog's list has no size. It is measured and laid out by hand so
        // position 2's view holder exists instead of coming back null.
        tiles.measure(0, 0); tiles.layout(0, 0, 1080, 400)
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val clipboard = contents.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor { clipboard.primaryClip != null }
        // The clip must start with the server's share path.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().startsWith("http://127.0.0.1:18080/share/"))
    }

    @Test
    fun aNotificationOpensItsLedgersContents() {
        // The way a notification opens its ledger: its function's route with the ledger id under its key.
        val provider = ARouter.getInstance().build("/standing/function").navigation() as IFunctionProvider
        // The provider builds the notification entry for the tile name. Its path and key are what
        // a notification uses.
        val notification = provider.getNotificationFunction("Ledgers", "default")
        ARouter.getInstance().build(notification.getNavigationPath()).withString(notification.getNavigationKey(), "st-book-1").navigation()
        // open builds the activity from the intent the router put on the application's queue.
        val contents = open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitFor { entries(contents).adapter!!.itemCount == 2 }
        // The toolbar title must name the ledger the id pointed to.
        waitFor { descendants(contents.findViewById(R.id.toolbar)).any { it is TextView && it.text.toString() == "Concrete pour log" } }
    }

    @Test
    fun theTileOfAModuleNotMarkedInternalOpensItsList() {
        // FunctionUtils builds such a module's tile without its id.
        val main = openRiversideTowerMainScreen()
        val provider = ARouter.getInstance().build("/standing/function").navigation() as IFunctionProvider
        // The tile is built without an id, so the list opens unscoped.
        provider.getModuleFunction("Ledgers", "default", "standing").navigation(main)
        val list = started(main)
        // Waiting for refresh to end makes zero a loaded result, not a list still loading.
        waitFor { !list.findViewById<SwipeRefreshLayout>(R.id.standing_sr_list).isRefreshing }
        assertEquals(0, list.findViewById<RecyclerView>(R.id.standing_rv_list).adapter!!.itemCount)
    }
}
