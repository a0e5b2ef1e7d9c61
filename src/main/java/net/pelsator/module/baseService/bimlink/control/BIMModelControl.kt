/*
 * Wraps one BIMView and its BIMData behind a single shared instance so screens can load building
 * model files, query entities, and highlight, hide, section, measure, roam through and mark the 3D
 * model. attachDataAndView must run before anything else; most methods then return early, or
 * return null, false or "", while the view or data is missing, but a few (captureScreen, the
 * measure, background and some section and state calls) use bimView directly and need it attached.
 * Loaded models are recorded in four parallel collections that loadModelsWithModels and
 * creatComparison fill, and closeAllModel and destroy empty; isInitialized and getEntityModelId
 * read them. Display toggles live in fields so they can be reapplied after every load.
 */
package net.pelsator.module.baseService.bimlink.control

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64

import net.sollavia.layer.BIMData
import net.sollavia.layer.BIMDataLoad
import net.sollavia.layer.BIMDataQuery
import net.sollavia.layer.BIMTreeNode
import net.sollavia.layer.BIMView
import net.sollavia.layer.BIMViewControl
import net.sollavia.layer.BIMViewMeasure
import net.sollavia.layer.BIMViewPushpin
import net.sollavia.layer.BIMViewSection
import net.sollavia.layer.BIMViewSetting
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZLanguageHelper
import net.pelsator.lib.common.util.YzBitmapUtils
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.entity.model.PushPinModel
import net.pelsator.module.baseService.entity.model.VoModel

/**
 * Callers get the one shared instance through getInstance. Construction only sets the library
 * language; there is no view or data until attachDataAndView is called.
 */
class BIMModelControl {
    /**
     * Set together with bimData only by attachDataAndView, and set back to null by destroy.
     */
    private var bimView: BIMView? = null

    private var bimData: BIMData? = null
    private var projectId: String? = null
    /**
     * Display flags default to off. A control* method stores the flag only when a view exists, and
     * loadModelsWithModels pushes the stored flags back to the view after each load.
     */
    private var isShowGird = false
    /**
     * Opacity derived in setTransparency, kept even when no view is attached.
     */
    private var opacity = 0.3f
    private var isShowWireframe = false
    private var isShowLight = false
    private var isShowMaterial = false
    /**
     * Only stored by enableMiniMap and read back by miniMapAssistIsOpenEnable; it is never sent to
     * the view.
     */
    private var isShowMiniMap = false

    init {
        initLanguage()
    }

    /**
     * Chooses Chinese or English library texts from the app language helper. getCategoryName and
     * getDomainName call it again to restore the language after they switch it for a lookup.
     */
    fun initLanguage() {
        if (YZLanguageHelper.getInstance().isZH) {
            BIMData.setLanguageType(BIMData.LanguageType.Language_Chinese)
        } else {
            BIMData.setLanguageType(BIMData.LanguageType.Language_English)
        }
    }

    /**
     * 注册BIMData和BIMView, 用于对BIMData初始化
     */
    fun attachDataAndView(bimData: BIMData?, bimView: BIMView?) {
        // Both objects are required; if either is null, the previous pair stays attached
        // unchanged.
        if (bimData == null || bimView == null) return
        this.bimData = bimData
        this.bimView = bimView
        // Binding makes models opened through bimData render in this view.
        bimView.bindBIMData(bimData)
    }

    /**
     * Component tree grouped by project, then storey. zoomToFloorEntities walks its children and
     * matches storey names against floor values.
     */
    val defaultFloors: BIMTreeNode?
        get() {
            if (bimView == null) return null
            return bimView!!.viewControl().createComponentTree(BIMViewControl.TreeRuleType.Project, BIMViewControl.TreeRuleType.Storey)

        }

    /**
     * Component tree grouped by domain, then category, then name; null when no view is attached.
     */
    val defaultShows: BIMTreeNode?
        get() {
            if (bimView == null) return null
            return bimView!!.viewControl().createComponentTree(BIMViewControl.TreeRuleType.Domain, BIMViewControl.TreeRuleType.Category, BIMViewControl.TreeRuleType.Name)

        }

    /**
     * Returns the internal list itself, so the caller sees later loads and clears.
     */
    fun getModelIds(): List<String>? {
        return modelIds
    }

    val models: List<VoModel>?
        get() {
            // Builds a new list from the values of modelsMap on each call. The order follows
            // HashMap iteration, not load order, and an empty map gives an empty list rather than
            // null.
            val models = ArrayList<VoModel>()
            if (!modelsMap.isEmpty()) {
                for (key in modelsMap.keys) {
                    val model = modelsMap[key]
                    if (model != null) {
                        models.add(model)
                    }
                }
            }
            return models

        }

