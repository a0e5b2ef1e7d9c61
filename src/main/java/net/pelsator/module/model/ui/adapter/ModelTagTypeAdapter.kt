/*
 * Lists model types as tag-type tabs, keeping the selection in each VoModelType's isSelected flag
 * rather than in the adapter. select marks only matching types and redraws. bindView paints the
 * selected type in the accent colour. getCurrentTags and default read that flag back, and
 * getCurrentTags falls back to selecting the first type when none is marked.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoModelTag
import net.pelsator.module.model.data.entity.VoModelType

class ModelTagTypeAdapter(context: Context) : BaseRecyclerViewAdapter<VoModelType, ModelTagTypeAdapter.ViewHolder>(context) {

    /**
     * 得到当前选中的tag type
     */
    fun getCurrentTags(): List<VoModelTag>? {
        // A null list gives an empty result rather than null.
        if (objectList == null) return listOf()

        // If several types are flagged, the first one in list order wins.
        for (type in objectList) {
            if (type.isSelected) {
                return type.tags
            }
        }

        // Marks the first type without notifying the adapter, so its colour changes only at its
        // next bind.
        if (objectList.isNotEmpty()) {
            objectList[0].isSelected = true
            return objectList[0].tags
        }


        return listOf()
    }

    override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_model_tag_type, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val item = getObject(position)
        // Assumes every position has an item, or the !! throws.
        holder.tvTagTypeName!!.text = item!!.name
        if (item.isSelected) {
            holder.tvTagTypeName!!.setTextColor(getColor(R.color.color_accent))
        } else {
            holder.tvTagTypeName!!.setTextColor(getColor(R.color.common_text_color_gray_1))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTagTypeName: AppCompatTextView? = itemView.findViewById(R.id.model_tv_tag_type_name)
    }

    fun select(voModelType: VoModelType) {
        for (type in objectList) {
            // Matches by equals, so every element equal to voModelType becomes selected and all
            // others are cleared.
            if (type == voModelType) {
                type.isSelected = true
            } else {
                type.isSelected = false
            }
        }
        // Rebinds all rows so both the old and new selection are repainted.
        notifyDataSetChanged()
    }

    fun default(): Int {
        for (type in objectList) {
            if (type.isSelected == true) {
                return objectList.indexOf(type)
            }
        }
        // Index of the first selected type, or 0 when no type is selected.
        return 0
    }

}
