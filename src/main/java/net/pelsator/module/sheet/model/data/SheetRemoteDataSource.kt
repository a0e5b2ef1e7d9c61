/*
 * Builds the sheet requests for the current project and exposes each server answer as an RxJava
 * Observable. Each method takes the project id from AppBaseCache, packs its arguments into
 * org.json objects and calls the SheetApi obtained from the shared YZNetServer. The arguments
 * become either a where filter using operator keys such as $ne, $gte and $lt, or a JSON request
 * body. Answers are unwrapped with body(), mapped through SheetMapper or BaseEntityMapper, or
 * reduced to a ResultEnum or an id string. getModelSheets and getProjectSheets build their screen
 * filters the same way, and the create, update and preview methods share one body layout in which
 * the kind of template data picks the type field. The only state between calls is the network
 * singleton, and both preview methods write their download to one shared file path.
 */
package net.pelsator.module.sheet.model.data

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson

import java.io.File

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.SheetsScreenEnum
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.sheet.api.SheetApi
import net.pelsator.module.sheet.constant.SheetConstant
import net.pelsator.module.sheet.model.mapper.SheetMapper
import net.pelsator.module.workflow.exception.exception.SheetResponseUtils

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

/**
 * Implements SheetDataSource by talking to the server; every method builds a fresh request and
 * holds no per-call state in fields.
 */
class SheetRemoteDataSource : SheetDataSource {

    /**
     * Shared network singleton; each method asks it for a SheetApi instance at call time rather
     * than caching one here.
     */
    private val netServer = YZNetServer.getInstance()

