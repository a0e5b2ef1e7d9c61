/*
 * Shows component properties as a list with one row per VoProperty. Each row shows the property's
 * group name. It then fills a vertical container with one title-and-value row per parameter,
 * rebuilt from scratch on every bind. Parameters flagged as changed get a red title and an extra
 * untitled row beneath them.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.YZLabelTextLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.component.model.entity.VoProperty

class ComponentPropertiesAdapter constructor(context: Context?) : BaseRecyclerViewAdapter<VoProperty, ComponentPropertiesAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.model_item_component_property, group, false))
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        // Returns early when there is no item at i or no holder, leaving the row as it was.
        val property = getObject(i) ?: return
        if (holder == null) {
            return
        }
        val category = holder.itemView.findViewById<View>(R.id.model_tv_item_properties_category) as AppCompatTextView
        category.text = property.propertyGroup
        // A recycled holder still contains the parameter rows of the item it showed before, so the
        // container is emptied before new rows are added.
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_item_properties).removeAllViews()
        for (vo in property.parameters) {
            // Inflated against the container for its layout params but not attached yet, so it is
            // added only after the type check below.
            val view = layoutInflater.inflate(R.layout.model_item_component_parameter, holder.itemView.findViewById<LinearLayout>(R.id.model_ll_item_properties), false)
            // Rows whose layout root is not a YZLabelTextLayout are skipped and never shown.
            if (view is YZLabelTextLayout) {
                holder.itemView.findViewById<LinearLayout>(R.id.model_ll_item_properties).addView(view)
                view.setTitle(vo.key)
                view.setText(vo.value)
                if (vo.isChange()) {
                    view.setTitleTextColor(R.color.common_text_color_red)
                    // Extra untitled row below a changed parameter
                    val changeView = layoutInflater.inflate(R.layout.model_item_component_parameter, holder.itemView.findViewById<LinearLayout>(R.id.model_ll_item_properties), false) as YZLabelTextLayout
                    // The extra row hides its title and is given no text.
                    changeView.showTitle(false)
                    holder.itemView.findViewById<LinearLayout>(R.id.model_ll_item_properties).addView(changeView)
                } else {
                    view.setTitleTextColor(R.color.common_text_color_gray_1)
                }
            }
        }

    }

    /**
     * Holds only the item view; bindView looks up the child views again on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
