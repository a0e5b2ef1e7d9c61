/*
 * Picks the list source for the frequent-documents screen from the parent id, and uses the
 * inherited sort value in both branches.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.contract.IDocumentContract
import rx.Observable

class OftenDocumentPresenter : BaseDocumentPresenter<IDocumentContract.IOftenDocumentView>(), IDocumentContract.IOftenDocumentPresenter {

    override fun getDocumentObs(parenId: String, skip: Int, limit: Int, category: String): Observable<List<VoDocument>> {
        // Inside a folder list its contents, at the top level list the favorites
        return if (!YZTextUtils.isNull(parenId)) {
            documentManager.getProjectDocuments(parenId, skip, limit, category, sort)
        } else {
            // Reached when YZTextUtils.isNull judges parenId empty. No folder id is passed here.
            documentManager.getFavoriteDocuments(skip, limit, category, sort)
        }
    }
}
