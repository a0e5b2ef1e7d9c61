package net.pelsator.module.model

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.core.process.operation.ModelZoomEntitiesOpreation
import net.pelsator.module.model.data.modelenum.ModelPreprocessedEnum
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.sheet.ui.activity.SheetsPushpinScreenActivity
import net.pelsator.module.sheet.ui.fragment.PushpinSheetsFragment
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.idle
import net.pelsator.testing.openRiversideTowerMainScreen
import net.pelsator.testing.rowsOf
import net.pelsator.testing.signInAs
import net.pelsator.testing.tapText
import net.pelsator.testing.waitFor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The viewer's pushpins and entity menu: the forms pinned on the model's entities and their filter; a record created on a selected entity. */
@RunWith(RobolectricTestRunner::class)
class ModelViewerPinsTest {

    @get:Rule
    val server = StandInServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        signInAs("alice", "alice-2020", "u-1001")
    }

    @After
    fun stop() {
        BIMModelControl.getInstance().destroy()
        idle()
    }

    @Test
    fun theFormsPinnedOnTheModelShowOverTheViewerAndTheirFilterNarrowsThem() {
        openRiversideTowerMainScreen()
        val viewer = towerStructureInTheViewer()
        viewer.findViewById<View>(R.id.model_tv_pushpin).performClick()
        val types = shadowOf(app).latestPopupWindow!!.contentView as ListView
        val forms = (0 until types.adapter.count).single { types.adapter.getItem(it) == "Forms" }
        types.performItemClick(null, forms, 0)
        // Site check level 3 (executing) and Scaffold check east face (completed) are pinned on md-1's entities.
        assertEquals(listOf("Scaffold check east face", "Site check level 3"), pinnedForms(viewer))

        viewer.findViewById<View>(R.id.model_tv_pushpin_screen).performClick()
        val request = shadowOf(viewer).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(SheetsPushpinScreenActivity::class.java, request.intent).setup().get()
        filter.findViewById<RadioButton>(R.id.sheet_pushipin_rb_finished).isChecked = true
        filter.findViewById<View>(R.id.base_screen_sure).performClick()
        shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        assertEquals(listOf("Scaffold check east face"), pinnedForms(viewer))
    }

    @Test
    fun theSelectedEntitysMenuCreatesAnIssueLinkedToIt() {
        openRiversideTowerMainScreen()
        val viewer = towerStructureInTheViewer(zoomTo = "uuid-col-2")
        waitFor { viewer.findViewById<TextView>(R.id.model_tv_selected).text.toString() == "Column C2" }
        viewer.findViewById<View>(R.id.model_tv_selected).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Issues")
        val create = shadowOf(viewer).nextStartedActivityForResult.intent
        assertEquals(listOf("uuid-col-2"), create.getParcelableArrayListExtra<VoLinkEntity>("MODEL_CREATE_ASSOCIATE_ENTITY")!!.single().uuids)
    }

    /** The sheet of the pinned forms that the viewer's List opens, once loaded. */
    private fun pinnedForms(viewer: ModelViewActivity): List<String> {
        waitFor { viewer.findViewById<View>(R.id.model_tv_pushpin_list).isShown }
        viewer.supportFragmentManager.findFragmentByTag("topic")?.let { (it as PushpinSheetsFragment).dismissAllowingStateLoss() }
        idle()
        viewer.findViewById<View>(R.id.model_tv_pushpin_list).performClick()
        idle()
        val sheet = viewer.supportFragmentManager.findFragmentByTag("topic") as PushpinSheetsFragment
        val list = sheet.view!!.findViewById<RecyclerView>(R.id.sheet_rv_list_pushpin)
        var names = emptyList<String>()
        waitFor {
            names = rowsOf(list).map { it.findViewById<TextView>(R.id.sheet_tv_name).text.toString() }
            names.isNotEmpty()
        }
        return names
    }

    /** Tower structure (md-1), fetched from the stand-in to where the app keeps it, open in the viewer. */
    private fun towerStructureInTheViewer(zoomTo: String? = null): ModelViewActivity {
        val zip = File(YZCommonConstants.getModelFile("p-2001", "md-1", "f-md-1", 2))
        val net = YZNetServer.getInstance()
        net.okHttpClient.newCall(Request.Builder().url(net.getModelUrl("f-md-1")).build()).execute().use { zip.writeBytes(it.body()!!.bytes()) }
        val model = VoModel("md-1", "Tower structure", "md-1_2", "f-md-1", zip.path, YZCommonConstants.getModelDir("p-2001", "md-1", 2),
                YZCommonConstants.getModelFileNameDir("p-2001", "md-1", 2), zip.length().toInt(), "p-2001", 2, listOf(),
                hasReadAuth = true, preprocessed = ModelPreprocessedEnum.SUCCESS.ordinal, linkId = "md-1")
        val viewer = Robolectric.buildActivity(ModelViewActivity::class.java,
                ModelViewActivity.getCallingIntent(app, if (zoomTo == null) ModelOpreation(listOf(model))
                else ModelZoomEntitiesOpreation(listOf(VoLinkEntity(model, listOf(zoomTo)))))).setup().get()
        waitFor { BIMModelControl.getInstance().getModelIds() == listOf("md-1") }
        return viewer
    }
}
