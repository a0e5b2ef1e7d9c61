/*
 * Lists operation tasks, one row per task, each with a name and a check icon that follows the
 * task's selected flag. setAllUnselect clears every flag so that a caller can start a new
 * selection.
 */
package net.pelsator.module.workflow.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.VoOperaionTask

class SelectRejectNodeAdapter(context: Context) : BaseRecyclerViewAdapter<VoOperaionTask, SelectRejectNodeAdapter.RejectNodeViewHolder>(context) {

    override fun bindView(holder: RejectNodeViewHolder?, position: Int) {
        val task = getObject(position)
        if (task.selected) {
            holder!!.ivSelect!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is
            // selected.
            holder!!.ivSelect!!.visibility = View.INVISIBLE
        }
        // No !! is needed on holder here, because the assertion in either branch above smart-casts
        // it to non-null.
        holder.tvName!!.text = task.name
    }

    override fun createView(parent: ViewGroup?, viewType: Int): RejectNodeViewHolder {
        val view = layoutInflater.inflate(R.layout.base_item_common_select, parent, false)
        return RejectNodeViewHolder(view)
    }

    class RejectNodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView? = null
            private set
        var ivSelect: ImageView? = null
            private set

        init {
            tvName = itemView.findViewById(R.id.base_tv_name)
            ivSelect = itemView.findViewById(R.id.base_iv_select)
        }
    }

    fun setAllUnselect() {
        // map is used only for its side effect, and the list it returns is dropped. Nothing here
        // notifies the adapter, so rows that are already bound keep their icon until they are
        // rebound.
        objectList.map { task ->
            task.selected = false
        }
    }
}
