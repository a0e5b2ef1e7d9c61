/*
 * Drives the project and enterprise pickers under Robolectric against the server the rule stands
 * up, signing in before every test. The first test loads the project list, opens the filter screen
 * from its toolbar icon, hands the filter's result back to the list by hand and then taps the one
 * project left to see the expiry refusal. The other tests check the filter's reset, the refusal of
 * an expired enterprise from the pager's second page, and ProjectManager.checkProject failing both
 * with no cached project and with an expired one. Two helpers read the names on screen and find a
 * view by the drawable it was built from.
 */
package net.pelsator.module.user.project

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.project.ui.activity.ProjectScreenActivity
import net.pelsator.module.user.project.ui.activity.ProjectsActivity
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.idle
import net.pelsator.testing.signInAs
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
import org.robolectric.shadows.ShadowToast

/**
 * The project picker, against the stand-in server, whose seeded projects have all expired.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectPickerTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        // Every test starts signed in as the same seeded user.
        signInAs("alice", "alice-2020", "u-1001")
    }

    @Test
    fun theListComesFromTheServerIsFilteredByStateAndAnExpiredProjectIsRefused() {
        val activity = Robolectric.buildActivity(ProjectsActivity::class.java, ProjectsActivity.getCallingIntent(
                RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<ViewPager>(R.id.user_vp_frg_container).findViewById<RecyclerView>(R.id.user_rv_projects_fragment)
        // The list fills from the server off the main thread, so waitFor polls until all three
        // seeded projects are in.
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("East Station Depot", "Harbour Bridge Repair", "Riverside Tower"), names(list))

        // The filter screen, opened from the bar, returns the chosen state (building = 1).
        menuWith(activity, R.drawable.base_ic_nav_screen_new).performClick()
        // The request is taken from the for-result queue so its intent can be replayed with the
        // result below.
        val opened = shadowOf(activity).nextStartedActivityForResult
        // The same start also sits in the plain started queue; it is drained here so that the
        // check at the end of the test sees only later starts.
        shadowOf(activity).nextStartedActivity
        // The filter screen is built from the captured intent, so it gets the extras the list
        // passed to it.
        val screen = Robolectric.buildActivity(ProjectScreenActivity::class.java, opened.intent).setup().get()
        val states = screen.findViewById<RecyclerView>(R.id.user_rv_screen_project)
        idle()
        states.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.user_tv_screen_item_state).performClick()
        idle()
        screen.findViewById<View>(R.id.user_screen_sure).performClick()
        // The fallback of -9 differs from every state this test uses, so a missing extra fails the
        // assert instead of passing as a real state.
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra(ProjectScreenActivity.PROJECT_SCREEN_STATE, -9))
        // Separately built activities do not pass results to each other here, so the screen's
        // result intent is fed to the list with the captured request.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Riverside Tower"), names(list))

        // Choosing it runs the expiry check: the server's date is past, so the picker refuses.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The toast comes only after the server answers the expiry check, so this polls for it.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.user_project_expiredAt), ShadowToast.getTextOfLatestToast())
        // An empty belongtoId shows the refused project was never stored, and no screen was
        // started.
        assertTrue(AppBaseCache.getInstance().belongtoId.isNullOrEmpty())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun resettingTheFilterSelectsAllStatesAgain() {
        // Opened with state 2 already chosen, so the reset has a selection to undo.
        val screen = Robolectric.buildActivity(ProjectScreenActivity::class.java, ProjectScreenActivity.getCallingIntent(
                RuntimeEnvironment.getApplication(), 2)).setup().get()
        idle()
        screen.findViewById<View>(R.id.user_screen_reset).performClick()
        screen.findViewById<View>(R.id.user_screen_sure).performClick()
        // Reset then confirm returns -1 as the state.
        assertEquals(-1, shadowOf(screen).resultIntent.getIntExtra(ProjectScreenActivity.PROJECT_SCREEN_STATE, -9))
    }

    @Test
    fun anExpiredEnterpriseIsRefusedAndTheCachedProjectKept() {
        val activity = Robolectric.buildActivity(ProjectsActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.user_vp_frg_container)
        // Page 1 holds the enterprise list; idle() lets the pager create that page before its
        // RecyclerView is looked up.
        pager.currentItem = 1
        idle()
        val list = pager.findViewById<RecyclerView>(R.id.user_rv_enterprises_fragment)
        waitFor { list.adapter!!.itemCount > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.user_enterprise_expiredAt), ShadowToast.getTextOfLatestToast())
        assertTrue(AppBaseCache.getInstance().belongtoId.isNullOrEmpty())
    }

    @Test
    fun theStartCheckFailsWithoutAProjectAndForAnExpiredOne() {
        val manager = ProjectManager()
        // toBlocking().single() waits for the one result and throws if there is none or more than
        // one.
        assertEquals(LoginResultEnum.RESULT_FAIL, manager.checkProject().toBlocking().single())
        // A project left in the cache from an earlier session, now past its date.
        AppBaseCache.getInstance().belongtoId = "p-2001"
        assertEquals(LoginResultEnum.RESULT_FAIL, manager.checkProject().toBlocking().single())
    }

    private fun names(list: RecyclerView): List<String> {
        idle()
        // Only attached children are read, so this gives the names in on-screen order and not the
        // whole adapter.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.user_tv_project_name_item).text.toString() }
    }

    private fun menuWith(activity: Activity, drawable: Int): View {
        val found = ArrayList<View>()
        fun walk(view: View) {
            // createdFromResId matches the drawable resource the image was built from; single()
            // below throws unless exactly one view matches.
            if (view is ImageView && shadowOf(view.drawable).createdFromResId == drawable) found.add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return found.single()
    }
}