    /**
     * 每次加载完模型的时候用于记录当前所有uuid
     * 用于对单独model树的查询
     */
    fun setAllUuids(uuids: List<String>) {
        // Clears first, so each call replaces the recorded uuids instead of appending to them.
        this.allUuid.clear()
        this.allUuid.addAll(uuids)

    }

    /**
     * Exposes the live internal list that setAllUuids refills.
     */
    val allUuids: List<String>
        get() = allUuid

    /**
     * 判断构件是否存在
     *
     * @param uuid
     * @return
     */
    fun isEntityExist(uuid: String): Boolean {
        // Returns false, not an error, when no data is attached.
        if (bimData == null) return false
        return bimData!!.dataQuery().isEntityExist(uuid)

    }

    /**
     * Asks the data layer for the file path of the model that holds the entity, then returns the
     * first recorded model id that appears anywhere in that path. For example, path "/x/m42/a.bim"
     * with modelIds ["m4", "m42"] gives "m4", because "m4" comes first and is contained in the
     * path.
     */
    fun getEntityModelId(uuid: String): String? {
        if (bimData == null) return null
        val modelPath = bimData!!.dataLoad().modelPathByGUID(uuid)
        // A null or empty path means the entity is not in any opened model, so no id is returned.
        if (TextUtils.isEmpty(modelPath)) return null
        if (modelIds.isNotEmpty()) {
            var modelId: String? = null
            for (key in modelIds) {
                if (modelPath!!.contains(key)) {
                    modelId = key
                    break
                }
            }
            return modelId
        } else {
            return null
        }
    }

    /**
     * Looks up by model id in modelsMap; null when that id was never recorded.
     */
    fun getModelById(modelId: String): VoModel? {
        if (modelsMap.isNotEmpty()) {
            return modelsMap[modelId]
        }
        return null
    }

    /**
     * 设置透明度
     *
     * @param transparent
     */
    fun setTransparency(transparent: Int) {
        // Maps a percentage to opacity. 0 gives 1 - 0.4 = 0.6, 50 gives 1 - 0.65 = 0.35, and 100
        // gives 1 - 0.9 = 0.1. The input is not clamped, so 200 gives -0.4.
        opacity = 1 - (0.4f + transparent * 0.5f / 100f)
        if (bimView != null)
            bimView!!.viewSetting().setTransparency(opacity)
    }

    /**
     * 设置单击事件回调
     *
     * @param name
     * @param callBack
     */
    fun setSingleClickCallBack(name: String, callBack: BIMView.ViewCallback) {
        // Registers the callback on the view under the given name; without a view the call is
        // dropped.
        if (bimView == null) return
        bimView!!.addViewCallback(name, callBack)
    }

    /**
     * 获取选中构件
     *
     * @return
     */
    val selectResult: List<String>?
        get() {
            // Null when no view is attached; otherwise the ids of the entities currently selected
            // in the view.
            if (bimView == null) return null
            val viewRoaming = bimView!!.viewRoaming()
            return viewRoaming.getSelectEntities()
        }

    /**
     * 高亮一个或多个构件并透明其他构件
     *
     * @param uuids
     * @param transparent 是否定位到构件
     */
    fun zoomToEntities(uuids: List<String>?, transparent: Boolean) {
        // Always highlights and then makes all components transparent. The boolean only decides
        // whether the camera then moves to the selection.
        if (bimView == null || uuids == null) {
            return
        }
        bimView!!.viewControl().highlightAssignedEntities(uuids)
        bimView!!.viewControl().transparentAllComponents()
        if (transparent) {
            bimView!!.viewRoaming().locateSelectEntities()
        }

    }

    /**
     * 高亮构件，并控制定位构件
     *
     * @param uuids：构件uuid的集合
     * @param isTransparent：是否定位到构件
     */
    fun zoomToFloorEntities(uuids: List<String>?, isTransparent: Boolean) {
        // After zooming, gathers the distinct non-empty floor names from each entity's base
        // attributes and shows the storey nodes with those names. For example, entities a and b on
        // "F1" and c on "F2" give levels ["F1", "F2"].
        if (bimView == null || uuids == null) {
            return
        }
        zoomToEntities(uuids, isTransparent)
        val levels = ArrayList<String>()
        for (uuid in uuids) {
            if (TextUtils.isEmpty(uuid)) continue
            val attribute = getBaseElementParameter(uuid)
            if (attribute != null) {
                val level = attribute.m_floor
                if (!TextUtils.isEmpty(level) && !levels.contains(level)) {
                    levels.add(level)
                }
            }
        }
        val rootNode = defaultFloors
        // Starts the recursive walk at the children of the project root from defaultFloors.
        changeTreeNodeState(rootNode!!, rootNode.getChildren(), levels)
    }

    /**
     * 切换树的状态
     *
     * @param rootNode
     * @param childen
     * @param levels
     */

