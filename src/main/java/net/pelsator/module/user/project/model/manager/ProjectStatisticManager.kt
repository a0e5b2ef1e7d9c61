/*
 * Builds chart and count data for the project statistics screen from providers located through
 * ARouter routes. The public Observable methods fetch JSON strings and parse them with
 * JsonSerializer. Where one request per module is needed, they zip those requests into a merged
 * bar chart or a summed delay count. The internal set*Data methods take already parsed NetStat
 * objects instead. They write totals, pie colors and delay counts into a caller-supplied
 * VoStatData and VoStatDelay, and return the chart slices or bars. The screen-data methods turn a
 * module list into category items, which the inspect and topic fan-out methods iterate over.
 */
package net.pelsator.module.user.project.model.manager

import android.content.Context
import android.text.TextUtils
import android.util.Pair

import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Range
import com.google.gson.internal.LinkedTreeMap

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IFormProvider
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.lib.router.provider.IProjectProvider
import net.pelsator.lib.router.provider.IStatshowDataProvider
import net.pelsator.lib.router.provider.ITopicProvider
import net.pelsator.module.baseService.entity.statshow.NetStatInspect
import net.pelsator.module.baseService.entity.statshow.NetStatPlan
import net.pelsator.module.baseService.entity.statshow.NetStatStatus
import net.pelsator.module.baseService.entity.statshow.NetStatTask
import net.pelsator.module.baseService.entity.statshow.NetStatTopic
import net.pelsator.module.baseService.entity.statshow.StatshowSituationEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.statistic.VoStatData
import net.pelsator.module.user.project.model.entity.statistic.VoStatDelay
import net.pelsator.module.user.project.model.entity.statistic.VoStatInspect
import net.pelsator.module.user.project.model.entity.statistic.VoStatInspectCategoryItem
import net.pelsator.module.user.project.model.entity.statistic.VoStatProgress
import net.pelsator.module.user.project.model.entity.statistic.VoStatTask
import net.pelsator.module.user.project.model.entity.statistic.VoStatTopic
import net.pelsator.module.user.project.model.entity.statistic.VoStatTopicCategoryItem

import rx.Observable

class ProjectStatisticManager {
    /**
     * The topic, inspect and task repositories share one interface but are resolved from separate
     * routes. topicRepository is also called synchronously by setTopicData to look up topic types.
     */
    private val topicRepository: IStatshowDataProvider
    private val inspectRepository: IStatshowDataProvider
    private val taskRepository: IStatshowDataProvider
    private val projectFuncRepository: IProjectFunctionProvider?
    private val projectProvider: IProjectProvider
    private val formProvider: IFormProvider
    /**
     * Supplies the belongtoId that setTopicData passes to getTopicTypeByProjectId.
     */
    private val appBaseCache: AppBaseCache
    private var topicProvider: ITopicProvider

    /**
     * Every provider is cast to a non-null type, including the nullable projectFuncRepository, so
     * construction throws if any route's navigation returns null; all routes must be registered
     * before a manager is created.
     */
    init {

        topicRepository = ARouter.getInstance().build("/topic/statshow/repository").navigation() as IStatshowDataProvider
        inspectRepository = ARouter.getInstance().build("/inspect/statshow/repository").navigation() as IStatshowDataProvider;
        taskRepository = ARouter.getInstance().build("/task/statshow/repository").navigation() as IStatshowDataProvider;
        projectFuncRepository = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider
        projectProvider = ARouter.getInstance().build("/project/provider").navigation() as IProjectProvider
        formProvider = ARouter.getInstance().build("/form/provider").navigation() as IFormProvider
        appBaseCache = AppBaseCache.getInstance()
        topicProvider = ARouter.getInstance().build("/topic/provider").navigation() as ITopicProvider

    }

