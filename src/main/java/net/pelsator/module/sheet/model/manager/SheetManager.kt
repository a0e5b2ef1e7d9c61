/*
 * Builds the RxJava chains that the sheet screens use to read, create, update and preview sheets.
 * The chains draw on SheetRepository, BaseRepository, WorkflowManager and a user provider looked
 * up through ARouter. Read paths fetch or search template groups, templates and sheets, then zip
 * the pairs into node lists. Write paths first upload any media, either the common sheet's
 * thumbnail or the image fields of custom data, through BaseRepository.postMedias, and only then
 * call the repository's create, update or preview endpoint. The unprocessed-sheet operations take
 * their sheet id from the static NoProcessSheetOperationFragment.operationObservable and run
 * doOnNext actions after each result.
 */
package net.pelsator.module.sheet.model.manager

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap

import java.util.Collections

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.sheet.model.data.SheetRepository
import net.pelsator.module.sheet.model.mapper.SheetMapper
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

import rx.Observable

/**
 * Each instance creates its own repositories and workflow manager, so instances share no state
 * except the fragment's static operationObservable used by the unprocessed-sheet methods.
 */
class SheetManager {
    /**
     * The three collaborators are public to read, but their setters are private, so only this
     * class can replace them.
     */
    var sheetRepository = SheetRepository()
        private set

    var baseRepository = BaseRepository()
        private set

    var workflowManager = WorkflowManager()
        private set

    /**
     * Resolved once per instance when it is constructed, through the "/user/provider" route;
     * getSeals and checkSeal are the only users and dereference it with !!.
     */
    private var userProvider: IUserProvider? = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider


    /**
     * 获得表单分组信息
     * @return 表单分组信息
     */
    private fun getTemplateGroup(projectId: String?, type: String) = sheetRepository.getProjectSheetTemplateGroup(projectId)
            .map(SheetManagerGetTemplateGroupFunc)

    /**
     * 检索表单分组信息
     * @return 表单分组信息
     */
    private fun queryTemplateGroup(projectId: String?) = sheetRepository.queryProjectSheetTemplateGroup(projectId)
            .map(SheetManagerQueryTemplateGroupFunc)

    /**
     * 获取表单模板
     * @return 表单模板
     */
    private fun getTemplates(projectId: String?) = sheetRepository.getProjectSheetTemplate(projectId)
            .map(SheetManagerGetTemplatesFunc)

    /**
     * 检索表单模板
     * @return 检索到的表单模板
     */
    private fun queryTemplates(searchContent: String?) = sheetRepository.queryProjectSheetTemplate(searchContent)
            .map(SheetManagerQueryTemplatesFunc)

    /**
     * 获取我的表单
     * @return 获取我的表单
     */
    fun getMySheets(type: SheetsTypeEnum,
                   screen: VoSheetsScreen?,
                   category: String): Observable<List<VoSheet>>? {

        return sheetRepository.getProjectSheets("", type, screen, false, category)
                .map(GetMySheetsFunc)
    }

    /**
     * 根据构件id获取表单
     * @return 表单数据
     */
    fun getModelSheets(type: String,
                   screenJson: String?,
                   category: String,
                   modelIds: List<String>): Observable<List<NetSheet>>? {

        // The screen filter arrives as JSON and is deserialized into VoSheetsScreen before the
        // call; the NetSheet list from the repository is returned without any mapping.
        return sheetRepository.getModelSheets("", type, JsonSerializer.getInstance().deserialize(screenJson, VoSheetsScreen::class.java), false, category, modelIds)
    }


    /**
     * 组合获取表单分组，表单数据
     * 只有 "default" 类别才带分组
     * @return 表单分组，表单数据
     */
    fun getAllSheetsWithGroup(projectId: String?,
                              screen: VoSheetsScreen?, category: String): Observable<List<VoSheetsNode>>? {
        // When a filter is active (screen.isScreen() is true), the group list is replaced by an
        // empty list, so filtered results come back without grouping.
        val templateGroup: Observable<List<VoSheetTemplateGroup>> =
                if (screen != null && screen.isScreen()) Observable.just(Collections.emptyList())
                else getTemplateGroup(projectId, category)
        return Observable.zip(
                if (category != "default") Observable.just(Collections.emptyList())
                else templateGroup,
                getAllSheets(projectId, screen, category),
                GetAllSheetsWithGroupFunc)
    }


