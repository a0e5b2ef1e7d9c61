/*
 * Lists the stored versions of one document in a pull-to-refresh list. The document id comes from
 * the intent and is handed to the presenter once in initView, and every later getHistoryVersions
 * call relies on it. The presenter drives showProgress and hideProgress, which map onto the
 * refresh spinner, and it delivers results through renderDocuments. Tapping a version opens
 * DocumentDownloadActivity for a result, and a RESULT_OK return triggers a reload so the list
 * shows any changes made there.
 */
package net.pelsator.module.document.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.document_activity_history.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.DocumentHistoryPresenter
import net.pelsator.module.document.ui.adapter.DocumentsHistoryAdapter

class DocumentHistoryActivity : BaseActivity<DocumentHistoryPresenter>(), IDocumentContract.IDocumentHistoryView {
    private var documentId: String? = null
    private lateinit var adapter: DocumentsHistoryAdapter
    /**
     * create presenter
     */
    override fun createPresenter(): DocumentHistoryPresenter = DocumentHistoryPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.document_activity_history, R.string.document_history_version, true)
        lightStatusBar()
        // initView dereferences this id with !!, so it throws if the extra is missing.
        documentId = intent?.getStringExtra(KEY_DOCUMENT_ID)
        initView()
    }

    private fun initView() {
        // The presenter must receive the id before any getHistoryVersions call, so this comes
        // before the refresh listener is set and before the first load at the end of initView.
        presenter.setDocumentId(documentId!!)
        adapter = DocumentsHistoryAdapter(context())
        document_rv_file_history.layoutManager = LinearLayoutManager(context())
        document_rv_file_history.addItemDecoration(YZRecyclerViewDivider.create())
        document_rv_file_history.adapter = adapter
        // A pull asks the presenter for the versions again, and from then on showProgress and
        // hideProgress manage the spinner.
        document_srl_file_history.setOnRefreshListener {
            presenter.getHistoryVersions()
        }

        // Passes the file's documentId, not an id on the version entry, along with favorite and
        // remark; the result comes back in onActivityResult under REQUEST_DOWNLOAD.
        adapter.setOnItemClickListener { document, position ->
            if (document?.voFile != null) {
                val voFile = document.voFile!!
                startActivityForResult(DocumentDownloadActivity.getCallingIntent(context(),
                        voFile.documentId!!,
                        document.name!!,
                        voFile.fileId!!,
                        voFile.path, voFile.suffix!!, voFile.pdfPath, voFile.fileSize!!.toLong(),
                        document.updateAt!!, document.updateBy!!,
                        document.favorite!!, false, true, true, document.remark),
                        REQUEST_DOWNLOAD)
            }
        }

        // The first load runs after the adapter exists so that renderDocuments can fill it.
        presenter.getHistoryVersions()
    }

    /**
     * When clearData is true the adapter is emptied first. An empty batch then shows the empty
     * view only if the adapter holds nothing, so clearData true with no versions shows it, while
     * clearData false over existing rows keeps the list.
     */
    override fun renderDocuments(clearData: Boolean, voDocuments: List<VoDocument>) {
        if (clearData) adapter.clearData()
        if (voDocuments.isEmpty()) {
                hideLoadMore()
            if (adapter.objectList.isEmpty()) showEmpty()
        } else {
            adapter.setObjectList(voDocuments.toMutableList())
            showData()
        }
    }

    fun hideLoadMore() {
    }


    protected fun showEmpty() {
        document_ev_history.setVisibility(View.VISIBLE)
        document_rv_file_history.setVisibility(View.GONE)
    }

    protected fun showData() {
        document_ev_history.setVisibility(View.GONE)
        document_rv_file_history.setVisibility(View.VISIBLE)
    }

    /**
     * show progress
     *
     */
    override fun showProgress() {
        // The guard leaves the spinner alone when it is already running, for example when the
        // user's own pull started it.
        if (!document_srl_file_history.isRefreshing) document_srl_file_history.isRefreshing = true
    }

    /**
     * hide progress
     *
     */
    override fun hideProgress() {
        // Turns the spinner off only if it is running, so hiding twice has no further effect.
        if (document_srl_file_history.isRefreshing) document_srl_file_history.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the download screen reloads the list; a cancel leaves it
        // unchanged.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == Activity.RESULT_OK) {
            presenter.getHistoryVersions()
        }
    }

    companion object {
        /**
         * This key is shared by getCallingIntent, which writes the id, and onCreate, which reads
         * it.
         */
        val KEY_DOCUMENT_ID = "documentId"
        /**
         * This request code ties the download screen's result back to this activity's
         * onActivityResult.
         */
        private val REQUEST_DOWNLOAD = 0x199
        fun getCallingIntent(context: Context, documentId: String): Intent {
            val intent = Intent(context, DocumentHistoryActivity::class.java)
            intent.putExtra(KEY_DOCUMENT_ID, documentId)
            return intent
        }
    }
}
