/*
 * Fetches plans, plan nodes, node responses and node statistics from PlanApi through the shared
 * YZNetServer, and posts progress feedback for a node. Each method builds its query arguments from
 * the cached belongtoId, PlansActivity.moduCategory and JSON filter strings, and calls one PlanApi
 * endpoint. It then takes the response body and converts it with PlanEntityMapper,
 * TaskEntityMapper or BaseEntityMapper into view objects, returned as an rx Observable. The
 * methods share only netServer and can be called in any order. Only getProjectsPlanNodes reshapes
 * its result, building a tree when the ALL type is requested.
 */
package net.pelsator.module.task.plan.data

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.task.model.TasksDelayEnum
import net.pelsator.module.task.model.api.PlanApi
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.model.mapper.TaskEntityMapper
import net.pelsator.module.task.plan.PlanScreenEnum
import net.pelsator.module.task.plan.PlanTypeEnum
import net.pelsator.module.task.plan.entity.VoPlan
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.entity.VoPlanScreen
import net.pelsator.module.task.plan.mapper.PlanEntityMapper
import net.pelsator.module.task.plan.ui.activity.PlansActivity

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

/**
 * @brief 计划获取远程仓库
 */

class PlansRemoteDatasource() : PlansDataSource {

    //骨架网络请求
    private val netServer = YZNetServer.getInstance()

    /*************************************************************************************************
     * **********************************************【计划】获取计划
     ************************************************************************************************/
    fun getPlans(category: String): Observable<List<VoPlan>> {
        // The query sends the cached belongtoId and PlansActivity.moduCategory, and the mapper
        // turns the body into VoPlan items.
        return netServer[PlanApi::class.java]
            .getPlans(AppBaseCache.getInstance().belongtoId, PlansActivity.moduCategory)
            .map { it.body() }
            .map { PlanEntityMapper.toVoPlans(it) }
    }

    fun getPlanNode(planNodeId: String): Observable<VoPlanNode> {
        return netServer[PlanApi::class.java]
            .getPlanNode(planNodeId)
            .map { it.body() }
            .map {
                // The user provider is looked up through ARouter for each emitted body and passed
                // to the mapper with the node data.
                val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
                PlanEntityMapper.toVoPlanNode(it, userProvider)
            }
    }

    /**
     * Returns the nodes of one plan, filtered by type, date range, working state and delay state.
     * With the ALL type, the nodes come back as a tree of root nodes.
     */
    fun getProjectsPlanNodes(planId: String, type: String, index: Int?, planScreen: VoPlanScreen?, keyWord: String?): Observable<List<VoPlanNode>> {
        val where = JSONObject()
        // The ALL type is sent as an empty type value, and any other type is sent as given.
        val originType = if (type == PlanTypeEnum.ALL.value) "" else type.toString()
        where.put("planId", planId)
        // Both filters stay empty when planScreen is null or its values match no case, and are
        // then sent as empty strings.
        var workingStateDate = ""
        var delayedState = ""

        planScreen?.let {
            val workingState = it.state
            val delayState = it.taskDelayState
            val startDate = it.startDate
            val endDate = it.endDate

            // The start date gets a midnight time and the end date the last second of the day,
            // both in UTC ISO form, so the range includes both days in full.
            if (!TextUtils.isEmpty(startDate)) where.put("firstDate", startDate + "T00:00:00.000Z")
            if (!TextUtils.isEmpty(endDate)) where.put("secondDate", endDate + "T23:59:59.000Z")
            // The screen state is compared with PlanScreenEnum ordinals, and any other state
            // leaves workingStateDate empty.
            when {
                workingState == PlanScreenEnum.EXCUTEING.ordinal -> workingStateDate = "processing"
                workingState == PlanScreenEnum.FINISHED.ordinal -> workingStateDate = "finished"
                workingState == PlanScreenEnum.NOT_START.ordinal -> workingStateDate = "unstart"
            }

            when {
                // Each TasksDelayEnum key maps to one range string, and an unknown key clears the
                // delay filter.
                delayState == TasksDelayEnum.NOT_DELAYED.key -> delayedState = "-0"
                delayState == TasksDelayEnum.DELAYED_WITH_7.key -> delayedState = "1-7"
                delayState == TasksDelayEnum.DELAYED_WITH_7_TO_30.key -> delayedState = "8-30"
                delayState == TasksDelayEnum.DELAYED_WITH_MORE_THAN_30.key -> delayedState = "31-"
                else -> delayedState = ""
            }
        }

        // The where JSON is sent as a string together with belongtoId and moduCategory.
        return netServer[PlanApi::class.java]
            .getProjectPlanNodes(
                    AppBaseCache.getInstance().belongtoId,
                    where.toString(),
                    originType,
                    workingStateDate,
                    delayedState,
                    PlansActivity.moduCategory)
            .map { it.body() }
            .map { PlanEntityMapper.toVoPlanNodes(it) }
            .map { list ->
                if (type == PlanTypeEnum.ALL.value){
                    // group nodes by parent id, then attach children and keep the root nodes
                    val map = HashMap<Int?, MutableList<VoPlanNode>>()
                    // Groups nodes by parentTaskID, and the first node seen for a parent creates
                    // that parent's list.
                    list!!.forEach { node ->
                        val nodes = map.get(node.parentTaskID)  ?: kotlin.run {
                        val temp =  ArrayList<VoPlanNode>()
                            map.put(node.parentTaskID!!, temp)
                            temp
                        }
                        nodes.add(node)
                    }

                    // Each node's childNodes becomes the list whose parent id equals its uniqueId,
                    // or null if it has no children. For example, A (uniqueId 1, parent 0), B
                    // (uniqueId 2, parent 1) and C (uniqueId 3, parent -1) give the map {0: [A],
                    // 1: [B], -1: [C]}, so A gets [B] while B and C get null.
                    list.forEach { it.childNodes = map[it.uniqueId]}

                    // Nodes with parent -1 come first, then those with parent 0, so the example
                    // yields [C, A] and B is reachable only through A. Nodes with any other parent
                    // id appear only as children.
                    ArrayList<VoPlanNode>().apply {
                        map[-1]?.let { addAll(it) }
                        map[0]?.let { addAll(it) }
                    }
                } else {
                    // Other types return the flat mapped list without grouping.
                    return@map list
                }
            }
    }

