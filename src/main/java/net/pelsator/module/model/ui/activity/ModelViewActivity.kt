/*
 * Resolves one model operation from the intent, binds a new data and view pair to the shared
 * BIMModelControl singleton, and hands the operation to the presenter, which answers through the
 * IModelView and LoadCallback methods below. Nearly every toolbar handler reads the control's
 * loaded models and selection rather than keeping its own copy. Pushpin state is spread over
 * pushPinModule, pushPinType, moduleCategory and the filter fields: picking a type sets them,
 * requestPushPins and showPushPinSheet read them, and a filter result replays the last request.
 * Leaving takes a screenshot before the models are saved, and onDestroy stops the presenter's work
 * before the control is destroyed.
 */
package net.pelsator.module.model.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.model_activity_model_view.*
import net.sollavia.layer.BIMData
import net.sollavia.layer.BIMView
import net.sollavia.layer.BIMViewPushpin
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateCreateWithEntityOperation
import net.pelsator.lib.associate.operation.AssociateEntityCoverColorOperation
import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.PushPinModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.component.activity.ComponentContrastActivity
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.core.process.loader.IModelLoader
import net.pelsator.module.model.core.process.operation.IModelOperation
import net.pelsator.module.model.core.process.operation.ModelCompareOpreation
import net.pelsator.module.model.core.process.operation.ModelConvertEntitiesOpreation
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.core.process.operation.ModelZoomEntitiesOpreation
import net.pelsator.module.model.data.modelenum.ModelZoomEnum
import net.pelsator.module.model.presenter.ModelViewPresenter
import net.pelsator.module.model.ui.activity.version.ModelVersionManageActivity
import net.pelsator.module.model.ui.activity.version.ModelVersionsEntityBillActivity
import net.pelsator.module.model.ui.activity.viewport.ModelCreateViewPortActivity
import net.pelsator.module.model.ui.activity.viewport.ModelViewPortListActivity
import net.pelsator.module.model.ui.adapter.ModelControlPageAdapter
import net.pelsator.module.model.ui.fragment.version.ModelVersionContrastFragment

/**
 * 模型视图: opens the models of an operation (open models, zoom to entities, an area or a
 * viewport, compare versions). The presenter checks and downloads them (ModelDownloader), then they
 * are loaded into the BIMData bound to this screen's BIMView. Floors, systems, section, settings
 * and the pushpins of the other modules act on the loaded models through BIMModelControl.
 */
@Route(path = "/model/modelview")
class ModelViewActivity : BaseActivity<ModelViewPresenter>(), IModelContract.IModelView, IModelLoader.LoadCallback {

    /**
     * The three request codes route the three pushpin filters' results in onActivityResult; the
     * two callback keys register this screen's two single-click listeners on the control side by
     * side.
     */
    companion object {
        const val KEY_OPERATION = "operation"
        private const val KEY_PICK_CALLBACK = "model_view_pick"
        private const val KEY_PUSHPIN_CALLBACK = "model_view_pushpin"
        private const val REQUEST_SHEET_SCREEN = 30
        private const val REQUEST_TOPIC_SCREEN = 31
        private const val REQUEST_MONITOR_SCREEN = 32

        /**
         * Also used by onActivityResult to open a second viewer for another version or a
         * comparison; initIntent reads the operation back with getParcelableExtra.
         */
        fun getCallingIntent(context: Context, operation: IModelOperation): Intent =
                Intent(context, ModelViewActivity::class.java).putExtra(KEY_OPERATION, operation)
    }

    /** The issue filter that the pinned-issues sheet (/topic/pushpin/fragment) reads from its host; its filter (/topic/pushpin/screen/activity) sets it. */
    var topicScreen: VoTopicScreen? = VoTopicScreen()
    /**
     * Sent with topicScreen to the topic filter and replaced by its result; requestPushPins falls
     * back to a fresh VoTopicScreenData when the result left it null.
     */
    var topicScreenData: VoTopicScreenData? = VoTopicScreenData()
    /** The monitoring points' categories that their filter (/monitorchart/pushpin/screen/activity) chose; empty: all. */
    private var monitorLargeCategory = ""
    /**
     * Never null: the monitor filter's result maps a missing value to an empty string.
     */
    private var monitorSmallCategory = ""
    /** The filter that the pinned forms and monitoring points sheets read from their host. */
    var sheetScreen: VoSheetsScreen? = null
    /** The list of the pinned forms that their filter (/form/pushpin/screen/activity) chose: all, wait, executed, cc, create. */
    private var sheetType: String? = null
    /** The category of the pushpin type on show; its sheet lists that category's records. */
    var moduleCategory: String? = null