    /**
     * Maps the "topic" modules to category items for the filter UI, keeping each module's category
     * and showName and skipping null entries. Output order follows the module list.
     */
    fun getTopicScreenData(): Observable<List<VoStatTopicCategoryItem>> {
        val topicCategorys = ArrayList<VoStatTopicCategoryItem>()
        val allModulesList = getModules("topic")
        return allModulesList.map { list ->
            list.indices.filter { list[it] != null }.forEach {
                val item = VoStatTopicCategoryItem(list[it].category, list[it].showName,false)
                // Selection is tested on the original index, before nulls are filtered out, so
                // only the module at position 0 starts selected; if that entry is null, no item
                // starts selected.
                if (it == 0) {
                    item.isSelected = true
                }
                topicCategorys.add(item)
            }
            topicCategorys
        }
    }

    /**
     * Same mapping as getTopicScreenData, applied to the "inspect" modules; getInspectData and
     * getInspectChart wait on these items.
     */
    fun getInspectScreenData(): Observable<List<VoStatInspectCategoryItem>> {
        val topicCategorys = ArrayList<VoStatInspectCategoryItem>()
        val allModulesList = getModules("inspect")
        return allModulesList.map { list ->
            list.indices.filter { list[it] != null }.forEach {
                val item = VoStatInspectCategoryItem(list[it].category, list[it].showName,false)
                if (it == 0) {
                    item.isSelected = true
                }
                topicCategorys.add(item)
            }
            topicCategorys
        }
    }


    /**
     * Builds the inspect pie slices and writes the matching colors to data.inspectColors, the
     * overall total to data.inspectTotal and the processing-delay count to
     * delay.delayInspectTotal. When data or delay is null, those writes are skipped but the slices
     * are still returned. A null inspect yields an empty list, empty colors and a delay count of
     * 0.
     */
    internal fun setInspectData(inspect: NetStatInspect?, data: VoStatData?, delay: VoStatDelay?, context: Context): List<VoStatInspect> {
        val inspectVoList = ArrayList<VoStatInspect>()
        val ranges = ArrayList<Int>()
        var delayTotal = 0
        inspect?.let {
            data?.inspectTotal = it.total
            if (it.items.isNotEmpty()) {
                it.items?.forEach {
                    // Each situation in a processing group becomes its own slice: DELAY gets the
                    // execution-delay label and pie color 4, REGULAR gets the processing label and
                    // pie color 1. Each color is added in the same order as its slice.
                    if (it.status == StatshowSituationEnum.PROCESSING.key && it.items.isNotEmpty()) {
                        it.items?.forEach {
                            val voStatInspect = VoStatInspect()
                            if (it.situation == StatshowSituationEnum.DELAY.key) {
                                // total is force-unwrapped, so a delayed item without a total
                                // throws here.
                                delayTotal += it.total!!
                                voStatInspect.total = it.total!!
                                voStatInspect.status = R.string.user_situation_enum_execution_delay2
                                ranges.add(context.resources.getColor(R.color.user_pie_color_4))
                            }
                            if (it.situation == StatshowSituationEnum.REGULAR.key) {
                                voStatInspect.total = it.total!!
                                voStatInspect.status = R.string.user_situation_enum_processing
                                ranges.add(context.resources.getColor(R.color.user_pie_color_1))
                            }
                            inspectVoList.add(voStatInspect)
                        }
                    }

                    // A finished group collapses into a single complete slice with pie color 3.
                    // For example, DELAY 2 and REGULAR 5 give one slice of total 7, and those
                    // delays are not added to delayTotal.
                    if (it.status == StatshowSituationEnum.FINISHED.key && it.items.isNotEmpty()) {
                        val voStatInspect = VoStatInspect()
                        it.items?.forEach {
                            if (it.situation == StatshowSituationEnum.DELAY.key || it.situation == StatshowSituationEnum.REGULAR.key)
                                voStatInspect.total += it.total!!
                        }
                        voStatInspect.status = R.string.base_complete
                        ranges.add(context.resources.getColor(R.color.user_pie_color_3))
                        inspectVoList.add(voStatInspect)
                    }
                }
            }
        }
        // Only processing delays reach delayInspectTotal; with no inspect data it becomes 0.
        delay?.delayInspectTotal = delayTotal
        data?.inspectColors = ranges
        return inspectVoList
    }

