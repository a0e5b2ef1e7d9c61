/*
 * Declares the view and presenter contracts for the sheet screens as pairs, each presenter
 * interface typed by the view interface it works with. Presenter methods take user input such as
 * ids, filters, form fields and files. View methods are the callbacks for what comes back: sheet
 * lists, templates, previews, seals, records, comments and ResultEnum outcomes. The create and
 * detail screens share base pairs, which the custom, common and multi variants extend with their
 * own data types (CustomData, SheetData and MultiSheetData).
 */
package net.pelsator.module.sheet.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.share.ShareType
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.sheet.presenter.MultiSheetCreatePresenter
import rx.Observable

/**
 * Description: sheet contracts
 */
interface ISheetContract {

    /**
     * The two callbacks match the two presenter calls below: a ResultEnum for a delete and a
     * VoSheet list for a query.
     */
    interface IMySheetsView : IBaseView {
        // delete result
        fun rendeDeleteResult(result: ResultEnum)

        // sheet lists
        fun renderSheets(sheets: List<VoSheet>)
    }

    /**
     * screen is nullable, so a query can run with no screen filter, while query text is always a
     * non-null String.
     */
    interface IMySheetsPresenter : IBasePresenter<IMySheetsView> {
        // delete the sheet by id
        fun deleteSheet(sheetId: String)

        // get sheets by type, screen and query text
        fun getSheets(sheetsType: SheetsTypeEnum, screen: VoSheetsScreen?, query: String)
    }


    /**
     * Shows a flat VoSheet list, unlike IAllSheetsView, which takes VoSheetsNode items.
     */
    interface IPushpingSheetsView : IBaseView {

        fun renderSheets(sheets: List<VoSheet>)
    }

    interface IPushpinSheetsPresenter : IBasePresenter<IPushpingSheetsView> {

        /**
         * The id is nullable, so implementations have to accept a cleared or absent sheet id.
         */
        fun setSheetid(sheetId: String?)

        /**
         * sheetTemplateId may be null while modelId and projectId are required, and sheetIds is
         * passed as a list that can hold any number of ids.
         */
        fun getModelSheets(modelId: String, sheetTemplateId: String?, projectId: String, sheetIds: List<String>)
    }

    interface IAllSheetsView : IBaseView {
        /**
         * Takes VoSheetsNode items rather than plain VoSheet, so the all-sheets list has its own
         * node type.
         */
        fun renderSheets(sheets: List<VoSheetsNode>)
    }

    interface IAllSheetsPresenter : IBasePresenter<IAllSheetsView> {
        /**
         * projectId and screen are both nullable here, unlike IMySheetsPresenter.getSheets, where
         * only screen may be null.
         */
        fun getSheets(projectId: String?, screen: VoSheetsScreen?, query: String)

        /**
         * Filters by text alone, with no project or screen argument, and the text itself may be
         * null.
         */
        fun querySheets(query: String?)
    }

    interface ISheetTempaltesView : IBaseView {
        /**
         * Receives VoSheetTemplateNode items, not VoSheetTemplate, which is what the create views
         * render.
         */
        fun renderSheetTempaltes(templates: List<VoSheetTemplateNode>)
    }

    interface ISheetTempaltesPresenter : IBasePresenter<ISheetTempaltesView> {
        /**
         * Templates can be loaded by moduleId or by projectId, and both ids are nullable.
         */
        fun getModuleSheetTempaltes(moduleId: String?)

        fun getSheetTempaltes(projectId: String?)
        fun querySheetTempaltes(query: String?)
    }

    interface IBaseSheetCreateView : IBaseView {
        /**
         * Shared by the custom, common and multi create views, none of which adds a method of its
         * own.
         */
        fun renderTemplate(template: VoSheetTemplate)

        /**
         * The preview arrives as a plain String, not as a VoSheet.
         */
        fun renderPreview(preview: String)

        fun renderSheet(sheet: VoSheet)

        fun renderResult(result: ResultEnum)
    }

    /**
     * V stays invariant, as IBasePresenter (Java) declares it.
     */
    interface IBaseSheetCreatePresenter<V: IBaseSheetCreateView> : IBasePresenter<V> {
        /**
         * Both loaders take non-null ids, so a create screen can start either from a template or
         * from an existing sheet.
         */
        fun getTemplate(templateId: String)

        fun getSheet(sheetId: String)
    }

    /*--------------- Create CustomSheet -----------*/
    interface ICustomSheetCreateView : IBaseSheetCreateView {

    }

    interface ICustomSheetCreatePresenter : IBaseSheetCreatePresenter<ICustomSheetCreateView> {
        /**
         * Unlike the draft and preview calls, this one returns an Observable<String>, so the
         * caller subscribes for the outcome. assign may be null, while links and fileIds are
         * non-null lists.
         */
        fun createCustomSheet(title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                              data: CustomData, untreated: Boolean, category: String,
                              isSubmit: Boolean, assign: List<String>?) : Observable<String>

