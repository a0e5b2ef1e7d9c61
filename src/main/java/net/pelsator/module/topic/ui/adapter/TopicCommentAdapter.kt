/*
 * Binds each VoTopic comment into one list row: the author header, title and content text, a voice
 * clip, attached documents, @-mentioned users with a read count, and either a video or an image
 * grid. bindView hands each section to its own show method. Each of these sets its view to VISIBLE
 * or GONE on every bind, so a recycled row does not keep the previous item's section. Each
 * TopicFilesAdapter used by a row is recorded in fileAdapters, so that checkDownload can refresh
 * download state across all bound rows. setUserProvider must be called before binding, because the
 * avatar and name come from it.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.topic_item_topic_comment.view.*

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZLabelImages
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity
import net.pelsator.module.topic.R

/**
 * 描述:   评论适配器
 */
class TopicCommentAdapter(context: Context) : BaseRecyclerViewAdapter<VoTopic, TopicCommentAdapter.ViewHolder>(context) {
    private var windowWidth = 0
    /**
     * Holds one entry per distinct attachment adapter seen in bindView; the contains check at
     * insertion keeps duplicates out.
     */
    private val fileAdapters = java.util.ArrayList<TopicFilesAdapter>()
    /**
     * Resolves avatar and display name from a topic's createdBy id; while null, no avatar is
     * loaded.
     */
    private var userProvider: IUserProvider? = null

    fun setUserProvider(userProvider: IUserProvider?) {
        this.userProvider = userProvider
    }

