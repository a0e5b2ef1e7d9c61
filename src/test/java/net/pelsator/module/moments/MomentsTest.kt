/*
 * Robolectric tests of the project moments feed against a local server started by each test.
 * Before each test the server is started from the default seed on a free port, and the app's
 * network singleton is pointed at it. A user is then signed in, the project is chosen and its
 * members are synced, so that author names can be resolved. Tests open MomentActivity, wait until
 * the feed holds the seeded moments, act on rows found by their text, and check both the screen
 * and a fresh reload from the server. Local helpers walk the view tree to find controls that have
 * no id by their text or drawable.
 */
package net.pelsator.module.moments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelUserName
import net.pelsator.module.moments.ui.activity.MomentActivity
import net.pelsator.module.moments.ui.activity.MomentCreateActivity
import net.pelsator.standin.server.StandInServer
import net.pelsator.testing.chooseRiversideTower
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The project moments behind the home card, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MomentsTest {

    /**
     * These are the two seeded moments, in the order the feed lists them.
     */
    private val SAFETY = "Safety walk finished, two issues raised."
    private val SLAB = "Level 12 slab poured today."

    /**
     * JUnit creates a new instance for each test, so every test gets its own server in the seeded
     * state.
     */
    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)
    /**
     * The network client is a singleton; its address is pointed at this test's server before every
     * test.
     */
    private val net = YZNetServer.getInstance()

    @Before
    fun signIn() {
        // A free port, set as the app's server address, so that runs beside others don't collide.
        val port = java.net.ServerSocket(0).use { it.localPort }
        server.start(port)
        net.serverAddress = "http://127.0.0.1:$port"
        logIn("alice", "alice-2020", "u-1001")
    }

    @After
    fun stop() {
        server.stop()
    }

    /** Logs in as the login screen does and leaves the chosen project in the cache as the picker does. */
    private fun logIn(name: String, password: String, userId: String) {
        signInAs(name, password, userId)
        chooseRiversideTower()
        // The members the app keeps of the chosen project, for the names on moments and comments.
        (ARouter.getInstance().build("/user/sync").navigation() as ISyncProvider).sync().toBlocking().last()
    }

    @Test
    fun theHomeCardOpensTheProjectFeed() {
        val list = feed()
        // Each list follows row order, so the second list gives the author of each moment in the
        // first.
        assertEquals(listOf(SAFETY, SLAB), texts(list, R.id.moment_content))
        assertEquals(listOf("Bob Li", "Alice Chen"), texts(list, R.id.moment_username))
    }

    @Test
    fun aPostedMomentTopsTheFeed() {
        val list = feed()
        val activity = list.context as Activity
        // The project grants its members the create button.
        val create = withDrawable(activity.window.decorView, R.drawable.moment_menu_btn_create)
        waitFor { create.visibility == View.VISIBLE }
        create.performClick()
        // The form is built from the intent the feed started, so it opens for this project; the
        // intent is also reused below to deliver the result.
        val opened = shadowOf(activity).nextStartedActivityForResult
        val form = Robolectric.buildActivity(MomentCreateActivity::class.java, opened.intent).setup().get()
        idle()
        // With no text and no media, publishing is off (greyed).
        val publish = withText(form.window.decorView, form.getString(R.string.base_release)) as TextView
        // "Off" is shown only by the grey text colour; setting text switches it to black.
        assertEquals(form.getColor(R.color.common_text_color_gray_3), publish.currentTextColor)
        form.findViewById<EditText>(R.id.edt_moment_content).setText("Tower crane base inspected.")
        assertEquals(form.getColor(R.color.common_text_color_black_1), publish.currentTextColor)
        form.findViewById<YZLabelEditTextLayout>(R.id.label_location).setEditContent("North gate")
        publish.performClick()
        waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The OK result is handed to the feed by hand, and the feed reloads to three moments with
        // the new one first.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null)
        waitFor { texts(list, R.id.moment_content).size == 3 }
        assertEquals("Tower crane base inspected.", texts(list, R.id.moment_content)[0])
        assertEquals("North gate", texts(list, R.id.tv_moment_location)[0])
        assertEquals("Alice Chen", texts(list, R.id.moment_username)[0])
    }

    @Test
    fun likingAndCommentingReachTheServerAndShow() {
        val list = feed()
        row(list, SAFETY).findViewById<View>(R.id.ll_moment_praise_button).performClick()
        // The like goes to the server, and the icon changes to the selected drawable only once the
        // row is shown again.
        waitFor { shadowOf(row(list, SAFETY).findViewById<ImageView>(R.id.iv_like).drawable).createdFromResId == R.drawable.moment_likes_selected }
        assertEquals("Alice Chen", row(list, SAFETY).findViewById<YZLabelUserName>(R.id.ll_moment_praise_name).getName())

        row(list, SAFETY).findViewById<View>(R.id.ll_moment_comment_button).performClick()
        // The comment input sits outside the list, so it is looked up from the root of the whole
        // view tree.
        val fragment = list.rootView
        assertEquals(View.VISIBLE, fragment.findViewById<View>(R.id.moment_ll_comment_input).visibility)
        // Blank text can't be sent.
        fragment.findViewById<EditText>(R.id.moment_et_comment).setText("   ")
        // Text of only spaces leaves the send button disabled, so the check ignores whitespace.
        assertFalse(fragment.findViewById<View>(R.id.comment_ll_button).isEnabled)
        fragment.findViewById<EditText>(R.id.moment_et_comment).setText("Noted, thanks.")
        fragment.findViewById<View>(R.id.comment_ll_button).performClick()
        // Sending hides the input straight away, before the server answers.
        assertEquals(View.GONE, fragment.findViewById<View>(R.id.moment_ll_comment_input).visibility)
        // The seeded comment and the new one, each shown as author and text joined by a full-width
        // colon.
        waitFor { comments(list, SAFETY).size == 2 }
        // The new comment replies to no one, so the server sends it without "to".
        assertEquals(listOf("Alice Chen：Both fixed by noon.", "Alice Chen：Noted, thanks."), comments(list, SAFETY))
    }

    @Test
    fun tappingOwnCommentOffersToDeleteIt() {
        val list = feed()
        val comments = row(list, SAFETY).findViewById<RecyclerView>(R.id.rv_moments_comment)
        // The first comment on this moment belongs to the signed-in user, so tapping it brings up
        // a bottom sheet whose first choice deletes it.
        comments.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val choices = dialog.findViewById<RecyclerView>(R.id.yz_rv_bottom)
        rowsOf(choices, 2000)[0].performClick()
        // The server answers the deletion with no content, which the app takes as done, and reloads.
        waitFor { row(list, SAFETY).findViewById<View>(R.id.ll_moment_comment).visibility == View.GONE }
        assertEquals(listOf<String>(), comments(list, SAFETY))
    }

    @Test
    fun anAdminDeletesAnyMomentAfterConfirming() {
        val list = feed()
        // Waiting on the own moment's delete icon makes sure permissions have loaded before the
        // other member's moment is deleted.
        waitFor { row(list, SLAB).findViewById<View>(R.id.iv_delete).visibility == View.VISIBLE }
        row(list, SAFETY).findViewById<View>(R.id.iv_delete).performClick()
        withText(ShadowDialog.getLatestDialog().window!!.decorView, list.context.getString(R.string.ui_sure)).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        // Gone on the server too.
        assertEquals(listOf(SLAB), texts(feed(1), R.id.moment_content))
    }

    @Test
    fun aMemberMayDeleteOnlyOwnMoments() {
        // Signing in again replaces the user from signIn with the member who wrote the safety
        // moment, who is not an admin.
        logIn("bob", "bob-2021", "u-1002")
        val list = feed()
        // The delete icon shows only on that member's own moment, and the slab moment by the other
        // user keeps it hidden.
        waitFor { row(list, SAFETY).findViewById<View>(R.id.iv_delete).visibility == View.VISIBLE }
        assertEquals(View.GONE, row(list, SLAB).findViewById<View>(R.id.iv_delete).visibility)
    }

    @Test
    fun aNotificationOpensTheFeedOnItsMoment() {
        val app = RuntimeEnvironment.getApplication()
        // The provider gives the route and extra key that a "Moments" notification of the
        // "default" kind uses.
        val function = (ARouter.getInstance().build("/moments/function").navigation() as IFunctionProvider).getNotificationFunction("Moments", "default")
        ARouter.getInstance().build(function.getNavigationPath()).withString(function.getNavigationKey(), "mo-1").navigation(app)
        // navigation(app) starts the activity, and the shadow application hands back the intent it
        // started so that the activity can be built from it.
        val activity = Robolectric.buildActivity(MomentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.moment_rv_moments)
        waitFor { texts(list, R.id.moment_content).isNotEmpty() }
        // Opened for mo-1, the feed shows only that moment, not both seeded ones.
        assertEquals(listOf(SLAB), texts(list, R.id.moment_content))
    }

    /** The feed as the home card opens it, once loaded. */
    private fun feed(atLeast: Int = 2): RecyclerView {
        val activity = Robolectric.buildActivity(MomentActivity::class.java, MomentActivity.enter(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.moment_rv_moments)
        // The default of 2 is the number of seeded moments.
        waitFor { texts(list, R.id.moment_content).size >= atLeast }
        return list
    }

    private fun row(list: RecyclerView, content: String): View {
        texts(list, R.id.moment_content)
        // Only rows currently attached to the list are searched, and single() fails if no row, or
        // more than one, has this text.
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.moment_content).text.toString() == content }
    }

    private fun comments(list: RecyclerView, content: String): List<String> {
        val comments = row(list, content).findViewById<RecyclerView>(R.id.rv_moments_comment)
        // Only comment rows that are attached are read, in display order.
        return (0 until comments.childCount).map { comments.getChildAt(it).findViewById<TextView>(R.id.tv_comment).text.toString() }
    }

    private fun withText(root: View, text: String): View = found(root) { it is TextView && it.text.toString() == text }

    private fun withDrawable(root: View, drawable: Int): View =
            found(root) { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    /**
     * The walk visits every view under root, depth first; single() fails unless exactly one
     * matches.
     */
    private fun found(root: View, test: (View) -> Boolean): View {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (test(view)) found.add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found.single()
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        // mapNotNull skips rows that lack a view with this id.
        return rowsOf(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
    }
}
