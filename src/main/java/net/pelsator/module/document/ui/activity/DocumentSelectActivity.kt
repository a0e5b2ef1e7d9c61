/*
 * Runs a document picker in which each folder opens another instance of this screen, so the folder
 * tree maps onto a stack of activities. The current selection, the list of files the user
 * deselected and the starting selection travel down through intent extras and come back up through
 * activity results, where each parent merges them into its own state. All instances share a static
 * stack of open screens and a static confirm flag. Confirming in any child finishes it, and each
 * parent then finishes too as the result reaches it, so the whole stack closes back to the caller.
 */
package net.pelsator.module.document.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.LinkedList
import kotlinx.android.synthetic.main.document_activity_documents_select.*
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.event.ResetEvent
import net.pelsator.module.document.presenter.DocumentSelectPresenter
import net.pelsator.module.document.ui.adapter.DocumentSelectAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/document/select")
class DocumentSelectActivity : BaseActivity<DocumentSelectPresenter>(), IDocumentContract.IDocumentSelectView {
    private var adapter: DocumentSelectAdapter? = null
    /**
     * Files deselected on this screen or on any child screen. Results from children are merged in
     * without duplicates, and the list is created in initIntent only when the intent has extras.
     */
    private var removeFiles: ArrayList<VoFile>? = null
    /**
     * The current selection, newest first, because addFiles inserts at index 0.
     */
    private val selectFiles = ArrayList<VoFile>()
    /**
     * The selection that the reset button restores. At the root (empty parentId) with no list
     * passed in, it defaults to the incoming selection.
     */
    private var primaryFiles: ArrayList<VoFile>? = ArrayList()
    private var title = ""
    private var parentId = ""
    /**
     * -1 means there is no limit on how many files can be selected.
     */
    private var maxLengh = -1
    private var category = ""


    override fun createPresenter(): DocumentSelectPresenter = DocumentSelectPresenter()

