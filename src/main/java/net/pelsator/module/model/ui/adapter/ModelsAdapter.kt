/*
 * Binds VoModel rows from model_item_model_list. ModelViewHolder caches nothing, so each child
 * view is looked up by id on every bind. A VoModelSet row shows the summed set size, the set-level
 * download state and the creator, with the version hidden. A plain model row shows its own size
 * and download state, a "V." version and its last updater. The row's tag holds the bound model, so
 * code holding the item view can read it back.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.model.R

class ModelsAdapter(context: Context) : BaseRecyclerViewAdapter<VoModel, ModelsAdapter.ModelViewHolder>(context) {

    override fun createView(parent: ViewGroup, viewType: Int): ModelViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_model_list, parent, false)
        return ModelViewHolder(view)
    }

    override fun bindView(holder: ModelViewHolder, position: Int) {
        // getObject's result is asserted with !!, so a null item throws.
        val voModel = getObject(position)
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_name).text = voModel!!.name
        // This runs for every row before the type check, so modelSize must be non-null even for a
        // VoModelSet. The size and state set here are then overwritten by either branch below.
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_size).text = YZTextUtils.byteToString(voModel.modelSize!!)
        if (voModel.isDownloaded()) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.GONE
        }
        // The type check picks the branch, and the smart cast allows the set-only calls inside it.
        if (voModel is VoModelSet) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version).visibility = View.GONE
            // Replaces the size shown above with getSetsModelSize, and the state with
            // isModelSetDownloaded.
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_size).text = YZTextUtils.byteToString(voModel.getSetsModelSize())
            if (voModel.isModelSetDownloaded()) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.GONE
            }
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_user_name).text = voModel.createdByName
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_size).text = YZTextUtils.byteToString(voModel.modelSize!!)
            if (voModel.isDownloaded()) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.GONE
            }
            // Made visible again because a recycled row may have been hidden by the set branch.
            // For example, version 3 shows "V.3".
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version).visibility = View.VISIBLE
            val version =  voModel.version
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version).text = "V.$version"
            holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_user_name).text = voModel.updatedByName
        }
        // updatedAt must be non-null. It is formatted to minute precision, unlike the viewport
        // lists, which use day precision.
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_date).text = YZDateUtils.formatGMTWithMinute(voModel.updatedAt!!)
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_name).text = voModel.name
        // Stores the bound model on the row view for any code that later reads itemView.tag.
        holder.itemView.tag = voModel
    }

    class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
