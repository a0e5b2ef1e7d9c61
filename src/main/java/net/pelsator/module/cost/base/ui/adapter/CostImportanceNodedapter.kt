/*
 * Declares a list adapter for workflow operation tasks whose rows are inflated from the estimate
 * item layout; its holder keeps no view references.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.workflow.model.entity.VoOperaionTask

class CostImportanceNodedapter protected constructor() : BaseRecyclerViewAdapter<VoOperaionTask, RecyclerView.ViewHolder>(null) {

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        TODO("not implemented")
    }

    /**
     * Uses the same row layout as CostsAdapter, so both lists share one item design.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = layoutInflater.inflate(R.layout.cost_item_estimates, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
