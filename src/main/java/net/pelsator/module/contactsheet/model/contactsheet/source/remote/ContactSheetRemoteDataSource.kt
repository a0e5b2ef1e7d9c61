/*
 * Fetches and updates contact sheets through the remote ContactSheetApi, which is obtained from
 * the shared YZNetServer instance on every call. Each method first builds a JSON payload or a
 * where filter, then sends it, then maps the Retrofit-style response into a result enum, a list, a
 * single entity or a local file path. The list queries follow one pattern. An empty userId
 * short-circuits to an empty list. Otherwise a filter string is built from keys such as to.user,
 * cc.user, path.user and from.user, combined with $and, $or and $ne operators, and an unsuccessful
 * response also becomes an empty list. Writes map success to RESULT_SUCCESS and anything else to
 * RESULT_FALL, and the two download methods stream the response body into a file and return its
 * path.
 */
package net.pelsator.module.contactsheet.model.contactsheet.source.remote

import android.text.TextUtils

import java.io.File
import java.util.Date

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.contactsheet.constant.ContactSheetConstant
import net.pelsator.module.contactsheet.model.api.ContactSheetApi
import net.pelsator.module.contactsheet.model.contactsheet.ContactSheetDataSource
import net.pelsator.module.contactsheet.model.entity.NetContactSheet
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rx.Observable

/**
 * Holds no state besides the network client, so instances can be created freely and calls may run
 * in any order.
 */
class ContactSheetRemoteDataSource : ContactSheetDataSource {

    /**
     * The client is resolved once per instance, but the API proxy is fetched from it inside every
     * method rather than cached here.
     */
    private val netClient = YZNetServer.getInstance()

    /**
     * Builds the create body and leaves out any text field for which YZTextUtils.isNull is true.
     * The cc and fileIds arrays are added only when their lists are non-empty. need and links are
     * always written. For example, an empty ccIds list and fileIds of ["f1"] give a body with
     * fileIds:["f1"] and no cc key.
     */
    override fun createContactSheetInfo(projectId: String, title: String, content: String, recevId: String, ccIds: MutableList<String>, fileIds: MutableList<String>, need: Boolean, links: List<VoLink>?): Observable<ContactSheetResultEnum> {
        val obj = JSONObject()
        if (!YZTextUtils.isNull(projectId)) {
            obj.put("prjId", projectId)
        }
        if (!YZTextUtils.isNull(title)) {
            obj.put("title", title)
        }
        if (!YZTextUtils.isNull(content)) {
            obj.put("cont", content)
        }
        if (!YZTextUtils.isNull(recevId)) {
            obj.put("to", recevId)
        }
        if (!ccIds.isEmpty()) {
            val array = JSONArray()
            for (id in ccIds) {
                // Null entries are skipped here, while the fileIds loop below puts every entry as
                // it is.
                if (id != null) {
                    array.put(id)
                }
            }
            obj.put("cc", array)
        }
        if (!fileIds.isEmpty()) {
            val array = JSONArray()
            for (id in fileIds) {
                array.put(id)
            }
            obj.put("fileIds", array)
        }

        obj.put("need", need)

        obj.put("links", VoLink.CREATOR.toJsonArray(links))

        val body = RequestBodyUtils.toRequestBody(obj.toString())

        val netServer = netClient.get(ContactSheetApi::class.java)

        // Only the HTTP success flag is checked, and the response body is ignored.
        return netServer.createContactSheet(body).map { response ->
            if (response.isSuccessful) ContactSheetResultEnum.RESULT_SUCCESS else ContactSheetResultEnum.RESULT_FALL
        }
    }

    override fun getProjectContactSheetsByToOrCcOrPath(projectId: String, userId: String, type: String, order: String): Observable<MutableList<NetContactSheet>> {
        // An empty userId returns an empty list without making the request.
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        // to.user或cc.user或path.user为当前用户id的where条件
        val jsonObject = getWhereCondition(userId)

        // An unsuccessful response becomes an empty list, so callers cannot tell a failed request
        // from a filter that matched nothing.
        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, jsonObject.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }

