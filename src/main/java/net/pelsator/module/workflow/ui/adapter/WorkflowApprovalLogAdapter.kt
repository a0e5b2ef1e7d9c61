/*
 * Shows a workflow item's processing history as a list, one row per VoProcessRecord. Each row gets
 * a handler name, an icon and a sentence for the action, a time, comments, media, documents and a
 * copy-mail line. Call setTypeResult before binding, because its label fills every row's sentence.
 * bindView builds the text itself and passes media to setMedia and documents to setDoc. setMedia
 * then picks either setPics or setVideo from the first media entry.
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
import net.pelsator.module.workflow.model.entity.VoProcessRecord
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

/**
 * Function: 任务信息处理的操作记录
 */
class WorkflowApprovalLogAdapter(context: Context) : BaseRecyclerViewAdapter<VoProcessRecord, WorkflowApprovalLogAdapter.WorkflowsViewHolder>(context) {
    /**
     * Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to the
     * parent.
     */
    override fun createView(group: ViewGroup?, i: Int): WorkflowsViewHolder {
        val view = layoutInflater.inflate(R.layout.workflow_item_approval_log, group, false)
        return WorkflowsViewHolder(view)
    }
    /**
     * Label for the item kind. It is placed second in every operation sentence. It stays empty
     * until setTypeResult is called, so rows bound before then show no kind.
     */
    private var type: String? = ""
    /**
     * Every optional part is shown or hidden in both branches. A recycled row would otherwise keep
     * the previous record's views. getObject must return a record for each position.
     */
    override fun bindView(holder: WorkflowsViewHolder?, i: Int) {
        val item = getObject(i)
        // Unknown or null types give an empty operation word, so the sentence still formats.
        val operation = getOperation(item!!.type)
        if (holder != null) {
            if (YZTextUtils.isNull(item.assignee)) {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_handle_user).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_handle_user).text = item.assignee
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_handle_user).visibility = View.VISIBLE
            }
            // The icon falls back to the create icon for types the enum does not list.
            holder.itemView.findViewById<ImageView>(R.id.workflow_iv_approval_operation).setImageResource(getOperationIcon(item.type, i))

            // The branch order matters. A non-empty toAssignee picks the hand-over format even
            // when the type is reject. For example, type "reject" with no toAssignee and
            // targetNode "Review" gives the reject format with operation, kind and "Review".
            // REJECT_START uses the same format but names the start node instead.
            val description: String?
            if (!TextUtils.isEmpty(item.toAssignee)) {
                description = String.format(context.getString(R.string.workflow_approval_log_format_deliver_to), operation, type, item.toAssignee)
            } else if (OperationTypeEnum.REJECT.type == item.type) {
                description = String.format(context.getString(R.string.workflow_approval_log_format_reject), operation, type, item.targetNode)
            } else if (OperationTypeEnum.REJECT_START.type == item.type) {
                description = String.format(context.getString(R.string.workflow_approval_log_format_reject), operation, type, context.getString(R.string.workflow_approval_log_start_node))
            } else {
                description = String.format(context.getString(R.string.workflow_approval_log_format), operation, type)
            }
            holder.itemView.findViewById<TextView>(R.id.workflow_tv_operation).text = description
            // The time is parsed as GMT and then reformatted to minutes and seconds. An empty time
            // hides the date view and clears its text.
            if (!TextUtils.isEmpty(item.time)) {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).text = YZDateUtils.formatWithMimuteSecond(YZDateUtils.parseGMT(item.time!!))
            } else {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).text = ""
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_date).visibility = View.GONE
            }
            if (YZTextUtils.isNull(item.comments)) {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).text = ""
            } else {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_content).text = item.comments
            }
            setMedia(holder, item)
            setDoc(holder, item)
            // The copy line shows only when there is at least one copy user id. Its text is the
            // localized label, a colon, then the display names.
            if (item.ccMailUserId != null && item.ccMailUserId!!.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_cc_mail).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_cc_mail).text = context
                        .getString(R.string.workflow_mail_cc) + ":" + item.ccMailUserShowName
            } else {
                holder.itemView.findViewById<TextView>(R.id.workflow_tv_cc_mail).visibility = View.GONE
            }
        }

    }

    /**
     * A task resource uses the shared task string. Any other type uses the given result as is,
     * which may be null.
     */
    fun setTypeResult(typeStr: String?, result: String?) {
        if (WorkflowResourceEnum.TASk.value == typeStr) {
            type = getString(R.string.base_task)
        } else {
            type = result
        }
    }

    /**
     * A new file adapter and layout manager are set on every bind. A recycled row therefore never
     * shows the file list of an earlier record.
     */
    private fun setDoc(holder: WorkflowsViewHolder, record: VoProcessRecord) {
        val attachAdapter = CommonFileAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).setLayoutManager(LinearLayoutManager(context))
        holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).setAdapter(attachAdapter)
        attachAdapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemClick(voFile: VoFile?, position: Int) {
                // Tapping a file opens the document download flow for it. Removing files does
                // nothing in this read-only log.
                DocumentDownloadUtils.moveToDocumentDownload(context, voFile!!)
            }

            override fun onItemRemoved() {

            }
        })
        // The file list is shown only for a non-empty document list. Otherwise it is hidden and
        // the fresh adapter stays empty.
        if (record.documents != null && record.documents!!.isNotEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).visibility = View.VISIBLE
            attachAdapter.objectList = record.documents
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_show_files).visibility = View.GONE
        }
    }

    /**
     * Only the first media entry decides the layout. Pictures use every entry, while a video uses
     * just that first one. Each branch hides the other container, and no media hides both.
     */
    private fun setMedia(holder: WorkflowsViewHolder, record: VoProcessRecord) {
        if (record.medias != null && record.medias!!.isNotEmpty()) {
            val media = record.medias!![0]!!
            // Pictures carry no duration; anything with a duration is a video
            if (media.time == 0) {
                holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility = View.GONE
                setPics(holder, record.medias!!)
            } else {
                holder.llPics!!.visibility = View.GONE
                setVideo(holder, media)
            }
        } else {
            holder.llPics!!.visibility = View.GONE
            holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility = View.GONE
        }
    }

    /**
     * The video block stays hidden unless there is a file id, a thumbnail and a positive duration.
     */
    private fun setVideo(holder: WorkflowsViewHolder, media: VoMedia) {
        val videoId = media.fileId
        val videoThumbUrl = media.thumbnail
        val time = media.time
        if (YZTextUtils.isNull(videoId, videoThumbUrl) || time <= 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<FrameLayout>(R.id.workflow_fl_video).visibility = View.VISIBLE
        // The preview gets the full download URL built from the server for the file id.
        holder.itemView.findViewById<ImageView>(R.id.workflow_iv_video).setOnClickListener { context.startActivity(VideoPreviewActivity.getCallingIntent(context, YZNetServer.getInstance().getFileUrl(videoId), false)) }
        // The duration in seconds is turned into display text by getSeconds.
        holder.itemView.findViewById<TextView>(R.id.workflow_tv_video_time).text = YZTextUtils.getSeconds(time)
        YZImageLoader.load(videoThumbUrl, holder.itemView.findViewById<ImageView>(R.id.workflow_iv_video))
    }

    /**
     * Lays out up to three thumbnails plus an overflow badge, then sets up a full-screen preview
     * list.
     */
    private fun setPics(holder: WorkflowsViewHolder, list: List<VoMedia>) {
        // The sizing is posted so it runs after layout, when the container has a width. The three
        // thumbnails are then made into equal squares.
        holder.llPics!!.post {
            YZMeasureUtils.averageSquareView(holder.llPics!!)
        }
        holder.llPics!!.visibility = View.VISIBLE
        // With three or fewer pictures, everything is hidden first and then only as many
        // thumbnails as there are pictures are shown. Exactly three also shows the more-picture
        // frame, but without a count.
        if (list.size <= MAX_PIC_NUMBER) {
            holder.ivPic1!!.visibility = View.GONE
            holder.ivPic2!!.visibility = View.GONE
            holder.ivPic3!!.visibility = View.GONE
            holder.flMorePic!!.visibility = View.GONE
            holder.tvMorePicCount!!.visibility = View.GONE
            if (list.size >= 1) {
                holder.ivPic1!!.visibility = View.VISIBLE
                val picAttachment = list[0]
                YZImageLoader.load(picAttachment.thumbnail, holder.ivPic1)
            }
            if (list.size >= 2) {
                holder.ivPic2!!.visibility = View.VISIBLE
                val picAttachment = list[1]
                YZImageLoader.load(picAttachment.thumbnail, holder.ivPic2)
            }

            if (list.size == MAX_PIC_NUMBER) {
                holder.ivPic3!!.visibility = View.VISIBLE
                holder.flMorePic!!.visibility = View.VISIBLE
                val picAttachment = list[2]
                YZImageLoader.load(picAttachment.thumbnail, holder.ivPic3)
            }

        } else {
            // With more than three pictures, all three thumbnails and the badge show. For example,
            // five pictures load entries 0 to 2 and the badge reads "+3", which is size minus two.
            holder.ivPic1!!.visibility = View.VISIBLE
            holder.ivPic2!!.visibility = View.VISIBLE
            holder.ivPic3!!.visibility = View.VISIBLE
            holder.flMorePic!!.visibility = View.VISIBLE
            holder.tvMorePicCount!!.visibility = View.VISIBLE

            YZImageLoader.load(list[0].thumbnail, holder.ivPic1!!)
            YZImageLoader.load(list[1].thumbnail, holder.ivPic2!!)
            YZImageLoader.load(list[2].thumbnail, holder.ivPic3!!)

            if (list.size > 3) {
                holder.tvMorePicCount!!.text = "+" + (list.size - 2)
            }
        }
        // Preview URLs prefer the thumbnail and fall back to the file id. Null entries and entries
        // with neither value are skipped, so this list can be shorter than the media list.
        val picturePreview = ArrayList<String>()
        if (list.isNotEmpty()) {
            for (pic in list) {
                if (pic == null) {
                    continue
                }
                var url: String? = pic.thumbnail
                if (YZTextUtils.isNull(url)) {
                    url = pic.fileId
                }
                if (YZTextUtils.isNull(url)) {
                    continue
                }
                picturePreview.add(url ?: "")
            }
        }
        // Each thumbnail opens the preview at its fixed position 0, 1 or 2 within the collected
        // URL list.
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
     * Maps the record's type string to a localized verb through the enum's string resource.
     * Unmatched types give an empty string.
     */
    private fun getOperation(type: String?): String {
        var operation = ""
        when (type) {
            OperationTypeEnum.CREATE.type -> operation = context.getString(OperationTypeEnum.CREATE.stringRes)

            OperationTypeEnum.HANDLE.type -> operation = context.getString(OperationTypeEnum.HANDLE.stringRes)
            OperationTypeEnum.REJECT.type -> operation = context.getString(OperationTypeEnum.REJECT.stringRes)
            OperationTypeEnum.REJECT_START.type -> operation = context.getString(OperationTypeEnum.REJECT_START.stringRes)
            OperationTypeEnum.DELIVER_TO.type -> operation = context.getString(OperationTypeEnum.DELIVER_TO.stringRes)
            OperationTypeEnum.CLOSE.type -> operation = context.getString(OperationTypeEnum.CLOSE.stringRes)
            OperationTypeEnum.EDIT.type -> operation = context.getString(OperationTypeEnum.EDIT.stringRes)
            OperationTypeEnum.FINISH.type -> operation = context.getString(OperationTypeEnum.FINISH.stringRes)
            OperationTypeEnum.RECALL.type -> operation = context.getString(OperationTypeEnum.RECALL.stringRes)
            OperationTypeEnum.EDIT_MULT.type -> operation = context.getString(OperationTypeEnum.EDIT_MULT.stringRes)
        }
        return operation
    }

    /**
     * Picks the drawable for the type string. The create icon is the default, so every row gets
     * some icon.
     */
    private fun getOperationIcon(type: String?, position: Int): Int {
        var icon = OperationTypeEnum.CREATE.icon
        when (type) {
            OperationTypeEnum.CREATE.type -> icon = OperationTypeEnum.CREATE.icon
            OperationTypeEnum.HANDLE.type -> icon = OperationTypeEnum.HANDLE.icon
            OperationTypeEnum.REJECT.type -> icon = OperationTypeEnum.REJECT.icon
            OperationTypeEnum.REJECT_START.type -> icon = OperationTypeEnum.REJECT_START.icon
            OperationTypeEnum.DELIVER_TO.type -> icon = OperationTypeEnum.DELIVER_TO.icon
            OperationTypeEnum.CLOSE.type -> icon = OperationTypeEnum.CLOSE.icon
            OperationTypeEnum.EDIT.type -> icon = OperationTypeEnum.EDIT.icon
            OperationTypeEnum.FINISH.type -> icon = OperationTypeEnum.FINISH.icon
            OperationTypeEnum.RECALL.type -> icon = OperationTypeEnum.RECALL.icon
            OperationTypeEnum.EDIT_MULT.type -> icon = OperationTypeEnum.EDIT_MULT.icon
        }
        return icon

    }

    /**
     * Looks up the picture views once per view holder. The fields are nullable because
     * findViewById may find nothing, and callers assert them non-null.
     */
    class WorkflowsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llPics: LinearLayout? = itemView.findViewById(R.id.workflow_ll_approval_log_pics)
        val ivPic1: ImageView? = itemView.findViewById(R.id.workflow_iv_pic_1)
        val ivPic2: ImageView? = itemView.findViewById(R.id.workflow_pic_2)
        val ivPic3: ImageView? = itemView.findViewById(R.id.workflow_iv_pic_3)

        /**
         * The badge text that shows how many pictures are left over after the thumbnails.
         */
        val tvMorePicCount: TextView? = itemView.findViewById(R.id.workflow_tv_count)
        /**
         * The frame that overlays the third thumbnail.
         */
        val flMorePic: FrameLayout? = itemView.findViewById(R.id.workflow_fl_pic_more)
    }

    interface OnImageClickListener {

    }

    /**
     * Largest picture count that fits the thumbnails without the count badge. At this count the
     * third thumbnail and its frame show.
     */
    private val MAX_PIC_NUMBER = 3

    /**
     * Each entry links the type string that records carry to a label resource and an icon
     * drawable. REJECT and REJECT_START share a label and an icon. In bindView, only the target
     * named in their sentence differs.
     */
    enum class OperationTypeEnum(val type: String, val stringRes: Int, val icon: Int) {
        /**
         * 新拟
         */
        CREATE("start", R.string.workflow_approval_log_create, R.drawable.workflow_approval_log_ic_add),
        /**
         * 处理
         */
        HANDLE("pass", R.string.base_deal, R.drawable.workflow_approval_log_ic_solve),
        /**
         * 拒绝
         */
        REJECT("reject", R.string.base_reject, R.drawable.workflow_approval_log_ic_reject),
        /**
         * 转交
         */
        DELIVER_TO("turning", R.string.base_deliver_to, R.drawable.workflow_approval_log_ic_transmit),
        /**
         * 撤回
         */
        RECALL("recall", R.string.base_revoke, R.drawable.workflow_approval_log_ic_recall),
        /**
         * 关闭
         */
        CLOSE("close", R.string.base_close, R.drawable.workflow_approval_log_ic_closed),
        /**
         * 重新编辑
         */
        EDIT("reStart", R.string.base_reedit, R.drawable.workflow_approval_log_ic_edit),
        /**
         * 完成
         */
        FINISH("complete", R.string.workflow_approval_log_format_finish, R.drawable.workflow_approval_log_ic_complete),
        /**
         * 驳回
         */
        REJECT_START("reject_start", R.string.base_reject, R.drawable.workflow_approval_log_ic_reject),
        /**
         * 编辑多条
         */
        EDIT_MULT("edit", R.string.base_edit, R.drawable.workflow_unprocess_ic_update)
    }

}
