/*
 * Binds VoClockRecord clock entries to timeline rows. The first and last rows get the normal style
 * and the middle rows get the disabled style. The values from setCurrentStatus and setAdmin are
 * read only at bind time, so changing them needs a rebind before they show. Only the last row can
 * show the update-to-normal button, and a tap on it goes to the listener given to
 * setUpdateClickListener.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoClockRecord

class AttndClockAdapter(context: Context?) : BaseRecyclerViewAdapter<VoClockRecord, AttndClockAdapter.ViewHolder>(context)  {
    /**
     * The default of -1 matches no branch, so the update button stays hidden until the status is
     * set to 2.
     */
    private var currentStatus: Int = -1
    /**
     * This defaults to true, so with status 2 the button shows unless setAdmin(false) has been
     * called.
     */
    private var isAdmin: Boolean = true

    fun setCurrentStatus(currentStatus: Int) {
        this.currentStatus = currentStatus
    }

    fun setAdmin(isAdmin: Boolean) {
        this.isAdmin = isAdmin
    }


    override fun createView(group: ViewGroup?, position: Int): ViewHolder {
           return ViewHolder(layoutInflater.inflate(R.layout.staff_item_attnd_clock, group, false))

    }

    override fun bindView(holder: ViewHolder ?, position: Int) {
        // The first and last flags come from the position and itemCount. With 3 records, position
        // 0 is first, 2 is last and 1 is a middle row. A single record is both first and last.
        bindView(holder, position, position == 0, position == itemCount - 1)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun bindView(holder: ViewHolder ?, position: Int, isFirst: Boolean, isLast: Boolean) {
        val record = getObject(position)
        /**
         * If there is no holder or no record at this position, the row is left unbound.
         */
        if (holder == null || record == null) return
        /**
         * The click handler is attached on every row, but the visibility rules below show the
         * button only on the last row.
         */
        holder.itemView.findViewById<LinearLayout>(R.id.staff_ll_attnd_update_to_normal).setOnClickListener {
            listenr?.updateClickListener() }
        /**
         * Every branch sets both the connector line and the button visibility, because a recycled
         * holder keeps whatever the previous row set.
         */
        if (isLast) {

            // The last entry has no following entry, so its connector line is hidden. INVISIBLE
            // keeps the line's space in the layout.
            holder.itemView.findViewById<View>(R.id.staff_v_line).visibility = View.INVISIBLE

            if (currentStatus == 2) {
                if (isAdmin) {
                    holder.itemView.findViewById<LinearLayout>(R.id.staff_ll_attnd_update_to_normal).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.staff_ll_attnd_update_to_normal).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.staff_ll_attnd_update_to_normal).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<View>(R.id.staff_v_line).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.staff_ll_attnd_update_to_normal).visibility = View.GONE
        }
        /**
         * The edge rows use the normal text appearance and background. When the date is empty, the
         * time text shows the base_null string instead of a time.
         */
        if (isFirst || isLast) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).setTextAppearance(context, R.style.staff_state_clock_normal)
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).background = context.resources.getDrawable(R.drawable.staff_clock_state_bg_normal)

            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_time).setTextAppearance(context, R.style.staff_state_clock_time_normal)
            // This check guards the record.date!! on the else branch.
            if (YZTextUtils.isNull(record.date)) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_time).text = getString(R.string.staff_attnd_detail_format_clock_date, getString(R.string.base_null))
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_time).text = getString(R.string.staff_attnd_detail_format_clock_date, YZDateUtils.formatGMTHourWithMinute(record.date!!))
            }
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).setTextAppearance(context, R.style.staff_state_clock_dissable)
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).background = context.resources.getDrawable(R.drawable.staff_clock_state_bg_dissable)

            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_time).setTextAppearance(context, R.style.staff_state_clock_time_dissable)
            // Middle rows format record.date with no empty check, so their records are expected to
            // carry a date.
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_time).text = getString(R.string.staff_attnd_detail_format_clock_date_disable, YZDateUtils.formatGMTHourWithMinute(record.date!!))
        }

        /**
         * Type "1" gets the up label and "2" the down label. Any other type falls back on
         * position: the last row reads down and every other row reads up. For example, type "3" on
         * the last row shows the down label.
         */
        if ("1" == record.type) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).text = getString(R.string.staff_attnd_detail_format_up)
        } else if ("2" == record.type) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).text = getString(R.string.staff_attnd_detail_format_down)
        } else {
            if (isLast) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).text = getString(R.string.staff_attnd_detail_format_down)
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_attnd_clock_state).text = getString(R.string.staff_attnd_detail_format_up)
            }
        }
    }

    interface UpdateClickListener {
        fun updateClickListener()
    }

    /**
     * The listener stays null until setUpdateClickListener is called, so taps before then do
     * nothing.
     */
    var listenr: UpdateClickListener? = null
        private set

    fun setUpdateClickListener(updateListner: UpdateClickListener) {
        listenr = updateListner
    }
}
