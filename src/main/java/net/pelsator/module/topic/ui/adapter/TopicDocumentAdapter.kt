/*
 * Shows the documents linked to a topic as file rows with a name, a size and an arrow icon.
 * checkDownload walks the loaded list, marks as downloaded each document for which
 * YZFileUtils.existFiles returns true, and then redraws the list. bindView sets no view from
 * isDownloaded.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.base_item_common_file.view.*
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.topic.R

class TopicDocumentAdapter(context: Context) : BaseRecyclerViewAdapter<VoDocumentAssociate, TopicDocumentAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {

        val view = layoutInflater.inflate(R.layout.base_item_common_file, group, false)

        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, i: Int) {

        // The cast throws if the item at i is not a VoDocumentAssociate.
        val voDocumentAssociate = getObject(i) as VoDocumentAssociate

        holder!!.bindView(voDocumentAssociate)
    }

    // Marks documents whose files already exist locally as downloaded
    fun checkDownload() {

        for (item in objectList) {
            val vo = item as VoDocumentAssociate
            // A null id skips the item; an empty id is skipped by the next check.
            val documentId = vo.documentId ?: continue
            if (!TextUtils.isEmpty(documentId) && YZFileUtils.existFiles(documentId)) {
                // The flag is only ever set to true here; a file that was removed later does not
                // clear it.
                vo.isDownloaded = true
            }
        }
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindView(file: VoDocumentAssociate) {

            itemView.base_item_file.setTitle(file.name)
            // fileSize must be non-null, or the !! throws; its value is converted to Int before
            // YZTextUtils formats it.
            itemView.base_item_file.setLength(YZTextUtils.byteToString(file.fileSize!!.toInt()))
            itemView.base_item_file.setRightIconResources(R.drawable.base_ic_common_arrows)
        }

    }

}
