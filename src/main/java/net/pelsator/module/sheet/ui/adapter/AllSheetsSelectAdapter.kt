/*
 * Adds a selection icon to the sheet rows of AllSheetsAdapter for picking sheets. setSelectedIds
 * supplies ids that are already taken. Matching rows are disabled and shown half-selected, while
 * the other rows show selected or unselected from each item's isSelected flag. bindView runs the
 * base binding first, then overrides the icon it hid. Header rows are left as the base class draws
 * them.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.module.sheet.R

class AllSheetsSelectAdapter(context: Context) : AllSheetsAdapter(context) {

    /**
     * Empty by default, so no row is locked until setSelectedIds is called. The setter keeps the
     * caller's list itself and does not redraw rows already bound.
     */
    private var selectedIds: List<String> = arrayListOf()
    /**
     * 设置已经选中的列表id
     *
     * @param selectedIds
     */
    fun setSelectedIds(selectedIds: List<String>) {
        this.selectedIds = selectedIds
    }

    override fun bindView(holder: RecyclerView.ViewHolder?, i: Int) {
        // Must run first, because the base bind hides sheet_iv_select and this method then makes
        // it visible.
        super.bindView(holder, i)
        val item = getObject(i)
        if (holder is AllSheetsAdapter.AllSheetsChildViewHolder) {
            holder.itemView.findViewById<ImageView>(R.id.sheet_iv_select).visibility = View.VISIBLE
            //拿到已经选中的id
            if (selectedIds.isNotEmpty()) {
                // An exact id match locks the row: it cannot be clicked, and it shows the
                // half-select icon instead of a checkmark.
                if (selectedIds.contains(item.id)) {
                    holder.itemView.isEnabled = false
                    holder.itemView.isClickable = false
                    (holder.itemView.findViewById(R.id.sheet_iv_select) as ImageView).setImageDrawable(context.resources.getDrawable(R.drawable.sheet_ic_half_select))
                } else {
                    // Re-enabled explicitly in case this holder last showed a locked row.
                    holder.itemView.isEnabled = true
                    holder.itemView.isClickable = true
                    // The !! throws if isSelected is null.
                    if (item.isSelected!!) {
                        (holder.itemView.findViewById(R.id.sheet_iv_select) as ImageView).setImageResource(R.drawable.ic_common_selected)
                    } else {
                        (holder.itemView.findViewById(R.id.sheet_iv_select) as ImageView).setImageResource(R.drawable.ic_common_unselect)
                    }
                }
            } else {
                if (item.isSelected!!) {
                    (holder.itemView.findViewById(R.id.sheet_iv_select) as ImageView).setImageResource(R.drawable.ic_common_selected)
                } else {
                    (holder.itemView.findViewById(R.id.sheet_iv_select) as ImageView).setImageResource(R.drawable.ic_common_unselect)
                }
            }
        }
    }
}
