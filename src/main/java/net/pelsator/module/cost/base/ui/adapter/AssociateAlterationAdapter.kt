/*
 * Binds each NetAlteration to one cost_item_alteration_list row, showing its contractName only
 * when one of its fields has the key adjustment_alteration_name.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.NetAlteration

/**
 * 变更关联主合同
 */
class AssociateAlterationAdapter(context:Context):BaseRecyclerViewAdapter<NetAlteration,AssociateAlterationAdapter.ViewHolder>(context){

    override fun bindView(holder: ViewHolder?, position: Int) {
        val netAlteration=objectList[position]
        // The text is reset to -- on every bind because holders are reused; without this, a row
        // could keep an earlier item's name. For example, fields keyed a and b show --, while a
        // field keyed adjustment_alteration_name shows contractName.
        holder?.itemView?.findViewById<TextView>(R.id.cost_alteration_name)?.text = "--"
        for(field in netAlteration.fields){
            if(field.key=="adjustment_alteration_name"){
                holder?.itemView?.findViewById<TextView>(R.id.cost_alteration_name)?.text = netAlteration.contractName
            }
        }

    }
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.cost_item_alteration_list,parent,false))
    }

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

    }



}
