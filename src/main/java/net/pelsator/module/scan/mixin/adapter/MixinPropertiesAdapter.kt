/*
 * Shows properties grouped by category, one list row per category, with a label and value line for
 * each property inside that row. setObjectList rebuilds the category map, and bindView picks the
 * group for a position from the map's values.
 */
package net.pelsator.module.scan.mixin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.scan_item_mixin_property.view.*

import net.pelsator.lib.ui.YZLabelTextLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.scan.R
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty

class MixinPropertiesAdapter(context: Context?): BaseRecyclerViewAdapter<VoMixinProperty,MixinPropertiesAdapter.ViewHolder>(context) {
    /**
     * Keyed by category. mutableMapOf keeps insertion order, so rows follow the order in which
     * each category first appears. Example: properties A(x), B(y), C(x) give x=[A, C] and y=[B],
     * which makes two rows.
     */
    private val categoryMap = mutableMapOf<String,MutableList<VoMixinProperty>>()
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.scan_item_mixin_property,parent,false)
        return ViewHolder(view)
    }

    override fun setObjectList(list: List<VoMixinProperty>?) {
        categoryMap.clear()
        if(list.isNullOrEmpty()) return
        list?.forEach{
            if(categoryMap.containsKey(it.category)){
                (categoryMap[it.category] ?: mutableListOf()).add(it)
            }else{
                categoryMap[it.category] = mutableListOf(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categoryMap.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindView(holder,position)
    }

    @SuppressLint("ResourceType")
    override fun bindView(holder: ViewHolder?, position: Int) {
        // The groups are copied into a list on each bind so that a position can index the map's
        // values.
        val list = categoryMap.values.toMutableList()[position]
        if(holder == null) return
        if(list.isEmpty()) return
        val model = list.first()//分组第一个属性类型
        holder.itemView.scan_label_item_properties_category.setTitle(model.category)
        // Clearing first is needed because a recycled holder still holds the previous group's
        // property views.
        holder.itemView.scan_ll_item_properties.removeAllViews()
        list.forEach{
            val labelTextPair = layoutInflater.inflate(R.layout.scan_item_mixin_property_category, holder.itemView.scan_ll_item_properties, false)
            // Inflated views that are not a YZLabelTextLayout are skipped rather than added.
            if(labelTextPair is YZLabelTextLayout) {
                labelTextPair.setTitle(it.key)
                labelTextPair.setText(it.value)
                holder.itemView.scan_ll_item_properties.addView(labelTextPair)
            }
        }
    }
}
