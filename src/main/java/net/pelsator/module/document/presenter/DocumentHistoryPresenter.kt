/*
 * Loads one document's history versions page by page. getHistoryVersions restarts at offset zero
 * and tells the view to replace its list, while getDocumentsNeedClear(false) fetches the next page
 * and has it appended. setDocumentId must run before any load.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager
import rx.functions.Action1

class DocumentHistoryPresenter: BasePresenter<IDocumentContract.IDocumentHistoryView>(), IDocumentContract.IDocumentHistoryPresenter{

    /**
     * Offset of the next page. It grows by each returned page's size, so after a first page of 15
     * it becomes 15.
     */
    private var skip = 0
    private var limit = DocumentConstant.DOCUMENT_PAGING_COUNT_15
    private var documentId: String?= null
    private var needClear: Boolean = false
    private val documentManager: DocumentManager = DocumentManager()

    fun setDocumentId(documentId: String) {
        this.documentId = documentId
    }

    override fun getHistoryVersions() {
        resetSkip()
        getDocumentsNeedClear(true)
    }

    fun getDocumentsNeedClear(needClear: Boolean) {
        if (skip == 0) {
            view.showProgress()
        }
        this.needClear = needClear
        // Throws if setDocumentId was never called. On error skip is unchanged, so the next call
        // requests the same page again. The progress indicator shows only when skip is zero but is
        // hidden after every result.
        subscribe(documentManager.getHistoryVersions(documentId!!, limit, skip), Action1<List<VoDocument>> {
            view.renderDocuments(needClear, it)
            skip += it.size
            view.hideProgress()
        }, Action1<Throwable>{
            it.printStackTrace()
            view.hideProgress()
        } )
    }

    private fun resetSkip() {
        skip = 0
    }

}
