/*
 * Lists a model's versions as rows labelled "V." plus the version, and marks the row at
 * selecPosition with a visible check icon. Each row's info icon is tinted with the accent color
 * and opens ModelVersionActivity for that row's VoModel.
 */
package net.pelsator.module.model.ui.adapter.version

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.ui.activity.version.ModelVersionActivity

class ModelVersionSelectAdapter(context: Context) : BaseRecyclerViewAdapter<VoModel, ModelVersionSelectAdapter.ModelVersionsViewHolder>(context) {
    /**
     * Only stores the index; rows change their mark only when they are bound again, so the caller
     * must refresh the adapter to show the new selection.
     */
    fun setSelecPosition(selecPosition: Int) {
        this.selecPosition = selecPosition
    }

    /**
     * Defaults to 0, so the first row is marked until another index is set; an index outside the
     * list marks no row.
     */
    private var selecPosition: Int = 0;
    override fun bindView(holder: ModelVersionsViewHolder, position: Int) {
        var model = getObject(position)
        if (model == null) return
        if (position == selecPosition) {
            holder.itemView.findViewById<ImageView>(R.id.model_iv_selected_version).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // marked and unmarked rows.
            holder.itemView.findViewById<ImageView>(R.id.model_iv_selected_version).visibility = View.INVISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.model_tv_version_select_name).text = "V." + model.version

        holder.itemView.findViewById<ImageView>(R.id.model_iv_version_info).setColorFilter(ContextCompat.getColor(context, R.color.color_accent))
        // The listener captures this bind's model, so a recycled row opens the version it
        // currently shows.
        holder.itemView.findViewById<ImageView>(R.id.model_iv_version_info).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                context.startActivity(ModelVersionActivity.getCallingIntent(context, model))
            }
        })
    }

    override fun createView(parent: ViewGroup, i: Int): ModelVersionsViewHolder {
        val view: View = layoutInflater.inflate(R.layout.model_item_model_version_select, parent, false)
        return ModelVersionsViewHolder(view)
    }


    class ModelVersionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
