/*
 * Groups the model-view-presenter contracts for the document screens: in each pair the presenter
 * interface is bound, by its type parameter, to the view it drives, and the view interface lists
 * the callbacks through which results come back. The often, all and select screens share one
 * shape, IDocumentView with IDocumentPresenter, and differ only by type. Search, recent, download,
 * history, download list, upload list, associate and folder screens each have their own pair.
 * Presenters take the user's requests, such as loading pages, marking frequent, downloading,
 * sharing or creating a folder, and answer through view methods such as renderDocuments,
 * setFavorite or doShare.
 */
package net.pelsator.module.document.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.share.ShareType
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.upload.VoDocumentUpload
import net.pelsator.module.document.model.entity.VoDocumentDownload

/**
 * A container only; every contract is nested here, so screens import them as IDocumentContract.X.
 */
interface IDocumentContract {

    /**
     * 文档页面view接口
     */
    interface IDocumentView : IBaseView {
        /**
         * 取消收藏结果
         */
        fun cancelFavorite(result: ResultEnum)

        /**
         * 分享
         */
        fun doShare(url: String, shareType: ShareType)


        /**
         * 加载圈停止
         */
        fun hideLoading()

        /**
         * 渲染创建文件夹结果
         */
        fun renderCreateDirResult()

        /**
         * 渲染列表
         */
        fun renderDocuments(isRefresh: Boolean, documents: List<VoDocument>)

        /**
         * 设置收藏结果
         */
        fun setFavorite(result: ResultEnum)
        /**
         * 分享失败
         */
        fun shareFail()

        /**
         * 加载圈开始
         */
        fun showLoading()
    }

    /**
     * 文档页面presenter接口
     */
    interface IDocumentPresenter<V : IDocumentView> : IBasePresenter<V> {
        /**
         * One call covers every id in the list, and isFrequent picks which way the mark goes; the
         * view's setFavorite and cancelFavorite receive results as a ResultEnum.
         */
        fun updateFavoriteDocuments(ids: List<String>, isFrequent: Boolean)
        fun getDocuments()
        /**
         * Unlike getDocuments it takes a flag; the view's renderDocuments likewise carries
         * isRefresh, telling a fresh list from a page added to the one shown.
         */
        fun getDocumentsNeedClear(needClear: Boolean)
        /**
         * The four lists are parallel, one entry per download at the same index, so callers keep
         * them the same length and in the same order.
         */
        fun startDownload(documentIds: List<String>, fileIds: List<String>, urls: List<String>, filePaths: List<String>, category: String)
        /**
         * The view side answers share requests with doShare, passing a url and the ShareType, or
         * with shareFail.
         */
        fun createFilesUrl(voDocuments: List<VoDocument>, type: Int, shareType: ShareType, flag: Boolean)
        /**
         * Its view callback renderCreateDirResult carries no data, so it can only signal that the
         * request finished.
         */
        fun createDir(name: String, type: Int, parentId: String, category: String)
    }
    /**
     * 常用文档mvp接口
     */
    interface IOftenDocumentView : IDocumentView
    /**
     * These empty sub-interfaces only fix the view type, so each screen's presenter is typed
     * against its own view while sharing all methods.
     */
    interface IOftenDocumentPresenter : IDocumentPresenter<IOftenDocumentView>

    /**
     * 全部文档mvp接口
     */
    interface IAllDocumentView : IDocumentView
    interface IAllDocumentPresenter : IDocumentPresenter<IAllDocumentView>

    /**
     * 文档选择mvp接口
     */
    interface IDocumentSelectView : IDocumentView
    interface IDocumentSelectPresenter : IDocumentPresenter<IDocumentSelectView>

    /**
     * 最近查看的文档mvp接口
     */
    interface IRecentCheckDocumentView : IBaseView {
        /**
         * Recent documents use a plain IBaseView, so this screen has no loading, favorite or share
         * callbacks, and the list arrives whole with no refresh flag.
         */
        fun renderRecentDocuments(documents: List<VoDocument>)
    }

    interface IRecentCheckDocumentPresenter : IBasePresenter<IRecentCheckDocumentView> {
        fun getRecentCheckDocuments()
    }

    /**
     * 文档搜索的mvp接口
     */
    interface IDocumentsSearchPresenter<V : IDocumentsSearchView> : IBasePresenter<V> {
        /**
         * Takes no arguments, so the search word is not passed through this method.
         */
        fun fuzzyDocuments()
        fun getDocumentsNeedClear(needClear: Boolean)
    }
    /**
     * Search views only render results; they get no loading or share callbacks.
     */
    interface IDocumentsSearchView : IBaseView {
        /*渲染列表*/
        fun renderDocuments(isRefresh: Boolean, documents: List<VoDocument>)
    }