    /**
     * 组合获取表单分组，表单数据(search)
     * @return 表单分组，表单数据
     */
    fun queryAllSheetsWithGroup(searchContent: String?): Observable<List<VoSheetsNode>>? = Observable.zip(
            queryTemplateGroup(searchContent),
            queryAllSheets(searchContent),
            SheetManagerQueryAllSheetsWithGroupFunc)

    /**
     * 获得表单的模板列表
     * @return 表单的模板列表
     */
    fun getSheetTempaltesWithGroup(projectId: String?): Observable<List<VoSheetTemplateNode>>? = Observable.zip(
            getTemplateGroup(projectId, "default"),
            getTemplates(projectId),
            GetSheetTemplateNodesFunc)

    /**
     * 创建表单的检索的模板列表
     * @return 创建表单的模板列表
     */
    fun querySheetTempaltesWithGroup(searchContent: String?): Observable<List<VoSheetTemplateNode>>? = Observable.zip(
            queryTemplateGroup(searchContent),
            queryTemplates(searchContent),
            SheetManagerQuerySheetTemplatesWithGroupFunc)

    private fun getAllSheets(projectId: String?,
                        screen: VoSheetsScreen?,
                        type: String): Observable<List<VoSheet>> = sheetRepository.getProjectSheets(projectId, SheetsTypeEnum.TODO, screen, true, type)
            .map(GetAllSheetsFunc)

    /**
     * 查找所有的表单
     * @return 查找所有的表单
     */
    private fun queryAllSheets(searchContent: String?): Observable<List<VoSheet>> = sheetRepository.queryProjectSheets(searchContent).map(SheetManagerQueryAllSheetsFunc)

    /**
     * 删除表单
     * @return 删除结果
     */
    fun deleteSheet(sheetId: String): Observable<ResultEnum> = sheetRepository.deleteSheet(sheetId)

    /**
     * 根据ID获得Sheet
     * @return 获取Sheet
     */
    fun getSheet(id: String): Observable<VoSheet>? = sheetRepository.getSheet(id)
            .flatMap (GetSheetFunc(this, id))


    /**
     * Works in two steps. First it loads the template; when its custom data names a process
     * template, it then loads that process template's operate auths and merges them with
     * SheetManagerSheetTemplateFunc. Otherwise it maps the template directly.
     */
    fun getSheetTemplate(id: String): Observable<VoSheetTemplate>? = sheetRepository.getSheetTemplateById(id)
            .flatMap { template ->
                val customData = template.customData
                // A null customData and an empty processTemplateId both take the direct branch, so
                // no workflow request is made for them.
                if (customData != null && !TextUtils.isEmpty(customData.processTemplateId)) {
                    workflowManager.getProcessTemplateOperateAuths(customData.processTemplateId)
                            .map(SheetManagerSheetTemplateFunc(template))
                } else {
                    // null is passed as the second argument of toVoSheetTemplate, in the place the
                    // auths-based mapper fills on the other branch.
                    Observable.just(SheetMapper.toVoSheetTemplate(template, null))
                }
            }


    /**
     * 根据ID获得Sheet的模板们
     * @return 获取模板
     */
    fun getModuleSheetTemplate(groupId: String?): Observable<List<VoSheetTemplateNode>>? =
            if (!TextUtils.isEmpty(groupId)) sheetRepository.getSheetModuleTemplate(groupId!!)
            else Observable.just(Collections.emptyList())

