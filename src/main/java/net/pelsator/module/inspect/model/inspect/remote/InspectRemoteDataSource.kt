/*
 * Sends inspect records to a remote service through InspectApi as RxJava 1 Observables, and turns
 * each reply into either a body or a fixed result enum. Create, update, handle and close build a
 * JSONObject, wrap it with RequestBodyUtils and send it as the request body. The read methods pass
 * the Retrofit Response body through unchanged. getInspectFile instead streams the reply into a
 * local preview file and emits that file's path. Every method asks the shared netServer for the
 * service, and no call depends on an earlier one.
 */
package net.pelsator.module.inspect.model.inspect.remote

import android.text.TextUtils
import java.io.File
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.inspect.constant.InspectConstant
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.api.InspectApi
import net.pelsator.module.inspect.model.entity.InspectCreateResultEnum
import net.pelsator.module.inspect.model.entity.InspectResultEnum
import net.pelsator.module.inspect.model.entity.NetInspect
import net.pelsator.module.inspect.model.entity.NetInspectCount
import net.pelsator.module.inspect.model.inspect.InspectDataSoure
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import rx.Observable

class InspectRemoteDataSource : InspectDataSoure {

    /**
     * Fetched once per instance. Each method calls netServer.get(InspectApi::class.java) on it
     * before making its request.
     */
    private val netServer: YZNetServer = YZNetServer.getInstance()

    //region 标准数据获取
    //service api

    /**
     * 创建数据以及数据返回创建的状态
     * @param category
     * *
     * @param status    数据的状态
     * *
     * @param name      数据的名称
     * *
     * @param info      数据额外补充信息
     * *
     * @param content   数据的内容
     * *
     * @param deadline
     * *
     * @param extra     数据的此刻
     * *
     * @param toId      执行人Id
     * *
     * @param yzId      审核人id
     * *
     * @param cc        抄送人 （？？？？）
     */
    fun createInspect(prjId: String?, category: String?, status: Int, name: String?,
                               info: String?, content: String?, deadline: String?, extra: String?,
                               toId: String?, yzId: String?, cc: List<String>?,
                               fileIds: List<String>?, isDraft: Boolean, links: List<VoLink>?,
                               fileInfo: FileInfo?): Observable<InspectCreateResultEnum> {
        // Text fields that YZTextUtils.isNull rejects are left out of the body instead of being
        // sent empty. isDraft, fileIds, links and media are always written.
        val jsonObject: JSONObject = JSONObject()
        if (!YZTextUtils.isNull(prjId))
            jsonObject.put("prjId", prjId)
        if (!YZTextUtils.isNull(name))
            jsonObject.put("name", name)
        if (!YZTextUtils.isNull(info))
            jsonObject.put("info", info)
        if (!YZTextUtils.isNull(category))
            jsonObject.put("category", category)
        jsonObject.put("isDraft", isDraft)
        if (!YZTextUtils.isNull(content))
            jsonObject.put("cont", content)
        if (!YZTextUtils.isNull(deadline))
            jsonObject.put("deadline", deadline)
        // cc must not be null, because the !! throws before any request is built. An empty list
        // leaves the cc key out. A list of "a" and "b" is sent as "cc":["a","b"].
        if (!cc!!.isEmpty()) {
            val jsonArray: JSONArray = JSONArray()
            for (ccId in cc) {
                jsonArray.put(ccId)
            }
            jsonObject.put("cc", jsonArray)
        }
        if (!YZTextUtils.isNull(toId))
            jsonObject.put("to", toId)
        if (!YZTextUtils.isNull(yzId))
            jsonObject.put("yz", yzId)
        // fileIds, links and media are serialized by their entity helpers, so their JSON shape is
        // set there and not here.
        jsonObject.put("fileIds", VoFile.CREATOR.toIdsJson(fileIds))
        jsonObject.put("links", VoLink.CREATOR.toJsonArray(links))
        jsonObject.put("media", FileInfo.toMediaJson(fileInfo))
        val jsonStr = jsonObject.toString()
        val requestBody: RequestBody = RequestBodyUtils.toRequestBody(jsonStr)
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // The reply content is dropped, and every emitted item becomes INSPECT_CREATE_SUCCESS. A
        // failure can only reach the subscriber as an error from the Observable itself.
        return inspectService.createInspect(requestBody).map { InspectCreateResultEnum.INSPECT_CREATE_SUCCESS }

    }

