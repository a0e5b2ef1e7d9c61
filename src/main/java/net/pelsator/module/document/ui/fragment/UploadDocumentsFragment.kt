/*
 * Shows two lists side by side: documents still waiting or in progress for upload, and documents
 * already uploaded, each in its own RecyclerView with swipe-to-reveal rows. When the view is
 * created, the fragment registers on EventBus, builds the adapters and swipe helpers, then asks
 * the presenter for both lists. The presenter answers through renderUploadList and
 * renderUploadedList, and checkEmpty then chooses between the list container and the empty view.
 * Upload events from the upload client patch single rows for progress and errors and reload both
 * lists for other states, while deletions go through a confirmation dialog before reaching the
 * presenter.
 */
package net.pelsator.module.document.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.document_fragment_upload.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.upload.UploadEvent
import net.pelsator.module.baseService.upload.UploadState
import net.pelsator.module.baseService.upload.VoDocumentUpload
import net.pelsator.module.baseService.upload.YZUploadClient
import net.pelsator.module.document.R
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.DocumentUploadListPresenter
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity
import net.pelsator.module.document.ui.adapter.DocumentUploadSwipeItemAdapter
import net.pelsator.module.document.ui.adapter.DocumentUploadedSwipeItemAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadDocumentsFragment : BaseFragment<DocumentUploadListPresenter>(), IDocumentContract.IDocumentUploadListView {

    /**
     * Created in initView; the render callbacks and checkEmpty dereference both with !!, so they
     * rely on initView having run first.
     */
    private var documentUploadAdapter: DocumentUploadSwipeItemAdapter? = null
    private var documentUploadedAdapter: DocumentUploadedSwipeItemAdapter? = null
    /**
     * helperDownload serves the in-progress list (document_rv_upload) and helperDownloaded the
     * uploaded list; both stay null until bindSwipeHelper, which is why closeSwipe checks them.
     */
    private var helperDownload: YZSwipeOpenItemTouchHelper? = null
    private var helperDownloaded: YZSwipeOpenItemTouchHelper? = null
    /**
     * Stays empty unless initIntent finds arguments; it is passed unchanged to every
     * getUploadedList request.
     */
    private var category: String = ""
    /**
     * An empty result hides the uploaded section and clears its adapter; otherwise it sets the
     * count text, shows the section and replaces the adapter list. checkEmpty then looks at both
     * adapters, so the empty view reflects the other list too.
     */
    override fun renderUploadedList(uploads: List<VoDocument>) {
        if(uploads.isEmpty()) {
            document_ll_uploaded.visibility = View.GONE
            documentUploadedAdapter!!.clearData()
        } else {
            document_tv_uploaded_num.text = getString(R.string.document_fomat_document_uploaded_num,uploads.size)
            document_ll_uploaded.visibility = View.VISIBLE
            document_ev_upload.visibility = View.GONE
            documentUploadedAdapter!!.objectList = uploads
            documentUploadedAdapter!!.notifyDataSetChanged()
        }
        checkEmpty()
    }

    override fun createPresenter(): DocumentUploadListPresenter {
        return DocumentUploadListPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        val view = createView(inflater, container, R.layout.document_fragment_upload)
        // A tap on the fragment's background closes any row left swiped open.
        view.setOnClickListener { closeSwipe() }
        return view
    }

    fun closeSwipe() {
        if(helperDownload != null) {
            helperDownload!!.closeAllOpenPositions()
        }
        if (helperDownloaded != null) {
            helperDownloaded!!.closeAllOpenPositions()
        }
    }

    /**
     * Open rows are closed when the fragment stops, so none are still open when it returns.
     */
    override fun onStop() {
        super.onStop()
        closeSwipe()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        initView()
        initData()

    }

    private fun initData() {
        // Only the first load passes refresh = true; every reload triggered later passes false.
        getList(true)
    }

    private fun initView() {
        documentUploadAdapter = DocumentUploadSwipeItemAdapter(context())
        documentUploadedAdapter = DocumentUploadedSwipeItemAdapter(context())
        documentUploadAdapter!!.setOnDeleteCallbacks(object : DocumentUploadSwipeItemAdapter.DeleteCallbacks {
            // The path is ignored; the md5 alone identifies the pending upload to clear.
            override fun removeDocument(md5: String, path: String) {
                clearUploadDocument(md5)
            }
        })
        documentUploadedAdapter!!.setOnItemClickCallbacks(object : DocumentUploadedSwipeItemAdapter.OnItemClickCallbacks {
            override fun onItemClick(voDocumentDownload: VoDocument) {
                moveToDetail(voDocumentDownload)
            }
        })
        documentUploadedAdapter!!.setOnDeleteCallbacks(object : DocumentUploadedSwipeItemAdapter.DeleteCallbacks {
            override fun removeDocument(fileId: String, path: String) {
                // The single id is wrapped in a list so one row and "clear all" share the same
                // confirmation and delete call.
                clearUploadedDocument(arrayListOf(fileId))
            }
        })
        document_rv_upload.adapter = documentUploadAdapter
        document_rv_uploaded.adapter = documentUploadedAdapter
        // Both lists are non-focusable and hand scrolling to their parent instead of scrolling on
        // their own.
        document_rv_upload.isFocusable = false
        document_rv_uploaded.isFocusable = false
        document_rv_upload.isNestedScrollingEnabled = false
        document_rv_uploaded.isNestedScrollingEnabled = false
        document_rv_upload.layoutManager = LinearLayoutManager(context())
        document_rv_uploaded.layoutManager = LinearLayoutManager(context())
        document_rv_upload.addItemDecoration(YZRecyclerViewDivider.create(0))
        document_rv_uploaded.addItemDecoration(YZRecyclerViewDivider.create(0))
        bindSwipeHelper()
        // Sends every uploaded document id from the adapter; an empty list makes
        // clearUploadedDocument return without a dialog.
        document_tv_clear_all_upload.setOnClickListener{ clearUploadedDocument(documentUploadedAdapter?.documentIds!!)}
        // Upload-all and pause-all pass the adapter's file paths and upload objects straight to
        // the upload client; checkUploadAll decides which of the two buttons is visible.
        document_tv_upload_all.setOnClickListener { YZUploadClient.getInstance().startUploadLargeFiles(documentUploadAdapter?.filePaths,documentUploadAdapter?.fileUploads)  }
        document_tv_pause_all_upload.setOnClickListener   { YZUploadClient.getInstance().pauseUploadAll(documentUploadAdapter?.filePaths,documentUploadAdapter?.fileUploads) }
    }
    /**
     * Runs on the main thread, so it can touch views directly. PROGRESS and ERROR update one row
     * by md5 without a reload, while every other state, the else branch included, reloads both
     * lists with refresh = false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadEvent(event: UploadEvent?) {
        if(event == null) {
            return
        }
        // Every event that arrives is logged as JSON before it is dispatched.
        Log.e("upload_view", JsonSerializer.getInstance().serialize(event))
        when (event.state) {
            UploadState.PROGRESS -> updateAdapter(event.md5, event.speed, event.soFarBytes, event.totalBytes)
            UploadState.ERROR -> updateError(event.md5)
            UploadState.WARN, UploadState.CREATE_COMPLETE, UploadState.NORMAL -> { getList(false) }
            UploadState.PAUSE, UploadState.PENDING -> { getList(false) }
            UploadState.COMPLETE -> { getList(false) }
            else -> { getList(false) }
        }
    }

    private fun updateError(md5: String) {
        showShort(R.string.doc_upload_faild_hint)
        // Marks only the row whose md5 matches; the toast appears for every error event.
        documentUploadAdapter!!.updateError(md5)
    }


    private fun updateAdapter(md5: String, speed: String, soFarBytes: Long, totalBytes: Long) {
        documentUploadAdapter!!.update(md5,speed, soFarBytes, totalBytes)
    }

    private fun checkEmpty() {
        // The empty view shows only when both adapters are empty; for example, 0 pending and 3
        // uploaded leaves the container visible.
        if(documentUploadAdapter!!.objectList.size == 0 && documentUploadedAdapter!!.objectList.size == 0) {
            document_nest_documents_upload.visibility = View.GONE
            document_ev_upload.visibility = View.VISIBLE
        } else {
            document_nest_documents_upload.visibility = View.VISIBLE
            document_ev_upload.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Unregisters before super so no events arrive after the view is torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Each list gets its own helper, and setCloseOnAction(true) is applied to both.
     */
    private fun bindSwipeHelper() {
        helperDownload = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        helperDownload!!.attachToRecyclerView(document_rv_upload)
        helperDownload!!.setCloseOnAction(true)
        helperDownloaded = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        helperDownloaded!!.attachToRecyclerView(document_rv_uploaded)
        helperDownloaded!!.setCloseOnAction(true)
    }

    /**
     * Issues both presenter requests at once; each result comes back through its own render
     * method.
     */
    private fun getList(refresh: Boolean) {
        presenter.getUploadList(refresh)

        presenter.getUploadedList(category)

    }

    override fun renderUploadList(uploads: List<VoDocumentUpload>) {

        if(uploads.isEmpty()) {
            document_ll_upload.visibility = View.GONE
            documentUploadAdapter!!.clearData()
        } else {
            document_tv_upload_num.text = getString(R.string.document_fomat_document_upload_num,uploads.size)
            document_ll_upload.visibility = View.VISIBLE
            document_ev_upload.visibility = View.GONE
            documentUploadAdapter!!.objectList = uploads
            documentUploadAdapter!!.notifyDataSetChanged()
        }
        // Runs after the adapter list is replaced, so the upload-all or pause-all button follows
        // the new data.
        checkUploadAll()
        checkEmpty()

    }

    private fun checkUploadAll() {
        // Exactly one of the two buttons is visible: pause-all when the adapter reports
        // isUploadAll, upload-all otherwise.
        if(documentUploadAdapter!!.isUploadAll) {
           document_tv_upload_all.visibility = View.GONE
           document_tv_pause_all_upload.visibility = View.VISIBLE
        } else {
            document_tv_upload_all.visibility = View.VISIBLE
            document_tv_pause_all_upload.visibility = View.GONE
        }
    }

    override fun initIntent() {
        if (arguments != null){
            // Reads the category that newInstance's bundle carried under "KEY_CATEGORY".
            category = arguments!!.getString("KEY_CATEGORY")
        }
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which initIntent reads later.
         */
        fun newInstance(bundle: Bundle): UploadDocumentsFragment {
            val fragment = UploadDocumentsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * After a successful delete, both lists are reloaded, not only the uploaded one.
     */
    override fun renderDeleteUploadedResult() {
        getList(false)
    }

    private fun clearUploadedDocument(ids: MutableList<String>?) {
        // A null or empty list returns before any dialog; the delete request is sent only on the
        // positive click.
        if (ids == null || ids.isEmpty()) return
        showAlert(R.string.ui_attention, R.string.document_attention_delete_upload, YZDialogBuilder.OnPositiveClickListener {
            presenter!!.deleteUploadedFile(ids)
        })
    }

    private fun clearUploadDocument(md5: String) {
        // Clearing a pending upload reloads both lists at once in the same click, without waiting
        // on a result callback.
        showAlert(R.string.ui_attention, R.string.document_attention_delete_upload, YZDialogBuilder.OnPositiveClickListener {
            presenter.clearUpload(md5)
            getList(false)

        })
    }

    private fun moveToDetail(document: VoDocument) {
        // Passes the document's id, name, file id, path, suffix and size (converted to Long) to
        // the download screen; empty strings and false fill the remaining parameters.
        startActivity(DocumentDownloadActivity.getCallingIntent(context(),document.id!!,document.name!!, document.voFile!!.fileId!!,document.voFile!!.path,document.voFile!!.suffix!!,""
                ,document.voFile!!.fileSize!!.toLong(),"","",false,false))
    }

}