    /**
     * 创建普通表单，先上传缩略图
     */
    fun createCommonSheet(title: String,
                      date: String,
                      links: List<VoLink>,
                      docs: List<String>,
                      sheetData: SheetData?,
                      isDraft: Boolean,
                      category: String,
                      processed: Boolean,
                      assigness: List<String>?): Observable<String> {
        // A null sheetData ends the call right away with a single empty string; nothing is
        // uploaded or created.
        if (sheetData == null) return Observable.just("")
        // Holds at most one item, the thumbnail; an empty thumbnail leaves the list empty.
        val medias = mutableListOf<VoMedia>()
        if (!TextUtils.isEmpty(sheetData.thumbnail)) {
            // The thumbnail path is passed as both of the first two VoMedia arguments.
            medias.add(VoMedia(sheetData.thumbnail, sheetData.thumbnail, 0, false))
        }
        // postMedias is called even when the list is empty, and createSheet waits for its
        // emission. A non-null upload result overwrites sheetData.media in place before the sheet
        // is sent; a null result leaves media as it was.
        return baseRepository.postMedias(medias, null, null)
                .flatMap { fileInfo ->
                    fileInfo?.let { sheetData.media = it.pictures }
                    // Of the three payload arguments, only sheetData is filled here; customData
                    // and multiSheetData are null, which is how the repository receives a common
                    // sheet.
                    sheetRepository.createSheet(title, date, links, docs, sheetData, null, null,
                            isDraft, category,
                            processed,
                            assigness)
                }
    }

    /**
     * Gathers every image field of the custom data, including those nested in child rows, and
     * uploads them one at a time. The sheet is created only after every upload has finished; if
     * there are no image fields, it is created directly.
     */
    fun createCustomSheet(title: String,
                      date: String?,
                      links: List<VoLink>,
                      docs: List<String>,
                      customData: CustomData,
                      isDraft: Boolean,
                      category: String,
                      processed: Boolean,
                      assigness: List<String>?): Observable<String> {
        // A null or empty updaLoadInfo skips the whole upload step and goes to the plain create
        // call at the end.
        val updaLoadInfo = customData.updaLoadInfo
        if (updaLoadInfo != null && !updaLoadInfo.isEmpty()) {
            // LinkedTreeMap keeps insertion order, so uploads run in field order. A duplicate key
            // replaces the earlier entry, so only the last field under that key is uploaded.
            val needUpLoadData = LinkedTreeMap<String, VoSheetCustomData>()
            for (data in updaLoadInfo) {
                if (data.isImage) {
                    needUpLoadData.put(data._id, data)
                }
                // Child rows are scanned when the field has children or is a layout table.
                // childValue is asserted non-null with !!, so either flag requires it to be set.
                if (data.hasChild() || data.isLayoutTable) {
                    val childValueLinkedTreeMap = data.childValue
                    for (key in childValueLinkedTreeMap!!.keys) {
                        val childUpdaLoadInfo = childValueLinkedTreeMap[key]
                        if (childUpdaLoadInfo != null && !childUpdaLoadInfo.isEmpty()) {
                            for (childData in childUpdaLoadInfo) {
                                if (childData.isImage) {
                                    // A child image is keyed by its row key and its own id joined
                                    // with an underscore; for example, row key "r1" and child id
                                    // "f2" give "r1_f2". This keeps equal child ids in different
                                    // rows apart.
                                    needUpLoadData.put(key.toString() + "_" + childData._id, childData)
                                }
                            }
                        }
                    }
                }
            }
            // This branch is used when at least one image field was found; otherwise the sheet is
            // created at once, just as if there had been no upload info.
            return if (!needUpLoadData.isEmpty()) {
                // concatMap starts the next upload only after the previous one completes, so
                // requests are sequential and in key order; the key goes to postMedias as its
                // fourth argument.
                Observable.from(needUpLoadData.keys)
                        .concatMap { key ->
                            val data = needUpLoadData.get(key)!!
                            // An entry that is empty or has a null value is still posted, but with
                            // an empty list; a non-null value is cast without a check to a mutable
                            // VoMedia list.
                            val fileUris = if (data.isEmpty || data.value == null) mutableListOf<VoMedia>() else data.value as MutableList<VoMedia>
                            baseRepository.postMedias(fileUris, null, null, key)
                                    .map(CreateCustomSheetPicturesFunc(data))
                        }.toList().flatMap {
                    // toList waits for every upload and emits their results as one list, which is
                    // ignored here. The customData object that holds the uploaded entries is what
                    // gets sent, and any upload error stops the chain before createSheet is
                    // called.
                    sheetRepository.createSheet(title, date, links, docs, null,
                            customData, null, isDraft, category, processed,
                            assigness)
                }
            } else {
                // Upload info exists but holds no image field, so the sheet is created without any
                // upload.
                sheetRepository.createSheet(title, date, links, docs, null,
                        customData, null, isDraft, category, processed, assigness)
            }
        } else {
            // No upload info at all, so custom data goes straight to createSheet in the customData
            // argument.
            return sheetRepository.createSheet(title, date, links, docs, null,
                    customData, null, isDraft, category, processed, assigness)
        }
    }

