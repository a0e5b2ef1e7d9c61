/*
 * Builds request parameters and JSON bodies for topic operations and sends them through the
 * TopicApi service taken from the shared YZNetServer. The list queries read screen filters from
 * VoTopicScreenData and turn them into a "where" JSON string that uses operator keys such as $nin,
 * $gte and $lt. The write operations assemble a JSONObject and wrap it with RequestBodyUtils. Each
 * response is reduced to its body, to null, or to a result enum. The only state kept is the
 * client, while belongtoId and userId are read from AppBaseCache on every call. Several methods
 * check their input first and return an Observable.just result without making a request.
 */
package net.pelsator.module.topic.model.topic.remote

import android.text.TextUtils

import java.util.Date

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic
import net.pelsator.module.baseService.entity.topic.NetTopic
import net.pelsator.module.baseService.entity.topic.NetTopicGroup
import net.pelsator.module.baseService.entity.topic.NetTopicType
import net.pelsator.module.baseService.entity.topic.TopicFinishEnum
import net.pelsator.module.baseService.entity.topic.TopicMineEnum
import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.topic.model.api.TopicApi
import net.pelsator.module.topic.model.mapper.TopicEntityMapper
import net.pelsator.module.topic.model.topic.TopicDataSource

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rx.Observable

class TopicRemoteDataSource : TopicDataSource {

    /**
     * A single client for the whole data source, and every request asks it for the TopicApi
     * service through client.get(TopicApi::class.java).
     */
    private val client: YZNetServer = YZNetServer.getInstance()


