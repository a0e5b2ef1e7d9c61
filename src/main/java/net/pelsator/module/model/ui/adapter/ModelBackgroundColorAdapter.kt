/*
 * Shows a row of colour swatches whose items are drawable resource ids, with -1 standing for a
 * "more" entry. The item at selectItemPosition gets a selected frame.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R

class ModelBackgroundColorAdapter(context: Context) : BaseRecyclerViewAdapter<Int, ModelBackgroundColorAdapter.ModelColorViewHolder>(context) {
    /**
     * Starts at 0, so the first swatch is framed. Setting it alone does not redraw any row.
     */
    var selectItemPosition: Int = 0

    override fun createView(group: ViewGroup?, i: Int): ModelColorViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_model_color, group, false)
        return ModelColorViewHolder(view)
    }

    override fun bindView(holder: ModelColorViewHolder?, i: Int) {
        val `object` = getObject(i)
        if (holder == null)return
        if (i == selectItemPosition) {
            holder.itemView.findViewById<FrameLayout>(R.id.model_fl_color).background = context.resources.getDrawable(R.drawable.model_color_selected)
        } else {
            holder.itemView.findViewById<FrameLayout>(R.id.model_fl_color).background = null
        }

        // -1 shows the more icon. Any other value, null included, goes to the else branch, where a
        // null throws at the !!.
        if (`object` != null && `object` == -1) {
            holder.itemView.findViewById<ImageView>(R.id.model_back_ground).setImageDrawable(context.resources.getDrawable(R.drawable.ic_model_menu_more))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.model_back_ground).background = context.resources.getDrawable(`object`!!)
            // Clearing the image lets a holder that showed the more icon earlier now show only the
            // colour.
            holder.itemView.findViewById<ImageView>(R.id.model_back_ground).setImageDrawable(null)
        }
    }


    class ModelColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
