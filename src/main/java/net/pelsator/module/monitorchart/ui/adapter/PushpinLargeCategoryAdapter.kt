/*
 * Shows LargeCategoryData items as a single-choice list of category names. bindView sets each
 * row's name and colors it colorPrimary when its isClick flag is set, gray otherwise. setClick
 * moves the flag and redraws, and getClick reads back the flagged name. The isClick flags on the
 * items are the only selection state, and all three methods share them.
 */
package net.pelsator.module.monitorchart.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.data.entity.LargeCategoryData
import net.pelsator.module.monitorchart.R

class PushpinLargeCategoryAdapter :BaseRecyclerViewAdapter<LargeCategoryData,PushpinLargeCategoryAdapter.PushpinLargeCategoryViewHolder> {
    constructor(context: Context?) : super(context)

    override fun createView(group: ViewGroup?, viewType: Int): PushpinLargeCategoryViewHolder {
        val view = layoutInflater.inflate(R.layout.monitor_pushpin_large_catgory_item,group,false)
        return PushpinLargeCategoryViewHolder(view)
    }

    override fun bindView(holder: PushpinLargeCategoryViewHolder?, position: Int) {
        val data = objectList[position]
        holder?.run {
            if (!YZTextUtils.isNull(data.name)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_large_item).text = data.name
            }

            if (data.isClick){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_large_item).setTextColor(this@PushpinLargeCategoryAdapter.context.resources.getColor(R.color.colorPrimary))
            }else{
                itemView.findViewById<TextView>(R.id.monitorchart_tv_large_item).setTextColor(this@PushpinLargeCategoryAdapter.context.resources.getColor(R.color.common_text_color_gray_1))
            }
        }
    }

    fun setClick(data: LargeCategoryData){
        objectList.forEach {
            // Every item equal to data by equals gets the flag and all others lose it. If no item
            // is equal, no item stays flagged.
            it.isClick = it == data
        }
        // Rebinds all rows so that both the old and the new choice change color.
        notifyDataSetChanged()
    }

    fun getClick():String{
        objectList.forEach {
            if (it.isClick){
                // The first flagged item in list order wins. If that item's name is null, !!
                // throws a NullPointerException.
                return it.name!!
            }
        }
        // This fixed name is returned when no item is flagged, for example after setClick with an
        // item that is not in the list.
        return "全部"
    }

    inner class PushpinLargeCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
