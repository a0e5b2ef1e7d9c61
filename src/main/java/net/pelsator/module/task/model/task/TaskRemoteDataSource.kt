/*
 * Reads and writes task data over the network through the TaskApi service that the shared
 * YZNetServer instance returns. Read methods map each response to its body, and some pass it
 * through TaskEntityMapper or BaseEntityMapper to get view objects. Write methods build an
 * org.json body, convert it with RequestBodyUtils and emit ResultEnum.SUCCESS or the new task id.
 * When an id or the filter screen is empty, several methods return an already-completed Observable
 * with an empty list, null or FAILD, and make no request. The owner id comes from AppBaseCache
 * each time a call is made.
 */
package net.pelsator.module.task.model.task

import android.text.TextUtils

import java.util.ArrayList
import java.util.Collections

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.task.model.TasksDelayEnum
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.TasksScreenEnum
import net.pelsator.module.task.model.api.TaskApi
import net.pelsator.module.task.model.entity.NetTask
import net.pelsator.module.task.model.entity.NetTaskResponse
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskScreen
import net.pelsator.module.task.model.mapper.TaskEntityMapper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rx.Observable

class TaskRemoteDataSource : TaskDataSource {


    /**
     * Fetched once for each data source instance. Each method asks it for the TaskApi service
     * again when it is called.
     */
    private val netserve = YZNetServer.getInstance()

    /**
     * When onlyWait is true the fourth query argument is "wait", otherwise it is an empty string.
     * The response body is turned into VoTask objects by TaskEntityMapper.toVos.
     */
    fun getTaskEntities(uuid: String, category: String, onlyWait: Boolean): Observable<List<VoTask>> {
        var wait = ""
        if (onlyWait)
            wait = "wait"
        return netserve.get<TaskApi>(TaskApi::class.java).getTaskEntites(AppBaseCache.getInstance().belongtoId, uuid,
                category, wait).map { it.body() }.map { TaskEntityMapper.toVos(it) }
    }

    fun getTaskResponse(taskId: String): Observable<List<NetTaskResponse>> {
        // An empty taskId skips the request and emits an empty list.
        if (!TextUtils.isEmpty(taskId)) {
            return netserve.get<TaskApi>(TaskApi::class.java).getTaskResponses(taskId).map { it.body() }
        }
        return Observable.just(Collections.emptyList<NetTaskResponse>())
    }

    fun getTask(taskId: String): Observable<NetTask?> {
        if (!TextUtils.isEmpty(taskId)) {
            return netserve.get<TaskApi>(TaskApi::class.java).getTask(taskId).map { it.body() }
        }
        // For an empty id this emits null instead of a task, so subscribers must accept a null
        // NetTask.
        return Observable.just(null)
    }

    /**
     * A null screen emits an empty list with no request. Otherwise the date ranges go into a JSON
     * filter object, and the list type, state key and delay key become plain query strings.
     */
    fun getTasks(projecitId: String, type: TasksEnum,
                          screen: VoTaskScreen?): Observable<List<NetTask>> {
        if (screen == null) {
            return Observable.just(Collections.emptyList<NetTask>())
        }
        val `object` = JSONObject()
        var category = ""
        var state = ""
        var delayed = ""
        var sort = ""

        val taskState = screen?.taskState
        val delayState = screen?.taskDelayState
        val createFrom = screen?.createFrom
        val createTo = screen?.createTo
        val createdAtJson = JSONObject()

        // Each bound is parsed at day precision and written back in GMT form. The lower bound goes
        // under "$gte" and the upper under "$lt". For example, only createFrom set gives
        // {"createdAt":{"$gte":...}}.
        if (!TextUtils.isEmpty(createFrom)) {
            createdAtJson.put("\$gte",
                    YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(createFrom ?: "")))
        }

