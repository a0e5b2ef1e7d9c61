/*
 * Binds VoDocument items into list rows that show the update date, a downloaded marker and,
 * depending on the document type, either a folder look or a file look with size and an icon picked
 * from the suffix. createView inflates the same row layout for every view type and wraps it in
 * DocumentsViewHolder, which looks up its child views once. bindView then fills those views for
 * each position. Files get their name through the overridable bindName, while folders set the name
 * directly.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant

abstract class BaseDocumentsAdapter(context: Context) : BaseRecyclerViewAdapter<VoDocument, RecyclerView.ViewHolder>(context) {

    private val pageLimit = 15
    override fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.document_item_file, parent, false)
        return DocumentsViewHolder(view)
    }

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        val document = getObject(position)
        if (holder is DocumentsViewHolder) {
            // A missing date is written as an empty string rather than skipped, so a reused row
            // does not keep the date of the item it showed before.
            if (!YZTextUtils.isNull(document.updateAt)) {
                holder.tvFileDate!!.text = YZDateUtils.formatGMTCustomTime(context, document.updateAt)
            } else {
                holder.tvFileDate!!.text = ""
            }
            // Visibility is set in both branches for the same reason: a recycled row could
            // otherwise keep a previous item's icon state.
            if (document.isDownloaded()) {
                holder.ivDownloadedIcon!!.visibility = View.VISIBLE
            } else {
                holder.ivDownloadedIcon!!.visibility = View.GONE
            }
            // When type is null, empty or matches neither constant, nothing below runs, so the
            // icon, name and size views keep whatever they last held.
            if (!YZTextUtils.isNull(document.type)) {
                val type = document.type
                when (type) {
                    DocumentConstant.DOCUMENT_FILE_TYPE -> {
                        bindType(document, holder)
                    }
                    DocumentConstant.DOCUMENT_DIR_TYPE -> {
                        holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_dir)
                        // Folders hide the size; bindType makes it visible again for files, so
                        // both branches must keep setting it.
                        holder.tvFileSize!!.visibility = View.GONE
                        holder.tvFileName!!.text = document.name
                    }
                }
            }
        }
    }

    //设置文件样式
    fun bindType(voDocument: VoDocument, holder: DocumentsViewHolder) {
        // A file without voFile still shows the document's name.
        bindName(holder, voDocument.name)//设置文件名
        //设置文件icon
        holder.tvFileSize!!.visibility = View.VISIBLE
        // A file with no voFile gets a blank size and the unknown icon, and returns before any
        // suffix lookup.
        if (voDocument.voFile == null) {
            holder.tvFileSize!!.text = ""
            holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_unknow)
            return
        }
        val voFile1 = voDocument.voFile
        // A voFile whose fileSize is null throws here because of the non-null assertion.
        holder.tvFileSize!!.text = YZTextUtils.byteToString(voFile1!!.fileSize!!)

        // An empty or null suffix also falls back to the unknown icon.
        if (!YZTextUtils.isNull(voFile1.suffix)) {
            setTypeIcon(voFile1.suffix!!, holder)
        } else {
            holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_unknow)
        }

    }


    /**
     * Null or empty names become blank text. The holder is cast, so callers must pass a
     * DocumentsViewHolder or a ClassCastException follows.
     */
    protected open fun bindName(holder: RecyclerView.ViewHolder, name: String?) {
        if (!YZTextUtils.isNull(name)) {
            (holder as DocumentsViewHolder).tvFileName!!.text = name
        } else {
            (holder as DocumentsViewHolder).tvFileName!!.text = ""
        }
    }

    private fun setTypeIcon(suffix: String, holder: RecyclerView.ViewHolder?) {
        // DocumentUtils maps the suffix to a category string; for example a category of "pdf"
        // selects the pdf icon, and any category not listed below selects the unknown icon.
        val type = DocumentUtils.getTypeBySuffix(suffix)
        val resId: Int
        when (type) {
            "word" -> resId = R.drawable.document_ic_type_word
            "excel" -> resId = R.drawable.document_ic_type_excel
            "ppt" -> resId = R.drawable.document_ic_type_ppt
            "pdf" -> resId = R.drawable.document_ic_type_pdf
            "zip" -> resId = R.drawable.document_ic_type_zip
            "image" -> resId = R.drawable.document_ic_type_image
            "movie" -> resId = R.drawable.document_ic_type_movie
            "music" -> resId = R.drawable.document_ic_type_music
            "dwg" -> resId = R.drawable.document_ic_type_dwg
            "text" -> resId = R.drawable.document_ic_type_text
            else -> resId = R.drawable.document_ic_type_unknow
        }
        (holder as DocumentsViewHolder).ivTypeIcon!!.setImageResource(resId)
    }


    /**
     * The view fields have private setters and are assigned only in init, so outside code can read
     * them but not replace them.
     */
    open class DocumentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivSelect: AppCompatImageView? = null
            private set
        var ivTypeIcon: AppCompatImageView? = null
            private set
        var ivDownloadedIcon: AppCompatImageView? = null
            private set
        var tvFileName: TextView? = null
            private set
        var tvFileDate: TextView? = null
            private set
        var tvFileSize: TextView? = null
            private set

        private var tvFileStatus: TextView? = null
        var tvUploadName: TextView? = null
            private set


        /**
         * findViewById returns null for an id missing from the inflated layout, and the adapter's
         * non-null assertions would then throw during binding.
         */
        init {
            ivSelect = itemView.findViewById(R.id.document_iv_file_select)
            ivTypeIcon = itemView.findViewById(R.id.document_iv_file_icon)
            ivDownloadedIcon = itemView.findViewById(R.id.document_iv_file_downloaded)

            tvFileName = itemView.findViewById(R.id.document_tv_file_name)
            tvFileDate = itemView.findViewById(R.id.document_tv_file_date)
            tvFileSize = itemView.findViewById(R.id.document_tv_file_byte)
            tvFileStatus = itemView.findViewById(R.id.document_tv_file_status)
            tvUploadName = itemView.findViewById(R.id.document_tv_file_upload_name)
        }

    }


}
