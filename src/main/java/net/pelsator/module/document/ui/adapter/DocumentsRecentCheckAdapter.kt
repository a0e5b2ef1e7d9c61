/*
 * Shows a list of VoDocument entries that mixes section headers with file rows. getItemViewType
 * reads each entry's isTitle flag to choose a view type, createView inflates the matching layout
 * and holder, and bindView fills it from getObject(position). Header rows show only titleName;
 * file rows show the name, the update date, a downloaded marker, the size and an icon picked from
 * the file suffix. setList replaces the adapter's own objectList contents and redraws the whole
 * list.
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
import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.document.R

class DocumentsRecentCheckAdapter(context: Context) : BaseLoadRecyclerViewAdapter<VoDocument, RecyclerView.ViewHolder>(context) {

    /**
     * Maps the suffix to a category with DocumentUtils.getTypeBySuffix, then picks a drawable; for
     * example a category of "pdf" selects document_ic_type_pdf. Any category outside the ten
     * listed, including a null one, falls to the unknown icon. The holder must be a
     * DocumentsRecentViewHolder, or the cast throws.
     */
    private fun setTypeIcon(type: String?, holder: RecyclerView.ViewHolder?) {
        val typeBySuffix = DocumentUtils.getTypeBySuffix(type)

        when (typeBySuffix) {
            "dwg" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_dwg)
            "pdf" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_pdf)
            "ppt" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_ppt)
            "zip" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_zip)
            "text" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_text)
            "word" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_word)
            "excel" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_excel)
            "image" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_image)
            "movie" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_movie)
            "music" -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_music)
            else -> (holder as DocumentsRecentViewHolder).ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_unknow)
        }
    }

    /**
     * A blank name still sets empty text, so a recycled row does not keep the previous item's
     * name.
     */
    protected fun bindName(holder: RecyclerView.ViewHolder, name: String?) {
        if (!YZTextUtils.isNull(name)) {
            (holder as DocumentsRecentViewHolder).tvFileName!!.text = name
        } else {
            (holder as DocumentsRecentViewHolder).tvFileName!!.text = ""
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Only HAS_TITILE gets the header layout; every other view type value gets the file row
        // layout.
        if (viewType == HAS_TITILE) {
            view = layoutInflater.inflate(R.layout.document_item_recent_check_title, parent, false)
            return TitleViewHolder(view)
        } else {
            view = layoutInflater.inflate(R.layout.document_item_file, parent, false)
            return DocumentsRecentViewHolder(view)
        }
    }

    override fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
        val file = getObject(position)
        if (holder is DocumentsRecentViewHolder) {
            // Both branches write the date view, so a reused row never shows an older item's date.
            if (!YZTextUtils.isNull(file.updateAt))
                holder.tvFileDate!!.text = YZDateUtils.formatGMTCustomTime(context, file.updateAt)
            else
                holder.tvFileDate!!.text = ""

            if (file.isDownloaded())
                holder.ivDownloadedIcon!!.visibility = View.VISIBLE
            else
                holder.ivDownloadedIcon!!.visibility = View.GONE

            // When type is null, the name, size and icon views are not written here and keep what
            // the holder last displayed.
            if (!YZTextUtils.isNull(file.type)) {
                var fileName: String?
                fileName = if (file.voFile == null) null else file.name
                bindName(holder, fileName)
                holder.tvFileSize!!.visibility = View.VISIBLE

                if (file.voFile != null) {
                    var voFile: VoFile? = file.voFile
                    if (voFile != null) {
                        // fileSize is asserted non-null and narrowed to Int before byteToString
                        // formats it.
                        holder.tvFileSize!!.text = YZTextUtils.byteToString(voFile.fileSize!!.toInt())
                    }

                    if (voFile != null) {
                        // A missing suffix skips the lookup and sets the unknown icon directly.
                        if (!YZTextUtils.isNull(voFile.suffix))
                            setTypeIcon(voFile.suffix!!, holder)
                        else
                            holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_unknow)
                    }
                }
            }
        }
        // The title text is set even when hidden, so a later visible binding starts from current
        // text.
        if (holder is TitleViewHolder) {
            if (YZTextUtils.isNull(file.titleName))
                holder.tvTitleName!!.visibility = View.GONE
            else
                holder.tvTitleName!!.visibility = View.VISIBLE
            holder.tvTitleName!!.text = file.titleName
        }
    }

    override fun doBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {}

    /**
     * With no list every position counts as a file row. For a non-null entry, isTitle is asserted
     * non-null, so an entry with isTitle unset throws.
     */
    override fun getItemViewType(position: Int): Int {
        if (objectList == null) {
            return NO_TITLE
        } else {
            val voDocument: VoDocument? = objectList!![position]
            if (voDocument != null && voDocument.isTitle!!)
                return HAS_TITILE
            else
                return NO_TITLE
        }
    }

    /**
     * Returns null instead of throwing when the list is missing or the position is at or past its
     * size.
     */
    fun getItem(postion: Int): VoDocument? {
        return if (objectList == null || postion >= objectList!!.size) null else objectList!![postion]
    }

    /**
     * Entries are copied into a list the adapter owns, so later changes to the caller's list do
     * not reach the adapter. Passing null leaves the adapter empty.
     */
    fun setList(objectList: List<VoDocument>?) {
        if (this.objectList == null) {
            this.objectList = ArrayList()
        }

        if (!this.objectList!!.isEmpty()) {
            this.objectList!!.clear()
        }

        if (objectList != null) {
            this.objectList!!.addAll(objectList)
        }
        // A full refresh is used because the old and new contents are not compared.
        this.notifyDataSetChanged()
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvTitleName: TextView? = null

        init {
            tvTitleName = itemView.findViewById(R.id.documnent_tv_recent_check_title) as TextView?
        }
    }

    /**
     * All row views are looked up once when the holder is created, so each bind reuses them
     * without another findViewById.
     */
    class DocumentsRecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivSelect: AppCompatImageView? = itemView.findViewById(R.id.document_iv_file_select) as AppCompatImageView?
        val ivTypeIcon: AppCompatImageView? = itemView.findViewById(R.id.document_iv_file_icon) as AppCompatImageView?
        val ivDownloadedIcon: AppCompatImageView? = itemView.findViewById(R.id.document_iv_file_downloaded) as AppCompatImageView?
        val tvFileName: TextView? = itemView.findViewById(R.id.document_tv_file_name) as TextView?
        val tvFileDate: TextView? = itemView.findViewById(R.id.document_tv_file_date) as TextView?
        val tvFileSize: TextView? = itemView.findViewById(R.id.document_tv_file_byte) as TextView?
        private val tvFileStatus: TextView? = itemView.findViewById(R.id.document_tv_file_status) as TextView?
        private val tvUploadName: TextView? = itemView.findViewById(R.id.document_tv_file_upload_name) as TextView?
    }

    companion object {
        /**
         * The two view type codes must differ so RecyclerView keeps header and file holders in
         * separate recycle pools.
         */
        private var NO_TITLE = 1

        var HAS_TITILE = 2
            private set
    }
}
