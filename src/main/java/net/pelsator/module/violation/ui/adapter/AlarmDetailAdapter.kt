/*
 * Shows VoAlarmDetail records as rows of the tower_alarm_detail_item layout, each with ten text
 * fields of one alarm detail and a deal control that starts DealActivity. createView inflates a
 * row, and bindView copies one record from the inherited objectList into it at position i.
 * ViewHolder stores no view references, so each bind finds its views by id within the row.
 */
package net.pelsator.module.violation.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoAlarmDetail
import net.pelsator.module.violation.ui.activity.DealActivity

class AlarmDetailAdapter(context: Context) : BaseRecyclerViewAdapter<VoAlarmDetail, AlarmDetailAdapter.ViewHolder>(context) {
    override fun bindView(holder: AlarmDetailAdapter.ViewHolder?, i: Int) {
        // All ten text views are assigned on each bind, so a recycled row cannot keep values from
        // the record it showed before.
        objectList[i].also { alarmdetail ->
            holder!!.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_weiguixingxi).text = alarmdetail.violationInfo
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_begintime).text = alarmdetail.beginTime
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_endtime).text = alarmdetail.endTime
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_zaizhong).text = alarmdetail.load
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_fudu).text = alarmdetail.radius
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_anquandiaozhong).text = alarmdetail.safeLoad
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_lijubaifenbi).text = alarmdetail.momentPercent
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_ststus).text = alarmdetail.status
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_chuliren).text = alarmdetail.handler
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_chulishijian).text = alarmdetail.handleTime
            // The deal control is looked up as a plain TextView while the rest are
            // AppCompatTextView, which works because AppCompatTextView extends TextView. Setting
            // the listener replaces the one from the row's last bind, and the second argument is
            // the same for every row.
            holder.itemView.findViewById<TextView>(R.id.tower_alarm_detail_deal).setOnClickListener {
                context.startActivity(DealActivity.getCallingIntent(context, "123"))
            }
        }

    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // Passing false keeps the inflated row detached, leaving the RecyclerView to attach it
        // while still using the parent's layout parameters.
        return ViewHolder(layoutInflater.inflate(R.layout.tower_alarm_detail_item, group, false))
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter, and it adds nothing beyond
     * itemView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
