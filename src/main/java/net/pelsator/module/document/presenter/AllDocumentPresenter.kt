/*
 * Feeds the base presenter's paging flow by asking the document manager for a parent's documents,
 * passing along the presenter's current sort key.
 */
package net.pelsator.module.document.presenter

import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.contract.IDocumentContract

import rx.Observable

class AllDocumentPresenter : BaseDocumentPresenter<IDocumentContract.IAllDocumentView>(), IDocumentContract.IAllDocumentPresenter {
  override fun getDocumentObs(parenId: String, limit: Int, skip: Int, category: String): Observable<List<VoDocument>> {
    return documentManager.getProjectDocuments(parenId, limit,skip, category,sort)
  }

}
