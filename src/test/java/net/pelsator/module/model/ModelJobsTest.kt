/*
 * Robolectric tests for the model, selection-set, component and material-status screens, run
 * against the server from StandInServerRule and signed in as u-1001. Screens are reached in three
 * ways: tapping a function tile (openFunction), resolving an ARouter path and starting its
 * destination (route), or opening an activity from its getCallingIntent. Helpers poll through
 * waitFor until lists show rows; texts gathers every TextView in every row, while textsOf reads
 * one id per row. Some tests change server data or clear the sign-in cookie through YZNetServer to
 * drive filter and error paths. Because each activity is opened on its own, results are passed
 * back by hand with receiveResult.
 */
package net.pelsator.module.model

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.descendants
import net.pelsator.testing.idle
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.assertShows
import net.pelsator.testing.rowsOf
import net.pelsator.testing.started
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.testing.signInAs
import net.pelsator.testing.waitFor
import net.pelsator.testing.idle
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.tapText
import net.pelsator.testing.towerStructureFetched
import net.pelsator.testing.assertShows
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.ui.activity.version.ModelVersionManageActivity
import net.pelsator.module.model.ui.activity.version.ModelVersionsActivity
import net.pelsator.module.model.ui.activity.version.ModelVersionActivity
import net.pelsator.module.model.component.activity.ComponentEditActivity
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertNull
import net.pelsator.module.model.ui.fragment.version.ModelVersionContrastFragment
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
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.view.inputmethod.EditorInfo
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.component.activity.ComponentPrintQrCodeActivity
import net.pelsator.module.model.component.activity.ComponentContrastActivity
import net.pelsator.module.model.ui.activity.EntitiesActivity
import net.pelsator.module.model.ui.activity.SelectionSetGroupActivity
import net.pelsator.module.model.ui.activity.SelectionSetSearchActivity
import org.robolectric.Shadows.shadowOf
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.model.ui.activity.ModelViewActivity
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.model.material.activity.MaterialStatisticsScreenActivity
import net.pelsator.module.model.ui.activity.ModelSetChildsActivity

