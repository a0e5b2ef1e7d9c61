/*
 * Extends the node row with a drill-in arrow and a date row. The arrow is shown only when the node
 * has child nodes. Tapping it serializes those children to JSON, hands them to the
 * YzBigIntentUtils singleton and starts PlanNodesChildActivity with the node's name. The date row
 * appears only when both dates are present.
 */
package net.pelsator.module.task.plan.ui.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YzBigIntentUtils
import net.pelsator.module.task.R
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.ui.activity.PlanNodesChildActivity

class PlanNodesAllAdapter(context: Context) : PlanNodesAdapter(context) {
    override fun bindView(holder: PlanNodesAdapter.PlanNodesViewHolder?, i: Int) {
        // The base binding runs first, so the views set here are applied on top of the common row.
        super.bindView(holder, i)
        val voPlanNode = getObject(i)
        holder!!.itemView.findViewById<AppCompatImageView>(R.id.task_iv_into_child).visibility = View.VISIBLE
        // A null or empty child list hides the arrow.
        if (voPlanNode.childNodes != null && !voPlanNode.childNodes!!.isEmpty()) {
            holder!!.itemView.findViewById<AppCompatImageView>(R.id.task_iv_into_child).visibility = View.VISIBLE
        } else {
            holder!!.itemView.findViewById<AppCompatImageView>(R.id.task_iv_into_child).visibility = View.GONE
        }
        // If either date is missing by YZTextUtils.isNull, the whole date row is hidden.
        if (!YZTextUtils.isNull(voPlanNode.startDate) && !YZTextUtils.isNull(voPlanNode.finishDate)) {
            holder.itemView.findViewById<LinearLayout>(R.id.task_ll_date).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.task_ll_date).visibility = View.GONE

        }
        // A new listener is set on every bind, so a reused row always opens the node it currently
        // shows.
        holder!!.itemView.findViewById<AppCompatImageView>(R.id.task_iv_into_child).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // child nodes go through the shared big-intent holder, not through the intent extras
                YzBigIntentUtils.getInstance().putExtra(JsonSerializer.getInstance().serialize(voPlanNode.childNodes))
                // The second argument is passed as null. The node's name is required, because !!
                // throws if it is null.
                context.startActivity(PlanNodesChildActivity.getCallingIntent(context, null, voPlanNode.name!!))
            }
        })
    }
}