    /**
     * Multi sheets have no media step; the data is sent as it is.
     */
    fun createMultiSheet(title: String,
                        date: String?,
                        links: List<VoLink>,
                        docs: List<String>,
                        multiSheetData: MultiSheetData,
                        isDraft: Boolean,
                        category: String,
                        processed: Boolean,
                        assigness: List<String>?): Observable<String> {
        // MultiSheetData fills the third payload argument, and the sheetData and customData
        // arguments are null.
        return sheetRepository.createSheet(title, date, links, docs, null, null, multiSheetData, isDraft, category, processed, assigness)
    }

    /**
     * 更新表单
     */
    fun updateCommonSheet(sheetId: String,
                    processId: String?,
                    title: String,
                    date: String?,
                    links: List<VoLink>,
                    docs: List<String>,
                    sheetData: SheetData?,
                    isDraft: Boolean,
                    category: String,
                    processed: Boolean,
                    assigness: List<String>?,
                    record: Boolean): Observable<String> {
        // As in createCommonSheet, a null sheetData yields a single empty string with no server
        // call.
        if (sheetData == null) return Observable.just("")
        val medias = mutableListOf<VoMedia>()
        if (!TextUtils.isEmpty(sheetData.thumbnail)) {
            medias.add(VoMedia(sheetData.thumbnail, sheetData.thumbnail, 0, false))
        }
        // The thumbnail is uploaded first, and on a non-null result it is written into
        // sheetData.media before the update is sent.
        return baseRepository.postMedias(medias, null, null)
                .flatMap { fileInfo ->
                    fileInfo?.let { sheetData.media = it.pictures }
                    // The update is routed through updateSheet, so a processed sheet also gets its
                    // current workflow task id.
                    updateSheet(sheetId, processId, title, date, links, docs, sheetData,
                            null, null, isDraft, category, processed, assigness, record);
                }

    }

    /**
     * The update path shared by the common, custom and multi sheet methods; it picks the task id
     * that is sent with the update.
     */
    private fun updateSheet(sheetId: String,
                          processId: String?,
                          title: String,
                          date: String?,
                          links: List<VoLink>,
                          docs: List<String>,
                          sheetData: SheetData?,
                          customData: CustomData?,
                          multiSheetData: MultiSheetData?,
                          isDraft: Boolean,
                          category: String,
                          processed: Boolean,
                          assigness: List<String>?,
                          record: Boolean): Observable<String> {
        // Drafts, and sheets whose processId YZTextUtils.isNull treats as null, are updated with
        // an empty task id and no workflow request. For example, isDraft false with processId "p1"
        // takes the else branch.
        return if (isDraft || YZTextUtils.isNull(processId)) {
            sheetRepository.updateSheet(sheetId, "", title, date, links, docs,
                    sheetData, customData, multiSheetData, isDraft, category, processed, assigness, record)
        } else {
            // Asks the workflow for the current task of this process, passing true and the SHEET
            // resource value, and waits for it before updating.
            workflowManager.getCurrentTask(processId, true, WorkflowResourceEnum.SHEET.value)
                    .flatMap { task ->
                        val taskId = if (task != null) task!!.getId() else ""
                        // The current task's id travels with the update, together with the record
                        // flag and the one payload the caller filled.
                        sheetRepository.updateSheet(sheetId, taskId, title, date, links, docs, sheetData, customData, multiSheetData, isDraft, category, processed, assigness, record)
                    }
        }
    }

