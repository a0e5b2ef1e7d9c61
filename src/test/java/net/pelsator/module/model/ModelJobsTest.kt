package net.pelsator.module.model

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.standin.server.StandInServer
import net.pelsator.testing.descendants
import net.pelsator.testing.idle
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.rowsOf
import net.pelsator.testing.started
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.content.Intent

/**
 * The model and material jobs (J72-J80) against the stand-in server, from Riverside Tower's main
 * screen: alice (an admin) logged in, the project chosen and synced as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class ModelJobsTest {

    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)

    @Before
    fun signIn() {
        server.start(StandInServer.DEFAULT_PORT)
        signInAs("alice", "alice-2020", "u-1001")
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theMaterialTileListsTheBillsWaitingForTheUser() {
        val bills = openFunction("Bill of materials")
        assertEquals(listOf("Level 12 columns"), textsOf(listIn(bills, R.id.model_rv_materials), R.id.model_tv_material_content))
    }

    @Test
    fun theModelsTileListsTheProjectsModels() {
        val models = openFunction("Models")
        val list = listIn(models, R.id.model_rv_all_models)
        assertTrue(texts(list).containsAll(listOf("Structure", "MEP")))
    }

    @Test
    fun viewportsAreListedNewestFirst() {
        openRiversideTowerMainScreen()
        val viewports = route("/model/viewports/select")
        assertEquals(listOf("Plant room", "Core wall, level 12"),
                texts(listIn(viewports, R.id.model_rv_recyclerview)).filter { it == "Plant room" || it == "Core wall, level 12" })
    }

    @Test
    fun theStatusTileCountsTheMaterialsInEachState() {
        val statistics = openFunction("Status of materials")
        val list = listIn(statistics, R.id.model_rv_material_statictis)
        assertEquals(listOf("Ordered", "Installed"), textsOf(list, R.id.model_tv_material_node_name))
        assertEquals(listOf("2", "1"), textsOf(list, R.id.model_tv_material_node_count))
    }

    /** The tile of this name among the project's functions by group (the "Design data" group is no main tab). */
    private fun openFunction(name: String): Activity {
        openRiversideTowerMainScreen()
        val all = Robolectric.buildActivity(AllModuleFunctionActivity::class.java,
                AllModuleFunctionActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val groups = all.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.main_rv_module_group)
        waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
        rowsOf(groups, 8000).flatMap { rowsOf(it.findViewById(net.pelsator.sollavia.R.id.home_rv_module_function)) }
                .first { it.findViewById<TextView>(net.pelsator.sollavia.R.id.home_tv_module_name)?.text?.toString() == name }
                .performClick()
        return started(all)
    }

    private fun route(path: String): Activity {
        val postcard = ARouter.getInstance().build(path)
        LogisticsCenter.completion(postcard)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)).setup().get()
    }

    /** The first shown list of this id under the activity, once it holds rows. */
    private fun listIn(activity: Activity, id: Int): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            list = descendants(activity.window.decorView).filterIsInstance<RecyclerView>()
                    .firstOrNull { it.id == id && it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
            list != null
        }
        return list!!
    }

    private fun texts(list: RecyclerView) = rowsOf(list).flatMap { row ->
        descendants(row).filterIsInstance<TextView>().map { it.text.toString() }
    }

    private fun textsOf(list: RecyclerView, id: Int) =
            rowsOf(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
}
