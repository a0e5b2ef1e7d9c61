/*
 * Shows Document items as rows with an icon for their file type, their title, a short size and a
 * selection marker. createView inflates each row, and bindView fills it from objectList. Selection
 * state lives on each Document. A tap flips that flag and records the change in PickerManager.
 * reset clears the flags of every item. Each change redraws the whole list.
 */
package droidninja.filepicker.adapters

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import droidninja.filepicker.PickerManager

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class FileSelectListAdapter(context: Context) : BaseRecyclerViewAdapter<Document, FileSelectListAdapter.FileViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_doc_layout, parent, false)
        return FileViewHolder(view)
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    override fun bindView(holder: FileViewHolder?, position: Int) {
        val document = objectList[position]
        val fileType = document.fileType
        val imageRes = fileType.getDrawable()
        if (holder == null) {
            return
        }
        holder.imageView.setImageResource(imageRes)
        holder.fileNameTextView.text = document.title
        holder.fileSizeTextView.text = Formatter.formatShortFileSize(context, document.size.toLong())
        // Both branches set the marker because row views are recycled, so a reused row would
        // otherwise keep the marker of the document it showed before.
        if (document.isSelected()) {
            holder.itemView.findViewById<ImageView>(R.id.associate_iv_selected).setImageResource(R.drawable.ic_common_selected)
        }else{
            holder.itemView.findViewById<ImageView>(R.id.associate_iv_selected).setImageResource(R.drawable.ic_common_unselect)
        }

        // A new listener is set on every bind, replacing the one left on a recycled view, so the
        // click always acts on the document now bound here.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // PickerManager is updated from the state before the toggle: an unselected
                // document is added and a selected one removed. The flag is flipped only
                // afterwards, so swapping these steps would invert add and remove.
                if (document.isSelected()) {
                    PickerManager.remove(document.path, 2)
                } else {
                    PickerManager.add(document.path, 2)
                }
                document.setSelected(!document.isSelected())
                // The whole list is redrawn, not just this row, so every marker is rebound from
                // the flags.
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Clears the selected flag of every document and redraws; only the Document objects are
     * changed here.
     */
    fun reset() {
        for (docMedia in objectList) {
            if (docMedia.isSelected) {
                docMedia.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The three views filled on every bind are looked up once when the holder is made; the
     * selection marker is instead found through itemView on each bind.
     */
    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imageView: ImageView = itemView.findViewById(R.id.file_iv) as ImageView
        internal var fileNameTextView: TextView = itemView.findViewById(R.id.file_name_tv) as TextView
        internal var fileSizeTextView: TextView = itemView.findViewById(R.id.file_size_tv) as TextView
    }
}