    private fun changeTreeNodeState(rootNode: BIMTreeNode, childen: ArrayList<BIMTreeNode>?, levels: List<String>) {
        // Depth-first walk that displays every node, at any depth, whose name is in levels.
        // Recursion stops at nodes with no children. rootNode is only passed along and is not
        // read.
        if (childen == null || childen.isEmpty()) {
            return
        }
        if (bimView == null) return
        for (node in childen) {
            if (levels.contains(node.getName())) {
                bimView!!.viewControl().displayTreeNode(node.getId())
            }
            val nodes = node.getChildren()
            if (nodes != null && nodes.isNotEmpty()) {
                changeTreeNodeState(rootNode, nodes, levels)
            }
        }
    }

    /**
     * @param rIds
     * @param isTransparent     是否透明
     * @param isZoomToSelection 是否定位
     */
    fun hightLight(rIds: List<String>, isTransparent: Boolean, isZoomToSelection: Boolean) {
        // Like zoomToEntities, but transparency is optional here too, and rIds is not
        // null-checked.
        if (bimView == null) {
            return
        }
        bimView!!.viewControl().highlightAssignedEntities(rIds)
        if (isTransparent) {
            bimView!!.viewControl().transparentAllComponents()
        }
        if (isZoomToSelection) {
            bimView!!.viewRoaming().locateSelectEntities()
        }
    }

    /**
     * Clears highlights only; hidden, transparent and coloured states stay.
     */
    fun unHightLight() {
        if (bimView == null) {
            return
        }
        bimView!!.viewControl().unhighlightAllEntities()
    }

    /**
     * Without a view the flag is not stored, so calls made before attaching are lost rather than
     * applied later.
     */
    fun controlAxisGird(isShowGird: Boolean) {
        if (bimView == null) return
        this.isShowGird = isShowGird
        updateAxisGird()
    }

    fun controlWireframeGird(isShowWireframe: Boolean) {
        if (bimView == null) return
        this.isShowWireframe = isShowWireframe
        updateWireframe()
    }

    fun controlLight(isShowLight: Boolean) {
        if (bimView == null) return
        this.isShowLight = isShowLight
        updateLight()
    }

    fun controlMaterial(isShowMaterial: Boolean) {
        if (bimView == null) return
        this.isShowMaterial = isShowMaterial
        updateMaterial()
    }

    /**
     * The private update helpers dereference bimView directly; their callers check it first.
     */
    private fun updateAxisGird() {
        if (isShowGird) {
            bimView!!.viewAssist().showAllAxisgrids()
        } else {
            bimView!!.viewAssist().hideAllAxisgrids()
        }
    }

    private fun updateWireframe() {
        bimView!!.viewSetting().isWireframeOpened(isShowWireframe)
    }

    private fun updateLight() {
        bimView!!.viewSetting().isLightShadowOpened(isShowLight)
    }

    private fun updateMaterial() {
        bimView!!.viewSetting().isRealModeOpened(isShowMaterial)
    }

    /**
     * Orthogonal mode is not kept in a field, so loadModelsWithModels does not reapply it.
     */
    fun controlOrhogonal(isOpen: Boolean) {
        if (bimView == null) {
            return
        }
        bimView!!.viewRoaming().isOrthogonalModeOpened(isOpen)
    }

    fun hideSelect() {
        if (bimView == null) {
            return
        }
        bimView!!.viewControl().hideSelectComponents()
    }

    fun hideUnselect() {
        if (bimView == null) {
            return
        }
        bimView!!.viewControl().hideUnselectComponents()
    }

    /**
     * Moves the camera back to the view's home position.
     */
    fun resetLocate() {
        if (bimView != null) {
            bimView!!.viewRoaming().revertHomePosition()
        }
    }

    /**
     * Full reset: clears highlights and colour batches from coverColor, shows every component and
     * removes transparency. An open cube section is then closed; the open state is read only when
     * the view exists.
     */
    fun resetModel() {
        if (bimView != null) {
            bimView!!.viewControl().unhighlightAllEntities()
            bimView!!.viewControl().clearAllBatchEntities()
            bimView!!.viewControl().showEachComponents()
            bimView!!.viewControl().untransparentAllComponents()
        }
        if (bimView != null && isCubeClipPlaneCreated) {
            destroyCubeClipPlane()
        }

    }

    /**
     * Lighter reset than resetModel: clears highlight and transparency but leaves colour batches,
     * hidden components and sections as they are.
     */
    fun resetPushPin() {
        if (bimView != null) {
            bimView!!.viewControl().unhighlightAllEntities()
            bimView!!.viewControl().untransparentAllComponents()
        }

    }

