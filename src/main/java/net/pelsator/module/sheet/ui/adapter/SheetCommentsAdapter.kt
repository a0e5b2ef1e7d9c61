/*
 * Binds sheet comments into RecyclerView rows. Each row can show a node-name header, the text and
 * date, a voice clip, either a video or an image set chosen from the first media entry, a nested
 * list of documents, and the mentioned users. bindView gives each row a new CommonFileAdapter and
 * decides whether the header shows. It then runs the show helpers, and each one switches its own
 * section on or off. nodeIdMap is kept across binds and records the first position bound for each
 * nodeId, so that only that row shows the node name.
 */
package net.pelsator.module.sheet.ui.adapter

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

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZLabelImages
import net.pelsator.lib.ui.YZLabelUserName
import net.pelsator.lib.ui.record.YZRecordLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity
import net.pelsator.module.sheet.R

class SheetCommentsAdapter(context:Context?) : BaseRecyclerViewAdapter<VoSheetComment , SheetCommentsAdapter.ViewHolder>(context){

    companion object

    /**
     * Looked up once through the ARouter path when the adapter is built. If it is null, the
     * handler name and the mentioned-user names are never set.
     */
    private var userProvider: IUserProvider? = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider?

    private val nodeIdMap = LinkedHashMap<String, Int>()

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // Passing false uses the parent only for layout params and leaves attaching the row to
        // RecyclerView.
        val v = layoutInflater.inflate(R.layout.sheet_item_sheet_comment, group, false)
        return ViewHolder(v)
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        val voSheetComment = getObject(i)
        holder!!.itemView.findViewById<TextView>(R.id.sheet_tv_comment_node_name).setText(voSheetComment.nodeName)
        // A new attachment adapter is made on every bind, so a recycled row never keeps the
        // documents or listener of its previous comment.
        val adaoter = CommonFileAdapter(context)
        val nodeId = voSheetComment.nodeId
        // For rows 0, 1 and 2 with nodeIds A, A and B, binding row 0 stores A→0 and shows the
        // header. Row 1 finds A→0, and since 1 > 0 the header is hidden. Row 2 stores B→2 and
        // shows it. The stored position is whichever row of that node is bound first.
        if(nodeIdMap[nodeId] == null){
            //第一次添加
            nodeIdMap[nodeId!!] = i
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_node_name).visibility = View.VISIBLE
        }else{
            // The strict comparison keeps the header on the recorded row itself when that row is
            // bound again, for example row 0 after scrolling back.
            if(i > nodeIdMap[nodeId]!!){
                //不是第一次添加
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_node_name).visibility = View.GONE
            }else{
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_node_name).visibility = View.VISIBLE
            }
        }
        holder.itemView.findViewById<RecyclerView>(R.id.sheet_rv_sheet_comment_attachments).layoutManager = LinearLayoutManager(context)

        holder.itemView.findViewById<RecyclerView>(R.id.sheet_rv_sheet_comment_attachments).adapter = adaoter
        // The operation icon and label are the same on every row and do not depend on the comment.
        holder.itemView.findViewById<ImageView>(R.id.sheet_iv_approval_operation).setImageDrawable(context!!.resources.getDrawable(R.drawable.workflow_approval_log_ic_complete))
        holder.itemView.findViewById<TextView>(R.id.sheet_tv_operation).setText(R.string.base_comment_finish)
        //name
        if(userProvider != null){
            // A null createdBy sets the text to null, which clears any name left from a recycled
            // row.
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_handle_user).setText(if (voSheetComment.createdBy != null) userProvider!!.getUserShowName(voSheetComment.createdBy!!) else null)
        }
        adaoter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener{
            override fun onItemClick(file: VoFile?, index: Int) {
                if(file == null){
                    return
                }
                // A tap on a non-null attachment opens the document download flow with the
                // constant passed here. onItemRemoved is left empty.
                DocumentDownloadUtils.moveToDocumentDownload(context!!,file,152);
            }
            override fun onItemRemoved() {
            }
        })
        // Apart from showsheetUsers with no provider, each helper sets visibility in both
        // branches, so a recycled row never shows a section its new comment lacks.
        showsheetInfo(voSheetComment , holder)
        showsheetVoice(voSheetComment , holder)
        showsheetVideo(voSheetComment , holder)
        showsheetImages(voSheetComment , holder)
        showsheetAttachments(voSheetComment , holder , adaoter)
        showsheetUsers(voSheetComment , holder)

    }

    private fun showsheetVoice( comment:VoSheetComment , holder: ViewHolder){
        // The voice section needs both a voice object and a fileId that YZTextUtils.isNull
        // accepts. The audio URL is built from that fileId by YZNetServer.
        if(comment.voice != null && !YZTextUtils.isNull(comment.voice!!.fileId)){
            holder.itemView.findViewById<YZRecordLayout>(R.id.sheet_rl_sheet_comment_record).setAudioPath(YZNetServer.getInstance().getFileUrl(comment.voice!!.fileId))
            holder.itemView.findViewById<YZRecordLayout>(R.id.sheet_rl_sheet_comment_record).setNetDuration(comment.voice!!.time)
            holder.itemView.findViewById<YZRecordLayout>(R.id.sheet_rl_sheet_comment_record).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<YZRecordLayout>(R.id.sheet_rl_sheet_comment_record).visibility = View.GONE
        }
    }

    private fun showsheetImages( comment:VoSheetComment , holder: ViewHolder){
        // The first media entry's time picks the mode. A time of 0 means images, a time above 0
        // means video (see showsheetVideo), and a negative time shows neither. The images
        // themselves come from picturesId, not from media.
        if(comment.media == null || comment.media!!.isEmpty() || YZTextUtils.isNull(comment.media!![0].fileId) || comment.media!![0].time != 0){
            holder.itemView.findViewById<YZLabelImages>(R.id.sheet_label_sheet_comment_images).visibility = View.GONE
            return
        }

        holder.itemView.findViewById<YZLabelImages>(R.id.sheet_label_sheet_comment_images).visibility = View.VISIBLE
        holder.itemView.findViewById<YZLabelImages>(R.id.sheet_label_sheet_comment_images).setImageLoadAdapter(object :YZLabelImages.ImageLoadAdapter{
            override fun onImageLoad(fileId: String?, imageView: ImageView?) {
                // Each image cell is loaded by its fileId through YZImageLoader.
                YZImageLoader.load(fileId,imageView)
            }
        })
        holder.itemView.findViewById<YZLabelImages>(R.id.sheet_label_sheet_comment_images).setImageList(comment.picturesId)
        holder.itemView.findViewById<YZLabelImages>(R.id.sheet_label_sheet_comment_images).setItemClickListener(object : YZLabelImages.OnItemClickListener{
            override fun click(index: Int) {
                // Opens the image preview route with type 1, the full picturesId list and the
                // index that was tapped.
                ARouter.getInstance().build("/base/image_preview").withInt("typeKey", 1).withStringArrayList("imagesKey", comment.picturesId as ArrayList<String>).withInt("indexKey", index).navigation()
            }
        })
    }

    private fun showsheetVideo(comment:VoSheetComment, holder: ViewHolder) {
        // Mirrors the image check: this branch runs only when media[0].time is above 0, so a row
        // never shows both video and images.
        if (comment.media != null && !comment.media!!.isEmpty() && !YZTextUtils.isNull(comment.media!![0].fileId) && comment.media!![0].time > 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_sheet_comment_video).visibility = View.VISIBLE
            val thumbnail = comment.media!![0].thumbnail
            YZImageLoader.load(thumbnail, holder.itemView.findViewById<AppCompatImageView>(R.id.sheet_iv_sheet_comment_video))
            // The duration text comes from YZTextUtils.getSeconds applied to media[0].time widened
            // to Long.
            holder.itemView.findViewById<AppCompatTextView>(R.id.sheet_tv_sheet_comment_video_duration).text = YZTextUtils.getSeconds(comment.media!![0].time.toLong())
            holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_sheet_comment_video).setOnClickListener {
                // Playback uses the server URL of the media fileId, not the thumbnail, which is
                // only used for the preview image.
                context!!.startActivity(VideoPreviewActivity.getCallingIntent(context, YZNetServer.getInstance().getFileUrl(comment.media!![0].fileId), false))
            }
        }else{
            holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_sheet_comment_video).visibility = View.GONE
        }
    }
    private fun showsheetUsers(comment: VoSheetComment , holder: ViewHolder) {
        // An empty or null mention list hides the label. If mentions exist but userProvider is
        // null, the label keeps whatever visibility and names the recycled view already had.
        if(comment.at == null || comment.at!!.isEmpty()){
            holder.itemView.findViewById<YZLabelUserName>(R.id.sheet_label_sheet_comment_users).visibility = View.GONE
        }else{
            if(userProvider != null){
                holder.itemView.findViewById<YZLabelUserName>(R.id.sheet_label_sheet_comment_users).visibility = View.VISIBLE
                holder.itemView.findViewById<YZLabelUserName>(R.id.sheet_label_sheet_comment_users).setNames(userProvider!!.getUserShowNameList(comment.at!!))
            }
        }
    }

    private fun showsheetAttachments(comment: VoSheetComment , holder: ViewHolder , commentAdapter: CommonFileAdapter) {
        // checkDownload runs on the fresh adapter before any documents are handed to it.
        commentAdapter.checkDownload()
        if(comment.documents == null || comment.documents!!.isEmpty()){
            holder.itemView.findViewById<RecyclerView>(R.id.sheet_rv_sheet_comment_attachments).visibility = View.GONE
        }else{
            holder.itemView.findViewById<RecyclerView>(R.id.sheet_rv_sheet_comment_attachments).visibility = View.VISIBLE
            // The nested list shows this comment's documents through the adapter made in bindView.
            commentAdapter.setObjectList(comment.documents)
        }
    }

    private fun showsheetInfo(comment:VoSheetComment , holder: ViewHolder) {
        // Hidden when YZTextUtils.isNull rejects the content. Otherwise the text is set before the
        // view is made visible.
        if (YZTextUtils.isNull(comment.content)) {
            holder.itemView.findViewById<TextView>(R.id.sheet_iv_sheet_comment_info).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.sheet_iv_sheet_comment_info).text = comment.content
            holder.itemView.findViewById<TextView>(R.id.sheet_iv_sheet_comment_info).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(comment.createdAt)) {
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_date).visibility = View.VISIBLE
            // The TextUtils.isEmpty check also rules out null, so the !! here holds.
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_date).text = YZDateUtils.formatGMTWithMinute(comment.createdAt!!)
        } else {
            // The text is cleared as well as hidden, so a recycled row keeps no old date.
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_date).text = ""
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_comment_date).visibility = View.GONE
        }
    }

    /**
     * No views are cached here, so every field lookup in bindView and the helpers calls
     * findViewById on itemView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
