/*
 * Lists ItemCost entries in a load-capable base adapter. Each row shows a name and four cost
 * figures as text. The holder caches no views, so every bind looks up each TextView by id again.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ItemCost

class TargetAdapter(context: Context) : BaseLoadRecyclerViewAdapter<ItemCost, TargetAdapter.ViewHolder>(context) {
    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.cost_item_item_cost, group, false)
        return ViewHolder(view)
    }

    override fun doBindViewHolder(holder: ViewHolder?, position: Int) {
        // The bind position is used directly as an index into objectList.
        val technology = objectList[position]
        // A null holder throws here.
        holder!!.itemView.findViewById<TextView>(R.id.cost_id_target_name).text = technology.name
        // Each figure is shown through toString, so no number formatting is applied.
        holder.itemView.findViewById<TextView>(R.id.cost_id_target_cost_count).text = technology.cost .toString()
        holder.itemView.findViewById<TextView>(R.id.cost_id_cost_count_res).text = technology.residueTargetCost.toString()
        holder.itemView.findViewById<TextView>(R.id.cost_id_cost_count_this_time).text = technology.targetCost .toString()
        holder.itemView.findViewById<TextView>(R.id.cost_id_cost_count_payment).text = technology.paymentCost.toString()
    }

    /**
     * This is an empty holder; all view access goes through itemView in doBindViewHolder.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
