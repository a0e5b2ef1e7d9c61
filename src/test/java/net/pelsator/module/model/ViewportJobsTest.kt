/*
 * Robolectric tests that drive the model module's viewport screens against a local server supplied
 * by a JUnit rule. Before each test a helper signs a user in and sets the project, and after each
 * test the shared BIM model control is destroyed so that no loaded model carries over. Screens are
 * opened either from plain intents or from completed ARouter postcards. Each next screen is built
 * from the intent its parent started. Where a child returns a result, the test passes the child's
 * result code and intent back to the parent itself through the parent's shadow.
 */
package net.pelsator.module.model

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.data.datasource.viewport.ViewportRepository
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.model.ui.activity.viewport.ModelCreateViewPortActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.aliceInRiversideTower
import net.pelsator.testing.descendants
import net.pelsator.testing.downloadedModel
import net.pelsator.testing.idle
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.assertShows
import net.pelsator.testing.rowsOf
import net.pelsator.testing.tap
import net.pelsator.testing.tapText
import net.pelsator.testing.textMenu
import net.pelsator.testing.type
import net.pelsator.testing.waitFor
import net.pelsator.testing.assertShows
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

/** Viewports: made of the viewer's loaded models, edited, deleted, searched, and picked for another record. */
@RunWith(RobolectricTestRunner::class)
class ViewportJobsTest {

