/*
 * Robolectric tests of the contact sheet module against the server that StandInServerRule brings
 * up, each starting from the signed-in state set up in @Before. A test walks the screens by
 * clicking, then builds the next activity from the intent its shadow recorded, and uses waitFor
 * for data that loads asynchronously. Some checks read the server directly through
 * ContactSheetRemoteDataSource. Results return to the screen that asked for them through
 * receiveResult with the original intent, so each result call must follow the matching
 * nextStartedActivityForResult. The helpers at the end find started screens, open the list, locate
 * the posted tab and read row titles or views by text.
 */
package net.pelsator.module.contactsheet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.contactsheet.model.contactsheet.source.remote.ContactSheetRemoteDataSource
import net.pelsator.module.contactsheet.ui.activity.ContactSheetCreateActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetDetailActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetFlowRecordActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetPreviewActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetReplyActivity
import net.pelsator.module.contactsheet.ui.activity.ContactSheetsActivity
import net.pelsator.module.contactsheet.ui.activity.ReceivedContactSheetSearchActivity
import net.pelsator.module.contactsheet.ui.fragment.PostedContactSheetListFragment
import net.pelsator.sollavia.ui.fragment.FunctionGroupFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The contact sheet jobs against the stand-in server, behind the project picker: alice logged in,
 * Riverside Tower (p-2001) in the app's cache and its members synced. Bob sent alice "Rebar
 * delivery" (a reply needed); alice sent bob the crane schedule (replied), the site access (no
 * reply needed) and the test cubes (waiting for bob's reply).
 */
@RunWith(RobolectricTestRunner::class)
class ContactSheetJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // JUnit runs @Before inside the rule, so the server is already up when this sign-in runs
        // before each test.
        aliceInRiversideTower("/user/sync")
    }

    @Test
    fun theTileOpensTheReceivedAndPostedSheetsWhichFilterAndSearch() {
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
        // The project sync above has already run to completion, so the main screen's tiles come
        // from synced data. LogisticsCenter.completion fills in the route's destination class
        // without navigating, which lets the test build the main activity itself.
        val postcard = ARouter.getInstance().build("/app/main")
        LogisticsCenter.completion(postcard)
        val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        val tabs = main.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.main_rv_tab)
        idle()
        // Clicks the second tab. That tab holds the FunctionGroupFragment whose tile list is read
        // next.
        rowsOf(tabs, 8000)[1].performClick()
        idle()
        // single() fails unless exactly one FunctionGroupFragment is attached.
        val tiles = main.fragmentManager.fragments.single { it is FunctionGroupFragment }.view!!.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.rv_function)
        waitFor { tiles.adapter!!.itemCount > 0 }
        // The tile is matched by its label text. Its click is recorded on the main activity's
        // shadow, which the next line reads.
        rowsOf(tiles, 8000).single { it.findViewById<TextView>(net.pelsator.sollavia.R.id.home_tv_card_module_name).text == "Contact sheets" }.performClick()
        val activity = Robolectric.buildActivity(ContactSheetsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val received = activity.findViewById<RecyclerView>(R.id.contactsheet_rv_list)
        // Only one sheet is received, so a count of 1 means the received list has loaded.
        waitFor { received.adapter!!.itemCount == 1 }
        assertEquals(listOf("Rebar delivery for the level 14 slab"), titles(received))
        val row = rowsOf(received).single()
        assertEquals("Bob Li", row.findViewById<TextView>(R.id.contactsheet_tv_name).text.toString())
        // The read mark is visible because this sheet has not been opened yet.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.contactsheet_iv_read_item).visibility)
        assertEquals(activity.getString(R.string.contactsheet_type_not_reply), row.findViewById<TextView>(R.id.contactsheet_tv_state).text.toString())

        val posted = postedList(activity)
        assertEquals(listOf("Tower crane schedule change", "Site access for the inspection team", "Concrete test cubes for level 13"), titles(posted))
        // The filter panel of the posted list: "no reply needed" keeps the site access only.
        val page = posted.parent.parent.parent.parent as View
        // The page is four parents above the posted list: the fragment layout that holds both the
        // filter button and the panel. Clicking the button shows the panel of filter types.
        page.findViewById<View>(R.id.contactsheet_screen).performClick()
        val filters = page.findViewById<RecyclerView>(R.id.contactsheet_list_rv_screen_type)
        assertEquals(View.VISIBLE, filters.visibility)
        // Picking the fourth filter row reloads the list and hides the panel again, which the next
        // lines check.
        rowsOf(filters)[3].performClick()
        waitFor { posted.adapter!!.itemCount == 1 }
        assertEquals(listOf("Site access for the inspection team"), titles(posted))
        assertEquals(View.GONE, filters.visibility)

        // Searching the received sheets by a word of the title, in another case than the title's: the title shows once.
        activity.findViewById<View>(R.id.contactsheet_sv).findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        // Tapping the search field on the list starts the search screen instead of searching in
        // place.
        val search = Robolectric.buildActivity(ReceivedContactSheetSearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("rebar")
        // Sends IME_ACTION_SEARCH the way the keyboard's search key would, which starts the query.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.ontactsheet_rv_search)
        // The adapter may still be null until the first results arrive, so a missing adapter
        // counts as zero.
        waitFor { (found.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Rebar delivery for the level 14 slab"), titles(found))
    }

    @Test
    fun aSheetIsPostedToTheChosenReceiverOnceTitleContentAndReceiverAreGiven() {
        val activity = openList()
        // The add button is found by the resource its drawable was created from. single() fails if
        // no ImageView, or more than one, carries that drawable.
        val add = views(activity.window.decorView).single { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.contactsheet_ic_nav_add }
        // Members of a project with the module may create.
        waitFor { add.visibility == View.VISIBLE }
        // The button becomes visible only after the module check loads, which the wait before this
        // click covers.
        add.performClick()
        // The for-result intent is kept so that the create screen's result can be delivered back
        // to the list later.
        val opened = shadowOf(activity).nextStartedActivityForResult
        val create = Robolectric.buildActivity(ContactSheetCreateActivity::class.java, opened.intent).setup().get()
        idle()
        val post = textViews(create.window.decorView, create.getString(R.string.base_post)).single()
        // Nothing is filled in yet, so the title check is the first to refuse.
        post.performClick()
        assertEquals(create.getString(R.string.contactsheet_create_title_can_not_empty), ShadowToast.getTextOfLatestToast())
        create.findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_title).setEditContent("Formwork for the stair core")
        create.findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_content).setEditContent("Please check the stair core formwork before Friday.")
        // Title and content are now set but no receiver is chosen, so the receiver check refuses
        // and the screen stays open.
        post.performClick()
        assertEquals(create.getString(R.string.contactsheet_create_received_can_not_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)

        // The member picker hands back bob.
        create.findViewById<View>(R.id.contactsheet_label_select_recevied).performClick()
        // The member picker belongs to the user module and is not built here. Its reply is faked
        // with receiveResult: a JSON list of one VoSelectNode under "result".
        val picker = shadowOf(create).nextStartedActivityForResult
        assertEquals("net.pelsator.module.user.user.ui.activity.OrganizationSelectActivity", picker.intent.component!!.className)
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().putExtra("result", JsonSerializer.getInstance().serialize(listOf(VoSelectNode("u-1002", "Bob Li", "", 2)))))
        post.performClick()
        // With a receiver chosen, posting succeeds and the screen closes with RESULT_OK.
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        // Passing the result back makes the list reload. The posted count goes from 3 to 4, with
        // the new sheet first.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null)
        val posted = postedList(activity)
        waitFor { posted.adapter!!.itemCount == 4 }
        assertEquals("Formwork for the stair core", titles(posted).first())
    }

    @Test
    fun choosingTheReceiverAfterTheCopiesLeavesThePosterOutOfThem() {
        // The create screen is built directly from its enter intent, with no list behind it.
        val create = Robolectric.buildActivity(ContactSheetCreateActivity::class.java,
                ContactSheetCreateActivity.enter(RuntimeEnvironment.getApplication())).setup().get()
        // The same one-member JSON result is used for both the copy picker and the receiver
        // picker, copies first.
        val bob = Intent().putExtra("result", JsonSerializer.getInstance().serialize(listOf(VoSelectNode("u-1002", "Bob Li", "", 2))))
        create.findViewById<View>(R.id.contactsheet_label_select_cc).performClick()
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK, bob)
        create.findViewById<View>(R.id.contactsheet_label_select_recevied).performClick()
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK, bob)
        create.findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_title).setEditContent("Formwork for the stair core")
        create.findViewById<YZLabelEditTextLayout>(R.id.contactsheet_create_content).setEditContent("Please check the stair core formwork.")
        textViews(create.window.decorView, create.getString(R.string.base_post)).single().performClick()
        waitFor { create.isFinishing }
        // Its copies do not hold its poster.
        val posted = ContactSheetRemoteDataSource().getProjectContactSheetsByFrom("p-2001", "u-1001", "send", "-time").toBlocking().first()
        // cc!! requires the stored sheet to have a copy list at all. The check then requires that
        // no entry holds the user id u-1001.
        assertFalse(posted.single { it.title == "Formwork for the stair core" }.cc!!.any { it.user == "u-1001" })
    }

    @Test
    fun theReceiverReadsRepliesAndFollowsTheFlowAndPreviewOfASheet() {
        val activity = openList()
        val received = activity.findViewById<RecyclerView>(R.id.contactsheet_rv_list)
        // The only received sheet opens its detail for a result, so the detail's outcome can reach
        // the list.
        rowsOf(received).single().performClick()
        val detail = Robolectric.buildActivity(ContactSheetDetailActivity::class.java,
                shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        val title = detail.findViewById<TextView>(R.id.contactsheet_detail_tv_title)
        waitFor { title.text.isNotEmpty() }
        assertEquals("Rebar delivery for the level 14 slab", title.text.toString())
        assertEquals("Bob Li", detail.findViewById<TextView>(R.id.contactsheet_detail_tv_name).text.toString())
        // The action bar with the reply button shows while the sheet is unanswered. It is checked
        // as gone after the reply.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.contactsheet_detail_ll_button).visibility)
        // Opening it marked it read: the list reloads without the unread mark.
        waitFor { rowsOf(received).single().findViewById<View>(R.id.contactsheet_iv_read_item).visibility == View.GONE }

        detail.findViewById<View>(R.id.contactsheet_tv_reply).performClick()
        val reply = Robolectric.buildActivity(ContactSheetReplyActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        val ok = textViews(reply.window.decorView, reply.getString(R.string.ui_sure)).single()
        // An empty reply is refused with a toast and the reply screen stays open.
        ok.performClick()
        assertEquals(reply.getString(R.string.contactsheet_reply_can_not_empty), ShadowToast.getTextOfLatestToast())
        reply.findViewById<EditText>(R.id.contactsheet_edt_reply_content).setText("The north gate is free on Thursday.")
        // Taken before the click, so the stored reply time must lie between this moment and the
        // check.
        val sent = System.currentTimeMillis()
        ok.performClick()
        waitFor { reply.isFinishing }
        val replyText = detail.findViewById<TextView>(R.id.contact_detail_reply)
        waitFor { replyText.text.isNotEmpty() }
        assertEquals("The north gate is free on Thursday.", replyText.text.toString())
        // The reply is kept with the time it was given.
        val replied = ContactSheetRemoteDataSource().getContactSheetDetailInfoById("cs-1").toBlocking().first()!!.rTime
        // The raw time string is the assertion message, so a failure prints what the server
        // stored.
        assertTrue(replied, YZDateUtils.parseGMT(replied).time in sent..System.currentTimeMillis())
        assertTrue(detail.findViewById<TextView>(R.id.contactsheet_detail_reply_tv_time).text.isNotEmpty())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.contactsheet_detail_ll_button).visibility)

        // Uses started() because the detail screen has already started the reply screen. started()
        // passes over earlier intents until it finds the flow record screen.
        detail.findViewById<View>(R.id.contactsheet_detail_check_flow_record).performClick()
        val flow = Robolectric.buildActivity(ContactSheetFlowRecordActivity::class.java, started(detail, ContactSheetFlowRecordActivity::class.java)).setup().get()
        val records = flow.findViewById<RecyclerView>(R.id.contactsheet_rv_user_flow_list)
        // Two records in order: the sender's commit, then the receiver's reply. Each has a time.
        waitFor { records.adapter!!.itemCount == 2 }
        assertEquals(listOf("Bob Li" to flow.getString(R.string.common_commit), "Alice Chen" to flow.getString(R.string.contactsheet_type_replied)),
                rowsOf(records).map { it.findViewById<TextView>(R.id.contactsheet_tv_flow_record_name).text.toString() to
                        it.findViewById<TextView>(R.id.contactsheet_tv_flow_record_state).text.toString() })
        assertTrue(rowsOf(records).all { it.findViewById<TextView>(R.id.contactsheet_tv_flow_record_time).text.isNotEmpty() })

        detail.findViewById<View>(R.id.contactsheet_detail_lable_check_sheet).performClick()
        val preview = started(detail, ContactSheetPreviewActivity::class.java)
        // The preview's file path is under "KEY_PATH". Reading it as ISO_8859_1 maps each byte to
        // one char, so the PDF header and the uncompressed reply text can be searched in the raw
        // file.
        val pdf = File(preview.getStringExtra("KEY_PATH")!!).readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Reply: The north gate is free on Thursday."))
        // Building the preview from the same intent shows the sheet's title among its text views.
        val shown = Robolectric.buildActivity(ContactSheetPreviewActivity::class.java, preview).setup().get()
        assertTrue(views(shown.window.decorView).any { it is TextView && it.text.toString() == "Rebar delivery for the level 14 slab" })
    }

    @Test
    fun aToDoOpensItsContactSheet() {
        // The way the to-do list opens a contact sheet to reply: its function's route with the id under its key.
        val provider = ARouter.getInstance().build("/contactsheet/function").navigation() as IFunctionProvider
        // The route and the extra key both come from the provider, so the test follows whatever
        // the to-do function returns. "cs-1" is the received sheet's id, the same one read back in
        // the reply test.
        val todo = provider.getTodoFunction("Contact sheets", "default")
        // Navigating without a context goes through the application, so the started intent is read
        // from the application's shadow.
        ARouter.getInstance().build(todo.getNavigationPath()).withString(todo.getNavigationKey(), "cs-1").navigation()
        val detail = Robolectric.buildActivity(ContactSheetDetailActivity::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val title = detail.findViewById<TextView>(R.id.contactsheet_detail_tv_title)
        waitFor { title.text.isNotEmpty() }
        assertEquals("Rebar delivery for the level 14 slab", title.text.toString())
    }

    @Test
    fun thePosterRevokesASheetOnlyWhileItWaitsForItsReply() {
        val activity = openList()
        val posted = postedList(activity)
        // Row 0 of the posted list is the replied sheet, so its detail must not show a revoke
        // action once loaded.
        rowsOf(posted)[0].performClick()
        val replied = Robolectric.buildActivity(ContactSheetDetailActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        waitFor { replied.findViewById<TextView>(R.id.contact_detail_reply).text.isNotEmpty() }
        // none{} also passes when no revoke view exists at all, so the wait above ensures the
        // detail has loaded first.
        assertTrue(textViews(replied.window.decorView, replied.getString(R.string.base_revoke)).none { it.isShown })

        // Row 2 is the sheet still waiting for a reply, the one case where revoking is offered.
        rowsOf(posted)[2].performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        val waiting = Robolectric.buildActivity(ContactSheetDetailActivity::class.java, opened.intent).setup().get()
        waitFor { textViews(waiting.window.decorView, waiting.getString(R.string.base_revoke)).any { it.isShown } }
        textViews(waiting.window.decorView, waiting.getString(R.string.base_revoke)).single().performClick()
        // Revoking asks for confirmation in a dialog. Its confirm button is found by text inside
        // the latest dialog's window.
        textViews(ShadowDialog.getLatestDialog().window!!.decorView, waiting.getString(R.string.ui_sure)).single().performClick()
        waitFor { waiting.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).resultCode)
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null)
        // After the result reaches the list, the revoked sheet is gone and two posted sheets
        // remain.
        waitFor { posted.adapter!!.itemCount == 2 }
        assertEquals(listOf("Tower crane schedule change", "Site access for the inspection team"), titles(posted))
    }

    /** The next screen of this class that the activity started (the started ones before it are passed over). */
    private fun started(activity: Activity, screen: Class<*>): Intent {
        // Assigned inside the lambda so the value survives the retries of waitFor.
        var found: Intent? = null
        waitFor {
            // generateSequence stops when the shadow has no more started intents. Each intent it
            // reads is consumed, so intents for other classes are lost to later calls.
            found = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    private fun openList(): Activity {
        val activity = Robolectric.buildActivity(ContactSheetsActivity::class.java,
                ContactSheetsActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.contactsheet_rv_list)
        // Waits for exactly one row, the single received sheet, before handing the activity to a
        // test.
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        idle()
        rowsOf(list)
        return activity
    }

    private fun postedList(activity: Activity): RecyclerView {
        // single() fails unless exactly one posted-list fragment is attached.
        val posted = activity.fragmentManager.fragments.filterIsInstance<PostedContactSheetListFragment>().single()
        val list = posted.view!!.findViewById<RecyclerView>(R.id.contactsheet_rv_list)
        // Waits for at least one row, so this helper only suits states where the posted list is
        // not empty.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private fun titles(list: RecyclerView): List<String> {
        // Lets pending binds finish before the rows are read. Only rows that rowsOf returns are
        // listed.
        idle()
        return rowsOf(list).map { it.findViewById<TextView>(R.id.contactsheet_tv_title).text.toString() }
    }

    /**
     * Matches the whole text exactly, so a label with extra characters is not found.
     */
    private fun textViews(root: View, text: String): List<View> = views(root).filter { it is TextView && it.text.toString() == text }

    /**
     * Depth-first and root first, so the list follows the view tree's drawing order.
     */
    private fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
