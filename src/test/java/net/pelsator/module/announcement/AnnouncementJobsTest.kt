/*
 * Robolectric tests run the announcement screens against StandInServerRule, with a signed-in user
 * and a chosen project set up before each test. openList starts AnncesActivity from its calling
 * intent and waits until its list holds the expected row count. Each following screen is built
 * from the intent the previous one recorded as next started. waitFor polls until loads that arrive
 * asynchronously have landed. Views are found by walking the window's tree: views flattens it,
 * textMenus filters TextViews by exact text, and menuWith finds the one ImageView drawn from a
 * given resource. titles lays a list out and reads each row's name.
 */
package net.pelsator.module.announcement

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.announcement.ui.activity.AnncCreateActivity
import net.pelsator.module.announcement.ui.activity.AnncDetailActivity
import net.pelsator.module.announcement.ui.activity.AnncReadDetailActivity
import net.pelsator.module.announcement.ui.activity.AnncesActivity
import net.pelsator.module.announcement.ui.activity.ReceivedAnncesSearchActivity
import net.pelsator.module.announcement.ui.fragment.SentAnncesFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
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

/**
 * The announcement jobs against the stand-in server, behind the project picker: alice logged in and
 * Riverside Tower (p-2001) in the app's cache as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncementJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        aliceInRiversideTower()
    }

    @Test
    fun theHomeCardOpensTheReceivedAnnouncementsOfTheChosenProject() {
        val list = openList().findViewById<RecyclerView>(R.id.annc_rv_annces)
        // Three received announcements, the first with the same title prefix that the pin test
        // expects on pinned rows.
        assertEquals(listOf("(置顶)Site closed on Sunday", "Crane inspection on Friday", "New safety helmets"), titles(list))
    }

    @Test
    fun theFilterMenuShowsOnlyTheUnreadOnes() {
        val activity = openList()
        val list = activity.findViewById<RecyclerView>(R.id.annc_rv_annces)
        // Tapping the selected "Received" tab again opens the filter menu.
        (activity.findViewById<ViewGroup>(R.id.tab_container).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The filter menu is a RecyclerView in the same activity; it is shown, not started as a
        // new screen.
        val menu = activity.findViewById<RecyclerView>(R.id.annc_rv_annces_type)
        assertEquals(View.VISIBLE, menu.visibility)
        layout(menu)
        // The second entry filters the list; the wait covers the reload, and the menu is hidden
        // afterwards.
        menu.getChildAt(1).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Crane inspection on Friday"), titles(list))
        assertEquals(View.GONE, menu.visibility)
    }

    @Test
    fun searchFindsTheReceivedAnnouncementsWhoseTitleHoldsTheWords() {
        val activity = openList()
        // Tapping the search field starts a separate search screen instead of searching in place.
        activity.findViewById<View>(R.id.annc_sv_annces).findViewById<EditText>(R.id.ui_search_edit_text).performClick()
        val search = Robolectric.buildActivity(ReceivedAnncesSearchActivity::class.java,
                shadowOf(activity).nextStartedActivity).setup().get()
        assertShows(search.findViewById(R.id.ui_action_tv_cancel))
        val edit = search.findViewById<EditText>(R.id.ui_search_edit_text)
        edit.setText("helmet")
        // Acts as the keyboard's search key with "helmet" in the field.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.annc_rv_search_annces)
        // Results come from the server asynchronously.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("New safety helmets"), titles(list))
    }

    @Test
    fun anAdminPublishesAnAnnouncementAndFindsItAmongTheSentOnes() {
        val activity = openList()
        // single() fails unless exactly one ImageView in the window was created from the add
        // drawable.
        val add = menuWith(activity, R.drawable.annc_ic_nav_add)
        // The server grants alice, an admin of the project, the right to publish.
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        // Keeps the intent and request code, so the result can later be delivered back for this
        // same launch.
        val opened = shadowOf(activity).nextStartedActivityForResult
        val create = Robolectric.buildActivity(AnncCreateActivity::class.java, opened.intent).setup().get()
        // Lets the create screen finish its start-up work before the first tap.
        idle()
        val publish = textMenu(create, create.getString(R.string.base_release))
        // With an empty title, publishing only shows a toast and leaves the screen open.
        publish.performClick()
        assertEquals(create.getString(R.string.annc_text_annc_create_title_not_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)

        create.findViewById<YZLabelEditTextLayout>(R.id.annc_edtl_annc_title).setEditContent("Concrete pour moved to Monday")
        create.findViewById<YZLabelEditTextLayout>(R.id.annc_edtl_annc_content).setEditContent("Rain is forecast for Saturday.")
        publish.performClick()
        // The publish round trip to the server finishes the screen with RESULT_OK.
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        // Hands the result back as the system would; the sent page is then expected to show the
        // new announcement.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null)
        val sent = activity.fragmentManager.fragments.filterIsInstance<SentAnncesFragment>().single()
        val sentList = sent.view!!.findViewById<RecyclerView>(R.id.annc_rv_annces)
        waitFor { sentList.adapter!!.itemCount == 2 }
        // The pinned one stays first, then the new one; two in all.
        assertEquals(listOf("(置顶)Site closed on Sunday", "Concrete pour moved to Monday"), titles(sentList))
    }

    @Test
    fun openingAnUnreadAnnouncementShowsItAndMarksItRead() {
        val activity = openList()
        val list = activity.findViewById<RecyclerView>(R.id.annc_rv_annces)
        // Row 1 shows its unread dot before it is opened.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.annc_iv_unread_dot).visibility)
        list.getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(AnncDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val title = detail.findViewById<TextView>(R.id.annc_tv_annc_name)
        // The detail fills in only after the server reply.
        waitFor { title.text.isNotEmpty() }
        assertEquals("Crane inspection on Friday", title.text.toString())
        assertEquals("The tower crane is inspected on Friday morning; no lifting before noon.",
                detail.findViewById<TextView>(R.id.annc_tv_annc_content).text.toString())
        // Bob sent it, so alice is offered no revoke.
        assertTrue(textMenus(detail, detail.getString(R.string.base_revoke)).isEmpty())

        // Back in the list, the same row loses its dot while the list still has three rows.
        waitFor { titles(list).size == 3 && list.getChildAt(1).findViewById<View>(R.id.annc_iv_unread_dot).visibility == View.GONE }
    }

    @Test
    fun anAdminPinsAnAnnouncementToTheTopOfTheList() {
        // Alice is an admin of the chosen project, as the picker records it.
        AppBaseCache.getInstance().isAdmin = true
        val activity = openList()
        activity.findViewById<RecyclerView>(R.id.annc_rv_annces).getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(AnncDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The pin menu appears once the detail has loaded.
        waitFor { textMenus(detail, detail.getString(R.string.base_set_stick)).isNotEmpty() }
        textMenus(detail, detail.getString(R.string.base_set_stick)).single().performClick()
        // After pinning, the same menu turns into cancel-pin.
        waitFor { textMenus(detail, detail.getString(R.string.base_cancel_stick)).isNotEmpty() }

        // A fresh list: both pinned rows carry the prefix, with the newly pinned one first.
        assertEquals(listOf("(置顶)Crane inspection on Friday", "(置顶)Site closed on Sunday", "New safety helmets"),
                titles(openList().findViewById(R.id.annc_rv_annces)))
    }

    @Test
    fun aLinkToARevokedAnnouncementSaysSoAndCloses() {
        // The way a notification opens its announcement: the detail route with the id.
        ARouter.getInstance().build("/announcement/detail").withString("anncId", "a-revoked").navigation()
        // Navigated without an activity, so the start is recorded on the application's shadow.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(AnncDetailActivity::class.java, intent).setup().get()
        waitFor { detail.isFinishing }
        // The toast text is compared exactly as the screen shows it.
        assertEquals("公告已被删除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSenderSeesWhoReadItAndRevokesItWhileNoReceiverHas() {
        // The organisation sync the app runs for the chosen project, so user ids have names.
        (ARouter.getInstance().build("/user/sync").navigation() as ISyncProvider).sync().toBlocking().first()
        val activity = openList()
        val list = activity.findViewById<RecyclerView>(R.id.annc_rv_annces)
        // Row 0 is the pinned announcement the signed-in user sent, so the revoke menu is offered.
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(AnncDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Waits until a revoke entry is actually visible, not just present.
        waitFor { textMenus(detail, detail.getString(R.string.base_revoke)).any { it.visibility == View.VISIBLE } }

        detail.findViewById<View>(R.id.annc_tv_read_detail).performClick()
        val readers = Robolectric.buildActivity(AnncReadDetailActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val tabs = readers.findViewById<com.google.android.material.tabs.TabLayout>(R.id.annc_tab_read)
        // The tab labels carry the counts: one unread, one read.
        assertEquals(listOf("Unread(1)", "Read(1)"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val unread = readers.findViewById<RecyclerView>(R.id.annc_rv_read_user)
        waitFor { unread.adapter!!.itemCount == 1 }
        layout(unread)
        // The name is shown only because the sync above resolved user ids.
        assertEquals("Bob Li", unread.getChildAt(0).findViewById<TextView>(R.id.annc_tv_user_name).text.toString())

        textMenus(detail, detail.getString(R.string.base_revoke)).single().performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The confirm dialog's button is found by its text in the dialog's own window.
        textMenus(dialog.window!!.decorView, detail.getString(R.string.ui_sure)).single().performClick()
        waitFor { detail.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // openList(2): after the revoke two announcements remain, neither pinned.
        assertEquals(listOf("Crane inspection on Friday", "New safety helmets"), titles(openList(2).findViewById(R.id.annc_rv_annces)))
    }

    /**
     * count is the row count to wait for, 3 unless given; the list is laid out before it is
     * returned.
     */
    private fun openList(count: Int = 3): Activity {
        val activity = Robolectric.buildActivity(AnncesActivity::class.java,
                AnncesActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.annc_rv_annces)
        waitFor { (list.adapter?.itemCount ?: 0) == count }
        layout(list)
        return activity
    }

    /**
     * Idles first so pending binds run, then lays out the rows.
     */
    private fun layout(list: ViewGroup) {
        idle()
        rowsOf(list)
    }

    private fun menuWith(activity: Activity, drawable: Int): View =
            views(activity.window.decorView).single { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    private fun textMenu(activity: Activity, text: String): View = textMenus(activity, text).single()

    private fun textMenus(activity: Activity, text: String): List<View> = textMenus(activity.window.decorView, text)

    private fun textMenus(root: View, text: String): List<View> = views(root).filter { it is TextView && it.text.toString() == text }

    /**
     * Depth-first in tree order, starting with the view itself.
     */
    private fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Lays out first, so rows bound since the last layout are counted.
     */
    private fun titles(list: RecyclerView): List<String> {
        layout(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.annc_tv_annc_name).text.toString() }
    }
}
