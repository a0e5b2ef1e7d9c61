/*
 * Lists models with their current version for choosing a version change. bindView shows the name
 * and a "V." label for each row. updateItem copies freshly chosen version data onto the matching
 * model in the adapter's list and then redraws every row.
 */
package net.pelsator.module.model.ui.adapter.version

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R

class ModelsVersionChangeAdapter(context: Context) : BaseRecyclerViewAdapter<VoModel, ModelsVersionChangeAdapter.ModelViewHolder>(context) {

    /**
     * Uses a single row layout; the view type argument is not consulted.
     */
    override fun createView(parent: ViewGroup, i: Int): ModelViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_model_version_check, parent, false)
        return ModelViewHolder(view)
    }

    override fun bindView(holder: ModelViewHolder, i: Int) {
        val voModel = getObject(i)
        if (voModel == null) {
            return
        }
        holder.itemView.findViewById<TextView>(R.id.model_tv_model_version_check_name).text = voModel.name
        val version = voModel.version
        // For a version of 3, the label reads "V.3".
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version_check).text = "V.$version"

    }

    class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Matches on id and copies only the version plus its file, zip, path, key and file-id fields,
     * so name and other fields keep their old values. The loop stops at the first match. The
     * adapter refreshes all rows even when no model matches.
     */
    fun updateItem(voModel: VoModel) {
        for (model in objectList) {
            if (model.id == voModel.id) {
                model.version = voModel.version
                model.modelFilePath = voModel.modelFilePath
                model.modelZipPath = voModel.modelZipPath
                model.modelPath = voModel.modelPath
                model.modelKey = voModel.modelKey
                model.modelFileId = voModel.modelFileId

                break
            }
        }
        notifyDataSetChanged()
    }
}