    /**
     * 显示指定的树节点
     *
     * @param rootnode
     * @param treeNode
     */
    fun controlTreeChanged(rootnode: BIMTreeNode?, treeNode: BIMTreeNode) {
        // Only treeNode's id is displayed; rootnode is not used.
        if (bimView != null) {
            bimView!!.viewControl().displayTreeNode(treeNode.getId())
        }
    }

    /**
     * 对构件进行染色
     *
     * @param colorId
     * @param alpha
     * @param uuids
     */
    fun coverColor(colorId: String, alpha: Int, uuids: List<String>) {
        // Creates a batch of entities keyed by colorId and then colours that batch. resetModel
        // clears these batches.
        if (bimView == null) return
        bimView!!.viewControl().createBatchEntities(colorId, uuids)
        bimView!!.viewControl().coloringBatchEntities(colorId, alpha)
    }

    /**
     * 根据Guild获取构件所有属性参数
     *
     * @param guid
     * @return
     */
    fun getElementParameter(guid: String): BIMDataQuery.EntityAttribute? {
        // Asks the data layer with the flag set to true; getBaseElementParameter asks the same
        // with false, and zoomToFloorEntities uses that variant to read m_floor.
        return if (bimData != null) {
            bimData!!.dataQuery().getEntityParameter(guid, true)
        } else null
    }

    fun getBaseElementParameter(guid: String): BIMDataQuery.EntityAttribute? {
        return if (bimData != null) {
            bimData!!.dataQuery().getEntityParameter(guid, false)
        } else null
    }

    /**
     * 通过模型列表获取模型绝对路径从而加载模型
     */
    fun loadModelsWithModels(projectId: String, models: List<VoModel>?) {
        // projectId is stored even when nothing ends up being loaded.
        this.projectId = projectId
        // With nothing to load or no data, the stored display flags are still reapplied if a view
        // exists.
        if (models == null || models.isEmpty() || bimData == null) {
            if (bimView == null) return
            updateAxisGird()
            updateWireframe()
            updateLight()
            return
        }
        val modelPaths = ArrayList<String>()
        val pathModels = LinkedHashMap<String, VoModel>()
        val voModels = ArrayList<VoModel>()
        for (model in models) {
            if (model == null) continue
            val modelKey = model.key
            val id = model.id
            val modelPath = model.modelPath
            // Models whose modelPath fails YZFileUtils.existFiles are skipped entirely: they are
            // not opened and not recorded.
            val fileisEnsure = YZFileUtils.existFiles(modelPath)
            if (!fileisEnsure) {
                continue
            }
            voModels.add(model)
            modelPaths.add(modelPath!!)
            // Keyed by path, so if two models share a path, the later one wins and both path
            // entries build their info from it.
            pathModels[modelPath] = model
            // The first model registered for an id or a key stays; later models with the same id
            // or key do not replace it.
            if (modelsMap[id] == null) {
                modelsMap[id!!] = model
            }
            if (modelsKeyMap[modelKey] == null) {
                modelsKeyMap[modelKey!!] = model
            }
        }
        // Builds one BIMModelInfo per path, with the model's name, its linkId as the id, and its
        // version, then opens all of them in one call.
        if (modelPaths.isNotEmpty()) {
            val modelInfos = ArrayList<BIMDataLoad.BIMModelInfo>()
            for (path in modelPaths) {
                val modelInfo = BIMDataLoad.BIMModelInfo()
                modelInfo.path = path
                modelInfo.name = pathModels[path]!!.name
                modelInfo.id = pathModels[path]!!.linkId
                modelInfo.version = pathModels[path]!!.version!!
                modelInfos.add(modelInfo)
            }
            bimData!!.dataLoad().openModelDatas(modelInfos)
            // Ids and keys are appended only after opening, with duplicates skipped. A non-empty
            // modelIds is what makes isInitialized true.
            for (model in voModels) {
                if (!modelkeys.contains(model.key)) {
                    modelkeys.add(model.key)
                }
                if (!modelIds.contains(model.id)) {
                    modelIds.add(model.id!!)
                }
            }
        }
        // Axis grid, wireframe and light flags are reapplied after opening; the material flag is
        // not part of this step.
        updateAxisGird()
        updateWireframe()
        updateLight()


    }


    /**
     * 关闭所有模型
     */
    fun closeAllModel() {

        // Empties the bookkeeping and then closes the models but keeps the view and data objects,
        // unlike destroy. bimData must be attached.
        modelIds.clear()
        modelkeys.clear()
        modelsMap.clear()
        modelsKeyMap.clear()
        allUuid.clear()
        bimData!!.dataLoad().closeAllModelDatas()
    }

    /**
     * 判断初始化是否完毕
     *
     * @return isInitialized
     */
    val isInitialized: Boolean
        get() = bimData != null && bimView != null && modelIds.isNotEmpty()

