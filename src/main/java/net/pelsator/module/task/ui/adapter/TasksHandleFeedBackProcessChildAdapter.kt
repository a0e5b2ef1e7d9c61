/*
 * Binds a list of task feedback responses as a vertical timeline, one row per VoTaskResponse. For
 * each row, bindView fills in the date, the progress ring, the percent text and the remark. It
 * then styles the connector lines and the dot from the row's position and the list size, and hands
 * off to setFiles for attached documents and to setMedia for pictures or video. setMedia picks
 * setPics or setVideo by inspecting only the first media item, and both open a preview activity on
 * click. The view holder caches most views, while the file list and the video frame are looked up
 * through itemView on every bind.
 */
package net.pelsator.module.task.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dinuscxj.progressbar.CircleProgressBar

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.baseService.ui.imagepreview.ImagesPreviewActivity
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity
import net.pelsator.module.task.R
import net.pelsator.module.task.model.entity.VoTaskResponse

class TasksHandleFeedBackProcessChildAdapter(context: Context) : BaseRecyclerViewAdapter<VoTaskResponse, TasksHandleFeedBackProcessChildAdapter.TasksFeedBackChildViewHolder>(context) {

    /**
     * Number of thumbnail slots in the row; longer lists still fill only three slots and show an
     * overflow count.
     */
    private val MAX_PIC_NUMBER = 3

    override fun createView(viewGroup: ViewGroup?, viewType: Int): TasksFeedBackChildViewHolder {
        val view = layoutInflater.inflate(net.pelsator.module.task.R.layout.task_item_handle_feedback_process, viewGroup, false)
        return TasksFeedBackChildViewHolder(view)
    }

    /**
     * Both holder and response.createdAt are asserted non-null, so a response without a creation
     * time throws here.
     */
    override fun bindView(holder: TasksFeedBackChildViewHolder?, position: Int) {
        val response = getObject(position)
        holder!!.tvDate!!.text = YZDateUtils.formatGMTWithMinute(response.createdAt!!)
        holder.pbCircle!!.progress = response.percentage
        holder.tvPercent!!.text = String.format(context.getString(R.string.ui_format_seek_bar_progress), response.percentage)
        holder.tvContent!!.text = response.remark
        // A lone row hides both lines when its response is at 100 %; otherwise it shows only the
        // top line in gray. The dot drawable is left as it is in this branch.
        if (objectList.size == 1) {
            if (response.percentage == 100) {
                holder.vTop!!.visibility = View.INVISIBLE
                holder.vBottom!!.visibility = View.INVISIBLE
            } else {
                holder.vTop!!.visibility = View.VISIBLE
                holder.vTop!!.setBackgroundColor(context.resources.getColor(R.color.common_text_color_gray_4))
                holder.vBottom!!.visibility = View.INVISIBLE
            }
        } else {
            // Row position decides the line styling. In a list of three, row 0 shows both lines
            // with a gray top and a translucent dot, row 2 hides its bottom line, and row 1 gets
            // both lines. Rows after the first use the fixed color literal for the top line and
            // the solid dot.
            if (position == 0) {
                holder.vBottom!!.visibility = View.VISIBLE
                holder.vTop!!.visibility = View.VISIBLE
                holder.vTop!!.setBackgroundColor(getColor(R.color.common_text_color_gray_4))
                holder.ivDot!!.background = context.resources.getDrawable(net.pelsator.module.task.R.drawable.task_bg_dot_color_primary_transparent)
            } else if (position == objectList.size - 1) {
                holder.vBottom!!.visibility = View.INVISIBLE
                holder.vTop!!.visibility = View.VISIBLE
                holder.vTop!!.setBackgroundColor(Color.parseColor("#00C1DC"))
                holder.ivDot!!.background = context.resources.getDrawable(net.pelsator.module.task.R.drawable.task_bg_dot_color_primary)
            } else {
                holder.vBottom!!.visibility = View.VISIBLE
                holder.vTop!!.visibility = View.VISIBLE
                holder.vTop!!.setBackgroundColor(Color.parseColor("#00C1DC"))
                holder.ivDot!!.background = context.resources.getDrawable(R.drawable.task_bg_dot_color_primary)
            }
        }
        setFiles(holder, response)
        setMedia(holder, response)
    }

