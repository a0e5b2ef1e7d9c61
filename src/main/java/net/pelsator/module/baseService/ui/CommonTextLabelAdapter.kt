/*
 * Fills a RecyclerView with one row per ProjectStatisticEnum in the adapter's object list.
 * createView inflates the row layout, and bindView paints the swatch from the entry's colour and
 * sets the label text from its value.
 */
package net.pelsator.module.baseService.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.entity.statshow.ProjectStatisticEnum

/**
 * The legend of a statistic chart: a colour swatch and the name of each state.
 */
class CommonTextLabelAdapter(context: Context) : BaseRecyclerViewAdapter<ProjectStatisticEnum, CommonTextLabelAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.base_item_text_label, parent, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val label = objectList[position]
        // label.color is a colour resource id resolved through ContextCompat; passing it straight
        // to setBackgroundColor would paint the raw id as a colour.
        holder!!.itemView.findViewById<View>(R.id.base_v_text_label_color).setBackgroundColor(ContextCompat.getColor(context, label.color))
        holder.itemView.findViewById<TextView>(R.id.base_tv_text_label).setText(label.value)
    }

    /**
     * Holds only the item view, so the child views are looked up again on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