    /**
     * Stays null when the intent carries none of the inputs initIntent looks for; onCreate then
     * shows an error and does not start the presenter.
     */
    private var operation: IModelOperation? = null
    /**
     * The single dialog of showAlert, kept so that the next showAlert or hideAlert dismisses it
     * first and alerts never stack.
     */
    private var alert: AppCompatDialog? = null
    /** The module of the pushpin type on show: topic, camera, monitor, form or hotwork. */
    private var pushPinModule: String? = null
    /**
     * The last type picked; after a filter returns, onActivityResult calls requestPushPins with it
     * again. While it is null no reload happens.
     */
    private var pushPinType: BaseSelectItem? = null
    /**
     * Filled by renderAuth from the answer to the presenter's requestAuth.
     */
    private var createAuth = false
    private var createFunctions: List<IAuthFunction> = emptyList()

    override fun createPresenter(): ModelViewPresenter = ModelViewPresenter(this)

    /**
     * The operation, or what the callers hand over instead: a model list (MODEL_ZOOM_MODEL_WITHOUT_ENTITY), linked
     * entities (MODEL_ZOOM_MODEL_ENTITY), the coloured entities of AssociateEntityCoverColorOperation (MODEL_ZOOM_KEY),
     * or the linked entities kept in AssociateEntityOperation.
     */
    override fun initIntent() {
        val models = intent.getParcelableArrayListExtra<VoModel>(ModelZoomEnum.ZOOM_MODEL.type)
        val entities = intent.getParcelableArrayListExtra<VoLinkEntity>(ModelZoomEnum.ZOOM_ENTITY.type)
        // Checks in a fixed order, and the first match wins: an explicit operation, then the
        // colour key, then a model list, then an entity list, then the static linked entities. For
        // example, an intent with both a model list and an entity list gets a ModelOpreation, and
        // the entities are ignored.
        operation = intent.getParcelableExtra(KEY_OPERATION) ?: when {
            // In this case the models and their colours are not in the intent; they are read from
            // AssociateEntityCoverColorOperation's own fields.
            intent.getStringExtra("MODEL_ZOOM_KEY") == ModelZoomEnum.ZOOM_ENTITY_COLOR.type ->
                ModelConvertEntitiesOpreation(AssociateEntityCoverColorOperation.models, AssociateEntityCoverColorOperation.colorMap)
            models != null -> ModelOpreation(models)
            entities != null -> ModelZoomEntitiesOpreation(entities)
            // The last fallback, used only when the static list still holds entities.
            AssociateEntityOperation.assocaiteEntities.isNotEmpty() -> ModelZoomEntitiesOpreation(AssociateEntityOperation.assocaiteEntities)
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title comes from the operation's model names; operation may still be null here, so
        // getNames receives null in that case.
        createView(R.layout.model_activity_model_view, VoModel.getNames(operation?.models), true, true)
        // The viewer, the tools and the auth request are set up before the null check, so even the
        // error state has a bound view.
        initModelView()
        initTools()
        presenter.requestAuth()
        // A local copy, because operation is a var property and cannot be smart cast after the
        // null check.
        val operation = operation
        if (operation == null) {
            showError(R.string.model_have_no_zoom_model)
            return
        }
        // The operation must be handed over before checkModels, which works on it.
        presenter.initOperation(operation)
        presenter.checkModels()
    }

    private fun initModelView() {
        val control = BIMModelControl.getInstance()
        // A new BIMData and BIMView are created for each screen and attached to the singleton;
        // onDestroy releases them with destroy().
        control.attachDataAndView(BIMData(this), BIMView(this, model_gl_view))
        // Only a roaming single pick redraws the selection label, and the redraw is posted with
        // runOnUiThread because it touches views.
        control.setSingleClickCallBack(KEY_PICK_CALLBACK, BIMView.ViewCallback { type, _ ->
            if (type == BIMView.CallbackType.RoamingSinglePicked) runOnUiThread { showSelection() }
        })
        control.setSingleClickCallBack(KEY_PUSHPIN_CALLBACK, PushPinTypeViewCallback)
        // Tapping a pin opens the sheet of the current pushpin module for that pin's id.
        control.setPickCallBack(BIMViewPushpin.PushpinCallback { _, _, id -> runOnUiThread { showPushPinSheet(id) } })
    }

    private fun initTools() {
        // These four panels are mutually exclusive.
        val panels = listOf(model_ll_control, model_ll_clip_portrait, model_ll_clip_landscape, model_ll_setting)
        // Hides every panel, then shows the given one only if it was hidden, and returns whether
        // it is now shown. Example: with the control panel open, tapping settings hides control
        // and shows settings (true); tapping settings again hides it and returns false.
        val toggle = { panel: View ->
            val show = panel.visibility != View.VISIBLE
            panels.forEach { it.visibility = View.GONE }
            if (show) panel.visibility = View.VISIBLE
            show
        }
        model_tv_tree.setOnClickListener {
            // The tree pages are built on the first tap only, and the tabs are bound to the pager
            // once.
            if (model_vp_control.adapter == null) {
                model_vp_control.adapter = ModelControlPageAdapter(this, fragmentManager, null)
                model_tl_control.setupWithViewPager(model_vp_control)
            }
            toggle(model_ll_control)
        }
        model_rg_clip_portrait.setOnCheckedChangeListener(PortraitClipModeListener)
        model_rg_clip_landscape.setOnCheckedChangeListener(LandScapeClipModeListener)
        model_ll_clip_landscape.setOnClickListener(LandScapeEmptyClickListener)
        model_tv_clip.setOnClickListener {
            // The clip panel follows the current orientation. Opening it creates the cube clip
            // plane, and closing it with the same button destroys the plane.
            val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (toggle(if (landscape) model_ll_clip_landscape else model_ll_clip_portrait)) {
                BIMModelControl.getInstance().createCubeClipPlane()
            } else {
                BIMModelControl.getInstance().destroyCubeClipPlane()
            }
        }
        model_ll_setting.setOnTouchListener(ModelSettingTouchListener)
        model_tv_setting.setOnClickListener { toggle(model_ll_setting) }
        model_cb_grid.setOnCheckedChangeListener { _, checked -> BIMModelControl.getInstance().controlAxisGird(checked) }
        model_cb_wireframe.setOnCheckedChangeListener { _, checked -> BIMModelControl.getInstance().controlWireframeGird(checked) }
        model_cb_light.setOnCheckedChangeListener { _, checked -> BIMModelControl.getInstance().controlLight(checked) }
        model_cb_material.setOnCheckedChangeListener { _, checked -> BIMModelControl.getInstance().controlMaterial(checked) }
        model_sb_transparency.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Every progress change is applied, whether or not it came from the user.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                BIMModelControl.getInstance().setTransparency(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        model_tv_reset.setOnClickListener {
            // The model and the camera are reset, then the label is redrawn from whatever the
            // control now reports as selected.
            BIMModelControl.getInstance().resetModel()
            BIMModelControl.getInstance().resetLocate()
            showSelection()
        }
        // The viewports of the loaded models; one opened from there zooms a viewer to it.
        model_tv_viewport.setOnClickListener { startActivity(ModelViewPortListActivity.getCallingIntent(this)) }
        // A new viewport of the loaded models takes the view's picture, state and models (its presenter reads them).
        model_tv_create_viewport.setOnClickListener {
            // The picture's path goes to the create page as KEY_IMAGE_PATH; on a capture error
            // nothing opens.
            BIMModelControl.getInstance().captureScreen(false, object : BIMView.ScreenShotCallback {
                override fun onScreenShotSuccess(autoShare: Boolean, path: String) = runOnUiThread {
                    startActivity(Intent(this@ModelViewActivity, ModelCreateViewPortActivity::class.java).putExtra(ModelConstant.KEY_IMAGE_PATH, path))
                }

                override fun onScreenShotError() {}
            })
        }
        // The selection sets of the loaded models, from the top level.
        model_tv_selection_set.setOnClickListener {
            startActivity(SelectionSetGroupActivity.getCallingIntent(this, BIMModelControl.getInstance().models, "", ArrayList()))
        }
        // The versions of the loaded models: another version of them, or two versions compared, opens in a viewer.
        model_tv_version.setOnClickListener {
            // The chosen version or comparison returns under MODEL_VERSION_MANGAGE_CODE and is
            // handled first in onActivityResult.
            startActivityForResult(ModelVersionManageActivity.getCallingIntent(this, BIMModelControl.getInstance().models), ModelConstant.MODEL_VERSION_MANGAGE_CODE)
        }
        model_tv_pushpin.setOnClickListener { showPushPinTypes(it) }
        model_tv_pushpin_list.setOnClickListener {
            // Hotwork lists go through HotworkDataClickListener with the loaded model ids; every
            // other module opens its sheet with a null pin id, meaning all records on the loaded
            // models.
            if (pushPinModule == "hotwork") HotworkDataClickListener(modelIds(), this).onClick(it) else showPushPinSheet(null)
        }
        // The entity menu: the selected entities, tapped, offer what may be created linked to them.
        model_tv_selected.setOnClickListener {
            val control = BIMModelControl.getInstance()
            // Selected uuids are grouped by their model id, and each group becomes one
            // VoLinkEntity for the matching loaded model. Groups whose model is not loaded are
            // dropped. Example: a and b in loaded M1, c in an unloaded M2 gives [VoLinkEntity(M1,
            // [a, b])].
            val links = control.selectResult.orEmpty().groupBy { control.getEntityModelId(it) }.mapNotNull { (modelId, uuids) ->
                control.models?.firstOrNull { it.id == modelId }?.let { VoLinkEntity(it, uuids) }
            }
            AssociateLoader.getInstance().operation(this, AssociateCreateWithEntityOperation(ArrayList(links),
                    "/topic/function", "/task/function", "/contactsheet/function", "/inspect/function", "/form/function")).associate()
        }
        model_tv_pushpin_screen.setOnClickListener {
            // Each module opens its own filter; its result comes back under the matching request
            // code. The else branch serves form, and the button is only visible for form, topic
            // and monitor (see requestPushPins).
            when (pushPinModule) {
                "topic" -> ARouter.getInstance().build("/topic/pushpin/screen/activity").withParcelable("key_screen", topicScreen)
                        .withParcelable("key_screen_data", topicScreenData).navigation(this, REQUEST_TOPIC_SCREEN)
                "monitor" -> ARouter.getInstance().build("/monitorchart/pushpin/screen/activity")
                        .withString("KEY_MONITORCHART_LARGE_CATEGORY", monitorLargeCategory).withString("KEY_MONITORCHART_SMALL_CATEGORY", monitorSmallCategory)
                        .withString("KEY_MONITORCHART_SCREEN_DATA", JsonSerializer.getInstance().serialize(presenter.getMonitorSheetDataList()))
                        .navigation(this, REQUEST_MONITOR_SCREEN)
                else -> ARouter.getInstance().build("/form/pushpin/screen/activity").withParcelable("KEK_SCREEN_SHEET", sheetScreen)
                        .withString("KEK_SHEET_TYPE", sheetType).navigation(this, REQUEST_SHEET_SCREEN)
            }
        }
    }

    /**
     * Null ids become an empty list, and each call builds a new ArrayList for the bundle or
     * listener that receives it.
     */
    private fun modelIds(): ArrayList<String> = ArrayList(BIMModelControl.getInstance().getModelIds() ?: emptyList())

    /** The names of the selected entities, over the model. */
    private fun showSelection() {
        // Entities without parameters or a name are skipped; with no names left the label is
        // hidden.
        val names = BIMModelControl.getInstance().selectResult.orEmpty()
                .mapNotNull { BIMModelControl.getInstance().getBaseElementParameter(it)?.m_name }
        model_tv_selected.text = names.joinToString("\n")
        model_tv_selected.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showPushPinTypes(anchor: View) {
        // linkedMapOf keeps this order, so when an id appears in several modules' lists the
        // earliest module wins: an id in both topic and form resolves to topic.
        val modules = linkedMapOf("topic" to presenter.getTopicScreenData(), "camera" to presenter.getCameraScreenData(),
                "monitor" to presenter.getMonitorScreenData(), "form" to presenter.getFormScreenData(), "hotwork" to presenter.getHotworkScreenData())
        val items = presenter.getPushPinTypeData()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items.map { it.name })
        // A focusable popup; it is dismissed before the picked item is handled.
        val popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setTouchInterceptor(PopupWindowTouchListener)
        list.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            val item = items[position]
            pushPinType = item
            // If no module's list has the item's id, the module stays null: requestPushPins then
            // requests nothing, and showPushPinSheet returns without a sheet.
            pushPinModule = modules.entries.firstOrNull { entry -> entry.value.any { it.id == item.id } }?.key
            moduleCategory = item.category
            requestPushPins(item)
        }
        popup.showAsDropDown(anchor)
    }

    private fun requestPushPins(item: BaseSelectItem) {
        // A null category is sent as an empty string.
        val category = item.category ?: ""
        when (pushPinModule) {
            "topic" -> presenter.getModelTopic(modelIds(), category, topicScreenData ?: VoTopicScreenData())
            "form" -> presenter.getModelSheet(modelIds(), category, sheetScreen ?: VoSheetsScreen(), sheetType ?: item.id ?: "")
            "camera" -> presenter.getModelCamera(modelIds(), category)
            "monitor" -> presenter.getModelMonitor(modelIds(), monitorLargeCategory, monitorSmallCategory)
            "hotwork" -> presenter.getModelHotwork(modelIds(), category)
        }
        // The list button shows for any pick; the filter button only for modules that have a
        // filter screen.
        model_tv_pushpin_list.visibility = View.VISIBLE
        model_tv_pushpin_screen.visibility = if (pushPinModule in listOf("form", "topic", "monitor")) View.VISIBLE else View.GONE
    }

    /** The versions' change or comparison opens in a viewer; the filter of the pinned forms, issues or monitoring points narrows their pins and their sheet. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled before the generic check, since data may be null here; the comparison case then
        // falls back to the fragment's stored comparison.
        if (resultCode == Activity.RESULT_OK && requestCode == ModelConstant.MODEL_VERSION_MANGAGE_CODE) {
            // The change page hands back its models; the comparison page leaves its result with the page.
            startActivity(getCallingIntent(this, data?.getParcelableExtra<IModelOperation>("KEY_MODEL_OPERATION")
                    ?: ModelCompareOpreation(ModelVersionContrastFragment.modelVersionCompare)))
            return
        }
        // The filter and bill results below need both an OK result and data.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_SHEET_SCREEN -> {
                sheetScreen = data.getParcelableExtra("KEK_SCREEN_SHEET")
                sheetType = data.getStringExtra("KEK_SHEET_TYPE")
            }
            REQUEST_TOPIC_SCREEN -> {
                topicScreen = data.getParcelableExtra("key_screen")
                topicScreenData = data.getParcelableExtra("key_screen_data")
            }
            // Finds the comparison whose changed entities contain the uuid and passes its model id
            // and both versions on. It returns early, since no pushpins depend on the bill.
            ModelConstant.MODEL_ENTITY_BILL_CODE -> {
                // The entity tapped in the bill: zoomed to, and its properties in the two compared versions.
                val uuid = data.getStringExtra(ModelConstant.MODEL_ENTITY_UUID)!!
                BIMModelControl.getInstance().zoomToEntities(listOf(uuid), true)
                val contrast = ModelVersionContrastFragment.modelVersionCompare!!.first { c -> c.compareEntity!!.any { it.uuid == uuid } }
                startActivity(ComponentContrastActivity.getCallingIntent(this, uuid, contrast.modelId, contrast.baseVersionModel!!.version!!, contrast.contrastVersionModel!!.version!!))
                return
            }
            REQUEST_MONITOR_SCREEN -> {
                monitorLargeCategory = data.getStringExtra("KEY_MONITORCHART_LARGE_CATEGORY") ?: ""
                monitorSmallCategory = data.getStringExtra("KEY_MONITORCHART_SMALL_CATEGORY") ?: ""
            }
            else -> return
        }
        // Only a filter change reaches this line; the pins of the last picked type are requested
        // again with the new filter.
        pushPinType?.let { requestPushPins(it) }
    }

    /** The sheet of the pushpin type on show: its records on the loaded models, or those of one pin. */
    private fun showPushPinSheet(pushPinId: String?) {
        // Each module maps to a fragment route and a key prefix; camera uses the /monitor route
        // with KEY_MONITOR. An unknown or null module shows nothing.
        val (path, prefix) = when (pushPinModule) {
            "topic" -> "/topic/pushpin/fragment" to "KEY_TOPIC"
            "form" -> "/form/pushpin/fragment" to "KEY_FORM"
            "camera" -> "/monitor/pushpin/fragment" to "KEY_MONITOR"
            "monitor" -> "/monitorchart/pushpin/fragment" to "KEY_MONITORCHART"
            "hotwork" -> "/hotwork/pushpin/fragment" to "KEY_HOTWORK"
            else -> return
        }
        // If the route does not give a BottomSheetDialogFragment, nothing is shown.
        val fragment = ARouter.getInstance().build(path).navigation() as? BottomSheetDialogFragment ?: return
        val params = Bundle()
        // Keys are the prefix plus a suffix; for example, "KEY_TOPIC" gives "KEY_TOPIC_CATEGORY",
        // "KEY_TOPIC_MODEL_IDS" and "KEY_TOPIC_PUSHPIN_ID". A null pin id asks for all records.
        params.putString(prefix + "_CATEGORY", moduleCategory)
        params.putStringArrayList(prefix + "_MODEL_IDS", modelIds())
        params.putString(prefix + "_PUSHPIN_ID", pushPinId)
        if (pushPinModule == "form") {
            params.putString("KEY_FORM_TYPE", sheetType ?: pushPinType?.id ?: "")
            params.putParcelable("KEY_VOSHEET_SCREEN", sheetScreen)
        }
        if (pushPinModule == "monitor") {
            params.putString("KEY_MONITORCHART_LARGE_CATEGORY", monitorLargeCategory)
            params.putString("KEY_MONITORCHART_SMALL_CATEGORY", monitorSmallCategory)
        }
        fragment.arguments = params
        // Every module's sheet is shown under the same tag.
        fragment.show(supportFragmentManager, "topic")
    }

    // IModelView

    override fun openModels(models: List<VoModel>) {
        val runtime = Runtime.getRuntime()
        // Free heap is the maximum minus what is in use (total minus free). Example in MB: max
        // 512, total 300, free 100 gives 200 used and 312 left, so models needing 400 count as
        // over memory.
        val isOverMemory = VoModel.getMemory(models) > runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        val listener = OpenModelsPositiveListener(this, isOverMemory)
        // Oversized or over-memory models need confirmation: cancel closes the screen, while the
        // positive listener receives isOverMemory. Otherwise loading starts at once.
        if (VoModel.isLoadOverSize(models) || isOverMemory) {
            YZDialogBuilder.create(this).withTitle(R.string.ui_attention)
                    .withContent(getString(R.string.model_open_models, VoModel.getNames(models)))
                    .withPositive(R.string.ui_sure, listener)
                    .withNegative(R.string.ui_cancel) { dialog -> dialog.dismiss(); finish() }
                    .buildAlert().show()
        } else {
            presenter.loadModels()
        }
    }

    override fun notifyModels() {
    }

    override fun showAlert(title: String?, msg: String?, listener: YZDialogBuilder.OnPositiveClickListener?) {
        // A new alert replaces the previous one; without a listener it has no positive button, and
        // null texts show as empty.
        alert?.dismiss()
        val builder = YZDialogBuilder.create(this).withTitle(title ?: "").withContent(msg ?: "")
        if (listener != null) builder.withPositive(R.string.ui_sure, listener)
        alert = builder.buildAlert().apply { show() }
    }

    override fun hideAlert() {
        alert?.dismiss()
        alert = null
    }

    override fun showProgressDialog() {
        showProgress(R.string.model_loading)
        // The presenter's progress then drives scheduleProgress.
        presenter.startProgress()
    }

    override fun scheduleProgress() {
        // The control's load progress is a fraction where 1 means done; at 1 or more, loaded()
        // closes the progress.
        val progress = BIMModelControl.getInstance().getLoadProgress()
        setProgress(progress)
        if (progress >= 1f) {
            loaded()
        }
    }

    override fun renderPushPin(pushPins: List<PushPinModel>) {
        runOnUiThread {
            pushPins.forEach {
                // A null delay counts as 0, so the pin gets the normal icon; the pin is copied
                // with the chosen icon.
                val delayed = (it.delay ?: 0) > 0
                val res = if (delayed) R.drawable.model_ic_pushpin_delay else R.drawable.model_ic_pushpin_normal
                BIMModelControl.getInstance().addPushPin(PushPinModel(it.id, it.uuid, it.type, it.delay, it.finishedAt, res, it.text), this)
            }
        }
    }

    override fun renderAuth(auth: Boolean, modelFunctions: List<IAuthFunction>) {
        createAuth = auth
        createFunctions = modelFunctions
    }

    // IModelLoader.LoadCallback

    private fun loaded() {
        // Called by scheduleProgress and by the load callbacks, so it can run more than once for
        // one load.
        presenter.endProgress()
        hideProgress()
    }

    override fun restoreStatus() {
        // Each finishing callback closes the progress and redraws the selection label.
        loaded()
        showSelection()
    }

    override fun showLoadAlert(messageStr: String) {
        runOnUiThread {
            // Posted to the UI thread; the positive button passes its dialog and 0 to
            // LoadAlertClickListener.
            YZDialogBuilder.create(this).withTitle(R.string.ui_attention).withContent(messageStr)
                    .withPositive(R.string.ui_sure) { dialog -> LoadAlertClickListener.onClick(dialog, 0) }
                    .buildAlert().show()
        }
    }

    override fun showEntitiesMenu() {
        loaded()
        showSelection()
    }

    override fun showEntityBillMeun() {
        loaded()
        showSelection()
        // The compared versions' bill of added, deleted and changed entities.
        addTextMenu(R.string.model_entity_bill) {
            // The comparisons reach the bill through a static setter, not the intent; its pick
            // returns under MODEL_ENTITY_BILL_CODE.
            ModelVersionsEntityBillActivity.setModelCompares(ModelVersionContrastFragment.modelVersionCompare)
            startActivityForResult(ModelVersionsEntityBillActivity.getCallingIntent(this), ModelConstant.MODEL_ENTITY_BILL_CODE)
        }
    }

    /**
     * The loaded models are kept as the last ones opened, with a picture of the view (the home tab's
     * card), before leaving.
     */
    override fun onBackPressed() {
        // With no initialized control there is nothing to save, so the screen closes as usual.
        if (!BIMModelControl.getInstance().isInitialized) {
            super.onBackPressed()
            return
        }
        // Both outcomes leave the screen; a failed capture saves the models with an empty picture
        // path.
        BIMModelControl.getInstance().captureScreen(false, object : BIMView.ScreenShotCallback {
            override fun onScreenShotSuccess(autoShare: Boolean, path: String) = leave(path)

            override fun onScreenShotError() = leave("")
        })
    }

    /**
     * Saving and finishing run on the UI thread, since the capture callback may come from
     * elsewhere.
     */
    private fun leave(picture: String) = runOnUiThread {
        presenter.saveModels(picture)
        finish()
    }

    override fun onPause() {
        // The GL view is paused before the activity pauses and resumed after it resumes.
        model_gl_view.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        model_gl_view.onResume()
    }

    override fun onDestroy() {
        // Progress polling and the download stop before the shared control is destroyed.
        presenter.endProgress()
        presenter.cancelDownload()
        BIMModelControl.getInstance().destroy()
        super.onDestroy()
    }
}
