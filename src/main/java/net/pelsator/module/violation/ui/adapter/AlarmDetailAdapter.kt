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

/**
 * Binds each VoAlarmDetail into a tower_alarm_detail_item row, one text view per field from s
 * through s9.
 */
class AlarmDetailAdapter(context: Context) : BaseRecyclerViewAdapter<VoAlarmDetail, AlarmDetailAdapter.ViewHolder>(context) {
    /**
     * A null holder throws NullPointerException at the first `!!`. After it, holder is smart-cast
     * to non-null.
     */
    override fun bindView(holder: AlarmDetailAdapter.ViewHolder?, i: Int) {
        objectList[i].also { alarmdetail ->
            holder!!.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_weiguixingxi).text = alarmdetail.s
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_begintime).text = alarmdetail.s1
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_endtime).text = alarmdetail.s2
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_zaizhong).text = alarmdetail.s3
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_fudu).text = alarmdetail.s4
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_anquandiaozhong).text = alarmdetail.s5
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_lijubaifenbi).text = alarmdetail.s6
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_ststus).text = alarmdetail.s7
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_chuliren).text = alarmdetail.s8
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_alarm_detail_chulishijian).text = alarmdetail.s9
            // A plain TextView lookup is enough here, since only a click listener is attached. It
            // replaces any listener from an earlier bind.
            holder.itemView.findViewById<TextView>(R.id.tower_alarm_detail_deal).setOnClickListener {
                context.startActivity(DealActivity.getCallingIntent(context, "123"))
            }
        }

    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // attachToRoot must be false. RecyclerView adds the view to its parent, and group is
        // passed only for layout params.
        return ViewHolder(layoutInflater.inflate(R.layout.tower_alarm_detail_item, group, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
