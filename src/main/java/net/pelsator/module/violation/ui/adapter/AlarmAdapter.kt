/*
 * Shows a list of VoAlarm records as rows of the tower_alarm_item layout, each with six alarm text
 * fields and a deal control that opens AlarmDeatilActivity. createView inflates a row, and
 * bindView fills it from the inherited objectList at position i. ViewHolder carries only the
 * inflated view, so every bind looks each text view up again by id.
 */
package net.pelsator.module.violation.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoAlarm
import net.pelsator.module.violation.ui.activity.AlarmDeatilActivity

class AlarmAdapter(context: Context) : BaseRecyclerViewAdapter<VoAlarm, AlarmAdapter.ViewHolder>(context) {
    override fun bindView(holder: AlarmAdapter.ViewHolder?, i: Int) {
        objectList[i].also {alarm ->
            holder!!.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_order_num).text = alarm.num
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_violate_bianhao).text = alarm.shebei
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_chaozaitixing).text = alarm.overloadAlerts
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_xianweitixing).text = alarm.limitAlerts
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_pengzhuangtixing).text = alarm.collisionAlerts
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_xianxingqutixing).text = alarm.restrictedZoneAlerts

            // setOnClickListener replaces the listener set on this row's earlier binding, so a
            // recycled row keeps just one; the argument passed is the same for every row.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tower_tv_alarm_deal).setOnClickListener {
                context.startActivity(AlarmDeatilActivity.getCallingIntent(context, "123"))
            }
        }

    }

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // Passing the parent with false gives the row the RecyclerView's layout parameters without
        // attaching it, since the RecyclerView attaches rows itself.
        return ViewHolder(layoutInflater.inflate(R.layout.tower_alarm_item, group, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
