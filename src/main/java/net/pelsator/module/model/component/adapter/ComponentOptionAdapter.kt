/*
 * Adapter for the ordered list of chosen options, supporting delete taps and drag reordering.
 * After each add, remove or move through these methods, every item's order field equals its list
 * index, so order matches what the user sees. A delete tap does not remove anything here; the
 * tapped item is handed to the OnSelectOptionRemove listener. The row whose name matches the
 * base_property string has no delete button.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R

/**
 * Description: 选择结构列表的adapter
 */
class ComponentOptionAdapter(context: Context) : BaseRecyclerViewAdapter<BaseSelectItem, ComponentOptionAdapter.ComponentOptionViewHolder>(context) {

    private var onSelectOptionRemove: OnSelectOptionRemove? = null

    fun setOnSelectOptionRemoveListener(onSelectOptionRemove: OnSelectOptionRemove) {
        this.onSelectOptionRemove = onSelectOptionRemove
    }

    override fun createView(group: ViewGroup?, viewType: Int): ComponentOptionViewHolder {
        return ComponentOptionViewHolder(layoutInflater.inflate(R.layout.model_item_select_option, group, false))
    }

    override fun bindView(holder: ComponentOptionViewHolder?, position: Int) {

        val selectItem = objectList[position]
        holder ?: return

        // The base-property row hides the delete button and gets a 20dp right margin. Other rows
        // show the button and get 10dp. Both branches set visibility and margin because recycled
        // rows would keep earlier values.
        if (selectItem.name == context.resources.getString(R.string.base_property)) {
            holder.itemView.findViewById<View>(R.id.model_item_iv_option_delete).visibility = View.GONE
            (holder.itemView.findViewById<View>(R.id.model_item_tv_option_name).layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, YZMeasureUtils.dp2px(context, 20f).toInt(), 0)
        } else {
            holder.itemView.findViewById<View>(R.id.model_item_iv_option_delete).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.model_item_tv_option_name).layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, YZMeasureUtils.dp2px(context, 10f).toInt(), 0)
            // The listener captures the item bound at this point; if no listener has been set, the
            // tap does nothing.
            holder.itemView.findViewById<View>(R.id.model_item_iv_option_delete).setOnClickListener {
                if (onSelectOptionRemove != null) {
                    onSelectOptionRemove!!.onOptionRemove(selectItem)
                }
            }
        }
        holder.itemView.findViewById<TextView>(R.id.model_item_tv_option_name).text = selectItem.name
    }

    fun addDataSort(selectItem: BaseSelectItem) {
        addData(selectItem)
        // Renumbering after the add makes order equal to position for every item, including the
        // new one.
        for (i in objectList.indices) {
            objectList[i].order = i
        }
    }

    fun removeDataSort(selectItem: BaseSelectItem) {

        removeDataObj(selectItem)
        // Closes the gap left by the removal; for example, removing B from A0,B1,C2 leaves A0,C1.
        for (i in objectList.indices) {
            objectList[i].order = i
        }
    }

    /**
     * 拖拽移动列表项，交换两项的排序并移动位置
     *
     * @param fromPosition 开始位置
     * @param toPosition   结束位置
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
        // Both positions must be valid indices, or these reads throw.
        val fromBaseSelect = objectList[fromPosition]
        val toBaseSelect = objectList[toPosition]

        // The two end items trade order values, then every item is renumbered to its index. For
        // example, moving 0 to 2 in A0,B1,C2 gives B0,C1,A2.
        val tempOrder = fromBaseSelect.order
        fromBaseSelect.order = toBaseSelect.order
        toBaseSelect.order = tempOrder

        // The item moves one step at a time through adjacent swaps. For example, moving 2 to 0 in
        // A,B,C gives C,A,B. When the positions are equal, neither loop runs.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(objectList, i, i + 1)
            }
        } else if (fromPosition >= toPosition + 1) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(objectList, i, i - 1)
            }
        }

        for (i in objectList.indices) {
            objectList[i].order = i
        }

        // Reports a single move so RecyclerView animates that row instead of redrawing the whole
        // list.
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Callback for a delete tap; the adapter leaves the actual removal to whoever implements it.
     */
    interface OnSelectOptionRemove {
        fun onOptionRemove(item: BaseSelectItem)
    }

    inner class ComponentOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
