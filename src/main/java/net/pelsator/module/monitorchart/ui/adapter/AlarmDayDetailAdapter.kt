/*
 * Binds alarm-day rows into one item layout for a RecyclerView, in either a three-column mode with
 * a y-axis row or a one-column mode. setData stores two flags and a title that pick the mode for
 * every row. bindView reads the row from objectList, cuts the three date totals at the first
 * slash, and passes everything to three setters. Each setter acts only for its own pair of flags,
 * so at most one of them changes a row, and none does when both flags are false. Because the mode
 * fields are shared by all rows, only rows bound after setData follow the new mode.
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
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay

/**
 * Rows come from the inherited objectList. This class adds only the mode fields and the binding
 * for each mode.
 */
class AlarmDayDetailAdapter(context : Context?) : BaseRecyclerViewAdapter<VoAlarmDay,AlarmDayDetailAdapter.AlarmDayDetailViewHolder>(context) {
    /**
     * True selects the inclinometer layouts, setSurveyThreedayValue or setSurveyDayValue. False
     * together with threeDayVar true selects setUnSurveyThreedayValue.
     */
    private var isInclinometer = false
    /**
     * When isInclinometer is true, this picks three columns (true) or one column (false).
     */
    private var threeDayVar = false
    /**
     * Read only by setSurveyDayValue, which compares it with a fixed literal. It is null until
     * setData runs, and null never matches that literal.
     */
    private var title : String? = null