    /**
     * Builds a three-element $and. With hasReply true, the filter is
     * [{"need":true,"reply":{"$ne":null}}, {}, {"path.user":{"$ne":userId}}]. With hasReply false,
     * it is [{"need":true,"reply":null}, {"to.user":userId}, {}]. need is fixed to true in both
     * cases.
     */
    override fun getProjectContactSheetsByToOrCcOrPath(projectId: String, userId: String, type: String, order: String,
                                                       hasReply: Boolean): Observable<MutableList<NetContactSheet>> {
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        val whereJson = JSONObject()
        val whereJsonArray = JSONArray()
        val replyJson = JSONObject()
        val toJson = JSONObject()
        val pathJson = JSONObject()
        try {
            replyJson.put("need", true)
            if (hasReply) {
                val neJson = JSONObject()
                neJson.put("\$ne", JSONObject.NULL)
                replyJson.put("reply", neJson)
                if (!TextUtils.isEmpty(userId)) {
                    val neJson = JSONObject()
                    neJson.put("\$ne", userId)
                    pathJson.put("path.user", neJson)
                }
            } else {
                replyJson.put("reply", JSONObject.NULL)
                if (!TextUtils.isEmpty(userId)) {
                    toJson.put("to.user", userId)
                }
            }
            whereJsonArray.put(replyJson)
            whereJsonArray.put(toJson)
            whereJsonArray.put(pathJson)
            whereJson.put("\$and", whereJsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, whereJson.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }

    /**
     * Sends {"$and":[{"cc.user":userId}]}, which selects sheets where the user appears among the
     * cc recipients.
     */
    override fun getProjectContactSheetsByCc(projectId: String, userId: String, type: String, order: String): Observable<MutableList<NetContactSheet>> {
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        val whereJson = JSONObject()
        val whereJsonArray = JSONArray()
        val ccJson = JSONObject()
        try {
            ccJson.put("cc.user", userId)
            whereJsonArray.put(ccJson)
            whereJson.put("\$and", whereJsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, whereJson.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }

    /**
     * Both conditions sit in one object, giving
     * {"$and":[{"path.user":userId,"to.user":{"$ne":userId}}]}. This selects sheets on the user's
     * path that are not addressed to that user.
     */
    override fun getProjectContactSheetsByPath(projectId: String, userId: String, type: String, order: String): Observable<MutableList<NetContactSheet>> {
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        val whereJson = JSONObject()
        val whereJsonArray = JSONArray()
        val pathJson = JSONObject()
        val toJson = JSONObject()
        try {
            if (!YZTextUtils.isNull(userId)) {
                pathJson.put("path.user", userId)
                toJson.put("\$ne", userId)
                pathJson.put("to.user", toJson)
            }
            whereJsonArray.put(pathJson)
            whereJson.put("\$and", whereJsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //获取所有path.user为当前用户id的联系单
        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, whereJson.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }


    /**
     * Unlike the other queries, this filter is a bare object with no $and or $or wrapper, namely
     * {"from.user":userId}.
     */
    override fun getProjectContactSheetsByFrom(projectId: String, userId: String, type: String, order: String): Observable<MutableList<NetContactSheet>> {

        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        // from.user为当前用户id的where条件
        val jsonObject = JSONObject()
        jsonObject.put("from.user", userId)

        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, jsonObject.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }

    /**
     * Note the parameter order, which puts hasReply before type and order. The two-element $and
     * holds a need/reply object and a path object. Case by case: hasReply true gives
     * [{"need":need,"reply":{"$ne":null}}, {"path.user":{"$ne":userId}}]. hasReply false with need
     * true gives [{"need":true,"reply":null}, {}]. hasReply false with need false gives
     * [{"need":false}, {}]. The filter contains no from.user key.
     */
    override fun getProjectContactSheetsByFrom(projectId: String, userId: String, hasReply: Boolean,
                                               type: String, order: String, need: Boolean): Observable<MutableList<NetContactSheet>> {
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }
        val condition = JSONObject()
        val conditionArray = JSONArray()
        val needCondition = JSONObject()
        val pathCondition = JSONObject()
        try {
            needCondition.put("need", need)
            if (hasReply) {
                val replyCondition = JSONObject()
                replyCondition.put("\$ne", JSONObject.NULL)
                needCondition.put("reply", replyCondition)
                if (!TextUtils.isEmpty(userId)) {
                    val pathUserCondition = JSONObject()
                    pathUserCondition.put("\$ne", userId)
                    pathCondition.put("path.user", pathUserCondition)
                }
            } else {
                if (need) needCondition.put("reply", JSONObject.NULL)
            }
            conditionArray.put(needCondition)
            conditionArray.put(pathCondition)
            condition.put("\$and", conditionArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, condition.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }


    /**
     * The shared $or filter is extended with a top-level words key next to $or, giving
     * {"$or":[...], "words":word}.
     */
    override fun getProjectQueryContactSheetsByToOrCcOrPath(projectId: String, userId: String, word: String, type: String, order: String): Observable<MutableList<NetContactSheet>> {

        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        val jsonObject = getWhereCondition(userId)
        try {
            jsonObject.put("words", word)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //获取to.user或cc.user或path.user为当前用户id的联系单，并过滤word

        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, jsonObject.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }

    /**
     * 查询from为自己、并与word匹配的联系单列表
     */
    override fun getProjectQueryContactSheetsByFrom(projectId: String, userId: String, word: String, type: String, order: String): Observable<MutableList<NetContactSheet>> {
        // The where string is a flat object, {"from.user":userId,"words":word}, with no operator
        // wrapper.
        if (TextUtils.isEmpty(userId)) {
            return Observable.just(mutableListOf())
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("from.user", userId)
            jsonObject.put("words", word)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //获取fromUserId为当前用户id的联系单，并过滤word

        return netClient.get(ContactSheetApi::class.java)
                .getProjectContactSheets(projectId, jsonObject.toString(), type, order)
                .map<MutableList<NetContactSheet>> { response ->
                    if (response.isSuccessful) response.body() else mutableListOf()
                }
    }

    /**
     * An unsuccessful response emits null rather than an error, so subscribers must handle a null
     * sheet.
     */
    override fun getContactSheetDetailInfoById(contactSheetId: String): Observable<NetContactSheet?> {
        return netClient.get(ContactSheetApi::class.java)
                .getContactSheetById(contactSheetId)
                .map { response ->
                    if (response.isSuccessful) response.body() else null
                }
    }

    /**
     * An empty id emits null instead of RESULT_FALL, whereas updateContactSheetReadState emits
     * RESULT_FALL for the same input.
     */
    override fun deleteContactSheetById(contactSheetId: String): Observable<ContactSheetResultEnum?> {
        if (TextUtils.isEmpty(contactSheetId)) {
            return Observable.just(null)
        }

        return netClient.get(ContactSheetApi::class.java).deleteContactSheet(contactSheetId).map { response ->
            if (response.isSuccessful) ContactSheetResultEnum.RESULT_SUCCESS else ContactSheetResultEnum.RESULT_FALL
        }
    }

    /**
     * Posts the reply through updateContactSheet, the same endpoint flowContactSheet uses, with a
     * body of reply, rFileIds and rTime. rTime is always set to the current moment, formatted by
     * YZDateUtils.formatToGMT. A blank content still sends a body containing rTime.
     */
    override fun createContactSheetReply(contactSheetId: String, content: String, fileIds: MutableList<String>): Observable<ContactSheetResultEnum> {
        if (YZTextUtils.isNull(contactSheetId)) {
            return Observable.just(ContactSheetResultEnum.RESULT_FALL)
        }
        val obj = JSONObject()
        if (!YZTextUtils.isNull(content)) {
            obj.put("reply", content)
        }
        if (!fileIds.isEmpty()) {
            val fileId = JSONArray()
            for (id in fileIds) {
                fileId.put(id)
            }
            obj.put("rFileIds", fileId)
        }
        obj.put("rTime", YZDateUtils.formatToGMT(Date()))

        val body = RequestBodyUtils.toRequestBody(obj.toString())

        val netServer = netClient.get(ContactSheetApi::class.java)

        return netServer.updateContactSheet(contactSheetId, body).map { response ->
            if (response.isSuccessful) ContactSheetResultEnum.RESULT_SUCCESS else ContactSheetResultEnum.RESULT_FALL
        }
    }

    /**
     * Forwards the sheet by sending {"to":flowId}. When flowId is blank, an empty object {} is
     * still sent to updateContactSheet.
     */
    override fun flowContactSheet(contactSheetId: String, flowId: String): Observable<ContactSheetResultEnum?> {
        if (TextUtils.isEmpty(contactSheetId)) {
            return Observable.just(null)
        }
        val obj = JSONObject()
        if (!YZTextUtils.isNull(flowId)) {
            obj.put("to", flowId)
        }

        val body = RequestBodyUtils.toRequestBody(obj.toString())

        val netServer = netClient.get(ContactSheetApi::class.java)

        return netServer.updateContactSheet(contactSheetId, body).map { response ->
            if (response.isSuccessful) ContactSheetResultEnum.RESULT_SUCCESS else ContactSheetResultEnum.RESULT_FALL
        }
    }

    /**
     * Unlike the other writes, this call sends no body; the id in the request is all
     * readContactSheet receives.
     */
    override fun updateContactSheetReadState(contactSheetId: String): Observable<ContactSheetResultEnum?> {
        if (TextUtils.isEmpty(contactSheetId)) {
            return Observable.just(ContactSheetResultEnum.RESULT_FALL)
        }
        return netClient.get(ContactSheetApi::class.java)
                .readContactSheet(contactSheetId)
                .map<ContactSheetResultEnum> { response ->
                    if (response.isSuccessful) ContactSheetResultEnum.RESULT_SUCCESS else ContactSheetResultEnum.RESULT_FALL
                }
    }

    /**
     * Unlike createContactSheetInfo, every field is put without a blank check. cc is stored as a
     * string holding serialized JSON text rather than as a JSONArray. For example, ccIds ["a"]
     * makes cc the string form of ["a"], and an empty list yields the serialized empty list.
     */
    override fun previewContactSheet(projectId: String, title: String, content: String, recevId: String, ccIds: MutableList<String>, need: Boolean): Observable<String> {
        var ccMy = JsonSerializer.getInstance().serialize(emptyList<String>())
        if (!ccIds.isEmpty()) {
            ccMy = JsonSerializer.getInstance().serialize(ccIds)
        }

        // The cc serialization above runs even when this check then returns. An empty projectId
        // emits null through an Observable<String>.
        if (TextUtils.isEmpty(projectId)) {
            return Observable.just(null)
        }
        val obj = JSONObject()
        obj.put("prjId", projectId)
        obj.put("to", recevId)
        obj.put("title", title)
        obj.put("cont", content)
        obj.put("cc", ccMy)
        obj.put("need", need)

        val body = RequestBodyUtils.toRequestBody(obj.toString())

        val netServer = netClient.get(ContactSheetApi::class.java)
        // The response body is written to the fixed path from getPreviewFile(), after any existing
        // file there is deleted. Each preview therefore replaces the previous one on disk, and the
        // emitted value is that path, not the content.
        return netServer.previewContactSheet(body).map<String> {
            val filePath = ContactSheetConstant().getPreviewFile()
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
            YZFileUtils.writeStream(it.byteStream(), file)
            filePath
        }
    }

    /**
     * An empty id emits null, in the same way as previewContactSheet.
     */
    override fun getContactSheetFile(id: String): Observable<String> {
        if (TextUtils.isEmpty(id)) {
            return Observable.just(null)
        }
        val netServer = netClient.get(ContactSheetApi::class.java)
        return netServer.getContactSheetFile(id).map {
            // The target path is keyed by the sheet id, so downloads for different sheets do not
            // overwrite each other, while a repeated download of the same id replaces the earlier
            // file.
            val filePath = ContactSheetConstant().getPreviewFile(id)
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
            YZFileUtils.writeStream(it.byteStream(), file)
            filePath
        }
    }

    /**
     * Builds {"$or":[{"to.user":u},{"cc.user":u},{"path.user":u}]}, which matches sheets where the
     * user is a recipient, is copied in, or is on the path. With an empty userId, the three
     * objects stay empty, but both callers return earlier in that case.
     */
    private fun getWhereCondition(userId: String): JSONObject {
        val jsonObject = JSONObject()
        val array = JSONArray()

        val pToUserId = JSONObject()
        val pCcUserId = JSONObject()
        val pathUserId = JSONObject()

        try {
            if (!TextUtils.isEmpty(userId)) {
                pToUserId.put("to.user", userId)
                pCcUserId.put("cc.user", userId)
                pathUserId.put("path.user", userId)
            }
            array.put(pToUserId)
            array.put(pCcUserId)
            array.put(pathUserId)
            jsonObject.put("\$or", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

}