    /**
     * Multi-sheet update with no upload step; MultiSheetData is placed in the third payload
     * argument of updateSheet.
     */
    fun updateMultiSheet(sheetId: String,
                          processId: String?,
                          title: String,
                          date: String?,
                          links: List<VoLink>,
                          docs: List<String>,
                          multiSheetData: MultiSheetData?,
                          isDraft: Boolean,
                          category: String,
                          processed: Boolean,
                          assigness: List<String>?,
                          record: Boolean): Observable<String> {
        // The sheetData and customData arguments are null here.
        return updateSheet(sheetId, processId, title, date, links, docs, null,
                null, multiSheetData, isDraft, category, processed, assigness, record)
    }

    /**
     * Follows the same upload-then-send order as createCustomSheet, but finishes through
     * updateSheet, so the workflow task lookup applies after the uploads.
     */
    fun updateCustomSheet(sheetId: String,
                      processId: String?,
                      title: String,
                      date: String?,
                      links: List<VoLink>,
                      docs: List<String>,
                      customData: CustomData,
                      isDraft: Boolean,
                      category: String,
                      processed: Boolean,
                      assigness: List<String>?,
                      record: Boolean): Observable<String> {
        // With no upload info, the update is sent at once.
        val updaLoadInfo = customData.updaLoadInfo
        if (updaLoadInfo != null && !updaLoadInfo.isEmpty()) {
            val needUpLoadData = LinkedTreeMap<String, VoSheetCustomData>()
            for (data in updaLoadInfo) {
                if (data.isImage) {
                    needUpLoadData.put(data._id, data)
                }
                // Unlike createCustomSheet, children are scanned only when hasChild() is true; an
                // isLayoutTable field without children adds just its own image.
                if (data.hasChild()) {
                    val childValueLinkedTreeMap = data.childValue
                    for (key in childValueLinkedTreeMap!!.keys) {
                        val childUpdaLoadInfo = childValueLinkedTreeMap[key]
                        if (childUpdaLoadInfo != null && !childUpdaLoadInfo.isEmpty()) {
                            for (childData in childUpdaLoadInfo) {
                                if (childData.isImage) {
                                    needUpLoadData.put(key.toString() + "_" + childData._id, childData)
                                }
                            }
                        }
                    }
                }
            }
            // At least one image field leads to sequential uploads; otherwise the update goes
            // straight to updateSheet.
            return if (!needUpLoadData.isEmpty()) {
                // Uploads run one at a time in key order, and each result is handled by a mapper
                // built for that field's entry.
                Observable.from(needUpLoadData.keys)
                        .concatMap { key ->
                            val data = needUpLoadData[key]!!
                            // Same rule as in create: an empty or null value is posted as an empty
                            // list, and any other value is cast to a mutable VoMedia list.
                            val fileUris = if (data.isEmpty || data.value == null) mutableListOf<VoMedia>() else data.value as MutableList<VoMedia>
                            // The composite key is passed to postMedias, so child images keep
                            // their row-qualified key.
                            baseRepository.postMedias(fileUris, null, null,key)
                                    .map(SheetManagerUpdateCustomSheetFunc(data))
                        }.toList().flatMap { datas ->
                    updateSheet(sheetId, processId, title, date, links, docs, null,
                            customData, null, isDraft, category, processed,
                            assigness, record)
                }
            } else {
                // Upload info exists but holds no image field, so the update goes out unchanged.
                updateSheet(sheetId, processId, title, date, links, docs, null, customData,
                        null, isDraft, category, processed, assigness, record)
            }
        } else {
            // Without upload info, custom data goes straight into the customData argument of
            // updateSheet.
            return updateSheet(sheetId, processId, title, date, links, docs, null,
                    customData, null, isDraft, category, processed, assigness, record)
        }
    }