    /**
     * Task variant of setInspectData, except that data and delay are required and every situation,
     * finished ones included, becomes its own slice. Only processing delays are added to
     * delay.delayTaskTotal.
     */
    internal fun setTaskData(task: NetStatTask?, data: VoStatData, delay: VoStatDelay, context: Context): List<VoStatTask> {
        val taskDatas = ArrayList<VoStatTask>()
        val ranges = ArrayList<Int>()
        var delayTotal = 0
        task?. let {
            data.taskTotal = task.total
            if (task.items.isNotEmpty()) {
                task.items?.forEach {
                    // Processing groups: DELAY uses the execution-delay label with pie color 4,
                    // REGULAR uses the in-execution label with pie color 3.
                    if (it.status == StatshowSituationEnum.PROCESSING.key && it.items.isNotEmpty()) {
                        it.items?.
                                forEach {
                                    val voStatTask = VoStatTask()
                                    if (it.situation == StatshowSituationEnum.DELAY.key) {
                                        delayTotal += it.total!!
                                        voStatTask.total = it.total
                                        voStatTask.status = R.string.user_situation_enum_execution_delay
                                        ranges.add(context.resources.getColor(R.color.user_pie_color_4))
                                    }
                                    if (it.situation == StatshowSituationEnum.REGULAR.key) {
                                        voStatTask.total = it.total
                                        voStatTask.status = R.string.base_in_execution
                                        ranges.add(context.resources.getColor(R.color.user_pie_color_3))
                                    }
                                    taskDatas.add(voStatTask)
                                }
                    }

                    // Finished groups: DELAY becomes a finished-delay slice with pie color 2,
                    // REGULAR a complete slice with pie color 1. For example, processing DELAY 1
                    // and finished DELAY 4 yield delayTaskTotal 1.
                    if (it.status == StatshowSituationEnum.FINISHED.key && it.items.isNotEmpty()) {
                        it.items?.forEach {
                            val item = VoStatTask()
                            if (it.situation == StatshowSituationEnum.DELAY.key) {
                                item.total = it.total
                                item.status = R.string.user_situation_enum_finished_delay
                                ranges.add(context.resources.getColor(R.color.user_pie_color_2))
                            }
                            if (it.situation == StatshowSituationEnum.REGULAR.key) {
                                item.total = it.total
                                item.status = R.string.base_complete
                                ranges.add(context.resources.getColor(R.color.user_pie_color_1))
                            }
                            taskDatas.add(item)
                        }
                    }
                }
            }
        }
        delay.delayTaskTotal = delayTotal
        data.taskColors = ranges
        return taskDatas
    }

