/*
 * Loads the recently viewed documents for one category and renders them, with a progress indicator
 * shown until the call finishes either way. Calling setCategory before the load narrows the query;
 * otherwise the empty default is sent.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager
import rx.functions.Action1

/**
 * Description: 近期查阅文档Presenter
 */
class RecentCheckDocumentPresenter : BasePresenter<IDocumentContract.IRecentCheckDocumentView>()
        , IDocumentContract.IRecentCheckDocumentPresenter {
    private val documentManager = DocumentManager()
    private var category = ""  // 文档类型

    override fun getRecentCheckDocuments() {
        view.showProgress()
        subscribe(documentManager.getRecentCheckDocuments(category), Action1 {
            view.hideProgress()
            view.renderRecentDocuments(it)
        }, Action1<Throwable> {
            it.printStackTrace()
            view.hideProgress()
        })
    }

    fun setCategory(category: String) {
        // Empty input is ignored, so a previously set category is kept rather than reset to the
        // default.
        if (YZTextUtils.isNull(category)) return
        this.category = category
    }

}
