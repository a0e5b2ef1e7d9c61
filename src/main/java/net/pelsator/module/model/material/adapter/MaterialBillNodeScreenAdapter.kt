/*
 * Supplies list rows for MaterialProcessDetail items by inflating the same button-style layout for
 * each position. Binding only fetches the item and sets nothing on the view, so every row shows
 * the layout's own content.
 */
package net.pelsator.module.model.material.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.MaterialProcessDetail

/**
 * The constructor is protected and passes null as the base adapter's context.
 */
class MaterialBillNodeScreenAdapter protected constructor() : BaseRecyclerViewAdapter<MaterialProcessDetail, MaterialBillNodeScreenAdapter.MaterialsViewholder>(null) {
    override fun createView(group: ViewGroup?, i: Int): MaterialsViewholder {
        val view = layoutInflater.inflate(net.pelsator.module.model.R.layout.base_item_button_screen, group, false)
        return MaterialsViewholder(view)
    }

    override fun bindView(viewholder: MaterialsViewholder?, i: Int) {
        getObject(i)
    }

    class MaterialsViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