    /**
     * A new file adapter and layout manager are attached on every bind, so a recycled row never
     * keeps the previous row's adapter. A null or empty document list hides the file list
     * entirely.
     */
    private fun setFiles(holder: TasksHandleFeedBackProcessChildAdapter.TasksFeedBackChildViewHolder, response: VoTaskResponse?) {
        val adapter = TasksHandleFeedBackProcessChildFileAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.task_rv_feedback_show_files).layoutManager = LinearLayoutManager(context)
        holder.itemView.findViewById<RecyclerView>(R.id.task_rv_feedback_show_files).adapter = adapter
        adapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {

            }

            // The clicked file is asserted non-null and passed straight to the document download
            // flow.
            override fun onItemClick(file: VoFile?, position: Int) {
                DocumentDownloadUtils.moveToDocumentDownload(context, file!!)
            }
        })
        if (response!!.documents == null || response.documents!!.isEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.task_rv_feedback_show_files).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.task_rv_feedback_show_files).visibility = View.VISIBLE
            adapter.objectList = response.documents!!
        }
    }

    /**
     * Both media containers are reset to GONE first, so a recycled row cannot show stale media.
     * Only the first item is checked: a time of 0 renders the whole list as pictures, and any
     * other time renders that first item as a video and ignores the rest.
     */
    private fun setMedia(holder: TasksFeedBackChildViewHolder, response: VoTaskResponse?) {
        holder.llPics!!.visibility = View.GONE
        holder.itemView.findViewById<FrameLayout>(R.id.task_fl_video).visibility = View.GONE
        if (response!!.media != null && !response.media!!.isEmpty()) {
            var v = response.media!![0]!!
            if (v.time == 0) {
                setPics(holder, response.media!!)
            } else {
                setVideo(holder, v)
            }
        } else {
            holder.llPics!!.visibility = View.GONE
        }
    }

    /**
     * The video frame appears only when YZTextUtils.isNull reports neither the file id nor the
     * thumbnail and the length is positive; otherwise it stays hidden.
     */
    private fun setVideo(holder: TasksFeedBackChildViewHolder, voTaskDetailMedia: VoMedia) {
        val videoId = voTaskDetailMedia.fileId
        val videoImgId = voTaskDetailMedia.thumbnail
        val videoLength = voTaskDetailMedia.time
        if (!YZTextUtils.isNull(videoId, videoImgId) && videoLength > 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.task_fl_video).visibility = View.VISIBLE
            // Tapping builds the playable URL from the file id through YZNetServer and opens
            // VideoPreviewActivity with false as its last argument.
            holder.itemView.findViewById<FrameLayout>(R.id.task_fl_video).setOnClickListener { _ ->
                context.startActivity(VideoPreviewActivity.getCallingIntent(context, YZNetServer.getInstance().getFileUrl(videoId), false))
            }
            // The duration text comes from YZTextUtils.getSeconds applied to the media time, and
            // the thumbnail id is loaded into the video image.
            holder.itemView.findViewById<TextView>(R.id.task_tv_video_time).text =YZTextUtils.getSeconds(videoLength)
            YZImageLoader.load(videoImgId, holder.itemView.findViewById<ImageView>(R.id.task_iv_video))
        } else {
            holder.itemView.findViewById<FrameLayout>(R.id.task_fl_video).visibility = View.GONE
        }
    }

    private fun setPics(holder: TasksFeedBackChildViewHolder, voTaskDetailMediaList: List<VoMedia>) {
        // Posted so averageSquareView runs after the strip has been laid out and has a measured
        // width.
        holder.llPics!!.post {
            YZMeasureUtils.averageSquareView(holder.llPics!!)
        }
        holder.llPics!!.visibility = View.VISIBLE
        // With at most three items, every slot is hidden first and then revealed by count. For
        // example, two items show slots 1 and 2 only. With exactly three, the overflow frame
        // becomes visible but its count text stays hidden.
        if (voTaskDetailMediaList.size <= MAX_PIC_NUMBER) {
            holder.ivPic1!!.visibility = View.GONE
            holder.ivPic2!!.visibility = View.GONE
            holder.ivPic3!!.visibility = View.GONE
            holder.flMorePic!!.visibility = View.GONE
            holder.tvMorePicCount!!.visibility = View.GONE
            if (voTaskDetailMediaList.size >= 1) {
                holder.ivPic1!!.visibility = View.VISIBLE
                YZImageLoader.load(voTaskDetailMediaList[0]!!.fileId, holder.ivPic1)
            }
            if (voTaskDetailMediaList.size >= 2) {
                holder.ivPic2!!.visibility = View.VISIBLE
                YZImageLoader.load(voTaskDetailMediaList[1]!!.fileId, holder.ivPic2)
            }
            if (voTaskDetailMediaList.size == 3) {
                holder.ivPic3!!.visibility = View.VISIBLE
                holder.flMorePic!!.visibility = View.VISIBLE
                YZImageLoader.load(voTaskDetailMediaList[2]!!.fileId, holder.ivPic3)
            }
        } else {
            // With more than three items, all three slots and the overflow count are shown, and
            // the third slot's overlay reads size minus two. For example, five items show three
            // thumbnails labelled "+3".
            holder.ivPic1!!.visibility = View.VISIBLE
            holder.ivPic2!!.visibility = View.VISIBLE
            holder.ivPic3!!.visibility = View.VISIBLE
            holder.flMorePic!!.visibility = View.VISIBLE
            holder.tvMorePicCount!!.visibility = View.VISIBLE

            YZImageLoader.load(voTaskDetailMediaList[0]!!.fileId, holder.ivPic1)
            YZImageLoader.load(voTaskDetailMediaList[1]!!.fileId, holder.ivPic2)
            YZImageLoader.load(voTaskDetailMediaList[2]!!.fileId, holder.ivPic3)
            if (voTaskDetailMediaList.size > 3) {
                holder.tvMorePicCount!!.text = "+" + (voTaskDetailMediaList.size - 2)
            }
        }
        // The preview list holds every item's file id in original order, including those beyond
        // the third slot. Each file id is asserted non-null.
        val picturePreview: ArrayList<String> = ArrayList<String>()
        if (!voTaskDetailMediaList.isEmpty()) {
            for (p in voTaskDetailMediaList) {
                picturePreview.add(p!!.fileId!!)
            }
        }
        // Each slot opens the image viewer on the full list at its own index (0, 1 or 2), so the
        // viewer can page on to hidden items.
        holder.ivPic1!!.setOnClickListener {
            context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picturePreview, 0))
        }
        holder.ivPic2!!.setOnClickListener {
            context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picturePreview, 1))
        }
        holder.ivPic3!!.setOnClickListener {
            context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picturePreview, 2))
        }
    }

    /**
     * The fields are nullable because findViewById returns null for a missing id, and bindView and
     * the media setters assert each one with !!. The file list and the video views are not cached
     * here.
     */
    class TasksFeedBackChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDot: ImageView? = itemView.findViewById<ImageView>(R.id.task_iv_dot)
        val tvDate: TextView? = itemView.findViewById<TextView>(R.id.task_tv_handle_process_date)
        val pbCircle: CircleProgressBar? = itemView.findViewById<CircleProgressBar>(R.id.task_pb_task_response_progress)
        val tvPercent: TextView? = itemView.findViewById<TextView>(R.id.task_tv_task_response_progress)
        val vTop: View? = itemView.findViewById<View>(R.id.task_v_line_top)
        val vBottom: View? = itemView.findViewById<View>(R.id.task_v_line_bottom)
        val tvContent: TextView? = itemView.findViewById<TextView>(R.id.task_tv_handle_process_content)
        val llPics: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.task_ll_approval_log_pics)
        val ivPic1: ImageView? = itemView.findViewById<ImageView>(R.id.task_iv_pic_1)
        val ivPic2: ImageView? = itemView.findViewById<ImageView>(R.id.task_pic_2)
        val ivPic3: ImageView? = itemView.findViewById<ImageView>(R.id.task_iv_pic_3)
        val tvMorePicCount: TextView? = itemView.findViewById<TextView>(R.id.task_tv_count)
        val flMorePic: FrameLayout? = itemView.findViewById<FrameLayout>(R.id.task_fl_pic_more)
    }

    interface OnImageClickListener {

    }
}
