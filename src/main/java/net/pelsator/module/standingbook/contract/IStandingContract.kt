/*
 * Defines the standing-book module's view and presenter contracts as nested pairs, each presenter
 * bound through IBasePresenter to its matching view. The presenters declare no methods of their
 * own here, so data reaches each screen only through its view callbacks. The screens cover list,
 * search, content, create, detail, record, field selection and the in-activity detail. The views
 * receive entity lists or a preview string, or get a no-argument signal that an action finished.
 */
package net.pelsator.module.standingbook.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.share.ShareType
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.VoSelectField
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.entity.VoStandingRecord

/**
 * desc: 台账MVP接口
 */
interface IStandingContract {


    /**
     * 台账列表V层
     */
    interface IStandingsView : IBaseView {
        fun renderStanding(list: List<VoStandingBook>)
    }

    /**
     * 台账列表P层
     */
    interface IStandingsPresenter : IBasePresenter<IStandingsView>


    /**
     *  台账搜索 V层
     */
    interface IStandingsSearchView : IBaseView {
        fun renderSearchStanding(list: List<VoStandingBook>)
    }

    /**
     * 台账搜索P层
     */
    interface IStandingsSearchPresenter : IBasePresenter<IStandingsSearchView>

    /**
     * 台账内容V层
     */
    interface IStandingsContentView : IBaseView {
        fun renderStandingBook(book: VoStandingBook)

        /**
         * Receives no data; it only signals that the update finished, so the view works from state
         * it already holds or reloads it.
         */
        fun renderUpdateStandingBook()

        fun renderStandingContent(list: List<StandingItem>)

        fun renderDeleteResult()

        /**
         * A share request names a template code together with a ShareType; the same signature
         * recurs in IStandingsActivityDetailView.
         */
        fun doShare(templateCode: String, shareType: ShareType)
    }

    /**
     * 获取台账内容
     * 修改台账项
     */
    interface IStandingsContentPresenter : IBasePresenter<IStandingsContentView>


    /**
     *  创建台账 V层
     */
    interface IStandingsCreateView : IBaseView {

        /**
         * The create and detail screens both render SheetField lists, so a new entry and an
         * existing item share one field type.
         */
        fun renderStandingTemplate(list: List<SheetField>)

        fun renderCreateResult()
    }

    /**
     * 创建台账 P层
     */
    interface IStandingsCreatePresenter : IBasePresenter<IStandingsCreateView>


    /**
     * 查看单个台账 V层
     */
    interface IStandingsDetailView : IBaseView {
        fun renderStandingItemDetail(list: List<SheetField>)

        fun renderUpdateResult()
        fun renderPreviewResult(preview: String)
    }

    /**
     * 查看单个台账P层
     */
    interface IStandingsDetailPresenter : IBasePresenter<IStandingsDetailView>


    /**
     * 获取台账流转 V层
     */
    interface IStandingsRecordView : IBaseView {

        fun renderStandingItemRecord(list: List<VoStandingRecord>)
    }

    /**
     * 获取台账流转 P层
     */
    interface IStandingsRecordPresenter : IBasePresenter<IStandingsRecordView>


    /**
     * 获取台账域列表 V层
     */
    interface IStandingsFieldView : IBaseView {
        fun renderSaveResult()
        /**
         * Field selection works on VoSelectField rather than SheetField, while renderSaveResult
         * only reports that saving finished.
         */
        fun renderFields(list: List<VoSelectField>)
    }

    /**
     * 获取台账域列表 P层
     */
    interface IStandingsFieldPresenter : IBasePresenter<IStandingsFieldView>


    /**
     *  活动中查看台账详情
     */
    interface IStandingsActivityDetailView : IBaseView{
        /**
         * Repeats the preview, delete and share callbacks of the content and detail views, with no
         * list rendering.
         */
        fun renderPreviewResult(preview: String)
        fun renderDeleteResult()
        fun doShare(templateCode: String, shareType: ShareType)
    }

    /**
     * 活动中查看台账详情
     */
    interface IStandingsActivityDetailPresenter : IBasePresenter<IStandingsActivityDetailView>
}