    /**
     * 加载视口状态
     *
     * @param posmes Base64编码的视口数据
     */
    fun loadViewState(posmes: String) {
        if (bimView == null) return
        // Expects Base64 text as produced by saveViewState; Base64.DEFAULT decoding accepts the
        // line breaks that encoding adds.
        val byteArray = Base64.decode(posmes, Base64.DEFAULT)
        bimView!!.loadViewState(byteArray)

        requestRender()
    }

    /**
     * Returns "" both when there is no view and when the view returns no bytes, so callers cannot
     * tell those cases apart.
     */
    fun saveViewState(vararg types: BIMView.ViewStateType): String {
        if (bimView == null) return ""
        val byteArray = bimView!!.saveViewState(*types)
        if (byteArray != null) {
            // Base64.DEFAULT inserts line breaks into longer output, which is why loadViewState
            // decodes with the same flag.
            return Base64.encodeToString(byteArray, Base64.DEFAULT)
        }
        return ""

    }

    /**
     * 当前视角图片截取
     */
    fun captureScreen(useMask: Boolean, callBack: BIMView.ScreenShotCallback) {
        // Writes the shot into the model capture cache directory and reports the result through
        // the callback; the view must be attached.
        bimView!!.screenShot(useMask, YZCommonConstants.getModelCaptureCacheDir(), callBack)
    }

    /*******************************切面相关*********************************/
    fun createCubeClipPlane() {
        if (bimView == null) return
        // Opens the cube section; isCubeClipPlaneCreated reports this opened state, and resetModel
        // closes it.
        bimView!!.viewSection().openCubeSection()
    }

    fun setCubeClipPlaneType(type: BIMViewSection.CubeSectionMode) {
        if (bimView == null) return
        bimView!!.viewSection().setCubeSectionMode(type)
    }

    fun destroyCubeClipPlane() {
        if (bimView == null) return
        bimView!!.viewSection().closeCubeSection()
    }

    /**
     * Reads the opened flag of the section state, which is separate from the shown flag that
     * isCubeClipPlaneShow reads. Needs an attached view.
     */
    val isCubeClipPlaneCreated: Boolean
        get() = bimView!!.viewSection().sectionState.cubeSectionOpened


    val isCubeClipPlaneShow: Boolean
        get() = bimView!!.viewSection().sectionState.cubeSectionShowed

    /**
     * Shows or hides an open cube section without closing it.
     */
    fun showCubeClipPlane(isShow: Boolean) {
        if (isShow) {
            bimView!!.viewSection().showCubeSection()
        } else {
            bimView!!.viewSection().hideCubeSection()
        }
    }

    /**
     * Same library call as destroyCubeClipPlane, but without the null check on the view.
     */
    fun closeCubeClipPlane() {
        bimView!!.viewSection().closeCubeSection()
    }

    /*******************************测量相关*********************************/
    fun startMeasureSet(type: BIMViewMeasure.MeasureType) {
        // Opens measuring only when it is not already open, so repeated calls just switch the
        // measure type.
        if (!bimView!!.viewMeasure().measureState.measureOpened) {
            bimView!!.viewMeasure().openMeasure()
        }
        bimView!!.viewMeasure().setMeasureType(type)
    }

    fun logoutMeasureSet() {
        bimView!!.viewMeasure().closeMeasure()
    }

    /**
     * 获取当前测量类型
     *
     * @return
     */
    fun getMeasureType(): BIMViewMeasure.MeasureType {
        // Reads the type from the view's measure state; the view must be attached.
        return bimView!!.viewMeasure().measureState.measureType
    }

    /**** 背景色设置  */
    fun setBackgroundColorPure(color: Int) {
        // The background type is set before its colour, so the pure colour takes effect; the
        // gradient setter follows the same order with two colours.
        bimView!!.viewSetting().setBackgroundType(BIMViewSetting.BackgroundType.Color)
        bimView!!.viewSetting().setBackgroundPureColor(color)
    }

    fun setBackgroundColorGradient(color1: Int, color2: Int) {
        bimView!!.viewSetting().setBackgroundType(BIMViewSetting.BackgroundType.Gradient)
        bimView!!.viewSetting().setBackgroundGradientColor(color1, color2)
    }

    /**
     * Releases the view first and then the data, and sets both to null so guarded methods become
     * no-ops and isInitialized is false. The shared instance lives on and needs attachDataAndView
     * again. Display flags and loadedModelsExceptContrast are not reset.
     */
    fun destroy() {
        if (bimView != null) {
            bimView!!.destroy()
            bimView = null
        }
        if (bimData != null) {
            bimData!!.destroy()
            bimData = null
        }
        modelIds.clear()
        modelkeys.clear()
        modelsMap.clear()
        modelsKeyMap.clear()
        allUuid.clear()
    }

