package net.pelsator.sollavia.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.module.announcement.model.manager.AnncesManager
import net.pelsator.module.user.user.ui.fragment.SettingFragment
import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.fragment.FunctionGroupFragment
import net.pelsator.sollavia.ui.fragment.HomeFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.countIoWork
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
import net.pelsator.testing.settle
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

/**
 * The main screen behind the project picker (the chosen project in the app's cache and synced, as the
 * picker leaves it): the home tab with its cards, the module-group tabs with their tiles, and the "me" tab.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signInAndSync() {
        aliceInRiversideTower("/project/sync")
    }

    @Test
    fun homeCardsGroupTabsWithTheirTilesAndTheMeTab() {
        val postcard = ARouter.getInstance().build("/app/main")
        LogisticsCenter.completion(postcard)
        val main = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        val tabs = main.findViewById<RecyclerView>(R.id.main_rv_tab)
        idle()
        // Home, then the groups as the app picks them on a first visit (the second and third visible, then the first:
        // the contacts it puts in front; "Design data" has no function in this build), then "me".
        assertEquals(listOf(main.getString(R.string.main_func_tab_home), "Collaboration", "Quality and safety",
                main.getString(R.string.main_func_tab_contacts), main.getString(R.string.main_func_tab_me)), texts(tabs, R.id.tv_tab_name))

        // The home tab: the project's title, and the cards filled from the server.
        val home = main.fragmentManager.fragments.single { it is HomeFragment }
        assertEquals("Riverside Tower", home.view!!.findViewById<TextView>(R.id.home_tv_title).text.toString())
        val cards = home.view!!.findViewById<RecyclerView>(R.id.home_rv_card)
        waitFor { shown(cards, R.id.moment_content).isNotEmpty() && shown(cards, R.id.todo_tv_item_name).isNotEmpty() }
        assertEquals(listOf("Safety walk finished, two issues raised.", "Level 12 slab poured today."), shown(cards, R.id.moment_content))

        // A group tab shows the group's function tiles.
        rows(tabs)[1].performClick()
        idle()
        val group = main.fragmentManager.fragments.single { it is FunctionGroupFragment }
        assertTrue(group.isVisible)
        val tiles = group.view!!.findViewById<RecyclerView>(R.id.rv_function)
        waitFor { tiles.adapter!!.itemCount > 0 }
        // The cost module's one key gives a tile for each of its nine areas.
        assertEquals(listOf("Announcements", "Moments", "Tasks", "Contact sheets", "Plans", "Ledgers", "Reckons", "Estimates", "Target costs",
                "Tenders", "Payments", "Contracts", "Agreements", "Changes", "Completion settlement"), texts(tiles, R.id.home_tv_card_module_name))

        // The "me" tab shows the settings.
        rows(tabs).last().performClick()
        idle()
        assertTrue(main.fragmentManager.fragments.single { it is SettingFragment }.isVisible)
        assertTrue(!group.isVisible && !home.isVisible)
    }

    @Test
    fun theNoticeCardShowsWhatIsLeftAfterNoticesAreRevoked() {
        val postcard = ARouter.getInstance().build("/app/main")
        LogisticsCenter.completion(postcard)
        val screen = Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup()
        val home = screen.get().fragmentManager.fragments.single { it is HomeFragment }
        val cards = home.view!!.findViewById<RecyclerView>(R.id.home_rv_card)
        fun pages(): List<String> {
            val pager = rows(cards).mapNotNull { it.findViewById<ViewPager>(R.id.home_card_vp_content) }.singleOrNull() ?: return emptyList()
            return (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.content).text.toString() }
        }
        waitFor { pages().size > 1 }

        // Their senders revoke two of the three notices before they are read; the user comes back to the main screen.
        AnncesManager().deleteAnnce("a-2").toBlocking().first()
        signInAs("bob", "bob-2021", "u-1002")
        AnncesManager().deleteAnnce("a-1").toBlocking().first()
        signInAs("alice", "alice-2020", "u-1001")
        countIoWork()
        screen.pause().resume()
        settle()
        assertEquals(listOf("New safety helmets"), pages())
    }

    private fun rows(list: RecyclerView) = rowsOf(list, 8000)

    private fun texts(list: RecyclerView, id: Int) = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /** The texts of the views with this id anywhere under the list's laid-out rows. */
    private fun shown(list: RecyclerView, id: Int): List<String> {
        fun walk(view: View): List<String> = (if (view.id == id && view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
                (if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        return rows(list).flatMap { walk(it) }
    }
}
