/*
 * Wraps the standing-book HTTP endpoints of StandingApi as Rx Observables. Each method builds a
 * JSON request body or a JSON filter string, gets the API from the shared YZNetServer, and maps
 * the response to its body, a StandingMapper view object or a fixed ResultEnum.SUCCESS. The only
 * state outside a single call is the cached project id read by createStanding and the one preview
 * file that previewSheet overwrites.
 */
package net.pelsator.module.standingbook.model.data

import android.text.TextUtils

import java.io.File

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.StandingMapper
import net.pelsator.module.standingbook.model.api.StandingApi
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.StandingItemDetail
import net.pelsator.module.standingbook.model.entity.StandingOperationAuth
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.entity.VoStandingRecord
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import net.pelsator.module.sheet.constant.SheetConstant

import org.json.JSONObject

import rx.Observable

class StandingbookRemoteDatasource : StandingDataSource{
    
 /**
  * Taken from YZNetServer.getInstance() when the datasource is created; each method indexes it
  * with the StandingApi class to get the API.
  */
 private val netServer: YZNetServer = YZNetServer.getInstance()

    /**
     * Emits the local path of the downloaded preview, not its contents.
     */
    fun previewSheet(standingItemId: String): Observable<String> {
        return netServer[StandingApi::class.java]
                .getStandingItemPreview(standingItemId)
                .map { source ->
                    val path = SheetConstant.previewFile
                    // Every preview uses the same SheetConstant.previewFile path, so each download
                    // replaces the previous one; any existing file is deleted before the stream is
                    // written.
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                    YZFileUtils.writeStream(source.byteStream(), file)
                    path
                }
    }

    /**
     * The response content is ignored, so failures can only reach the caller through the
     * Observable's error path.
     */
    fun deleteStandingBookItem(standingItemId: String): Observable<ResultEnum> {
        return netServer[StandingApi::class.java]
                .deleteStandingItem(standingItemId)
                .map { ResultEnum.SUCCESS }
    }

    fun updateStandingBook(standingId: String, status: Int): Observable<ResultEnum> {
        val json = JSONObject()
        // The request body is just {"status": status}.
        json.put("status", status)
        return netServer[StandingApi::class.java]
                .updateStandingBook(standingId, RequestBodyUtils.toRequestBody(json.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Takes the response body first, then StandingMapper turns the raw records into
     * VoStandingRecord objects.
     */
    fun getStandingItemRecord(standingItemId: String):Observable<List<VoStandingRecord>> {
        return netServer[StandingApi::class.java]
                .getStandingitemRecord(standingItemId)
                .map { response -> response.body() }
                .map { records -> StandingMapper.toVostandingRecords(records) }
    }

    /**
     * For category C the request body is {"bookId": standingId, "projectId": cached belongtoId,
     * "category": C, "type": "custom", "customData": {"fields": [...]}}.
     */
    fun createStanding(standingId: String, category: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        val json = JSONObject()
        json.put("bookId", standingId)
        // The project id is read from AppBaseCache at call time, so it must already be set.
        json.put("projectId", AppBaseCache.getInstance().belongtoId)
        json.put("category", category)
        json.put("type", "custom")
        val customData = JSONObject()
        customData.put("fields", VoSheetCustomData.toJsonArray(list))
        json.put("customData", customData)
        return netServer[StandingApi::class.java]
                .createStandingBook(RequestBodyUtils.toRequestBody(json.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Only customData.fields is sent; status and the other book fields are not part of this body.
     */
    fun updateStandingItem(standingItemId: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        val json = JSONObject()
        val customData = JSONObject()
        customData.put("fields", VoSheetCustomData.toJsonArray(list))
        json.put("customData", customData)
        return netServer[StandingApi::class.java]
                .updateStandingBookItem(standingItemId, RequestBodyUtils.toRequestBody(json.toString()))
                .map { ResultEnum.SUCCESS }

    }

    fun getStandingbookOperateAuth(standingitemId: String): Observable<StandingOperationAuth> {
        return netServer[StandingApi::class.java]
                .getStandingBookOperationAuth(standingitemId)
                .map { response -> response.body() }
    }

    fun getStandingbookFields(standingId: String): Observable<List<SheetField>> {
        return netServer[StandingApi::class.java]
                .getStandingBookFields(standingId)
                .map { response -> response.body() }
    }

    fun getStandingbooks(moduleId: String, words: String?): Observable<List<VoStandingBook>>{
        val where = JSONObject()
        // When words fails the isNull check, the filter stays empty and is sent as "{}".
        if (!YZTextUtils.isNull(words)) {
            where.put("words", words)
        }
        return netServer[StandingApi::class.java]
                .getStandingBooks(moduleId, where.toString())
                .map { resp -> resp.body() }
                .map { list -> StandingMapper.toVoStandingBooks(list) }

    }

    fun getStandingBook(standingId: String): Observable<VoStandingBook> {
        return netServer[StandingApi::class.java]
                .getStandingBook(standingId)
                .map { response -> response.body() }
                .map { standingBook -> StandingMapper.toVoStandingBook(standingBook) }

    }

    /**
     * Builds a JSON where-filter string; when screen is null it is sent as "{}".
     */
    fun getStandingbookContents(standingId: String, screen: VoStandingScreen?): Observable<List<StandingItem>> {
        val where = JSONObject()
        if (screen != null) {
            var startDate: String? = screen.startDate
            var endDate: String? = screen.endDate
            val userId: String? = screen.userId
            val updateAt = JSONObject()
            if (!TextUtils.isEmpty(startDate)) {
                // The Kotlin escape yields a literal "$gte" key, so the filter includes items
                // updated on or after startDate.
                updateAt.put("\$gte", startDate)
            }
            if (!TextUtils.isEmpty(endDate)) {
                // The end date gets a fixed time suffix, so an end date E becomes "$lt": E +
                // "T16:00:00.000Z".
                updateAt.put("\$lt", endDate + "T16:00:00.000Z")
            }
            // the "all users" entry does not filter by creator
            if (!TextUtils.isEmpty(userId) && !userId.equals(AppBaseContext.getInstance().getAppContext().getString(R.string.base_all))) {
                where.put("createdBy", userId)
            }
            // updatedAt is only added when at least one date is present, so an empty range object
            // is never sent.
            if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate)) {
                where.put("updatedAt", updateAt)
            }
        }
        return netServer[StandingApi::class.java]
                .getStandingBookItems(standingId, where.toString())
                .map { response -> response.body() }

    }

    /**
     * Returns the response body without any mapping, unlike the book and record methods.
     */
    fun getStandingbookDetail(standingitemId: String): Observable<StandingItemDetail> {
        return  netServer[StandingApi::class.java]
                .getStandingBookItem(standingitemId)
                .map { response -> response.body() }
    }

}
