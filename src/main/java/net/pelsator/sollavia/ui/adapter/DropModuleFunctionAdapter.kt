/*
 * Extends ModuleFunctionAdapter with a delete icon on each row and drag reordering for editing
 * module functions. A delete tap hides the function, reports it to an optional listener and
 * removes the row. onMove reorders objectList during a drag. saveItemOrder must be called
 * afterwards to write each item's index into its order.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import java.util.Collections

import net.pelsator.sollavia.R

class DropModuleFunctionAdapter(context: Context?) : ModuleFunctionAdapter(context) {
    private var onModuleFunctionRemovedListener : ModuleFunctionAdapter.OnModuleFunctionRemovedListener?=null

    init {
        setOnItemClickListener(null)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ModuleFunctionAdapter.ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.main_item_function_edit, parent, false))
    }

    override fun bindView(holder: ModuleFunctionAdapter.ViewHolder?, position: Int) {
        super.bindView(holder, position)
        val iModuleFunction = getObject(position)
        if (holder == null || iModuleFunction == null) {
            return
        }
        if (holder is ViewHolder) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_del).setOnClickListener {
                // Reads the position at click time rather than the bound position, because earlier
                // removals shift rows. A negative value means the holder is no longer in the
                // adapter.
                val currentPosition = holder.adapterPosition
                val currentFunction = if (currentPosition < 0) null else getObject(currentPosition)
                if (currentFunction == null) {
                    return@setOnClickListener
                }
                // With no listener set, the function is left visible and only its row is removed.
                if (onModuleFunctionRemovedListener != null) {
                    currentFunction.setVisible(false)
                    onModuleFunctionRemovedListener?.onFunctionRemoved(currentFunction)
                }
                removeDataPosition(currentPosition)
            }
        }
    }

    inner class ViewHolder(itemView: View) : ModuleFunctionAdapter.ViewHolder(itemView) {

    }

    fun setOnModuleFunctionRemovedListener(onModuleFunctionRemovedListener: ModuleFunctionAdapter.OnModuleFunctionRemovedListener) {
        this.onModuleFunctionRemovedListener = onModuleFunctionRemovedListener
    }

    /**
     * Swapping neighbours shifts the items in between. For example, moving 1 to 3 swaps (1,2) and
     * then (2,3). The item at 1 ends at 3, and the old items 2 and 3 move up to 1 and 2.
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
        // move the item one step at a time to keep the other items in order
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(objectList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition+1) {
                Collections.swap(objectList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    fun saveItemOrder() {
        for (i in 0 until objectList.size) {
            objectList[i].setOrder(i)
        }
    }
}
