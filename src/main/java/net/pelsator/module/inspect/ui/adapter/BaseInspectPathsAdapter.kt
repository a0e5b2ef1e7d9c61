/*
 * Binds inspection path entries to rows of a list, where each row shows a date, a record line
 * built from the actor and the state, optional info text, a state icon, a nested file list, and
 * either a video tile or an image strip. createView gives every row its own CommonFileAdapter and
 * keeps it in fileAdapters. bindView later reads that adapter back from the nested RecyclerView to
 * fill it with files. Setting a new item list makes every nested adapter created so far run
 * checkDownload. Clicks on nested files come back to this class's onItemClick, while attachment
 * clicks open the document download screen.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.YZLabelImages
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.model.entity.VoInspectPath
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Abstract adapter that also acts as the click listener of every nested file adapter, so file
 * clicks from all rows pass through one onItemClick.
 */
abstract class BaseInspectPathsAdapter(context: Context)
    : BaseRecyclerViewAdapter<VoInspectPath, BaseInspectPathsAdapter.ViewHolder>(context), BaseRecyclerViewAdapter.OnItemClickListener<VoFile> {

    private var activity: InspectDetailActivity? = null
    /**
     * Set by setTitle and passed as the second format argument of the CREATE and EDIT record
     * strings; it stays null until setTitle is called.
     */
    private var name: String? =null
    /**
     * Receives forwarded file clicks; while it is null, those clicks are dropped.
     */
    private var filesItemClickListener: OnItemClickListener<VoFile>? = null
    /**
     * Gains one entry for each row view that createView inflates, and nothing here removes
     * entries, so it covers every nested adapter this adapter has made.
     */
    private val fileAdapters = ArrayList<CommonFileAdapter>()

    /**
     * The base list is stored first, then the download state is refreshed on all nested file
     * adapters, including those of rows already on screen.
     */
    override fun setObjectList(objectListIn: List<VoInspectPath>) {
        super.setObjectList(objectListIn)
        checkDownload()
    }

    /**
     * The nested list gets a vertical LinearLayoutManager and a fresh CommonFileAdapter with this
     * class as its click listener; because the adapter is attached to the view, bindView can find
     * it again through the RecyclerView.
     */
    override fun createView(parent: ViewGroup, i: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.inspect_item_inspect_path, parent, false)
        val holder = ViewHolder(itemView)
        holder.itemView.findViewById<RecyclerView>(R.id.inspect_rv_detail_path_file).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val commonFileAdapter = CommonFileAdapter(context)
        fileAdapters.add(commonFileAdapter)
        commonFileAdapter.setOnItemClickListener(this)
        holder.itemView.findViewById<RecyclerView>(R.id.inspect_rv_detail_path_file).adapter = commonFileAdapter
        return ViewHolder(itemView)
    }

    /**
     * Reaches only adapters created by createView so far; before any row has been inflated the
     * loop does nothing.
     */
    private fun checkDownload() {
        for (adapter in fileAdapters) {
            adapter.checkDownload()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * If the item or the holder is null, the method returns and leaves the row as it was.
     */
    override fun bindView(holder: ViewHolder?, i: Int) {
        val voInspectPath = getObject(i)
        val time = YZDateUtils.formatGMTCustomTime(context, voInspectPath.time)
        if (voInspectPath == null || holder == null) {
            return
        }
        holder.itemView.findViewById<TextView>(R.id.inspect_tv_inspect_path_date).text = time
        /**
         * When userInfo is null, the empty string is used as the actor in the record text.
         */
        var displayName = ""
        if (voInspectPath.userInfo != null) {
            displayName = voInspectPath.userInfo!!.showName
        }
        holder.itemView.findViewById<TextView>(R.id.inspect_tv_inspect_path_record).text = getStateRecord(displayName, voInspectPath.state)
        val info = voInspectPath.info
        /**
         * The info view is hidden for null or empty text, so a recycled row does not keep info
         * from an earlier item.
         */
        if (TextUtils.isEmpty(info)) {
            holder.itemView.findViewById<TextView>(R.id.inspect_tv_inspect_path_info).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.inspect_tv_inspect_path_info).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.inspect_tv_inspect_path_info).text = info
        }
        val resource = getStateIcon(voInspectPath.state)
        /**
         * Zero is the "no icon" result of getStateIcon; clearing the image stops a recycled row
         * from showing the previous item's icon.
         */
        if (resource == 0) {
            holder.itemView.findViewById<ImageView>(R.id.inspect_iv_inspect_path_state).setImageBitmap(null)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.inspect_iv_inspect_path_state).setImageResource(resource)
        }
        val files = voInspectPath.files
        /**
         * The cast depends on createView having attached a CommonFileAdapter to this nested list.
         */
        val adapter = holder.itemView.findViewById<RecyclerView>(R.id.inspect_rv_detail_path_file).adapter as CommonFileAdapter
        /**
         * The files are handed over before the visibility check, so the nested adapter gets this
         * row's list even when the file section is hidden.
         */
        adapter.setObjectList(files)
        if (files == null || files.isEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.inspect_tv_detail_path_file).visibility = View.GONE
            holder.itemView.findViewById<RecyclerView>(R.id.inspect_rv_detail_path_file).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.inspect_tv_detail_path_file).visibility = View.VISIBLE
            holder.itemView.findViewById<RecyclerView>(R.id.inspect_rv_detail_path_file).visibility = View.VISIBLE
            // The attachment listener is set only for rows that have files; a click opens the
            // document download for that file, and a null file is ignored.
            adapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
                override fun onItemClick(voFile: VoFile?, i: Int) {
                    if (voFile == null) {
                        return
                    }
                    DocumentDownloadUtils.moveToDocumentDownload(context, voFile)
                }

                override fun onItemRemoved() {

                }
            })
        }
        /**
         * Both helpers look only at the first media's time: for example, 15 shows the video and
         * hides the images, 0 shows the images and hides the video, and -1 hides both.
         */
        showTopicVideo(voInspectPath, holder)
        showTopicImages(voInspectPath, holder)
    }

    // Media without a duration are shown as images
    private fun showTopicImages(voInspectPath: VoInspectPath, holder: ViewHolder) {
        val medias = voInspectPath.medias
        // Besides an empty list, a blank fileId on the first media also hides the strip, even when
        // later media have ids.
        if (medias == null || medias.isEmpty() || YZTextUtils.isNull(medias[0].fileId) || medias[0].time != 0) {
            holder.itemView.findViewById<YZLabelImages>(R.id.inspect_label_inspect_comment_images).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<YZLabelImages>(R.id.inspect_label_inspect_comment_images).visibility = View.VISIBLE
        // The loader is set before the id list so the strip can load each image when the list is
        // applied.
        holder.itemView.findViewById<YZLabelImages>(R.id.inspect_label_inspect_comment_images).setImageLoadAdapter { url, view -> YZImageLoader.load(url, view) }
        holder.itemView.findViewById<YZLabelImages>(R.id.inspect_label_inspect_comment_images).setImageList(VoMedia.toIds(medias))
        // A tap opens the image preview route with every media id and the tapped position, so the
        // user can swipe from the chosen image.
        holder.itemView.findViewById<YZLabelImages>(R.id.inspect_label_inspect_comment_images).setItemClickListener { position ->
            ARouter.getInstance().build("/base/image_preview")
                    .withInt("typeKey", 1)
                    .withStringArrayList("imagesKey", VoMedia.toIds(medias) as java.util.ArrayList<String>)
                    .withInt("indexKey", position)
                    .navigation()
        }
    }

    // Media with a positive duration are shown as a video
    private fun showTopicVideo(voInspectPath: VoInspectPath, holder: ViewHolder) {
        val medias = voInspectPath.medias
        // Only medias[0] is checked, and a zero or negative time leaves the video tile hidden.
        if (medias == null || medias.isEmpty() || YZTextUtils.isNull(medias[0].fileId) || medias[0].time <= 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.inspect_fl_inspect_comment_video).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<FrameLayout>(R.id.inspect_fl_inspect_comment_video).visibility = View.VISIBLE
        val thumbnail = medias[0].thumbnail
        YZImageLoader.load(thumbnail, holder.itemView.findViewById<AppCompatImageView>(R.id.inspect_iv_inspect_comment_video))
        // The duration label is built from the first media's time through YZTextUtils.getSeconds.
        holder.itemView.findViewById<AppCompatTextView>(R.id.inspect_tv_inspect_comment_video_duration).text = YZTextUtils.getSeconds(medias[0].time)
        holder.itemView.findViewById<FrameLayout>(R.id.inspect_fl_inspect_comment_video).setOnClickListener {
            // The playback URL comes from the first media's fileId through YZNetServer, not from
            // the thumbnail.
            context.startActivity(VideoPreviewActivity.getCallingIntent(context, YZNetServer.getInstance().getFileUrl(medias[0].fileId), false))
        }
    }

    /**
     * WAIT, WAIT_VERIFY and WAIT_RECTIFY share one drawable; CLOSE, UNKNOW and a null state return
     * 0, which bindView treats as clearing the icon.
     */
    private fun getStateIcon(state: VoInspectPath.PathState?): Int {
        var resource = 0
        if (state != null) {
            when (state) {

                VoInspectPath.PathState.CREATE -> resource = R.drawable.ic_inspect_state_create
                VoInspectPath.PathState.WAIT, VoInspectPath.PathState.WAIT_VERIFY, VoInspectPath.PathState.WAIT_RECTIFY -> resource = R.drawable.ic_inspect_state_wait
                VoInspectPath.PathState.RECTIFY -> resource = R.drawable.ic_inspect_state_rectify
                VoInspectPath.PathState.BACK -> resource = R.drawable.ic_inspect_state_back
                VoInspectPath.PathState.VERIFY -> resource = R.drawable.ic_inspect_state_verify
                VoInspectPath.PathState.REJECT -> resource = R.drawable.ic_inspect_state_reject
                VoInspectPath.PathState.EDIT -> resource = R.drawable.ic_inspect_state_edit
                VoInspectPath.PathState.CLOSE, VoInspectPath.PathState.UNKNOW -> {
                }
            }
        }
        return resource
    }

    /**
     * For CLOSE, UNKNOW or a null state the display name is returned unchanged; CREATE and EDIT
     * add name as a second argument, and every other state formats with the display name alone.
     */
    private fun getStateRecord(displayName: String, state: VoInspectPath.PathState?): String {
        var result = displayName
        if (state != null) {
            when (state) {

                VoInspectPath.PathState.CREATE -> result = getString(R.string.inspect_text_inspect_path_record_create, displayName, name)
                VoInspectPath.PathState.WAIT -> result = getString(R.string.inspect_text_inspect_path_record_wait, displayName)
                VoInspectPath.PathState.RECTIFY -> result = getString(R.string.inspect_text_inspect_path_record_rectify, displayName)
                VoInspectPath.PathState.VERIFY -> result = getString(R.string.inspect_text_inspect_path_record_verify, displayName)
                VoInspectPath.PathState.BACK -> result = getString(R.string.inspect_text_inspect_path_record_back, displayName)
                VoInspectPath.PathState.REJECT -> result = getString(R.string.inspect_text_inspect_path_record_reject, displayName)
                VoInspectPath.PathState.WAIT_VERIFY -> result = getString(R.string.inspect_text_inspect_path_record_wait_verify, displayName)
                VoInspectPath.PathState.WAIT_RECTIFY -> result = getString(R.string.inspect_text_inspect_path_record_wait_rectify, displayName)
                VoInspectPath.PathState.EDIT -> result = getString(R.string.inspect_text_inspect_path_record_edit, displayName, name)
                VoInspectPath.PathState.CLOSE, VoInspectPath.PathState.UNKNOW -> {
                }
            }
        }
        return result
    }

    /**
     * The position is the index inside the clicked row's file list, not the row's position in this
     * adapter.
     */
    override fun onItemClick(voFile: VoFile, position: Int) {
        if (filesItemClickListener != null) {
            filesItemClickListener!!.onItemClick(voFile, position)
        }
    }

    fun setActivity(activity: InspectDetailActivity){
        this.activity = activity
    }

    /**
     * Only rows bound after this call use the new title, because this method does not rebind rows
     * already on screen.
     */
    fun setTitle(name: String){
        this.name = name
    }
}
