/*
 * Fills each row of a RecyclerView list of VoDocumentAssociate items from the document_item_file
 * layout. createView inflates a row and wraps it in DocumentAssociateViewHolder, which looks up
 * the row's views once. bindView then writes the date and the downloaded marker and hands off to
 * bindType, which sets the name and size. bindType picks the type icon from the suffix through
 * setTypeIcon or, when there is no suffix, from DocumentUtils.isDir. Each branch sets its view in
 * both directions, so a recycled row keeps no text, visibility or icon from the item it showed
 * before.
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
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.document.R

/**
 * Description 文档关联文档适配器
 *
 */
class DocumentAssociateAdapter(context: Context?) : BaseRecyclerViewAdapter<VoDocumentAssociate, DocumentAssociateAdapter.DocumentAssociateViewHolder>(context) {
    /**
     * Binds nothing when the holder is null or of another class, but getObject(position) is still
     * called before that check.
     */
    override fun bindView(holder: DocumentAssociateViewHolder?, position: Int) {
        val voDocument = getObject(position)
        if (holder is DocumentAssociateViewHolder) {
            // Formats createdAt with the adapter's context only when isNull reports a value;
            // otherwise the date text is blanked.
            if (!YZTextUtils.isNull(voDocument.createdAt)) {
                holder.tvFileDate!!.setText(YZDateUtils.formatGMTCustomTime(context, voDocument.createdAt))
            } else {
                holder.tvFileDate!!.setText("")
            }
            if (voDocument.isDownloaded) {
                holder.ivDownloadedIcon!!.setVisibility(View.VISIBLE)
            } else {
                holder.ivDownloadedIcon!!.setVisibility(View.GONE)
            }
            bindType(voDocument, holder)
            // INVISIBLE hides the upload name but keeps its space in the layout, unlike GONE, so
            // the other views in the shared row layout stay where they are.
            holder.tvUploadName!!.setVisibility(View.INVISIBLE)
        }
    }

    override fun createView(group: ViewGroup?, i: Int): DocumentAssociateViewHolder {
        val view = layoutInflater.inflate(R.layout.document_item_file, group, false)
        return DocumentAssociateViewHolder(view)
    }

    //根据类型展示图标
    private fun bindType(associate: VoDocumentAssociate, holder: DocumentAssociateViewHolder) {
        bindName(holder, associate.name);
        // A size of 0 counts as no size. For example, fileSize 2048 shows whatever
        // byteToString(2048) returns, while 0 sets the size view to GONE so it takes no space.
        if (associate.fileSize!! != 0) {//有内容大小信息的展示
            holder.tvFileSize!!.setVisibility(View.VISIBLE)
            holder.tvFileSize!!.setText(YZTextUtils.byteToString(associate.fileSize!!))
        } else {//否则隐藏文件大小
            holder.tvFileSize!!.setVisibility(View.GONE)
        }
        // A suffix alone decides the icon, and setTypeIcon never sets the folder icon.
        // DocumentUtils.isDir is consulted only when the suffix is missing.
        if (!YZTextUtils.isNull(associate.suffix)) {
            setTypeIcon(associate.suffix!!, holder)
        } else {
            val isDir = DocumentUtils.isDir(associate.suffix, associate.type)
            if (isDir) {//判断是否是文件夹
                holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_dir)
            } else {
                holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_unknow)
            }
        }
    }

    /**
     * Blanks the name when isNull reports it missing, so a recycled row loses the previous name.
     */
    private fun bindName(holder: RecyclerView.ViewHolder?, name: String?) {
        if (!YZTextUtils.isNull(name)) {
            (holder as DocumentAssociateViewHolder).tvFileName!!.setText(name);
        } else {
            (holder as DocumentAssociateViewHolder).tvFileName!!.setText("");
        }
    }

    /**
     * 根据后缀设置文件图标
     */
    private fun setTypeIcon(suffixStr: String, holder: DocumentAssociateViewHolder) {
        // Maps the suffix to a category string. Each of the ten listed categories sets its icon
        // and returns at once, so only a null result or an unlisted category reaches the unknown
        // icon at the end. For example, a suffix whose category is "pdf" shows
        // document_ic_type_pdf.
        val type = DocumentUtils.getTypeBySuffix(suffixStr)
        if (type != null) {
            when (type) {
                "dwg" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_dwg)
                    return
                }
                "pdf" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_pdf)
                    return
                }
                "ppt" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_ppt)
                    return
                }
                "zip" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_zip)
                    return
                }
                "text" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_text)
                    return
                }
                "word" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_word)
                    return
                }
                "excel" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_excel)
                    return
                }
                "image" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_image)
                    return
                }
                "movie" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_movie)
                    return
                }
                "music" -> {
                    holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_music)
                    return
                }
            }
        }
        holder.ivTypeIcon!!.setImageResource(R.drawable.document_ic_type_unknow)
    }

    /**
     * Looks up the row's views once per inflated row so bindView can reuse them. findViewById
     * returns null for an id the layout lacks, the nullable casts keep that null, and the !! uses
     * in bindView would then throw.
     */
    inner class DocumentAssociateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivSelect: AppCompatImageView?
        val ivTypeIcon: AppCompatImageView?
        val ivDownloadedIcon: AppCompatImageView?
        val tvFileName: TextView?
        val tvFileDate: TextView?
        val tvFileSize: TextView?
        private val tvFileStatus: TextView?
        val tvUploadName: TextView?

        init {
            ivSelect = itemView.findViewById(R.id.document_iv_file_select) as AppCompatImageView?
            tvFileDate = itemView.findViewById(R.id.document_tv_file_date) as TextView?
            tvFileSize = itemView.findViewById(R.id.document_tv_file_byte) as TextView?
            ivTypeIcon = itemView.findViewById(R.id.document_iv_file_icon) as AppCompatImageView?
            ivDownloadedIcon = itemView.findViewById(R.id.document_iv_file_downloaded) as AppCompatImageView?
            tvFileName = itemView.findViewById(R.id.document_tv_file_name) as TextView?
            tvFileStatus = itemView.findViewById(R.id.document_tv_file_status) as TextView?
            tvUploadName = itemView.findViewById(R.id.document_tv_file_upload_name) as TextView?
        }
    }
}
