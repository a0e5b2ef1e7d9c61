/*
 * Robolectric tests that open the tower structure model in ModelViewActivity, choose a pushpin
 * type from the viewer's popup, and check which names the pins' sheet lists before and after a
 * filter. Each test starts signed in, then builds the viewer with towerStructureInTheViewer, which
 * waits until BIMModelControl holds exactly md-1. showPins picks the type, and sheetShows reopens
 * the sheet fragment tagged "topic" and compares its sorted names. filterPins runs the filter
 * screen and hands its result intent back to the viewer, so it must run after the pins are shown.
 * After every test the BIMModelControl singleton is destroyed, so the next test does not find a
 * model already loaded.
 */
package net.pelsator.module.model

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.core.process.operation.ModelZoomEntitiesOpreation
import net.pelsator.module.monitorchart.ui.activity.MonitorChartsPushpinScreenActivity
import net.pelsator.module.monitorchart.ui.adapter.MonitorChartPushpinAdapter
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.sheet.ui.activity.SheetsPushpinScreenActivity
import net.pelsator.module.topic.ui.activity.TopicPushPinScreenActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.idle
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.tapText
import net.pelsator.testing.towerStructureFetched
import net.pelsator.testing.waitFor
import org.junit.After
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

/** The viewer's pushpins and entity menu: the forms pinned on the model's entities and their filter; a record created on a selected entity. */
@RunWith(RobolectricTestRunner::class)
class ModelViewerPinsTest {

    @get:Rule
    val server = StandInServerRule()
    /**
     * This is a getter rather than a stored value, so each use reads the application of the test
     * that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        signInAs("alice", "alice-2020", "u-1001")
    }

    @After
    fun stop() {
        // BIMModelControl is a process-wide instance, and the waits below compare getModelIds() to
        // exactly listOf("md-1"). Without this teardown, ids loaded in one test would stay into
        // the next.
        BIMModelControl.getInstance().destroy()
        idle()
    }

    @Test
    fun theFormsPinnedOnTheModelShowOverTheViewerAndTheirFilterNarrowsThem() {
        openRiversideTowerMainScreen()
        val viewer = towerStructureInTheViewer()
        // A type must be chosen before sheetShows, which first waits for the viewer's List control
        // to be shown.
        showPins(viewer, "Forms")
        // Site check level 3 (executing) and Scaffold check east face (completed) are pinned on md-1's entities.
        sheetShows(viewer, R.id.sheet_rv_list_pushpin, R.id.sheet_tv_name, listOf("Scaffold check east face", "Site check level 3"))

        // The Finished radio button plus the screen's confirm action make up the result the viewer
        // gets back.
        filterPins(viewer, SheetsPushpinScreenActivity::class.java) { filter ->
            filter.findViewById<RadioButton>(R.id.sheet_pushipin_rb_finished).isChecked = true
            filter.findViewById<View>(R.id.base_screen_sure).performClick()
        }
        // The expected list must match exactly, so the executing form has to drop out, not just
        // the completed one stay.
        sheetShows(viewer, R.id.sheet_rv_list_pushpin, R.id.sheet_tv_name, listOf("Scaffold check east face"))
    }

    @Test
    fun theSelectedEntitysMenuCreatesAnIssueLinkedToIt() {
        openRiversideTowerMainScreen()
        val viewer = towerStructureInTheViewer(zoomTo = "uuid-col-2")
        // The zoom operation selects the entity; the selected label must show its name before it
        // can be tapped for the entity menu.
        waitFor { viewer.findViewById<TextView>(R.id.model_tv_selected).text.toString() == "Column C2" }
        viewer.findViewById<View>(R.id.model_tv_selected).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Tapping Issues in the menu dialog starts the create screen for a result, which is read
        // straight from the viewer's shadow.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Issues")
        val create = shadowOf(viewer).nextStartedActivityForResult.intent
        // single() fails if more than one linked entity is passed, and the uuids must be exactly
        // the one the viewer zoomed to.
        assertEquals(listOf("uuid-col-2"), create.getParcelableArrayListExtra<VoLinkEntity>("MODEL_CREATE_ASSOCIATE_ENTITY")!!.single().uuids)
    }

    @Test
    fun theIssuesPinnedOnTheModelShowOverTheViewerAndTheirFilterNarrowsThem() {
        openRiversideTowerMainScreen()
        val viewer = towerStructureInTheViewer()
        showPins(viewer, "Issues")
        // Missing guard rail (open) and Scaffold inspection tag (finished) are pinned on md-1's columns.
        sheetShows(viewer, R.id.topic_rv_list, R.id.topic_tv_topic_title, listOf("Missing guard rail at stair B", "Scaffold inspection tag expired"))

        // Here the filter is a check box and the confirm is a different view from the forms'
        // screen, but the result travels back through filterPins in the same way.
        filterPins(viewer, TopicPushPinScreenActivity::class.java) { filter ->
            filter.findViewById<CheckBox>(R.id.topic_cb_pushpin_screen_state_finished).isChecked = true
            filter.findViewById<View>(R.id.topic_tv_pushpin_select_screen).performClick()
        }
        sheetShows(viewer, R.id.topic_rv_list, R.id.topic_tv_topic_title, listOf("Scaffold inspection tag expired"))
    }

    @Test
    fun theMonitoringPointsPinnedOnTheModelFollowTheirCategoryFilter() {
        openRiversideTowerMainScreen()
        val viewer = towerStructureInTheViewer()
        showPins(viewer, "Monitoring points")
        // nameId 0 makes sheetShows read the adapter's objectList instead of row views, so this
        // passes once the data is in, even before rows are laid out.
        sheetShows(viewer, R.id.monitorchart_rv_list_pushpin, 0, listOf("CJ-01", "SW-01"))
        // The adapter check above cannot show whether rows were drawn. After idle() lets layout
        // run, at least one child view and a non-zero height prove the list is actually visible.
        val pins = (viewer.supportFragmentManager.findFragmentByTag("topic") as DialogFragment).view!!.findViewById<RecyclerView>(R.id.monitorchart_rv_list_pushpin)
        idle()
        assertTrue(pins.childCount > 0 && pins.height > 0)

        // The choice is made by tapping two labels, with no separate confirm; filterPins sends
        // back whatever result the screen has set by then.
        filterPins(viewer, MonitorChartsPushpinScreenActivity::class.java) { filter ->
            tapText(filter.window.decorView, "水位类")
            tapText(filter.window.decorView, "Groundwater")
        }
        sheetShows(viewer, R.id.monitorchart_rv_list_pushpin, 0, listOf("SW-01"))
    }

    /** Tower structure (md-1), fetched from the stand-in to where the app keeps it, open in the viewer. */
    private fun towerStructureInTheViewer(zoomTo: String? = null): ModelViewActivity {
        val model = towerStructureFetched()
        // With no zoomTo the viewer gets a plain ModelOpreation; otherwise a
        // ModelZoomEntitiesOpreation links the model to that single uuid. setup() takes the
        // activity through create, start and resume.
        val viewer = Robolectric.buildActivity(ModelViewActivity::class.java,
                ModelViewActivity.getCallingIntent(app, if (zoomTo == null) ModelOpreation(listOf(model))
                else ModelZoomEntitiesOpreation(listOf(VoLinkEntity(model, listOf(zoomTo)))))).setup().get()
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-1") }
        return viewer
    }