    /**
     * 全部文档搜索的mvp接口
     */
    interface IAllDocumentsSearchPrensenter : IDocumentsSearchPresenter<IAllDocumentSearchView>
    /**
     * Both search pairs only narrow the generic search contract to their own view type.
     */
    interface IAllDocumentSearchView : IDocumentsSearchView
    /**
     * 常用文档搜索的mvp接口
     */
    interface IOftenDocumentsSearchPrensenter : IDocumentsSearchPresenter<IOftenDocumentSearchView>
    interface IOftenDocumentSearchView : IDocumentsSearchView

    /**
     * 文档下载
     */
    interface IDocumentDownloadPresenter : IBasePresenter<IDocumentDownloadView> {
        /**
         * Works on the screen's current file, since no id is passed; only pauseDownload and
         * createFileUrl name a file.
         */
        fun checkDownload(isCheck: Boolean)
        fun pauseDownload(fileId: String)
        fun setRecentCheck()
        fun downloadPreview()
        fun setFrequent(isFrequent: Boolean)
        /**
         * The view answers share links through doShare or shareFail, the same pair the list
         * screens use.
         */
        fun createFileUrl(fileId: String, name: String, suffix: String, type: Int, linkPoint: Int, shareType: ShareType, isDown: Boolean)
    }
    interface IDocumentDownloadView : IBaseView {
        /*更新进度条*/
        fun updateDownloadProgress(progress: Int, filename: String)

        /**
         * Preview progress is reported apart from download progress and carries no file name.
         */
        fun updatePreViewProgress(progress: Int)

        /*更新下载按钮*/
        fun updateDownloadButton(id: Int)

        /*下载预览*/
        fun downloadPreview()

        fun downloadPreviewError()

        fun doShare(url: String, shareType: ShareType)

        fun shareFail()

        /**
         * Setting and cancelling frequent each get their own success and failure callbacks here,
         * where the list screens get one ResultEnum.
         */
        fun setFrequentSuccess()

        fun setFrequentFail()

        fun cancelFrequentSuccess()

        fun cancelFrequentFail()
    }
    interface IDocumentHistoryPresenter : IBasePresenter<IDocumentHistoryView> {
        /**
         * Takes no arguments; results come back through renderDocuments with the same isRefresh
         * flag the list screens use.
         */
        fun getHistoryVersions()
    }
    interface IDocumentHistoryView : IBaseView {
        fun renderDocuments(isRefresh: Boolean, documents: List<VoDocument>)
    }

    interface IDocumentDownloadListPresenter : IBasePresenter<IDocumentDownloadListView> {
        fun getDownloadList(isAll: Boolean, category: String)
        fun getDownloadedList(category: String)
        /**
         * Clearing works on file ids while deleteAllFiles and deleteFile take file paths, so the
         * two steps are requested separately.
         */
        fun clearDownloadList(fileIds: List<String>)
        fun clearDownload(fileId: String)
        fun deleteAllFiles(filePaths: List<String>)
        fun deleteFile(filePath: String)
        fun pauseDownloadById(fileId: String)
        /**
         * Same parallel-list rule as IDocumentPresenter.startDownload: one download per index
         * across all four lists.
         */
        fun startDownload(documentIds: List<String>, fileIds: List<String>, urls: List<String>, filePaths: List<String>, category: String)
        fun pauseDownloadByIdList(fileIds: List<String>)
    }
    /**
     * Unfinished and finished downloads are rendered by separate callbacks, matching
     * getDownloadList and getDownloadedList.
     */
    interface IDocumentDownloadListView : IBaseView {
        fun renderDownloadList(downloads: List<VoDocumentDownload>)
        fun renderDownloadedList(downloads: List<VoDocumentDownload>)
    }
    interface IDocumentUploadListPresenter : IBasePresenter<IDocumentUploadListView> {
        fun getUploadList(needRefresh: Boolean)
        fun getUploadedList(category: String)
    }
    interface IDocumentUploadListView : IBaseView {
        /**
         * Pending uploads arrive as VoDocumentUpload while finished ones are already VoDocument.
         */
        fun renderUploadList(uploads: List<VoDocumentUpload>)
        fun renderUploadedList(uploads: List<VoDocument>)
        fun renderDeleteUploadedResult()
    }
    /**
     * This pair adds nothing to the base presenter and view contracts.
     */
    interface IDocumentAssociatePresenter : IBasePresenter<IDocumentAssociateView>
    interface IDocumentAssociateView : IBaseView
    interface IDocumentDirPresenter : IBasePresenter<IDocumentDirView> {
        /**
         * Lists one folder's children for a category with no paging arguments; the view receives
         * them without a refresh flag.
         */
        fun getDocumentList(parentId: String, category: String)
    }
    interface IDocumentDirView:IBaseView{
        fun renderDocuments(documents: List<VoDocument>)
    }



}
