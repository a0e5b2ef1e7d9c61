/*
 * Shows VoModel entries by name in a RecyclerView, with a selected or unselected icon chosen from
 * each model's isSelected flag, and collects the ids of the selected models. This adapter only
 * reads isSelected and never changes it, so rows must be rebound before their icons show a changed
 * flag.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R

class ModelsSearchSelectAdapter(context: Context) : BaseRecyclerViewAdapter<VoModel, ModelsSearchSelectAdapter.ModelViewHolder>(context) {

    class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun createView(parent: ViewGroup, itemType: Int): ModelViewHolder {
        val view=layoutInflater.inflate(R.layout.model_item_model_search_select,parent,false)
        return ModelViewHolder(view)
    }

    override fun bindView(holder: ModelViewHolder, position: Int) {
        val model=getObject(position)
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_search_select_name).text=model.name
        // The icon is set in both branches, so a recycled row never keeps the previous model's
        // state.
        if (getObject(position).isSelected){
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).setImageResource(R.drawable.ic_common_selected)
        }else{
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_tag_select).setImageResource(R.drawable.ic_common_unselect)
        }
        // The bound VoModel is stored as the row's tag, so code holding the row view can recover
        // the model without a position lookup.
        holder.itemView.tag=model
    }


    /**
     * Walks objectList in order and returns the ids of models whose isSelected is true. If none is
     * selected, the result is an empty list.
     */
    fun getSelected():List<String>{
        val list=ArrayList<String>()
        objectList.forEach {
            if (it.isSelected){
                list.add(it.id)
            }
        }
        return list
    }
}
