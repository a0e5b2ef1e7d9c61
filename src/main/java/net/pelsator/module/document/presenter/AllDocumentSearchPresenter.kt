/*
 * Feeds the base search presenter's paging flow with a fuzzy keyword query, forwarding parent,
 * word, page size, offset and category to the document manager unchanged.
 */
package net.pelsator.module.document.presenter

import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.contract.IDocumentContract

import rx.Observable

class AllDocumentSearchPresenter : BaseDocumentSearchPresenter<IDocumentContract.IAllDocumentSearchView>(),IDocumentContract.IAllDocumentsSearchPrensenter{
    override fun getSearchObs(parentId: String, word: String, limit: Int, skip: Int, category: String): Observable<List<VoDocument>> {
        return documentManager.fuzzyQueryDocuments(parentId, word, limit, skip, category);
    }

}
