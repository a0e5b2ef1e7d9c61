/*
 * Shows documents in a RecyclerView list, each row with a type icon, a title, a short-formatted
 * size and a selected or unselected mark. Rows are inflated by createView and filled by bindView
 * from the base adapter's objectList. Tapping a row flips the document's isSelected flag and
 * mirrors the change into PickerManager using the path and type 2, so the flags here and the
 * picker's contents must stay in step. reset clears only the flags.
 */
package net.pelsator.lib.associate.filepicker.adapters

import android.annotation.TargetApi
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class FileSelectListAdapter @JvmOverloads constructor(
    context: Context) : BaseRecyclerViewAdapter<Document, FileSelectListAdapter.FileViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_doc_layout,
                parent, false)
        return FileViewHolder(view)
    }

    @TargetApi(5)
    override fun bindView(holder: FileViewHolder?, position: Int) {
        val document = objectList[position]
        val typeDrawable = document.fileType.drawable
        holder?.run {
            imageView.setImageResource(typeDrawable)
            fileNameTextView.text = document.title
            // The size goes through toLong before formatting, so 1536 bytes shows as roughly 1.5
            // kB.
            fileSizeTextView.text = Formatter.formatShortFileSize(context,
                document.size.toLong())
            if (document.isSelected) {
                itemView.findViewById<ImageView>(R.id.associate_iv_selected)
                    .setImageResource(R.drawable.ic_common_selected)
            } else {
                itemView.findViewById<ImageView>(R.id.associate_iv_selected)
                    .setImageResource(R.drawable.ic_common_unselect)
            }

            // toggle the selection both in the picker and on the item
            itemView.setOnClickListener {
                // The picker is updated from the state before the flip. The flag is inverted
                // afterwards and the whole list is redrawn so the mark changes.
                if (document.isSelected) {
                    PickerManager.remove(document.path, 2)
                } else {
                    PickerManager.add(document.path, 2)
                }
                document.isSelected = !document.isSelected
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears every selected flag and redraws the list. It does not call PickerManager, so the
     * picker keeps its paths unless they are removed elsewhere.
     */
    fun reset() {
        for (doc in objectList) {
            if (doc.isSelected) {
                doc.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imageView: ImageView = itemView.findViewById(R.id.file_iv)
        internal val fileNameTextView: TextView = itemView.findViewById(R.id.file_name_tv)
        internal val fileSizeTextView: TextView = itemView.findViewById(R.id.file_size_tv)
    }


}
