/*
 * Binds a list of VoProcessComment entries to recycled rows showing the commenter's avatar, name,
 * formatted time, text, any CC mail line, attached media and attached documents. bindView fills
 * the plain fields, then hands the media list to setMedia and the documents to setDoc. setMedia
 * picks one of two layouts: up to three picture thumbnails through setPics, or a single video tile
 * through setVideo. WorkflowsViewHolder caches the picture-strip views, while the other views are
 * looked up with findViewById on every bind.
 */
package net.pelsator.module.workflow.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.VoProcessComment

/**
 * Items come from the base adapter through getObject(position), so the rows shown are exactly the
 * list held by BaseRecyclerViewAdapter.
 */
class WorkflowimportanceNodeCommentAdapter(context: Context) : BaseRecyclerViewAdapter<VoProcessComment, WorkflowimportanceNodeCommentAdapter.WorkflowsViewHolder>(context) {
    /** 最多能显示的图片列表  */
    private val MAX_PIC_NUMBER = 3

    private var type:String? = ""

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches the
     * row itself.
     */
    override fun createView(group: ViewGroup?, viewType: Int): WorkflowsViewHolder {
        val view = layoutInflater.inflate(R.layout.workflow_item_importance_node, group, false)
        return WorkflowsViewHolder(view)
    }

