/*
 * Presenter for a BIM model viewer screen. It picks a loader that matches the kind of model
 * operation, runs that loader's steps off the main thread, and saves the current models' view
 * state. It also fetches push-pin markers from the topic, form, monitor-chart, camera and hotwork
 * modules. bindView keeps the view as the load callback, and initOperation gives that callback to
 * the new loader, so bindView should run first. checkModels and loadModels report an error until
 * initOperation has run. Each pin fetch turns JSON into records and each model entity into one
 * PushPinModel for view.renderPushPin. The monitor fetch also fills the category fields that
 * getMonitorSheetDataList returns.
 */
package net.pelsator.module.model.presenter

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import net.sollavia.layer.BIMView
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.lib.router.provider.IPushPinFormProvider
import net.pelsator.lib.router.provider.IPushpinHotworkProvider
import net.pelsator.lib.router.provider.IPushPinMonitorCharProvider
import net.pelsator.lib.router.provider.IPushPinMonitorProvider
import net.pelsator.lib.router.provider.IPushPinTopicProvider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.model.PushPinModel
import net.pelsator.module.baseService.entity.model.PushPinTypeEnum
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.entity.topic.NetTopic
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.core.process.loader.BaseModelLoader
import net.pelsator.module.model.core.process.loader.IModelLoader
import net.pelsator.module.model.core.process.loader.ModelAreaLocationLoader
import net.pelsator.module.model.core.process.loader.ModelCompareLoader
import net.pelsator.module.model.core.process.loader.ModelLoader
import net.pelsator.module.model.core.process.loader.ModelLocationLoader
import net.pelsator.module.model.core.process.loader.ModelStatusLoader
import net.pelsator.module.model.core.process.operation.IModelOperation
import net.pelsator.module.model.core.process.operation.ModelCompareOpreation
import net.pelsator.module.model.core.process.operation.ModelConvertEntitiesOpreation
import net.pelsator.module.model.core.process.operation.ModelZoomAreaOperation
import net.pelsator.module.model.core.process.operation.ModelZoomEntitiesOpreation
import net.pelsator.module.model.core.process.operation.ModelZoomViewPortOpreation
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.model.event.ModelChangeEvent

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 功   能: 模型视图 Presenter
 */
class ModelViewPresenter(context: Context) : BaseModelPresenter<IModelContract.IModelView>(context, ModelConstant.MODEL_VIEW_DONWLOAD), IModelContract.IModelViewPresenter {

    /**
     * Handle of the progress ticker started in startProgress; endProgress unsubscribes through it.
     */
    private var subscribe: Subscription? = null
    /**
     * Set only by initOperation, together with loader; checkModels reads its models.
     */
    private var operation: IModelOperation? = null
    private var loader: BaseModelLoader? = null
    /**
     * Non-null only when the bound view also implements LoadCallback; each loader made by
     * initOperation receives this value as it is at that moment.
     */
    private var loadCallback: IModelLoader.LoadCallback? = null
    /**
     * Router paths whose create-permission functions requestAuth collects.
     */
    private val MODEL_CREATE_AUTH = arrayOf("/topic/function", "/contactsheet/function", "/inspect/function")
    var mLargeCategoryList: MutableList<String> = arrayListOf<String>()
    var mSmallCategoryList: MutableList<String> = arrayListOf<String>()
    /**
     * Filled by getModelMonitor, mapping each big category to its small categories, with the "all"
     * entry first.
     */
    val linkedHashMap: LinkedHashMap<String, Set<String>> = LinkedHashMap()

    /**
     * Resolved once when the presenter is built; the cast throws if the route gives null or a
     * different type.
     */
    private val projectFuncRepository = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider

    override fun bindView(view: IModelContract.IModelView?) {
        super.bindView(view)
        if (view is IModelLoader.LoadCallback) {
            loadCallback = view
        }
    }

