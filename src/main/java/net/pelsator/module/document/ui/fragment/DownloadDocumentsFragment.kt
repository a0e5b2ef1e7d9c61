/*
 * Shows the download records of one document category in two lists, each a RecyclerView with rows
 * that swipe open. The first list gets live progress and error updates and has the download-all
 * and pause-all buttons. Tapping a row in the second list opens the document's detail screen.
 * getList asks the presenter for both lists, and the presenter answers through renderDownloadList
 * and renderDownloadedList, which fill the adapters and switch the sections and the empty view on
 * or off. EventBus download events for the same category either patch a row in place or reload
 * both lists.
 */
package net.pelsator.module.document.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.download.DownloadEvent
import net.pelsator.lib.download.DownloadState
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.document.R
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.entity.VoDocumentDownload
import net.pelsator.module.document.presenter.DocumentDownloadListPresenter
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity
import net.pelsator.module.document.ui.adapter.DocumentDownloadSwipeItemAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view side of the document download list contract, and createPresenter supplies the
 * presenter that all list, download and delete requests go through.
 */
class DownloadDocumentsFragment : BaseFragment<DocumentDownloadListPresenter>(), IDocumentContract.IDocumentDownloadListView {

    /**
     * Backs the first list, which is the only one updated by PROGRESS and ERROR events, and whose
     * isDownloadAll flag decides which bulk button shows.
     */
    private lateinit var documentDownloadAdapter: DocumentDownloadSwipeItemAdapter
    /**
     * Both swipe helpers stay null until bindSwipeHelper runs, so closeSwipe uses safe calls and
     * does nothing before then.
     */
    private var helperDownload: YZSwipeOpenItemTouchHelper? = null
    private var helperDownloaded: YZSwipeOpenItemTouchHelper? = null
    /** 文档所属类型 */
    var category: String? = ""
        private set
    /**
     * Backs the second list, whose row clicks open DocumentDownloadActivity, and whose filePaths
     * and fileIds feed the clear-all dialog.
     */
    internal lateinit var documentDownloadedAdapter: DocumentDownloadSwipeItemAdapter

    override fun createPresenter() = DocumentDownloadListPresenter()


    companion object {
        // Stores the category under KEY_CATEGORY, and initIntent reads it back under the same key.
        fun newInstance(category: String): DownloadDocumentsFragment {
            val arguments = Bundle()
            arguments.putString("KEY_CATEGORY", category)
            val fragment = DownloadDocumentsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }


    /**
     * A tap on the fragment's root view closes any rows left swiped open in either list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = createView(inflater, container, R.layout.document_fragment_download)
        view.setOnClickListener {
            closeSwipe()
        }
        return view
    }

    fun closeSwipe(){
        helperDownload?.closeAllOpenPositions()
        helperDownloaded?.closeAllOpenPositions()
    }

    /**
     * A missing or empty category string becomes "", so the many category!! calls later cannot
     * throw once this has run; without arguments the field keeps its "" default.
     */
    override fun initIntent() {
        arguments?.let {
            category = it.getString("KEY_CATEGORY")
            if (TextUtils.isEmpty(category)) {
                category = ""
            }
        }
    }

    /**
     * Closes open swipe rows when the fragment stops, so none are still open when it becomes
     * visible again.
     */
    override fun onStop() {
        super.onStop()
        closeSwipe()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the first load so progress events arriving while lists load still
        // reach onDownloadEvent. Unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    /**
     * Builds both adapters before binding the swipe helpers and the button listeners, because
     * those listeners and the render callbacks read the lateinit adapters.
     */
    private fun initView() {
        documentDownloadAdapter = DocumentDownloadSwipeItemAdapter(context())
        documentDownloadAdapter.category = category!!
        // On the first list, a delete pauses the download right away and only then opens the
        // confirm dialog, so the pause has already happened even if the user cancels.
        documentDownloadAdapter.setOnDeleteCallbacks(object : DocumentDownloadSwipeItemAdapter.DeleteCallbacks {
            override fun removeDocument(fileId: String, filePath: String) {
                presenter.pauseDownloadById(fileId)
                clearDownloadedDocument(fileId, filePath)
            }
        })
        documentDownloadedAdapter = DocumentDownloadSwipeItemAdapter(context())
        documentDownloadedAdapter.category = category!!
        documentDownloadedAdapter.setOnItemClickCallbacks(object : DocumentDownloadSwipeItemAdapter.OnItemClickCallbacks {
            override fun onItemClick(voDocumentDownload: VoDocumentDownload) {
                moveToDetail(voDocumentDownload)
            }
        })
        documentDownloadedAdapter.setOnDeleteCallbacks(object : DocumentDownloadSwipeItemAdapter.DeleteCallbacks {
            override fun removeDocument(fileId: String, filePath: String) {
                clearDownloadedDocument(fileId, filePath)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.document_rv_download).adapter = documentDownloadAdapter
        view!!.findViewById<RecyclerView>(R.id.document_rv_downloaded).adapter = documentDownloadedAdapter
        view!!.findViewById<RecyclerView>(R.id.document_rv_download).layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.document_rv_downloaded).layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.document_rv_downloaded).addItemDecoration(YZRecyclerViewDivider.create(0))
        view!!.findViewById<RecyclerView>(R.id.document_rv_download).addItemDecoration(YZRecyclerViewDivider.create(0))
        bindSwipeHelper()
        // Sends the first adapter's documentIds, fileIds, urls and filePaths, together with the
        // category, in a single request.
        view!!.findViewById<TextView>(R.id.document_tv_download_all).setOnClickListener {
            presenter.startDownload(documentDownloadAdapter.documentIds, documentDownloadAdapter.fileIds, documentDownloadAdapter.urls, documentDownloadAdapter.filePaths, category!!)
        }
        view!!.findViewById<TextView>(R.id.document_tv_pause_all).setOnClickListener {
            presenter.pauseDownloadByIdList(documentDownloadAdapter.fileIds)
        }
        view!!.findViewById<TextView>(R.id.document_tv_clear_all).setOnClickListener {
            // The dialog view's tag holds a Boolean meaning "also delete the files". It starts as
            // true, and each tap flips it and swaps the icon; for example, true becomes false and
            // shows ic_common_unselect.
            val view = LayoutInflater.from(context()).inflate(R.layout.document_dialog_delete, null)
            val rbDelete = view.findViewById<ImageView>(R.id.document_rb_delete)
            view.tag = true
            view.setOnClickListener {
                if (view.tag as Boolean) {
                    rbDelete.setImageResource(R.drawable.ic_common_unselect)
                  } else {
                    rbDelete.setImageResource(R.drawable.ic_common_selected)
                }
                view.tag = !(view.tag as Boolean)
            }
            YZDialogBuilder.create(context()).withTitle(R.string.ui_delete).withView(view).withPositive(R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    // Deletes the files of every row in the second list only when the toggle is
                    // still true, but always clears those rows' records, then reloads with first =
                    // false.
                    if (view.tag as Boolean) {
                        presenter.deleteAllFiles(documentDownloadedAdapter.filePaths)
                    }
                    presenter.clearDownloadList(documentDownloadedAdapter.fileIds)
                    getList(false)
                }
            }).withNegative(R.string.ui_cancel, YZDialogBuilder.OnNegativeClickListener { }).buildAlert().show()
        }
    }