        /**
         * Returns nothing, so any outcome has to reach the caller through the view.
         */
        fun createDraftCustomSheet(title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                                     data: CustomData, category: String, isSubmit: Boolean, assign: List<String>?)

        /**
         * Preview takes no assignees or submit flag.
         */
        fun createCustomSheetPreview(title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                                 data: CustomData, untreated: Boolean, category: String)

        /**
         * Update takes templateId, folderId, isPrivate, userIds and isSigned, none of which the
         * create call takes, and drops category and untreated.
         */
        fun updateCustomSheet(sheetId: String, templateId: String, title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                              data: CustomData, folderId: String, isPrivate: Boolean, userIds: List<String>?, isSigned: Boolean) : Observable<String>

        /**
         * Takes folderId but, like the create preview, no user list or signing flag, and returns
         * nothing.
         */
        fun updateCustomSheetPreview(sheetId: String, title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                                 data: CustomData, folderId: String)
    }

    /*---------------- Create CommonSheet ---------*/
    interface ICommonSheetCreateView : IBaseSheetCreateView {

    }

    /**
     * Common sheets pass a templateId and nullable SheetData, where custom sheets pass CustomData
     * and a category.
     */
    interface ICommonSheetCreatePresenter : IBaseSheetCreatePresenter<ICommonSheetCreateView> {
        /**
         * isPrivate comes before folderId here but after it in createDraftCommonSheet, so
         * positional calls must follow each signature separately.
         */
        fun createCommonSheet(title: String, templateId: String, links: List<VoLink>, fileIds: List<String>,
                              data: SheetData?, isPrivate: Boolean, folderId: String, isSigned: Boolean, userIds: List<String>?) : Observable<String>

        fun createDraftCommonSheet(title: String, templateId: String, links: List<VoLink>, fileIds: List<String>,
                                   data: SheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?)

        /**
         * description is a non-null String here, while the custom-sheet variants take String?.
         */
        fun updateCommonSheet(sheetId: String, templateId: String, title: String, description: String, links: List<VoLink>, fileIds: List<String>,
                              data: SheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?,
                              isSigned: Boolean) : Observable<String>
    }

    /*----------------- Create MultiSheet --------*/

    interface IMultiSheetCreateView : IBaseSheetCreateView {
    }

    interface IMultiSheetCreatePresenter : IBaseSheetCreatePresenter<IMultiSheetCreateView> {

        /**
         * Same parameters as createCommonSheet, except that data is MultiSheetData.
         */
        fun createMultiSheet(title: String, templateId: String, links: List<VoLink>, fileIds: List<String>,
                  data: MultiSheetData?, isPrivate: Boolean, folderId: String, isSigned: Boolean, userIds: List<String>?) : Observable<String>

        fun createDraftMultiSheet(title: String, templateId: String, links: List<VoLink>, fileIds: List<String>,
                         data: MultiSheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?)

        /**
         * templateId is nullable here, unlike updateCommonSheet in the common create contract.
         */
        fun updateMultiSheet(sheetId: String, templateId: String?, title: String, description: String, links: List<VoLink>, fileIds: List<String>,
                  data: MultiSheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?, isSigned: Boolean) : Observable<String>
        /**
         * Places a FileListBean at a given position, with an optional tag.
         */
        fun addData(file: FileListBean, position: Int, tag: String?)

        /**
         * Reports through a MultiSheetCreatePresenter.CallBack rather than through the view, which
         * ties this contract to that presenter class.
         */
        fun uploadExcel(filePath: String, callBack: MultiSheetCreatePresenter.CallBack)

    }



    /*-------------- LayoutTable Create----------*/

    interface ILayoutTableEditView : IBaseView {

    }

    /**
     * Declares no methods, so the pair only binds ILayoutTableEditView as the presenter's view
     * type.
     */
    interface ILayoutTableEditPresenter : IBasePresenter<ILayoutTableEditView> {

    }

    /*---------------- SheetDetail---------------*/
    interface IBaseSheetDetailView : IBaseView {
        fun renderSheet(sheet: VoSheet)
    }

    /**
     * V stays invariant, as IBasePresenter (Java) declares it.
     */
    interface IBaseSheetDetailPresenter<V: IBaseSheetDetailView> : IBasePresenter<V> {
        /**
         * Only a loader is shared. Each detail variant below adds its own update call.
         */
        fun getSheet(sheetId: String)
    }


    /**
     * Does not extend IBaseSheetDetailView, so it declares renderSheet itself, next to its
     * preview, result and share callbacks.
     */
    interface ISheetDetailOperationView : IBaseView {

        fun renderSheet(sheet: VoSheet)

        fun renderPreviewSheet(preview: String)

        fun renderResult(result: ResultEnum)

        fun doShare(url: String, shareType: ShareType)

        /**
         * Takes no argument, so no failure detail reaches the view.
         */
        fun shareFail()
    }

    interface ISheetDetailOperationPresenter : IBasePresenter<ISheetDetailOperationView> {

        fun getSheet(sheetId: String)

        fun deleteSheet(sheetId: String)

