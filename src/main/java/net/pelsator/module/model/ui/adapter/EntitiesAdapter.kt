/*
 * Binds each VoEntity in the adapter's list to one inflated row, copying its name, id, floor,
 * domain and category into five text views that the ViewHolder looks up once when the row is
 * created.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.model.R

class EntitiesAdapter(context: Context) : BaseRecyclerViewAdapter<VoEntity, EntitiesAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_entity_check, group, false)
        return ViewHolder(view)
    }

    /**
     * Reads objectList by position without a bounds check; the !! on the holder and on each view
     * throws if the row layout lacks one of the looked-up ids.
     */
    override fun bindView(holder: ViewHolder?, i: Int) {
        val voEntity: VoEntity = objectList[i]
        holder!!.tvName!!.text = voEntity.name
        holder.tvId!!.text = voEntity.entityId
        holder.tvFloor!!.text = voEntity.floor
        holder.tvSystem!!.text = voEntity.domain
        holder.tvType!!.text = voEntity.category
    }

    /**
     * Views are found once per holder, so rebinding a recycled row only sets text.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvName: TextView? = v.findViewById(R.id.model_tv_entity_name) as TextView?
        val tvId: TextView? = v.findViewById(R.id.model_entity_id) as TextView?
        val tvFloor: TextView? = v.findViewById(R.id.model_entity_floor) as TextView?
        val tvSystem: TextView? = v.findViewById(R.id.model_entity_system) as TextView?
        val tvType: TextView? = v.findViewById(R.id.model_entity_type) as TextView?


    }

}