    /**
     * Routes that resolve to null are skipped, so the zip covers only the modules present; with
     * none at all, the view gets false at once.
     */
    override fun requestAuth() {
        val authList = ArrayList<Observable<List<IAuthFunction>>>()
        MODEL_CREATE_AUTH.forEach {
            val provide = ARouter.getInstance().build(it).navigation()
            provide?. let {
                authList.add((it as IFunctionProvider).getModuleAuthFunction(AuthEnum.AUTH_CREATE.value))
            }
        }
        if (authList.isEmpty()) {
            view.renderAuth(false, emptyList())
            return
        }
        // Zip waits for one list from every source and concatenates them in route order. For
        // example, topic giving [a] and inspect giving [b, c] yields [a, b, c] and
        // renderAuth(true, [a, b, c]).
        subscribe(Observable.zip(authList, {
            val authFunctions = ArrayList<IAuthFunction>()
            it?. forEach {
                it?. let {
                    authFunctions.addAll(it as List<IAuthFunction>)
                }
            }
            return@zip authFunctions
        }), {
            // A zip result with no functions counts as having no create permission.
            if (it.isEmpty()) view.renderAuth(false, emptyList())
            else view.renderAuth(true, it)
        }, {
            it.printStackTrace()
        })
    }

    override fun startProgress() {
        // First tick after 600 ms, then one every 10 ms, so scheduleProgress runs about 100 times
        // a second until endProgress.
        subscribe = subscribe(Observable.interval(600, 10, TimeUnit.MILLISECONDS), {
            view.scheduleProgress()
        }, {
            it.printStackTrace()
        })
    }

    /**
     * The handle stays in the field after it is unsubscribed.
     */
    override fun endProgress() {
        subscribe?. let {
            subscribe?. unsubscribe()
        }
    }

    /**
     * The when tests the operation's runtime type in order. Both entity operations share the
     * location loader, which also takes the view's context, and any unmatched operation falls back
     * to the plain ModelLoader with modelManager.
     */
    override fun initOperation(operation: IModelOperation) {
        this.operation = operation
        loader = when (operation) {
        // 实体定位操作
            is ModelZoomEntitiesOpreation,
            is ModelConvertEntitiesOpreation -> {
                ModelLocationLoader(view.context(), operation)
            }
        // 构件状态操作
            is ModelZoomViewPortOpreation -> {
                ModelStatusLoader(operation)
            }
        // 区域定位操作
            is ModelZoomAreaOperation -> {
                ModelAreaLocationLoader(operation)
            }
        // 模型对比操作
            is ModelCompareOpreation -> {
                ModelCompareLoader(operation)
            }
            else -> {
                ModelLoader(operation, modelManager)
            }
        }
        // The callback is null here if bindView has not run or the view is not a LoadCallback.
        loader?.setCallback(loadCallback)
    }

    /**
     * The non-null assertion below relies on the null check of operation in the same condition.
     */
    override fun checkModels() {
        // 检查加载器和操作是否已初始化
        if (loader == null || operation == null) view.showError(view.context().getString(R.string.model_have_no_zoom_model))
        else checkModels(true, operation!!.models)
    }

    /**
     * Writes nothing, not even the picture path, when the viewer has no model ids. Otherwise it
     * stores the ids with the default view state, plus a last-model record holding the ids, the
     * path and an empty model list.
     */
    override fun saveModels(path: String) {
        // 保存旧模型
        val oldModels = BIMModelControl.getInstance().getModelIds()
        if (oldModels != null && oldModels.isNotEmpty()) {
            // 保存旧模型 VoViewport
            val viewState = BIMModelControl.getInstance().saveViewState(BIMView.ViewStateType.Default)
            modelManager.saveModelsViewPort(VoViewPort(oldModels, viewState))
            // 保存旧[上一个]模型配置
            modelManager.saveLastModels(VoLastModel(oldModels.toMutableList(), picture = path, voModels = listOf()))
        }
    }