    /**
     * Builds one stacked bar per topic type of the current belongtoId, placed at x = 1, 2, 3… in
     * the order getTopicTypeByProjectId returns the types. Each bar sums processing delays,
     * processing regulars and finished totals from the first matching domain item. Delays from all
     * bars are added to delay.delayTopicTotal, and topic.total is written to data.topicTotal. A
     * null topic or an empty type list yields no bars.
     */
    internal fun setTopicData(topic: NetStatTopic?, data: VoStatData?, delay: VoStatDelay?): List<VoStatTopic> {
        val voStatTopics = ArrayList<VoStatTopic>()
        var topicDelayTotal = 0;
        val belongtoId = appBaseCache.belongtoId
        // The type list is fetched synchronously on every call, even when topic is null.
        val topicList = topicRepository.getTopicTypeByProjectId(belongtoId)
        topic?.let {
            data?.topicTotal = topic.total
            if (topicList.isNotEmpty()) {
                topicList?. forEachIndexed { index, s ->
                    var ranges = ArrayList<Range>()
                    var total = 0
                    var regularTotal = 0
                    var finishedTotal = 0
                    var delayTotal = 0
                    if (topic.items.isNotEmpty()) {
                        // only the first domain of this topic type is counted
                        topic.items?.indices?.firstOrNull { topicRepository.getTopicTypeById(topic.items!![it].domain!!) == s && topic.items!![it].items.isNotEmpty() }?.let {
                            // Within the matched domain item, statuses other than processing and
                            // finished are ignored.
                            topic.items!![it].items?.forEach {
                                if (it.status == StatshowSituationEnum.PROCESSING.key && it.items.isNotEmpty()) {
                                    it.items!!.forEach {
                                        if (it.situation == StatshowSituationEnum.DELAY.key) {
                                            delayTotal += it.total!!
                                            topicDelayTotal += it.total!!
                                        }
                                        if (it.situation == StatshowSituationEnum.REGULAR.key) {
                                            regularTotal += it.total!!
                                        }
                                    }
                                }
                                // A finished group is counted through its own total, without
                                // looking at its situation items.
                                if (it.status == StatshowSituationEnum.FINISHED.key) {
                                    finishedTotal += it.total!!
                                }
                            }
                            // The bar's total is the domain item's reported total, not the sum of
                            // the three segments; when no domain item matches it stays 0.
                            total = topic.items!![it].total
                        }
                    }
                    // viewRanges are stored as delay, regular, finished, while values are ordered
                    // finished, regular, delay. For example, delay 3, regular 4 and finished 2
                    // give ranges 0-3, 0-4, 0-2 and values [2, 4, 3].
                    val dayTop = Range(0f, delayTotal.toFloat());
                    ranges.add(dayTop)
                    val dayRegular = Range(0f, regularTotal.toFloat());
                    ranges.add(dayRegular)
                    val dayBottom = Range(0f, finishedTotal.toFloat());
                    ranges.add(dayBottom)
                    val values = floatArrayOf(dayBottom.to, dayRegular.to, dayTop.to)
                    val voStatTopic = VoStatTopic((index + 1).toFloat(), values)
                    voStatTopic.xType = s
                    voStatTopic.viewRanges = ranges
                    voStatTopic.total = total
                    voStatTopics.add(voStatTopic)
                }
            }
        }
        delay?.delayTopicTotal = topicDelayTotal
        return voStatTopics;
    }

