/*
 * Picks the search source for the frequent-documents search. It runs a fuzzy query inside the
 * folder when parentId is set, and across frequent documents otherwise.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.contract.IDocumentContract
import rx.Observable

class OftenDocumentsSearchPresenter : BaseDocumentSearchPresenter<IDocumentContract.IOftenDocumentSearchView>(), IDocumentContract.IOftenDocumentsSearchPrensenter {

    override fun getSearchObs(parentId: String, word: String, skip: Int, limit: Int, category: String): Observable<List<VoDocument>> {
        return if (!YZTextUtils.isNull(parentId)) {
            documentManager.fuzzyQueryDocuments(parentId, word, skip, limit, category)
        } else {
            // parentId is still passed here, even though YZTextUtils.isNull judged it empty.
            documentManager.fuzzyQueryFrequentDocuments(parentId, word, skip, limit, category)
        }
    }
}