    /**
     * Null or empty input gives "". Numeric text is used directly as a category code. Other text
     * is looked up in the language its script matches, and the app language is restored
     * afterwards. A code of 0, or none, returns the input unchanged; otherwise the library's name
     * for that code is returned. For example, "0" returns "0".
     */
    fun getCategoryName(type: String?): String? {
        if (TextUtils.isEmpty(type)) {
            return ""
        }
        var categoryType: Int? = null
        // A parse failure leaves categoryType null, which sends the text down the name lookup
        // path.
        try {
            categoryType = Integer.parseInt(type)
        } catch (e: NumberFormatException) {
        }

        if (categoryType == null) {
            if (RegexUtils.isChinese(type)) {
                BIMData.setLanguageType(BIMData.LanguageType.Language_Chinese)
            } else {
                BIMData.setLanguageType(BIMData.LanguageType.Language_English)
            }
            categoryType = BIMData.getCategoryType(type!!)
            initLanguage()
        }

        return if (categoryType == null || categoryType == 0) {
            type
        } else BIMData.getCategoryName(categoryType)

    }

    /**
     * Same rules as getCategoryName, applied to domain codes and names.
     */
    fun getDomainName(type: String?): String? {
        if (TextUtils.isEmpty(type)) {
            return ""
        }
        var domainType: Int? = null
        try {
            domainType = Integer.parseInt(type)
        } catch (e: NumberFormatException) {
        }

        if (domainType == null) {
            if (RegexUtils.isChinese(type)) {
                BIMData.setLanguageType(BIMData.LanguageType.Language_Chinese)
            } else {
                BIMData.setLanguageType(BIMData.LanguageType.Language_English)
            }
            domainType = BIMData.getDomainType(type)
            initLanguage()
        }
        return if (domainType == null || domainType == 0) {
            type
        } else BIMData.getDomainName(domainType)

    }

    /**
     * 个人相机代码
     */
    fun closePersonCamera() {
        if (bimView == null) return
        bimView!!.viewRoaming().closePersonRoaming()
    }

    fun openNavigateAssist() {
        if (bimView == null) return
        bimView!!.viewAssist().openNavigateAssist()
    }

    fun closeNavigateAssist() {
        if (bimView == null) return
        bimView!!.viewAssist().closeNavigateAssist()
    }

    fun openPersonCamera() {
        if (bimView == null) return
        // Opens person roaming with the library flag set to false.
        bimView!!.viewRoaming().openPersonRoaming(false)
    }

    /**
     * 个人相机碰撞检测
     */
    fun enableCollision(enable: Boolean) {
        if (bimView == null) return
        bimView!!.viewRoaming().isCollisionDetectOpened(enable)
    }

    /**
     * 打开重力检测
     */
    fun enableGravity(enable: Boolean) {
        if (bimView == null) return
        bimView!!.viewRoaming().isGravityFallOpened(enable)
    }

    /**
     * 打开第三视角
     */
    fun enableThirdPerson(enable: Boolean) {
        if (bimView == null) return
        bimView!!.viewRoaming().isThirdPersonOpened(enable)
    }

    /**
     * 获取个人相机当前状态是否打开
     */
    fun personalCameraIsOpen(): Boolean {
        // False when no view is attached; thirdPersonIsOpen and collisionPersonIsOpen have no such
        // guard and need the view.
        if (bimView == null) return false
        val viewRoaming = bimView!!.viewRoaming()
        return viewRoaming.getRoamingState().personRoamingOpened
    }

    /**
     * 获取重力视角当前状态
     */
    fun gravityPersonIsOpen(): Boolean {
        if (bimView == null) return false
        val viewRoaming = bimView!!.viewRoaming()
        return viewRoaming.getRoamingState().gravityFallOpened
    }

    /**
     * 获取第三视角状态
     */

    fun thirdPersonIsOpen(): Boolean {
        val viewRoaming = bimView!!.viewRoaming()
        return viewRoaming.getRoamingState().thirdPersonOpened
    }

    /**
     * 碰撞状态
     */
    fun collisionPersonIsOpen(): Boolean {
        val viewRoaming = bimView!!.viewRoaming()
        return viewRoaming.getRoamingState().collisionDetectOpened
    }

    fun placeLeftPanel(leftMargin: Int, rightMargin: Int, topMargin: Int) {
        if (bimView == null) return
        bimView!!.viewRoaming().placePersonLeftPanel(leftMargin, rightMargin, topMargin)
    }

    fun placeRightPanel(leftMargin: Int, rightMargin: Int, topMargin: Int) {
        if (bimView == null) return
        bimView!!.viewRoaming().placePersonRightPanel(leftMargin, rightMargin, topMargin)
    }

    /**
     * 是否锁定构件
     */
    fun lockEntity(isLock: Boolean) {
        if (bimView == null) return
        // Passes the lock straight to the roaming pick selection.
        bimView!!.viewRoaming().lockPickSelection(isLock)
    }

