/*
 * Lists already uploaded documents in a RecyclerView whose rows slide sideways to reveal a delete
 * button. createView places the file row layout inside the shared swipe container. bindView lets
 * the parent adapter fill the row, then sends delete clicks (document id and file path) and body
 * clicks (the whole document) to callbacks registered through the two setters. The swipe holder
 * works like the pending-upload one.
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
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R

/**
 * @Package: net.pelsator.module.document.ui.adapter
 * @ClassName: DocumentUploadedSwipeItemAdapter
 * @Description: 已上传文件右滑删除适配器
 */

class DocumentUploadedSwipeItemAdapter(context: Context) : DocumentsAdapter(context) {

    /**
     * The field is read at click time, so a callback set after rows are bound still receives their
     * clicks.
     */
    private var deleteCallbacks: DeleteCallbacks? = null

    private var onItemClickCallbacks: OnItemClickCallbacks? = null

    override fun createView(parent: ViewGroup, viewType: Int): DocumentsViewHolder {
        val view = layoutInflater.inflate(R.layout.ui_item_swipe, parent, false)
        val swipeItemView = view.findViewById(R.id.ui_swipe_item_view) as YZSwipeItemView

        // The file row is inflated against the swipe view only for layout params; addContentView
        // attaches it.
        swipeItemView.addContentView(layoutInflater.inflate(R.layout.document_item_file, swipeItemView, false))
        return DocumentSwipeViewHolder(view)
    }

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        super.bindView(holder, position)
        // Listeners are rebuilt on each bind so that a recycled holder acts on the document now at
        // this position.
        val voDocument = getObject(position)
        if (holder is DocumentSwipeViewHolder) {
            holder.itemDeleteBt!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    deleteCallbacks?.let {
                        // Only the callback is told; this adapter does not drop the row from its
                        // data, and a null callback makes the click do nothing. id and voFile must
                        // be non-null here, or the !! assertions throw.
                        it.removeDocument(voDocument.id!!,voDocument.voFile!!.path)
                    }
                }
            })
            holder.itemContentView!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    onItemClickCallbacks?.let {
                        // A null callback makes a body click do nothing.
                        it.onItemClick(voDocument)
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
        fun removeDocument(id:String,path:String)
    }

    interface OnItemClickCallbacks{
        fun onItemClick(document:VoDocument)
    }

    class DocumentSwipeViewHolder(itemView: View) : BaseDocumentsAdapter.DocumentsViewHolder(itemView), YZSwipeOpenViewHolder {
        private val yzSwipeItemView: YZSwipeItemView? =
            itemView.findViewById(R.id.ui_swipe_item_view) as YZSwipeItemView?

        val itemContentView: LinearLayout? =
            itemView.findViewById(R.id.swip_item_content_view_ll) as LinearLayout?

        val itemDeleteBt: TextView? =
            itemView.findViewById(R.id.swipe_item_delete_tv) as TextView?


        override fun getSwipeView(): View {
            return itemContentView as View
        }

        override fun getViewHolder(): RecyclerView.ViewHolder {
            return this
        }

        override fun getEndHiddenViewSize(): Float {
            // The slide distance equals the delete button's measured width, so the content moves
            // just far enough to uncover it.
            return itemDeleteBt!!.measuredWidth.toFloat()
        }

        override fun getStartHiddenViewSize(): Float {
            // With no start-side width, only the end-side swipe can open.
            return 0f
        }

        override fun notifyStartOpen() {

        }

        override fun notifyEndOpen() {

        }


    }
}
