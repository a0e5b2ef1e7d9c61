/*
 * Builds moment requests against MomentApi through the shared YZNetServer and maps each response
 * to a domain value. Each method gets the API proxy at call time. On success it emits the body,
 * the status code or SUCCESS. On an unsuccessful status it emits a fallback (an empty list, a
 * blank NetMoment, null or FAILED), so a failure status never reaches onError. Methods that need
 * an id return an empty Observable for an empty id, so they finish without emitting. Request
 * bodies are org.json strings wrapped by RequestBodyUtils.
 */
package net.pelsator.module.moments.model.moment.remote

import android.text.TextUtils
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.moments.model.api.MomentApi
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.NetMoment
import net.pelsator.module.moments.model.moment.MomentDataSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable

class MomentRemoteDataRepository: MomentDataSource{
    private val netServer: YZNetServer



    init {
        // The non-null assertion throws at construction if the shared server instance is null.
        netServer = YZNetServer.getInstance()!!
    }

    fun deleteMoment(momentId: String): Observable<MomentResultEnum> {
        return netServer.get(MomentApi::class.java).deleteMoment(momentId)
                .map{ response ->
                    when(response.isSuccessful){
                        true -> MomentResultEnum.SUCCESS
                        false -> MomentResultEnum.FAILED
                    }
                }
    }

    fun getMoments(page: Int, limit: Int, momentId: String, type: String): Observable<List<NetMoment>> {
        // belongtoId is read from the cache on every call, so it reflects the current cached value
        // rather than the one at construction.
        val belongtoId = AppBaseCache.getInstance().belongtoId
        val momentJson = JSONObject()
        if (!YZTextUtils.isNull(momentId)) {
            momentJson.put("_id", momentId)
        }
        // The filter is sent as a JSON string, for example {"_id":"abc"} for momentId "abc", or {}
        // when no id is given.
        return netServer.get(MomentApi::class.java).getMoments(belongtoId, page,limit,momentJson.toString(), type)
                .map { response ->
                    when(response.isSuccessful){
                        true -> response.body()
                        false -> arrayListOf<NetMoment>()
                    }
                }
    }

    fun updateMomentComment(momentId: String, to: String, commentString: String): Observable<NetMoment> {
        if (momentId.isEmpty()) {
            return Observable.empty()
        }
        val commentJson = JSONObject()
        try {
            commentJson.put("content", commentString)
            // "to" is added only when non-empty, so to="" with content "hi" sends
            // {"content":"hi"}.
            if (!TextUtils.isEmpty(to)) {
                commentJson.put("to", to)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = RequestBodyUtils.toRequestBody(commentJson.toString())
        return netServer.get(MomentApi::class.java).putProjectMomentComment(momentId, requestBody)
                .map { response ->
                    when(response.isSuccessful){
                        true -> response.body()
                        false -> NetMoment()
                    }
                }

    }

    fun updateMomentLike(momentId: String, isLike: Boolean): Observable<NetMoment> {
        if (momentId.isEmpty()) {
            return Observable.empty()
        }
        val likeJson = JSONObject()
        try {
            // The body is a single boolean field, for example {"value":true} to like and
            // {"value":false} to unlike.
            likeJson.put("value", isLike)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = RequestBodyUtils.toRequestBody(likeJson.toString())
        return netServer.get(MomentApi::class.java).putProjectMomentLike(momentId, requestBody)
                .map { response ->
                    when(response.isSuccessful){
                        true -> response.body()
                        false -> NetMoment()
                    }
                }
    }

    fun getMomentById(momentId: String): Observable<NetMoment> {
        if (momentId.isEmpty()) {
            return Observable.empty()
        }
        return netServer.get(MomentApi::class.java).getMomentById(momentId)
                .map { response ->
                    when(response.isSuccessful){
                        true -> response.body()
                        false -> NetMoment()
                    }
                }

    }

    fun deleteMomentComment(commentId: String): Observable<Int?> {
        if (commentId.isEmpty()) {
            return Observable.empty()
        }
        return netServer.get(MomentApi::class.java).deleteMomentComment(commentId)
                .map { response ->
                    when(response.isSuccessful){
                        // Emits the status code of the successful response, such as 200 or 204.
                        true -> response.code()
                        false -> null
                    }
                }
    }

    fun createMoment(projectId: String, content: String?, location: String?, modelIds: List<String>?, category: String, fileInfo: FileInfo?): Observable<MomentResultEnum> {
        // Creation is refused only when both projectId and content are null-like, so either one
        // alone is enough to send the request.
        if (YZTextUtils.isNull(projectId) && YZTextUtils.isNull(content)) {
            return Observable.just(MomentResultEnum.FAILED)
        }
        //moment body
        val bodyJson = JSONObject()
        // projectId and category are always put, while content and location are added only when
        // they are not null-like.
        bodyJson.put("projectId", projectId)
        if (!YZTextUtils.isNull(content)) {
            bodyJson.put("content", content)
        }
        if (!YZTextUtils.isNull(location)){
            bodyJson.put("location", location)
        }
        bodyJson.put("category", category)

        //set file
        if (fileInfo != null) {
            val pictureList = fileInfo.pictures
            val videoList = fileInfo.videos
            // Pictures are added before videos into one list, so the media array keeps that order.
            // A non-null fileInfo with no pictures or videos still puts "media", built from an
            // empty list.
            val mediaList = ArrayList<NetMedia>()
            if (pictureList != null && !pictureList.isEmpty()) {
                mediaList.addAll(pictureList)
            }
            if (videoList != null && !videoList.isEmpty()) {
                mediaList.addAll(videoList)
            }
            bodyJson.put("media", NetMedia.toJsonArray(mediaList))

        }
        //set model views
        if (modelIds != null && !modelIds.isEmpty()) {
            val array = JSONArray()
            // Each id becomes one link object, for example "m1" turns into
            // {"type":"model","rId":"m1"} in the "links" array.
            for (modelId in modelIds) {
                val json = JSONObject()
                json.put("type", "model")
                json.put("rId", modelId)
                array.put(json)
            }
            bodyJson.put("links", array)
        }

        return netServer.get(MomentApi::class.java).createMoment(RequestBodyUtils.toRequestBody(bodyJson.toString()))
                .map { response ->
                    when(response.isSuccessful && response.body() != null){
                        true -> MomentResultEnum.SUCCESS
                        false -> MomentResultEnum.FAILED
                    }
                }



    }




}
