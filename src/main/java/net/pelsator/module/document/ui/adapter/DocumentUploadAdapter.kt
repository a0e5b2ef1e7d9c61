/*
 * Shows a list of VoDocumentUpload records as RecyclerView rows, each with a type icon, a name, a
 * time, a circular progress bar and state icons chosen from the record's state key. Tapping those
 * icons calls YZUploadClient to pause or start that row's upload, passing a VoUpload built from
 * the record. Progress and failures arrive through update() and updateError(). These change a
 * bound row's views directly by finding its holder in holderMap, without a rebind. A row can only
 * be reached there after bindView has run for its item, and setObjectList empties the map.
 */
package net.pelsator.module.document.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.upload.UploadState
import net.pelsator.module.baseService.upload.VoDocumentUpload
import net.pelsator.module.baseService.upload.VoUpload
import net.pelsator.module.baseService.upload.YZUploadClient
import net.pelsator.module.document.R
import net.pelsator.module.document.model.manager.DocumentManager

/**
 * A row's look is set twice: first from the record's state in bindView, then by update() and
 * updateError() calls until the next bind overwrites them.
 */
open class DocumentUploadAdapter(context:Context): BaseRecyclerViewAdapter<VoDocumentUpload, DocumentUploadAdapter.UploadViewHolder>(context) {

    private val documentManager = DocumentManager()
    /**
     * Rows are keyed by the item's md5 so update() and updateError() can reach a bound row without
     * a position. Entries are dropped in setObjectList and when their holder is rebound, so a key
     * only points at a holder still bound for it.
     */
    private val holderMap = HashMap<String, UploadViewHolder>()

    /**
     * True only when the list is non-empty and every record is PENDING or PROGRESS. For example,
     * [PENDING, PROGRESS] gives true, [PENDING, COMPLETE] gives false, and an empty list gives
     * false.
     */
    val isUploadAll: Boolean
        get() {
            if (objectList.isEmpty()) {
                return false
            }
            var result = true
            for (document in objectList) {
                result = result && (document.state == UploadState.PENDING.key || document.state == UploadState.PROGRESS.key)
            }
            return result
        }
    /**
     * Returns the records' paths in list order; an empty list yields an empty result.
     */
    val filePaths: List<String>
        get() {
            if (objectList.isEmpty()) {
                return emptyList()
            }
            val paths = ArrayList<String>()
            val size = objectList.size
            for (i in 0..size - 1) {
                paths.add(objectList[i].path)
            }
            return paths
        }
    /**
     * Builds one single-path VoUpload per record, the same way bindView builds the one its click
     * listeners pass, so a caller can hand the whole list to an upload call.
     */
    val fileUploads: List<VoUpload>
        get() {
            if (objectList.isEmpty()) {
                return emptyList()
            }
            val paths = ArrayList<VoUpload>()
            val size = objectList.size
            for (i in 0..size - 1) {
                val docUpload = objectList[i]
                // The replacement target is stored as JSON text. It is turned into a VoDocument
                // only when non-empty; otherwise null goes into the VoUpload.
                val vodocument = if (!TextUtils.isEmpty(docUpload.repalceDocument)) JsonSerializer.getInstance().deserialize(docUpload.repalceDocument, VoDocument::class.java) else null
                val upload = VoUpload(arrayListOf<String>(docUpload.path), docUpload.parentId, docUpload.isReplace, null, docUpload.category, vodocument)
                paths.add(upload)
            }
            return paths
        }


    override fun createView(parent: ViewGroup, viewType: Int): UploadViewHolder {
        return UploadViewHolder(layoutInflater.inflate(R.layout.document_item_document_upload, parent, false))
    }

