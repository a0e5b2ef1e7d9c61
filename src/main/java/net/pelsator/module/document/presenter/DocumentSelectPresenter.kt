/*
 * Gives the select screen a folder's project documents for the requested page and category. They
 * are always ordered by the TIME_INVENTED_ORDER key, whatever sort value other subclasses pass.
 */
package net.pelsator.module.document.presenter

import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.entity.DocumentOrderEnum
import rx.Observable

class DocumentSelectPresenter : BaseDocumentPresenter<IDocumentContract.IDocumentSelectView>(), IDocumentContract.IDocumentSelectPresenter {

    override fun getDocumentObs(parenId: String, skip: Int, limit: Int, category: String): Observable<List<VoDocument>> =
            documentManager.getProjectDocuments(parenId, skip, limit, category, DocumentOrderEnum.TIME_INVENTED_ORDER.key)

}