    /**
     * Only stores the values and requests no rebind, so rows already on screen keep their old mode
     * until the adapter is notified.
     */
    public fun setData(isInclinometer : Boolean,threeDayVar : Boolean,title : String){
        this.isInclinometer = isInclinometer
        this.threeDayVar = threeDayVar
        this.title = title
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. The group is
     * passed so the layout params are resolved against it.
     */
    override fun createView(group: ViewGroup?, viewType: Int): AlarmDayDetailViewHolder {
        val view = layoutInflater.inflate(R.layout.monitor_chart_item_alarm_day, group, false)
        return AlarmDayDetailViewHolder(view)
    }

    override fun bindView(holder: AlarmDayDetailViewHolder?, position: Int) {
        val item = objectList[position]
        // only the part before the first "/" is shown
        val total1 = if (YZTextUtils.isNull(item.dateTotal1))"" else item.dateTotal1?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()!![0]
        // This uses the same cut as total1. For example, "12.5/3" splits to ["12.5","3"] and keeps
        // "12.5", and "8/" drops its trailing empty part and keeps "8". A value with no slash is
        // kept whole.
        val total2 = if (YZTextUtils.isNull(item.dateTotal2))"" else item.dateTotal2?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()!![0]
        val total3 = if (YZTextUtils.isNull(item.dateTotal3))"" else item.dateTotal3?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()!![0]
        // Overflow values are shown as stored, without the slash cut.
        val overflow1 = item.dateOverflow1
        val overflow2 = item.dateOverflow2
        val overflow3 = item.dateOverflow3
        // The call order does not matter, because each setter tests a different pair of flags and
        // the three calls exclude one another.
        setSurveyThreedayValue(holder,item,total1,total2,total3,overflow1,overflow2,overflow3)
        setSurveyDayValue(holder,item,total1,overflow1)
        setUnSurveyThreedayValue(holder,item,total1,overflow1)

    }
    /**
     * Sets up one column for the non-inclinometer case with threeDayVar set. It shows one date,
     * the cut total1 and overflow1, and hides the y-axis row.
     */
    private fun setUnSurveyThreedayValue(holder: AlarmDayDetailViewHolder?,item : VoAlarmDay,total1 : String?,overflow1 : String?){
        if (!isInclinometer && threeDayVar){
            holder!!.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis_value).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date1).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.monitorchart_view1).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total1).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date2).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.monitorchart_view2).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total2).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date3).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.monitorchart_view3).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total3).visibility = View.GONE
            // The labels for columns 2 and 3 are set even though those rows are hidden in this
            // mode.
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view1).text = context.resources.getString(R.string.monitorchart_date_total)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view2).text = context.resources.getString(R.string.monitorchart_date_total)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view3).text = context.resources.getString(R.string.monitorchart_date_total)
            // Column 1 is labelled with the base date string, while setSurveyDayValue uses the
            // y-axis label there.
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date1).setText(R.string.base_date)
            // A null or empty field empties its TextView, so a recycled view keeps no earlier
            // row's text. The same holds for every value set in this adapter.
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_date1).text = item.date1
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_total1).text = total1
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow1).text = overflow1
        }
    }
    /**
     * Sets up one column for the inclinometer case without threeDayVar, with the same rows hidden
     * as in setUnSurveyThreedayValue. The title decides which figures fill the column.
     */
    private fun setSurveyDayValue(holder: AlarmDayDetailViewHolder?,item : VoAlarmDay,total1 : String?,overflow1 : String?){
        if (isInclinometer && !threeDayVar){
            holder!!.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis_value).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date1).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.monitorchart_view1).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total1).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date2).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.monitorchart_view2).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total2).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date3).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.monitorchart_view3).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total3).visibility = View.GONE
            // When the title matches, totalVar and totalOverflow are shown without the slash cut,
            // so a slash in totalVar stays visible. Any other title, including null, takes the
            // else branch with the cut total1 and overflow1.
            if (title =="累计变量"){
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view1).text = context.resources.getString(R.string.monitorchart_date_total)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view2).text = context.resources.getString(R.string.monitorchart_date_total)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view3).text = context.resources.getString(R.string.monitorchart_date_total)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date1).setText(R.string.monitorchart_date_var_y_axis_value)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_date1).text = item.date1
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_total1).text = item.totalVar
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow1).text = item.totalOverflow
            }
            else{
                // In this branch the column labels use the date-variable string instead of the
                // total string, with the same y-axis label on the date row.
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view1).text = context.resources.getString(R.string.monitorchart_date_date_var)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view2).text = context.resources.getString(R.string.monitorchart_date_date_var)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view3).text = context.resources.getString(R.string.monitorchart_date_date_var)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date1).setText(R.string.monitorchart_date_var_y_axis_value)
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_date1).text = item.date1
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_total1).text = total1
                holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow1).text = overflow1
            }
        }
    }

    /**
     * Sets up three columns. Every date row, separator and total row is made visible, then each
     * column gets its own date, cut total and overflow from the matching numbered fields.
     */
    private fun setSurveyThreedayValue(holder: AlarmDayDetailViewHolder?,item : VoAlarmDay,total1 : String?,total2 : String?,total3 : String?,overflow1 : String?,overflow2 : String?,overflow3 : String?){
        if (isInclinometer && threeDayVar){
            // Only this setter shows the y-axis row, and it fills that row from yAxisValue.
            holder!!.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_y_axis_value).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date1).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.monitorchart_view1).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total1).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date2).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.monitorchart_view2).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total2).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date3).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.monitorchart_view3).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.monitorchart_ll_date_total3).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view1).text = context.resources.getString(R.string.monitorchart_date_total)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view2).text = context.resources.getString(R.string.monitorchart_date_total)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_view3).text = context.resources.getString(R.string.monitorchart_date_total)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_y_axis_value).text = item.yAxisValue
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date1).setText(R.string.base_date)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_date1).text = item.date1
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date2).setText(R.string.base_date)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_date2).text = item.date2
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date3).setText(R.string.base_date)
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_total_var_date3).text = item.date3
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_total1).text = total1
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_total2).text = total2
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_total3).text = total3
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow1).text = overflow1
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow2).text = overflow2
            holder.itemView.findViewById<TextView>(R.id.monitorchart_tv_date_overflow3).text = overflow3
        }
    }


    /**
     * Holds no view references, so every bind looks up each view again with findViewById on
     * itemView.
     */
    inner class AlarmDayDetailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    }

}
