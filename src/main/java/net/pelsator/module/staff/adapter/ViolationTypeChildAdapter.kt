/*
 * Renders the violation items of one type as rows, each with a name and a selected or unselected
 * icon. select flips an item's isSelected flag in place and then redraws the whole list. The icon
 * therefore always follows the flag stored on the item object, which the parent adapter later
 * collects.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoViolationItem

class ViolationTypeChildAdapter(context: Context?) : BaseRecyclerViewAdapter<VoViolationItem, ViolationTypeChildAdapter.ViolationTypeViewHolder>(context) {
    override fun createView(parent: ViewGroup?, viewType: Int): ViolationTypeViewHolder {
        layoutInflater.inflate(R.layout.staff_item_vio_type_child, parent, false)
        return ViolationTypeViewHolder(layoutInflater.inflate(R.layout.staff_item_vio_type_child, parent, false))
    }

    override fun bindView(holder: ViolationTypeViewHolder?, position: Int) {
        val item = getObject(position)
        holder!!.tvtContent!!.text = item.name
        // The icon is set in both branches, because a recycled holder may still show the previous
        // item's state.
        if (item.isSelected) {
            holder.ivSelect!!.setImageResource(R.drawable.ic_common_selected)
        } else {
            holder.ivSelect!!.setImageResource(R.drawable.ic_common_unselect)
        }
    }

    /**
     * Toggling the same item twice restores its original state, and notifyDataSetChanged rebinds
     * every row rather than only the toggled one.
     */
    fun select(voViolationItem: net.pelsator.module.staff.model.entity.VoViolationItem) {
        voViolationItem.isSelected = !voViolationItem.isSelected
        notifyDataSetChanged()
    }

    class ViolationTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivSelect: ImageView? = itemView.findViewById<ImageView>(R.id.staff_iv_vio_select)
        private val ivDot: ImageView? = itemView.findViewById<ImageView>(R.id.staff_iv_vio_type_dot)
        val tvtContent: TextView? = itemView.findViewById<TextView>(R.id.staff_tv_vio_type_content)

    }
}