    /**
     * Rows are recycled, so every branch below sets both the content and the visibility of its
     * view. Leaving one side unset would show the previous comment's data in a reused row.
     */
    override fun bindView(holder: WorkflowsViewHolder?, position: Int) {
        val comment = getObject(position)
        if (comment != null && holder != null) {
            // An empty avatar falls back to the default drawable instead of being skipped, so a
            // reused row never keeps another user's picture.
            if (!TextUtils.isEmpty(comment.avatar)) {
                YZImageLoader.loadAvatar(comment.avatar, holder.itemView.findViewById(R.id.workflow_iv_avatar))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.workflow_iv_avatar).setImageResource(R.drawable.ic_user_avatar)
            }
            holder.itemView.findViewById<TextView>(R.id.workflow_tv_operation).setText(comment.userName)
            // The date row is hidden and cleared when no time is present. Otherwise the time is
            // formatted to minute precision by YZDateUtils.
            if (!TextUtils.isEmpty(comment.time)){
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).setText(YZDateUtils.formatGMTWithMinute(comment.time!!))
            }else{
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).setText("")
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).visibility=View.GONE
            }

            // The text row is hidden whenever YZTextUtils.isNull treats the comments as null.
            if (YZTextUtils.isNull(comment.comments)) {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).visibility=View.GONE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).text=""
            } else {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).text=comment.comments
            }
            setMedia(holder, comment.media)
            setDoc(holder, comment.documents)
            // The CC line is shown only when the id list has entries. Its text is the localized
            // label, a colon, then ccMailUserShowName rather than the ids.
            val ccMailUsers = comment.ccMailUserId
            if (ccMailUsers != null && !ccMailUsers.isEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_cc_mail).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_cc_mail).text=context.getString(R.string.workflow_mail_cc) + ":" + comment.ccMailUserShowName
            } else {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_cc_mail).visibility=View.GONE
            }
        }
    }

    /**
     * A fresh CommonFileAdapter and layout manager are attached on each bind, so the file list
     * always reflects the current comment. Tapping a file opens it through DocumentDownloadUtils.
     */
    private fun setDoc(holder: WorkflowsViewHolder, list: List<VoFile>?) {
        val adapter = CommonFileAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).layoutManager = LinearLayoutManager(context)
        holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).adapter = adapter
        adapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemClick(file: VoFile?, position: Int) {
                DocumentDownloadUtils.moveToDocumentDownload(context, file!!)

            }

            override fun onItemRemoved() {
            }
        })
        // A null or empty document list hides the file list. The new adapter is then left without
        // objects.
        if (null != list && !list.isEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).visibility=View.VISIBLE
            adapter.objectList = list
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).visibility=View.GONE
        }
    }


    /**
     * Only the first media item decides the layout. A time of 0 means the whole list is treated as
     * pictures; any other value shows that first item as a video and ignores the rest. For
     * example, [time=12, …] shows one 12-second video tile.
     */
    private fun setMedia(holder: WorkflowsViewHolder, list: List<VoMedia>?) {
        if (null != list && !list.isEmpty()) {
            val media = list[0]
            if (media.time == 0) {
                holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility=View.GONE
                setPics(holder, list)
            } else {
                holder.llPics!!.visibility=View.GONE
                setVideo(holder, media)
            }
        } else {
            // With no media, both the picture strip and the video frame are hidden.
            holder.llPics!!.visibility=View.GONE
            holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility=View.GONE
        }
    }

    /**
     * The video frame stays hidden unless fileId and thumbnail are both present and time is
     * positive. A negative time that reached here from setMedia's non-zero branch therefore shows
     * nothing at all.
     */
    private fun setVideo(holder: WorkflowsViewHolder, media: VoMedia) {
        val videoId = media.fileId
        val thumbnail = media.thumbnail
        val time = media.time
        if (YZTextUtils.isNull(videoId, thumbnail) || time <= 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility=View.GONE
        } else {
            holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility=View.VISIBLE
            // The click opens VideoPreviewActivity with the server URL built from the file id by
            // YZNetServer.
            holder.itemView.findViewById<ImageView>(R.id.workflow_iv_video).setOnClickListener { view ->
                context.startActivity(VideoPreviewActivity.getCallingIntent(context, YZNetServer.getInstance()
                        .getFileUrl(videoId), false))
            }
            holder.itemView.findViewById<TextView>(R.id.workflow_tv_video_time).text= YZTextUtils.getSeconds(time)
            YZImageLoader.load(thumbnail, holder.itemView.findViewById(R.id.workflow_iv_video))
        }
    }

    /**
     * Fills the three thumbnail slots and wires taps on them to a full-image preview.
     */
    private fun setPics(holder: WorkflowsViewHolder, list: List<VoMedia>) {
        // Posted to the view's queue so that averageSquareView runs after the current bind pass
        // instead of during it.
        holder.llPics!!.post {
            YZMeasureUtils.averageSquareView(holder.llPics!!)
        }
        holder.llPics!!.visibility=View.VISIBLE

        // Up to MAX_PIC_NUMBER items: every slot is hidden first, then revealed one by one
        // according to the count. With 2 items, ivPic1 and ivPic2 show, while ivPic3, the
        // more-frame and the count stay hidden.
        if (list.size <= MAX_PIC_NUMBER) {
            holder.ivPic1!!.visibility=View.GONE
            holder.ivPic2!!.visibility=View.GONE
            holder.ivPic3!!.visibility=View.GONE
            holder.flMorePic!!.visibility=View.GONE
            holder.tvMorePicCount!!.visibility=View.GONE
            if (list.size >= 1) {
                holder.ivPic1!!.visibility=View.VISIBLE
                YZImageLoader.load(list[0].thumbnail, holder.ivPic1!!)
            }
            if (list.size >= 2) {
                holder.ivPic2!!.visibility=View.VISIBLE
                YZImageLoader.load(list[1].thumbnail, holder.ivPic2!!)
            }
            // With exactly three items, the more-frame is shown around the third picture, but the
            // count text stays hidden.
            if (list.size == 3) {
                holder.ivPic3!!.visibility=View.VISIBLE
                holder.flMorePic!!.visibility=View.VISIBLE
                YZImageLoader.load(list[2].thumbnail, holder.ivPic3!!)
            }
        } else {
            // More than three items: all three slots, the frame and the count are shown, and only
            // the first three thumbnails load.
            holder.ivPic1!!.visibility=View.VISIBLE
            holder.ivPic2!!.visibility=View.VISIBLE
            holder.ivPic3!!.visibility=View.VISIBLE
            holder.flMorePic!!.visibility=View.VISIBLE
            holder.tvMorePicCount!!.visibility=View.VISIBLE
            YZImageLoader.load(list[0].thumbnail, holder.ivPic1)
            YZImageLoader.load(list[1].thumbnail, holder.ivPic2)
            YZImageLoader.load(list[2].thumbnail, holder.ivPic3)
            // The count label is size minus 2. For example, 5 items gives "+3".
            if (list.size > 3) {
                holder.tvMorePicCount!!.text= "+" + (list.size - 2)
            }
        }
        //要预览的全部图片
        val picturePreview = ArrayList<String>()

        // The preview list covers every item, not just the three shown. It uses the thumbnail, or
        // the fileId when the thumbnail is null, and skips items that have neither, so it can be
        // shorter than the media list.
        if (!list.isEmpty()) {
            for (media in list) {
                var path: String? = media.thumbnail
                if (YZTextUtils.isNull(path)) {
                    path = media.fileId
                }
                if (YZTextUtils.isNull(path)) {
                    continue
                }
                picturePreview.add(path!!)
            }
        }
        // Each slot opens the preview at its own index (0, 1 or 2) into picturePreview. These
        // indices line up with the slots only when no earlier item was skipped.
        holder.ivPic1!!.setOnClickListener { view -> context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picturePreview, 0)) }
        holder.ivPic2!!.setOnClickListener { view -> context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picturePreview, 1)) }
        holder.ivPic3!!.setOnClickListener { view -> context.startActivity(ImagesPreviewActivity.getCallingIntent(context, 1, picturePreview, 2)) }

    }
    /**
     * 保存和恢复view
     */
    class WorkflowsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These six views are looked up once per holder and reused by setMedia and setPics. The !!
         * there throws if the layout lacks one of these ids.
         */
        val llPics: LinearLayout? = itemView.findViewById(R.id.workflow_ll_approval_log_pics)
        val ivPic1: ImageView? = itemView.findViewById(R.id.workflow_iv_pic_1)
        val ivPic2: ImageView? = itemView.findViewById(R.id.workflow_pic_2)
        val ivPic3: ImageView? = itemView.findViewById(R.id.workflow_iv_pic_3)
        val tvMorePicCount: TextView? = itemView.findViewById(R.id.workflow_tv_count)
        val flMorePic: FrameLayout? = itemView.findViewById(R.id.workflow_fl_pic_more)
    }


    /*------------------------------------------  FIXME:监听接口 start ------------------------------------------*/

    interface OnImageClickListener {

    }

    /**
     * Each constant pairs an operation-type string with a label string resource and an icon
     * drawable resource.
     */
    enum class OperationTypeEnum private constructor(private var type: String,
        /** 文字描述  */
        private var stringRes: Int, /** 描述前的图片  */
        private var icon: Int) {
        /**
         * Several type strings share one label. REJECT and REJECT_START both use base_reject and
         * the same reject icon.
         */
        CREATE("start", R.string.workflow_approval_log_create, R.drawable.workflow_approval_log_ic_add), HANDLE("pass", R.string
                .base_deal, R.drawable.workflow_approval_log_ic_solve), REJECT("reject", R.string
                .base_reject, R.drawable.workflow_approval_log_ic_reject), DELIVER_TO("turning", R.string
                .base_deliver_to, R.drawable.workflow_approval_log_ic_transmit), RECALL("recall", R
                .string.base_revoke, R.drawable.workflow_approval_log_ic_recall), CLOSE("close", R.string
                .base_close, R.drawable.workflow_approval_log_ic_closed), EDIT("reStart", R.string
                .base_reedit, R.drawable.workflow_approval_log_ic_edit), FINISH("complete", R
                .string.workflow_approval_log_format_finish, R.drawable.workflow_approval_log_ic_complete)
        , REJECT_START("reject_start", R.string.base_reject, R.drawable.workflow_approval_log_ic_reject),
        EDIT_MULT("edit",R.string.base_edit,R.drawable.workflow_unprocess_ic_update);

    }
}
