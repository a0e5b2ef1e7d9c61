/*
 * Shows a chain of process steps, one row per MaterialProcessDetail. Each row's label reads
 * name(total) on a background tinted with the item's status colour. An arrow view is hidden on the
 * first row and shown on every later row.
 */
package net.pelsator.module.model.material.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.MaterialProcessDetail

class MaterialBillProcessAdapter(context: Context) : BaseRecyclerViewAdapter<MaterialProcessDetail, MaterialBillProcessAdapter.MaterialsTraceViewholder>(context) {
    override fun createView(group: ViewGroup?, i: Int): MaterialsTraceViewholder {
        val view = layoutInflater.inflate(net.pelsator.module.model.R.layout.model_item_materials_bill_procssl, group, false)
        return MaterialsTraceViewholder(view)
    }

    override fun bindView(viewholder: MaterialsTraceViewholder?, i: Int) {
        val item = getObject(i) ?: return
        viewholder ?: return
        val view = viewholder.itemView

        val name = item.statusName
        val total = item.total
        val color = item.statusColor
        // With statusName "Checked" and total 3 the label reads Checked(3). A null value is
        // printed as the text null.
        val showText = "$name($total)"
        // mutate() gives this row its own drawable state, so tinting it does not recolour other
        // rows that share the background resource. The cast expects the layout's background to be
        // a GradientDrawable.
        val backgroud: GradientDrawable = view.findViewById<AppCompatTextView>(R.id.model_tv_process_name_count).background.mutate() as GradientDrawable
        // A non-empty colour string such as "#FF8800" is parsed and applied. A null or empty one
        // falls back to white.
        if (backgroud != null && !TextUtils.isEmpty(color)) {
            backgroud.setColor(Color.parseColor(color))
        } else {
            backgroud.setColor(context.getResources().getColor(R.color.common_white))
        }
        // Only position 0 hides the arrow. The else branch must set it back to visible because a
        // recycled holder keeps the visibility from its previous binding.
        if (i == 0) {
            view.findViewById<AppCompatTextView>(R.id.model_iv_process_arrow).setVisibility(View.GONE)
        } else {
            view.findViewById<AppCompatTextView>(R.id.model_iv_process_arrow).setVisibility(View.VISIBLE)
        }
        view.findViewById<AppCompatTextView>(R.id.model_tv_process_name_count).setText(showText)
    }

    class MaterialsTraceViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