    override fun bindView(holder: UploadViewHolder, position: Int) {

        val document = objectList[position]
        // A null entry returns before registration, so no key in holderMap points at this holder
        // for this position.
        if (document == null) return
        // Matching by holder identity finds the entry whatever md5 it was stored under. If two
        // records share an md5, the one bound last owns the key.
        holderMap.entries.removeAll { it.value === holder }
        holderMap.put(document.md5, holder)
        if (document == null) {
            return
        }
        // Built once per bind and captured by the three click listeners below, so each rebind
        // replaces the listeners with ones for the current record.
        val vodocument = if (!TextUtils.isEmpty(document.repalceDocument)) JsonSerializer.getInstance().deserialize(document.repalceDocument, VoDocument::class.java) else null
        val upload = VoUpload(arrayListOf<String>(document.path), document.parentId, document.isReplace, null, document.category, vodocument)
        // update file icon
        val iconIv = holder.itemView.findViewById(R.id.document_iv_upload_icon) as AppCompatImageView
        // getTypeBySuffix turns the file suffix into a type name, which getIconRes then maps to a
        // drawable.
        val type = DocumentUtils.getTypeBySuffix(document.suffix)
        iconIv.setImageResource(getIconRes(type))

        // update name
        val nameView = holder.itemView.findViewById(R.id.document_tv_upload_name) as AppCompatTextView
        nameView.text = document.name
        val progress = holder.itemView.findViewById(R.id.document_pb_upload_progress) as CircleProgressBar
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
        // 512*100/2048 = 25. A zero fileSize shows 0 instead of dividing by zero.
        progress.progress = if (document.fileSize == 0L) 0 else (document.downloadSize * 100 / document.fileSize).toInt()


        val time = holder.itemView.findViewById(R.id.document_tv_upload_time) as AppCompatTextView
        time.text = YZDateUtils.formatGMTCustomTime(context, document.date)
        // upload state change for down
        holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_down).setOnClickListener {
            // pause single
            Log.e("upload", "pause_click")
            YZUploadClient.getInstance().pauseUploadByPath(document.path,upload)
        }
        (holder.itemView.findViewById(R.id.document_iv_upload_state_pause) as AppCompatImageView).setColorFilter(ContextCompat.getColor(context,R.color.color_accent))
        (holder.itemView.findViewById(R.id.document_iv_upload_state_pause) as AppCompatImageView).setOnClickListener {
            // start single...
            Log.e("upload", "upload_click")
            YZUploadClient.getInstance().uploadSingle(document.path,upload)}

