/*
 * Renders VoPlanTime items as rows of a three-column table showing department, plan time and
 * actual time. Position 0 is always drawn as a header from string resources, and every later
 * position shows its item's department and formatted dates. The type field, set through setType,
 * decides for all rows whether the actual-time column is shown. setType only stores the value, so
 * rows already bound keep their old visibility until they are bound again.
 */
package net.pelsator.module.programme.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.model.entity.ProgrammeDepartmentEnum
import net.pelsator.module.programme.model.entity.VoPlanTime

class ProgrammeDetailPlanTimeAdapter(context:Context): BaseRecyclerViewAdapter<VoPlanTime,ProgrammeDetailPlanTimeAdapter.
ProgrammeDetailTimeViewHolder>(context){
    /**
     * A value of 2 hides the actual-time column. Any other value, including the default 0, shows
     * it.
     */
    private var type:Int = 0

    fun setType(type:Int){
        this.type = type
    }

    override fun createView(group: ViewGroup?, i: Int): ProgrammeDetailTimeViewHolder {
        val view = layoutInflater.inflate(R.layout.prog_item_programme_detail_plan_time, group, false)
        return ProgrammeDetailTimeViewHolder(view)
    }

    override fun bindView(holder: ProgrammeDetailTimeViewHolder?, i: Int) {
        // The item is read before the branch, but for position 0 its data is never displayed, so
        // callers must reserve that slot in the list.
        val time = objectList[i]
        if(i == 0){
            // The first row is the table header
            holder!!.itemView.findViewById<ImageView>(R.id.prog_iv_dot).visibility = android.view.View.GONE
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_department)?.setText(R.string
                    .prog_programme_detail_approval_department)
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_plan_time)?.setText(R.string.prog_programme_detail_plan_time)
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)?.setText(R.string
                    .prog_programme_detail_actual_time)

            // Rows are recycled, so both branches set size, colour and dot visibility every time.
            // Otherwise a header's 16f black styling could carry over into a data row, or the
            // reverse.
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_department)?.textSize = 16f
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_plan_time)?.textSize = 16f
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)?.textSize = 16f
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_department)?.setTextColor(context.resources.getColor(R.color
                    .common_text_color_black_2))
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_plan_time)?.setTextColor(context.resources.getColor(R.color
                    .common_text_color_black_2))
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)?.setTextColor(context.resources.getColor(R.color
                    .common_text_color_black_2))
        }else {
            holder!!.itemView.findViewById<ImageView>(R.id.prog_iv_dot).visibility = android.view.View.VISIBLE
            // For every position after 0, department must be non-null, because the !! throws
            // otherwise.
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_department)?.setText(time.department!!.value)
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_plan_time)?.text = YZDateUtils.formatGMTWithDay(time.planTime)
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)?.text = YZDateUtils.formatGMTWithDay(time.actualTime)

            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_department)?.textSize = 14f
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_plan_time)?.textSize = 14f
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)?.textSize = 14f
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_department)?.setTextColor(context.resources.getColor(R.color
                    .common_text_color_black_2))
            // In data rows only the department stays black, and both time columns are greyed.
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_plan_time)?.setTextColor(context.resources.getColor(R.color
                    .common_text_color_gray_3))
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)?.setTextColor(context.resources.getColor(R.color
                    .common_text_color_gray_3))
        }
        // This runs after both branches, so the header loses the column too and the columns stay
        // aligned.
        if(type == 2){
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)!!.visibility = android.view.View.GONE
        }else{
            holder?.itemView?.findViewById<TextView>(R.id.prog_tv_actual_time)!!.visibility = android.view.View.VISIBLE
        }
    }

    inner class ProgrammeDetailTimeViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)
}