    /** The viewer's Filter opens this screen; what is chosen there comes back to the viewer as the screen's result. */
    private fun <A : Activity> filterPins(viewer: ModelViewActivity, screen: Class<A>, choose: (A) -> Unit) {
        viewer.findViewById<View>(R.id.model_tv_pushpin_screen).performClick()
        // Reading the started request removes it from the shadow's queue; its intent both launches
        // the filter screen and identifies the request when the result is delivered.
        val request = shadowOf(viewer).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(screen, request.intent).setup().get()
        choose(filter)
        // The result is always sent as RESULT_OK with the filter's result intent; nothing checks
        // whether the screen itself set a result code.
        shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
    }

    /** The viewer's pushpins of this type. */
    private fun showPins(viewer: ModelViewActivity, type: String) {
        viewer.findViewById<View>(R.id.model_tv_pushpin).performClick()
        // The type menu is taken as the application's latest popup window, so it must be the most
        // recent popup opened.
        val types = shadowOf(app).latestPopupWindow!!.contentView as ListView
        // single() picks the position whose adapter item equals the type; it throws if the type is
        // missing or listed twice.
        types.performItemClick(null, (0 until types.adapter.count).single { types.adapter.getItem(it) == type }, 0)
    }

    /** The pins' sheet that the viewer's List opens (again) comes to show these names, sorted (the monitoring points' [nameId] 0: its list's items). */
    private fun sheetShows(viewer: ModelViewActivity, listId: Int, nameId: Int, names: List<String>) {
        waitFor { viewer.findViewById<View>(R.id.model_tv_pushpin_list).isShown }
        (viewer.supportFragmentManager.findFragmentByTag("topic") as? DialogFragment)?.dismissAllowingStateLoss()
        idle()
        viewer.findViewById<View>(R.id.model_tv_pushpin_list).performClick()
        idle()
        // All three pin types use the same "topic" tag for their sheet; only the list and name
        // view ids differ.
        val list = (viewer.supportFragmentManager.findFragmentByTag("topic") as DialogFragment).view!!.findViewById<RecyclerView>(listId)
        // Names are sorted before comparing, so callers pass them already sorted: ["Site check
        // level 3", "Scaffold check east face"] becomes ["Scaffold check east face", "Site check
        // level 3"], since "Sc" sorts before "Si".
        waitFor { (if (nameId == 0) (list.adapter as MonitorChartPushpinAdapter).objectList.map { it.name.toString() } else rowsOf(list).map { it.findViewById<TextView>(nameId).text.toString() }).sorted() == names }
    }
}