    /**
     * Builds three progress bars, one each for unstarted, processing and finished plan items, at x
     * = 1, 2, 3 in that order whatever order the items arrive in. A slot with no matching status
     * keeps an empty NetStatStatus. plan.total is written to data.topicTotal, and delays from
     * unstarted and processing items go to delay.delayPlanTotal. A null plan yields an empty list
     * and a delay of 0.
     */
    internal fun setStatProgressData(plan: NetStatPlan?, data: VoStatData?, delay: VoStatDelay?, context: Context): List<VoStatProgress> {
        val statProgress = ArrayList<VoStatProgress>()
        var planDelayTotal = 0;
        plan?.let {
            // slots: 0 = unstarted, 1 = processing, 2 = finished
            var netStatStatuses = ArrayList<NetStatStatus>()
            netStatStatuses.add(NetStatStatus())
            netStatStatuses.add(NetStatStatus())
            netStatStatuses.add(NetStatStatus())
            // items is force-unwrapped. A status seen twice replaces the earlier entry in its
            // slot, and items with any other status are dropped.
            for (item in plan.items!!) {
                if (item.status == StatshowSituationEnum.FINISHED.key) {
                    netStatStatuses.removeAt(2)
                    netStatStatuses.add(2, item)
                } else if (item.status == StatshowSituationEnum.PROCESSING.key) {
                    netStatStatuses.removeAt(1)
                    netStatStatuses.add(1, item)
                } else if (item.status == StatshowSituationEnum.UNSTART.key) {
                    netStatStatuses.removeAt(0)
                    netStatStatuses.add(0, item)
                }
            }
            data?.topicTotal = plan.total
            if (netStatStatuses.isNotEmpty()) {

                // All three slots always produce a bar, empty ones included, so the list has 3
                // entries whenever plan is non-null.
                for (i in 0..2) {
                    val ranges = ArrayList<Range>()
                    var delayTotal = 0;
                    var regularTotal = 0;
                    var advanceTotal = 0;
                    if (netStatStatuses[i].items.isNotEmpty()) {
                        netStatStatuses[i].items?.forEach {
                            if (it.situation == StatshowSituationEnum.DELAY.key) {
                                delayTotal += it.total!!
                                // Finished delays go into the bar but not into planDelayTotal. For
                                // example, DELAY totals of 2 unstarted, 3 processing and 5
                                // finished give planDelayTotal 5.
                                if (netStatStatuses[i].status == StatshowSituationEnum.PROCESSING.key) {
                                    planDelayTotal += it.total!!
                                } else if (netStatStatuses[i].status == StatshowSituationEnum.UNSTART.key) {
                                    planDelayTotal += it.total!!
                                }
                            }
                            if (it.situation == StatshowSituationEnum.REGULAR.key) {
                                regularTotal += it.total!!
                            }
                            if (it.situation == StatshowSituationEnum.ADVANCE.key) {
                                advanceTotal += it.total!!
                            }
                        }
                    }
                    // viewRanges are stored as delay, advance, regular, while values are ordered
                    // regular, advance, delay. For example, regular 6, advance 1 and delay 2 give
                    // values [6, 1, 2].
                    val dayTop = Range(0f, delayTotal.toFloat());
                    ranges.add(dayTop)
                    val dayBootom = Range(0f, advanceTotal.toFloat());
                    ranges.add(dayBootom)
                    val dayMiddle = Range(0f, regularTotal.toFloat());
                    ranges.add(dayMiddle)
                    val values = floatArrayOf(dayMiddle.to, dayBootom.to, dayTop.to)
                    // The label is the string resource for the slot's status; a placeholder slot
                    // whose status isNull flags gets an empty label.
                    val xType = if (!YZTextUtils.isNull(netStatStatuses[i].status)) context.resources.getString(getSituationName(netStatStatuses[i].status!!)) else ""
                    val voStatTopic = VoStatProgress((i + 1).toFloat(), values)
                    voStatTopic.xType = xType
                    voStatTopic.viewRanges = ranges
                    voStatTopic.total = netStatStatuses[i].total
                    statProgress.add(voStatTopic)
                }
            }
        }
        delay?.delayPlanTotal = planDelayTotal
        return statProgress
    }

    /**
     * Maps a status or situation key to its StatshowSituationEnum value, which setStatProgressData
     * uses as a string resource id. Unknown keys and keys that isNull flags give 0.
     */
    private fun getSituationName(status: String): Int {
        var result = 0
        if (YZTextUtils.isNull(status)) {
            return result
        }
        result = when (status) {
            StatshowSituationEnum.DELAY.key -> StatshowSituationEnum.DELAY.value
            StatshowSituationEnum.REGULAR.key -> StatshowSituationEnum.REGULAR.value
            StatshowSituationEnum.ADVANCE.key -> StatshowSituationEnum.ADVANCE.value
            StatshowSituationEnum.UNSTART.key -> StatshowSituationEnum.UNSTART.value
            StatshowSituationEnum.PROCESSING.key -> StatshowSituationEnum.PROCESSING.value
            StatshowSituationEnum.FINISHED.key -> StatshowSituationEnum.FINISHED.value
            else -> 0
        }
        return result
    }

