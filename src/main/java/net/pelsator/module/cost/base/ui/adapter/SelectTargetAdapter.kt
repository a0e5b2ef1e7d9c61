/*
 * Shows Particulars items as folder or sheet rows, each with a selection marker. Selection state
 * lives in the Particulars objects, not in the row views. bindView reads isSelected and isDir on
 * every bind, and choose flips isSelected and redraws the list, so the marker stays correct when
 * rows are recycled.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R
import net.pelsator.module.cost.base.model.entity.Particulars

class SelectTargetAdapter(context: Context) : BaseRecyclerViewAdapter<Particulars, SelectTargetAdapter.SheetsTemplateViewHolder>(context) {
    override fun createView(group: ViewGroup?, i: Int): SheetsTemplateViewHolder {
        return SheetsTemplateViewHolder(this.layoutInflater.inflate(R.layout.base_item_dir, group, false))
    }
    override fun bindView(holder: SheetsTemplateViewHolder?, i: Int) {
        val  footNode: Particulars? = getObject(i)
        // Binding is skipped when the item or holder is null, so a recycled row keeps whatever
        // content it last showed.
        if (footNode == null || holder == null) { return }
        // The selection image is set for directories too, but the isDir branch below hides it for
        // them.
        if (footNode.isSelected) {
            holder.selectedIcon?.setImageResource(net.pelsator.module.cost.R.drawable.ic_common_selected)
        }else {
            holder.selectedIcon?.setImageResource(net.pelsator.module.cost.R.drawable.ic_common_unselect)
        }
        if (footNode.isDir) {
            // icon and text are dereferenced with !!, so base_item_dir must contain those ids or
            // binding throws.
            holder.icon!!.setImageResource(net.pelsator.module.cost.R.drawable.base_ic_type_folder)
            holder.selectedIcon?.visibility = View.GONE
        }else {
            holder.selectedIcon?.visibility = View.VISIBLE
            holder.icon!!.setImageResource(net.pelsator.module.cost.R.drawable.base_ic_template_sheet)
        }
        // A null or empty name is written as an empty string.
        if (TextUtils.isEmpty(footNode.name)) {
            holder.text!!.text = ""
        } else {
            holder.text!!.text = footNode.name
        }
    }

    fun choose(position: Int) {
        // Flipping the stored flag means calling choose twice on a row restores its original
        // state; an out-of-range position throws before any redraw.
        objectList[position].isSelected = !objectList[position].isSelected
        // Every row is rebound, not just the toggled one.
        notifyDataSetChanged()
    }
    inner class SheetsTemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder; they are nullable because findViewById can return
         * null when an id is absent from the inflated layout.
         */
        val icon: ImageView? = itemView.findViewById<ImageView>(net.pelsator.module.cost.R.id.base_iv_viewport_icon)
        val text: TextView? = itemView.findViewById<TextView>(net.pelsator.module.cost.R.id.base_tv_dir_name)
        val selectedIcon: ImageView? = itemView.findViewById<ImageView>(net.pelsator.module.cost.R.id.base_iv_target_selected)
    }
}
