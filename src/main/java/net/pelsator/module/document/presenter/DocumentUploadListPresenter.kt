/*
 * Lets the upload list view fetch unfinished and finished uploads, delete finished records and
 * clear a pending upload by MD5. Each request goes through DocumentManager and renders into the
 * view on success. Failures only print a stack trace, so the view gets no callback.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.upload.UploadManager
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager
import rx.functions.Action1

class DocumentUploadListPresenter: BasePresenter<IDocumentContract.IDocumentUploadListView>(), IDocumentContract.IDocumentUploadListPresenter {

    private val manager = DocumentManager()
    private val uploadManager = UploadManager.getInstance()
    private val onError: (Throwable) -> Unit = { throwable -> throwable.printStackTrace() }

    fun deleteUploadedFile(documentIds: List<String>) {
        subscribe(manager.deleteUploadedList(documentIds), Action1 { view.renderDeleteUploadedResult() }, Action1(onError))
    }

    override fun getUploadList(needRefresh: Boolean) {
        subscribe(manager.getUnFinishUploaddList(needRefresh), Action1 { view.renderUploadList(it) }, Action1(onError))
    }

    override fun getUploadedList(category: String) {
        subscribe(manager.getFinishUploadList(category), Action1 {view.renderUploadedList(it) }, Action1(onError))
    }

    /**
     * Calls the UploadManager singleton directly, with no subscription and no view callback.
     */
    fun clearUpload(md5: String) {
        uploadManager.clearUpload(md5)
    }
}