        // The wait icon shows for PENDING rows; tapping it pauses the queued upload with the same
        // call as the down icon.
        holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_wait).setOnClickListener {
            // pause single
            Log.e("upload", "pause_click")
            YZUploadClient.getInstance().pauseUploadByPath(document.path,upload)
        }

        // Each branch sets the visibility of the same group of views, so a recycled holder does
        // not keep icons from the state it showed before. The PROGRESS branch leaves the speed
        // text for update() to fill.
        if (document.state == UploadState.PROGRESS.key) {
            // update for upload
            // view refresh
            holder.itemView.findViewById<CircleProgressBar>(R.id.document_pb_upload_progress).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_down).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_wait).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_pause).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.document_tv_upload_speed).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.document_fl_upload).visibility = View.VISIBLE
        } else if (document.state == UploadState.PENDING.key) {
            // update for wait
            // update progress
            holder.itemView.findViewById<CircleProgressBar>(R.id.document_pb_upload_progress).visibility = View.GONE
            // view refresh
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_down).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_wait).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_pause).visibility = View.GONE
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).setText(R.string.document_format_document_download_text_progress_wait)
            holder.itemView.findViewById<AppCompatTextView>(R.id.document_tv_upload_speed).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.document_fl_upload).visibility = View.VISIBLE
        } else if (document.state == UploadState.COMPLETE.key||document.state == UploadState.CREATE_COMPLETE.key) {
            // update for complete
            // view refresh
            holder.itemView.findViewById<CircleProgressBar>(R.id.document_pb_upload_progress).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_down).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_wait).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_pause).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.document_tv_upload_speed).visibility = View.VISIBLE
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).text = YZTextUtils.byteToString(document.fileSize)
            holder.itemView.findViewById<FrameLayout>(R.id.document_fl_upload).visibility=View.GONE
        } else if (document.state == UploadState.ERROR.key) {
            // update for error
            // view refresh
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_down).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_wait).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_pause).visibility = View.VISIBLE
            holder.itemView.findViewById<CircleProgressBar>(R.id.document_pb_upload_progress).visibility = View.GONE
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).setText(R.string.doc_upload_faild)
            holder.itemView.findViewById<AppCompatTextView>(R.id.document_tv_upload_speed).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.document_fl_upload).visibility = View.VISIBLE
        } else if (document.state == UploadState.WARN.key) {
            // warnings leave the row unchanged
        } else {
            // Any other state key shows only the pause icon and hides the speed line, so the user
            // can start the upload.
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_down).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_wait).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.document_tv_upload_speed).visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(R.id.document_iv_upload_state_pause).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.document_fl_upload).visibility = View.VISIBLE
        }
    }

    override fun setObjectList(objectListIn: List<VoDocumentUpload>) {
        // Cleared before the new list is set, so md5 keys from the old list cannot route progress
        // to holders about to be rebound for new records.
        holderMap.clear()
        super.setObjectList(objectListIn)
    }



    /**
     * Keeps no view references; bindView, update() and updateError() look up each child by id on
     * every call.
     */
    open class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // file type icon
    @DrawableRes
    fun getIconRes(suffix: String): Int {
        /**
         * bindView passes a type name from DocumentUtils.getTypeBySuffix, not a raw suffix. A
         * value YZTextUtils.isNull reports, or any name not listed below, falls back to the
         * unknown icon.
         */
        if (YZTextUtils.isNull(suffix)) {
            return R.drawable.document_ic_type_unknow
        }
        when (suffix) {
            "unknown" -> return R.drawable.document_ic_type_unknow
            "dwg" -> return R.drawable.document_ic_type_dwg
            "pdf" -> return R.drawable.document_ic_type_pdf
            "ppt" -> return R.drawable.document_ic_type_ppt
            "zip" -> return R.drawable.document_ic_type_zip
            "text" -> return R.drawable.document_ic_type_text
            "word" -> return R.drawable.document_ic_type_word
            "excel" -> return R.drawable.document_ic_type_excel
            "image" -> return R.drawable.document_ic_type_image
            "movie" -> return R.drawable.document_ic_type_movie
            "music" -> return R.drawable.document_ic_type_music
            else -> return R.drawable.document_ic_type_unknow
        }
    }

    /**
     * Called with the record's md5 on each progress report. It does nothing when no bound row is
     * registered under that key.
     */
    fun update(md5: String, speed: String, current: Long, total: Long) {
        val holder = holderMap.get(md5)
        if (holder != null) {
            val iconDown = holder.itemView.findViewById(R.id.document_iv_upload_state_down) as AppCompatImageView
            iconDown.visibility = View.VISIBLE
            val iconWait = holder.itemView.findViewById(R.id.document_iv_upload_state_wait) as AppCompatImageView
            iconWait.visibility = View.GONE
            val iconPause = holder.itemView.findViewById(R.id.document_iv_upload_state_pause) as AppCompatImageView
            iconPause.visibility = View.GONE
            val fileProgress = holder.itemView.findViewById(R.id.document_pb_upload_progress) as CircleProgressBar
            fileProgress.visibility = View.VISIBLE
            (holder.itemView.findViewById(R.id.document_pb_upload_progress) as CircleProgressBar).progress = if (total == 0L) 0 else (current * 100 / total).toInt()
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).text = getString(R.string.document_fomat_document_download_speed, speed)
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).visibility = View.VISIBLE
        }
    }

    fun updateError(fileId: String) {
        // The argument is used directly as the holderMap key, so it must equal the md5 that
        // bindView stored for the row; any other value changes nothing.
        val holder = holderMap[fileId]

        if (holder != null) {
            // 刷新View
            val iconDown = holder.itemView.findViewById(R.id.document_iv_upload_state_down) as AppCompatImageView
            iconDown.visibility = View.GONE
            val iconWait = holder.itemView.findViewById(R.id.document_iv_upload_state_wait) as AppCompatImageView
            iconWait.visibility = View.GONE
            val iconPause = holder.itemView.findViewById(R.id.document_iv_upload_state_pause) as AppCompatImageView
            iconPause.visibility = View.VISIBLE

            // Hiding the progress bar and showing the pause icon matches bindView's ERROR branch,
            // so the user can retry by tapping the pause icon.
            val fileProgessBar = holder.itemView.findViewById(R.id.document_pb_upload_progress) as CircleProgressBar
            fileProgessBar.visibility = View.GONE
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).setText(R.string.document_text_document_download_text_progress_error)
            (holder.itemView.findViewById(R.id.document_tv_upload_speed) as AppCompatTextView).visibility = View.VISIBLE
        }
    }
}
