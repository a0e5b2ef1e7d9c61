/*
 * Reuses ModelViewPortsAdapter's binding for a selection list. After the parent fills the row, it
 * hides the extra-info block and the operation icon and shows the top date field instead.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.model.R

class ModelViewPortsSelectAdapter (context: Context): ModelViewPortsAdapter(context) {

    override fun bindView(holder: ModelViewPortViewHolder?, position: Int) {
        // Runs the parent first, so the visibility changes below override anything the parent set
        // on the same row.
        super.bindView(holder, position)
        val voViewPort = getObject(position)
        if (holder == null || voViewPort == null) return
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_other_info).visibility = View.GONE
        // The parent still attaches a click listener to this icon, but a GONE view receives no
        // taps.
        holder.itemView.findViewById<ImageView>(R.id.model_iv_alert_delete).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.model_tv_top_viewport_date).visibility = View.VISIBLE
        // Same day-precision formatting as the parent's date, blank when createdAt is null or
        // empty.
        if (TextUtils.isEmpty(voViewPort.createdAt).not()) {
            holder.itemView.findViewById<TextView>(R.id.model_tv_top_viewport_date).text = YZDateUtils.formatGMTWithDay(voViewPort.createdAt!!)
        } else {
            holder.itemView.findViewById<TextView>(R.id.model_tv_top_viewport_date).text = ""
        }
    }
}