    /**
     * Saves a preview of an existing sheet. It uploads images the same way the update path does,
     * then calls previewSheetPut with the sheet id; it makes no workflow task lookup and sends no
     * processed, assignee or record values.
     */
    fun updateCustomSheetPreview(sheetId: String,
                              title: String,
                              date: String?,
                              links: List<VoLink>,
                              docs: List<String>,
                              customData: CustomData,
                              isDraft: Boolean,
                              category: String): Observable<String> {
        // Null or empty upload info skips straight to the put request at the end.
        val updaLoadInfo = customData.updaLoadInfo
        if (updaLoadInfo != null && !updaLoadInfo.isEmpty()) {
            val needUpLoadData = LinkedTreeMap<String, VoSheetCustomData>()
            for (data in updaLoadInfo) {
                if (data.isImage) {
                    needUpLoadData.put(data._id, data)
                }
                // Children are scanned only for fields where hasChild() is true, as in
                // updateCustomSheet.
                if (data.hasChild()) {
                    val childValueLinkedTreeMap = data.childValue
                    for (key in childValueLinkedTreeMap!!.keys) {
                        val childUpdaLoadInfo = childValueLinkedTreeMap!![key]
                        if (childUpdaLoadInfo != null && !childUpdaLoadInfo.isEmpty()) {
                            for (childData in childUpdaLoadInfo) {
                                if (childData.isImage) {
                                    needUpLoadData.put(key.toString() + "_" + childData._id, childData)
                                }
                            }
                        }
                    }
                }

            }
            // Uploads happen only when at least one image field was collected.
            return if (!needUpLoadData.isEmpty()) {
                Observable.from(needUpLoadData.keys)
                        .concatMap { key ->
                            val data = needUpLoadData.get(key)!!
                            val fileUris = if (data.isEmpty || data.value == null) mutableListOf<VoMedia>() else data.value as MutableList<VoMedia>
                            baseRepository.postMedias(fileUris, null, null, key)
                                    .map(SheetManagerUpdateCustomSheetPreviewFunc(data))
                        }.toList().flatMap {

                    // Runs once, after toList has gathered every upload result; the list itself is
                    // unused, and customData is what gets sent.
                    sheetRepository.previewSheetPut(sheetId, title, date, links, docs, null,
                            customData, isDraft, category)
                }
            } else {
                // No image fields, so the preview is sent without uploads.
                sheetRepository.previewSheetPut(sheetId, title, date, links, docs, null,
                        customData, isDraft, category)
            }
        } else {
            // Without upload info, the preview goes out with custom data as it is.
            return sheetRepository.previewSheetPut(sheetId, title, date, links, docs, null,
                    customData, isDraft, category)
        }
    }


    /**
     * Creates a preview for a sheet that does not exist yet, so previewSheetPost takes no sheet
     * id. The upload collection and its order are the same as in the other custom-sheet methods.
     */
    fun createCustomSheetPreview(title: String,
                              date: String?,
                              links: List<VoLink>,
                              docs: List<String>,
                              customData: CustomData,
                              isDraft: Boolean,
                              category: String): Observable<String> {
        val updaLoadInfo = customData.updaLoadInfo
        if (updaLoadInfo != null && !updaLoadInfo.isEmpty()) {
            val needUpLoadData = LinkedTreeMap<String, VoSheetCustomData>()
            for (data in updaLoadInfo) {
                if (data.isImage) {
                    needUpLoadData.put(data._id, data)
                }
                if (data.hasChild()) {
                    val childValueLinkedTreeMap = data.childValue
                    for (key in childValueLinkedTreeMap!!.keys) {
                        val childUpdaLoadInfo = childValueLinkedTreeMap!![key]
                        if (childUpdaLoadInfo != null && !childUpdaLoadInfo.isEmpty()) {
                            for (childData in childUpdaLoadInfo) {
                                if (childData.isImage) {
                                    needUpLoadData.put(key.toString() + "_" + childData._id, childData)
                                }
                            }
                        }
                    }
                }

            }
            // Uploads run sequentially in key order through concatMap before the post.
            return if (!needUpLoadData.isEmpty()) {
                Observable.from(needUpLoadData.keys)
                        .concatMap { key ->
                            val data = needUpLoadData.get(key)!!
                            val fileUris = if (data.isEmpty || data.value == null) mutableListOf<VoMedia>() else data.value as MutableList<VoMedia>
                            baseRepository.postMedias(fileUris, null, null, key)
                                    .map(CreateCustomSheetPreviewPicturesFunc(data))
                        }.toList().flatMap {
                    // Called once, after all uploads complete; if any upload fails, no preview is
                    // posted.
                    sheetRepository.previewSheetPost(title, date, links, docs, null,
                            customData, isDraft, category)
                }
            } else {
                // No image fields were found, so the preview is posted directly.
                sheetRepository.previewSheetPost(title, date, links, docs, null,
                        customData, isDraft, category)
            }
        } else {
            // No upload info, so the preview is posted with custom data unchanged.
            return sheetRepository.previewSheetPost(title, date, links, docs, null,
                    customData, isDraft, category)
        }
    }