    /**
     * Emits one merged bar chart over all "plan" modules. Each module's category gets its own plan
     * statistics request, parsed to VoStatistic, or null when the response is empty. zip waits for
     * a result from every request, then merges their countStateMap values through
     * getMergeBarEntries.
     */
    fun getPlanChart(): Observable<List<BarEntry>> {
        val allModulesList = getModules("plan")
        return allModulesList.flatMap {
            val modules_category = ArrayList<Observable<VoStatistic?>>()
            it.forEach {
                // A module with a null category throws here, while the request Observable is being
                // assembled.
                taskRepository?.getPlanStatisticsByProjectId("", it.category!!)!!.
                        map {
                            if (!TextUtils.isEmpty(it)) {
                                JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
                            } else {
                                null
                            }
                        }?.let { modules_category.add(it) }
            }
            // With no modules there is nothing to zip, so an empty merge is emitted directly
            // instead.
            if (modules_category.isEmpty()) {
                return@flatMap Observable.just(VoStatistic.getMergeBarEntries(ArrayList<LinkedTreeMap<String, Int>>()))
            }
            // Null results from empty responses are skipped; a non-null result must carry
            // countStateMap or the force-unwrap throws.
            return@flatMap Observable.zip(modules_category, { obj ->
                val maps = ArrayList<LinkedTreeMap<String, Int>>()
                if (!obj.isNullOrEmpty()) {
                    obj.indices.filter { obj[it] != null }.forEach {
                        val voStatistic = obj[it] as VoStatistic
                        maps.add(voStatistic.countStateMap!!)
                    }
                }
                VoStatistic.getMergeBarEntries(maps)
            })
        }
    }

    /**
     * Same per-module plan fan-out as getPlanChart, but each zipped set is reduced to the sum of
     * delayCount over non-null results, or 0 when there are no modules.
     */
    fun getPlanData(): Observable<Int> {
        val allModulesList = getModules("plan")
        return allModulesList.flatMap {
            val modules_category = ArrayList<Observable<VoStatistic?>>()
            it.forEach {
                taskRepository?.getPlanStatisticsByProjectId("", it.category!!)!!.
                        map {
                            if (!TextUtils.isEmpty(it)) {
                                JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
                            } else {
                                null
                            }
                        }?.let { modules_category.add(it) }
            }
            if (modules_category.isEmpty()) {
                return@flatMap Observable.just(0)
            }
            return@flatMap Observable.zip(modules_category, { obj ->
                var delayCount = 0
                if (!obj.isNullOrEmpty()) {
                    obj.indices.filter { obj[it] != null }.forEach {
                        val voStatistic = obj[it] as VoStatistic;
                        voStatistic.pieEntries
                        delayCount += voStatistic.delayCount
                    }
                }
                delayCount
            })
        }
    }

