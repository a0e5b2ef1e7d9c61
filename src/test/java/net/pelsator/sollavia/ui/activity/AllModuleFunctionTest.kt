package net.pelsator.sollavia.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.user.project.function.FunctionUtils
import net.pelsator.module.user.project.model.project.ProjectDataRepository
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.adapter.ModuleGroupFunctionEditNewAdapter
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.assertShows
import net.pelsator.testing.idle
import net.pelsator.testing.rowsOf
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

/**
 * All functions as the server's module groups give them, the search, and arranging the commonly used ones.
 * Behind the project picker: the chosen project in the app's cache, synced as the home screen syncs it.
 */
@RunWith(RobolectricTestRunner::class)
class AllModuleFunctionTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signInAndSync() {
        aliceInRiversideTower("/project/sync")
    }

    @Test
    fun groupsSearchAndTheCommonlyUsedChoiceIsKept() {
        val app = RuntimeEnvironment.getApplication()
        val board = app.getString(net.pelsator.module.user.R.string.user_project_dashboard)
        val all = Robolectric.buildActivity(AllModuleFunctionActivity::class.java, AllModuleFunctionActivity.getCallingIntent(app)).setup().get()
        val groups = all.findViewById<RecyclerView>(R.id.main_rv_module_group)
        waitFor { groups.adapter!!.itemCount > 0 }
        // Every group is laid out on the window, the later ones below the first, where the screen scrolls.
        idle()
        assertEquals(groups.adapter!!.itemCount, groups.childCount)
        val shown = rows(groups).associate { it.findViewById<TextView>(R.id.home_tv_module_group_name).text.toString() to
                tiles(it.findViewById(R.id.home_rv_module_function), R.id.home_tv_module_name) }
        // The app adds the project dashboard to the second group, beside the seed's modules that have screens in this build.
        assertTrue(shown["Quality and safety"]!!.contains(board))

        // The search field opens the search screen, which finds the function by part of its name.
        all.findViewById<YZSearchView>(R.id.main_sv_all_search).findViewById<View>(R.id.ui_search_edit_text).performClick()
        val search = Robolectric.buildActivity(FunctionSearchActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
        assertShows(search.findViewById(R.id.ui_action_tv_cancel))
        val searchView = search.findViewById<YZSearchView>(R.id.main_sv_function_search)
        searchView.setEditTextContent("BOARD")
        searchView.findViewById<TextView>(R.id.ui_search_edit_text).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.main_rv_function_search)
        waitFor { results.adapter!!.itemCount > 0 }
        assertEquals(listOf(board), tiles(results, R.id.home_tv_card_module_name))
        // A second search shows its own results in their place.
        searchView.setEditTextContent("INSPECTIONS")
        searchView.findViewById<TextView>(R.id.ui_search_edit_text).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { tiles(results, R.id.home_tv_card_module_name) == listOf("Inspections") }

        // Arranging: the function checked in its group joins the commonly used ones, and stays after leaving.
        val edit = Robolectric.buildActivity(ModuleFunctionEditActivity::class.java, ModuleFunctionEditActivity.getCallingIntent(app)).setup().get()
        val editGroups = edit.findViewById<RecyclerView>(R.id.main_rv_module_group_edit)
        waitFor { editGroups.adapter!!.itemCount > 0 }
        val quality = rows(editGroups).single { it.findViewById<TextView>(R.id.tv_group_name).text == "Quality and safety" }
        val tile = rows(quality.findViewById(R.id.rv_functions)).single { it.findViewById<TextView>(R.id.tv_can_selected_name).text == board }
        tile.findViewById<View>(R.id.iv_can_selected_flag).performClick()
        val selected = edit.findViewById<RecyclerView>(R.id.main_rv_module_selected)
        waitFor { tiles(selected, R.id.tv_module_name).contains(board) }
        edit.finish()

        val again = Robolectric.buildActivity(ModuleFunctionEditActivity::class.java, ModuleFunctionEditActivity.getCallingIntent(app)).setup().get()
        val selectedAgain = again.findViewById<RecyclerView>(R.id.main_rv_module_selected)
        waitFor { selectedAgain.adapter!!.itemCount > 0 }
        idle()
        // The commonly used functions show as the window lays their grid out.
        assertTrue(selectedAgain.childCount > 0 && selectedAgain.height > 0)
        assertTrue(tiles(selectedAgain, R.id.tv_module_name).contains(board))
    }

    @Test
    fun aGroupMovedInTheEditorKeepsItsNewPlace() {
        val app = RuntimeEnvironment.getApplication()
        fun groupNames(): List<String> {
            val edit = Robolectric.buildActivity(ModuleFunctionEditNewActivity::class.java, ModuleFunctionEditNewActivity.getCallingIntent(app)).setup().get()
            val groups = edit.findViewById<RecyclerView>(R.id.main_rv_module_group_edit_new)
            waitFor { groups.adapter!!.itemCount > 1 }
            return tiles(groups, R.id.home_tv_module_group_name)
        }
        val before = groupNames()
        val edit = Robolectric.buildActivity(ModuleFunctionEditNewActivity::class.java, ModuleFunctionEditNewActivity.getCallingIntent(app)).setup().get()
        val groups = edit.findViewById<RecyclerView>(R.id.main_rv_module_group_edit_new)
        waitFor { groups.adapter!!.itemCount > 1 }
        // The first group dragged below the second, then OK.
        (groups.adapter as ModuleGroupFunctionEditNewAdapter).onItemMove(0, 1)
        tapText(edit.window.decorView, edit.getString(R.string.ui_sure))
        val moved = listOf(before[1], before[0]) + before.drop(2)
        waitFor { groupNames() == moved }
    }

    /** The server's module groups as one group: the app keeps that layout and adds the dashboard to it. */
    @Test
    fun aServerWithOneModuleGroupShowsItWithTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        FunctionUtils.obtainUserModuleGroup(ProjectDataRepository().getModuleGroups().toBlocking().first().take(1), AppBaseCache.getInstance().belongtoId)
        val all = Robolectric.buildActivity(AllModuleFunctionActivity::class.java, AllModuleFunctionActivity.getCallingIntent(app)).setup().get()
        val groups = all.findViewById<RecyclerView>(R.id.main_rv_module_group)
        waitFor { groups.adapter!!.itemCount > 0 }
        assertTrue(tiles(rows(groups).single().findViewById(R.id.home_rv_module_function), R.id.home_tv_module_name)
                .contains(app.getString(net.pelsator.module.user.R.string.user_project_dashboard)))
    }

    private fun rows(list: RecyclerView) = rowsOf(list, 6000)

    private fun tiles(list: RecyclerView, name: Int) = rows(list).map { it.findViewById<TextView>(name).text.toString() }
}
