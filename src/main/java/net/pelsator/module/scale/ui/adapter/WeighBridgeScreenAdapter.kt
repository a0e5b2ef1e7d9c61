/*
 * Shows weighbridge screen types as a single-choice list. The selected entry's name is drawn in
 * the accent color and all others in gray. The selection lives in each item's isSelected flag:
 * select sets it and bindView reads it.
 */
package net.pelsator.module.scale.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.scale.R
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreentType

public class WeighBridgeScreenAdapter(context: Context) : BaseRecyclerViewAdapter<VoWeighbridgeScreentType, WeighBridgeScreenAdapter.ViewHolder>(context) {
    override fun bindView(holder: ViewHolder?, position: Int) {
        val type = objectList[position]
        // Both holder and type.type must be non-null, or the !! operators throw
        // NullPointerException. The shown name is the string resource whose id is nameRes.
        holder!!.itemView.findViewById<AppCompatTextView>(R.id.topic_tv_type_name).setText(type.type!!.nameRes)
        if (type.isSelected) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.topic_tv_type_name).setTextColor(getColor(R.color.color_accent))
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.topic_tv_type_name).setTextColor(getColor(R.color.common_text_color_gray_1))

        }
    }

    fun select(voWeighbridgeScreentType: VoWeighbridgeScreentType) {

        for (type in objectList) {

            // Comparison is by identity, so an equal but distinct object selects nothing. An
            // argument not found in the list leaves every item deselected.
            type.isSelected = type === voWeighbridgeScreentType

        }
        // The whole list is redrawn because the newly selected row and the previously selected row
        // can be anywhere.
        notifyDataSetChanged()

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {

        val view = layoutInflater.inflate(R.layout.topic_item_topics_screen, group, false)



        return ViewHolder(view)
    }
}
