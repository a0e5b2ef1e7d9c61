/*
 * Shows the announcement filter choices as a list of VoAnncesScreen items, each labeled from its
 * AnncesEnum type and colored accent when selected, gray otherwise. select sets the selection flag
 * on the shared item list so only the passed instance stays marked, then redraws every row.
 */
package net.pelsator.module.announcement.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.model.entity.AnncesEnum
import net.pelsator.module.announcement.model.entity.VoAnncesScreen

class AnncesTypeAdapter(context: Context) : BaseRecyclerViewAdapter<VoAnncesScreen, AnncesTypeAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.annc_item_annces_screen,parent,false))
    }

    override fun bindView(holder: ViewHolder, i: Int) {
        val voModelType = getObject(i)!!
        holder.tvTypeName.setText(getName(voModelType.type))
        if (voModelType.isSelected) {
            holder.tvTypeName.setTextColor(getColor(R.color.color_accent))
        } else {
            holder.tvTypeName.setTextColor(getColor(R.color.common_text_color_gray_1))
        }
    }

    /**
     * Maps ALL and UNREAD to string resources; null and any other value fall back to the all
     * label.
     */
    private fun getName(type: AnncesEnum?): Int {
        when (type) {
            AnncesEnum.ALL -> return R.string.base_all
            AnncesEnum.UNREAD -> return R.string.base_unread
            else -> {
            }
        }
        return R.string.base_all
    }

    fun select(voModelType: VoAnncesScreen) {
        objectList.forEach {
            // Compares by identity, so an equal but different instance leaves every item
            // unselected.
            if (it === voModelType) {
                it.isSelected = true
            } else {
                it.isSelected = false
            }
        }
        // Every row is rebound so both the old and the new selection repaint.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        internal val tvTypeName : AppCompatTextView = itemView.findViewById(R.id.annc_tv_type_name)
    }
}
