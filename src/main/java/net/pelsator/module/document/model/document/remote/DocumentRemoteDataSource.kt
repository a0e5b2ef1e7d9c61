/*
 * Implements DocumentDataSource by building JSON bodies and query filters, sending them through a
 * DocumentApi obtained from the shared YZNetServer, and exposing each call as an Rx Observable.
 * Query methods combine a "where" JSON (parentId equality, optionally a case-insensitive $regex on
 * name) with an options map carrying recordType, deep or order. Read calls unwrap the response
 * body, sometimes converting it to VoDocument through BaseEntityMapper. Write calls discard the
 * response and emit ResultEnum.SUCCESS. Calls that read belongtoId depend on AppBaseCache being
 * populated first.
 */
package net.pelsator.module.document.model.document.remote

import android.text.TextUtils
import android.util.Log

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.document.NetDocument
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.model.api.DocumentApi
import net.pelsator.module.document.model.document.DocumentDataSource

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

class DocumentRemoteDataSource : DocumentDataSource {
    /**
     * A DocumentApi is requested from this server on every call rather than kept in a field.
     */
    private val netServer = YZNetServer.getInstance()
    /**
     * Sends all ids in one body, for example {"documentIds":["a","b"],"type":1,"value":true}. The
     * map replaces whatever the server returns with SUCCESS, so callers see failure only if the
     * Observable errors.
     */
    override fun putDocumentRecord(documentIds: List<String>, type: Int, value: Boolean): Observable<ResultEnum> {
        val jsonObject = JSONObject()
        jsonObject.put("documentIds", JSONArray(documentIds))
        jsonObject.put("type", type)
        jsonObject.put("value", value)
        val jsonBody = RequestBodyUtils.toJsonBody(jsonObject.toString())
        return netServer.get(DocumentApi::class.java).putDocumentRecord(jsonBody).map { ResultEnum.SUCCESS }
    }

    override fun getDocumentRecord(category: String, type: Int): Observable<List<VoDocument>> {
        // The owner id comes from the cache at call time, not from a parameter, and the raw body
        // is converted into VoDocument objects.
        return netServer.get(DocumentApi::class.java).getDocumentRecord(AppBaseCache.getInstance().belongtoId, category, type)
                .map { it.body() }.map { BaseEntityMapper.toVoDocuments(it) }
    }

    override fun fuzzyQueryFavoriteDocuments(projectId: String, parentId: String, word: String, deep: Boolean, skip: Int, limit: Int, category: String): Observable<List<NetDocument>> {
        val where = JSONObject()
        where.put("parentId", if (YZTextUtils.isNull(parentId)) JSONObject.NULL else parentId)
        if (!YZTextUtils.isNull(word)) {
            val name = JSONObject()
            // The word is used as a regex pattern without escaping, so characters such as "." act
            // as metacharacters. For example, "plan" yields
            // {"name":{"$regex":"plan","$options":"i"}}.
            name.put("\$regex", word)
            name.put("\$options", "i")
            where.put("name", name)
        }
        val options = mutableMapOf<String, Any>()
        // This is the same recordType value that getProjectDocumentsFavorite sends.
        options.put("recordType", 1)
        options.put("deep", deep)
        return netServer.get(DocumentApi::class.java).getDocuments(projectId, where.toString(), category,
                skip, limit, options).map { it.body() }
    }

    override fun fuzzyQueryDocuments(projectId: String, parentId: String, word: String, deep: Boolean, skip: Int, limit: Int, category: String): Observable<List<NetDocument>> {
        val where = JSONObject()
        where.put("parentId", if (YZTextUtils.isNull(parentId)) JSONObject.NULL else parentId)
        if (!YZTextUtils.isNull(word)) {
            val name = JSONObject()
            name.put("\$regex", word)
            name.put("\$options", "i")
            where.put("name", name)
        }
        val options = mutableMapOf<String, Any>()
        // Unlike the favorite query, no recordType is sent here.
        options.put("deep", true)
        return netServer.get(DocumentApi::class.java).getDocuments(projectId, where.toString(), category,
                skip, limit, options).map { it.body() }
    }

    override fun getProjectDocumentsRecent(projectId: String, category: String): Observable<List<NetDocument>> {
        // The where map stays empty, so only projectId, category and recordType 2 narrow the
        // result, and no skip or limit is sent.
        var where = mapOf<String, Any>()
        val options = mutableMapOf<String, Any>()
        options.put("recordType", 2)
        var whereStr = JsonSerializer.getInstance().serialize(where)
        return netServer.get(DocumentApi::class.java).getDocuments(projectId, whereStr, category, options).map { it.body() }
    }

