/*
 * Lists pending uploads in a RecyclerView whose rows slide sideways to reveal a delete button.
 * createView wraps the upload row layout inside a shared swipe container. bindView lets the parent
 * adapter fill the row, then wires the delete button and the row body to listeners that the screen
 * registers through the two setters. The holder tells the swipe helper which view moves and how
 * far it may slide.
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
import net.pelsator.module.baseService.upload.VoDocumentUpload
import net.pelsator.module.document.R

/**
 * @Package: net.pelsator.module.document.ui.adapter
 * @ClassName: DocumentUploadSwipeItemAdapter
 * @Description: 上传文件右滑删除适配器
 */
class DocumentUploadSwipeItemAdapter(context: Context) : DocumentUploadAdapter(context) {

    /**
     * The listener reads this field when the click happens, not when the row is bound, so a
     * callback set after binding still gets clicks; while it is null, a delete click only removes
     * the row.
     */
    private var deleteCallbacks: DeleteCallbacks? = null

    private var onItemClickCallbacks: OnItemClickCallbacks? = null

    /**
     * The row layout gets the swipe view as parent only for its layout params; addContentView does
     * the attaching.
     */
    override fun createView(parent: ViewGroup, viewType: Int): UploadViewHolder {
        val view = layoutInflater.inflate(R.layout.ui_item_swipe, parent, false)
        val swipeItemView = view.findViewById(R.id.ui_swipe_item_view) as YZSwipeItemView
        swipeItemView.addContentView(layoutInflater.inflate(R.layout.document_item_document_upload, swipeItemView, false))
        return DocumentSwipeViewHolder(view)
    }

    override fun bindView(holder: UploadViewHolder, position: Int) {
        super.bindView(holder, position)
        // Listeners are replaced on every bind so that a recycled holder's closures refer to the
        // item now at this position, not the one it showed before.
        val voDocumentUpload = getObject(position)
        if (holder is DocumentSwipeViewHolder) {
            holder.itemDeleteBt!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    deleteCallbacks?.let {
                        // md5 must be non-null whenever a callback is set, since the !! assertion
                        // throws otherwise.
                        it.removeDocument(voDocumentUpload.md5!!,voDocumentUpload.path)
                    }
                    // The row leaves the list even when no delete callback is registered.
                    removeDataObj(voDocumentUpload)
                }
            })
            holder.itemContentView!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // A null callback makes a body click do nothing.
                    onItemClickCallbacks?.let {
                        it.onItemClick(voDocumentUpload)
                    }
                }
            })
        }
    }


    fun setOnDeleteCallbacks(deleteCallbacks: DeleteCallbacks){
        this.deleteCallbacks = deleteCallbacks
    }

    fun setOnItemClickCallbacks(onItemClickCallbacks: OnItemClickCallbacks){
        this.onItemClickCallbacks = onItemClickCallbacks
    }

    interface DeleteCallbacks{
        fun removeDocument(md5:String,path:String)
    }

    interface OnItemClickCallbacks{
        fun onItemClick(voDocumentUpload: VoDocumentUpload)
    }

    class DocumentSwipeViewHolder(itemView: View) : DocumentUploadAdapter.UploadViewHolder(itemView), YZSwipeOpenViewHolder {
        private val yzSwipeItemView: YZSwipeItemView? =
            itemView.findViewById(R.id.ui_swipe_item_view) as YZSwipeItemView?

        val itemContentView: LinearLayout? =
            itemView.findViewById(R.id.swip_item_content_view_ll) as LinearLayout?

        val itemDeleteBt: TextView? =
            itemView.findViewById(R.id.swipe_item_delete_tv) as TextView?


        override fun getSwipeView(): View {
            // The content layout is the part that slides, uncovering the delete button laid out
            // behind it.
            return itemContentView as View
        }

        override fun getViewHolder(): RecyclerView.ViewHolder {
            return this
        }

        override fun getEndHiddenViewSize(): Float {
            // The content may slide toward the end by exactly the delete button's measured width,
            // which stays 0 until the button has been measured.
            return itemDeleteBt!!.measuredWidth.toFloat()
        }

        override fun getStartHiddenViewSize(): Float {
            // With 0 here there is nothing to reveal on the start side, so only the end-side swipe
            // opens.
            return 0f
        }

        override fun notifyStartOpen() {

        }

        override fun notifyEndOpen() {

        }


    }
}