/**
 * The model and material jobs against the stand-in server, from Riverside Tower's main
 * screen: alice (an admin) logged in, the project chosen and synced as the picker leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class ModelJobsTest {

    @get:Rule
    val server = StandInServerRule()

    @Before
    fun signIn() {
        signInAs("alice", "alice-2020", "u-1001")
    }

    @Test
    fun theMaterialTileListsTheBillsWaitingForTheUser() {
        val bills = openFunction("Bill of materials")
        val list = listIn(bills, R.id.model_rv_materials)
        idle()
        // The list must be laid out with rows and height, and it must sit directly inside a
        // SwipeRefreshLayout.
        assertTrue(list.childCount > 0 && list.height > 0 && list.parent is SwipeRefreshLayout)
        // Only this one bill is waiting for the signed-in user.
        assertEquals(listOf("Level 12 columns"), textsOf(list, R.id.model_tv_material_content))
    }

    @Test
    fun aBillHandledByItsHandlerLeavesTheBillsWaitingForThem() {
        val bills = openFunction("Bill of materials")
        // first() throws if the bill is not among the listed rows.
        rowsOf(listIn(bills, R.id.model_rv_materials)).first { it.findViewById<TextView>(R.id.model_tv_material_content)?.text == "Level 12 columns" }.performClick()
        val detail = open(nextStarted(bills))
        // the bill's materials are in (the head row comes before them)
        waitFor { rowsOf(listIn(detail, R.id.model_rv_materials_detail_entity)).any { it.findViewById<View>(R.id.model_tv_material_next_status) != null } }
        // the materials waiting for alice come selected: the head offers "select none"
        assertEquals(detail.getString(R.string.model_allnochoise), detail.findViewById<TextView>(R.id.model_tv_material_entity_select).text.toString())
        // The update button opens the handling screen for the materials that came selected.
        detail.findViewById<View>(R.id.model_tv_materisal_update).performClick()
        val handle = nextScreen(detail)
        tapText(handle.window.decorView, handle.getString(R.string.common_commit))
        waitFor { handle.isFinishing }
        // The bill list is reopened from its original intent to see the state after handling.
        val again = open(bills.intent)
        // first() requires the list view to exist; the test waits for it to be hidden rather than
        // merely emptied.
        waitFor { descendants(again.window.decorView).first { it.id == R.id.model_rv_materials }.visibility == View.GONE }
    }

    @Test
    fun theModelsTileListsTheProjectsModels() {
        val models = openFunction("Models")
        val list = listIn(models, R.id.model_rv_all_models)
        // containsAll allows other texts, such as counts, in the same rows.
        assertTrue(texts(list).containsAll(listOf("Structure", "MEP")))
    }

    @Test
    fun aModelsVersionsAreListedAndTwoVersionsCompared() {
        val models = openFunction("Models")
        val list = listIn(models, R.id.model_rv_all_models)
        // Looked up again on each call, because expanding a tag adds rows to the list.
        fun row() = rowsOf(list).firstOrNull { it.findViewById<TextView>(R.id.model_tv_model_set_name)?.text == "Tower structure" }
        // If the set row is not yet listed, the Structure tag row is tapped to expand it.
        if (row() == null) rowsOf(list).first { it.findViewById<TextView>(R.id.model_tv_tag_name)?.text == "Structure" }.performClick()
        // alice is an admin: the model-service grants her the edit right, and the rows offer delete
        waitFor { row()!!.findViewById<View>(R.id.swipe_item_delete_tv).visibility == View.VISIBLE }
        // The first swipe action of the row opens the model's versions.
        row()!!.findViewById<View>(R.id.swipe_item_delete_tv_first).performClick()
        // The cast gives access to the adapter that holds the version objects.
        val versions = open(nextStarted(models)) as ModelVersionsActivity
        val versionList = listIn(versions, R.id.model_rv_model_version)
        idle()
        assertTrue(versionList.childCount > 0 && versionList.height > 0 && versionList.parent is SwipeRefreshLayout)
        // Versions are listed newest first.
        assertEquals(listOf("V.2", "V.1"), textsOf(versionList, R.id.model_tv_version))
        // the viewer's compare: the newest version against the one before
        val manage = open(ModelVersionManageActivity.getCallingIntent(versions, listOf(versions.adapter!!.objectList!![0])))
        val choices = rowsOf(listIn(manage, R.id.model_rv_model_version_contrast))
        // nothing chosen yet: Compare is off
        assertFalse(manage.findViewById<View>(R.id.model_tv_contrast).isEnabled)
        assertShows(choices[0].findViewById(R.id.model_ll_contrast_version_seleted))
        // Choosing one version to compare against enables Compare.
        choices[0].findViewById<View>(R.id.model_ll_contrast_version_seleted).performClick()
        assertShows(manage.findViewById(R.id.model_tv_contrast))
        manage.findViewById<View>(R.id.model_tv_contrast).performClick()
        waitFor { manage.isFinishing }
        // The compare result is read from ModelVersionContrastFragment's static
        // modelVersionCompare, which must hold exactly one change set.
        val change = ModelVersionContrastFragment.modelVersionCompare!!.single()
        // The lists are compared in the order added, deleted, property-changed.
        assertEquals(listOf(listOf("uuid-col-2", "slab-12-east"), listOf("uuid-col-9"), listOf("uuid-col-1")), listOf(change.added, change.deleted, change.propertyChanged))
    }

    @Test
    fun aSelectionSetsEntitiesAreListedWithTheirLinkedBusiness() {
        openRiversideTowerMainScreen()
        // route passes the selection id as a string extra.
        val entities = route("/model/entities", ModelConstant.KEY_SELECTION_ID to "ss-3")
        val list = listIn(entities, R.id.model_rv_entity)
        idle()
        assertTrue(list.childCount > 0 && list.height > 0)
        // Only the slab rows are compared, so other entity rows do not affect the check.
        assertEquals(listOf("Slab 12 east"), texts(list).filter { it.startsWith("Slab") })
        rowsOf(list)[0].performClick()
        val component = open(nextStarted(entities))
        val business = listIn(component, R.id.model_rv_entity_bussiness)
        // Expands the first business module's header so its items appear.
        rowsOf(business)[0].findViewById<View>(R.id.model_ll_module_title).performClick()
        rowsOf(business)
        assertTrue(texts(business).contains("Cracked slab edge on level 12"))
        // Once the issue is finished, the filter (unfinished issues only) finds nothing linked: the list empties.
        val net = YZNetServer.getInstance()
        val finish = RequestBody.create(MediaType.parse("application/json"), "{\"finishedAt\": \"2024-12-01T08:00:00.000Z\"}")
        // Marks topic tp-1 finished directly on the server, behind the screen's back.
        net.okHttpClient.newCall(Request.Builder().url(net.serverAddress + "/api/v1/topic-service/topics/tp-1").put(finish).build()).execute().use { assertTrue(it.isSuccessful) }
        // The screen button re-runs the business filter against the changed data.
        component.findViewById<View>(R.id.modelLL_entity_screen).performClick()
        // Waits for the refresh to end before reading the adapter, so the count is not taken
        // mid-load.
        waitFor { !component.findViewById<SwipeRefreshLayout>(R.id.model_sr_refresh_entity_bussiness).isRefreshing }
        assertEquals(0, business.adapter!!.itemCount)
    }

    @Test
    fun selectionSetsOfTheLoadedModelsAreListedAndSearched() {
        openRiversideTowerMainScreen()
        // as the viewer's panel opens them: the loaded models, the top level (no group)
        val models = JsonSerializer.getInstance().fromJsonList("[{\"id\":\"md-1\"},{\"id\":\"md-2\"}]", VoModel::class.java)
        val sets = open(SelectionSetGroupActivity.getCallingIntent(RuntimeEnvironment.getApplication(), models, "", ArrayList()))
        assertTrue(texts(listIn(sets, R.id.model_rv_selectionset)).containsAll(listOf("Level 12", "Pumps", "Level 12 slabs")))
        // Tapping the search field does not filter in place; it starts the search screen.
        descendants(sets.findViewById(R.id.model_sv_documents)).filterIsInstance<EditText>()[0].performClick()
        val search = open(nextStarted(sets)) as SelectionSetSearchActivity
        // The search runs on the presenter's loaded sets, so they must be in before the query.
        waitFor { search.presenter.voSelectionSetList.isNotEmpty() }
        val edit = descendants(search.findViewById(R.id.model_sv_selectionset_search)).filterIsInstance<EditText>()[0]
        edit.setText("slab")
        // onEditorAction with IME_ACTION_SEARCH acts as if the keyboard's search key were pressed.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Level 12 slabs"), textsOf(listIn(search, R.id.model_rv_search_selectionset), R.id.model_tv_selectionset_name))
    }

    @Test
    fun aSearchAfterTheSelectionSetsFailedToLoadFindsNone() {
        openRiversideTowerMainScreen()
        // The cast picks setCookie's String overload; with the cookie cleared, the set load is
        // expected to fail.
        YZNetServer.getInstance().setCookie(null as String?)
        val search = open(SelectionSetSearchActivity.getCallingIntent(RuntimeEnvironment.getApplication(), null))
        val edit = descendants(search.findViewById(R.id.model_sv_selectionset_search)).filterIsInstance<EditText>()[0]
        edit.setText("slab")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The empty-result view is what shows after the failed load.
        assertTrue(search.findViewById<View>(R.id.model_ev_search_document).isShown)
    }

    @Test
    fun tappingTheModelInItsVersionScreenOpensNothing() {
        openRiversideTowerMainScreen()
        // The constructor is positional apart from hasReadAuth, which grants read access to this
        // model.
        val model = VoModel("md-1", "Tower structure", "md-1_2", "f-md-1", "", "", "", 2048, "p-2001", 2, listOf(), hasReadAuth = true)
        val version = open(ModelVersionActivity.getCallingIntent(RuntimeEnvironment.getApplication(), model))
        // Taps the content part of the first version's swipe row, not its actions.
        rowsOf(listIn(version, R.id.model_rv_model_version))[0].findViewById<View>(R.id.swip_item_content_view_ll).performClick()
        // null means nothing at all was started.
        assertNull(shadowOf(version).nextStartedActivity)
    }

    @Test
    fun aComponentsQrLabelGoesToThePrintJob() {
        openRiversideTowerMainScreen()
        val component = route("/model/component", "componentId" to "uuid-col-1", "modelId" to "md-1")
        // Waiting for the properties ensures the toolbar menu is built before it is searched.
        listIn(component, R.id.model_rv_component_properties)
        menu(component, R.drawable.ic_nav_printqr).performClick()
        val print = nextScreen(component) as ComponentPrintQrCodeActivity
        // Each property appears as name:value on its own line, each line ending in a newline.
        waitFor { print.findViewById<TextView>(R.id.model_component_tv_params).text.toString() == "Material:C40 concrete\nSize:800x800\n" }
        assertShows(print.findViewById(R.id.model_component_tv_params))
        assertShows(print.findViewById(R.id.model_component_btn_print))
        print.findViewById<View>(R.id.model_component_btn_print).performClick()
    }

    @Test
    fun anAddedComponentPropertyShowsInTheComponentsProperties() {
        openRiversideTowerMainScreen()
        val component = route("/model/component", "componentId" to "uuid-col-1", "modelId" to "md-1")
        val properties = listIn(component, R.id.model_rv_component_properties)
        idle()
        assertTrue(properties.childCount > 0 && properties.height > 0 && properties.parent is SwipeRefreshLayout)
        menu(component, R.drawable.base_nav_edit).performClick()
        // peek leaves the request queued, so nextScreen still finds it and the request intent
        // stays available for receiveResult.
        val request = shadowOf(component).peekNextStartedActivityForResult()
        val edit = nextScreen(component)
        // The last row of the edit list is the one filled with the new property.
        val row = rowsOf(listIn(edit, R.id.model_compoent_rv_properties_edit)).last()
        listOf(R.id.model_component_edt_properties_category to "Site", R.id.model_component_label_edt_properties_key to "Inspected",
                R.id.model_component_label_edt_properties_value to "2023-06-10").forEach { row.findViewById<YZLabelEditTextLayout>(it.first).setEditContent(it.second) }
        tapText(edit.window.decorView, edit.getString(R.string.common_commit))
        waitFor { edit.isFinishing }
        // Only the result code is handed back; the data is null.
        shadowOf(component).receiveResult(request.intent, shadowOf(edit).resultCode, null)
        // The component list must reload and show the new category and value.
        waitFor { texts(listIn(component, R.id.model_rv_component_properties)).containsAll(listOf("Site", "2023-06-10")) }
        assertShows(descendants(listIn(component, R.id.model_rv_component_properties)).filterIsInstance<TextView>().first { it.text.toString() == "2023-06-10" })
    }

    @Test
    fun componentPropertiesThatCannotBeAddedSaySo() {
        openRiversideTowerMainScreen()
        // With the cookie cleared, the save is expected to fail.
        YZNetServer.getInstance().setCookie(null as String?)
        val edit = open(ComponentEditActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "uuid-col-1"))
        val row = rowsOf(listIn(edit, R.id.model_compoent_rv_properties_edit)).last()
        listOf(R.id.model_component_edt_properties_category to "Site", R.id.model_component_label_edt_properties_key to "Inspected",
                R.id.model_component_label_edt_properties_value to "2023-06-10").forEach { row.findViewById<YZLabelEditTextLayout>(it.first).setEditContent(it.second) }
        tapText(edit.window.decorView, edit.getString(R.string.common_commit))
        // The failure surfaces as the update-error toast.
        waitFor { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.base_update_error) }
        // The edit screen stays open on failure, so the entered values are not lost.
        assertFalse(edit.isFinishing)
    }

    @Test
    fun aComponentsPropertiesAreShownAsAnEarlierVersionHeldThem() {
        openRiversideTowerMainScreen()
        // The version numbers are passed as 2 then 1; the loop below also opens them in the
        // opposite order.
        val contrast = open(ComponentContrastActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "uuid-col-1", "md-1", 2, 1))
        waitFor { texts(listIn(contrast, R.id.model_rv_component_properties)).containsAll(listOf("Column C1", "Size", "600x600")) }
        assertShows(descendants(listIn(contrast, R.id.model_rv_component_properties)).filterIsInstance<TextView>().first { it.text.toString() == "600x600" })
        // its discipline and type by name, as the newer version (names in the store) and the older one (type codes) hold them
        for (versions in listOf(contrast, open(ComponentContrastActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "uuid-col-1", "md-1", 1, 2)))) {
            waitFor { "Column C1" in texts(listIn(versions, R.id.model_rv_component_properties)) }
            val shown = texts(listIn(versions, R.id.model_rv_component_properties))
            // The shown texts serve as the failure message, so a mismatch prints what was listed.
            assertTrue(shown.toString(), shown.containsAll(listOf("Structure", "Columns")) && "null" !in shown)
        }
    }

    @Test
    fun aComponentsPropertyValuesAreDrawnInAVisibleColour() {
        openRiversideTowerMainScreen()
        val contrast = open(ComponentContrastActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "uuid-col-1", "md-1", 2, 1))
        waitFor { "600x600" in texts(listIn(contrast, R.id.model_rv_component_properties)) }
        val value = descendants(listIn(contrast, R.id.model_rv_component_properties)).filterIsInstance<TextView>().first { it.text.toString() == "600x600" }
        // An alpha of 0xFF means the text colour is fully opaque.
        assertEquals(0xFF, Color.alpha(value.currentTextColor))
    }

    @Test
    fun viewportsAreListedNewestFirst() {
        openRiversideTowerMainScreen()
        val viewports = route("/model/viewports/select")
        // Filtering to the two names keeps only their relative order under test.
        assertEquals(listOf("Plant room", "Core wall, level 12"),
                texts(listIn(viewports, R.id.model_rv_recyclerview)).filter { it == "Plant room" || it == "Core wall, level 12" })
    }

    @Test
    fun theStatusTileCountsTheMaterialsInEachState() {
        val statistics = openFunction("Status of materials")
        val list = listIn(statistics, R.id.model_rv_material_statictis)
        // Node names and counts are read per row, so the two lists line up by index.
        assertEquals(listOf("Ordered", "Installed"), textsOf(list, R.id.model_tv_material_node_name))
        assertEquals(listOf("2", "1"), textsOf(list, R.id.model_tv_material_node_count))
    }

    @Test
    fun aModelSetsRowCountsItsModelsWhichItOpens() {
        val models = openFunction("Models")
        // The screen opens on all models when nothing was opened yet; the user turns to the sets.
        waitFor { models.findViewById<RadioButton>(R.id.model_rb_nav_all).isChecked }
        models.findViewById<View>(R.id.model_rb_nav_group).performClick()
        val sets = listIn(models, R.id.model_rv_model_set)
        idle()
        assertTrue(sets.childCount > 0 && sets.height > 0 && sets.parent is SwipeRefreshLayout)
        val row = rowsOf(sets).first { it.findViewById<TextView>(R.id.model_tv_model_set_name)?.text == "Whole tower" }
        // The row's count shows the number of models in the set.
        assertEquals("2", row.findViewById<TextView>(R.id.model_tv_model_set_count).text.toString())
        // Tapping the count area, not the row, opens the set's child models.
        row.findViewById<View>(R.id.model_ll_model_set_count).performClick()
        val childs = open(nextStarted(models)) as ModelSetChildsActivity
        assertEquals(listOf("Tower structure", "Tower MEP"), textsOf(listIn(childs, R.id.model_rv_model_set), R.id.model_tv_model_set_name))
    }

    @Test
    fun aModelOpenedFromTheListIsShownUnderRecent() {
        openRiversideTowerMainScreen()
        // Tower structure is downloaded: its file is where the app keeps it.
        val net = YZNetServer.getInstance()
        // Fetches the model file and writes it to the path from getModelFile, so the app treats
        // the model as already downloaded.
        net.okHttpClient.newCall(Request.Builder().url(net.getModelUrl("f-md-1")).build()).execute().use {
            File(YZCommonConstants.getModelFile("p-2001", "md-1", "f-md-1", 2)).writeBytes(it.body()!!.bytes())
        }
        val models = openFunction("Models")
        val list = listIn(models, R.id.model_rv_all_models)
        // Expands the Structure tag if the model row is not already listed.
        if (!texts(list).contains("Tower structure")) tapText(list, "Structure")
        rowsOf(list)
        tapText(list, "Tower structure")
        // Opening the model starts the viewer; nextStarted consumes that intent.
        assertEquals(ModelViewActivity::class.java.name, nextStarted(models).component!!.className)
        models.findViewById<View>(R.id.model_rb_nav_recent).performClick()
        val recent = listIn(models, R.id.model_rv_recent_models)
        idle()
        // The recent list must be laid out inside a SwipeRefreshLayout before its contents are
        // awaited.
        assertTrue(recent.childCount > 0 && recent.height > 0 && recent.parent is SwipeRefreshLayout)
        waitFor { texts(listIn(models, R.id.model_rv_recent_models)).contains("Tower structure") }
    }

    @Test
    fun theStatusTilesFilterLeavesOutTheBillStateAndClearsTheChoice() {
        val statistics = openFunction("Status of materials")
        val list = listIn(statistics, R.id.model_rv_material_statictis)
        // Maps each row's select icon to true when its drawable is the selected icon.
        fun ticked() = rowsOf(list).map { shadowOf(it.findViewById<ImageView>(R.id.model_iv_material_statistic_select).drawable).createdFromResId == R.drawable.ic_common_selected }
        // Ticking the first row ticks it alone and enables Zoom.
        rowsOf(list).first().performClick()
        assertEquals(listOf(true, false), ticked())
        assertTrue(statistics.findViewById<View>(R.id.model_tv_zoom).isEnabled)
        menu(statistics, R.drawable.base_ic_nav_screen).performClick()
        val screen = nextScreen(statistics) as MaterialStatisticsScreenActivity
        // This filter screen hides the bill-state section that the bill list's filter shows.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.model_material_ll_bill_state).visibility)
        // the screen's process templates load on their own thread; its OK reads the chosen one
        waitFor { (screen.findViewById<RecyclerView>(R.id.model_rv_material_screen_process).adapter?.itemCount ?: 0) > 0 }
        screen.findViewById<View>(R.id.base_screen_sure).performClick()
        // The filter's result is handed back to the status screen by hand.
        shadowOf(statistics).receiveResult(screen.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        // the rows reload unticked: nothing is chosen, so Zoom is off again
        waitFor { ticked() == listOf(false, false) }
        assertFalse(statistics.findViewById<View>(R.id.model_tv_zoom).isEnabled)
    }

    @Test
    fun linkedEntitiesOfTwoModelsAreListedToZoomTo() {
        // The main activity is kept because zoomAssociateEntity starts its screen from it.
        val main = openRiversideTowerMainScreen()
        val models = listOf("md-1" to "Tower structure", "md-2" to "Tower MEP").map { (id, name) ->
            VoModel(id, name, "${id}_1", "f-$id", "", "", "", 2048, "p-2001", 1, listOf(), hasReadAuth = true) }
        // Two links, one entity in each model.
        AssociateEntityOperation.zoomAssociateEntity(listOf(VoLinkEntity("l-1", models[0], listOf("uuid-col-1")), VoLinkEntity("l-2", models[1], listOf("pump-1"))))
        val shown = open(nextStarted(main))
        // One listed row for each link.
        assertEquals(2, listIn(shown, R.id.model_rv_associate).adapter!!.itemCount)
        assertTrue(shown.findViewById<View>(R.id.model_tv_aasociate_zoom_all).isShown)
    }

    @Test
    fun zoomingToAllLinkedModelsLeavesOutTheOnesTheUserMayNotRead() {
        val main = openRiversideTowerMainScreen()
        // two links to whole models (no entities); alice may read Tower structure only
        val models = listOf("md-1" to "Tower structure", "md-2" to "Tower MEP").map { (id, name) ->
            VoModel(id, name, "${id}_1", "f-$id", "", "", "", 2048, "p-2001", 1, listOf(), hasReadAuth = id == "md-1") }
        AssociateEntityOperation.zoomAssociateEntity(models.map { VoLinkEntity("l-${it.id}", it, listOf()) })
        val shown = open(nextStarted(main))
        shown.findViewById<View>(R.id.model_tv_aasociate_zoom_all).performClick()
        val viewer = nextStarted(shown)
        // Only models the user may read are passed to the viewer in this extra.
        assertEquals(listOf("md-1"), viewer.getParcelableArrayListExtra<VoModel>("MODEL_ZOOM_MODEL_WITHOUT_ENTITY")!!.map { it.id })
    }

    @Test
    fun theChosenMaterialStatesOpenTheirModelInTheViewer() {
        val statistics = openFunction("Status of materials")
        towerStructureFetched()
        // The ordered ones, Column C1 and C2 of Tower structure.
        val states = rowsOf(listIn(statistics, R.id.model_rv_material_statictis))
        // nothing chosen yet: Zoom is off
        assertFalse(statistics.findViewById<View>(R.id.model_tv_zoom).isEnabled)
        // Ticking the first state row enables Zoom.
        states.first().performClick()
        assertShows(statistics.findViewById(R.id.model_tv_zoom))
        statistics.findViewById<View>(R.id.model_tv_zoom).performClick()
        open(nextStarted(statistics))
        // The viewer loads only the model of the chosen materials.
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-1") }
        // Destroys the viewer control so its models do not carry over to later tests.
        BIMModelControl.getInstance().destroy()
    }

    @Test
    fun theEntitiesOfScannedCodesAreListed() {
        openRiversideTowerMainScreen()
        // What the scanner hands over for two entity codes: their entities' ids, no selection set.
        val scanned = open(Intent(RuntimeEnvironment.getApplication(), EntitiesActivity::class.java)
                .putStringArrayListExtra(ModelConstant.ENTITY_INFO_LIST, arrayListOf("en-1", "en-2")))
        assertEquals(listOf("Column C1", "Column C2"), textsOf(listIn(scanned, R.id.model_rv_entity), R.id.model_tv_entity_name))
    }

    @Test
    fun aPageRemovedFromTheComponentsTabsMovesToTheRemovedOnesAndBack() {
        openRiversideTowerMainScreen()
        val component = route("/model/component", "componentId" to "uuid-col-1", "modelId" to "md-1")
        // Tab editing is reached from the component's edit-tab entry.
        assertShows(component.findViewById(R.id.model_ll_edit_tab))
        component.findViewById<View>(R.id.model_ll_edit_tab).performClick()
        val edit = nextScreen(component)
        val grid = listIn(edit, R.id.model_rcv_default_tab)
        val removed = edit.findViewById<ViewGroup>(R.id.model_tvg_add_tab)
        // Picks the last page that can still be removed, that is, one whose delete icon shows.
        val row = rowsOf(grid).last { it.findViewById<View>(R.id.model_item_iv_option_delete).isShown }
        val name = row.findViewById<TextView>(R.id.model_item_tv_option_name).text.toString()
        assertShows(row.findViewById(R.id.model_item_iv_option_delete))
        row.findViewById<View>(R.id.model_item_iv_option_delete).performClick()
        // A removed page's name moves into the removed group and leaves the grid.
        assertTrue(name in descendants(removed).filterIsInstance<TextView>().map { it.text.toString() })
        assertTrue(name !in textsOf(grid, R.id.model_item_tv_option_name))
        // Tapping a removed name puts the page back at the end of the grid and takes it out of the
        // removed group.
        tapText(removed, name)
        assertEquals(name, textsOf(grid, R.id.model_item_tv_option_name).last())
        assertTrue(descendants(removed).filterIsInstance<TextView>().none { it.text.toString() == name })
    }

    /** The tile of this name among the project's functions by group (the "Design data" group is no main tab). */
    private fun openFunction(name: String): Activity {
        // Tiles are read from the all-functions screen, built after the main screen is open.
        openRiversideTowerMainScreen()
        val all = Robolectric.buildActivity(AllModuleFunctionActivity::class.java,
                AllModuleFunctionActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get()
        val groups = all.findViewById<RecyclerView>(net.pelsator.sollavia.R.id.main_rv_module_group)
        waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
        // first() throws if no tile carries this exact name.
        rowsOf(groups, 8000).flatMap { rowsOf(it.findViewById(net.pelsator.sollavia.R.id.home_rv_module_function)) }
                .first { it.findViewById<TextView>(net.pelsator.sollavia.R.id.home_tv_module_name)?.text?.toString() == name }
                .performClick()
        // Returns the activity that the tapped tile started.
        return started(all)
    }

    /**
     * Every extra is added as a string; completion resolves the destination class before setup()
     * takes the activity to resumed.
     */
    private fun route(path: String, vararg extras: Pair<String, String>): Activity {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { postcard.withString(it.first, it.second) }
        LogisticsCenter.completion(postcard)
        // destination is typed as a plain Class, so it is cast to an Activity class for
        // buildActivity.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(postcard.destination as Class<Activity>,
                Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)).setup().get()
    }

    /** The next screen this one starts (past the system's permission request). */
    private fun nextScreen(from: Activity): Activity {
        // Skips intents without a component, such as permission requests.
        var intent = nextStarted(from)
        while (intent.component == null) intent = nextStarted(from)
        return open(intent)
    }

    /** The toolbar menu that shows this drawable. */
    private fun menu(activity: Activity, drawable: Int) = descendants(activity.window.decorView).filterIsInstance<ImageView>()
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }

    /** The first shown list of this id under the activity, once it holds rows. */
    private fun listIn(activity: Activity, id: Int): RecyclerView {
        // A hidden or empty list never matches, so waiting on an empty list times out.
        var list: RecyclerView? = null
        waitFor {
            list = descendants(activity.window.decorView).filterIsInstance<RecyclerView>()
                    .firstOrNull { it.id == id && it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
            list != null
        }
        return list!!
    }

    /**
     * Collects the text of every TextView in every row, including nested ones.
     */
    private fun texts(list: RecyclerView) = rowsOf(list).flatMap { row ->
        descendants(row).filterIsInstance<TextView>().map { it.text.toString() }
    }

    /**
     * Rows without this TextView are skipped.
     */
    private fun textsOf(list: RecyclerView, id: Int) =
            rowsOf(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
}
