/*
 * Shows a list of VoAlarmManage records in a RecyclerView, one inflated alarm row per record.
 * createView inflates the row layout and wraps it in a holder. bindView then takes the record at
 * that position from objectList and copies its name, category, date and count into the row's four
 * TextViews. The holder keeps no view references, so every bind looks the views up again by id.
 */
package net.pelsator.module.monitorchart.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage

class MonitorChartAlarmAdapter(context:Context?)
    :BaseRecyclerViewAdapter<VoAlarmManage,MonitorChartAlarmAdapter.MonitoringAlarmViewHolder>(context){

    override fun createView(group: ViewGroup?, viewType: Int): MonitoringAlarmViewHolder {
        // Passing false for attachToRoot lets RecyclerView, not the inflater, add the row to the
        // parent. The parent is still used to build the row's layout params.
        val view = layoutInflater.inflate(R.layout.monitor_chart_item_alarm,group,false)
        return MonitoringAlarmViewHolder(view)
    }

    /**
     * A field is written only when YZTextUtils.isNull does not reject it. When it is rejected,
     * that TextView is cleared so no earlier binding of this row stays visible.
     */
    override fun bindView(holder: MonitoringAlarmViewHolder?, position: Int) {
        // The record comes from the base adapter's objectList at the position RecyclerView asks
        // for. When the holder is null, run is skipped and nothing is bound.
        val manage = objectList[position]
        holder?.run {
            if (!YZTextUtils.isNull(manage.alarmName)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_name).text = manage.alarmName
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_name).text = ""
            }
            if (!YZTextUtils.isNull(manage.alarmCategory)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_category).text = manage.alarmCategory
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_category).text = ""
            }
            if (!YZTextUtils.isNull(manage.alarmDate)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_date).text = manage.alarmDate
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_date).text = ""
            }
            if (!YZTextUtils.isNull(manage.alarmCount)){
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_number).text = manage.alarmCount
            } else {
                itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_number).text = ""
            }
        }
    }

    inner class MonitoringAlarmViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
