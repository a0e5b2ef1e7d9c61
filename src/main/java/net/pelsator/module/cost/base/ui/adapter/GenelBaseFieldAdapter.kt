/*
 * Shows general base fields as rows, each pairing a field's key with its value.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.GenelBaseField

class GenelBaseFieldAdapter protected constructor() : BaseLoadRecyclerViewAdapter<GenelBaseField, GenelBaseFieldAdapter.ViewHolder>(null) {

    override fun createView(parent: ViewGroup?, viewType: Int): GenelBaseFieldAdapter.ViewHolder {
        val itemView: View = layoutInflater.inflate(R.layout.cost_item_genel_base_field, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Views are found by id on each bind, since the holder keeps no references.
     */
    override fun doBindViewHolder(holder: GenelBaseFieldAdapter.ViewHolder?, position: Int) {
        var field: GenelBaseField = objectList[position]

        // The !! makes a null holder throw NullPointerException instead of skipping the bind.
        val v: View = holder!!.itemView

        // The key fills the name view and the value fills the value view.
        v.findViewById<TextView>(R.id.cost_base_field_name).text = field.key

        v.findViewById<TextView>(R.id.cost_base_field_value).text = field.value

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
