/*
 * A RecyclerView adapter for a list of document downloads. For each VoDocumentDownload, bindView
 * draws the type icon, name, percent progress, date and the controls for its state, and routes
 * taps on those controls to DocumentManager to pause or restart the file. It also keeps a map from
 * fileId to the holder that last drew that file. Through this map, update and updateError can
 * redraw one visible row from progress callbacks without a full rebind. setObjectList empties the
 * map before it replaces the list, so update only reaches a row after bindView has mapped it
 * again. The list getters build parallel lists, in list order, from the current entries.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dinuscxj.progressbar.CircleProgressBar

import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.download.DownloadState
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.VoDocumentDownload
import net.pelsator.module.document.model.manager.DocumentManager

open class DocumentDownloadAdapter(context: Context) : BaseRecyclerViewAdapter<VoDocumentDownload, DocumentDownloadAdapter.ViewHolder>(context) {

    /**
     * Created once in init and shared by every row, so all pause and restart taps go through this
     * one manager.
     */
    val documentManager: DocumentManager
    /**
     * Passed as the last argument of startDownload when a paused row is tapped, and it must be
     * non-null then because of the !! at that call.
     */
    var category: String? = ""

    // cache
    private val holderMap = HashMap<String, ViewHolder>()

    /**
     * True only when the list is non-empty and every entry is PENDING, PROGRESS or WARN. The loop
     * ANDs across all entries without stopping early, so [PROGRESS, COMPLETE] gives false and []
     * gives false.
     */
    val isDownloadAll: Boolean
        get() {
            if (objectList.isEmpty()) return false
            var flag = true
            for (download in objectList) {
                flag = flag and (download.state == DownloadState.PENDING.key
                        || download.state == DownloadState.PROGRESS.key
                        || download.state == DownloadState.WARN.key)
            }
            return flag
        }

    /**
     * Index i here matches index i in urls, documentIds and filePaths, because all four walk
     * objectList in the same order, so callers can pair them by position.
     */
    val fileIds: List<String>
        get() {
            if (objectList.isEmpty()) return emptyList()
            val fileIds = ArrayList<String>()
            for (i in objectList.indices) {
                fileIds.add(objectList[i].fileId)
            }
            return fileIds
        }

    /**
     * Builds each URL from the documentId in the same way as the restart tap in bindView.
     */
    val urls: List<String>
        get() {
            if (objectList.isEmpty()) return emptyList()
            val documentUrls = ArrayList<String>()
            for (i in objectList.indices) {
                documentUrls.add(YZNetServer.getInstance().getDocumentUrl(objectList[i].documentId))
            }

            return documentUrls
        }

    val documentIds: List<String>
        get() {
            if (objectList.isEmpty()) return emptyList()
            val documentIds = ArrayList<String>()
            for (i in objectList.indices) {
                documentIds.add(objectList[i].documentId)
            }
            return documentIds
        }

    val filePaths: List<String>
        get() {
            if (objectList.isEmpty()) return emptyList()
            val filePaths = ArrayList<String>()
            for (i in objectList.indices) {
                filePaths.add(objectList[i].path)
            }
            return filePaths
        }

    init {
        this.documentManager = DocumentManager()
    }

    override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.document_item_document_download, parent, false)
        return ViewHolder(view)
    }

    /**
     * Sets the text, progress and visibility of every child view that a state uses, because
     * holders are recycled and would otherwise keep the look of the row they showed before.
     */
    override fun bindView(holder: ViewHolder, position: Int) {
        val download = objectList[position]
        if (download == null) return

        // Maps each fileId to the holder that last bound it, so update and updateError can redraw
        // one row without rebinding. A recycled holder is first unmapped from the file it showed
        // before; setObjectList clears every entry.
        holderMap.values.removeAll { it === holder }
        holderMap.put(download.fileId, holder)

        // The suffix is first turned into a type name by DocumentUtils, and that type name, not
        // the raw suffix, is what getIconRes matches on.
        holder.documentIvDownloadIcon!!.setImageResource(getIconRes(DocumentUtils.getTypeBySuffix(download.suffix)))
        holder.documentTvDownloadName!!.text = download.name
        // Multiplies before dividing in Long, so the percent is truncated. For example, 1023 of
        // 2048 bytes gives 102300 / 2048 = 49. A fileSize of 0 shows 0 and avoids a division by
        // zero.
        holder.documentPbDownloadProgress!!.progress = if (download.fileSize == 0L) 0 else (download.downloadSize * 100 / download.fileSize).toInt()
        holder.documentTvDownloadTime!!.text = YZDateUtils.formatGMTCustomTime(context, download.date)

        // downloading: tap to pause
        holder.documentIvDownloadStateDown!!.setOnClickListener { documentManager.pauseDownloadById(download.fileId) }
        // paused: tap to start again
        holder.documentIvDownloadStatePause!!.setOnClickListener {
            // Restarting rebuilds the URL from documentId and reuses the stored path and the
            // adapter's current category.
            documentManager.startDownload(download.documentId, download.fileId, YZNetServer.getInstance().getDocumentUrl(download.documentId), download.path, category!!)
        }
        // waiting for download: tap to pause
        holder.documentIvDownloadStateWait!!.setOnClickListener { documentManager.pauseDownloadById(download.fileId) }

        // In the PROGRESS branch the speed text is left as it was, and update later writes it. In
        // the WARN branch no view is changed, so that row keeps the visibility the holder had from
        // its last binding.
        if (download.state == DownloadState.PROGRESS.key) {
            holder.documentPbDownloadProgress!!.visibility = View.VISIBLE
            holder.documentIvDownloadStateDown!!.visibility = View.VISIBLE
            holder.documentIvDownloadStateWait!!.visibility = View.GONE
            holder.documentIvDownloadStatePause!!.visibility = View.GONE
            holder.documentTvDownloadSpeed!!.visibility = View.VISIBLE
            holder.documentFlDownload!!.visibility = View.VISIBLE
        } else if (download.state == DownloadState.PENDING.key) {
            holder.documentPbDownloadProgress!!.visibility = View.GONE
            holder.documentIvDownloadStateDown!!.visibility = View.GONE
            holder.documentIvDownloadStateWait!!.visibility = View.VISIBLE
            holder.documentIvDownloadStatePause!!.visibility = View.GONE
            holder.documentTvDownloadSpeed!!.setText(R.string.document_format_document_download_text_progress_wait)
            holder.documentTvDownloadSpeed!!.visibility = View.VISIBLE
            holder.documentFlDownload!!.visibility = View.VISIBLE
        } else if (download.state == DownloadState.COMPLETE.key) {
            holder.documentPbDownloadProgress!!.visibility = View.GONE
            holder.documentIvDownloadStateDown!!.visibility = View.GONE
            holder.documentIvDownloadStateWait!!.visibility = View.GONE
            holder.documentIvDownloadStatePause!!.visibility = View.GONE
            holder.documentTvDownloadSpeed!!.visibility = View.VISIBLE
            // A finished row uses the speed text to show the total file size and hides the control
            // frame.
            holder.documentTvDownloadSpeed!!.text = YZTextUtils.byteToString(download.fileSize)
            holder.documentFlDownload!!.visibility = View.GONE
        } else if (download.state == DownloadState.ERROR.key) {
            holder.documentIvDownloadStateDown!!.visibility = View.GONE
            holder.documentIvDownloadStateWait!!.visibility = View.GONE
            holder.documentIvDownloadStatePause!!.visibility = View.VISIBLE
            holder.documentPbDownloadProgress!!.visibility = View.GONE
            holder.documentTvDownloadSpeed!!.setText(R.string.document_text_document_download_text_progress_error)
            holder.documentTvDownloadSpeed!!.visibility = View.VISIBLE
            holder.documentFlDownload!!.visibility = View.VISIBLE
        } else if (download.state == DownloadState.WARN.key) {

        } else {
            // Any other state shows only the restart control and hides the speed text. The
            // progress bar visibility is not set here.
            holder.documentIvDownloadStateDown!!.visibility = View.GONE
            holder.documentIvDownloadStateWait!!.visibility = View.GONE
            holder.documentTvDownloadSpeed!!.visibility = View.GONE
            holder.documentIvDownloadStatePause!!.visibility = View.VISIBLE
            holder.documentFlDownload!!.visibility = View.VISIBLE
        }
    }

    /**
     * Clearing first drops fileId entries that point at holders whose rows may now show other
     * files.
     */
    override fun setObjectList(objectListIn: List<VoDocumentDownload>) {
        this.holderMap.clear()
        super.setObjectList(objectListIn)
    }

    /**
     * Returns the drawable for a type name. Names not listed, and input that YZTextUtils.isNull
     * flags, fall back to the unknown icon.
     */
    @DrawableRes
    fun getIconRes(suffix: String): Int {
        if (YZTextUtils.isNull(suffix)) return R.drawable.document_ic_type_unknow
        return when (suffix) {
            "unknown" -> R.drawable.document_ic_type_unknow
            "dwg" -> R.drawable.document_ic_type_dwg
            "pdf" -> R.drawable.document_ic_type_pdf
            "ppt" -> R.drawable.document_ic_type_ppt
            "zip" -> R.drawable.document_ic_type_zip
            "text" -> R.drawable.document_ic_type_text
            "word" -> R.drawable.document_ic_type_word
            "excel" -> R.drawable.document_ic_type_excel
            "image" -> R.drawable.document_ic_type_image
            "movie" -> R.drawable.document_ic_type_movie
            "music" -> R.drawable.document_ic_type_music
            else -> R.drawable.document_ic_type_unknow
        }
    }

    /**
     * Called with live progress for one file. If no holder is mapped for the fileId, the call does
     * nothing. It changes only the views and not the stored entry, so a later rebind draws from
     * the entry's saved state and sizes again. The percent uses the same truncating formula as
     * bindView.
     */
    fun update(fileId: String, speed: String, downloadSize: Long, fileSize: Long) {
        val holder = holderMap[fileId] ?: return
        holder.documentIvDownloadStateDown!!.visibility = View.VISIBLE
        holder.documentIvDownloadStateWait!!.visibility = View.GONE
        holder.documentIvDownloadStatePause!!.visibility = View.GONE
        holder.documentPbDownloadProgress!!.visibility = View.VISIBLE
        // fileSize 0 maps to 0 percent here as well, which keeps the division safe.
        holder.documentPbDownloadProgress!!.progress = if (fileSize == 0L) 0 else (downloadSize * 100 / fileSize).toInt()
        holder.documentTvDownloadSpeed!!.text = getString(R.string.document_fomat_document_download_speed, speed)
    }


    /**
     * Draws the same views as the ERROR branch of bindView except documentFlDownload, which keeps
     * its current visibility. As in update, it does nothing when the fileId has no mapped holder.
     */
    fun updateError(fileId: String) {
        val holder = holderMap[fileId] ?: return
        holder.documentIvDownloadStateDown!!.visibility = View.GONE
        holder.documentIvDownloadStateWait!!.visibility = View.GONE
        holder.documentIvDownloadStatePause!!.visibility = View.VISIBLE
        holder.documentPbDownloadProgress!!.visibility = View.GONE
        holder.documentTvDownloadSpeed!!.setText(R.string.document_text_document_download_text_progress_error)
        holder.documentTvDownloadSpeed!!.visibility = View.VISIBLE
    }


    /**
     * Looks up each child view once per inflated row. The fields are nullable casts, and every use
     * in the adapter asserts them with !!, so the layout must contain all nine ids.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val documentIvDownloadIcon: AppCompatImageView? = itemView.findViewById(R.id.document_iv_download_icon) as AppCompatImageView?
        val documentIvDownloadStateDown: AppCompatImageView? = itemView.findViewById(R.id.document_iv_download_state_down) as AppCompatImageView?
        val documentIvDownloadStatePause: AppCompatImageView? = itemView.findViewById(R.id.document_iv_download_state_pause) as AppCompatImageView?
        val documentIvDownloadStateWait: AppCompatImageView? = itemView.findViewById(R.id.document_iv_download_state_wait) as AppCompatImageView?
        val documentTvDownloadName: AppCompatTextView? = itemView.findViewById(R.id.document_tv_download_name) as AppCompatTextView?
        val documentTvDownloadTime: AppCompatTextView? = itemView.findViewById(R.id.document_tv_download_time) as AppCompatTextView?
        val documentTvDownloadSpeed: AppCompatTextView? = itemView.findViewById(R.id.document_tv_download_speed) as AppCompatTextView?
        val documentPbDownloadProgress: CircleProgressBar? = itemView.findViewById(R.id.document_pb_download_progress) as CircleProgressBar?
        val documentFlDownload: FrameLayout? = itemView.findViewById(R.id.document_fl_download) as FrameLayout?
    }
}
