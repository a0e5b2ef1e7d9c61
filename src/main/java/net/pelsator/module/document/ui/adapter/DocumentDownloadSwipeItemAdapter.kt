/*
 * Makes the download list rows swipeable. createView places the download row layout inside the
 * YZSwipeItemView from ui_item_swipe, and bindView lets the parent DocumentDownloadAdapter fill
 * the row before it wires the delete button and the content click. DocumentSwipeViewHolder reports
 * the content as the view that moves and the delete button's width as how far the row opens toward
 * the end. Both callbacks are optional and are set through the two setters.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.swipehelper.YZSwipeItemView
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenViewHolder
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.VoDocumentDownload

/**
 * Description 可滑动删除的文档下载页列表适配器
 *
 */
class DocumentDownloadSwipeItemAdapter(context: Context) : DocumentDownloadAdapter(context) {

    private var deleteCallbacks: DeleteCallbacks? = null
    private var onItemClickCallbacks: OnItemClickCallbacks? = null

    override fun createView(parent: ViewGroup, i: Int): ViewHolder {
        var view = layoutInflater.inflate(R.layout.ui_item_swipe, parent, false) as View
        var swipeItemView: YZSwipeItemView = view.findViewById(R.id.ui_swipe_item_view)
        val contentView = layoutInflater.inflate(R.layout.document_item_document_download, swipeItemView, false)
        swipeItemView.addContentView(contentView)
        return DocumentSwipeViewHolder(view)
    }

    override fun bindView(holder: ViewHolder, i: Int) {
        super.bindView(holder, i)
        val e = getObject(i)
        // Listeners are set only on swipe holders. Each bind replaces both listeners and captures
        // this item's e, so a recycled row reports the item it shows now. The safe calls make a
        // click before setOnDeleteCallbacks or setOnItemClickCallbacks do nothing.
        if (holder is DocumentSwipeViewHolder) {
            //删除下载文件
            holder.getItemDeleteBt()!!.setOnClickListener { deleteCallbacks?.removeDocument(e.fileId, e.path) }

            //文件打开
            holder.getItemContentView()!!.setOnClickListener { onItemClickCallbacks?.onItemClick(e) }
        }
    }

    fun setOnDeleteCallbacks(deleteCallbacks: DeleteCallbacks){
        this.deleteCallbacks = deleteCallbacks
    }

    fun setOnItemClickCallbacks(onItemClickCallbacks: OnItemClickCallbacks){
        this.onItemClickCallbacks = onItemClickCallbacks
    }

    interface DeleteCallbacks {
        fun removeDocument(fileId: String, path: String)
    }

    interface OnItemClickCallbacks{
        fun onItemClick(download: VoDocumentDownload)
    }

    class DocumentSwipeViewHolder(itemView: View) : ViewHolder(itemView), YZSwipeOpenViewHolder {
        private var yzSwipeItemView: YZSwipeItemView? = itemView.findViewById(R.id.ui_swipe_item_view)

        private var itemContentView: LinearLayout? = itemView.findViewById(R.id.swip_item_content_view_ll)
        private var itemDeleteBt: TextView? = itemView.findViewById(R.id.swipe_item_delete_tv)

        fun getItemContentView(): LinearLayout? {
            return itemContentView
        }

        fun getItemDeleteBt(): TextView? {
            return itemDeleteBt
        }

        override fun getSwipeView(): View {
            return itemContentView as View
        }

        override fun getViewHolder(): RecyclerView.ViewHolder {
            return this
        }

        /**
         * measuredWidth is 0 until the delete button has been measured, so the open distance is
         * known only after layout.
         */
        override fun getEndHiddenViewSize(): Float {
            return itemDeleteBt!!.measuredWidth.toFloat()
        }

        /**
         * Zero means nothing is hidden at the start edge.
         */
        override fun getStartHiddenViewSize(): Float {
            return 0f
        }

        override fun notifyStartOpen() {

        }

        override fun notifyEndOpen() {
        }

    }

}
