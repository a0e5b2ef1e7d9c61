/*
 * Shows VoCostStatisticDataGroup rows, each with its title above a nested vertical list of its
 * datas drawn by EstimatesInfoAdapter.
 */
package net.pelsator.module.cost.estimate.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoCostStatisticDataGroup

/**
 * Description：列表页面适配器
 * PackageName：net.pelsator.module.cost.estimate.ui
 */
class EstimatesInfoGroupAdapter(context: Context) : BaseRecyclerViewAdapter<VoCostStatisticDataGroup, EstimatesInfoGroupAdapter.ViewHolder>(context) {
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.cost_item_info_group_list, parent, false)
        return ViewHolder(view)
    }
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    override fun bindView(holder: ViewHolder?, position: Int) {
        val group = objectList[position]
        holder ?: return
        (holder.itemView.findViewById<View>(R.id.cost_tv_info_grouo_key) as TextView).text = group.title
        val context = context
        /**
         * Every bind makes a new child adapter and layout manager, so a recycled row never keeps
         * the previous group's entries.
         */
        val costInfoAdapter = EstimatesInfoAdapter(context)
        (holder.itemView.findViewById<View>(R.id.cost_rv_group_child) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (holder.itemView.findViewById<View>(R.id.cost_rv_group_child) as RecyclerView).adapter = costInfoAdapter
        /**
         * group.datas becomes the child adapter's list, one nested row per VoCostStatisticData.
         */
        costInfoAdapter.objectList = group.datas
    }
}