    override fun initIntent() {
        if (intent.extras != null) {
            parentId = intent.getStringExtra(KEY_PARENTID) ?: ""
            title = intent.getStringExtra(KEY_TITLE) ?: ""
            category = intent.getStringExtra(KEY_CATEGORY) ?: ""
            val selectFileList: ArrayList<VoFile>? = intent.getParcelableArrayListExtra<VoFile>(KEY_SELECT_FILE)
            primaryFiles = intent.getParcelableArrayListExtra(KEY_PRIMARY_FILE)
            if (selectFileList != null && !selectFileList.isEmpty()) {
                selectFiles.clear()
                selectFiles.addAll(selectFileList)
                if (primaryFiles == null && TextUtils.isEmpty(parentId)) {
                    primaryFiles = ArrayList()
                    primaryFiles!!.addAll(selectFileList)
                }
            }
            // This key is a literal rather than a companion constant, and moveToChild passes the
            // same key so children keep the same limit.
            maxLengh = intent.getIntExtra("KEY_DOCUMENT_MAXLENGH", -1)
            if (removeFiles == null) {
                removeFiles = ArrayList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.document_activity_documents_select, if (YZTextUtils.isNull(title)) getString(R.string.document_select_title) else title, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        initView()
        initData()
        initActivity()
    }

    private fun initActivity() {
        // Newest screen first. A stack size of 1 means this is the only picker open, which
        // onBackPressed relies on.
        activities.addFirst(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        activities.remove(this)
        super.onDestroy()
    }

    private fun initView() {
        adapter = DocumentSelectAdapter(context())
        document_rv_documents_select.layoutManager = LinearLayoutManager(context())
        document_rv_documents_select.adapter = adapter
        document_rv_documents_select.addItemDecoration(YZRecyclerViewDivider.create())
        // Intercept a second pointer so multi-touch gestures don't reach the list items
        document_rv_documents_select.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val action = e.actionMasked
                when (action) {
                    MotionEvent.ACTION_DOWN -> Log.e("document_select", "ACTION_DOWN")
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        Log.e("document_select", "ACTION_POINTER_DOWN")
                        return true
                    }
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

        })
        document_sw_documents_select.setOnRefreshListener { getData() }
        // Puts the adapter in choose mode so file rows show their checked state and taps toggle
        // them.
        adapter!!.setShowChoise(true)
        adapter!!.isSelectState = true
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocument> {
            override fun onItemClick(data: VoDocument, position: Int) {
                val selectState = adapter!!.isSelectState
                // The type comparison is case-sensitive, and a folder tap opens a child screen
                // instead of toggling anything.
                if (data.type.equals(DocumentConstant.DOCUMENT_DIR_TYPE, ignoreCase = false)) {
                    moveToChild(data.id!!, data.name!!)
                } else {
                    if (selectState) {
                        val selectedIds = adapter!!.selectedFileIds.size
                        // The limit is checked against the adapter's own id count, not
                        // selectFiles. With maxLengh 3 and 3 already chosen, tapping a checked
                        // file unchecks it, but tapping an unchecked one only shows the max hint.
                        if (maxLengh != -1 && selectedIds >= maxLengh) {
                            val selected = data.selected
                            if (selected!!) {
                                removeFile(data.voFile)
                                adapter!!.setSelectItem(data)
                                updateSelectNum()
                            } else {
                                showShort(R.string.base_file_max_hint)
                            }
                        } else {
                            // Below the limit the tap toggles: the file lists are updated from the
                            // old selected flag before the adapter flips it.
                            addSelectIds(data)
                            adapter!!.setSelectItem(data)
                        }
                    }
                }
            }
        })
        updateSelectIds()
        // Reset restores the starting selection here and posts ResetEvent. Every registered
        // instance, this one included, handles the event and also clears its removed-file list.
        document_bt_document_select_reset.setOnClickListener({
            selectFiles.clear()
            if (primaryFiles != null) {
                selectFiles.addAll(primaryFiles!!)
            }
            updateSelectIds()
            adapter!!.setSelectList(selectFiles)
            EventBus.getDefault().post(ResetEvent())
        })
        document_bt_document_select_ensure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Set before finishing, so each parent in the stack also finishes when it receives
                // this result in onActivityResult.
                sureClick = true
                setSelectResult()
            }
        })
    }

    /**
     * Reads the document's selected flag before the adapter flips it: true means the tap
     * deselects, false means it selects.
     */
    private fun addSelectIds(voDocument: VoDocument?) {
        if (voDocument != null) {
            val voFile = voDocument.voFile
            val selected = voDocument.selected
            if (selected!!) {
                removeFile(voFile)
            } else {
                addFiles(voFile)
            }
        }
        updateSelectIds()
    }

    /**
     * Duplicates are skipped by contains. Re-selecting a file drops it from removeFiles, so a file
     * never stays in both lists.
     */
    private fun addFiles(voFile: VoFile?) {
        if (!selectFiles.contains(voFile)) {
            selectFiles.add(0, voFile!!)
            if (removeFiles!!.contains(voFile)) {
                removeFiles!!.remove(voFile)
            }
        }
    }

    /**
     * Mirrors addFiles: a file that was selected moves into removeFiles once. A file that was not
     * selected is ignored.
     */
    private fun removeFile(voFile: VoFile?) {
        if (selectFiles.contains(voFile)) {
            selectFiles.remove(voFile)
            if (!removeFiles!!.contains(voFile)) {
                removeFiles!!.add(voFile!!)
            }
        }
    }

    private fun updateSelectNum() {
        // The confirm button's label shows the current selection count through a format string.
        document_bt_document_select_ensure.text = getString(R.string.common_ensure_formate, selectFiles.size)
    }

    private fun moveToChild(id: String, name: String) {
        // The child gets the live selection and the starting list. The selection comes back
        // through onActivityResult under KEY_REQUEST.
        startActivityForResult(getCallingIntent(context(), id, name, category, selectFiles, primaryFiles).putExtra("KEY_DOCUMENT_MAXLENGH", maxLengh), KEY_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == KEY_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // Files removed on the child are merged into this screen's list, while the child's
            // selection replaces this one outright.
            val selectFileList = data.extras!!.getParcelableArrayList<VoFile>(KEY_SELECT_FILE)
            val removeFileList = data.extras!!.getParcelableArrayList<VoFile>(KEY_REMOVE_FILE)
            if (removeFileList != null) {
                for (voFile in removeFileList) {
                    if (!removeFiles!!.contains(voFile)) {
                        removeFiles!!.add(voFile)
                    }
                }
            }
            // The list returned by a child, even an empty one, replaces this screen's selection.
            if (selectFileList != null) {
                selectFiles.clear()
                selectFiles.addAll(selectFileList)
                updateSelectIds()
            }
            // The confirm flag is still set only when the child finished by confirming, so this
            // screen passes the merged result upward and finishes too.
            if (sureClick) {
                setSelectResult()
            }
        }
    }

    /**
     * Only refreshes the count label. The adapter's checkmarks are synced separately through
     * setSelectList.
     */
    private fun updateSelectIds() {
        updateSelectNum()
    }

    private fun getData() {
        // The parent id is set again before each load, so swipe-to-refresh reloads this same
        // folder.
        presenter!!.setParenId(parentId)
        presenter!!.getDocuments()
    }

    private fun initData() {
        presenter.setCategory(category)
        getData()
    }

    override fun showLoading() {
        document_sw_documents_select.isRefreshing = true
    }

    override fun hideLoading() {
        document_sw_documents_select.isRefreshing = false

    }

    override fun renderCreateDirResult() {

    }

    /**
     * isCleard replaces the list, for example on refresh, while false appends a page. Each
     * incoming document whose id equals a selected file's documentId is marked selected before it
     * is added.
     */
    override fun renderDocuments(isCleard: Boolean, voDocuments: List<VoDocument>) {
        if (isCleard) {
            adapter!!.clearData()
        }
        if (!voDocuments.isEmpty()) {
            for (vodo in voDocuments) {
                for (vof in selectFiles) {
                    if (vodo.id.equals(vof.documentId, ignoreCase = false)) {
                        vodo.selected = true
                    }
                }
            }
            adapter!!.addData(voDocuments.toMutableList())
        }
        // Whether the empty view shows depends on everything the adapter holds, so an empty later
        // page keeps earlier rows visible.
        if (adapter!!.objectList.isEmpty()) {
            showEmpty()
        } else {
            showData()
        }
        if (voDocuments.isEmpty()) {
        }
    }

    protected fun showEmpty() {
        document_ev_documents_select.visibility = View.VISIBLE
        document_rv_documents_select.visibility = View.GONE
    }

    protected fun showData() {
        document_ev_documents_select.visibility = View.GONE
        document_rv_documents_select.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // A child screen returns its selection and removals to its parent instead of cancelling.
        // Clearing the flag keeps the parent from finishing in turn.
        if (activities.size != 1) {
            setSelectResult()
            sureClick = false
            // super would replace the result with BaseActivity's code 1, which the parent ignores.
            return
        }
        super.onBackPressed()
    }

    /**
     * Sends both lists back and finishes. Callers that set the confirm flag first make the parent
     * continue the cascade.
     */
    private fun setSelectResult() {
        val intent = Intent()
        intent.putExtra(KEY_SELECT_FILE, selectFiles)
        intent.putExtra(KEY_REMOVE_FILE, removeFiles)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: ResetEvent) {
        selectFiles.clear()
        removeFiles?.clear()
        if (primaryFiles != null) {
            selectFiles.addAll(primaryFiles!!)
        }
    }

    override fun doShare(fileUrl: String, shareType: ShareType) {
    }

    override fun shareFail() {
    }

    override fun setFavorite(resultEnum: ResultEnum) {
    }

    override fun cancelFavorite(resultEnum: ResultEnum) {
    }

    /**
     * Resyncs the count and the checkmarks from selectFiles, picking up changes made by a child
     * result or a reset while this screen was hidden.
     */
    override fun onResume() {
        super.onResume()
        updateSelectIds()
        adapter!!.setSelectList(selectFiles)
    }

    companion object {
        /**
         * Static, so one confirm in any instance is seen by every parent as the results come back
         * up the stack.
         */
        private var sureClick = false
        private var KEY_TITLE = "KEY_TITLE"
        private var KEY_PARENTID = "KEY_PARENTID"
        private var KEY_SELECT_FILE = "KEY_SELECT_FILE"
        private var KEY_PRIMARY_FILE = "KEY_PRIMARY_FILE"
        private var KEY_REMOVE_FILE = "KEY_REMOVE_FILE"
        private var KEY_CATEGORY = "KEY_DOCUMENT_CATEGORY"
        /**
         * Request code for child screens. onActivityResult handles only results carrying this
         * code.
         */
        private var KEY_REQUEST = 17

        /**
         * Every live instance, added in initActivity and removed in onDestroy.
         */
        private val activities: LinkedList<DocumentSelectActivity> = LinkedList()

        /**
         * Builds the intent for a folder screen using the same keys initIntent reads. The caller
         * adds the size limit separately.
         */
        fun getCallingIntent(context: Context,
                             id: String,
                             name: String,
                             category: String,
                             selectFiles: ArrayList<VoFile>,
                             primaryFiles: ArrayList<VoFile>?): Intent {
            val intent = Intent(context, DocumentSelectActivity::class.java)
            intent.putExtra(KEY_PARENTID, id)
            intent.putExtra(KEY_TITLE, name)
            intent.putExtra(KEY_SELECT_FILE, selectFiles)
            intent.putExtra(KEY_CATEGORY, category)
            intent.putExtra(KEY_PRIMARY_FILE, primaryFiles)
            return intent
        }

    }


}
