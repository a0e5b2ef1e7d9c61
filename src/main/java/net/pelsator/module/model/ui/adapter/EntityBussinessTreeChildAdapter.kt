/*
 * Renders one VoEntityBussiness per row with a state badge, resource name and creation time; it
 * serves as the nested list inside each group of the entity business tree. The badge's text, text
 * colour and background all come from the EntityBussinessStateEnum entry picked by the item's
 * state.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.EntityBussinessStateEnum
import net.pelsator.module.baseService.entity.model.VoEntityBussiness
import net.pelsator.module.model.R

class EntityBussinessTreeChildAdapter(context: Context) : BaseRecyclerViewAdapter<VoEntityBussiness, EntityBussinessTreeChildAdapter.EntityBusinessTreeChildViewHolder>(context) {
    override fun createView(group: ViewGroup?, i: Int): EntityBusinessTreeChildViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_entity_bussiness_child, group, false)
        return EntityBusinessTreeChildViewHolder(view)
    }

    override fun bindView(holder: EntityBusinessTreeChildViewHolder?, i: Int) {
        val voEntityBussiness = getObject(i)
        if (holder != null && voEntityBussiness != null) {
            // state is used as an ordinal index into EntityBussinessStateEnum.values(), so state 0
            // maps to the first declared constant; a null state throws at !! and a value outside
            // the range of declared constants throws an index error.
            val entityBussinessStateEnum = EntityBussinessStateEnum.values()[voEntityBussiness.state!!]
            holder.itemView.findViewById<TextView>(R.id.model_tv_state_name).setText(getString(entityBussinessStateEnum.value))
            holder.itemView.findViewById<TextView>(R.id.model_tv_state_name).setTextColor(context.resources.getColor(entityBussinessStateEnum.textColor))
            holder.itemView.findViewById<TextView>(R.id.model_tv_state_name).setBackground(context.resources.getDrawable(entityBussinessStateEnum.backGroud))
            holder.itemView.findViewById<TextView>(R.id.model_tv_bussiness_name).setText(voEntityBussiness.resourceName)
            // createAt must be non-null, or the !! throws before the date text is set.
            holder.itemView.findViewById<TextView>(R.id.model_tv_entity_bussiness_date).setText(YZDateUtils.formatGMTWithMinute(voEntityBussiness.createAt!!))
        }
    }

    class EntityBusinessTreeChildViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
