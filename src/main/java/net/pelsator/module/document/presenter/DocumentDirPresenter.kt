/*
 * Loads all entries under one parent folder and category in a single request with no paging, and
 * shows progress until the request succeeds or fails.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager

class DocumentDirPresenter : BasePresenter<IDocumentContract.IDocumentDirView>(), IDocumentContract.IDocumentDirPresenter {
  private val documentManager = DocumentManager()
  override fun getDocumentList(parentId: String, category: String) {
    view.showProgress()
    subscribe(documentManager.getDocumentsByParentId(parentId, category), {
      view.hideProgress()
      view.renderDocuments(it)
    }, {
      view.hideProgress()
      it.printStackTrace()
    })
  }

}
