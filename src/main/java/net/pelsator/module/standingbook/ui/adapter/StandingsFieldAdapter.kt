/*
 * Lists VoSelectField rows, each with a selected or unselected icon and a name, and selectdFiled
 * gathers the rows currently marked as selected. isSelected is nullable, and both bindView and
 * selectdFiled throw NullPointerException when it is null. Every field must therefore hold true or
 * false before it is bound or collected.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.VoSelectField

class StandingsFieldAdapter(context: Context) : BaseRecyclerViewAdapter<VoSelectField, StandingsFieldAdapter.ViewHolder>(context) {

    var isEnale: Boolean? = true
    var maxSize : Int? = 0

    override fun createView(parent: ViewGroup?, viewType: Int): StandingsFieldAdapter.ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.standing_item_field_select, parent, false))
    }

    override fun bindView(holder: StandingsFieldAdapter.ViewHolder?, position: Int) {
        if (holder == null) return
        var field = objectList[position]

        // Each branch sets the icon explicitly, so a recycled row always shows the current field's
        // state rather than the previous one's.
        when (field.isSelected) {
            null -> throw NullPointerException()
            true -> {
                //选中
                holder.itemView.findViewById<ImageView>(R.id.standing_iv_select_icon).setImageResource(R.drawable.ic_common_selected)
            }
            false -> {
                //未选中
                holder.itemView.findViewById<ImageView>(R.id.standing_iv_select_icon).setImageResource(R.drawable.ic_common_unselect)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.standing_tv_field_name).text = field.name
    }

    inner class ViewHolder(view:View):RecyclerView.ViewHolder(view)

    /**
     * 获取选中的字段
     */
    val selectdFiled: MutableList<VoSelectField> get() {
        /**
         * The list is built fresh on each read and keeps objectList order. For example, flags
         * [true, false, true] give the first and third fields. It is empty when nothing is
         * selected.
         */
        var list = arrayListOf<VoSelectField>()
        for (voselect in objectList) {
            when (voselect.isSelected) {
                null -> throw NullPointerException()
                true -> {
                    list.add(voselect)
                }
                false ->{

                }
            }
        }
        return list
    }

}
