/*
 * Robolectric tests of ModelViewActivity and the screens it opens: a model opened from the Models
 * tile or from its version history, viewports, selection sets, version comparison, the picture
 * kept on leaving, and the floor and system tree panels. Every test binds the FileDownloader
 * service and signs in first, and at the end destroys the BIMModelControl singleton and unbinds.
 * Most tests go through openFromTheModelsTile, which can write the model file to the path from
 * YZCommonConstants.getModelFile, walks to the Models tile through theModelsTile, opens the viewer
 * and waits for md-1 to load. Screens are launched with open(nextStarted(...)). When a screen was
 * started for a result, its result is passed back by hand with receiveResult.
 */
package net.pelsator.module.model

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.liulishuo.filedownloader.FileDownloader
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.core.process.operation.ModelCompareOpreation
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.core.process.operation.ModelZoomViewPortOpreation
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.model.ui.activity.viewport.ModelCreateViewPortActivity
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.bindFileDownloadService
import net.pelsator.testing.descendants
import net.pelsator.testing.downloadedModel
import net.pelsator.testing.idle
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.assertShows
import net.pelsator.testing.rowsOf
import net.pelsator.testing.started
import net.pelsator.testing.tapText
import net.pelsator.testing.unbindFileDownloadService
import net.pelsator.testing.waitFor
import org.junit.After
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import okhttp3.Request
import java.io.File

/**
 * The model viewer: a model opened in it is loaded into the renderer stand-in, and its floor and
 * system panels show the model's tree.
 */
@RunWith(RobolectricTestRunner::class)
class ModelViewerTest {