    /**
     * Lists sheets for the given model ids. The where filter goes as a JSON string, and the state,
     * delay and sort choices go as separate arguments. A null screen leaves stateType and
     * delayType empty and adds no date or processed filters, so only the project and module
     * conditions remain.
     */
    fun getModelSheets(groupId: String?, type: String, screen: VoSheetsScreen?, isProjectOrModule: Boolean, category: String, modelIds: List<String>): Observable<List<NetSheet>> {
        val whereObj = JSONObject()
        var stateType = ""
        var delayType = ""
        var sortType = ""
        var type2 = type
        // In project or module mode the caller's type is dropped, sheets with status -1 are
        // excluded, and groupId is added only for the "default" category. For example, category
        // "default" with an empty groupId gives {"groupId":null,"status":{"$ne":-1}} and an empty
        // type.
        if (isProjectOrModule) {
            if (category == "default") {
                // groupid
                if (TextUtils.isEmpty(groupId)) {
                    // An explicit JSONObject.NULL keeps the groupId key in the filter with a null
                    // value instead of leaving the key out.
                    whereObj.put("groupId", JSONObject.NULL)
                } else {
                    whereObj.put("groupId", groupId)
                }
            }
            // status 不等于-1
            val neStatusObj = JSONObject()
            neStatusObj.put("\$ne", -1)
            whereObj.put("status", neStatusObj)
            // type
            type2 = ""
        }
        // 标准筛选类型
        if (screen != null) {
            // 状态筛选
            val state = screen.state
            // Maps the screen's state key to the server's state word; any other key, including
            // null, leaves stateType empty so no state filter is sent.
            if (state == SheetsScreenEnum.EXCUTEING.key) {
                stateType = "executing"
            } else if (state == SheetsScreenEnum.FINISHED.key) {
                stateType = "completed"
            } else if (state == SheetsScreenEnum.CLOSED.key) {
                stateType = "end"
            }
            // 延期筛选
            val delay = screen.delayState
            // Maps the delay key to a range string sent as delayType as it stands; "-0" and "31-"
            // leave one end open, and an unmatched key sends an empty string.
            if (delay == SheetsScreenEnum.NOT_DELAYED.key) {
                delayType = "-0"
            } else if (delay == SheetsScreenEnum.DELAYED_WITH_7.key) {
                delayType = "1-7"
            } else if (delay == SheetsScreenEnum.DELAYED_WITH_7_TO_30.key) {
                delayType = "8-30"
            } else if (delay == SheetsScreenEnum.DELAYED_WITH_MORE_THAN_30.key) {
                delayType = "31-"
            }
            // 处理过滤
            val hasProcess = screen.processState
            // processed is added only for the two known keys; a null or unknown processState
            // leaves the filter without it.
            if (hasProcess != null && hasProcess == SheetsScreenEnum.NO_PROCESS.key) {
                // 否
                whereObj.put("processed", false)
            } else if (hasProcess != null && hasProcess == SheetsScreenEnum.HAS_PROCCESS.key) {
                // 是
                whereObj.put("processed", true)
            }
            // 发单的时间过滤
            val createFrom = screen.createFrom
            val createTo = screen.createTo
            var needCreatedFilter = false
            val createdJson = JSONObject()
            // Each bound is parsed as a day and re-formatted as a GMT string. The lower bound uses
            // $gte and the upper bound $lt, so the end day itself is excluded. For example,
            // createFrom only gives {"createdAt":{"$gte":...}}.
            if (!TextUtils.isEmpty(createFrom)) {
                createdJson.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(createFrom!!)))
                needCreatedFilter = true
            }
            if (!TextUtils.isEmpty(createTo)) {
                createdJson.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(createTo!!)))
                needCreatedFilter = true
            }
            // The createdAt key is added only when at least one bound was set, so an empty range
            // adds nothing rather than an empty object.
            if (needCreatedFilter) {
                whereObj.put("createdAt", createdJson)
            }
            // 截止的时间过滤
            val endFrom = screen.endFrom
            val endTo = screen.endTo
            var needDeadFilter = false
            val deadJson = JSONObject()
            if (!TextUtils.isEmpty(endFrom)) {
                deadJson.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endFrom!!)))
                needDeadFilter = true
            }
            if (!TextUtils.isEmpty(endTo)) {
                deadJson.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endTo!!)))
                needDeadFilter = true
            }
            if (needDeadFilter) {
                whereObj.put("deadline", deadJson)
            }
        }
        // 排序类型
        if (TextUtils.isEmpty(sortType)) {
            sortType = "createdAt"
        }
        // modelIds are serialized as a JSON array string, so an empty list is sent as "[]".
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getModelSheets(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString(), type2,
                        stateType, delayType, sortType, category, JSONArray(modelIds).toString())
                .map { it.body() }

    }

    /**
     * Updates the assignees and cc users of a sheet. An empty list is left out of the body instead
     * of being sent as an empty array, so two empty lists give "{}".
     */
    fun updateUnprocessSheet(sheetId: String, assigness: List<String>, ccList: List<String>, type: String): Observable<ResultEnum> {
        val assignObj = JSONObject()
        if (assigness.isNotEmpty()) {
            assignObj.put("assignees", JSONArray(assigness))
        }
        if (ccList.isNotEmpty()) {
            assignObj.put("ccUserIds", JSONArray(ccList))
        }
        // Any emission counts as SUCCESS whatever the response holds, and any error becomes FAILD,
        // so subscribers never receive onError from this call.
        return netServer.get<SheetApi>(SheetApi::class.java)
                .updateUnprocessSheet(sheetId, type, RequestBodyUtils.toJsonBody(assignObj.toString()))
                .map { ResultEnum.SUCCESS }
                .onErrorReturn { ResultEnum.FAILD }

    }

    /**
     * Unlike updateUnprocessSheet there is no onErrorReturn here, so a failed delete reaches the
     * subscriber as an error.
     */
    fun deleteSheet(sheetId: String): Observable<ResultEnum> {
        return netServer.get<SheetApi>(SheetApi::class.java).deleteSheet(sheetId).map { ResultEnum.SUCCESS }

    }

    /**
     * Builds the full update body and PUTs it together with the draft flag, task id and processed
     * flag. The stream emits the id the server returns for the sheet.
     */
    fun updateSheet(sheetId: String, taskId: String, title: String, deadline: String?, links: List<VoLink>, docs: List<String>, data: SheetData?, customData: CustomData?,
                             multiSheetData: MultiSheetData?, deleted: Boolean, category: String, isUnProcess: Boolean, assigness: List<String>?, isDraft: Boolean): Observable<String> {

        val dataObj = JSONObject()
        dataObj.put("projectId", AppBaseCache.getInstance().getBelongtoId())
        // The isUnProcess argument is written to the body as "processed" and is also passed again
        // as a call argument below.
        dataObj.put("processed", isUnProcess)

        // 名称和截至时间
        if (!YZTextUtils.isNull(deadline)) {
            // The deadline is put as the value parseGMTWithDay returns, without the formatToGMT
            // step that the list filters apply.
            dataObj.put("deadline", YZDateUtils.parseGMTWithDay(deadline!!))
        }
        if (!YZTextUtils.isNull(title)) {
            dataObj.put("name", title)
        }
        if (!YZTextUtils.isNull(category)) {
            dataObj.put("category", category)
        }

        // 附件 openfileId
        dataObj.put("documentIds", JSONArray(docs))

        // 关联
        dataObj.put("links", VoLink.toJsonArray(links))

        // 表格模板
        when {
            data != null -> {
                dataObj.put("type", SheetsCategoryEnum.SHEET.value)
                // sheetData
                val sheetDataObj = JSONObject()
                sheetDataObj.put("templateId", data.templateId)
                sheetDataObj.put("projectId", data.projectId)
                // The sheet data string is sent unchanged under sheetData.data; the two log lines
                // print the same value.
                val transferData = data.data
                Log.e("sheetData", "更新转换前$transferData")
                val baseArray = transferData
                if (TextUtils.isEmpty(baseArray))
                    baseArray
                else
                    baseArray
                Log.e("sheetData", "更新转换后$transferData")
                sheetDataObj.put("data", transferData)
                dataObj.put("sheetData", sheetDataObj)
                // In this method templateId is written both inside sheetData and at the top level
                // of the body.
                dataObj.put("templateId", data.templateId)
                // 专有图片属性
                if (data.media?.isNotEmpty() == true) {
                    // Only the first media entry's thumbnail is sent; an empty or null media list
                    // leaves thumbnail out.
                    sheetDataObj.put("thumbnail", data.media!![0].thumbnail)
                }
            }
            customData != null -> {// 定制部分
                dataObj.put("type", SheetsCategoryEnum.CUSTOM.value)
                // templateId
                dataObj.put("templateId", customData.templateId)
                // customData
                val customDataObj = JSONObject()
                customDataObj.put("fields", VoSheetCustomData.toJsonArray(customData.updaLoadInfo))
                dataObj.put("customData", customDataObj)
            }
            multiSheetData != null -> {// 复合对象的情况
                dataObj.put("type", SheetsCategoryEnum.MULTI_SHEET.value)
                dataObj.put("templateId", multiSheetData.templateId)
                // The multi-sheet object is serialized with Gson and parsed back into a
                // JSONObject, so it nests as a JSON object and not as a quoted string.
                val multiSheetObj = JSONObject(Gson().toJson(multiSheetData))
                dataObj.put("multiSheetData", multiSheetObj)
            }
        }

        // SheetResponseUtils.handle runs as a side effect and the error still reaches the
        // subscriber; a null body or id maps to an empty string.
        return netServer.get<SheetApi>(SheetApi::class.java)
                .updateSheet(sheetId, isDraft, RequestBodyUtils.toJsonBody(dataObj.toString()), taskId, isUnProcess)
                .doOnError { SheetResponseUtils.handle(it) }
                .map { resp -> resp?.body()?.id ?: "" }

    }

    /**
     * Creates a sheet from the same body layout as updateSheet. It adds a status, optional
     * assignees and processTemplateId, and passes slotView to the API call.
     */
    fun createSheet(title: String, deadline: String?, links: List<VoLink>, docs: List<String>, data: SheetData?, customData: CustomData?, multiSheetData: MultiSheetData?, deleted: Boolean, category: String, isUnprocess: Boolean, assigness: List<String>?): Observable<String> {
        // slotView starts true and is switched off only in the deleted branch below, then passed
        // to createSheet.
        var slotView = true
        val dataObj = JSONObject()
        dataObj.put("projectId", AppBaseCache.getInstance().getBelongtoId())

        // 名称和截至时间
        if (!YZTextUtils.isNull(deadline)) {
            dataObj.put("deadline", YZDateUtils.parseGMTWithDay(deadline!!))
        }
        // 未处理
        dataObj.put("processed", isUnprocess)
        // deleted gives status -1 and turns slotView off, and otherwise status is 0. Assignees are
        // added only when deleted is true, isUnprocess is false and the list is non-null.
        if (deleted) {
            dataObj.put("status", -1)
            // 未处理并且不是保存的时候
           if (!isUnprocess && assigness != null){
               dataObj.put("assignees",JSONArray(assigness))
           }
            // 不激活
            slotView = false
        } else {
            dataObj.put("status", 0)
        }

        if (!YZTextUtils.isNull(category)) {
            dataObj.put("category", category)
        }
        if (!YZTextUtils.isNull(title)) {
            dataObj.put("name", title)
        }

        // 附件 openfileId
        if (docs.isNotEmpty()) {
            val docStrArray = JSONArray()
            for (item in docs) {
                docStrArray.put(item)
            }
            dataObj.put("documentIds", docStrArray)
        }

        // 关联
        dataObj.put("links", VoLink.toJsonArray(links))

        // 表格模板
        when {
            data != null -> {
                dataObj.put("type", SheetsCategoryEnum.SHEET.value)
                // sheetData
                val sheetDataObj = JSONObject()
                // Here templateId goes only at the top level. processTemplateId is added only when
                // it is non-empty.
                dataObj.put("templateId", data.templateId)
                // 处理模板的
                if (!TextUtils.isEmpty(data.processTemplateId)){
                    dataObj.put("processTemplateId",data.processTemplateId)
                }
                // JSONObject.put replaces the projectId written earlier from AppBaseCache with the
                // one held by the sheet data.
                dataObj.put("projectId", data.projectId)
                val transferData = data.data
                Log.e("sheetData", "创建转换前$transferData")
                Log.e("sheetData", "创建转换后$transferData")
                sheetDataObj.put("data", transferData)
                dataObj.put("sheetData", sheetDataObj)
                // 专有图片属性
                if (data.media?.isNotEmpty() == true) {
                    sheetDataObj.put("thumbnail", data.media!![0].thumbnail)
                }
            }
            customData != null -> {// 定制部分
                dataObj.put("type", SheetsCategoryEnum.CUSTOM.value)
                // templateId
                dataObj.put("templateId", customData.templateId)
                if (!TextUtils.isEmpty(customData.processTemplateId)){
                    dataObj.put("processTemplateId",customData.processTemplateId)
                }
                // customData
                val customDataObj = JSONObject()
                customDataObj.put("fields", VoSheetCustomData.toJsonArray(customData.updaLoadInfo))
                dataObj.put("customData", customDataObj)
            }
            multiSheetData != null -> {// 复合对象的情况
                dataObj.put("type", SheetsCategoryEnum.MULTI_SHEET.value)
                dataObj.put("templateId", multiSheetData.templateId)
                // 处理内容设置模板
                if (!TextUtils.isEmpty(multiSheetData.processTemplateId)){
                    dataObj.put("processTemplateId",multiSheetData.processTemplateId)
                }
                val multiSheetObj = JSONObject(Gson().toJson(multiSheetData))
                dataObj.put("multiSheetData", multiSheetObj)
            }
        }

        // The returned id comes from the response body, or is empty when the body or id is null;
        // errors pass through SheetResponseUtils and still reach the subscriber.
        return netServer.get<SheetApi>(SheetApi::class.java)
                .createSheet(RequestBodyUtils.toJsonBody(dataObj.toString()), slotView)
                .doOnError { SheetResponseUtils.handle(it) }
                .map { it?.body()?.id ?: "" }

    }

    /**
     * Lists project sheets with the same screen filters as getModelSheets. Here the sort and the
     * key used for the created-date range depend on type and mode.
     */
    fun getProjectSheets(groupId: String?, type: SheetsTypeEnum, screen: VoSheetsScreen?, isProjectOrModule: Boolean, category: String): Observable<List<NetSheet>> {
        val whereObj = JSONObject()
        var type2 = ""
        var stateType = ""
        var delayType = ""
        var sortType = ""
        // In project or module mode type is not sent and status -1 is excluded. Otherwise
        // type.type is sent and no status or groupId condition is added.
        if (isProjectOrModule) {
            if (category == "default") {
                // groupid
                if (TextUtils.isEmpty(groupId)) {
                    whereObj.put("groupId", JSONObject.NULL)
                } else {
                    whereObj.put("groupId", groupId)
                }
            }
            // status 不等于-1
            val neStatusObj = JSONObject()
            neStatusObj.put("\$ne", -1)
            whereObj.put("status", neStatusObj)
        } else {
            type2 = type.type
        }

        // Project or module mode, or type CREATE, sorts by "-createdAt", and every other case uses
        // "-updatedAt".
        sortType = if (type != SheetsTypeEnum.CREATE && !isProjectOrModule) {
            "-updatedAt"
        } else {
            "-createdAt"
        }

        // 标准筛选类型
        if (screen != null) {
            // 状态筛选
            val state = screen.state
            if (state == SheetsScreenEnum.EXCUTEING.key) {
                stateType = "executing"
            } else if (state == SheetsScreenEnum.FINISHED.key) {
                stateType = "completed"
            } else if (state == SheetsScreenEnum.CLOSED.key) {
                stateType = "end"
            }
            // 延期筛选
            val delay = screen.delayState
            if (delay == SheetsScreenEnum.NOT_DELAYED.key) {
                delayType = "-0"
            } else if (delay == SheetsScreenEnum.DELAYED_WITH_7.key) {
                delayType = "1-7"
            } else if (delay == SheetsScreenEnum.DELAYED_WITH_7_TO_30.key) {
                delayType = "8-30"
            } else if (delay == SheetsScreenEnum.DELAYED_WITH_MORE_THAN_30.key) {
                delayType = "31-"
            }
            // 处理过滤
            val hasProcess = screen.processState
            if (hasProcess != null && hasProcess == SheetsScreenEnum.NO_PROCESS.key) {
                // 否
                whereObj.put("processed", false)
            } else if (hasProcess != null && hasProcess == SheetsScreenEnum.HAS_PROCCESS.key) {
                // 是
                whereObj.put("processed", true)
            }
            // 发单的时间过滤
            val createFrom = screen.createFrom
            val createTo = screen.createTo
            var needCreatedFilter = false
            val createdJson = JSONObject()
            if (!TextUtils.isEmpty(createFrom)) {
                createdJson.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(createFrom!!)))
                needCreatedFilter = true
            }
            if (!TextUtils.isEmpty(createTo)) {
                createdJson.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(createTo!!)))
                needCreatedFilter = true
            }
            if (needCreatedFilter) {
                // The created-date range is stored under the sort key without its first character.
                // For example, "-updatedAt" gives "updatedAt", so outside project mode and for
                // non-CREATE types the createFrom/createTo range applies to updatedAt.
                whereObj.put(sortType.substring(1), createdJson)
            }
            // 截止的时间过滤
            val endFrom = screen.endFrom
            val endTo = screen.endTo
            var needDeadFilter = false
            val deadJson = JSONObject()
            if (!TextUtils.isEmpty(endFrom)) {
                deadJson.put("\$gte", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endFrom!!)))
                needDeadFilter = true
            }
            if (!TextUtils.isEmpty(endTo)) {
                deadJson.put("\$lt", YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithDay(endTo!!)))
                needDeadFilter = true
            }
            if (needDeadFilter) {
                whereObj.put("deadline", deadJson)
            }
        }
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectSheets(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString(), type2,
                        stateType, delayType, sortType, category)
                .map { it.body() }


    }

    /**
     * Fetches one template by id and emits the response body.
     */
    fun getSheetTemplateById(tempalteId: String): Observable<NetSheetTemplate> {
        return netServer.get<SheetApi>(SheetApi::class.java).getSheetTemplate(tempalteId).map { it.body() }

    }

    /**
     * Lists template groups under groupId; an empty or null id sends parentId as JSON null.
     */
    fun getProjectSheetTemplateGroup(groupId: String?): Observable<List<NetSheetTemplateGroup>> {
        val whereObj = JSONObject()
        if (TextUtils.isEmpty(groupId)) {
            whereObj.put("parentId", JSONObject.NULL)
        } else {
            whereObj.put("parentId", groupId)
        }
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectSheetGroup(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString())
                .map { it.body() }

    }


    /**
     * Lists templates in a group; an empty id sends groupId as JSON null, and only enabled
     * templates are asked for.
     */
    fun getProjectSheetTemplate(groupId: String?): Observable<List<NetSheetTemplate>> {
        val whereObj = JSONObject()
        if (TextUtils.isEmpty(groupId)) {
            whereObj.put("groupId", JSONObject.NULL)
        } else {
            whereObj.put("groupId", groupId)
        }
        // 是否启用
        whereObj.put("enable", true)

        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectSheetTemplates(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString())
                .map { it.body() }

    }

    /**
     * Fetches one sheet by id and emits the response body as it stands.
     */
    fun getSheet(id: String): Observable<NetSheet> {
        return netServer.get<SheetApi>(SheetApi::class.java).getSheet(id).map { it.body() }

    }

    /**
     * Searches project sheets through the same endpoint as getProjectSheets, with empty type,
     * state and delay, category "default" and the newest updates first. An empty word sends an
     * empty filter "{}".
     */
    fun queryProjectSheets(words: String?): Observable<List<NetSheet>> {
        val whereObj = JSONObject()
        // 搜索词
        if (!TextUtils.isEmpty(words)) {
            whereObj.put("words", words)
        }
        //根据更新时间排序
        val sortType = "-updatedAt"
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectSheets(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString(),
                        "", "", "", sortType, "default")
                .map { it.body() }
    }


    /**
     * Searches template groups by word. Unlike getProjectSheetTemplateGroup no parentId condition
     * is sent, so an empty word sends "{}".
     */
    fun queryProjectSheetTemplateGroup(words: String?): Observable<List<NetSheetTemplateGroup>> {
        val whereObj = JSONObject()
        // 搜索词
        if (!TextUtils.isEmpty(words)) {
            whereObj.put("words", words)
        }
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectSheetGroup(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString())
                .map { it.body() }

    }


    /**
     * Searches templates by word without the enable condition that getProjectSheetTemplate adds.
     */
    fun queryProjectSheetTemplate(words: String?): Observable<List<NetSheetTemplate>> {
        val whereObj = JSONObject()
        // 搜索词
        if (!TextUtils.isEmpty(words)) {
            whereObj.put("words", words)
        }
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectSheetTemplates(AppBaseCache.getInstance().getBelongtoId(), whereObj.toString())
                .map { it.body() }

    }

    /**
     * isUnprocess selects the "wait" argument and otherwise sends an empty string; the body is
     * then mapped to view objects by SheetMapper.
     */
    fun getSheetEntities(uuid: String, category: String, isUnprocess: Boolean): Observable<List<VoSheet>> {
        val unprocess = if (isUnprocess) {
            "wait"
        } else {
            ""
        }
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getSheetEntites(AppBaseCache.getInstance().getBelongtoId(), uuid, category, unprocess)
                .map { it.body() }
                .map { SheetMapper.toVoSheets(it) }
    }

    /**
     * Loads the form templates of a module and converts them to template nodes with SheetMapper.
     */
    fun getSheetModuleTemplate(moduleId: String): Observable<List<VoSheetTemplateNode>> {
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getProjectModuleFormTemplates(moduleId)
                .map { SheetMapper.toVoSheetModuleTemplateNodes(it.body()) }

    }

    /**
     * Posts a sheet body for preview and saves the returned stream to a file. The body matches
     * createSheet except that processed, assignees, processTemplateId and multi-sheet data are not
     * written, and it is sent with toRequestBody rather than toJsonBody.
     */
    fun previewSheetPost(title: String, deadline: String?, links: List<VoLink>, docs: List<String>, data: SheetData?, customData: CustomData?, deleted: Boolean, category: String): Observable<String> {
        val dataObj = JSONObject()
        dataObj.put("projectId", AppBaseCache.getInstance().getBelongtoId())
        // 名称和截至时间
        if (!YZTextUtils.isNull(deadline)) {
            dataObj.put("deadline", YZDateUtils.parseGMTWithDay(deadline!!))
        }
        if (deleted) {
            dataObj.put("status", -1)
        } else {
            dataObj.put("status", 0)
        }

        if (!YZTextUtils.isNull(category)) {
            dataObj.put("category", category)
        }
        if (!YZTextUtils.isNull(title)) {
            dataObj.put("name", title)
        }

        // 附件 openfileId
        if (docs.isNotEmpty()) {
            val docStrArray = JSONArray()
            for (item in docs) {
                docStrArray.put(item)
            }
            dataObj.put("documentIds", docStrArray)
        }

        // 关联
        dataObj.put("links", VoLink.toJsonArray(links))

        // 表格模板
        when {
            data != null -> {
                // Inside run, templateId, projectId and media refer to the SheetData, and
                // this.data is its data string. projectId again replaces the value taken from the
                // cache.
                data.run {
                    dataObj.put("type", SheetsCategoryEnum.SHEET.value)
                    // sheetData
                    val sheetDataObj = JSONObject()
                    dataObj.put("templateId", templateId)
                    dataObj.put("projectId", projectId)
                    sheetDataObj.put("data", this.data)
                    dataObj.put("sheetData", sheetDataObj)
                    // 专有图片属性
                    if (media?.isNotEmpty() == true) {
                        sheetDataObj.put("thumbnail", media!![0].thumbnail)
                    }
                }

            }
            customData != null -> {
                customData.run {
                    dataObj.put("type", SheetsCategoryEnum.CUSTOM.value)
                    // templateId
                    dataObj.put("templateId", templateId)
                    // customData
                    val customDataObj = JSONObject()
                    customDataObj.put("fields", VoSheetCustomData.toJsonArray(updaLoadInfo))
                    dataObj.put("customData", customDataObj)
                }
            }
        }
        Log.e("sheet", dataObj.toString())
        return netServer.get<SheetApi>(SheetApi::class.java)
                .previewSheetPost(RequestBodyUtils.toRequestBody(dataObj.toString()))
                .map {
                    // Any earlier preview at the shared path is deleted before the stream is
                    // written. Both preview methods use this one path, so a later preview
                    // overwrites an earlier one. The stream emits the path, not the contents.
                    val filePath = SheetConstant.previewFile
                    val file = File(filePath)
                    if (file.exists()) {
                        file.delete()
                    }
                    YZFileUtils.writeStream(it.byteStream(), file)
                    filePath
                }

    }

    /**
     * Builds the preview body for an existing sheet. It adds "_id" and posts to the same preview
     * endpoint; only customData sets a type and templateId in this body.
     */
    fun previewSheetPut(sheetId: String, title: String, deadline: String?, links: List<VoLink>, docs: List<String>, data: SheetData?, customData: CustomData?, deleted: Boolean, category: String): Observable<String> {
        val dataObj = JSONObject()
        dataObj.put("projectId", AppBaseCache.getInstance().getBelongtoId())
        dataObj.put("_id", sheetId)
        // 名称和截至时间
        if (!YZTextUtils.isNull(deadline)) {
            dataObj.put("deadline", YZDateUtils.parseGMTWithDay(deadline!!))
        }
        if (deleted) {
            dataObj.put("status", -1)
        } else {
            dataObj.put("status", 0)
        }

        if (!YZTextUtils.isNull(category)) {
            dataObj.put("category", category)
        }
        if (!YZTextUtils.isNull(title)) {
            dataObj.put("name", title)
        }

        // 附件 openfileId
        if (docs.isNotEmpty()) {
            val docStrArray = JSONArray()
            for (item in docs) {
                docStrArray.put(item)
            }
            dataObj.put("documentIds", docStrArray)
        }

        // 关联
        dataObj.put("links", VoLink.toJsonArray(links))

        // 表格模板
        if (customData != null) {
            customData.run {
                dataObj.put("type", SheetsCategoryEnum.CUSTOM.value)
                // templateId
                dataObj.put("templateId", templateId)
                // customData
                val customDataObj = JSONObject()
                customDataObj.put("fields", VoSheetCustomData.toJsonArray(updaLoadInfo))
                dataObj.put("customData", customDataObj)
            }
        }

        return netServer.get<SheetApi>(SheetApi::class.java)
                .previewSheetPost(RequestBodyUtils.toRequestBody(dataObj.toString()))
                .map {
                    val filePath = SheetConstant.previewFile
                    val file = File(filePath)
                    if (file.exists()) {
                        file.delete()
                    }
                    YZFileUtils.writeStream(it.byteStream(), file)
                    filePath
                }

    }

    /**
     * Loads the processing records of a sheet and maps them to view records.
     */
    fun getUnprocessSheetRecord(sheetId: String): Observable<List<VoSheetProcessRecord>> {
        return netServer.get<SheetApi>(SheetApi::class.java).getUnProcessSheetRecord(sheetId)
                .map { it.body() }
                .map { SheetMapper.toVoSheetRecords(it) }

    }

    /**
     * Asks for statistics along the two dimensions "status" and "situation", sent as a JSON array
     * string, and maps the body to VoStatistic.
     */
    fun getFormStatistic(category: String): Observable<VoStatistic> {
        var dimension: JSONArray? = JSONArray()
        dimension!!.put("status")
        dimension.put("situation")
        return netServer.get<SheetApi>(SheetApi::class.java)
                .getFormStatistic(AppBaseCache.getInstance().getBelongtoId(), dimension.toString(), category)
                .map { it.body() }
                .map { BaseEntityMapper.toVoStatistic(it) }


    }

    /**
     * Loads the sheets associated with billId and maps them to view sheets.
     */
    fun getAssociateSheet(billId: String): Observable<List<VoSheet>> {
        return netServer.get<SheetApi>(SheetApi::class.java).getAssociateSheet(billId).map { it.body() }.map { SheetMapper.toVoSheets(it) }

    }

    /**
     * Loads the comments of a sheet and maps them to VoSheetComment items.
     */
    fun getSheetComments(sheetId: String): Observable<List<VoSheetComment>> {
        return netServer.get<SheetApi>(SheetApi::class.java).getSheetComments(sheetId).map { it.body() }.map { SheetMapper.toVoSheetComments(it) }

    }

    /**
     * Posts a comment with its mentions, media, voice and documents. When YZTextUtils.isNull
     * reports the project id or sheet id as empty, it emits FAILD at once and makes no network
     * call.
     */
    fun commentSheet(projectId: String, sheetId: String, nodeId: String, content: String, selectedUsers: List<String>, docIds: List<String>, info: FileInfo?): Observable<ResultEnum> {
        if (YZTextUtils.isNull(projectId)) {
            return Observable.just(ResultEnum.FAILD)
        }
        if (YZTextUtils.isNull(sheetId)) {
            return Observable.just(ResultEnum.FAILD)
        }
        val dataObj = JSONObject()
        dataObj.put("formId", sheetId)
        dataObj.put("nodeId", nodeId)

        if (!YZTextUtils.isNull(content)) {
            dataObj.put("content", content)
        }

        // Mentioned user ids go under "at"; the key is left out when no users are selected.
        if (!selectedUsers.isEmpty()) {
            val at = JSONArray()
            for (id in selectedUsers) {
                if (id != null) {
                    at.put(id)
                }
            }
            dataObj.put("at", at)
        }

        // Pictures come first, then videos, in one "media" array. That array is written even when
        // both lists are empty, as long as info is non-null.
        if (info != null) {
            val pictures = info.pictures
            val videos = info.videos
            val voices = info.voiceEntity
            val medias = ArrayList<NetMedia>()
            if (pictures != null && !pictures.isEmpty()) {
                medias.addAll(pictures)
            }
            if (videos != null && !videos.isEmpty()) {
                medias.addAll(videos)
            }

            //media
            dataObj.put("media", NetMedia.toJsonArray(medias))

            //voice
            if (voices != null && !voices.isEmpty()) {
                val voice = JSONObject()
                voice.put("fileId", voices[0].fileId)
                voice.put("time", voices[0].time)
                dataObj.put("voice", NetMedia.toJsonObj(voices[0]))
            }
        }

        // documentIds is added only when at least one id is given.
        val docIdList = JSONArray()
        if (!docIds.isEmpty()) {
            for (id in docIds) {
                docIdList.put(id)
            }
            dataObj.put("documentIds", docIdList)
        }

        val body = RequestBodyUtils.toRequestBody(dataObj.toString())

        // An HTTP response that is not successful maps to FAILD, while a network error is not
        // caught here and reaches the subscriber as onError.
        return netServer.get<SheetApi>(SheetApi::class.java).commentSheet(sheetId, body)
                .map { if (it.isSuccessful) ResultEnum.SUCCESS else ResultEnum.FAILD }
    }
}