    fun setWidth(width: Int) {
        this.windowWidth = width
    }
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.topic_item_topic_comment, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val topic = getObject(position)
        if(topic == null) return
        //附件
        val topicFilesAdapter = holder!!.itemView.topic_rv_topic_comment_attachs.adapter as? TopicFilesAdapter ?: TopicFilesAdapter(context)
        if (!fileAdapters.contains(topicFilesAdapter)) fileAdapters.add(topicFilesAdapter)
        holder!!.itemView.topic_rv_topic_comment_attachs.layoutManager = LinearLayoutManager(context)
        holder.itemView.topic_rv_topic_comment_attachs.adapter = topicFilesAdapter
        // checkDownload runs here and again at the start of showTopicAttachs, so it runs twice per
        // bind.
        topicFilesAdapter.checkDownload()
        topicFilesAdapter.setOnAttachItemClickListener(object :CommonFileAdapter.OnAttachItemClickListener{
            override fun onItemRemoved() {
               TODO("not implemented")
            }

            override fun onItemClick(vo_:VoFile?, position: Int) {
                vo_?:return
                // Opens the tapped file in the document download flow; a null file is ignored.
                DocumentDownloadUtils.moveToDocumentDownload(context,vo_,152)
            }

        })
        //头像
        showHeader(topic, holder)
        //文本数据
        showTopicInfo(topic, holder)
        //录音
        showTopicRecord(topic, holder)
        //附件
        showTopicAttachs(topic, holder, topicFilesAdapter)
        //@用户
        showTopicUsers(topic, holder)
        //视频
        showTopicVideo(topic, holder)
        //图片
        showTopicImages(topic, holder)
    }

    /**
     * 显示图片
     */
    private fun showTopicImages(topic: VoTopic, holder: ViewHolder) {
        //时长为0的媒体按图片显示
        if(topic.media ==null||topic.media!!.size==0||YZTextUtils.isNull(topic.media!![0].fileId)
                ||topic.media!![0].time!=0){
            // The grid shows only when the first media entry has a fileId and a time of exactly 0.
            // With time 0 the row shows images; with time 12 showTopicVideo shows a video instead,
            // and a negative time shows neither.
            holder.itemView.topic_label_topic_comment_images.visibility = View.GONE
            return
        }
        holder.itemView.topic_label_topic_comment_images.visibility = View.VISIBLE
        holder.itemView.topic_label_topic_comment_images.setImageLoadAdapter { path, iv -> YZImageLoader.load(path, iv) }
        // The images come from picturesId; media[0] only decides whether the grid appears.
        holder.itemView.topic_label_topic_comment_images.setImageList(topic.picturesId)
        holder.itemView.topic_label_topic_comment_images.setItemClickListener(object : YZLabelImages.OnItemClickListener {
            override fun click(position: Int) {
                // Opens the image preview route with the whole picture list and the tapped index,
                // so the preview starts at that image.
                ARouter.getInstance().build("/base/image_preview")
                        .withInt("typeKey", 1)
                        .withStringArrayList("imagesKey", topic.picturesId as ArrayList<String>)
                        .withInt("indexKey", position)
                        .navigation()
            }
        })
    }

    /**
     * 显示视频
     */
    private fun showTopicVideo(topic: VoTopic, holder: ViewHolder) {
        val topicAudio = topic.media
        // Video shows only for a first media entry that has a fileId and a positive time, which is
        // the opposite case from the image grid.
        if (topicAudio == null || topicAudio.isEmpty() || YZTextUtils.isNull(topicAudio[0].fileId) || topicAudio[0].time <= 0) {
            holder.itemView.topic_fl_topic_comment_video.visibility = View.GONE
            return
        }
        holder.itemView.topic_fl_topic_comment_video.visibility = View.VISIBLE
        val path = topicAudio[0].thumbnail
        YZImageLoader.load(path, holder.itemView.topic_iv_topic_comment_video)
        // Duration text is derived from the media time through YZTextUtils.getSeconds.
        holder.itemView.topic_tv_topic_comment_video_duration.text = YZTextUtils.getSeconds(topicAudio[0].time)
        holder.itemView.topic_fl_topic_comment_video.setOnClickListener {
            // Plays the remote file URL built from the fileId, not a local copy.
            context.startActivity(VideoPreviewActivity.getCallingIntent(context,YZNetServer.getInstance().getFileUrl(topicAudio[0].fileId),false))
        }
    }

    /**
     * 显示@人员
     */
    private fun showTopicUsers(topic: VoTopic, holder: ViewHolder) {
        if (topic.at == null || topic.at!!.isEmpty()) {
            holder.itemView.topic_ll_comment_at_user.visibility = View.GONE
            return
        }
        holder.itemView.topic_ll_comment_at_user.visibility = View.VISIBLE
        // Creates a new adapter on every bind and lays the mentioned users out five per row.
        val atAdapter = TopicAtUserAdapter(context)
        holder.itemView.topic_rcv_comment_at_user.layoutManager = GridLayoutManager(context, 5)
        holder.itemView.topic_rcv_comment_at_user.adapter = atAdapter
        atAdapter.setObjectList(topic.at)
        if (topic.unRead != null) {
            atAdapter.unReadList.clear()
            atAdapter.unReadList.addAll(topic.unRead!!)
            // readNumber counts unRead entries that are also in at. Example: with 8 mentioned
            // users and an unRead list holding 3 of them plus 1 outsider, readNumber is 3 and the
            // label shows 5.
            var readNumber = 0
            if (topic.unRead != null) {
                for (unRead in topic.unRead!!) {
                    if (topic.at!!.contains(unRead)) {
                        readNumber += 1
                    }
                }
            }
            holder.itemView.topic_tv_comment_read_number.text = getString(R.string.topic_text_read_people_format, topic.at!!.size - readNumber)
        } else {
            // Without an unRead list, every mentioned user counts toward the shown number.
            holder.itemView.topic_tv_comment_read_number.text = getString(R.string.topic_text_read_people_format, topic.at!!.size)
        }
        atAdapter.notifyDataSetChanged()
    }

    /**
     * 显示录音
     */
    private fun showTopicRecord(topic: VoTopic, holder: ViewHolder) {
        if (topic.voice == null || YZTextUtils.isNull(topic.voice!!.fileId)) {
            holder.itemView.topic_rl_topic_comment_record.visibility = View.GONE
            return
        }
        // The voice view receives a remote URL plus the server-side duration rather than a
        // measured one.
        holder.itemView.topic_rl_topic_comment_record.setAudioPath(YZNetServer.getInstance().getFileUrl(topic.voice!!.fileId))
        holder.itemView.topic_rl_topic_comment_record.setNetDuration(topic.voice!!.time)
        holder.itemView.topic_rl_topic_comment_record.visibility = View.VISIBLE
    }

    /**
     * 显示附件
     * @param topic 数据
     * @param holder viewholder
     */
    private fun showTopicAttachs(topic: VoTopic, holder: ViewHolder, adapter: TopicFilesAdapter) {
        // Refreshes download state before the empty check, so it also runs for rows that hide the
        // attachment list.
        adapter.checkDownload()
        if (topic.documents == null || topic.documents!!.isEmpty()) {
            holder.itemView.topic_rv_topic_comment_attachs.visibility = View.GONE
            return
        }
        holder.itemView.topic_rv_topic_comment_attachs.visibility = View.VISIBLE
        // The adapter receives the documents only when there is at least one; on empty input it
        // keeps its previous list while hidden.
        adapter.setObjectList(topic.documents)
    }

    /**
     * 显示文本数据
     * @param topic 数据
     * @param holder viewholder
     */
    private fun showTopicInfo(topic: VoTopic, holder: ViewHolder) {
        // Title and content are toggled independently, so a row may show either one, both or
        // neither.
        if (YZTextUtils.isNull(topic.title)) {
            holder.itemView.topic_iv_topic_comment_title.visibility = View.GONE
        } else {
            holder.itemView.topic_iv_topic_comment_title.text = topic.title
            holder.itemView.topic_iv_topic_comment_title.visibility = View.VISIBLE
        }
        if (YZTextUtils.isNull(topic.content)) {
            holder.itemView.topic_iv_topic_comment_info.visibility = View.GONE
        } else {
            holder.itemView.topic_iv_topic_comment_info.text = topic.content
            holder.itemView.topic_iv_topic_comment_info.visibility = View.VISIBLE
        }
    }

    /**
     * 显示头像数据
     * @param topic 数据
     */
    private fun showHeader(topic: VoTopic, holder: ViewHolder) {
        if (userProvider != null) {
            // createdBy is asserted non-null, so a topic without it throws here whenever a
            // provider is set.
            YZImageLoader.loadAvatar(userProvider!!.getUserAvator(topic.createdBy!!), holder.itemView.topic_iv_topic_comment_user_avatar)
        }
        // The display name is looked up twice: once for the check and again to set the text.
        if (YZTextUtils.isNull(userProvider?.getUserShowName(topic.createdBy!!))) {
            holder.itemView.topic_tv_topic_comment_user_name.visibility = View.GONE
        } else {
            holder.itemView.topic_tv_topic_comment_user_name.visibility = View.VISIBLE
            holder.itemView.topic_tv_topic_comment_user_name.text = userProvider!!.getUserShowName(topic.createdBy!!)
        }
        // createdAt must be non-null; the date is formatted twice, and the view is hidden when the
        // formatted result counts as empty.
        if (YZTextUtils.isNull(YZDateUtils.formatGMTCustomTime(context, topic.createdAt!!))) {
            holder.itemView.topic_tv_topic_comment_date.visibility = View.GONE
        } else {
            holder.itemView.topic_tv_topic_comment_date.visibility = View.VISIBLE
            holder.itemView.topic_tv_topic_comment_date.text = YZDateUtils.formatGMTCustomTime(context, topic.createdAt!!)
        }
    }


    /**
     * Re-runs checkDownload on every attachment adapter collected during binding, including
     * adapters from rows that have scrolled off screen.
     */
    fun checkDownload(){
       if(fileAdapters.isNotEmpty()){
           for(fileAdapter in fileAdapters){
               fileAdapter.checkDownload()
           }
       }
    }
    /**
     * Row views are reached through synthetic properties on itemView, so the holder holds no
     * fields of its own.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object
}
