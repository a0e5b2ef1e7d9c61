/*
 * Shows the user's recently checked documents as a list with a floating section title that tracks
 * the first visible row, and reloads the list on first display, on pull-to-refresh and when a
 * document download completes. onViewCreated builds the views, subscribes to EventBus, hands the
 * category from the arguments to the presenter and asks it for data. renderRecentDocuments then
 * switches between the empty view and the list. The scroll listener keeps mCurrentPosition on the
 * first visible row, and updateStickHead reads the title text from that row. The EventBus
 * subscription made in onViewCreated is undone in onDestroyView.
 */
package net.pelsator.module.document.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.document_fragment_recent_documents_check.*

import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.download.DownloadEvent
import net.pelsator.lib.download.DownloadState
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.RecentCheckDocumentPresenter
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity
import net.pelsator.module.document.ui.adapter.DocumentsRecentCheckAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecentCheckFragment : BaseBarFragment<RecentCheckDocumentPresenter>(), IDocumentContract.IRecentCheckDocumentView {

    /**
     * Filled from the "KEY_CATEGORY" argument in initIntent and handed to the presenter by
     * initData; stays empty when there are no arguments.
     */
    private var category : String = ""
    private var adapter: DocumentsRecentCheckAdapter? = null
    /**
     * Adapter position of the first visible row, updated in onScrolled; updateStickHead shows the
     * titleName of the item at this position.
     */
    internal var mCurrentPosition: Int = 0
    /**
     * Measured height of the floating title. It stays 0 until the first scroll state change, so
     * before then the header is only pushed up once the next section row's top reaches 0.
     */
    internal var titleHeight: Int = 0

    /**
     * A non-empty list replaces the adapter contents and refreshes the floating title. An empty
     * list only swaps in the empty view, and the adapter keeps its previous items.
     */
    override fun renderRecentDocuments(voDocuments: List<VoDocument>) {

        if (!voDocuments.isEmpty()) {
            showData()
            this.adapter!!.setList(voDocuments)
            updateStickHead()
        } else {
            showEmpty()
        }

    }

    override fun createPresenter(): RecentCheckDocumentPresenter {
        return RecentCheckDocumentPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return createView(inflater, container, R.layout.document_fragment_recent_documents_check)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // EventBus rejects a second registration of the same subscriber, so this depends on
        // onDestroyView unregistering before the view is created again.
        EventBus.getDefault().register(this)
        initData()
        getData()
    }

    override fun initIntent() {
        if (arguments != null) {
            category = arguments.getString("KEY_CATEGORY")
        }
    }

    private fun initData(){
        presenter.setCategory(category)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: DownloadEvent?){
        if (event == null || !event.tag.equals(DocumentConstant.DOWNLOAD_TAG)) {
            return
        }
        if (event.state == DownloadState.COMPLETE){
            getData()
        }
    }

    private fun getData() {
        presenter!!.getRecentCheckDocuments()
    }

    private fun initView() {
        documnent_tv_recent_check_title.visibility = View.VISIBLE
        val linearLayoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        this.adapter = DocumentsRecentCheckAdapter(context())
        this.adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocument> {
            override fun onItemClick(voDocument: VoDocument?, i: Int) {
                moveToDetail(voDocument)
            }
        })
        document_rv_documents.setHasFixedSize(true)
        document_rv_documents.addItemDecoration(YZRecyclerViewDivider.create())
        document_rv_documents.layoutManager = linearLayoutManager
        document_rv_documents.adapter = this.adapter
        document_sw_documents.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData()
            }
        })
        document_rv_documents.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滚动状态变化时重新获取一次头部的高度
                if (documnent_tv_recent_check_title != null) {
                    titleHeight = documnent_tv_recent_check_title.height
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 下一项是分区头时，让悬浮标题随之上推
                if (adapter!!.getItemViewType(mCurrentPosition + 1) === DocumentsRecentCheckAdapter.HAS_TITILE) {
                    val firstVisiblePosition = linearLayoutManager.findViewByPosition(mCurrentPosition + 1)
                    if (firstVisiblePosition != null) {
                        if (firstVisiblePosition.top <= titleHeight) {
                            documnent_tv_recent_check_title.setY((-(titleHeight - firstVisiblePosition.top)).toFloat())
                        } else {
                            documnent_tv_recent_check_title.setY(0f)
                        }
                    }
                }

                // When the first visible row changes, the title is reset to its resting place and
                // given the new row's section name.
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    documnent_tv_recent_check_title.setY(0f)
                    updateStickHead()
                }
            }
        })

    }

    /**
     * Ignores a document without a file. A recycled document opens only if it is already
     * downloaded; otherwise a toast reports it as deleted.
     */
    private fun moveToDetail(voDocument: VoDocument?) {
        if (voDocument == null || voDocument.voFile == null) {
            return
        }
        // A null isRecycle throws NullPointerException here, which is not caught in this method.
        val isRecycle = voDocument.isRecycle ?: throw NullPointerException()
        if (isRecycle && !voDocument.isDownloaded()) {
            showShort(R.string.document_recent_has_delete)
            return
        }
        val voFile = voDocument.voFile
        startActivity(DocumentDownloadActivity.getCallingIntent(context(), voDocument.id!!, voDocument.name!!,
                voDocument.id!!, voFile!!.path,
                voFile.suffix!!, voFile.pdfPath, voFile.fileSize!!.toLong(), voDocument.updateAt!!, voDocument.updateBy!!, false, true))
    }

    private fun updateStickHead() {
        // A null item at mCurrentPosition leaves the previous title text in place.
        val voDocument = adapter!!.getItem(mCurrentPosition)
        if (voDocument != null) {
            documnent_tv_recent_check_title.setText(voDocument.titleName)
        }
    }

    override fun showProgress() {
        // The refreshing flag is written only when it changes, both here and in hideProgress.
        if (!document_sw_documents.isRefreshing) {
            document_sw_documents.isRefreshing = true
        }
    }

    override fun hideProgress() {
        if (document_sw_documents.isRefreshing) {
            document_sw_documents.isRefreshing = false
        }
    }

    /**
     * showEmpty and showData each show exactly one of the empty view and the list.
     */
    protected fun showEmpty() {
        document_ev_documents.visibility = View.VISIBLE
        document_rv_documents.visibility = View.GONE
    }


    protected fun showData() {
        document_ev_documents.visibility = View.GONE
        document_rv_documents.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {

        fun newInstance(category: String): RecentCheckFragment {
            val bundle = Bundle()
            // Same key that initIntent reads back.
            bundle.putString("KEY_CATEGORY", category)
            val fragment = RecentCheckFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