        /**
         * The view offers doShare and shareFail for the outcome. shareType is passed in here and
         * shows up again in doShare.
         */
        fun createShareUrl(sheetId: String, validDays: Int, isEncrypted: Boolean, shareType: ShareType)
    }

    interface ICustomSheetDetailView : IBaseSheetDetailView {
        fun renderPreviewSheet(preview: String)
    }

    interface ICustomSheetDetailPresenter : IBaseSheetDetailPresenter<ICustomSheetDetailView> {
        /**
         * templateId is nullable here, whereas ICustomSheetCreatePresenter.updateCustomSheet
         * requires one.
         */
        fun updateCustomSheet(sheetId: String, templateId: String?, title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                              data: CustomData, folderId: String, isPrivate: Boolean, userIds: List<String>?, isSigned: Boolean) : Observable<String>

        fun updateCustomSheetPreview(sheetId: String, title: String, description: String?, links: List<VoLink>, fileIds: List<String>,
                                 data: CustomData, folderId: String)
    }


    interface ICommonSheetDetailView : IBaseSheetDetailView {
    }

    interface ICommonSheetDetailPresenter : IBaseSheetDetailPresenter<ICommonSheetDetailView> {
        /**
         * description stays non-null here, as it does in the common create contract.
         */
        fun updateCommonSheet(sheetId: String, templateId: String?, title: String, description: String, links: List<VoLink>, fileIds: List<String>,
                              data: SheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?,
                              isSigned: Boolean) : Observable<String>
    }

    interface IMultiSheetDetailView : IBaseSheetDetailView {

    }

    interface IMultiSheetDetailPresenter : IBaseSheetDetailPresenter<IMultiSheetDetailView> {
        /**
         * Same signature as updateMultiSheet in the multi create contract.
         */
        fun updateMultiSheet(sheetId: String, templateId: String?, title: String, description: String, links: List<VoLink>, fileIds: List<String>,
                  data: MultiSheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?, isSigned: Boolean) : Observable<String>
    }

    /*---------------- Seal -----------------*/

    interface ISealsView : IBaseView {
        fun renderSeals(seals: List<VoSeal>)

        /**
         * The seal is nullable, so views must handle a check result that carries no seal.
         */
        fun renderCheckResult(seal: VoSeal?)
    }

    interface ISealPresenter : IBasePresenter<ISealsView> {
        /**
         * list may be null, and includeAll is passed next to it as a separate flag.
         */
        fun getSeals(list: List<String>?, includeAll: Boolean)

        /**
         * The seal id and password go in together, and the view's answer comes through
         * renderCheckResult.
         */
        fun checkSeal(sealId: String, password: String)
    }



    /*---------------- TodoItem ---------------*/
    interface IUnprocessSheetView: IBaseView {
        /**
         * Pairs a ResultEnum with a message String.
         */
        fun renderResult(result: ResultEnum, message: String)
    }

    interface IUnprocessSheetPresenter: IBasePresenter<IUnprocessSheetView> {
        /**
         * The three calls build on each other: update adds isUrgent, and complete adds sheetId and
         * isFinal on top of that.
         */
        fun createUnProcess(assigness: List<String>, ccUserId: List<String>, isCreate: Boolean, operationName: String)

        fun updateUnprocess(assigness: List<String>, ccUserId: List<String>, isCreate: Boolean, operationName: String, isUrgent: Boolean)

        fun completeUnprocess(sheetId: String, assigness: List<String>, ccUserId: List<String>, isCreate: Boolean, operationName: String, isUrgent: Boolean, isFinal: Boolean)
    }

    /*---------------TodoItemRecord ----------------*/
    interface IUnprocessSheetRecordView: IBaseView {
        /**
         * Receives the processing history as VoSheetProcessRecord items.
         */
        fun renderSheetRecord(records: List<VoSheetProcessRecord>)
    }

    interface IUnprocessSheetRecordPresenter: IBasePresenter<IUnprocessSheetRecordView> {
        fun getSheetRecord(sheetId: String)
    }

    /*----------------SheetComment ----------------*/
    interface ISheetCommentView: IBaseView {
        fun renderSheetComments(comments: List<VoSheetComment>)
    }

    interface ISheetCommentPresenter: IBasePresenter<ISheetCommentView> {

        /**
         * Comments are fetched by both sheetId and projectId.
         */
        fun getSheetComments(sheetId: String, projectId: String)
    }

    interface ISheetCommentCreatePresenter: IBasePresenter<ISheetCommentCreateView> {

        /**
         * replyId is a non-null String, and medias, fileIds and atUserIds are all non-null lists.
         */
        fun commentSheet(sheetId: String, content: String, userId: String, projectId: String, medias: List<VoMedia>,
                         fileIds: List<String>, replyId: String, atUserIds: List<String>)

    }

    interface ISheetCommentCreateView: IBaseView {
        /**
         * Neither callback carries data, so the view learns only whether the comment succeeded.
         */
        fun commentSucceed()

        fun commentFailed()
    }

}
