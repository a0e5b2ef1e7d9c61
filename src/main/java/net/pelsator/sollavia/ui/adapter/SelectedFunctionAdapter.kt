/*
 * Lists the chosen module functions, with each row showing an icon, a name and a delete button,
 * and supports drag reordering. A delete click calls the remove listener with the function and
 * then drops the row through the base adapter's removeDataPosition. onMove reorders the backing
 * list, calls the move listener and then notifies the list view of the move.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class SelectedFunctionAdapter(context: Context) : BaseRecyclerViewAdapter<IModuleFunction, SelectedFunctionAdapter.ViewHolder>(context) {
    /**
     * Both listeners are optional: without them the row is still removed or moved, just without
     * notice.
     */
    private var listener: RemoveSelectedFunctionListener? = null
    private var moveListener: MoveListener? = null

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.main_item_selected_function, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo: IModuleFunction? = objectList[position]
        if (holder != null && vo != null) {
            holder.itemView.findViewById<ImageView>(R.id.iv_module_icon).setImageResource(vo.getFunctionIcon())
            holder.itemView.findViewById<TextView>(R.id.tv_module_name).text = vo.getName()
            // The listener field is read when the click happens, so a listener set after binding
            // is still used.
            holder.itemView.findViewById<ImageView>(R.id.iv_module_del).setOnClickListener {
                if (listener != null) {
                    listener!!.functionRemoved(vo)
                }
                // The listener is told before the row leaves the list. The position used is the
                // row's current position in the adapter.
                val currentPosition = holder.adapterPosition
                // NO_POSITION means the holder has no current position in the adapter, for example
                // while the row is being removed; in that case nothing is removed.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    removeDataPosition(currentPosition)
                }
            }
        }
    }

    /**
     * Bubbles the item step by step. For example, moving from 3 to 0 swaps (3,2), (2,1) and (1,0),
     * which turns [A,B,C,D] into [D,A,B,C]. Equal positions swap nothing.
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (currentPosition in fromPosition..(toPosition - 1)) {
                Collections.swap(objectList, currentPosition, currentPosition + 1)
            }
        } else if (fromPosition >= toPosition) {
            for (currentPosition in fromPosition downTo (toPosition + 1)) {
                Collections.swap(objectList, currentPosition, currentPosition - 1)
            }
        }

        // The listener runs after the list is reordered but before the view is notified, so it
        // already sees the new order.
        if (moveListener != null) {
            moveListener!!.functionMoved()
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setRemoveSelectedFunctionListener(listener: RemoveSelectedFunctionListener?) {
        this.listener = listener
    }

    /**
     * As a fun interface it can be passed as a Kotlin lambda.
     */
    fun interface RemoveSelectedFunctionListener {
        fun functionRemoved(function: IModuleFunction)
    }

    fun setMoveListener(moveListener: MoveListener?) {
        this.moveListener = moveListener
    }

    fun interface MoveListener {
        fun functionMoved()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