    fun getPlanNodeResponse(planNodeId: String): Observable<List<VoTaskResponse>> {
        return netServer[PlanApi::class.java]
            .getResponses(planNodeId)
            .map { it.body() }
            .map { TaskEntityMapper.toVoPlanTaskResponses(it)!! }
    }

    /**
     * Posts a progress report for a node, made of a percentage, remark, actual dates, media and
     * document ids, and emits SUCCESS once the post emits.
     */
    fun createPlanNodeFeedBack(planNodeId: String, percentage: Int, remark: String?, actualStartDate: String?, actualFinishDate: String?, media: FileInfo?, documentIds: List<String>?): Observable<ResultEnum> {

        val where = JSONObject()
        // An empty id returns FAILD at once, without sending a request.
        if (TextUtils.isEmpty(planNodeId)) {
            return Observable.just(ResultEnum.FAILD)
        }
        // The remark and both dates are added only when non-empty, with dates converted by
        // YZDateUtils.parseGMTWithDay. Percentage, media and documentIds are always written.
        if (!TextUtils.isEmpty(remark)) {

            where.put("remark", remark)
        }
        if (actualStartDate != null && !TextUtils.isEmpty(actualStartDate)) {
            where.put("actualStartDate", YZDateUtils.parseGMTWithDay(actualStartDate))
        }
        if (actualFinishDate != null && !TextUtils.isEmpty(actualFinishDate)) {
            where.put("actualFinishDate", YZDateUtils.parseGMTWithDay(actualFinishDate))
        }
        where.put("percentage", percentage)
        where.put("media", FileInfo.toMediaJson(media))
        where.put("documentIds", VoFile.CREATOR.toIdsJson(documentIds))

        return netServer[PlanApi::class.java].postPlanRespones(planNodeId, RequestBodyUtils.toRequestBody(where.toString()))
            .map {
                // Every emitted response maps to SUCCESS without its body being read, and request
                // errors reach the subscriber through onError.
                ResultEnum.SUCCESS
            }
    }
    /**
     * Requests statistics for one plan, grouped by the dimensions built below.
     */
    fun getPlanNodesStatistics(planNodeId: String, isSelf: Boolean, isUser: Boolean, category: String): Observable<VoStatistic> {
        val dimension = JSONArray()
        // With isUser the dimension array is ["user","status","situation"], and otherwise it is
        // ["status","situation"].
        if (isUser) {
            dimension.put("user")
        }
        dimension.put("status")
        dimension.put("situation")

        val fieldKey = JSONObject()

        // The planNodeId argument goes under the planId key of the filter.
        fieldKey.put("planId", planNodeId)


        // isSelf is passed through unchanged, and BaseEntityMapper turns the body into a
        // VoStatistic.
        return netServer[PlanApi::class.java].getPlanNodesStatistics(AppBaseCache.getInstance().belongtoId, fieldKey.toString(), isSelf, dimension.toString(), PlansActivity.moduCategory)
            .map { it.body() }
            .map { BaseEntityMapper.toVoStatistic(it) }
    }
}
