/*
 * Shows a list of violation types, each as a title row holding a nested list of that type's
 * violation items that the user can tick. Binding a type row builds a ViolationTypeChildAdapter
 * for the row's items. Tapping an item flips its selected flag through that child adapter, then
 * reports the parent row's position to this adapter's own click listener. The selection is stored
 * on the VoViolationItem objects themselves, so selectResult reads it back by walking every type's
 * items rather than by asking the child adapters.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoViolationItem
import net.pelsator.module.staff.model.entity.VoViolationType

class ViolationTypeAdapter(context: Context?) : BaseRecyclerViewAdapter<VoViolationType, ViolationTypeAdapter.ViolationTypeViewHolder>(context) {
    override fun createView(parent: ViewGroup?, viewType: Int): ViolationTypeViewHolder {
        return ViolationTypeViewHolder(layoutInflater.inflate(R.layout.staff_item_type_title, parent, false))
    }

    override fun bindView(holder: ViolationTypeViewHolder?, position: Int) {
        val type = getObject(position)
        val items = type.items
        val name = type.name
        holder!!.tvtTitle!!.text = name

        // A fresh child adapter is made on every bind, so a recycled holder never keeps the
        // previous type's items or click handler.
        val childAdapter = ViolationTypeChildAdapter(context)
        with(holder.rvtChild!!) {
            layoutManager = LinearLayoutManager(this@ViolationTypeAdapter.context)
            // Bind runs again each time the holder is recycled, and adding the divider only when
            // none exists keeps dividers from stacking up on the same RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(YZRecyclerViewDivider.create(0))
            }
            adapter = childAdapter
        }

        childAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoViolationItem> {
            override fun onItemClick(voViolationType: VoViolationItem, index: Int) {
                childAdapter.select(voViolationType)
                // The outer listener gets a null object and the type row's position captured at
                // bind time, not the tapped item's index, so callers read the actual choices from
                // selectResult.
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(null, position)
                }
            }
        })

        // With a null or empty item list, the nested list is hidden and its new child adapter is
        // given no data.
        if (items != null && !items.isEmpty()) {
            holder.rvtChild!!.visibility = View.VISIBLE
            childAdapter.objectList = items
        } else {
            holder.rvtChild!!.visibility = View.GONE
        }
    }

    /**
     * Flattens every type's items into one list in type order, skipping types whose item list is
     * null or empty.
     */
    private val childsItems: List<VoViolationItem>
        get() {
            val items = ArrayList<VoViolationItem>()
            for (type in objectList) {
                val its = type.items
                if (its != null && !its.isEmpty()) {
                    items.addAll(its)
                }
            }
            return items
        }

    /**
     * Scans the types in adapter order and each type's items in list order, keeping those flagged
     * selected. For example, types A[a1 selected, a2] and B[b1 selected] give [a1, b1].
     */
    val selectResult: List<VoViolationItem>
        get() {
            val results = ArrayList<VoViolationItem>()
            for (type in objectList) {
                val items = type.items
                if (items != null && !items.isEmpty()) {
                    for (item in items) {
                        if (item.isSelected) {
                            results.add(item)
                        }
                    }
                }
            }
            sortResult(results)
            return results
        }

    fun sortResult(array: List<VoViolationItem>) {
        var end = false
        val childsItems = childsItems
        var i = array.size - 1
        while (i >= 1) {
            end = true
            for (j in 0..i - 1) {
                val child1 = array[j + 1]
                val child2 = array[j]
                if (childsItems.indexOf(child1) > childsItems.indexOf(child1)) {
                    end = false
                }
            }
            if (end) {
                break
            }
            i--
        }
    }

    /**
     * Of these views, this adapter reads only the title and the nested list.
     */
    class ViolationTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvtTitle: TextView? = itemView.findViewById<TextView>(R.id.staff_tv_vio_type_title)
        private val ivSelect: ImageView? = itemView.findViewById<ImageView>(R.id.staff_iv_vio_select)
        private val ivDot: ImageView? = itemView.findViewById<ImageView>(R.id.staff_iv_vio_type_dot)
        private val tvtContent: TextView? = itemView.findViewById<TextView>(R.id.staff_tv_vio_type_content)
        val rvtChild: RecyclerView? = itemView.findViewById<RecyclerView>(R.id.staff_rv_vio_child)

    }
}
