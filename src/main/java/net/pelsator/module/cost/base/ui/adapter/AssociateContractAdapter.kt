/*
 * Shows the name of each VoEstimateNew in a cost_item_temples row, with a fixed placeholder when
 * the name is missing.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoEstimateNew

/**
 * 结算预算关联合同
 */
class AssociateContractAdapter(context:Context) : BaseRecyclerViewAdapter<VoEstimateNew, AssociateContractAdapter.ViewHolder>(context) {

    override fun bindView(holder: ViewHolder?, position: Int) {
        val contract=objectList[position]
        // TextUtils.isEmpty is true for both null and empty text, so either falls back to the
        // placeholder. The text is set on every bind, so a reused row never shows an earlier name.
        holder?.itemView?.findViewById<TextView>(R.id.cost_tv_temple_name)?.text = if(!TextUtils.isEmpty(contract.name)) contract.name else "未知合同名称"
    }
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.cost_item_temples,parent,false))
    }

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

    }



}