    override fun getProjectDocumentsFavorite(projectId: String, skip: Int, limit: Int, category: String, sort: String): Observable<List<NetDocument>> {
        var where = mapOf<String, Any>()
        val options = mutableMapOf<String, Any>()
        options.put("recordType", 1)
        // The order key is added only for a non-empty sort, so an empty sort leaves ordering to
        // the server.
        if (!TextUtils.isEmpty(sort))
            options.put("order", sort)
        var whereStr = JsonSerializer.getInstance().serialize(where)
        return netServer.get(DocumentApi::class.java).getDocuments(projectId, whereStr, category, skip, limit, options).map { it.body() }
    }

    override fun getProjectDocuments(projectId: String, parentId: String, skip: Int, limit: Int, category: String, sort: String): Observable<List<NetDocument>> {
        val where = JSONObject()
        where.put("parentId", if (TextUtils.isEmpty(parentId)) JSONObject.NULL else parentId)
        val options = mutableMapOf<String, Any>()
        if (!TextUtils.isEmpty(sort))
            options.put("order", sort)
        return netServer.get(DocumentApi::class.java).getDocumentsWithOutSkip(projectId, where.toString(), category, options).map { it.body() }
    }

    override fun getDocumentsByParentId(projectId: String, parentId: String, category: String): Observable<List<NetDocument>> {
        val where = JSONObject()
        where.put("parentId", if (YZTextUtils.isNull(parentId)) JSONObject.NULL else parentId)
        // No options map is sent, only the parentId filter and category.
        return netServer.get(DocumentApi::class.java).getDocuments(projectId, where.toString(), category).map { it.body() }
    }

    override fun updateDocumentRecord(documentId: String, type: Int, value: Boolean): Observable<ResultEnum> {
        val jsonObject = JSONObject()
        jsonObject.put("type", type)
        jsonObject.put("value", value)
        // This is the single-document form of putDocumentRecord: the id goes in the request path
        // and the body holds only type and value.
        return netServer.get(DocumentApi::class.java).putDocumentsRecord(documentId, RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map { ResultEnum.SUCCESS }
    }

    override fun getDocumentsHistory(documentId: String, skip: Int, limit: Int): Observable<List<NetDocument>> {
        return netServer.get(DocumentApi::class.java).getDocumentHistory(documentId, skip, limit).map { it.body() }
    }

    override fun uploadDocument(name: String, order: Int, parentId: String, type: String, fileId: String?, category: String): Observable<VoDocument> {
        val jsonObject = JSONObject()
        jsonObject.put("name", name)
        jsonObject.put("type", type)
        // File-type documents carry a nested file.fileId and no order, while other types carry
        // order instead. With org.json, putting a null fileId removes the key, so the result is
        // "file":{}.
        if (type == DocumentConstant.DOCUMENT_FILE_TYPE) {
            val f = JSONObject()
            f.put("fileId", fileId)
            jsonObject.put("file", f)
        } else {
            jsonObject.put("order", order)
        }
        jsonObject.put("category", category)
        // parentId is always present, as an empty string when missing, unlike the query methods,
        // which send JSON null.
        if (!TextUtils.isEmpty(parentId))
            jsonObject.put("parentId", parentId)
        else
            jsonObject.put("parentId", "")

        return netServer.get(DocumentApi::class.java).postDocument(AppBaseCache.getInstance().belongtoId,
                RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map {
                    // This logs at error level on every successful upload, before the mapping.
                    Log.e("upload", "DocumentRemoteDataSource")
                    BaseEntityMapper.toVoDocument(it.body())
                }
    }

    override fun updateDocument(documentId: String?, fileId: String?): Observable<VoDocument> {
        // When YZTextUtils.isNull rejects the ids, no request is made and subscribers receive a
        // null VoDocument. The later documentId!! relies on this check.
        if (YZTextUtils.isNull(documentId, fileId))
            return Observable.just(null)
        val jsonObject = JSONObject()
        val f = JSONObject()
        f.put("fileId", fileId)
        jsonObject.put("file", f)
        return netServer.get(DocumentApi::class.java).putDocument(documentId!!, RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map { BaseEntityMapper.toVoDocument(it.body()) }
    }

    override fun associateDocument(documentId: String?, modelId: String?, uuids: List<String>): Observable<ResultEnum> {
        // Missing ids or an empty uuid list short-circuit to FAILD without a network call.
        if (YZTextUtils.isNull(documentId, modelId) || uuids.isEmpty()) {
            return Observable.just(ResultEnum.FAILD)
        }
        // Builds {"links":[{"type":"entity","data":{"modelId":m,"uuids":[...]}}]} and sends it
        // through the same putDocument endpoint used by updateDocument.
        val jsonObject = JSONObject()
        val link = JSONObject()
        val data = JSONObject()
        val dara = JSONArray(uuids)
        data.put("modelId", modelId)
        data.put("uuids", dara)
        link.put("type", "entity")
        link.put("data", data)

        val list = ArrayList<JSONObject>()
        list.add(link)
        jsonObject.put("links", JSONArray(list))
        return netServer.get(DocumentApi::class.java).putDocument(documentId!!, RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map { ResultEnum.SUCCESS }
    }
}
