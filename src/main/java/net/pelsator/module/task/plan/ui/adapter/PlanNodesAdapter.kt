/*
 * Binds plan nodes into list rows showing the name, optional start and finish dates, a delay badge
 * and a state label. bindView fills each row and ends with checkState, which picks the state
 * label. Every optional view is set to shown or hidden on each bind, because rows are reused. The
 * class is open so PlanNodesAllAdapter can add bindings after calling super.bindView.
 */
package net.pelsator.module.task.plan.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.plan.entity.VoPlanNode

open class PlanNodesAdapter(context: Context) : BaseRecyclerViewAdapter<VoPlanNode, PlanNodesAdapter.PlanNodesViewHolder>(context) {

    override fun createView(group: ViewGroup?, i: Int): PlanNodesViewHolder {
        // Inflated against the parent for its layout params, but not attached; RecyclerView
        // attaches the row itself.
        val view = layoutInflater.inflate(R.layout.task_item_plan_node_list, group, false)
        return PlanNodesViewHolder(view)
    }

    override fun bindView(holder: PlanNodesViewHolder?, i: Int) {
        val node = getObject(i)
        // A null node or holder returns early, and the row's views are left untouched.
        if (node == null || holder == null) {
            return
        }
        holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_name).text = node.name

        val startDate = node.startDate
        val finishDate = node.finishDate
        // A null or empty date hides its view. Otherwise the view is shown with the date formatted
        // by YZDateUtils.formatGMTWithDay.
        if (!TextUtils.isEmpty(startDate)) {
            holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_list_start_date).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_list_start_date).text = YZDateUtils.formatGMTWithDay(node.startDate!!)
        } else {
            holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_list_start_date).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(finishDate)) {
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_date).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_date).text = YZDateUtils.formatGMTWithDay(node.finishDate!!)
        } else {
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_date).visibility = View.GONE
        }

        val delay = node.delay
        // Only a positive delay shows the badge. For example, delay 3 goes through the
        // base_delay_format pattern, while null, 0 or a negative value hides it.
        if (delay != null && delay > 0) {

            holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_delay_flag).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_delay_flag).text = String.format(getString(R.string.base_delay_format), delay)

        } else {
            holder.itemView.findViewById<TextView>(R.id.task_tv_plan_node_delay_flag).visibility = View.GONE
        }
        // Runs last so the state label reflects the same node as the rest of the row.
        checkState(holder, node)

    }

    /**
     * Flags are tested in order: unStart, then finished, then excute, and the first true one wins.
     * Each flag that is reached is dereferenced with !!, so a null there throws. For example,
     * unStart=false, finished=false, excute=true and finishedPercentage=40 give the in-execution
     * text followed by "(40%)" in the accent color.
     */
    private fun checkState(holder: PlanNodesViewHolder, node: VoPlanNode) {
        if (node.unStart!!) {
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).text = getString(R.string.base_unstart)
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
        } else if (node.finished!!) {
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).text = getString(R.string.base_complete)
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).setTextColor(context.resources.getColor(R.color.common_text_color_green))
        } else if (node.excute!!) {
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).text = getString(R.string.base_in_execution) + "(" + node.finishedPercentage + "%)"
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).setTextColor(context.resources.getColor(R.color.color_accent))
        } else {
            // All three flags false hides the label so a reused row drops its old state.
            holder.itemView.findViewById<TextView>(R.id.task_tv_list_plan_node_state).visibility = View.GONE
        }
    }

    /**
     * Keeps no view references, so every bind looks its views up by id on itemView.
     */
    class PlanNodesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
