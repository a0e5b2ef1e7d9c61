/*
 * Binds alarm detail records to rows in a RecyclerView. Each row shows the point name, a rounded
 * monitor count with a suffix, the monitor and alarm times, and the total and daily variations
 * with their overflow and y-axis values. The inclinometer and three-variable flags decide which
 * blocks, button and title a row shows. Tapping the button passes the row's values to the single
 * listener set through setPointDetailListener. The click handler reads that field when the tap
 * happens, so a listener set later also works for rows already on screen.
 */
package net.pelsator.module.monitorchart.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.model.entity.VoAlarmDetails

class AlarmDetailAdapter(context: Context?) : BaseRecyclerViewAdapter<VoAlarmDetails, AlarmDetailAdapter.AlarmDetailsViewHolder>(context) {

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next click.
     */
    fun setPointDetailListener(pointDetailListener: OnPointDetailClickListener) {
        this.pointDetailListener = pointDetailListener
    }

    /**
     * Passes the parent so its layout params apply, but leaves attaching the row to RecyclerView.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): AlarmDetailsViewHolder {
        val view = layoutInflater.inflate(R.layout.monitor_chart_item_detail, parent, false)
        return AlarmDetailsViewHolder(view)
    }
    override fun bindView(holder: AlarmDetailsViewHolder?, position: Int) {
        // objectList comes from the base adapter, and position indexes into it directly.
        val voAlarmDetail = objectList[position]
        // A null holder leaves nothing bound.
        if (holder != null) {
            // Empty text fields are blanked instead of skipped, so a recycled row never keeps the
            // previous item's text.
            if (!YZTextUtils.isNull(voAlarmDetail.pointName)) {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_point_name).text = voAlarmDetail.pointName
            } else {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_point_name).text = ""
            }

            // Math.round rounds half up, so a count of 4.5 shows as "5" followed by the suffix
            // string resource.
            val s = Math.round(voAlarmDetail.monitorCount).toString()
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_monitor_count).text = s +
                    context.resources.getString(R.string.monitorchart_detail_item_time).toString()
            if (!YZTextUtils.isNull(voAlarmDetail.monitorTime)) {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_monitor_date).text = voAlarmDetail.monitorTime
            } else {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_monitor_date).text = ""
            }

            if (!YZTextUtils.isNull(voAlarmDetail.alarmTime)) {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_date).text = voAlarmDetail.alarmTime
            } else {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_alarm_date).text = ""
            }

            if (!YZTextUtils.isNull(voAlarmDetail.totalVar)) {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var).text = voAlarmDetail.totalVar
            } else {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var).text = ""
            }

            // The overflow and y-axis values below are written with toString and no empty check,
            // unlike the text fields.
            val beyondTotal = voAlarmDetail.totalBeyound.toString()
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_overflow).text = beyondTotal

            val axis_y_name_total = voAlarmDetail.axis_y_name_total
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_y_axis_total_value).text = axis_y_name_total.toString()

            if (!YZTextUtils.isNull(voAlarmDetail.dayVar)) {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_var).text = voAlarmDetail.dayVar
            } else {
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_var).text = ""
            }

            val beyondDay = voAlarmDetail.dayBeyound.toString()
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow).text = beyondDay

            val axis_name_day = voAlarmDetail.axis_y_name_day.toString()
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_y_axis_date_value).text = axis_name_day


            // Both y-axis blocks are hidden in either branch. Only the depth block depends on the
            // inclinometer flag, and for inclinometer rows it is shown with the depth as text.
            if (voAlarmDetail.isInclinometer) {
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis2).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis1).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_monitor_depth).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_monitor_depth).text = voAlarmDetail.depth.toString()
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_monitor_depth).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis2).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis1).visibility = View.GONE
            }
            // A new click handler is set on every bind, which replaces the recycled row's old one.
            // It captures this item, and the listener null check happens only at click time.
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_button).setOnClickListener {
                if (pointDetailListener != null) {
                    // Sends the text the total variation view shows at click time, not a field of
                    // the item.
                    pointDetailListener?.onPointDetail(
                            voAlarmDetail.id, voAlarmDetail.isInclinometer,
                            voAlarmDetail.isThreeVar, voAlarmDetail.depth,
                            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var).text.toString()
                    )
                }
            }
            // Rows that are not three-variable hide the button, so their click handler cannot be
            // reached. The flag also picks the title string for the daily variation.
            if (voAlarmDetail.isThreeVar) {
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_button).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_var_title)
                        .setText(R.string.monitorchart_detail_date_var_three)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_button).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_var_title)
                        .setText(R.string.monitorchart_detail_date_var_single)
            }
        }

    }
    /**
     * Stays null until setPointDetailListener is called, and clicks do nothing while it is null.
     */
    private var pointDetailListener: OnPointDetailClickListener? = null

    /**
     * Holds no view references of its own. bindView looks up every child view with findViewById on
     * each bind.
     */
    inner class AlarmDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives the point id, its inclinometer and three-variable flags, its depth and the
     * displayed total variation text.
     */
    interface OnPointDetailClickListener {
        /**
         * The depth is sent for every row, including rows whose depth block is hidden.
         */
        fun onPointDetail(id: String, isInclinometer: Boolean, isThreeVar: Boolean, depth: Float, totalvar: String)
    }
}
