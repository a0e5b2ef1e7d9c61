/*
 * Shows groups of recent models: each outer row is a List<VoModel> with its own vertical inner
 * list driven by a ModelsAdapter. The outer click listener receives the whole list and its row
 * index, not the single model that was tapped.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R

class RecentModelsAdapter(context: Context) : BaseRecyclerViewAdapter<List<VoModel>, RecentModelsAdapter.ViewHolder>(context) {


    override fun createView(parent: ViewGroup, itemType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_recent_models, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvRecentModels: RecyclerView = itemView.findViewById<RecyclerView>(R.id.model_rv_recent_models)
    }

    /**
     * Every bind goes directly to bindView with the same holder and position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindView(holder, position)
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        // A new ModelsAdapter and layout manager are created on each bind, so a recycled row drops
        // its previous inner adapter.
        val adapter = ModelsAdapter(context)
        holder.rvRecentModels.adapter = adapter
        holder.rvRecentModels.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.objectList = objectList[position]
        // A click on any model reports the whole group of this row
        adapter.setOnItemClickListener(object : OnItemClickListener<VoModel> {
            override fun onItemClick(model: VoModel?, childPosition: Int) {
                // The inner model and childPosition are ignored. For example, tapping the third
                // model in row 1 reports objectList[1] and position 1.
                onItemClickListener?.onItemClick(objectList[position], position)
            }
        })
    }
}
