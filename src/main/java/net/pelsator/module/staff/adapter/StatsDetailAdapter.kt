/*
 * Binds chart-detail rows from VoStatsHistogram items. Each row's container is widened from
 * detailTextWidth, and its label gets the shared detail string at a size taken from xTextSize.
 * Rows whose item is not a child get white text. Both sizing fields start at zero, and holders are
 * kept out of recycling so a per-row colour change never carries over to another row.
 */
package net.pelsator.module.staff.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoStatsHistogram

class StatsDetailAdapter protected constructor() : BaseRecyclerViewAdapter<VoStatsHistogram, StatsDetailAdapter.StatsDetailViewHolder>(null) {
    /**
     * Text size in pixels. bindView converts it to sp and applies it with the SP unit, so the
     * rendered size matches this pixel value.
     */
    private var xTextSize: Float = 0.toFloat()
    private var detailTextWidth: Float = 0.toFloat()

    override fun createView(parent: ViewGroup?, viewType: Int): StatsDetailAdapter.StatsDetailViewHolder {
        val layoutView = layoutInflater.inflate(R.layout.staff_statistics_detail_item, parent, false)
        return StatsDetailViewHolder(layoutView)
    }

    override fun bindView(holder: StatsDetailViewHolder?, position: Int) {
        // The width is 1.1 times detailTextWidth, treated as dp and converted to pixels; for
        // example, 100 gives 110 dp. The requestLayout call below makes the new width take effect.
        holder!!.itemView.findViewById<LinearLayout>(R.id.staff_ll_chart_detail).layoutParams.width =
                YZMeasureUtils.dp2px(context, detailTextWidth * 1.1f).toInt()
        holder.itemView.findViewById<LinearLayout>(R.id.staff_ll_chart_detail).requestLayout()
        holder.itemView.findViewById<TextView>(R.id.staff_tv_chart_detail).setText(R.string.base_detail)
        holder.itemView.findViewById<TextView>(R.id.staff_tv_chart_detail).setTextSize(TypedValue.COMPLEX_UNIT_SP, YZMeasureUtils.px2sp(context, xTextSize))
        // Child rows keep the layout's text colour; only top-level rows are switched to white.
        if (!objectList.get(position).isChild) {
            holder.itemView.findViewById<TextView>(R.id.staff_tv_chart_detail).setTextColor(context.resources.getColor(android.R.color.white))
        }
        // Keeps this holder out of the recycle pool, so a holder whose text was turned white is
        // never rebound to a child row that expects the default colour.
        holder.setIsRecyclable(false)
    }

    inner class StatsDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
