/*
 * Shows the documents under one parent directory in a pull-to-refresh list and lets the user move
 * into subdirectories or open files. Intent extras supply the name, parent id and category.
 * initData asks the presenter for the list, and the presenter answers through renderDocuments,
 * which switches between the list and the empty view and sets the item click handling. Tapping a
 * directory-type entry starts another instance of this activity through getCallingIntent, so
 * nested folders stack as separate activities, while other entries with file info open
 * DocumentDownloadActivity.
 */
package net.pelsator.module.document.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.document_activity_dir.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.DocumentDirPresenter
import net.pelsator.module.document.ui.adapter.DocumentsAdapter

class DocumentDirActivity : BaseActivity<DocumentDirPresenter>(), IDocumentContract.IDocumentDirView {
    private var name: String? = null
    private var parentId: String? = null
    private var category: String? = null
    private lateinit var adapter: DocumentsAdapter
    /**
     * create presenter
     */
    override fun createPresenter(): DocumentDirPresenter = DocumentDirPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.document_activity_dir, "", true)
        lightStatusBar()
        initView()
        initData()
    }

    /**
     * Reads back the three extras written by getCallingIntent, so the key strings must match
     * exactly; any missing extra leaves its field null.
     */
    override fun initIntent() {
        if (intent != null && intent.extras != null) {
            name = intent.extras!!.getString("KEY_NAME")
            parentId = intent.extras!!.getString("KEY_PARENT_ID")
            category = intent.extras!!.getString("KEY_CATEGORY")
        }
    }

    private fun initView() {
        // The title is replaced only when a name arrived, so a null or empty name keeps the title
        // that createView set.
        if (!TextUtils.isEmpty(name)) {
            setTitle(name!!)
        }
        adapter = DocumentsAdapter(context())
        document_rv_dir.layoutManager = LinearLayoutManager(context())
        document_rv_dir.adapter = adapter

        // A pull gesture reruns the same load as onCreate, and renderDocuments turns the spinner
        // off when the presenter answers.
        document_sw_dir.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initData()
            }

        })
    }

    private fun initData() {
        // Without a parent id no request is made.
        if (TextUtils.isEmpty(parentId)) return
        // A missing or empty category falls back to "default", and the field keeps that value for
        // later refreshes.
        if (TextUtils.isEmpty(category)) category = "default"

        presenter.getDocumentList(parentId!!, category!!)
    }

    /**
     * Called with the presenter's result, and the new list decides visibility: an empty list hides
     * the RecyclerView and shows the empty view, and a non-empty one does the reverse.
     */
    override fun renderDocuments(list: List<VoDocument>) {
        document_sw_dir.isRefreshing = false
        if (list.isEmpty()) {
            document_rv_dir.visibility = View.GONE
            document_ev_dir.visibility = View.VISIBLE
        } else {
            document_rv_dir.visibility = View.VISIBLE
            document_ev_dir.visibility = View.GONE
        }

        adapter.setObjectList(list.toMutableList())
        // The listener is set again on every render, and the most recent one handles the clicks.
        adapter.setOnItemClickListener { document, _ ->
            if (DocumentConstant.DOCUMENT_DIR_TYPE == document.type) {
                // A directory entry opens a new DocumentDirActivity that uses the entry's own id
                // as its parent and passes its name and category along.
                startActivity(getCallingIntent(context(), document.name, document.id!!, document.category))
            } else if (document?.voFile != null) {
                val voFile = document.voFile!!
                // A file entry opens DocumentDownloadActivity, with the file size converted to
                // Long and empty strings for two of the text arguments.
                startActivity(DocumentDownloadActivity.getCallingIntent(context(),
                        document.id!!,
                        document.name!!,
                        voFile.fileId!!,
                        voFile.path, voFile.suffix!!, "", voFile.fileSize!!.toLong(), "", document.createdBy,
                        false, false))
            }
        }
    }

    companion object {
        /**
         * Builds the intent whose extras initIntent reads, and parentId is non-null because
         * initData loads nothing without it.
         */
        fun getCallingIntent(context: Context, name: String?, parentId: String, category: String?): Intent {
            val intent = Intent(context, DocumentDirActivity::class.java)
            intent.putExtra("KEY_NAME", name)
            intent.putExtra("KEY_PARENT_ID", parentId)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }
}