    /**
     * The ids are forwarded to the provider as given, null included, and GetSealsFunc maps the
     * result into VoSeal items.
     */
    fun getSeals(ids:List<String>?): Observable<List<VoSeal>> = userProvider!!.getSeals(ids).map(GetSealsFunc)

    /**
     * Both the seal id and the password go to the provider, and CheckSealFunc maps the reply into
     * one VoSeal.
     */
    fun checkSeal(sealId:String, password:String): Observable<VoSeal> = userProvider!!.checkSeal(sealId, password).map(CheckSealFunc)


    /**
     * When the fragment's operationObservable is set, each sheet id it emits is registered with
     * the "create" action, turned into a ResultEnum by CreateUnprocessSheetOperationFunc, and
     * followed by the clear action. When it is null, the result is FAILD, and the reset action
     * runs only on that fallback, because the doOnNext below attaches to Observable.just, not to
     * the elvis expression as a whole.
     */
    fun createUnprocessSheetOeration(assigness:List<String>, ccUserIds:List<String>, isCreating: Boolean): Observable<ResultEnum> =
            NoProcessSheetOperationFragment.operationObservable?.let {
                // flatMap runs the create request for every id the shared observable emits, not
                // just the first.
                it.flatMap { sheetId ->
                    createUnprocessSheet(sheetId, assigness, ccUserIds)
                            .flatMap(CreateUnprocessSheetOperationFunc)
                }.doOnNext(CreateUnprocessSheetOperationClearAction)
            } ?: Observable.just(ResultEnum.FAILD)
                    .doOnNext(CreateUnprocessSheetOperationResetAction)

    /**
     * Completes an unprocessed sheet with the "complete" action and runs
     * CompleteUnprocessSheetAction after each result.
     */
    fun completeUnprocessSheet(sheetId:String, assigness:List<String>, ccUserIds:List<String>, isAllChange:Boolean, operateComplete:Boolean): Observable<ResultEnum> {
        val useObservable = NoProcessSheetOperationFragment.operationObservable
        var completeObservable:Observable<String>? = null
        // The id comes from the fragment's observable only when operateComplete is true and that
        // observable is set; in every other case the given sheetId is used. For example,
        // operateComplete false always uses sheetId.
        completeObservable =
        if(operateComplete) {
            if (useObservable == null) {
                Observable.just(sheetId)
            } else {
                useObservable
            }
        } else {
            Observable.just(sheetId)
        }
        // Each id emitted upstream triggers one complete request with the given assignees and cc
        // ids.
        return completeObservable!!.flatMap { operationId ->
            sheetRepository.updateUnprocessSheet(operationId, assigness, ccUserIds, "complete") }
                .doOnNext(CompleteUnprocessSheetAction)
    }

    /**
     * Two modes. Without isUpdate, the optional transfer runs alone. With isUpdate, the transfer
     * (when isTurning is set) is followed by a cc request on the resulting id.
     */
    fun updateUnprocessSheet(assigness:List<String>, ccUserIds:List<String>, isUpdate:Boolean, isTurning:Boolean): Observable<ResultEnum> {
        var observable:Observable<String>
        val operationObservable = NoProcessSheetOperationFragment.operationObservable
        // In non-update mode, a missing operationObservable yields an empty id that reaches the
        // text mapper with no server call. In update mode, operationObservable is asserted
        // non-null with !!, so it must be set beforehand.
        if(!isUpdate) {
            observable = 
            if(operationObservable == null) Observable.just("")
            else
            operationObservable.flatMap { operationId ->
                when (isTurning) {
                    // Transfers to the given assignees; when isTurning is false, the id passes
                    // through untouched.
                    true -> turningUnprocessSheet(operationId, assigness)
                    else -> Observable.just(operationId)
                }
            }
        } else {
            // 更新时先转交，再抄送
            observable =
            operationObservable!!.flatMap { operationId ->
                when (isTurning) {
                    // The String that turningUnprocessSheet emits becomes the id for the cc step;
                    // without turning, the original operation id is cc'd directly.
                    true -> turningUnprocessSheet(operationId, assigness)
                    else -> Observable.just(operationId)
                }
            }.flatMap { operationId -> ccUnprocessSheet(operationId, ccUserIds) }
        }
        // In both modes the final String is turned into a ResultEnum, and the clear action runs
        // after each result.
        return observable.map(SheetManagerUpdateUnprocessSheetTextFunc)
                .doOnNext(SheetManagerUpdateUnprocessSheetClearAction)

    }