    /**
     * Requests inspect statistics for the given category once the inspect category items have been
     * emitted. The items themselves are not used, and an empty response maps to null.
     */
    fun getInspectChart(category: String): Observable<VoStatistic?> {
        return getInspectScreenData().flatMap {
            inspectRepository.getInspectStatisticsByCategory("", category).map {
                if (!TextUtils.isEmpty(it)) {
                    JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Zips one inspect statistics request per category item, keyed by the item's id, and sums
     * delayCount over non-null results; with no items it emits 0.
     */
    fun getInspectData(): Observable<Int> {
        return getInspectScreenData().flatMap { it ->
            val modules_category = ArrayList<Observable<VoStatistic?>>()
            it.forEach {
                inspectRepository?.getInspectStatisticsByCategory("", it.id)!!.
                        map {
                            if (!TextUtils.isEmpty(it)) {
                                JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
                            } else {
                                null
                            }
                        }?.let { modules_category.add(it) }
            }
            if(modules_category.isEmpty()){
                return@flatMap Observable.just(0)
            }
            return@flatMap Observable.zip(modules_category, { obj ->
                var delayCount = 0
                if (!obj.isNullOrEmpty()) {
                    obj.indices.filter { obj[it] != null }.forEach {
                        val voStatistic = obj[it] as VoStatistic;
                        voStatistic.taskPieEntries
                        delayCount += voStatistic.delayCount
                    }
                }
                delayCount
            })
        }

    }

    /**
     * Fetches the task statistics with an empty string argument and parses them, emitting null for
     * an empty response.
     */
    fun getTaskChart(): Observable<VoStatistic?> {
        return taskRepository.getTaskStatisticsByProjectId("").map {
            if (!TextUtils.isEmpty(it)) {
                JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
            } else {
                null
            }
        }
    }

    /**
     * Same request as getTaskChart, reduced to delayCount, or 0 for an empty response.
     */
    fun getTaskData(): Observable<Int> {
        return taskRepository.getTaskStatisticsByProjectId("").map {
            if (!TextUtils.isEmpty(it)) {
                val voStatistic = JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
                voStatistic.taskPieEntries
                voStatistic.delayCount
            } else {
                0
            }
        }
    }

    /**
     * Once the topic category items are emitted, requests statistics for the given category and
     * maps them to the pair returned by getBarEntries. An empty response or a null parse result
     * gives a pair of two empty lists.
     */
    fun getTopicChart(category: String): Observable<Pair<List<String>, List<BarEntry>>> {
        return getTopicScreenData().flatMap {
            return@flatMap topicProvider?.getTopicStatistic(category)!!.map {
                if (!TextUtils.isEmpty(it)) {
                    val voStatistic = JsonSerializer.getInstance().deserialize(it, VoStatisticTopic::class.java)
                    if (voStatistic != null) {
                        voStatistic.getBarEntries()
                    }
                    else{
                        Pair<List<String>, List<BarEntry>>(ArrayList(), ArrayList())
                    }
                } else {
                    Pair<List<String>, List<BarEntry>>(ArrayList(), ArrayList())
                }
            }
        }
    }

    /**
     * Zips one topic statistics request per category item id. Each non-null result stores its bar
     * entries in its barEntry field, and delayCount is summed; with no items it emits 0.
     */
    fun getTopicData(): Observable<Int> {
        return getTopicScreenData().flatMap {
            val modules_category = ArrayList<Observable<VoStatisticTopic?>>()
            it.forEach {
                topicProvider?.getTopicStatistic(it.id)!!.
                        map {
                            if (!TextUtils.isEmpty(it)) {
                                JsonSerializer.getInstance().deserialize(it, VoStatisticTopic::class.java)
                            } else {
                                null
                            }
                        }?.let { modules_category.add(it) }
            }
            if(modules_category.isEmpty()){
                return@flatMap Observable.just(0)
            }
            return@flatMap Observable.zip(modules_category, { obj ->
                var delayCount = 0
                if (!obj.isNullOrEmpty()) {
                    obj.indices.filter { obj[it] != null }.forEach {
                        val voStatistic = obj[it] as VoStatisticTopic;
                        voStatistic.barEntry = voStatistic.getBarEntries().second
                        delayCount += voStatistic.delayCount
                    }
                }
                delayCount
            })
        }

    }

    /**
     * Fetches the "default" form statistics and parses them into VoStatistic, emitting null for an
     * empty response.
     */
    fun getFormData(): Observable<VoStatistic?> {
        return formProvider.getFormStatistic("default").map {
            if (!TextUtils.isEmpty(it)) {
                JsonSerializer.getInstance().deserialize(it, VoStatistic::class.java)
            } else {
                null
            }
        }
    }

    /**
     * Fetches the module list of the given type and parses it into VoModule objects. An empty
     * string gives an empty list, and a null Observable from the provider throws as soon as this
     * is called.
     */
    private fun getModules(type: String): Observable<List<VoModule>> {
        val allModules: Observable<String> = projectProvider.getModules(type)!!
        return allModules.map {
            val modules = if (TextUtils.isEmpty(it)) {
                ArrayList<VoModule>()
            } else {
                JsonSerializer.getInstance().fromJsonList(it, VoModule::class.java)
            }
            return@map modules
        }
    }
}
