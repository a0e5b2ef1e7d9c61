package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R

/**
 * 模型背景颜色选择适配器
 */
class ModelBackgroudColorAdapter(context: Context) : BaseRecyclerViewAdapter<Int, ModelBackgroudColorAdapter.ModelColorViewHolder>(context) {

    /**
     * Index of the highlighted item, starting with the first. Assigning it does not redraw the
     * list; the caller must notify the adapter.
     */
    var selecItemPosition = 0


    override fun createView(group: ViewGroup?, viewType: Int): ModelColorViewHolder {

        val view = layoutInflater.inflate(R.layout.model_item_model_color, group, false)
        return ModelColorViewHolder(view)
    }

    override fun bindView(holder: ModelColorViewHolder?, position: Int) {
        val color = getObject(position)
        holder?.let {
            if (position == selecItemPosition) {
                it.itemView.findViewById<FrameLayout>(R.id.model_fl_color).background = context.resources.getDrawable(R.drawable.model_color_selected)
            } else {
                // Cleared explicitly because holders are recycled and would otherwise keep another
                // item's selection frame.
                it.itemView.findViewById<FrameLayout>(R.id.model_fl_color).background = null
            }
            //-1为更多
            if (color != -1) {
                it.itemView.findViewById<ImageView>(R.id.model_back_ground).background = context.resources.getDrawable(color!!)
                // Drops the "more" icon a recycled holder may still show over the colour.
                it.itemView.findViewById<ImageView>(R.id.model_back_ground).setImageDrawable(null)
            } else {
                it.itemView.findViewById<ImageView>(R.id.model_back_ground).background = null
                it.itemView.findViewById<ImageView>(R.id.model_back_ground).setImageDrawable(context.resources.getDrawable(R.drawable.ic_model_menu_more))
            }
        }
    }

    class ModelColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