    /**
     * 根据条件获取Inspects集合
     * @param id            项目id
     * *
     * @param category      获取的inspect的类型（发起、接收、抄送、或者未读信息）
     * *
     * @param type          获取的类别（获取什么类别的的inspect1(issue\problem\noaware)）
     */
    fun getInspectsByType(id: String, category: String, type: String): Observable<List<NetInspect>> {
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // r.body() is forwarded unchanged, so a Response without a body emits null rather than an
        // empty list.
        return inspectService.getInspectsByType(id, category, type).map { r: Response<List<NetInspect>> ->
            r.body()
        }
    }

    /**
     * 网络获取精确数据
     * @param id inspect id 获取的
     * *
     * @param category  获取的inspect id类别
     * *
     * @param type      获取的inspect类别（issue, problem，noaware）
     * *
     * @param num   获取的随机编码
     */
    fun getAccurateInspect(id: String, category: String, type: String, num: String): Observable<List<NetInspect>> {
        // Builds the filter string sent with the request. For num "A12" it becomes {"no":"A12"}.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("no", num)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        return inspectService.getInspectsByWhereString(id, category, type, jsonObject.toString()).map { r: Response<List<NetInspect>> ->
            r.body()
        }
    }

    fun getInspect(id: String): Observable<NetInspect> {
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // The Response body is emitted as is, and it may be null when the Response carries no
        // body.
        return inspectService.getInspectById(id).map { r: Response<NetInspect> ->
            r.body()
        }
    }

    fun getInspectFile(id: String): Observable<String> {

        // An empty id emits a single null and makes no network request, so subscribers must accept
        // a null path.
        if (TextUtils.isEmpty(id)) {
            return rx.Observable.just(null)
        }
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        return inspectService.getInspectFileById(id).map { r: ResponseBody ->
            val fileName: String = InspectConstant.getPreviewFile(id)
            val file: File = File(fileName)
            // The old file for this id is deleted before the stream is written, so the file is
            // built only from the newest download.
            if (file.exists()) {
                file.delete()
            }
            YZFileUtils.writeStream(r.byteStream(), file)
            // The emitted value is the local path, not the file content. The write happens inside
            // map, on whatever scheduler the subscriber chooses.
            fileName
        }
    }

    fun getInspectsCountByType(id: String, category: String, type: String): Observable<NetInspectCount> {
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // The count entity is forwarded from the Response body without any check.
        return inspectService.getInspectsCountByType(id, category, type).map { r: Response<NetInspectCount> ->
            r.body()
        }
    }

    fun updateInspect(inspectId: String, projectId: String, status: Int, name: String, info: String,
                               content: String, deadline: String, unit: String, toId: String,
                               yzId: String, cc: List<String>?, fileIds: List<String>,
                               isDraft: Boolean, links: List<VoLink>, fileInfo: FileInfo?): Observable<InspectCreateResultEnum> {
        // Uses the same optional-field rules as createInspect, with two differences: status is
        // always written and category is never sent.
        val jsonObject: JSONObject = JSONObject()
        if (!YZTextUtils.isNull(projectId))
            jsonObject.put("prjId", projectId)
        if (!YZTextUtils.isNull(name))
            jsonObject.put("name", name)
        if (!YZTextUtils.isNull(info))
            jsonObject.put("info", info)
        jsonObject.put("isDraft", isDraft)
        jsonObject.put("status", status)
        if (!YZTextUtils.isNull(content))
            jsonObject.put("cont", content)
        if (!YZTextUtils.isNull(deadline))
            jsonObject.put("deadline", deadline)
        // The same cc rule as in createInspect applies here: null throws, and an empty list omits
        // the key.
        if (!cc!!.isEmpty()) {
            val jsonArray: JSONArray = JSONArray()
            for (ccId in cc) {
                jsonArray.put(ccId)
            }
            jsonObject.put("cc", jsonArray)
        }
        if (!YZTextUtils.isNull(toId))
            jsonObject.put("to", toId)
        if (!YZTextUtils.isNull(yzId))
            jsonObject.put("yz", yzId)
        jsonObject.put("fileIds", VoFile.CREATOR.toIdsJson(fileIds))
        jsonObject.put("links", VoLink.CREATOR.toJsonArray(links))
        jsonObject.put("media", FileInfo.toMediaJson(fileInfo))
        val jsonStr = jsonObject.toString()
        val requestBody: RequestBody = RequestBodyUtils.toRequestBody(jsonStr)
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // projectId is sent both as the first call argument and as prjId inside the body (when not
        // null). The result is always INSPECT_CREATE_SUCCESS.
        return inspectService.updateInspect(projectId, inspectId, requestBody).map { InspectCreateResultEnum.INSPECT_CREATE_SUCCESS }
    }

    /**
     * The JSON keys for the handle text, the file list and the media come from handleType,
     * fileType and mediaKey, so one method can build bodies for different kinds of handling.
     */
    fun handleInspect(projectId: String, inspectId: String, toId: String, verifyId: String, handleType: String, handleContent: String, fileType: String, fileIds: List<String>, status: Int, fileInfo: FileInfo?, mediaKey: String): Observable<IInspectContract.IInspectHandleView.HandleEnum> {
        val jsonObject: JSONObject = JSONObject()
        if (!YZTextUtils.isNull(projectId))
            jsonObject.put("prjId", projectId)
        if (!YZTextUtils.isNull(handleContent))
            // The key is whatever the caller passes. With handleType "x" and handleContent "done",
            // the body contains "x":"done".
            jsonObject.put(handleType, handleContent)
        if (!YZTextUtils.isNull(toId))
            jsonObject.put("to", toId)
        if (!YZTextUtils.isNull(verifyId))
            jsonObject.put("yz", verifyId)
        jsonObject.put("status", status)
        // An empty fileIds list leaves the fileType key out. Otherwise the ids are copied into a
        // JSON array in their given order.
        if (!fileIds.isEmpty()) {
            val jsonArray: JSONArray = JSONArray()
            for (id in fileIds) {
                jsonArray.put(id)
            }
            jsonObject.put(fileType, jsonArray)
        }
        // mediaKey is always written, even when fileInfo is null. What gets stored in that case
        // depends on FileInfo.toMediaJson.
        jsonObject.put(mediaKey, FileInfo.toMediaJson(fileInfo))
        val jsonStr = jsonObject.toString()
        val requestBody: RequestBody = RequestBodyUtils.toRequestBody(jsonStr)

        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // Any item from the service maps to HandleEnum.SUCCESS.
        return inspectService.handleInspect(projectId, inspectId, requestBody).map { IInspectContract.IInspectHandleView.HandleEnum.SUCCESS }
    }

    fun closeInspect(projectId: String, inspectId: String): Observable<IInspectContract.IInspectPresenter.CloseInspectEnum> {
        val jsonObject = JSONObject()
        // Closing is sent as a body of {"status":0} to the colseInspect endpoint.
        jsonObject.put("status", 0)
        val body: RequestBody = RequestBodyUtils.toRequestBody(jsonObject.toString())
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        return inspectService.colseInspect(projectId, inspectId, body).map { IInspectContract.IInspectPresenter.CloseInspectEnum.SUCCESS }
    }

    fun deleteInspectDraft(id: String): Observable<InspectResultEnum> {
        val inspectService: InspectApi = netServer.get(InspectApi::class.java)
        // Only the draft id is sent, and every emitted item maps to RESULT_SUCCESS.
        return inspectService.deleteDraft(id).map { InspectResultEnum.RESULT_SUCCESS }
    }

    fun getProjectTopicStatisticsByCategory(category: String): Observable<VoStatistic> {
        // Lists the two statistic fields requested, and sends them as the string
        // ["status","situation"].
        val ids = JSONArray()
        try {
            ids.put("status")
            ids.put("situation")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The project id comes from the cached belongtoId, not from a parameter, so the cache must
        // be filled before this method is called.
        return netServer.get(InspectApi::class.java).getProjectInspectStatistics(AppBaseCache.getInstance().belongtoId, ids.toString(), category)
                .map { r -> if (r.isSuccessful) r.body() else null }
                .map { statistic -> BaseEntityMapper.toVoStatistic(statistic) }
    }

    //endregion
}