    @get:Rule
    val server = StandInServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The download service binding comes before sign-in and is released in stop, so each test
        // has its own.
        bindFileDownloadService()
        aliceInRiversideTower()
    }

    @After
    fun stop() {
        // The renderer's control lives as long as the process; the viewers left open let go of it, as on leaving.
        BIMModelControl.getInstance().destroy()
        unbindFileDownloadService()
    }

    @Test
    fun aModelTappedInTheModelsTileIsDownloadedAndOpensInTheViewer() {
        openFromTheModelsTile()
        // getElementParameter finds the entity by uuid in the loaded model; !! fails the test if
        // it is not there.
        assertEquals("Column C1", BIMModelControl.getInstance().getElementParameter("uuid-col-1")!!.m_name)
    }

    @Test
    fun aViewportOfTheLoadedModelsOpensTheViewerZoomedToIt() {
        // With downloaded = true the file is already in place, so the mobile-data confirmation is
        // skipped; .second is the viewer.
        val viewer = openFromTheModelsTile(downloaded = true).second
        viewer.findViewById<View>(R.id.model_tv_viewport).performClick()
        val viewports = open(nextStarted(viewer))
        val list = viewports.findViewById<RecyclerView>(R.id.model_rv_recyclerview)
        waitFor { rowsOf(list).isNotEmpty() }
        // single() also asserts the loaded model has exactly one viewport.
        assertEquals("Core wall, level 12", rowsOf(list).single().findViewById<TextView>(R.id.model_tv_view_port_name).text.toString())
        assertShows(rowsOf(list).single().findViewById(R.id.model_iv_zoom))
        // The zoom icon starts a new viewer from the viewports screen, which is launched in turn.
        rowsOf(list).single().findViewById<View>(R.id.model_iv_zoom).performClick()
        val zoomed = open(nextStarted(viewports))
        // The viewport's saved state: Column C1 selected, the camera on it.
        waitFor { zoomed.findViewById<TextView>(R.id.model_tv_selected).text.toString() == "Column C1" }
    }

    /**
     * NATIVE graphics mode makes Robolectric draw with real native graphics, so the viewer's
     * picture can be rendered and written to a file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aViewportCreatedFromTheViewerTakesItsPictureAndJoinsTheViewports() {
        val viewer = openFromTheModelsTile(downloaded = true).second
        viewer.findViewById<View>(R.id.model_tv_create_viewport).performClick()
        val create = open(nextStarted(viewer)) as ModelCreateViewPortActivity
        // The picture file must exist as soon as the create screen opens, before anything is
        // saved.
        assertTrue(File(create.imagePath!!).exists())
        create.findViewById<YZLabelEditTextLayoutOrentation>(R.id.model_viewport_et_create).setEditContent("Columns at grid C")
        // The initial group (Inspections) is chosen once the groups are in.
        waitFor { create.voSelectGroup != null }
        create.findViewById<View>(R.id.model_tv_save_list).performClick()
        // The screen finishing is taken as the save having completed.
        waitFor { create.isFinishing }
        viewer.findViewById<View>(R.id.model_tv_viewport).performClick()
        val list = open(nextStarted(viewer)).findViewById<RecyclerView>(R.id.model_rv_recyclerview)
        // any() is used because the list also holds the viewports that were already there.
        waitFor { rowsOf(list).any { it.findViewById<TextView>(R.id.model_tv_view_port_name).text.toString() == "Columns at grid C" } }
    }

    @Test
    fun theViewersSelectionSetsAreThoseOfItsLoadedModels() {
        val viewer = openFromTheModelsTile(downloaded = true).second
        viewer.findViewById<View>(R.id.model_tv_selection_set).performClick()
        val sets = open(nextStarted(viewer))
        // Tower structure's set groups and sets, not the pump room's (md-2).
        waitFor { texts(sets.window.decorView).contains("Level 12") }
        // This negative check only counts after the positive wait above has shown the sets are
        // loaded.
        assertTrue(!texts(sets.window.decorView).contains("Pumps"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun leavingTheViewerPutsItsPictureOnTheHomeTabsRecentModelsCardWhichOpensThemAgain() {
        val (main, viewer) = openFromTheModelsTile(downloaded = true)
        // Going back is what triggers writing the picture that the home card then shows.
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
        var card: View? = null
        // The card is assigned inside the wait so that the view found on the last pass can be
        // clicked afterwards.
        waitFor { card = main.findViewById(net.pelsator.sollavia.R.id.home_card_iv_model); card?.isShown == true }
        card!!.performClick()
        // Only the started class is checked, not the operation it carries.
        assertEquals(ModelViewActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theViewerIsLeftWhenItsPictureCannotBeKept() {
        val viewer = openFromTheModelsTile(downloaded = true).second
        // A file stands where the app keeps the viewer's pictures, so none can be written there.
        File(YZCommonConstants.getModelCaptureCacheDir()).apply { deleteRecursively(); writeText("") }
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun twoVersionsOfTheLoadedModelComparedOpenInAViewerWhoseBillShowsAChangedEntityInBoth() {
        val viewer = openFromTheModelsTile(downloaded = true).second
        viewer.findViewById<View>(R.id.model_tv_version).performClick()
        // peek leaves the request queued, so nextStarted below still returns it, and its intent is
        // kept to match the result.
        val request = shadowOf(viewer).peekNextStartedActivityForResult()
        val versions = open(nextStarted(viewer))
        // Compare: Tower structure's newest version against the one before.
        val rows = versions.findViewById<RecyclerView>(R.id.model_rv_model_version_contrast)
        waitFor { rowsOf(rows).isNotEmpty() }
        rowsOf(rows)[0].findViewById<View>(R.id.model_ll_contrast_version_seleted).performClick()
        versions.findViewById<View>(R.id.model_tv_contrast).performClick()
        waitFor { versions.isFinishing }
        // The versions screen's own result code and intent are passed back to the viewer, which
        // then starts the comparison viewer.
        shadowOf(viewer).receiveResult(request.intent, shadowOf(versions).resultCode, shadowOf(versions).resultIntent)
        val next = nextStarted(viewer)
        val compared = next.getParcelableExtra<ModelCompareOpreation>(ModelViewActivity.KEY_OPERATION)!!
        // Newest first: version 2 of md-1, then version 1.
        assertEquals(listOf("md-1" to 2, "md-1" to 1), compared.models.map { it.id to it.version })
        // With V.1's file in too, the comparison loads; its bill's changed Column C1 opens its properties in both versions.
        val net = YZNetServer.getInstance()
        // V.1 is fetched with the app's own OkHttp client and written to the version-1 path, so
        // the comparison finds both files; use closes the response even if the write throws.
        net.okHttpClient.newCall(Request.Builder().url(net.getModelUrl("f-md-1-v1")).build()).execute().use {
            File(YZCommonConstants.getModelFile("p-2001", "md-1", "f-md-1-v1", 1)).writeBytes(it.body()!!.bytes())
        }
        val compare = open(next)
        waitFor { texts(compare.window.decorView).contains(compare.getString(R.string.model_entity_bill)) }
        tapText(compare.window.decorView, compare.getString(R.string.model_entity_bill))
        // Peeked as above so the bill's result can be matched to this request.
        val billRequest = shadowOf(compare).peekNextStartedActivityForResult()
        val bill = open(nextStarted(compare))
        // The first change row of the first bill entry is tapped; the bill's result then makes the
        // comparison open the properties screen.
        rowsOf(rowsOf(bill.findViewById(R.id.model_rv_entity_bill))[0].findViewById(R.id.model_rv_entity_change_list))[0].performClick()
        shadowOf(compare).receiveResult(billRequest.intent, shadowOf(bill).resultCode, shadowOf(bill).resultIntent)
        val properties = open(nextStarted(compare))
        waitFor { texts(properties.window.decorView).contains("Column C1") }
        // Its discipline and type, as V.1 held them.
        assertTrue(texts(properties.window.decorView).containsAll(listOf("Structure", "Columns")))
    }

    @Test
    fun aVersionTappedInAModelsVersionHistoryIsDownloadedAndOpensInTheViewer() {
        openRiversideTowerMainScreen()
        val (models, list) = theModelsTile()
        // The swipe row's first action opens the model's version history rather than the model
        // itself.
        rowsOf(list).first { texts(it).contains("Tower structure") }.findViewById<View>(R.id.swipe_item_delete_tv_first).performClick()
        val versions = open(nextStarted(models))
        val rows = versions.findViewById<RecyclerView>(R.id.model_rv_model_version)
        waitFor { rowsOf(rows).size == 2 }
        rowsOf(rows).first { texts(it).contains("V.1") }.findViewById<View>(R.id.swip_item_content_view_ll).performClick()
        // Opening an older version asks first; confirming starts the viewer.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.ui_sure))
        val viewer = nextStarted(versions)
        // The operation must name md-1 at version 1 only, not the newest version.
        assertEquals(listOf("md-1" to 1), viewer.getParcelableExtra<ModelOpreation>(ModelViewActivity.KEY_OPERATION)!!.models.map { it.id to it.version })
        open(viewer)
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-1") }
    }

    /**
     * The main screen, and the viewer that tapping Tower structure in the Models tile opens, once the model is in;
     * [downloaded]: its file already fetched from the server to where the app keeps it (FileDownloader's in-process
     * service serves one test of a run).
     */
    private fun openFromTheModelsTile(downloaded: Boolean = false): Pair<Activity, ModelViewActivity> {
        val main = openRiversideTowerMainScreen()
        if (downloaded) {
            val net = YZNetServer.getInstance()
            // Written under version 2, the newest version per the comparison test, so the viewer
            // finds the file and does not download it.
            net.okHttpClient.newCall(Request.Builder().url(net.getModelUrl("f-md-1")).build()).execute().use {
                File(YZCommonConstants.getModelFile("p-2001", "md-1", "f-md-1", 2)).writeBytes(it.body()!!.bytes())
            }
        }
        val (models, list) = theModelsTile()
        tapText(list, "Tower structure")
        // On mobile data the app asks before downloading.
        if (!downloaded) tapText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.ui_sure))
        val viewer = open(nextStarted(models)) as ModelViewActivity
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-1") }
        return main to viewer
    }

    /** The Models tile's screen (from the main screen's functions) on all models, and its list with Tower structure shown. */
    private fun theModelsTile(): Pair<Activity, RecyclerView> {
        val all = open(AllModuleFunctionActivity.getCallingIntent(app))
        val groups = all.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.main_rv_module_group)
        waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
        var tile: View? = null
        // Each group row holds its own list of functions; these are flattened and searched for the
        // tile labelled Models, repeating until one is found.
        waitFor {
            tile = rowsOf(groups, 8000).mapNotNull { it.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.home_rv_module_function) }
                    .flatMap { rowsOf(it) }.firstOrNull { texts(it).contains("Models") }
            tile != null
        }
        tile!!.performClick()
        // started(all) is the screen that the tile click launched.
        val models = started(all)
        // The screen opens on the recent models when there are any; the user turns to all models.
        waitFor { models.fragmentManager.fragments.isNotEmpty() }
        models.findViewById<View>(R.id.model_rb_nav_all).performClick()
        var shown: RecyclerView? = null
        // The wait requires the all-models list to be shown and to have rows, not just to exist.
        waitFor { shown = models.findViewById(R.id.model_rv_all_models); shown?.isShown == true && rowsOf(shown!!).isNotEmpty() }
        val list = shown!!
        // When Tower structure is not among the visible texts, tapping Structure is expected to
        // bring it into the list.
        if (!texts(list).contains("Tower structure")) tapText(list, "Structure")
        rowsOf(list)
        return models to list
    }

    @Test
    fun anOpenedModelIsLoadedAndItsPanelsShowItsTree() {
        // Three entities over two floors and two domains, so both tree pages have more than one
        // entry.
        val model = downloadedModel("""[
                {"guid": "e-1", "id": "1001", "name": "Column C1", "domain": "Structure", "category": "Column", "floor": "F1"},
                {"guid": "e-2", "id": "1002", "name": "Wall W1", "domain": "Architecture", "category": "Wall", "floor": "F1"},
                {"guid": "e-3", "id": "1003", "name": "Column C2", "domain": "Structure", "category": "Column", "floor": "F2"}]""")
        val viewer = Robolectric.buildActivity(ModelViewActivity::class.java,
                ModelViewActivity.getCallingIntent(RuntimeEnvironment.getApplication(), ModelOpreation(listOf(model)))).setup().get()
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-view") }
        assertEquals("Column C1", BIMModelControl.getInstance().getElementParameter("e-1")!!.m_name)

        viewer.findViewById<TextView>(R.id.model_tv_tree).performClick()
        idle()
        val pager = viewer.findViewById<ViewPager>(R.id.model_vp_control)
        // The floors page: the project, then its floors.
        waitFor { names(pager, 0) == listOf("Riverside Tower") }
        // Tapping the project replaces it in the list with its floors: ["Riverside Tower"] becomes
        // ["F1", "F2"].
        rowsOf(list(pager, 0)).single().performClick()
        idle()
        assertEquals(listOf("F1", "F2"), names(pager, 0))
        // The systems page: domains first.
        pager.currentItem = 1
        idle()
        // The order is asserted as given: sorted alphabetically, Architecture would come first.
        assertEquals(listOf("Structure", "Architecture"), names(pager, 1))
    }

    @Test
    fun aViewportWithNoSavedViewThatFailsToLoadClosesTheLoadingDialogAndSaysSo() {
        val model = downloadedModel("""[{"guid": "e-1", "id": "1001", "name": "Column C1", "domain": "Structure", "category": "Column", "floor": "F1"}]""")
        // A first viewer loads the model, so the second one below finds it already loaded.
        Robolectric.buildActivity(ModelViewActivity::class.java, ModelViewActivity.getCallingIntent(app, ModelOpreation(listOf(model)))).setup()
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-view") }
        // A viewport of the loaded model whose record holds no saved view: restoring it throws after the load.
        Robolectric.buildActivity(ModelViewActivity::class.java, ModelViewActivity.getCallingIntent(app, ModelZoomViewPortOpreation(listOf(model), null))).setup()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The toast alone is not enough; the loading dialog must also have been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Collects the text of every TextView below root, in the order descendants gives them.
     */
    private fun texts(root: View) = descendants(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun list(pager: ViewPager, page: Int): RecyclerView {
        // The page's fragment comes from the pager's adapter; its view must already exist, or !!
        // fails.
        val fragment = (pager.adapter as androidx.legacy.app.FragmentPagerAdapter).getItem(page)
        return fragment.view!!.findViewById(R.id.model_rv_model_control)
    }

    /**
     * One name per laid-out row of the page's tree list, taken from each row's node name view.
     */
    private fun names(pager: ViewPager, page: Int): List<String> =
            rowsOf(list(pager, page)).map { it.findViewById<TextView>(R.id.tv_tree_node_name).text.toString() }
}
