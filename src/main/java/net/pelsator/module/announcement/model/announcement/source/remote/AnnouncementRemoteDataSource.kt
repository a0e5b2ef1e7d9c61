/*
 * Builds announcement requests against AnnouncementApi through the YZNetServer client and returns
 * each one as an Rx Observable. List queries send a JSON filter string along with the project id
 * and emit the response body. Create, read and delete calls ignore the response and emit
 * ResultEnum.SUCCESS. A blank user id or keyword returns an empty list without making a network
 * call.
 */
package net.pelsator.module.announcement.model.announcement.source.remote

import android.text.TextUtils

import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.announcement.model.announcement.AnnouncementDataSource
import net.pelsator.module.announcement.model.api.AnnouncementApi
import net.pelsator.module.announcement.model.entity.NetAnnces
import net.pelsator.module.baseService.entity.result.ResultEnum

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

class AnnouncementRemoteDataSource :AnnouncementDataSource{

    /**
     * Obtained from YZNetServer.getInstance() when the object is created; each method asks it for
     * an AnnouncementApi proxy.
     */
    private var netClient: YZNetServer = YZNetServer.getInstance()


    /**
     * Filter example: toId "u1" and keyword "lunch" produce
     * {"tos":"u1","title":{"$regex":"lunch"}}. The keyword goes in unescaped as the value of
     * "$regex".
     */
    fun fuzzyQueryProjectAnnouncementsByTo(projectId: String,toId:String, keyword: String?): Observable<List<NetAnnces>> {
        // A null or empty keyword, or an empty toId, emits one empty list and then completes, with
        // no request.
        if(TextUtils.isEmpty(toId) || TextUtils.isEmpty(keyword)){
            return Observable.just(listOf())
        }else{
            val whereObject=JSONObject()
            val titleObject=JSONObject()
            titleObject.put("\$regex",keyword)
            whereObject.put("tos",toId)
            whereObject.put("title",titleObject)
            return netClient.get(AnnouncementApi::class.java)
                    .getProjectAnnouncements(projectId,whereObject.toString()).map { it.body() }
        }

    }

    /**
     * Same as the "to" search but filters on createdBy: createById "u2" with keyword "x" sends
     * {"createdBy":"u2","title":{"$regex":"x"}}.
     */
    fun fuzzyQueryProjectAnnouncementsByFrom(projectId: String,createById:String, keyword: String?): Observable<List<NetAnnces>> {
        if(TextUtils.isEmpty(createById) || TextUtils.isEmpty(keyword)){
            return Observable.just(listOf())
        }else{
            val whereObject=JSONObject()
            val titleObject=JSONObject()
            titleObject.put("\$regex",keyword)
            whereObject.put("createdBy",createById)
            whereObject.put("title",titleObject)

            return netClient.get(AnnouncementApi::class.java)
                    .getProjectAnnouncements(projectId,whereObject.toString()).map { it.body() }
        }

    }

    /**
     * Emits the body of the single announcement fetched by its id.
     */
    fun getAnnouncement(id: String): Observable<NetAnnces> {
        return netClient.get(AnnouncementApi::class.java)
                .getAnnouncement(id).map { it.body() }
    }

    /**
     * Sends the id and the new stick flag, then emits the updated announcement returned in the
     * response body.
     */
    fun updateStickStatus(id: String,stick:Boolean): Observable<NetAnnces> {
        return netClient.get(AnnouncementApi::class.java)
                .updateStickStatus(id,stick).map { it.body() }
    }

    /**
     * The filter holds only createdBy, for example {"createdBy":"u1"}; an empty userId returns an
     * empty list.
     */
    fun getAnnouncementsByCreateBy(projectId: String,userId: String, page: Int, size: Int): Observable<List<NetAnnces>> {
        if(TextUtils.isEmpty(userId)){
            return Observable.just(listOf())
        }else{
            val jsonObject=JSONObject()
            jsonObject.put("createdBy",userId)
            return netClient.get(AnnouncementApi::class.java)
                    .getProjectAnnouncements(projectId,jsonObject.toString()).map { it.body() }
        }

    }


    /**
     * Puts userId under both unRead and tos, for example {"unRead":"u1","tos":"u1"}, so the server
     * gets both conditions at once.
     */
    fun getAnnouncements(projectId: String, userId: String): Observable<List<NetAnnces>> {
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(listOf())
        } else {
            val jsonObject = JSONObject()
            jsonObject.put("unRead", userId)
            jsonObject.put("tos", userId)
            return netClient.get(AnnouncementApi::class.java)
                    .getProjectAnnouncements(projectId,jsonObject.toString()).map { it.body() }
        }
    }

    fun getAnnouncementsBytos(projectId: String,userId: String, page: Int, size: Int): Observable<List<NetAnnces>> {
        if(TextUtils.isEmpty(userId)){
            return Observable.just(listOf())
        }else{
            val jsonObject=JSONObject()
            jsonObject.put("tos",userId)
            return netClient.get(AnnouncementApi::class.java)
                    .getProjectAnnouncements(projectId,jsonObject.toString()).map { it.body() }
        }

    }

    /**
     * Calls updateAnnouncement with only the id. Any emitted response maps to SUCCESS, while
     * request errors still reach onError.
     */
    fun readAnnouncement(id: String): Observable<ResultEnum> {
        return netClient.get(AnnouncementApi::class.java)
                .updateAnnouncement(id).map { ResultEnum.SUCCESS }
    }

    fun deleteAnnouncement(id: String): Observable<ResultEnum> {
        return netClient.get(AnnouncementApi::class.java)
                .deleteAnnouncement(id).map { ResultEnum.SUCCESS }
    }

    /**
     * Empty optional fields are left out. With content "", no structure ids and null documentIds,
     * the body is just {"projectId":"p","title":"t"}.
     */
    fun createAnnouncement(projectId: String,title: String, content: String, documentIds: List<String>?, structureIds: List<String>): Observable<ResultEnum> {
        val bodyObj=JSONObject()
        bodyObj.put("projectId",projectId)
        bodyObj.put("title",title)
        if(!TextUtils.isEmpty(content))
            bodyObj.put("content",content)
        if(structureIds.isNotEmpty()){
            bodyObj.put("structureIds",JSONArray(structureIds))
        }
        documentIds?.let {
            if(it.isNotEmpty()){
                bodyObj.put("documentIds",JSONArray(it))
            }
        }
        // The JSON text is wrapped by RequestBodyUtils before the POST. The response content is
        // discarded in favour of SUCCESS.
        return netClient.get(AnnouncementApi::class.java).postAnnouncement(RequestBodyUtils.toRequestBody(bodyObj.toString()))
                .map { ResultEnum.SUCCESS }
    }
}
