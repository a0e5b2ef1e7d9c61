/*
 * Shows VoMonitorChar entries as pushpin rows holding a name, a cell name, a large category and a
 * small category, each in its own TextView. bindView takes the entry at that position from
 * objectList and fills each view, clearing it when YZTextUtils.isNull rejects the field. The
 * large-category text is also colored by its exact value. The holder keeps the layout's own color
 * list, so a reused row showing any other value gets that color back.
 */
package net.pelsator.module.monitorchart.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.monitorchart.R

class MonitorChartPushpinAdapter(context:Context?)
    :BaseRecyclerViewAdapter<VoMonitorChar,MonitorChartPushpinAdapter.MonitoringPushPinViewHolder>(context){

    override fun createView(group: ViewGroup?, viewType: Int): MonitoringPushPinViewHolder {
        val view = layoutInflater.inflate(R.layout.monitor_chart_item_pushpin,group,false)
        return MonitoringPushPinViewHolder(view)
    }

    /**
     * As in the other adapters, a field rejected by YZTextUtils.isNull clears its view.
     */
    override fun bindView(holder: MonitoringPushPinViewHolder?, position: Int) {
        val vmc = objectList[position]
        holder?.run {
            if (!YZTextUtils.isNull(vmc.name)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_name).text = vmc.name
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_name).text = ""
            }

            if (!YZTextUtils.isNull(vmc.cellName)){
                // The label comes from a string resource and the cell name is appended directly.
                // For a cellName of X, the view shows the resource text followed by X with nothing
                // in between.
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_cell_name).text = context.getString(R.string.monitorchart_pushpin_cell_name)+vmc.cellName
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_cell_name).text = ""
            }

            if (!YZTextUtils.isNull(vmc.bigCategory)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category).text = vmc.bigCategory

                // Matching is by exact string equality against five fixed names. Any other large
                // category gets the text color defined in the layout.
                when(vmc.bigCategory){
                    "应力类" 
                    ->{
                        itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category)
                            .setTextColor(getColor(R.color.monitorchart_yingli_orange))
                    }

                    "水位类" ->{
                        itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category)
                            .setTextColor(getColor(R.color.monitorchart_shuiwei_blue))
                    }
                    
                    "测斜类"->{
                        itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category)
                            .setTextColor(getColor(R.color.monitorchart_cexie_green))
                    }
                    
                    "沉降类"->{
                        itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category)
                            .setTextColor(getColor(R.color.monitorchart_chengjiang_blue))
                    }
                    
                    "水平位移类" ->{
                        itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category)
                            .setTextColor(getColor(R.color.monitorchart_shuipingweiyi_purple))
                    }

                    else ->{
                        // A recycled row may last have shown one of the five names. Without this
                        // reset it would keep that name's color for an unrelated category.
                        itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category)
                            .setTextColor(largeCategoryDefaultColors)
                    }
                }
            } else {
                // Only the text is cleared in this branch, and the text color is left as the last
                // bind set it.
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category).text = ""
            }

            if (!YZTextUtils.isNull(vmc.smallCategory)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_small_calegory).text = vmc.smallCategory
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_small_calegory).text = ""
            }

        }
    }

    inner class MonitoringPushPinViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * This is read once when the holder is built, right after inflation and before any bind
         * has recolored the view, so it holds the layout's ColorStateList. The else branch of
         * bindView uses it to restore that color.
         */
        val largeCategoryDefaultColors = itemView.findViewById<TextView>(R.id.monitorchart_tv_pushpin_large_category).textColors
    }
}