    @get:Rule
    val server = StandInServerRule()
    /**
     * This is a getter, not a stored value, so it always reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The project this sets up is the one whose groups and viewports the assertions expect,
        // such as group "Inspections" and viewports vp-1 and vp-2.
        aliceInRiversideTower()
    }

    @After
    fun stop() {
        // The control is a singleton, so without this the model loaded by viewerOfTheModel would
        // still be loaded in the next test; idle then runs whatever the teardown posted.
        BIMModelControl.getInstance().destroy()
        idle()
    }

    @Test
    fun aViewportMadeOfTheLoadedModelsIsListedWithThemAndShowsItsDetail() {
        // The viewer has to be up, with its model loaded in the control, before the create screen
        // saves, and the list is later reached from this viewer.
        val viewer = viewerOfTheModel()
        // The create screen, as the viewer starts it with its picture (none here).
        val create = open(Intent(app, ModelCreateViewPortActivity::class.java).putExtra(ModelConstant.KEY_IMAGE_PATH, ""))
        // The project's initial group is chosen.
        waitFor { texts(create.findViewById(R.id.model_viewport_select_group)).contains("Inspections") }
        // setEditContent fills the labelled fields directly instead of typing into them.
        create.findViewById<YZLabelEditTextLayoutOrentation>(R.id.model_viewport_et_create).setEditContent("Column C1 base")
        create.findViewById<YZLabelEditTextLayout>(R.id.model_viewport_et_remark).setEditContent("Grout missing")
        assertShows(create.findViewById(R.id.model_tv_save_list))
        tap(create.findViewById(R.id.model_tv_save_list))
        // The screen finishes once the save has gone through, which is why the wait is on
        // isFinishing.
        waitFor { create.isFinishing }

        viewer.findViewById<View>(R.id.model_tv_viewport).performClick()
        // The viewport button starts the list; nextStarted takes that intent and open builds the
        // activity from it.
        val viewports = open(nextStarted(viewer))
        val list = viewports.findViewById<RecyclerView>(R.id.model_rv_recyclerview)
        waitFor { rowsOf(list).isNotEmpty() }
        // single() fails unless exactly one row is listed, so this also checks that only the new
        // viewport is shown.
        assertEquals("Column C1 base", rowsOf(list).single().findViewById<TextView>(R.id.model_tv_view_port_name).text.toString())
        rowsOf(list).single().performClick()
        val detail = open(nextStarted(viewports))
        // The detail loads asynchronously, so the wait is on the title before the tag and remark
        // are read.
        waitFor { detail.findViewById<TextView>(R.id.model_tv_viewport_title).text.toString() == "Column C1 base" }
        assertShows(detail.findViewById(R.id.model_tv_viewport_title))
        assertEquals("Inspections", detail.findViewById<TextView>(R.id.model_tv_viewport_tag).text.toString())
        assertEquals("Grout missing", detail.findViewById<TextView>(R.id.model_tv_viewport_remark).text.toString())
    }

    @Test
    fun aViewportEditedFromItsDetailShowsTheNewNameRemarkAndGroup() {
        // As a record's linked viewport opens it.
        val postcard = ARouter.getInstance().build("/model/viewport/detail").withString("MODEL_VIEWPORT_DETAIL", "vp-1")
        // Completion resolves the route to its activity class and fills the postcard's extras,
        // which lets the test build a plain intent and open it.
        LogisticsCenter.completion(postcard)
        val detail = open(Intent(app, postcard.destination).putExtras(postcard.extras))
        val title = detail.findViewById<TextView>(R.id.model_tv_viewport_title)
        waitFor { title.text.toString() == "Core wall, level 12" }
        // The menu button is found as the image whose drawable was created from the "more"
        // resource; first() fails if there is none.
        descendants(detail.window.decorView).filterIsInstance<ImageView>()
                .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.base_ic_nav_more }.performClick()
        // Edit is the first choice in the bottom sheet, and tapText taps the text under that row
        // that matches it.
        tapText(rowsOf(ShadowDialog.getLatestDialog().findViewById(R.id.yz_rv_bottom), 2000).first(), app.getString(R.string.base_edit))
        // A peek leaves the started intent queued, so nextStarted can still take it; the request
        // is kept for the receiveResult call at the end.
        val request = shadowOf(detail).peekNextStartedActivityForResult()
        val edit = open(nextStarted(detail))
        edit.findViewById<YZLabelEditTextLayoutOrentation>(R.id.model_viewport_et_create).setEditContent("Core wall, east face")
        edit.findViewById<YZLabelEditTextLayout>(R.id.model_viewport_et_remark).setEditContent("Crack sealed")
        // The group picker (single mode) answers on the first tap.
        edit.findViewById<View>(R.id.model_viewport_select_group).performClick()
        val groupRequest = shadowOf(edit).peekNextStartedActivityForResult()
        val groups = open(nextStarted(edit))
        // In single mode the picker lists the two groups with no All row; compare the three rows
        // in the filter test.
        waitFor { rowsOf(groups.findViewById(R.id.base_rv_select)).size == 2 }
        tapText(groups.findViewById(R.id.base_rv_select), "Handover")
        // The chosen group only reaches the edit screen when the picker's result is handed over
        // like this.
        shadowOf(edit).receiveResult(groupRequest.intent, shadowOf(groups).resultCode, shadowOf(groups).resultIntent)
        tapText(edit.window.decorView, edit.getString(R.string.base_finish))
        waitFor { edit.isFinishing }
        // Only the result code is passed; the detail then reloads the viewport, which the waits
        // below rely on.
        shadowOf(detail).receiveResult(request.intent, shadowOf(edit).resultCode, null)
        waitFor { title.text.toString() == "Core wall, east face" }
        assertEquals("Crack sealed", detail.findViewById<TextView>(R.id.model_tv_viewport_remark).text.toString())
        assertEquals("Handover", detail.findViewById<TextView>(R.id.model_tv_viewport_tag).text.toString())
    }

    @Test
    fun aViewportDeletedFromTheListsMenuIsGoneAndSearchFindsTheOtherByName() {
        val viewer = viewerOfTheModel()
        listOf("Column C1 base", "Column C1 top").forEach {
            // Each creation blocks until the server answers, so both viewports exist before the
            // list is opened.
            ViewportRepository().createViewport(it, "vg-1", "", listOf("md-view"), null, null).toBlocking().first()
        }
        viewer.findViewById<View>(R.id.model_tv_viewport).performClick()
        val viewports = open(nextStarted(viewer))
        val list = viewports.findViewById<RecyclerView>(R.id.model_rv_recyclerview)
        waitFor { rowsOf(list).size == 2 }
        // The row is picked by name rather than by position; its delete icon opens a menu, not the
        // deletion itself.
        val menu = rowsOf(list).first { name(it) == "Column C1 base" }.findViewById<View>(R.id.model_iv_alert_delete)
        assertShows(menu)
        menu.performClick()
        // Delete is the last choice of the sheet, and the confirm dialog that follows has to be
        // accepted too.
        tapText(rowsOf(ShadowDialog.getLatestDialog().findViewById(R.id.yz_rv_bottom), 2000).last(), app.getString(R.string.ui_delete))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.ui_sure))
        waitFor { rowsOf(list).map(::name) == listOf("Column C1 top") }
        // The server is queried directly, so this shows the deletion reached it: the other new
        // viewport and the two seeded ones remain, in the order the server returns them.
        assertEquals(listOf("Column C1 top", "Plant room", "Core wall, level 12"),
                ViewportRepository().getProjectViewports("p-2001", null).toBlocking().first().map { it.name })

        assertShows(viewports.findViewById(R.id.model_sv_list_viewpoint))
        // Tapping the search box's text field opens a separate search screen rather than filtering
        // the list in place.
        tap(descendants(viewports.findViewById(R.id.model_sv_list_viewpoint)).first { it is EditText })
        val search = open(nextStarted(viewports))
        val box = search.findViewById<YZSearchView>(R.id.model_sv_viewpoint_search)
        // The query is upper case while the name is lower case, so the match shown below does not
        // depend on case.
        type(descendants(box).first { it is EditText }, "TOP")
        val found = search.findViewById<RecyclerView>(R.id.model_rv_search_viewpoint)
        // The submit is inside the wait, so the query is sent again on each check until rows come
        // back.
        waitFor { box.onSubmitQuery(); rowsOf(found).isNotEmpty() }
        assertEquals(listOf("Column C1 top"), rowsOf(found).map(::name))
        // The bar stays above the rows for a second word; one that matches nothing shows the empty view.
        val (bar, rows) = listOf(box, found).map { IntArray(2).apply(it::getLocationInWindow)[1] }
        assertTrue(bar < rows)
        type(descendants(box).first { it is EditText }, "zz9")
        box.onSubmitQuery()
        idle()
        // A query that matches nothing shows the empty view instead of rows.
        assertShows(search.findViewById(R.id.model_ev_search_viewpoint))
    }

    @Test
    fun thePickerFilteredToAGroupHandsBackTheViewportTapped() {
        // The picker is opened with no extras, so at first it lists all of the project's
        // viewports, which is two here.
        val postcard = ARouter.getInstance().build("/model/viewports/select")
        LogisticsCenter.completion(postcard)
        val picker = open(Intent(app, postcard.destination))
        val list = picker.findViewById<RecyclerView>(R.id.model_rv_recyclerview)
        waitFor { rowsOf(list).size == 2 }
        descendants(picker.window.decorView).filterIsInstance<ImageView>()
                .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.base_ic_nav_screen }.performClick()
        val filterRequest = shadowOf(picker).peekNextStartedActivityForResult()
        val filter = open(nextStarted(picker))
        idle()
        assertShows(filter.findViewById(R.id.model_viewport_screen_group))
        filter.findViewById<View>(R.id.model_viewport_screen_group).performClick()
        val groupRequest = shadowOf(filter).peekNextStartedActivityForResult()
        val groups = open(nextStarted(filter))
        // Several groups may be chosen here: an All row first, then OK.
        waitFor { rowsOf(groups.findViewById(R.id.base_rv_select)).size == 3 }
        tapText(groups.findViewById(R.id.base_rv_select), "Handover")
        // In multi mode, tapping a row only marks it; the OK menu item returns the choice.
        textMenu(groups, groups.getString(R.string.ui_sure)).performClick()
        shadowOf(filter).receiveResult(groupRequest.intent, shadowOf(groups).resultCode, shadowOf(groups).resultIntent)
        assertShows(filter.findViewById(R.id.base_screen_sure))
        tap(filter.findViewById(R.id.base_screen_sure))
        // The filter screen's result carries the group, and the list reloads to the one viewport
        // in "Handover".
        shadowOf(picker).receiveResult(filterRequest.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        waitFor { rowsOf(list).map(::name) == listOf("Plant room") }
        rowsOf(list).single().performClick()
        // The tap returns at once with the picked viewport in a parcelable list; single() checks
        // that exactly one came back, and its id is the seeded vp-2.
        assertEquals("vp-2", shadowOf(picker).resultIntent.getParcelableArrayListExtra<VoViewPort>("MODEL_SELECT_VIEWPORT")!!.single().id)
    }

    /** The viewer with one downloaded model (md-view) loaded. */
    private fun viewerOfTheModel(): ModelViewActivity {
        // The model is built with a single element.
        val model = downloadedModel("""[{"guid": "e-1", "id": "1001", "name": "Column C1", "floor": "F1"}]""")
        // setup() takes the viewer through create, start and resume, and it is given an operation
        // that wraps the one model.
        val viewer = Robolectric.buildActivity(ModelViewActivity::class.java,
                ModelViewActivity.getCallingIntent(app, ModelOpreation(listOf(model)))).setup().get()
        // The model loads asynchronously, so the viewer is only returned once the control reports
        // exactly md-view.
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-view") }
        return viewer
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.model_tv_view_port_name).text.toString()

    /**
     * This gathers the text of every text view under root, at any depth.
     */
    private fun texts(root: View) = descendants(root).filterIsInstance<TextView>().map { it.text.toString() }
}
