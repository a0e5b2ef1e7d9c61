/*
 * Shows SmallCategoryData items as a single-choice list of subcategory names, matching the
 * large-category list. The selection lives only in each item's isClick flag. setClick rewrites all
 * flags and triggers a full rebind, bindView turns the flag into colorPrimary or gray text, and
 * getClick returns the flagged item's name.
 */
package net.pelsator.module.monitorchart.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.data.entity.SmallCategoryData
import net.pelsator.module.monitorchart.R

class PushpinSmallCategoryAdapter :BaseRecyclerViewAdapter<SmallCategoryData,PushpinSmallCategoryAdapter.PushpinSmallCategoryViewHolder> {
    constructor(context: Context?) : super(context)

    override fun createView(group: ViewGroup?, viewType: Int): PushpinSmallCategoryViewHolder {
        val view = layoutInflater.inflate(R.layout.monitor_pushpin_small_catgory_item,group,false)
        return PushpinSmallCategoryViewHolder(view)
    }

    override fun bindView(holder: PushpinSmallCategoryViewHolder?, position: Int) {
        val data = objectList[position]
        holder?.run {
            if (!YZTextUtils.isNull(data.name)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_small_item).text = data.name
            }

            // The color is set on every bind in both branches, so a reused row never keeps the
            // color of the item it showed before.
            if (data.isClick){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_small_item).setTextColor(this@PushpinSmallCategoryAdapter.context.resources.getColor(R.color.colorPrimary))
            }else{
                itemView.findViewById<TextView>(R.id.monitorchart_tv_small_item).setTextColor(this@PushpinSmallCategoryAdapter.context.resources.getColor(R.color.common_text_color_gray_1))
            }
        }
    }

    fun setClick(smallCategoryData: SmallCategoryData){
        objectList.forEach {
            // The comparison uses equals, so any item equal to smallCategoryData is flagged and
            // the rest are cleared. With no match, every flag ends up false.
            it.isClick = it == smallCategoryData
        }
        // A full notifyDataSetChanged is needed because the previously chosen row must also be
        // redrawn in gray.
        notifyDataSetChanged()
    }

    fun getClick():String{
        objectList.forEach {
            if (it.isClick){
                // Returns the first flagged name in list order. A flagged item whose name is null
                // makes !! throw.
                return it.name!!
            }
        }
        // Fallback name when no item is flagged, including when the list is empty.
        return "全部"
    }

    inner class PushpinSmallCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
