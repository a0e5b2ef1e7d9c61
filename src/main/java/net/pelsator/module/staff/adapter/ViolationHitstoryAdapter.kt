/*
 * Binds violation records as a vertical history timeline. Each row shows the record's date,
 * formatted to the minute, and its content text. The connector line under a row is hidden on the
 * last row, so the timeline ends there. The view holder looks up its views once when it is
 * created, and bindView reuses them.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoViolationRecord

class ViolationHitstoryAdapter(context: Context) : BaseRecyclerViewAdapter<VoViolationRecord, ViolationHitstoryAdapter.ViolationHistoryViewHolder>(context) {


    override fun createView(parent: ViewGroup?, viewType: Int): ViolationHitstoryAdapter.ViolationHistoryViewHolder {
        val layoutView = layoutInflater.inflate(R.layout.staff_item_vio_history_record, parent, false)
        return ViolationHistoryViewHolder(layoutView)
    }

    override fun bindView(holder: ViolationHistoryViewHolder?, position: Int) {
        val vo = getObject(position) ?: return
        // A record with a null date throws at the !!. Positions with no object are skipped by the
        // return above.
        holder!!.tvDate!!.text = YZDateUtils.formatGMTWithMinute(vo.date!!)
        holder.tvIntroduction!!.text = vo.content
        // INVISIBLE rather than GONE keeps the line's space, so the last row lays out like the
        // others. The else branch restores the line when a holder is rebound to a row that is not
        // last.
        if (position == objectList.size - 1) {
            holder.vBottom!!.visibility = View.INVISIBLE
        } else {
            holder.vBottom!!.visibility = View.VISIBLE
        }
    }

    class ViolationHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView? = itemView.findViewById(R.id.staff_tv_vio_history_date) as TextView?
            private set
        var tvIntroduction: TextView? = itemView.findViewById(R.id.staff_tv_vio_history_introduction) as TextView?
            private set
        private var vTop: View? = itemView.findViewById(R.id.staff_v_line_top)
        var vBottom: View? = itemView.findViewById(R.id.staff_v_line_bottom)
            private set
    }
}
