/*
 * Shows VoPlan items in a RecyclerView: createView inflates the plan row layout for each holder,
 * and bindView fills that row's name and formatted creation time for the plan at the given
 * position.
 */
package net.pelsator.module.task.plan.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.plan.entity.VoPlan

class PlansAdapter(context:Context):BaseRecyclerViewAdapter<VoPlan,PlansAdapter.PlansViewHolder>(context) {
    override fun createView(group: ViewGroup?, i: Int): PlansViewHolder {
        val view = layoutInflater.inflate(R.layout.task_item_plan_list,group,false)
        return PlansViewHolder(view)
    }

    override fun bindView(holder: PlansViewHolder?, i: Int) {
        val voPlan = getObject(i)
        // When the plan or holder is null nothing is set, so a recycled row keeps the text it
        // showed before.
        if (voPlan!=null && holder!=null){
            with(holder.itemView){
                findViewById<TextView>(R.id.task_plan_tv_name).text = voPlan.name
                findViewById<TextView>(R.id.task_tv_plan_list_date).text = YZDateUtils.formatGMTWithMinute(voPlan.createdAt)
            }
        }
    }
    /**
     * The holder keeps no view fields; bindView looks views up by id on every bind.
     */
    class PlansViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)
}
