/*
 * An adapter for the multi-select list. Each click flips a row's select flag and redraws only that
 * row. Binding shows a selected or unselected icon next to the name, and selected gathers the
 * flagged rows in list order.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

class MultiSelectAdapter(context: Context?):BaseRecyclerViewAdapter<VoMultiSelectItem,MultiSelectAdapter.ViewHolder>(context){

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)

    /**
     * The click listener is registered at construction, so every instance toggles rows without any
     * setup from the activity.
     */
    init {
        setOnItemClickListener { voMultiSelectItem, position ->
            voMultiSelectItem.select=!voMultiSelectItem.select
            notifyItemChanged(position)
        }
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val voMultiSelectItem=getObject(position)
        // Binding is skipped when there is no holder or getObject finds no item at the position.
        if (holder==null||voMultiSelectItem==null) return
        if(voMultiSelectItem.select){
            holder.itemView.findViewById<AppCompatImageView>(R.id.base_iv_icon_item_multi_select).setImageResource(R.drawable.ic_common_selected)
        }else{
            holder.itemView.findViewById<AppCompatImageView>(R.id.base_iv_icon_item_multi_select).setImageResource(R.drawable.ic_common_unselect)
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.base_tv_name_item_multi_select).text=voMultiSelectItem.itemName
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView= layoutInflater.inflate(R.layout.base_item_multi_select,parent,false)
       return ViewHolder(itemView)
    }

    /**
     * Rebuilt on every read, it returns the adapter's own item objects rather than copies.
     */
    val selected: List<VoMultiSelectItem>
        get() {
            val selectList = ArrayList<VoMultiSelectItem>()
            for ( obj in objectList) {
                if (obj.select) selectList.add(obj)
            }
            return selectList
        }
}
