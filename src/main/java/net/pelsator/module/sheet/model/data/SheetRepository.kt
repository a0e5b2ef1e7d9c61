/*
 * Forwards every sheet operation (comments, listings, templates, create, update, preview, delete
 * and statistics) to one SheetRemoteDataSource and returns the Observable that source produces. No
 * method transforms arguments or results, caches or validates, so nullable inputs such as keyword,
 * screen, name or info reach the remote source exactly as given. The only state is the remote
 * source held for the repository's lifetime, and the calls need no particular order.
 */
package net.pelsator.module.sheet.model.data

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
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
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import rx.Observable

/**
 * Implements SheetDataSource, which declares no members, so none of these methods are interface
 * overrides and callers must hold a SheetRepository to reach them.
 */
class SheetRepository : SheetDataSource {
    /**
     * Built once at construction and never replaced, so all calls through one repository share the
     * same remote source, while constructing another repository creates a separate one.
     */
    private val remoteDataSource = SheetRemoteDataSource()

    fun getAssociateSheet(billId: String): Observable<List<VoSheet>> = remoteDataSource.getAssociateSheet(billId)

    fun getSheetComments(sheetId: String): Observable<List<VoSheetComment>> = remoteDataSource.getSheetComments(sheetId)

    /**
     * Arguments are forwarded in the same order; info may be null and is passed on as null rather
     * than dropped.
     */
    fun commentSheet(projectId: String, sheetId: String, nodeId: String,
                     content: String, selectedUsers: List<String>, docIds: List<String>,
                     info: FileInfo?): Observable<ResultEnum> = remoteDataSource
            .commentSheet(projectId, sheetId, nodeId, content, selectedUsers, docIds, info)

    /**
     * type is a raw String here, unlike getProjectSheets, which takes SheetsTypeEnum; the
     * repository does no conversion between the two.
     */
    fun getModelSheets(keyword: String?, type: String, screen: VoSheetsScreen?,
                       isBim: Boolean, category: String, modelIds: List<String>): Observable<List<NetSheet>> =
            remoteDataSource.getModelSheets(keyword, type, screen, isBim, category, modelIds)

    fun getUnprocessSheetRecord(sheetId: String): Observable<List<VoSheetProcessRecord>> =
            remoteDataSource.getUnprocessSheetRecord(sheetId)

    /**
     * Differs from previewSheetPut only by lacking sheetId, and both resolve to a String from the
     * remote source.
     */
    fun previewSheetPost(title: String, name: String?, links: List<VoLink>, docs: List<String>, sheetData: SheetData?, customData: CustomData?, moduleId: Boolean, category: String): Observable<String> =
            remoteDataSource.previewSheetPost(title, name, links, docs, sheetData, customData, moduleId, category)

    fun previewSheetPut(sheetId: String, title: String, name: String?, links: List<VoLink>, docs: List<String>, sheetData: SheetData?, customData: CustomData?, moduleId: Boolean, category: String): Observable<String> =
            remoteDataSource.previewSheetPut(sheetId, title, name, links, docs, sheetData, customData, moduleId, category)

    /**
     * assigness and ccList are passed as given; an empty list gets no special handling here.
     */
    fun updateUnprocessSheet(sheetId: String, assigness: List<String>, ccList: List<String>,
                      type: String): Observable<ResultEnum> = remoteDataSource
            .updateUnprocessSheet(sheetId, assigness, ccList, type)

    fun getSheetEntities(uuid: String, category: String, isBim: Boolean): Observable<List<VoSheet>> = remoteDataSource
            .getSheetEntities(uuid, category, isBim)

    fun deleteSheet(id: String): Observable<ResultEnum> = remoteDataSource.deleteSheet(id)

    /**
     * The query methods take only a keyword, like getProjectSheetTemplateGroup and
     * getProjectSheetTemplate below, but each calls its own distinct remote method rather than
     * sharing one.
     */
    fun queryProjectSheets(keyword: String?): Observable<List<NetSheet>> = remoteDataSource.queryProjectSheets(keyword)

    fun queryProjectSheetTemplateGroup(keyword: String?): Observable<List<NetSheetTemplateGroup>> = remoteDataSource.queryProjectSheetTemplateGroup(keyword)

    fun queryProjectSheetTemplate(keyword: String?): Observable<List<NetSheetTemplate>> = remoteDataSource.queryProjectSheetTemplate(keyword)


    /**
     * Compared with createSheet, this adds sheetId, taskId and isChange; a null contactsList is
     * forwarded even when isContacts is true, since nothing is checked here.
     */
    fun updateSheet(sheetId: String, taskId: String,title: String, name: String?, links: List<VoLink>, docs: List<String>, sheetData: SheetData?,customData: CustomData?,multiSheetData:MultiSheetData?,moduleId: Boolean, category: String, isContacts: Boolean, contactsList: List<String>?, isChange: Boolean): Observable<String> = remoteDataSource.updateSheet(sheetId,taskId, title, name, links, docs, sheetData,customData,multiSheetData,moduleId, category, isContacts, contactsList, isChange)

    /**
     * schema, customdata and multideData are passed in the positions updateSheet uses for
     * sheetData, customData and multiSheetData, just without the leading sheetId and taskId.
     */
    fun createSheet(title: String, name: String?, links: List<VoLink>, docs: List<String>, schema: SheetData?, customdata: CustomData?,multideData:MultiSheetData?,moduleId: Boolean, category: String, isContacts: Boolean, contactsList: List<String>?): Observable<String> = remoteDataSource.createSheet(title, name, links, docs, schema, customdata,multideData,moduleId, category, isContacts, contactsList)


    fun getProjectSheets(keyword: String?, type: SheetsTypeEnum, screen: VoSheetsScreen?, moduleId: Boolean, category: String): Observable<List<NetSheet>> = remoteDataSource.getProjectSheets(keyword, type, screen, moduleId, category)

    fun getProjectSheetTemplateGroup(keyword: String?): Observable<List<NetSheetTemplateGroup>> = remoteDataSource.getProjectSheetTemplateGroup(keyword)

    fun getProjectSheetTemplate(keyword: String?): Observable<List<NetSheetTemplate>> = remoteDataSource.getProjectSheetTemplate(keyword)

    /**
     * Single-item lookups resolve to one entity rather than a list; id, tempalteId and moduleId
     * are forwarded unchanged.
     */
    fun getSheet(id: String): Observable<NetSheet> = remoteDataSource.getSheet(id)

    fun getSheetTemplateById(tempalteId: String): Observable<NetSheetTemplate> = remoteDataSource.getSheetTemplateById(tempalteId)

    fun getSheetModuleTemplate(moduleId: String): Observable<List<VoSheetTemplateNode>> = remoteDataSource.getSheetModuleTemplate(moduleId)

    /**
     * category is the only filter, and the result is a single VoStatistic rather than a list.
     */
    fun getFormStatistic(category: String): Observable<VoStatistic> =remoteDataSource.getFormStatistic(category)
}
