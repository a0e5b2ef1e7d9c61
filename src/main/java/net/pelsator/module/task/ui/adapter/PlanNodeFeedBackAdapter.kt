/*
 * Renders a vertical timeline of task progress feedback entries, one row per VoTaskResponse,
 * showing the date, a circular progress bar with percent text, the remark, and the creator's
 * avatar and name. bindView fills these fields and then styles the connector lines and dot from
 * the row's position and the list size. It then calls setFiles, which builds a nested list of
 * attached documents, and setMedia. setMedia uses the first media item's time to choose between
 * one video preview (setVideo) and a strip of up to three image thumbnails (setPics).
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

/**
 * Items come from the base adapter through getObject and objectList, and the base adapter also
 * supplies layoutInflater and context.
 */
class PlanNodeFeedBackAdapter(context: Context) : BaseRecyclerViewAdapter<VoTaskResponse, PlanNodeFeedBackAdapter.PlansFeedBackViewHolder>(context) {
    /**
     * Lists with this many images or fewer take the per-count branch in setPics. Longer lists take
     * the overflow branch with a count badge.
     */
    private val MAX_PIC_NUMBER = 3

    /**
     * Views are looked up once per inflated row and kept nullable. Binding asserts each one with
     * !!, so the layout must contain every id, or binding throws a NullPointerException.
     */
    class PlansFeedBackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDot: ImageView? = itemView.findViewById<ImageView>(R.id.task_plan_iv_dot)
        val tvDate: TextView? = itemView.findViewById<TextView>(R.id.task_plan_tv_handle_process_date)
        val pbCircle: CircleProgressBar? = itemView.findViewById<CircleProgressBar>(R.id.task_plan_pb_task_response_progress)
        val tvPercent: TextView? = itemView.findViewById<TextView>(R.id.task_plan_tv_task_response_progress)
        val vTop: View? = itemView.findViewById<View>(R.id.task_plan_v_line_top)
        val vBottom: View? = itemView.findViewById<View>(R.id.task_plan_v_line_bottom)
        val tvContent: TextView? = itemView.findViewById<TextView>(R.id.task_plan_tv_handle_process_content)
        val llPics: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.task_plan_ll_approval_log_pics)
        val ivPic1: ImageView? = itemView.findViewById<ImageView>(R.id.task_plan_iv_pic_1)
        val ivPic2: ImageView? = itemView.findViewById<ImageView>(R.id.task_plan_pic_2)
        val ivPic3: ImageView? = itemView.findViewById<ImageView>(R.id.task_plan_iv_pic_3)
        val tvMorePicCount: TextView? = itemView.findViewById<TextView>(R.id.task_plan_tv_count)
        val flMorePic: FrameLayout? = itemView.findViewById<FrameLayout>(R.id.task_plan_fl_pic_more)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): PlansFeedBackViewHolder {
        val view = layoutInflater.inflate(R.layout.task_item_handle_feedback_process_plan, parent, false)
        return PlansFeedBackViewHolder(view)
    }

    override fun bindView(holder: PlansFeedBackViewHolder?, position: Int) {
        val bean = getObject(position)
        // createdAt is asserted non-null, so an entry without a creation time makes binding throw.
        holder!!.tvDate!!.text = YZDateUtils.formatGMTWithMinute(bean.createdAt!!)
        holder.pbCircle!!.progress = bean.percentage
        // The same percentage drives both the bar and the label: 40 sets the bar to 40 and is
        // placed into the resource format string.
        holder.tvPercent!!.text = String.format(context.getString(R.string.ui_format_seek_bar_progress), bean.percentage)
        holder.tvContent!!.text = bean.remark
        // The avatar and user name views are not cached in the holder, so they are found by id on
        // every bind.
        YZImageLoader.loadAvatar(bean.avatar, holder.itemView.findViewById<ImageView>(R.id.task_iv_user_avatar))
        holder.itemView.findViewById<TextView>(R.id.task_plan_tv_handle_process_user_name).text = bean.createdByName
        // Timeline connector lines depend on the item's place in the list
        if (objectList.size == 1) {
            // With a single entry, a complete one (100) hides both lines and gets the primary dot.
            // Any other value shows only the top line in gray with the transparent dot.
            if (bean.percentage == 100) {
                holder.vTop!!.visibility = View.INVISIBLE
                holder.vBottom!!.visibility = View.INVISIBLE
                holder.ivDot!!.background = context.resources.getDrawable(R.drawable.task_bg_dot_color_primary)
            } else {
                holder.vTop!!.visibility = View.VISIBLE
                holder.vTop!!.setBackgroundColor(context.resources.getColor(R.color.common_text_color_gray_4))
                holder.vBottom!!.visibility = View.INVISIBLE
                holder.ivDot!!.background = context.resources.getDrawable(R.drawable.task_bg_dot_color_primary_transparent)
            }
        } else {
            // With several entries, the first row shows both lines with a gray top line and a
            // transparent dot. The last row hides its bottom line, and every other row shows both
            // lines. Both non-first cases colour the top line with a fixed parsed color and use
            // the primary dot. For three entries, position 0 takes the first branch, 2 the second
            // and 1 the else branch.
            when (position) {
                0 -> {
                    holder.vBottom!!.visibility = View.VISIBLE
                    holder.vTop!!.visibility = View.VISIBLE
                    holder.vTop!!.setBackgroundColor(getColor(R.color.common_text_color_gray_4))
                    holder.ivDot!!.background = context.resources.getDrawable(R.drawable.task_bg_dot_color_primary_transparent)
                }
                objectList.size - 1 -> {
                    holder.vBottom!!.visibility = View.INVISIBLE
                    holder.vTop!!.visibility = View.VISIBLE
                    holder.vTop!!.setBackgroundColor(Color.parseColor("#00C1DC"))
                    holder.ivDot!!.background = context.resources.getDrawable(R.drawable.task_bg_dot_color_primary)
                }
                else -> {
                    holder.vBottom!!.visibility = View.VISIBLE
                    holder.vTop!!.visibility = View.VISIBLE
                    holder.vTop!!.setBackgroundColor(Color.parseColor("#00C1DC"))
                    holder.ivDot!!.background = context.resources.getDrawable(R.drawable.task_bg_dot_color_primary)
                }
            }
        }
        // Each helper sets the visibility of every block it touches on every path, so a recycled
        // row does not keep files, video or pictures from an earlier entry.
        setFiles(holder, bean)
        setMedia(holder, bean)
    }

    private fun setFiles(holder: PlansFeedBackViewHolder, bean: VoTaskResponse) {
        // A new child adapter is created and attached on each bind. When there are no documents,
        // the nested list is hidden and this adapter is left without data.
        val adapter = TasksHandleFeedBackProcessChildFileAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.task_plan_rv_feedback_show_files).layoutManager = LinearLayoutManager(context)
        holder.itemView.findViewById<RecyclerView>(R.id.task_plan_rv_feedback_show_files).adapter = adapter
        adapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {
            }

            override fun onItemClick(file: VoFile?, position: Int) {
                // The clicked file is asserted non-null before opening the download screen.
                DocumentDownloadUtils.moveToDocumentDownload(context, file!!)
            }
        })
        val files = bean.documents
        if (files == null || files.isEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.task_plan_rv_feedback_show_files).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.task_plan_rv_feedback_show_files).visibility = View.VISIBLE
            adapter.objectList = files
        }
    }

    private fun setMedia(holder: PlansFeedBackViewHolder, bean: VoTaskResponse) {
        val mediaList = bean.media
        if (mediaList != null && !mediaList.isEmpty()) {
            // Only the first element decides the media type, and it must not be null.
            val media = mediaList[0]!!
            // A first item with a duration means the media is a video
            if (media.time != 0) {
                // The picture strip is hidden before the video is set, because a row shows either
                // the video or pictures, never both.
                holder.llPics!!.visibility = View.GONE
                setVideo(holder, media)
            } else {
                holder.itemView.findViewById<FrameLayout>(R.id.task_plan_fl_video).visibility = View.GONE
                setPics(holder, mediaList)
            }
        } else {
            holder.llPics!!.visibility = View.GONE
            holder.itemView.findViewById<FrameLayout>(R.id.task_plan_fl_video).visibility = View.GONE
        }
    }

    private fun setVideo(holder: PlansFeedBackViewHolder, media: VoMedia) {
        val videoId = media.fileId
        val thumbUrl = media.thumbnail
        val time = media.time
        // The video block is shown only when YZTextUtils.isNull rejects neither the file id nor
        // the thumbnail and the time is positive. A negative time reaches this method, because
        // setMedia only checks for zero, and lands in the else branch. The row then shows neither
        // video nor pictures.
        if (!YZTextUtils.isNull(videoId, thumbUrl) && time > 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.task_plan_fl_video).visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.task_plan_fl_video).setOnClickListener {
                // The file id is turned into a URL through YZNetServer when the block is tapped.
                context.startActivity(VideoPreviewActivity.getCallingIntent(context, YZNetServer.getInstance().getFileUrl(videoId), false))
            }
            holder.itemView.findViewById<TextView>(R.id.task_plan_tv_video_time).text = YZTextUtils.getSeconds(time)
            YZImageLoader.load(thumbUrl, holder.itemView.findViewById<ImageView>(R.id.task_plan_iv_video))
        } else {
            holder.itemView.findViewById<FrameLayout>(R.id.task_plan_fl_video).visibility = View.GONE
        }
    }

    private fun setPics(holder: PlansFeedBackViewHolder, data: List<VoMedia?>) {
        val llPics = holder.llPics!!
        // The post runs after the current layout pass, once the strip has a measured width, so the
        // YZMeasureUtils sizing works on real dimensions.
        llPics.post { YZMeasureUtils.averageSquareView(holder.llPics!!) }
        llPics.visibility = View.VISIBLE
        // Everything is hidden first and then only the needed slots are shown. Two items show
        // ivPic1 and ivPic2. Three items also show ivPic3 and the more-frame, while the count text
        // stays hidden.
        if (data.size <= MAX_PIC_NUMBER) {
            holder.ivPic1!!.visibility = View.GONE
            holder.ivPic2!!.visibility = View.GONE
            holder.ivPic3!!.visibility = View.GONE
            holder.flMorePic!!.visibility = View.GONE
            holder.tvMorePicCount!!.visibility = View.GONE
            if (data.size >= 1) {
                holder.ivPic1!!.visibility = View.VISIBLE
                YZImageLoader.load(data[0]!!.fileId, holder.ivPic1)
            }
            if (data.size >= 2) {
                holder.ivPic2!!.visibility = View.VISIBLE
                YZImageLoader.load(data[1]!!.fileId, holder.ivPic2)
            }
            if (data.size == 3) {
                holder.ivPic3!!.visibility = View.VISIBLE
                holder.flMorePic!!.visibility = View.VISIBLE
                YZImageLoader.load(data[2]!!.fileId, holder.ivPic3)
            }
        } else {
            // With more than three items, all three thumbnails, the frame and the badge are shown,
            // and only the first three images are loaded. Five items give the badge text "+3".
            holder.ivPic1!!.visibility = View.VISIBLE
            holder.ivPic2!!.visibility = View.VISIBLE
            holder.ivPic3!!.visibility = View.VISIBLE
            holder.flMorePic!!.visibility = View.VISIBLE
            holder.tvMorePicCount!!.visibility = View.VISIBLE
            YZImageLoader.load(data[0]!!.fileId, holder.ivPic1)
            YZImageLoader.load(data[1]!!.fileId, holder.ivPic2)
            YZImageLoader.load(data[2]!!.fileId, holder.ivPic3)
            if (data.size > 3) {
                holder.tvMorePicCount!!.text = "+" + (data.size - 2)
            }
        }
        // The preview list holds the file id of every item, including those beyond the third, so
        // the preview screen can page through all of them. Each item and its fileId must be
        // non-null.
        val picsList = ArrayList<String>()
        if (!data.isEmpty()) {
            data.forEach { picsList.add(it!!.fileId!!) }
        }
        // Each thumbnail opens the preview at the index of the image it displays, 0 to 2.
        holder.ivPic1!!.setOnClickListener { context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picsList, 0)) }
        holder.ivPic2!!.setOnClickListener { context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picsList, 1)) }
        holder.ivPic3!!.setOnClickListener { context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picsList, 2)) }
    }

    interface OnImageClickListener {
    }
}