    override fun loadModels() {
        // 检查加载器是否已初始化
        if (loader == null) view.showError(view.context().getString(R.string.model_have_no_zoom_model))
        else {
            // 开始事务, 进行加载
            view.showProgressDialog()
            // Waits 500 ms, then runs preLoad, load and afterLoad in that order on a new thread.
            // If one step throws, the later steps, loadSuccess and the ModelChangeEvent are all
            // skipped, the progress is ended and the view shows the error.
            Observable.just(null).delay(500, TimeUnit.MILLISECONDS).doOnNext {
                // Runs on the new thread, after the 500 ms delay, with the view's context.
                loader?. preLoad(view.context())
            }.doOnNext {
                loader?. load()
            }.doOnNext {
                loader?. afterLoad()
            }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Any?>() {
                // Runs on the main thread after onNext, so the change event is posted only after
                // loadSuccess had its chance to run.
                override fun onCompleted() {
                    EventBus.getDefault().post(ModelChangeEvent())
                }
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    endProgress()
                    // The view is gone when the viewer was left before the load ended.
                    view?.hideProgress()
                    view?.showError(e.message ?: e.toString())
                }
                override fun onNext(t: Any?) {
                    // If the viewer reports null model ids, loadSuccess is skipped, but
                    // onCompleted still posts the change event.
                    BIMModelControl.getInstance().getModelIds()?. apply {
                        loader?. loadSuccess()
                    }
                }
            })
        }
    }

    /**
     * Sends the screen filter as JSON. A topic with three entities yields three pins that share
     * its id, each carrying that entity's uuids, the topic's delay and finishedAt. Topics with a
     * null or empty entity list yield none.
     */
    fun getModelTopic(modelIds: List<String>, category: String, screenData: VoTopicScreenData) {
        val topicProvider = ARouter.getInstance().build("/topic/pushpin/repository").navigation() as IPushPinTopicProvider
        subscribe(topicProvider.getModelTopic(modelIds, category, JsonSerializer.getInstance().serialize(screenData)), {
            val topicList = JsonSerializer.getInstance().fromJsonList(it, NetTopic::class.java)
            val pushPinModelList = mutableListOf<PushPinModel>()

            // The two filters drop topics whose entity list is null or empty before pins are
            // built.
            topicList.filter { it.entity != null }.filter { it.entity?.isNotEmpty() as Boolean }.forEach { topic ->
                topic.entity?.forEach {
                    pushPinModelList.add(PushPinModel(topic.id!!, it?.uuids, PushPinTypeEnum.TOPIC, topic.delay, topic.finishedAt))
                }
            }
            view.renderPushPin(pushPinModelList)
        }, {
            view.showError(it.message ?: it.toString())
        })
    }

    /**
     * Turns each non-null topic function into an unselected item, using its key both as the id and
     * as the last argument.
     */
    fun getTopicScreenData(): List<BaseSelectItem> {
        val topicSelectList = arrayListOf<BaseSelectItem>()
        // 从当前项目信息提供者获取topic模块的特性列表
        val authEntities = projectFuncRepository.getModuleAuthFunctions("topic")
        if (authEntities.isNotEmpty()) {
            for (i in 0 until authEntities.size) {
                if (authEntities[i] != null) {
                    topicSelectList.add(BaseSelectItem(authEntities[i].getKey(), authEntities[i].getName(),
                            false, authEntities[i].getCategory(), authEntities[i].getKey()))
                }
            }
        }
        return topicSelectList
    }

    /**
     * Unlike getModelTopic, the provider takes the type first and the model ids last.
     */
    fun getModelSheet(modelIds: List<String>, category: String, screenData: VoSheetsScreen, type: String) {
        val sheetProvider = ARouter.getInstance().build("/form/pushpin/repository").navigation() as IPushPinFormProvider
        subscribe(sheetProvider.getModelSheet(type, JsonSerializer.getInstance().serialize(screenData), category, modelIds), {
            val sheetList = JsonSerializer.getInstance().fromJsonList(it, NetSheet::class.java)
            val pushPinModelList = mutableListOf<PushPinModel>()
            sheetList.filter { it.entity != null }.filter { it.entity?.isNotEmpty() as Boolean }.forEach { sheet ->
                sheet.entity?.forEach {
                    // The pin's delay is derived from the sheet deadline, and its status is the
                    // sheet status as a string.
                    pushPinModelList.add(PushPinModel(sheet.id!!, it?.uuids, PushPinTypeEnum.FORM, YZDateUtils.getDelayDays(sheet.deadline), sheet.status.toString()))
                }
            }
            view.renderPushPin(pushPinModelList)
        }, {
            view.showError(it.message ?: it.toString())
        })
    }

    /**
     * Pins carry the chart record's id, delay 0, its big category and its name.
     */
    fun getModelMonitor(models: List<String>, bigCategory: String, smallCategory: String) {
        val monitorCharProvider = ARouter.getInstance().build("/monitorchart/pushpin/repository").navigation() as IPushPinMonitorCharProvider
        subscribe(monitorCharProvider.getModelMonitor(models, bigCategory, smallCategory), {
            val monitor = JsonSerializer.getInstance().fromJsonList(it, VoMonitorChar::class.java)
            val pushPinMonitorList = mutableListOf<PushPinModel>()
            monitor.filter { it.entity != null }.filter { it.entity?.isNotEmpty() as Boolean }.forEach { monitorChar ->
                monitorChar.entity?.forEach {
                    pushPinMonitorList.add(PushPinModel(monitorChar._id!!, it.uuids, PushPinTypeEnum.MONITOR, 0, monitorChar.bigCategory, monitorChar.name))
                }
            }

            // For example, records (A, x), (A, y) and (B, z) give mLargeCategoryList [A, B] and
            // the map {all: {all}, A: {x, y}, B: {z}}.
            val bigCategoryMutableList = mutableListOf<String>()
            val smallCategoryMutableList = mutableListOf<String>()
            // The assertion throws on a record with a null big category.
            monitor.forEach {
                // 添加大类
                bigCategoryMutableList.add(it.bigCategory!!)
            }
            // 去重
            this.mLargeCategoryList = removeListDuplicate(bigCategoryMutableList)
            this.mSmallCategoryList = removeListDuplicate(smallCategoryMutableList)
            // The map is cleared on each call and the "all" key goes in first, so it stays first in
            // iteration order.
            linkedHashMap.clear()
            linkedHashMap.put(view.context().getString(R.string.base_all), mutableSetOf(view.context().getString(R.string.base_all)))
            //保存小类别
            mLargeCategoryList.forEach { largeCategory ->
                val smallCategorySet = mutableSetOf<String>()
                // The put sits inside the inner loop, so the same set is stored again for each
                // record. The net result is one entry per big category holding the small
                // categories of its records.
                monitor.forEach {
                    if (it.bigCategory == largeCategory) {
                        smallCategorySet.add(it.smallCategory!!)
                    }
                    linkedHashMap.put(largeCategory, smallCategorySet)
                }
            }
            view.renderPushPin(pushPinMonitorList)
        }, {
            view.showError(it.message ?: it.toString())
        })
    }

    /**
     * Returns the live map, not a copy; the next getModelMonitor call clears and refills it.
     */
    fun getMonitorSheetDataList(): LinkedHashMap<String, Set<String>>{
        return linkedHashMap
    }

    /**
     * 去除列表重复的元素
     */
    fun removeListDuplicate(list: MutableList<String>) : MutableList<String>{
        // mutableSetOf keeps insertion order, so duplicates are dropped but first-seen order
        // stays. For example, [B, A, B] becomes [B, A]. The argument itself is changed and
        // returned.
        val set = mutableSetOf<String>()
        set.addAll(list as Collection<String>)
        list.clear()
        list.addAll(set)
        return list
    }

    /**
     * Same mapping as getTopicScreenData, for the camera module's functions.
     */
    fun getCameraScreenData(): List<BaseSelectItem> {
        val cameraSelectList = arrayListOf<BaseSelectItem>()
        // 从当前项目信息提供者获取camera模块的特性列表
        val cameraAuthEntities = projectFuncRepository.getModuleAuthFunctions("camera")
        if (cameraAuthEntities.isNotEmpty()) {
            for (i in 0 until cameraAuthEntities.size) {
                if (cameraAuthEntities[i] != null) {
                    cameraSelectList.add(BaseSelectItem(cameraAuthEntities[i].getKey(), cameraAuthEntities[i].getName(),
                            false, cameraAuthEntities[i].getCategory(), cameraAuthEntities[i].getKey()))
                }
            }
        }

        return cameraSelectList
    }

    /**
     * Same mapping as getTopicScreenData, for the monitor module's functions.
     */
    fun getMonitorScreenData(): List<BaseSelectItem> {
        val monitorSelectList = arrayListOf<BaseSelectItem>()
        // 从当前项目信息提供者获取monitor模块的特性列表
        val monitorAuthEntities = projectFuncRepository.getModuleAuthFunctions("monitor")
        if (monitorAuthEntities.isNotEmpty()) {
            for (i in 0 until monitorAuthEntities.size) {
                if (monitorAuthEntities[i] != null) {
                    monitorSelectList.add(BaseSelectItem(monitorAuthEntities[i].getKey(), monitorAuthEntities[i].getName(),
                            false, monitorAuthEntities[i].getCategory(), monitorAuthEntities[i].getKey()))
                }
            }
        }

        return monitorSelectList
    }

    /**
     * Same mapping as getTopicScreenData, for the form module's functions.
     */
    fun getFormScreenData(): List<BaseSelectItem> {
        val formSelectList = arrayListOf<BaseSelectItem>()
        // 从当前项目信息提供者获取form模块的特性列表
        val formAuthEntities = projectFuncRepository.getModuleAuthFunctions("form")

        if (formAuthEntities.isNotEmpty()) {
            for (i in 0 until formAuthEntities.size) {
                if (formAuthEntities[i] != null) {
                    formSelectList.add(BaseSelectItem(formAuthEntities[i].getKey(), formAuthEntities[i].getName(),
                            false, formAuthEntities[i].getCategory(), formAuthEntities[i].getKey()))
                }
            }
        }

        return formSelectList
    }

    /**
     * Same mapping as getTopicScreenData, for the hotwork module's functions.
     */
    fun getHotworkScreenData(): List<BaseSelectItem> {
        val hotworkSelectList = arrayListOf<BaseSelectItem>()
        // 从当前项目信息提供者获取hotwork模块的特性列表
        val hotworkAuthEntities = projectFuncRepository.getModuleAuthFunctions("hotwork")
        if (hotworkAuthEntities.isNotEmpty()) {
            for (i in 0 until hotworkAuthEntities.size) {
                if (hotworkAuthEntities[i] != null) {
                    hotworkSelectList.add(BaseSelectItem(hotworkAuthEntities[i].getKey(), hotworkAuthEntities[i].getName(),
                            false, hotworkAuthEntities[i].getCategory(), hotworkAuthEntities[i].getKey()))
                }
            }
        }
        return hotworkSelectList
    }

    /**
     * Camera pins come from the monitor pin route, with delay 0 and an empty status.
     */
    fun getModelCamera(modelIds: List<String>, category: String) {
        val monitorProvider = ARouter.getInstance().build("/monitor/pushpin/repository").navigation() as IPushPinMonitorProvider
        subscribe(monitorProvider.getModelMonitor(modelIds, category), {
            val monitorList = JsonSerializer.getInstance().fromJsonList(it, VoMonitor::class.java)
            val pushPinModelList = mutableListOf<PushPinModel>()
            // Camera records keep their list in entities, not entity; records with none yield no
            // pins.
            monitorList.filter { it.entities != null }.filter { it.entities?.isNotEmpty() as Boolean }.forEach { monitor ->
                monitor.entities?. forEach {
                    pushPinModelList.add(PushPinModel(monitor.id!!, it?.uuids, PushPinTypeEnum.CAMERA, 0, ""))
                }
            }
            view.renderPushPin(pushPinModelList)
        }, {
            view.showError(it.message ?: it.toString())
        })
    }

    fun getModelHotwork(modelIds: List<String>, category: String) {
        val hotworkRepositoryProvide = ARouter.getInstance().build("/hotwork/pushpin/repository").navigation() as IPushpinHotworkProvider
        // The screen data it sends is the serialized empty string.
        subscribe(hotworkRepositoryProvide.getModelHotwork(modelIds, category, JsonSerializer.getInstance().serialize("")), {
            val hotworkList = JsonSerializer.getInstance().fromJsonList(it, NetHotwork::class.java)
            val pushPinModelList = mutableListOf<PushPinModel>()
            hotworkList.filter { it.entity != null }.filter { it.entity?.isNotEmpty() as Boolean }.forEach { hotwork ->
                hotwork.entity?. forEach {
                    // The status stays null in the pin when the hotwork record has no status.
                    pushPinModelList.add(PushPinModel(hotwork._id!!, it.uuids, PushPinTypeEnum.HOTWORK, hotwork.delay, hotwork.status?.toString()))
                }
            }

            view.renderPushPin(pushPinModelList)
        }, {
            view.showError(it.message ?: it.toString())
        })
    }

    /**
     * The items are concatenated as topic, camera, monitor, form, then hotwork. Camera items come
     * before monitor ones even though monitor data is fetched first.
     */
    fun getPushPinTypeData(): List<BaseSelectItem> {
        val pushPinSelectList = mutableListOf<BaseSelectItem>()
        val topicList = getTopicScreenData()
        val monitorList = getMonitorScreenData()
        val cameraList = getCameraScreenData()
        val formList = getFormScreenData()
        val hotworkList = getHotworkScreenData()

        for (item in topicList) {
            pushPinSelectList.add(item)
        }

        for (item in cameraList) {
            pushPinSelectList.add(item)
        }

        for (item in monitorList) {
            pushPinSelectList.add(item)
        }

        for (item in formList) {
            pushPinSelectList.add(item)
        }

        for (item in hotworkList) {
            pushPinSelectList.add(item)
        }

        return pushPinSelectList
    }
}
