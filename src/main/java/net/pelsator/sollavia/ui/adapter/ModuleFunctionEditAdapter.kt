/*
 * Shows module functions in edit mode: each row offers an add or a delete button depending on the
 * function's visible flag, and a hidden function's icon is grayed out. A click flips the flag on
 * the function object itself, tells the matching listener and rebinds that row. setObjectList
 * copies each function's flag into visibleMap so that restoreItemVisible can later write those
 * copied values back onto the same objects. onMove reorders the list in memory only; saveItemOrder
 * then stores each row's index as that function's order.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import java.util.Collections

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleFunction

class ModuleFunctionEditAdapter(context: Context?) : ModuleFunctionAdapter(context) {
    /**
     * Holds the flag each function had when it was passed to setObjectList. Entries are added or
     * overwritten but never removed, so functions from earlier lists are restored too.
     */
    private val visibleMap: MutableMap<IModuleFunction, Boolean> = mutableMapOf()
    private var onModuleFunctionAddedListener: ModuleFunctionAdapter.OnModuleFunctionAddedListener? = null
    private var onModuleFunctionRemovedListener: ModuleFunctionAdapter.OnModuleFunctionRemovedListener? = null

    /**
     * Clears the item click listener inherited from the base adapter, leaving the add and delete
     * buttons as the click targets this class sets.
     */
    init {
        setOnItemClickListener(null)
    }

    fun setOnModuleFunctionAddedListener(onModuleFunctionAddedListener: ModuleFunctionAdapter.OnModuleFunctionAddedListener) {
        this.onModuleFunctionAddedListener = onModuleFunctionAddedListener
    }

    fun setOnModuleFunctionRemovedListener(onModuleFunctionRemovedListener: ModuleFunctionAdapter.OnModuleFunctionRemovedListener) {
        this.onModuleFunctionRemovedListener = onModuleFunctionRemovedListener
    }

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder((layoutInflater.inflate(R.layout.main_item_function_edit, group, false)))
    }

    override fun bindView(holder: ModuleFunctionAdapter.ViewHolder?, position: Int) {
        // The base adapter binds the shared parts of the row first, and the edit controls are then
        // set on top of it.
        super.bindView(holder, position)
        val vo = objectList[position]
        if (holder != null && vo != null) {
            // A visible function shows the delete button and a full-colour icon, while a hidden
            // one shows the add button and a gray icon.
            if (vo.isVisible()) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_add).visibility = View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_del).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.home_iv_module_icon).colorFilter = null
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_add).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_del).visibility = View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.home_iv_module_icon).colorFilter = imageGray()
            }

            // Nothing happens unless an added-listener is set. The flag changes before the
            // listener is called, so the listener sees the new state. indexOf finds the row's
            // position at click time, which stays correct after the row has been moved.
            holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_add).setOnClickListener {
                if (onModuleFunctionAddedListener != null) {
                    vo.setVisible(true)
                    onModuleFunctionAddedListener?.onFunctionAdded(vo)
                    notifyItemChanged(objectList.indexOf(vo))
                }
            }

            // This mirrors the add button: the flag is cleared first, then the removed-listener is
            // told and the row is redrawn with the add button.
            holder.itemView.findViewById<AppCompatImageView>(R.id.main_iv_module_function_del).setOnClickListener {
                if (onModuleFunctionRemovedListener != null) {
                    vo.setVisible(false)
                    onModuleFunctionRemovedListener?.onFunctionRemoved(vo)
                    notifyItemChanged(objectList.indexOf(vo))
                }
            }
        }
    }

    override fun setObjectList(list: List<IModuleFunction>?) {
        super.setObjectList(list)
        // A null or empty list leaves the earlier copies in visibleMap as they were.
        if (list?.isNotEmpty() == true) {
            list.forEach { visibleMap[it] = it.isVisible() }
        }
    }

    fun restoreItemVisible() {
        // Each key comes from the map itself, so the lookup always finds a value.
        visibleMap.keys.forEach { it.setVisible(visibleMap[it]!!) }
    }

    /**
     * Saturation 0 turns the icon grayscale, and a new filter is built on every call.
     */
    private fun imageGray(): ColorMatrixColorFilter {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        return ColorMatrixColorFilter(colorMatrix)
    }

    /**
     * Moves the item one step at a time, so the items in between shift by one. For example, moving
     * from 1 to 3 swaps (1,2) then (2,3), which turns [A,B,C,D] into [A,C,D,B]. When the two
     * positions are equal, the range is empty and nothing is swapped.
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
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * 保存顺序，索引越大的值越大
     * */
    fun saveItemOrder(){
        // The order is the 0-based list index, so calling this after moves stores the order now on
        // screen.
        for (i in objectList.indices) {
            objectList[i].setOrder(i)
        }
    }

    inner class ViewHolder(itemView: View) : ModuleFunctionAdapter.ViewHolder(itemView)
}
