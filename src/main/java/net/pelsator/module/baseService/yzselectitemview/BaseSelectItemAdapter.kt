/*
 * An adapter for the picker list. It holds VoBaseSelectItem rows and draws a check mark on
 * selected ones. It also offers the bulk operations the activity calls on click: select or clear
 * all rows, keep a single selection, and build the result string. setList fills rows from plain
 * strings and marks the ones equal to the given selection.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.base_item_select.view.*

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

abstract class BaseSelectItemAdapter (context: Context):BaseRecyclerViewAdapter<VoBaseSelectItem,BaseSelectItemAdapter.SelectViewHolder>(context){

    /**
     * Set to true once any selected row is bound; the shown code never resets it. After that, the
     * initial flag no longer affects drawing.
     */
    private var isRenderSelect = false // 是否被设置选择项

    private var isSingleSelect: Boolean = false  // 是否是单选

    override fun createView(parent: ViewGroup?, viewType: Int): SelectViewHolder {
        val itemView: View = layoutInflater.inflate(R.layout.base_item_select, parent, false)
        return SelectViewHolder(itemView)
    }

    override fun bindView(holder: SelectViewHolder?, position: Int) {
        val item = objectList[position]
        holder!!.itemView.base_tv_name.text = item.name
        if (item.selected) {
            holder.itemView.base_iv_selected.visibility = View.VISIBLE
            isRenderSelect = true
        } else {
            holder.itemView.base_iv_selected.visibility = View.INVISIBLE
        }
        // Until a selected row has been bound, rows whose initial flag is true also show the check
        // mark. For example, on a first pass with no selected rows, the initial rows appear
        // checked.
        if (!isRenderSelect) {
            if (item.initial!!) {
                holder.itemView.base_iv_selected.visibility = View.VISIBLE
            } else {
                holder.itemView.base_iv_selected.visibility = View.INVISIBLE
            }
        }
    }

     fun setSingleSelect(isSingle:Boolean){
        isSingleSelect=isSingle
    }

    /**
     * Sets every row, including any ALL or NONE row, to the same flag.
     */
    fun setAllSelect(selectSelf:Boolean){
        for(item in objectList){
            item.selected=selectSelf
        }
        notifyDataSetChanged()
    }

    /**
     * Clears every row except the one at position, leaving that row's own flag unchanged. indexOf
     * returns the first equal element, so the skip depends on each row appearing only once.
     */
    fun onSingleSelect(position:Int){
        for(item in objectList){
            if (objectList.indexOf(item)==position)continue
            item.selected=false
        }
        notifyDataSetChanged()
    }

    /**
     * If any selected row has the ALL or NONE id, returns the serialized null at once. Otherwise
     * it returns the name of the first selected row with a non-empty name, or "" when there is
     * none. For example, with B and C selected it returns "B".
     */
    open fun getSelect(): String {
        val selectList1 = ArrayList<String>()
        for (item in objectList) {
            if (item.selected!! && (item.id == VoBaseSelectItem.ALL || item.id == VoBaseSelectItem.NONE)) {
                return JsonSerializer.getInstance().serialize(null)
            } else if (item.selected!! && !YZTextUtils.isNull(item.name)) {
                selectList1.add(item.name!!)
            }
        }
        return if (selectList1.isNotEmpty()) selectList1[0] else ""
    }


    /**
     * Appends to the existing rows rather than replacing them. Each new row gets an empty id, and
     * every string equal to select starts out selected, duplicates included.
     */
    fun setList(datas: List<String>?, select: String?) {
        if (objectList == null) {
            objectList = ArrayList<VoBaseSelectItem>()
        }
        if (datas != null && datas.isNotEmpty()) {
            for (data in datas) {
                if (!YZTextUtils.isNull(select) && select == data) {
                    objectList.add(VoBaseSelectItem("",data,true,""))
                } else {
                    objectList.add(VoBaseSelectItem("",data,false, ""))
                }
            }
        }
        notifyDataSetChanged()
    }


    inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
