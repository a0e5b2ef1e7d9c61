/*
 * Shared presenter logic for document search screens. It holds the search word, parent id,
 * category and paging offset, and it loads pages through the subclass's getSearchObs. setWord and
 * setParentId must be called before loading, because both are force-unwrapped there.
 * fuzzyDocuments resets the offset and asks for a fresh list, while getDocumentsNeedClear(false)
 * fetches the next page from the offset gathered so far.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager

import rx.Observable

abstract class BaseDocumentSearchPresenter<V : IDocumentContract.IDocumentsSearchView> : BasePresenter<V>(), IDocumentContract.IDocumentsSearchPresenter<V> {
    private var skip: Int = 0
    private val limit = DocumentConstant.DOCUMENT_PAGING_COUNT_15;
    private var word: String? = null
    private var parentId: String? = null
    private var category: String = "default";
    private var needClear: Boolean = false;

    val documentManager = DocumentManager()


    fun setWord(word: String?) {
        this.word = word
    }

    fun setParentId(parentId: String?) {
        this.parentId = parentId
    }

    override fun fuzzyDocuments() {
        resetSkip()
        getDocumentsNeedClear(true)
    }

    override fun getDocumentsNeedClear(needClear: Boolean) {
        // Progress is shown only when starting from offset zero.
        if (0 == skip) view.showProgress()
        this.needClear = needClear
        subscribe(getSearchObs(parentId!!, word!!, limit, skip, category), {
            view.renderDocuments(needClear, it)
            // The offset advances by the number of results, so the next call continues after them.
            skip += it.size
            view.hideProgress()
        }, {
            it.printStackTrace()
            view.hideProgress()
        })
    }

    protected abstract fun getSearchObs(parentId: String, word: String, limit: Int, skip: Int, category: String): Observable<List<VoDocument>>


    private fun resetSkip() {
        this.skip = 0
    }

    fun setCategoty(category: String) {
        // Values rejected by YZTextUtils.isNull keep the current category, which starts as
        // "default".
        if (YZTextUtils.isNull(category)) return
        this.category = category;
    }
}