    /**
     * Besides the row's own fields, passes fixed empty strings and two false flags to the detail
     * screen.
     */
    private fun moveToDetail(download: VoDocumentDownload) {
        startActivity(DocumentDownloadActivity.getCallingIntent(context(), download.documentId, download.name, download
                .fileId, download.path, download.suffix, "", download.fileSize, ""
                , "", false, false))
    }

    /**
     * Each list gets its own SimpleCallback and helper, both allowing swipes toward the start or
     * end, and setCloseOnAction(true) is set on each.
     */
    private fun bindSwipeHelper() {
        var simpleCallback = YZSwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END)
        helperDownload = YZSwipeOpenItemTouchHelper(simpleCallback)
        helperDownload!!.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.document_rv_download))
        helperDownload!!.setCloseOnAction(true)
        simpleCallback = YZSwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END)
        helperDownloaded = YZSwipeOpenItemTouchHelper(simpleCallback)
        helperDownloaded!!.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.document_rv_downloaded))
        helperDownloaded!!.setCloseOnAction(true)
    }

    private fun initData() {
        getList(true)
    }

    /**
     * Requests the second list, then the first; the first flag is forwarded only to the first
     * list's request, and the results come back through the render callbacks.
     */
    fun getList(first: Boolean) {
        presenter.getDownloadedList(category!!)
        presenter.getDownloadList(first, category!!)
    }

    /**
     * Runs on the main thread and ignores null events and events whose tag differs from this
     * fragment's category. PROGRESS updates one row without a reload, ERROR marks one row, and
     * every other state reloads both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: DownloadEvent?) {
        if (event == null) {
            return
        }
        if (event.tag != category) {
            return
        }
        when (event.state) {
            DownloadState.PAUSE, DownloadState.PENDING, DownloadState.COMPLETE, DownloadState.WARN,DownloadState.NORMAL -> getList(false)
            DownloadState.ERROR -> updateError(event.fileId)
            DownloadState.PROGRESS -> updateAdapter(event.fileId, event.speed, event.soFarBytes, event.totalBytes)
            else -> getList(false)
        }
    }

    /**
     * Keeps exactly one of the two bulk buttons visible: pause-all when the adapter reports
     * isDownloadAll, and download-all otherwise.
     */
    private fun checkDownloadAll() {
        if (documentDownloadAdapter.isDownloadAll) {
            view!!.findViewById<TextView>(R.id.document_tv_download_all).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.document_tv_pause_all).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.document_tv_download_all).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.document_tv_pause_all).visibility = View.GONE
        }
    }





    /**
     * Per-row version of the clear-all dialog, using the same tag toggle. On confirm it deletes
     * the file at filePath only while the toggle is true, always clears the record for fileId, and
     * then reloads both lists.
     */
    private fun clearDownloadedDocument(fileId: String, filePath: String) {
        val view = LayoutInflater.from(context()).inflate(R.layout.document_dialog_delete, null)
        val rbDelete = view.findViewById<ImageView>(R.id.document_rb_delete)
        view.tag = true
        view.setOnClickListener {
            if (view.tag as Boolean) {
                rbDelete.setImageResource(R.drawable.ic_common_unselect)
             } else {
                rbDelete.setImageResource(R.drawable.ic_common_selected)
            }
            view.tag = !(view.tag as Boolean)
        }
        YZDialogBuilder.create(context()).withTitle(R.string.ui_delete).withView(view).withPositive(R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog) {
                if (view.tag as Boolean) {
                    presenter.deleteFile(filePath)
                }
                presenter.clearDownload(fileId)
                getList(false)
            }
        }).withNegative(R.string.ui_cancel, YZDialogBuilder.OnNegativeClickListener { }).buildAlert().show()
    }

    private fun updateError(fileId: String) {
        documentDownloadAdapter.updateError(fileId)
    }

    private fun updateAdapter(fileId: String, speed: String, soFarBytes: Long, totalBytes: Long) {
        documentDownloadAdapter.update(fileId, speed, soFarBytes, totalBytes)
    }

    /**
     * An empty result hides the whole first section and empties its adapter. Otherwise it shows
     * the section with its count and hands the list to the adapter, then refreshes the bulk
     * buttons and the overall empty state.
     */
    override fun renderDownloadList(documentDownloads: List<VoDocumentDownload>) {
        if (documentDownloads.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.document_ll_download).visibility = View.GONE
            documentDownloadAdapter.clearData()
        } else {
            view!!.findViewById<TextView>(R.id.document_tv_download_num).text = getString(R.string.document_fomat_document_download_num, documentDownloads.size)
            view!!.findViewById<LinearLayout>(R.id.document_ll_download).visibility = View.VISIBLE
            view!!.findViewById<YZEmptyView>(R.id.document_ev_download).visibility = View.GONE
            documentDownloadAdapter.setObjectList(documentDownloads)
        }
        checkDownloadAll()
        checkEmpty()
    }

    /**
     * Mirrors renderDownloadList for the second section, but does not touch the bulk buttons,
     * which depend only on the first list.
     */
    override fun renderDownloadedList(documentDownloads: List<VoDocumentDownload>) {
        if (documentDownloads.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.document_ll_downloaded).visibility = View.GONE
            documentDownloadedAdapter.clearData()
        } else {
            view!!.findViewById<TextView>(R.id.document_tv_downloaded_num).text = getString(R.string.document_fomat_document_downloaded_num, documentDownloads.size)
            view!!.findViewById<LinearLayout>(R.id.document_ll_downloaded).visibility = View.VISIBLE
            view!!.findViewById<YZEmptyView>(R.id.document_ev_download).visibility = View.GONE
            documentDownloadedAdapter.setObjectList(documentDownloads)
        }
        checkEmpty()
    }

    /**
     * Shows the empty view only when both adapters hold no rows. Each render call updates just one
     * adapter, so this check sees the other adapter's previous contents. For example, on first
     * load an empty second list with a still-empty first adapter shows the empty view until the
     * first list arrives with rows.
     */
    private fun checkEmpty() {
        if (documentDownloadAdapter.objectList.size == 0 && documentDownloadedAdapter.objectList.size == 0) {
            view!!.findViewById<NestedScrollView>(R.id.document_nest_documents).visibility = View.GONE
            view!!.findViewById<YZEmptyView>(R.id.document_ev_download).visibility = View.VISIBLE
        } else {
            view!!.findViewById<NestedScrollView>(R.id.document_nest_documents).visibility = View.VISIBLE
            view!!.findViewById<YZEmptyView>(R.id.document_ev_download).visibility = View.GONE
        }
    }

    private object ClearDownloadDocumentNegativeListener : YZDialogBuilder.OnNegativeClickListener {
        override fun onClick(dialog: AppCompatDialog) {
        }
    }

    /**
     * Pauses the download, clears its record and reloads both lists, without deleting any file on
     * disk.
     */
    private inner class ClearDownloadDocumentPositiveListener(private val fileId: String) : YZDialogBuilder.OnPositiveClickListener {
        override fun onClick(dialog: AppCompatDialog) {
            presenter.pauseDownloadById(fileId)
            presenter.clearDownload(fileId)
            getList(false)
        }
    }

    /**
     * Unregisters before the view is torn down, matching the register call in onViewCreated, so no
     * event reaches handlers whose view!! calls would throw once the view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
