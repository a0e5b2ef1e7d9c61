/*
 * Connects a download-list screen to DocumentManager. The two list queries go through
 * BasePresenter's subscribe, and their results are handed to the view's render methods. Clearing,
 * pausing and restarting downloads are passed straight to the manager, and file removal goes to
 * YZFileUtils. The view is touched only in the success callbacks, and failures are only printed.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager

class DocumentDownloadListPresenter : BasePresenter<IDocumentContract.IDocumentDownloadListView>(), IDocumentContract.IDocumentDownloadListPresenter {

    private val manager: DocumentManager
    private val onError: (Throwable) -> Unit

    init {
        manager = DocumentManager()
        onError = { it -> it.printStackTrace() }
    }

    /**
     * 获取未完成
     *
     * @param isAll
     * @param category
     */
    override fun getDownloadList(isAll: Boolean, category: String) {
        // isAll and category are passed to the manager unchanged. On failure the stack trace is
        // printed and the view is not called, so the list keeps whatever it last showed.
        subscribe(manager.getUnFinishDownloadList(isAll, category),
                { it -> view.renderDownloadList(it) },
                { it -> it.printStackTrace() }
        )
    }

    /**
     * 获取已完成的文件
     *
     * @param category
     */
    override fun getDownloadedList(category: String) {
        // Same pattern as the unfinished list, but filtered by category only, with results sent to
        // renderDownloadedList.
        subscribe(
                manager.getFinishDownloadList(category),
                { it -> view.renderDownloadedList(it) },
                { it -> it.printStackTrace() }
        )
    }

    /**
     * 清除数据库中的对应
     *
     * @param fileIds
     */
    override fun clearDownloadList(fileIds: List<String>) {
        // Works only on the manager side; no file on disk is removed here, which is what
        // deleteAllFiles is for.
        manager.clearDownloadList(fileIds)
    }

    /**

     * 删除数据库中的文件
     *
     * @param fileId
     */
    override fun clearDownload(fileId: String) {
        manager.clearDownload(fileId)
    }

    /**
     * 清除文件
     * @param filePaths
     */
    override fun deleteAllFiles(filePaths: List<String>) {
        // Deletes each path in list order; an empty list does nothing, and no manager record is
        // changed.
        for(filePath in filePaths){
            YZFileUtils.deleteFile(filePath)
        }
    }

    /**
     * 清除文件
     * @param filePath
     */
    override fun deleteFile(filePath: String) {
        YZFileUtils.deleteFile(filePath)
    }

    /**
     * 暂停下载根据fileId
     *
     * @param fileId
     */
    override fun pauseDownloadById(fileId: String) {
        manager.pauseDownloadById(fileId)
    }

    /**
     * 重新下载
     * @param documentIds
     * @param fileIds
     * @param urls
     * @param filePaths
     * @param category
     */
    override fun startDownload(documentIds: List<String>, fileIds: List<String>, urls: List<String>, filePaths: List<String>,category: String) {
        // The four id/url/path lists and the category are forwarded as given, with no length or
        // content check here.
        manager.startDownload(documentIds, fileIds, urls, filePaths,category)
    }

    /**
     * 暂停下载根据id[]
     * @param fileIds
     */
    override fun pauseDownloadByIdList(fileIds: List<String>) {
        manager.pauseDownloadByIdList(fileIds)
    }


}