    /**
     * bimdata 新的查询语句精确查询
     *
     * @param key
     * @param type
     * @return
     */
    fun accurateComponentSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): List<String>? {
        // Null means no data is attached; otherwise the library's exact component search result
        // for the given key types.
        return if (bimData == null) null else bimData!!.dataQuery().accurateComponentSearch(key, *type)
    }

    /**
     * 模型树精确查询
     *
     * @param key:查询动词
     * @return
     */
    fun accurateModelGroupSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): List<String>? {
        // Despite its name, this runs the library's exact relation search.
        return if (bimData == null) null else bimData!!.dataQuery().accurateRelationSearch(key, *type)
    }

    /**
     * bimData新的查询语句模糊查询
     *
     * @param key
     * @param type
     * @return
     */
    fun obscureComponentSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): List<String>? {
        return if (bimData == null) null else bimData!!.dataQuery().obscureComponentSearch(key, *type)
    }

    /**
     * 模型树模糊查询
     *
     * @param key
     * @param type
     * @return
     */
    fun obscureRelationSearch(key: String, vararg type: BIMDataQuery.SearchKeyType): List<String>? {
        // Fuzzy counterpart of accurateModelGroupSearch, with the same null rule.
        return if (bimData == null) null else bimData!!.dataQuery().obscureRelationSearch(key, *type)
    }

    /**
     * 打开MiniMap辅助
     */
    fun openMiniMapAssist() {
        if (bimView == null) return
        bimView!!.viewAssist().openMinimapAssist()
    }
    fun getLoadProgress() : Float{
       // Progress comes straight from the data layer, which must be attached.
       return bimData!!.dataLoad().loadingProgress
    }

    /**
     * 获取MiniMap是否打开
     *
     */
    fun miniMapAssistIsOpen(): Boolean {
        // Reports the view's real minimap state, whereas miniMapAssistIsOpenEnable returns only
        // the flag stored by enableMiniMap.
        val assist = bimView!!.viewAssist()
        return assist.getAssistState().minimapOpened
    }

    /**
     * 获取MiniMap是否打开地图是否能打开
     *
     */
    fun miniMapAssistIsOpenEnable(): Boolean {
        return isShowMiniMap
    }

    /**
     * 设置位置,大小
     *
     */
    fun placeMiniMapAssist(width: Int, right: Int, bottom: Int, direct: Int) {
        if (bimView == null) return
        bimView!!.viewAssist().placeMinimapAssist(width, right, bottom, direct)
    }

    /**
     * 关闭MiniMao辅助
     */
    fun closeMiniMapAssist() {
        if (bimView == null) return
        bimView!!.viewAssist().closeMinimapAssist()
    }

    fun setPersonRoamingSpeed(speed: Int) {
        if (bimView == null) return
        bimView!!.viewRoaming().setPersonMoveSpeed(speed.toFloat())
    }

    fun locationFloor(modelName: String, floorName: String) {
        if (bimView == null) return
        bimView!!.viewRoaming().locateFloor(modelName, floorName)
    }

    fun closePushPin() {
        if (bimView == null) return
        bimView!!.viewPushpin().closePushpin()
    }

    fun placeNavigateAssist(right: Int, width: Int, direct: Int) {
        if (bimView == null) return
        bimView!!.viewAssist().placeNavigateAssist(right, width, direct)
    }

    /**
     * 通过轴网坐标高亮构件
     *
     * @param axis1
     * @param axis2
     * @param axis3
     * @param axis4
     * @param uuid 所在构件号
     * @param flag
     */
    fun hightLightComponentByAxis(axis1: String, axis2: String, axis3: String, axis4: String, uuid: String, flag: String) {
        if (bimView == null) return
        // All four axis values, the entity uuid and the flag pass unchanged to the view's quality
        // module.
        bimView!!.viewQuality().hightLightComponentByAxis(axis1, axis2, axis3, axis4, uuid, flag)
    }

    fun enableMiniMap(isShowMiniMap: Boolean) {
        this.isShowMiniMap = isShowMiniMap
    }

    /**
     * 重置质量相关构件
     */
    fun resetQualityComponent() {
        if (bimView == null) return
        bimView!!.viewQuality().resetQualityComponent()
    }

    /**
     * 构建对比表
     *
     * @param model
     * @param path
     * @param addEntity
     * @param deleteEntity
     * @param propertyEntity
     * @param postionChange
     */
    fun creatComparison(model: VoModel, path: String, addEntity: List<String>, deleteEntity: List<String>, propertyEntity: List<String>, postionChange: List<String>) {
        // Records the model the same way loadModelsWithModels does, with the maps filled only if
        // the file exists, then builds the comparison from the given path and the four entity
        // lists. Nothing is recorded when no view is attached.
        if (bimView != null) {
            //先记录模型再创建构件对比
            val modelKey = model.key
            val id = model.id
            val fileisEnsure = YZFileUtils.existFiles(model.modelPath)
            if (fileisEnsure) {
                if (modelsMap[id] == null) {
                    modelsMap[id!!] = model
                }
                if (modelsKeyMap[modelKey] == null) {
                    modelsKeyMap[modelKey!!] = model
                }
            }
            // Unlike the map entries, the key and id lists are updated even when the model file is
            // missing, which makes isInitialized true.
            if (!modelkeys.contains(modelKey)) {
                modelkeys.add(modelKey)
            }
            if (!modelIds.contains(id)) {
                modelIds.add(id!!)
            }
            bimView!!.comparison().createComparison(path, addEntity, deleteEntity, propertyEntity, postionChange)
        }

    }

    /**
     * 定位到对比构件
     *
     * @param uuid
     */
    fun locateComparison(uuid: String) {
        if (bimView == null) return
        bimView!!.comparison().locateComparedComponent(uuid)
    }

    /***
     * 解除高亮 构件显示 定位
     */
    fun clearComparison() {
        if (bimView == null) return
        bimView!!.comparison().clearComparison()
    }

    fun setLoadedModelExceptContrast(voModel: List<VoModel>) {
        // Stores the reference as given; neither closeAllModel nor destroy clears it.
        this.loadedModelsExceptContrast = voModel
    }

    fun getLoadedModelExceptContrast(): List<VoModel>? {
        return loadedModelsExceptContrast
    }

    fun addPushPin(pushPinModel: PushPinModel, context: Context) {
        if (bimView == null) return

        val uuid = pushPinModel.uuid
        // Pins need a target entity; a null or empty uuid adds nothing.
        if (uuid == null || uuid.isEmpty()) {
            return
        }
        // Decodes the drawable resource, converts it to PNG bytes, and registers it under the
        // pushpin id before createPushpin refers to the image by that same id.
        val bitmap = BitmapFactory.decodeResource(context.resources, pushPinModel.res, null)
        val byte = YzBitmapUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG)
        bimView?.viewPushpin()?.addImage(pushPinModel.id, byte)
        // The pushpin is sized to the bitmap's pixel width and height, and its label text is drawn
        // in the common white colour.
        val info = BIMViewPushpin.PushpinInfo.build().size(bitmap.width.toFloat(), bitmap.height.toFloat()).img(pushPinModel.id).text(pushPinModel.text, context.resources.getColor(R.color.common_white), 0.5f, 0.5f)
        bimView?.viewPushpin()?.createPushpin(pushPinModel.id, uuid, info)    //创建二维标记
    }

    fun setPickCallBack(callBack: BIMViewPushpin.PushpinCallback) {
        if (bimView == null) return
        // Registers the callback for pushpin picks on the view.
        bimView!!.viewPushpin().setPushpinCallback(callBack)
    }

    fun requestRender() {
    }

    /**
     * modelkeys and modelIds keep load order without duplicates; the two maps hold the first
     * VoModel seen for each id or key.
     */
    private val modelkeys = ArrayList<String>()//模型保存的同时保存该模型的id用于过滤
    private val modelsKeyMap = HashMap<String, VoModel>() //防止model重复加载模型
    private val modelIds = ArrayList<String>()//模型保存的同时保存该模型的id用于过滤
    private val modelsMap = HashMap<String, VoModel>() //防止model重复加载模型
    private val allUuid = ArrayList<String>() //模型可能存在点击后所以需要对每次点击的uuid记录
    private var loadedModelsExceptContrast: List<VoModel>? = ArrayList() //用户退出加载的构建对比模型，构建对比使用
    private val pushPinRed = 0xd21e06
    private val pushPinBlue = 0x1196db

    companion object {
        private val KEY_MODEL_BASE = "基础属性"
        private val KEY_MODEL_FLOOR = "楼层"
        private val KEY_MODEL_ENTITY_NAME = "名称"
        private val KEY_MODEL_CATEGORY = "分类"

        /**
         * Readable from outside the class, but the private setters mean only code in the companion
         * can change them.
         */
        var KEY_MODEL_GROUP = "模型组"
            private set
        var KEY_MODEL_GROUP_EN = "ModelGroup"
            private set
        var KEY_MODEL_UNIT = "部件"
            private set
        var KEY_MODEL_UNIT_EN = "Assembly"
            private set

        /**
         * Returns the single instance held by Holder, created once on first access through JVM
         * class initialization.
         */
        fun getInstance(): BIMModelControl {
            return net.pelsator.module.baseService.bimlink.control.BIMModelControl.Holder.instance
        }
    }

    private object Holder {
        val instance = BIMModelControl()
    }
}