    /**
     * All four unprocessed-sheet actions share the one repository call and differ only in the
     * action string and which id lists are filled. Here both assignees and cc ids are sent, and
     * the reply is mapped to a String by a mapper built with the original sheetId.
     */
    fun createUnprocessSheet(sheetId:String, assigness:List<String>, ccIds:List<String>): Observable<String>
            = sheetRepository.updateUnprocessSheet(sheetId, assigness, ccIds, "create")
            .map (CreateUnprocessSheetSheetIdFunc(sheetId))

    /**
     * Sends only cc user ids, with an empty assignee list and the "cc" action; in update mode it
     * is the second stage after the optional transfer.
     */
    fun ccUnprocessSheet(sheetId: String, ccUserIds: List<String>): Observable<String>
            = sheetRepository.updateUnprocessSheet(sheetId, ArrayList<String>(), ccUserIds, "cc")
            .map (CcUnprocessSheetSheetIdFunc(sheetId))

    /**
     * Sends only assignees, with an empty cc list and the "turning" action; the String it emits is
     * what ccUnprocessSheet receives as its sheet id in update mode.
     */
    fun turningUnprocessSheet(sheetId: String, assigness: List<String>): Observable<String>
            = sheetRepository.updateUnprocessSheet(sheetId, assigness, ArrayList<String>(), "turning")
            .map (SheetManagerTurningUnprocessSheetFunc(sheetId))


    //获取表单流转记录
    fun getSheetApprovalLog(sheetId: String): Observable<List<VoSheetProcessRecord>> {
        // Returns the repository's record list as it is, with no mapping.
        return sheetRepository.getUnprocessSheetRecord(sheetId)
    }

    /**
     * 获取表单评论
     */
    fun getSheetComments(sheetId: String): Observable<List<VoSheetComment>> {
        // Returns the repository's comment list unchanged; getNodeSheetComments reuses it.
        return sheetRepository.getSheetComments(sheetId)
    }

    /**
     * 获取节点评论
     */
    fun getNodeSheetComments(sheetId: String, processId: String): Observable<List<VoSheetComment>> {
        // Loads all of the process's tasks, passing "form" as the resource argument, alongside the
        // sheet comments. NodeSheetCommentsFunc combines the two once both have emitted, and the
        // result fails if either request fails.
        return Observable.zip(workflowManager.getAllTasks(processId, "form"), getSheetComments(sheetId), NodeSheetCommentsFunc)
    }


    /**
     * 创建评论
     */
    fun commentSheet(sheetId: String,
                     nodeId: String,
                     content: String,
                     voicePath: String,
                     imagePaths: List<VoMedia>,
                     selectedUsers: List<String>,
                     videoPath: String,
                     docIds: List<String>): Observable<ResultEnum> {
        // The project id is read from the app cache at call time, not taken as a parameter.
        val projectId = AppBaseCache.getInstance().belongtoId
        // Images, video and voice are uploaded in one call, and the comment is posted only with
        // the returned upload info. An empty video or voice path is sent as null instead of a
        // one-item list; for example, an empty voicePath with videoPath "v.mp4" sends [v.mp4] for
        // video and null for voice.
        return baseRepository.postMedias(imagePaths, if (TextUtils.isEmpty(videoPath)) null else arrayListOf(videoPath), if (!TextUtils.isEmpty(voicePath)) arrayListOf(voicePath) else null)
                .flatMap { uploadedIdInfo -> sheetRepository.commentSheet(projectId, sheetId, nodeId, content, selectedUsers, docIds, uploadedIdInfo) }
    }


}
