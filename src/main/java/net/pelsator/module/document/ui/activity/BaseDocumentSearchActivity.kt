/*
 * Runs a document search screen. Text typed into the search view is stored and sent to the
 * presenter only when the user submits or pulls to refresh; the presenter runs a fuzzy search and
 * reports back through showProgress, hideProgress and renderDocuments. Subclasses supply the
 * parent id and decide how a folder result opens. File results open the download screen, and an OK
 * result from that screen reruns the same search. The category from the launching intent reaches
 * the presenter in initData, which runs after initView has set the parent id.
 */
package net.pelsator.module.document.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.document_activity_documents_search.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZKeyboardUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.BaseDocumentSearchPresenter
import net.pelsator.module.document.ui.adapter.DocumentSearchAdapter

abstract class BaseDocumentSearchActivity<T : BaseDocumentSearchPresenter<out IDocumentContract.IDocumentsSearchView>> : BaseActivity<T>(), IDocumentContract.IDocumentsSearchView {


    private var adapter: DocumentSearchAdapter? = null
    private var keyboardUtils: YZKeyboardUtils? = null
    /**
     * Holds the last text seen by onQueryTextChange; typing alone fetches nothing, because the
     * text is read only when a search runs.
     */
    private var words: String? = null

    /**
     * The category that getCallingIntent stores under "KEY_CATEGORY"; empty when none was passed.
     */
    protected val category: String
        get() = intent.getStringExtra("KEY_CATEGORY").orEmpty()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.document_activity_documents_search, 0, false)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        // Runs after initView, so the presenter already has the parent id when it gets the
        // category.
        presenter.setCategoty(category)
    }


    private fun initView() {
        adapter = DocumentSearchAdapter(context())
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocument> {
            override fun onItemClick(document: VoDocument, i: Int) {
                // Entries whose type equals DOCUMENT_DIR_TYPE go to the subclass with the current
                // category; every other entry goes to moveToDetail.
                if (document.type.equals(DocumentConstant.DOCUMENT_DIR_TYPE)) {
                    moveToChild(document.id!!, document.name!!, category)
                } else {
                    moveToDetail(document)
                }
            }
        })

        document_rv_search_document.setLayoutManager(LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false))
        document_rv_search_document.setAdapter(adapter)
        document_rv_search_document.addItemDecoration(YZRecyclerViewDivider.create())
        document_sv_document_search.setCancelTextVisible(false)
        document_sv_document_search.setBackIconVisible(true)
        document_sv_document_search.setBackIcon(R.drawable.base_nav_back)
        document_sv_document_search.requestEditFocus()
        document_sv_document_search.setOnBackClickListner { onBackPressed() }
        document_sv_document_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            // Hides the keyboard before starting the search, then calls hideCalcelWithAnim;
            // returning true marks the submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard()
                getDocuments()
                document_sv_document_search.hideCalcelWithAnim()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                words = newText
                return true
            }
        })
        // Pull-to-refresh repeats the search with whatever words are currently stored.
        document_sw_search_document.setOnRefreshListener { getDocuments() }
        // The subclass's parent id is set once, before any search can run.
        presenter!!.setParentId(getParentId())
        // Registered with this activity here and released in onDestroy.
        keyboardUtils = YZKeyboardUtils()
        keyboardUtils!!.registerActivity(this)
    }


    private fun hideKeyboard() {
        if (keyboardUtils != null) {
            keyboardUtils!!.hideKeyboard()
        }
    }

    private fun getDocuments() {
        // Null words become empty, so submitting before typing anything still searches.
        presenter!!.setWord(words.orEmpty())
        presenter!!.fuzzyDocuments()
    }

    private fun moveToDetail(document: VoDocument?) {
        // Only documents with a voFile open the download screen; a tap on any other entry does
        // nothing.
        if (document?.voFile != null) {
            val voFile = document.voFile
            startActivityForResult(DocumentDownloadActivity.getCallingIntent(
                    context(), document.id!!, document.name!!, document.id!!,
                    voFile!!.path, voFile.suffix!!, voFile.pdfPath, voFile.fileSize!!.toLong(),
                    document.updateAt!!, document.updateBy!!, document.favorite!!, true), REQUEST_DOWNLOAD)
        }
    }

    protected abstract fun getParentId(): String

    protected abstract fun moveToChild(id: String, name: String, category: String)

    override fun showProgress() {
        document_sw_search_document.setRefreshing(true)
    }

    override fun hideProgress() {
        document_sw_search_document.setRefreshing(false)
    }

    override fun renderDocuments(refresh: Boolean, voDocuments: List<VoDocument>) {
        // The names mark the words typed last.
        adapter!!.setWords(words)
        if (refresh) {
            // With refresh the list is replaced; without it the new batch is appended to what is
            // already shown.
            adapter!!.clearData()
        }

        // An empty batch calls the load-more hook; the empty view appears only when the adapter
        // holds nothing, so an empty later batch keeps earlier results visible.
        if (voDocuments.isEmpty()) {
            hideLoadMore()
            if (adapter!!.objectList.isEmpty()) {
                showEmpty()
            }
        } else {
            adapter!!.addData(voDocuments.toMutableList())
            showData()
        }
    }

    /**
     * A no-op by default, which subclasses may override.
     */
    open fun hideLoadMore() {}

    protected fun showEmpty() {
        document_ev_search_document.visibility = View.VISIBLE
        document_rv_search_document.visibility = View.GONE
    }

    protected fun showData() {
        document_ev_search_document.visibility = View.GONE
        document_rv_search_document.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the download request triggers the search again.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DOWNLOAD) {
            getDocuments()
        }
    }

    override fun onDestroy() {
        // Releases the keyboard helper before the activity is torn down.
        if (keyboardUtils != null) {
            keyboardUtils!!.destroy()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Request code that pairs moveToDetail with onActivityResult.
         */
        private var REQUEST_DOWNLOAD = 0x198
    }
}