        if (!TextUtils.isEmpty(createTo)) {
            createdAtJson.put("\$lt",
                    YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(createTo ?: "")))
        }

        // The createdAt key is added only when at least one bound exists, so a screen with no
        // dates sends "{}" as the filter.
        if (!TextUtils.isEmpty(createFrom) || !TextUtils.isEmpty(createTo)) {
            `object`.put("createdAt", createdAtJson)
        }

        val finishFrom = screen?.endFrom
        val finishTo = screen?.endTo
        val finishDateJson = JSONObject()

        // Same as the created range: finishFrom becomes "$gte", finishTo becomes "$lt", and the
        // finishDate key is added only when one of them is set.
        if (!TextUtils.isEmpty(finishFrom)) {
            finishDateJson.put("\$gte",
                    YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(finishFrom ?: "")))
        }
        if (!TextUtils.isEmpty(finishTo)) {
            finishDateJson.put("\$lt",
                    YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(finishTo ?: "")))
        }
        if (!TextUtils.isEmpty(finishFrom) || !TextUtils.isEmpty(finishTo)) {
            `object`.put("finishDate", finishDateJson)
        }

        // The waiting, executed and copied lists sort on "-updatedAt". The created-by-me and all
        // lists sort on "-createdAt".
        when (type) {
            TasksEnum.TO_EXCUTE -> {
                category = "wait"
                sort = "-updatedAt"
            }
            TasksEnum.EXCUTED -> {
                category = "executed"
                sort = "-updatedAt"
            }
            TasksEnum.COPY_TO_ME -> {
                category = "cc"
                sort = "-updatedAt"
            }
            TasksEnum.CREATE_BY_ME -> {
                category = "create"
                sort = "-createdAt"
            }
            TasksEnum.ALL -> {
                category = "all"
                sort = "-createdAt"
            }
        }
        // A taskState that matches none of the three keys leaves state empty.
        if (taskState == TasksScreenEnum.EXCUTEING.key) {
            state = "executing"
        } else if (taskState == TasksScreenEnum.FINISHED.key) {
            state = "completed"
        } else if (taskState == TasksScreenEnum.CLOSED.key) {
            state = "end"
        }

        // Delay keys map to the range strings "-0", "1-7", "8-30" and "31-". An unknown key leaves
        // delayed empty.
        if (delayState == TasksDelayEnum.NOT_DELAYED.key) {
            delayed = "-0"
        } else if (delayState == TasksDelayEnum.DELAYED_WITH_7.key) {
            delayed = "1-7"
        } else if (delayState == TasksDelayEnum.DELAYED_WITH_7_TO_30.key) {
            delayed = "8-30"
        } else if (delayState == TasksDelayEnum.DELAYED_WITH_MORE_THAN_30.key) {
            delayed = "31-"
        }

        // All six arguments are passed even when some are empty strings.
        return netserve.get<TaskApi>(TaskApi::class.java).getTasks(projecitId, `object`.toString(),
                category, state, delayed, sort).map { it.body() }
    }

    /**
     * projectId and name are always sent. startDate, finishDate and detail are sent only when
     * non-empty, and documentIds only when the list has items. links is always put, even when the
     * list is null. Every emitted response is mapped to SUCCESS without reading it.
     */
    fun updateTask(projectId: String, taskId: String, name: String, startDate: String, endDate: String, taskDetail: String,
                            links: List<VoLink>?, docIds: List<String>): Observable<ResultEnum> {
        val body = JSONObject()
        body.put("projectId", projectId)
        body.put("name", name)
        if (!TextUtils.isEmpty(startDate))
            body.put("startDate", startDate)
        // Despite the blank line, this if still controls the finishDate put below it.
        if (!TextUtils.isEmpty(endDate))

            body.put("finishDate", endDate)
        if (!TextUtils.isEmpty(taskDetail))
            body.put("detail", taskDetail)
        if (!docIds.isEmpty()) {
            val array = JSONArray()
            for (item in docIds) {
                array.put(item)
            }
            body.put("documentIds", array)
        }
        body.put("links", VoLink.CREATOR.toJsonArray(links))
        return netserve.get<TaskApi>(TaskApi::class.java).putTask(taskId, RequestBodyUtils.toRequestBody(body.toString())).map { ResultEnum.SUCCESS }
    }

    /**
     * Builds the same body as updateTask but posts a new task. It emits the id from the response
     * body, or null when the body is null.
     */
    fun createTask(projectId: String, name: String, startDate: String, endDate: String, taskDetail: String, links: List<VoLink>?,
                            docIds: List<String>): Observable<String?> {
        val body = JSONObject()
        body.put("projectId", projectId)
        body.put("name", name)

        if (!TextUtils.isEmpty(startDate))
            body.put("startDate", startDate)
        if (!TextUtils.isEmpty(endDate))
            body.put("finishDate", endDate)
        if (!TextUtils.isEmpty(taskDetail))
            body.put("detail", taskDetail)
        if (!docIds.isEmpty()) {
            val array = JSONArray()
            for (item in docIds) {
                array.put(item)
            }
            body.put("documentIds", array)
        }
        body.put("links", VoLink.CREATOR.toJsonArray(links))
        return netserve.get<TaskApi>(TaskApi::class.java).postTask(RequestBodyUtils.toRequestBody(body.toString())).map { it?.body()?.id }
    }


    /**
     * An empty id gives FAILD and makes no request. Otherwise any emitted response becomes
     * SUCCESS.
     */
    fun deleteTask(taskId: String): Observable<ResultEnum> {
        if (TextUtils.isEmpty(taskId))
            return Observable.just(ResultEnum.FAILD)
        return netserve.get<TaskApi>(TaskApi::class.java).deleteTask(taskId).map { ResultEnum.SUCCESS }
    }

    /**
     * Returns FAILD at once for an empty taskId. percentage is always sent, and remark only when
     * opinion is non-empty.
     */
    fun createTaskResponse(taskId: String, percentage: Int, opinion: String, info: FileInfo?,
                                    docIds: List<String>?): Observable<ResultEnum> {
        val body = JSONObject()
        if (TextUtils.isEmpty(taskId))
            return Observable.just(ResultEnum.FAILD)
        if (!TextUtils.isEmpty(opinion))
            body.put("remark", opinion)
        body.put("percentage", percentage)
        // Pictures are added before videos into a single list. The media key is written whenever
        // info is non-null, even if both lists are null or empty.
        if (info != null) {
            val pictures = info.pictures
            val videos = info.videos
            val allMedia = ArrayList<NetMedia>()
            if (pictures != null && !pictures.isEmpty()) {
                allMedia.addAll(pictures)
            }
            if (videos != null && !videos.isEmpty()) {
                allMedia.addAll(videos)
            }
            body.put("media", NetMedia.toJsonArray(allMedia))
        }
        // Unlike the task methods, docIds may be null here, and null is treated like an empty
        // list.
        if (docIds != null && !docIds.isEmpty()) {
            val array = JSONArray()
            for (item in docIds) {
                array.put(item)
            }
            body.put("documentIds", array)
        }
        // Any emitted response is reported as SUCCESS.
        return netserve.get<TaskApi>(TaskApi::class.java).postTaskRespones(taskId, RequestBodyUtils.toRequestBody(body.toString())).map { ResultEnum.SUCCESS }
    }

    /**
     * The fields "status" and "situation" are sent as a JSON array string together with the owner
     * id and category. A response that is not successful becomes null before it reaches
     * BaseEntityMapper.toVoStatistic.
     */
    fun getProjectPlanStatistics(category: String): Observable<VoStatistic> {
        val array = JSONArray()
        try {
            array.put("status")
            array.put("situation")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return netserve.get<TaskApi>(TaskApi::class.java).getProjectPlanStatistics(AppBaseCache.getInstance().belongtoId, category, array.toString())
                .map { it.takeIf { it.isSuccessful }?.body() }.map { BaseEntityMapper.toVoStatistic(it) }
    }

    /**
     * Same request shape and mapping as getProjectPlanStatistics, but with no category argument.
     */
    fun getProjectTaskStatistics(): Observable<VoStatistic> {
        val array = JSONArray()
        try {
            array.put("status")
            array.put("situation")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return netserve.get<TaskApi>(TaskApi::class.java).getProjectTaskStatistics(AppBaseCache.getInstance().belongtoId, array.toString())
                .map { it.takeIf { it.isSuccessful }?.body() }.map { BaseEntityMapper.toVoStatistic(it) }
    }


}