    /**
     * Lists topics of the given models. The finish and delay flags come from state, and the
     * optional screen data can override the delay and add filters. A failed response is emitted as
     * null, not as an error.
     */
    fun getModelTopic(modelIds: List<String>, category: String, state: TopicStateEnum, mineEnum: TopicMineEnum, data: VoTopicScreenData?): Observable<List<NetTopic>?> {
        // Read at call time, so a change of belongtoId in AppBaseCache affects the next query.
        val belongtoId = AppBaseCache.getInstance().belongtoId
        // Sent as a serialized array string, e.g. ["m1","m2"], and an empty list sends "[]".
        val modelObjs = JSONArray()
        for (modelId in modelIds) {
            modelObjs.put(modelId)
        }
        // A non-empty data.delay replaces state.delayState. With data null or its delay empty, the
        // value from the state enum is used.
        val delayState = if (data == null || YZTextUtils.isNull(data.delay)) state.delayState else data.delay!!
        val whereObj = JSONObject()
        if (data != null) {
            val currentUserId = AppBaseCache.getInstance().userId
            // Only "0" and "1" add a filter. "0" sends {"unRead":"<userId>"}, "1" sends
            // {"unRead":{"$nin":["<userId>"]}}, and any other non-empty value adds nothing.
            if (!YZTextUtils.isNull(data.unRead)) {
                if (data.unRead == "0") {
                    whereObj.put("unRead", currentUserId)
                } else if (data.unRead == "1") {
                    val ninObj = JSONObject()
                    val nicArray = JSONArray()
                    nicArray.put(currentUserId)
                    ninObj.put("\$nin", nicArray)
                    whereObj.put("unRead", ninObj)
                }
            }

            if (!YZTextUtils.isNull(data.domain)) {
                whereObj.put("domain", data.domain)
            }
            // A priority of 3 sends no priority filter. Any other value is sent as an exact match.
            if (data.priority != 3) {
                whereObj.put("priority", data.priority)
            }
            val startCreateAt = data.startCreateAt
            val endCreateAt = data.endCreateAt
            // Each bound is parsed as a day and reformatted as GMT. The start is inclusive ($gte)
            // and the end is exclusive ($lt). With only a start date the filter becomes
            // {"createdAt":{"$gte":...}}.
            val createdAtObj = JSONObject()
            if (!TextUtils.isEmpty(startCreateAt)) {
                createdAtObj.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(startCreateAt!!)))
            }
            if (!TextUtils.isEmpty(endCreateAt)) {
                createdAtObj.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endCreateAt!!)))
            }
            // The key is added only when at least one bound is set, so an empty range object is
            // never sent. The deadline block below follows the same rule.
            if (!TextUtils.isEmpty(startCreateAt) || !TextUtils.isEmpty(endCreateAt)) {
                whereObj.put("createdAt", createdAtObj)
            }
            val startDeadline = data.startDeadline
            val endDeadline = data.endDeadline
            val deadlineObj = JSONObject()
            if (!TextUtils.isEmpty(startDeadline)) {
                deadlineObj.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(startDeadline!!)))
            }
            if (!TextUtils.isEmpty(endDeadline)) {
                deadlineObj.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endDeadline!!)))
            }
            if (!TextUtils.isEmpty(startDeadline) || !TextUtils.isEmpty(endDeadline)) {
                whereObj.put("deadline", deadlineObj)
            }

        }

        // With data null, whereObj stays empty and is sent as "{}".
        return client.get(TopicApi::class.java)
                .getModelTopic(belongtoId,
                        category = category,
                        modelIds = modelObjs.toString(),
                        mine = mineEnum.value,
                        finishState = state.finishState,
                        delay = delayState,
                        where = whereObj.toString())
                .map { response ->
                    (if (response.isSuccessful()) response.body() else null) }
    }

    /**
     * Applies the same filter rules as getModelTopic, but scopes the query by projectId instead of
     * belongtoId and model ids. Here the delay override is applied inside the data block.
     */
    fun getProjectTopics(projectId: String, category: String, state: TopicStateEnum, mineEnum: TopicMineEnum, data: VoTopicScreenData?): Observable<List<NetTopic>?> {

        var delayState = state.delayState
        val whereObj = JSONObject()

        if (data != null) {
            if (!YZTextUtils.isNull(data.delay)) {
                delayState = data.delay!!
            }
            val currentUserId = AppBaseCache.getInstance().userId
            if (!YZTextUtils.isNull(data.unRead)) {
                if (data.unRead == "0") {
                    whereObj.put("unRead", currentUserId)
                } else if (data.unRead == "1") {
                    val ninObj = JSONObject()
                    val nicArray = JSONArray()
                    nicArray.put(currentUserId)
                    ninObj.put("\$nin", nicArray)
                    whereObj.put("unRead", ninObj)
                }
            }
            if (!YZTextUtils.isNull(data.domain)) {
                whereObj.put("domain", data.domain)
            }
            if (data.priority != 3) {
                whereObj.put("priority", data.priority)
            }
            val startCreateAt = data.startCreateAt
            val endCreateAt = data.endCreateAt
            val createdAtObj = JSONObject()
            if (!TextUtils.isEmpty(startCreateAt)) {
                createdAtObj.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(startCreateAt!!)))
            }
            if (!TextUtils.isEmpty(endCreateAt)) {
                createdAtObj.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endCreateAt!!)))
            }
            if (!TextUtils.isEmpty(startCreateAt) || !TextUtils.isEmpty(endCreateAt)) {
                whereObj.put("createdAt", createdAtObj)
            }
            val startDeadline = data.startDeadline
            val endDeadline = data.endDeadline
            val deadlineObj = JSONObject()
            if (!TextUtils.isEmpty(startDeadline)) {
                deadlineObj.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(startDeadline!!)))
            }
            if (!TextUtils.isEmpty(endDeadline)) {
                deadlineObj.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endDeadline!!)))
            }
            if (!TextUtils.isEmpty(startDeadline) || !TextUtils.isEmpty(endDeadline)) {
                whereObj.put("deadline", deadlineObj)
            }
        }

        return client.get(TopicApi::class.java)
                .getProjectTopics(
                        projectId = projectId,
                        category = category,
                        mine = mineEnum.value,
                        finishState = state.finishState,
                        delay = delayState,
                        where = whereObj.toString())
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
    }

    /**
     * Searches a project's topics by title. Category and word go into the where JSON instead of
     * the separate parameters.
     */
    fun fuzzyProjectTopics(projectId: String, category: String, word: String): Observable<List<NetTopic>?> {
        // An empty project id or search word emits an empty list and makes no request.
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(word)) {
            return Observable.just<List<NetTopic>?>(emptyList())
        }
        val whereObj = JSONObject()
        try {
            whereObj.put("category", category)
            whereObj.put("title", word)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The four empty strings fill the parameters between projectId and the where string, so
        // only the where filter narrows the result.
        return client.get(TopicApi::class.java)
                .getProjectTopics(projectId, "", "", "", "", whereObj.toString())
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
    }

    /**
     * Requests topic statistics for the current belongtoId, grouped by the three dimensions sent
     * as the array ["domain","status","situation"].
     */
    fun getProjectTopicStatistics(category: String): Observable<VoStatisticTopic> {
        val dimensionObjs = JSONArray()
        try {
            dimensionObjs.put("domain")
            dimensionObjs.put("status")
            dimensionObjs.put("situation")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // On a failed response the mapper is handed null.
        return client.get(TopicApi::class.java)
                .getProjectTopicStatistics(AppBaseCache.getInstance().belongtoId, dimensionObjs.toString(), category)
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
                .map { BaseEntityMapper.toVoStatisticTopic(it) }
    }

    /**
     * Emits the topic body, or null when the response is not successful.
     */
    fun getTopicById(id: String): Observable<NetTopic> {
        return client.get(TopicApi::class.java)
                .getTopicById(id)
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
    }

    fun getTopicComment(id: String): Observable<List<NetTopic>?> {
        return client.get(TopicApi::class.java)
                .getTopicComments(id)
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
    }

    /**
     * Creates a topic from the form values. Empty optional strings are left out of the body, and
     * projectId and priority are always sent. The Observable emits SUCCESS or FAILD depending only
     * on the HTTP success of the response.
     */
    fun createTopic(projectId: String, userId: String, category: String, title: String, content: String, ats: List<String>, relateIds: List<String>, domain: String, finished: Boolean, deadline: String, priority: Int, followed: Boolean, fileIds: List<String>, links: List<VoLink>, info: FileInfo?, subcontract: String?, species: String, sheetIds: List<String>): Observable<ResultEnum> {
        // An empty project id emits FAILD with no request.
        if (YZTextUtils.isNull(projectId)) {
            return Observable.just(ResultEnum.FAILD)
        }

        val bodyObject = JSONObject()
        bodyObject.put("projectId", projectId)
        bodyObject.put("priority", priority)
        if (!YZTextUtils.isNull(title)) {
            bodyObject.put("title", title)
        }
        if (!YZTextUtils.isNull(content)) {
            bodyObject.put("content", content)
        }
        if (!YZTextUtils.isNull(domain)) {
            bodyObject.put("domain", domain)
        }
        if (!YZTextUtils.isNull(subcontract)) {
            bodyObject.put("subcontract", subcontract)
        }
        if (!YZTextUtils.isNull(species)) {
            bodyObject.put("species", species)
        }
        if (!YZTextUtils.isNull(category)) {
            bodyObject.put("category", category)
        }

        // Following adds only the creating user as the sole follower.
        if (followed) {
            val followerArray = JSONArray()
            followerArray.put(userId)
            bodyObject.put("followers", followerArray)
        }
        if (ats.isNotEmpty()) {
            val atArray = JSONArray()
            for (s in ats) {
                if (s != null) {
                    atArray.put(s)
                }
            }
            bodyObject.put("at", atArray)
        }

        if (relateIds.isNotEmpty()) {
            val relateArray = JSONArray()
            for (s in relateIds) {
                if (s != null) {
                    relateArray.put(s)
                }
            }
            bodyObject.put("related", relateArray)
        }

        // A topic created as finished is stamped with the current time.
        if (finished) {
            bodyObject.put("finishedAt", YZDateUtils.formatDayWithHourMimute(Date()))
        }
        if (!YZTextUtils.isNull(deadline)) {
            bodyObject.put("deadline", deadline)
        }

        if (info != null) {
            val netPictures = info.pictures
            val netVideos = info.videos
            val netVoice = info.voiceEntity
            val netMediaList = ArrayList<NetMedia>()
            if (netPictures != null && netPictures.isNotEmpty()) {
                netMediaList.addAll(netPictures)
            }
            if (netVideos != null && netVideos.isNotEmpty()) {
                netMediaList.addAll(netVideos)
            }
            // Pictures come first and videos after, in one "media" array. The key is set whenever
            // info is non-null, even if both lists are empty.
            bodyObject.put("media", NetMedia.toJsonArray(netMediaList))

            // Only the first voice entry is sent.
            if (netVoice != null && netVoice.isNotEmpty()) {
                bodyObject.put("voice", NetMedia.toJsonObj(netVoice[0]))
            }
        }

        if (!fileIds.isEmpty()) {
            val arrayObj = JSONArray()
            for (id in fileIds) {
                arrayObj.put(id)
            }
            bodyObject.put("documentIds", arrayObj)
        }

        // The sheet entries are appended to listObj after it was put into bodyObject. This still
        // works because JSONObject holds the same JSONArray instance, so each sheet id is
        // serialized as {"type":"form","rId":id} after the links.
        val listObj = VoLink.CREATOR.toJsonArray(links)
        bodyObject.put("links", listObj)
        for (rId in sheetIds) {
            val objTmp = JSONObject()
            objTmp.put("type", "form")
            objTmp.put("rId", rId)
            listObj.put(objTmp)
        }
        val body = RequestBodyUtils.toRequestBody(bodyObject.toString())
        return client.get(TopicApi::class.java)
                .createTopic(body)
                .map { response -> (if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD) }
    }

    /**
     * Posts a reply to topicId. projectId is only checked for emptiness and is not placed in the
     * body.
     */
    fun replyTopic(projectId: String, topicId: String, content: String, selectedUsers: List<String>, docIds: List<String>, info: FileInfo?): Observable<ResultEnum> {
        if (YZTextUtils.isNull(projectId)) {
            return Observable.just(ResultEnum.FAILD)
        }
        // Either id being empty emits FAILD with no request.
        if (YZTextUtils.isNull(topicId)) {
            return Observable.just(ResultEnum.FAILD)
        } else {
            val bodyObject = JSONObject()
            bodyObject.put("topicId", topicId)
            if (!YZTextUtils.isNull(content)) {
                bodyObject.put("content", content)
            }

            if (selectedUsers.isNotEmpty()) {
                val atArray = JSONArray()
                for (s in selectedUsers) {
                    if (s != null) {
                        atArray.put(s)
                    }
                }
                bodyObject.put("at", atArray)
            }

            // Media is built the same way as in createTopic: pictures and then videos go into
            // "media", and only the first voice entry is sent.
            if (info != null) {
                val netPictures = info.pictures
                val netVideos = info.videos
                val netVoice = info.voiceEntity
                val netMediaList = ArrayList<NetMedia>()
                if (netPictures != null && netPictures.isNotEmpty()) {
                    netMediaList.addAll(netPictures)
                }
                if (netVideos != null && netVideos.isNotEmpty()) {
                    netMediaList.addAll(netVideos)
                }
                bodyObject.put("media", NetMedia.toJsonArray(netMediaList))
                if (netVoice != null && netVoice.isNotEmpty()) {
                    val objTmp = JSONObject()
                    objTmp.put("fileId", netVoice[0].fileId)
                    objTmp.put("time", netVoice[0].time)
                    bodyObject.put("voice", NetMedia.toJsonObj(netVoice[0]))
                }
            }
            if (docIds.isNotEmpty()) {
                val arrayObj = JSONArray()
                for (docId in docIds) {
                    arrayObj.put(docId)
                }
                bodyObject.put("documentIds", arrayObj)
            }
            // The topic id is part of the call, so the body holds only the reply content, the
            // mentions, the media and the document ids.
            return client.get(TopicApi::class.java)
                    .replyTopicByTopicId(topicId, RequestBodyUtils.toRequestBody(bodyObject.toString()))
                    .map { response -> if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD }
        }
    }

    fun getTopicTypes(id: String): Observable<List<NetTopicType>?> {
        return client.get(TopicApi::class.java)
                .getTopicTypes(id)
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
    }

    fun getTopicGroups(id: String): Observable<List<NetTopicGroup>?> {
        return client.get(TopicApi::class.java)
                .getTopicGroups(id)
                .map { response -> (if (response.isSuccessful()) response.body() else null) }
    }


    /**
     * Picks the watch or the unwatch endpoint from the flag. Both map HTTP success to SUCCESS.
     */
    fun updateTopicWatch(id: String, watch: Boolean): Observable<ResultEnum> {
        if (watch) {
            return client.get(TopicApi::class.java)
                    .updateTopicWatch(id)
                    .map { response -> if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD }
        } else {
            return client.get(TopicApi::class.java)
                    .updateTopicUnwatch(id)
                    .map { response -> if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD }
        }
    }

    /**
     * An empty id emits FAILD with no request.
     */
    fun updateTopicRead(id: String): Observable<ResultEnum> {
        if (YZTextUtils.isNull(id)) {
            return Observable.just(ResultEnum.FAILD)
        } else {
            return client.get(TopicApi::class.java)
                    .updateTopicRead(id)
                    .map { response ->  if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD }
        }
    }

    /**
     * Updates a topic's domain, subcontract, species, deadline and priority. Empty optional
     * strings are omitted, except for the deadline.
     */
    fun updateTopic(topicId: String, typeId: String, subcontract: String?, species: String?, priority: Int, deadLine: String): Observable<ResultEnum> {
        val bodyObject = JSONObject()
        try {
            if (!YZTextUtils.isNull(typeId)) {
                bodyObject.put("domain", typeId)
            }
            if (!YZTextUtils.isNull(subcontract)) {
                bodyObject.put("subcontract", subcontract)
            }
            if (!YZTextUtils.isNull(species)) {
                bodyObject.put("species", species)
            }
            // The deadline is always sent. An empty value sends "" instead of leaving the key out.
            if (!YZTextUtils.isNull(deadLine)) {
                bodyObject.put("deadline", deadLine)
            } else {
                bodyObject.put("deadline", "")
            }
            bodyObject.put("priority", priority)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // This method uses toJsonBody, while createTopic and replyTopic use toRequestBody.
        val body = RequestBodyUtils.toJsonBody(bodyObject.toString())
        return client.get(TopicApi::class.java)
                .updateTopic(topicId, body)
                .map{response -> if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD}
    }

    /**
     * Only marking a topic finished sends a request. The body holds finishedAt set to the current
     * time, formatted with formatWithMimute rather than the formatter used in createTopic.
     */
    fun updateTopicFinish(id: String, finished: Boolean): Observable<TopicFinishEnum> {
        val bodyObject = JSONObject()
        // finished == false returns RESULT_FALL right away, so this method cannot clear
        // finishedAt.
        if (finished) {
            bodyObject.put("finishedAt", YZDateUtils.formatWithMimute(java.util.Date()))
        } else {
            return Observable.just(TopicFinishEnum.RESULT_FALL)
        }
        val body = RequestBodyUtils.toJsonBody(bodyObject.toString())
        return client.get(TopicApi::class.java)
                .updateTopic(id, body)
                .map{response -> if (response.isSuccessful()) TopicFinishEnum.RESULT_SUCCESS else TopicFinishEnum.RESULT_FALL }
    }

    fun putTopicDelete(topicId: String): Observable<ResultEnum> {
        return client.get(TopicApi::class.java)
                .deleteTopic(topicId)
                .map{response -> if (response.isSuccessful()) ResultEnum.SUCCESS else ResultEnum.FAILD}
    }

    /**
     * Fetches topics linked to uuid for the current belongtoId and maps them to VoTopic.
     */
    fun getTopicEntities(uuid: String, category: String, finished: Boolean): Observable<List<VoTopic>> {
        val whereObj = JSONObject()
        var finishState = ""
        // With finished true the query sends finishState "all" and where {"finishedAt":null},
        // since JSONObject.NULL serializes as JSON null. Otherwise it sends "" and "{}".
        if (finished) {
            whereObj.put("finishedAt", JSONObject.NULL)
            finishState = "all"
        }
        // Unlike the other queries, the body is passed to TopicEntityMapper without checking
        // whether the response was successful.
        return client.get(TopicApi::class.java)
                .getTopicEntites(
                        AppBaseCache.getInstance().belongtoId,
                        uuid,
                        category,
                        finishState,
                        whereObj.toString())
                .map { responseBody -> responseBody.body() }
                .map { list ->  TopicEntityMapper.toVoList(list) }
    }

    /**
     * Lists the subcontract types for the current belongtoId and passes the body on without a
     * success check. getProjectsSpecies below does the same for species.
     */
    fun getProjectsSubcontract(): Observable<List<NetTopicType>?> {
        return client.get(TopicApi::class.java)
                .getProjectSubcontracts(AppBaseCache.getInstance().belongtoId)
                .map{response ->  response.body() }
    }

    fun getProjectsSpecies(): Observable<List<NetTopicType>?> {
        return client.get(TopicApi::class.java)
                .getProjectSpecies(AppBaseCache.getInstance().belongtoId)
                .map{response ->  response.body() }
    }
}
