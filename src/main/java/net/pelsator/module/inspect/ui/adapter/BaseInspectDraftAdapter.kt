/*
 * Presents draft inspection rows that slide sideways to expose a delete button. createView wraps
 * the shared inspection item layout in a swipe container. DraftViewHolder tells the swipe helper
 * which view slides and how far. bindView wires row taps and delete taps to two listener
 * interfaces. Both listeners must be set before the user taps, since the click handlers
 * dereference them with !!.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.swipehelper.YZSwipeItemView
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenViewHolder
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.model.entity.VoInspect

open class BaseInspectDraftAdapter(context: Context, name: String) : BaseInspectsAdapter(context,name) {

    private var deleteCallbacks:DeleteCallbacks? = null
    private var moveToDetailCallbacks:MoveToDetailCallbacks? = null

    override fun createView(parent: ViewGroup, viewType: Int): BaseInspectsAdapter.ViewHolder {
        val itemView = layoutInflater!!.inflate(R.layout.inspect_item_draft_swipe,parent,false)
        val yzFixSwipeView = itemView.findViewById<YZSwipeItemView>(R.id.inspect_swipe_item_view)
        // The swipe view is passed as parent only to give the content matching layout params;
        // attachToRoot is false because addContentView inserts it.
        val contentView = layoutInflater!!.inflate(R.layout.inspect_item_inspects,
                yzFixSwipeView as ViewGroup?, false)
        yzFixSwipeView.addContentView(contentView)

        return DraftViewHolder(itemView)
    }

    // Item holder whose content view can be swiped to reveal the delete button at its end
    class DraftViewHolder(itemView: View) : BaseInspectsAdapter.ViewHolder(itemView), YZSwipeOpenViewHolder {

        var itemDeleteBt:TextView? = null
            private set
        var itemContentView:LinearLayout? = null
            private set

        init {
            itemDeleteBt = itemView.findViewById(R.id.swipe_item_delete_tv) as TextView?
            itemContentView = itemView.findViewById(R.id.swip_item_content_view_ll) as LinearLayout?
        }

        override fun getSwipeView(): View {
            return itemContentView!!
        }

        override fun getViewHolder(): RecyclerView.ViewHolder {
            return this
        }

        /**
         * The row slides exactly the delete button's width; measuredWidth is 0 until the button is
         * measured, so this distance is only meaningful after layout.
         */
        override fun getEndHiddenViewSize(): Float {
            return itemDeleteBt!!.measuredWidth.toFloat()
        }

        override fun getStartHiddenViewSize(): Float {
            // Zero hides nothing at the start edge, so only end-side swipes open the row.
            return 0f
        }

        override fun notifyStartOpen() {

        }

        override fun notifyEndOpen() {

        }
    }

    override fun bindView(h: BaseInspectsAdapter.ViewHolder?, position: Int) {
        super.bindView(h, position)
        val voInspect = getObject(position)
        // The cast holds because createView returns a DraftViewHolder for every view type.
        val draftViewHolder = h as DraftViewHolder
        // Uses the position and item captured at bind time; tapping with no detail listener set
        // throws a NullPointerException.
        draftViewHolder.itemContentView!!.setOnClickListener {
            moveToDetailCallbacks!!.moveToDetail(position,voInspect!!.id,voInspect.number,name)
        }
        draftViewHolder.itemDeleteBt!!.setOnClickListener{
            deleteCallbacks!!.removeDraft(voInspect!!.id)
        }
    }

    interface DeleteCallbacks{
        fun removeDraft(id:String?)
    }

    interface MoveToDetailCallbacks {
        fun moveToDetail(position: Int,id:String?,number:Int,name:String)
    }

    fun setOnDeleteCallbacks(deleteCallbacks: DeleteCallbacks){
        this.deleteCallbacks = deleteCallbacks
    }

    fun setOnDetailClick(moveToDetailCallbacks: MoveToDetailCallbacks){
        this.moveToDetailCallbacks = moveToDetailCallbacks
    }
}
