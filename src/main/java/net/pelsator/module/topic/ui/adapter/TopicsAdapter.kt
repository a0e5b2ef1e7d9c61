package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Arrays

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.topic.R

class TopicsAdapter(context: Context) : BaseLoadRecyclerViewAdapter<VoTopic, TopicsAdapter.ViewHolder>(context) {
    private var type: String? = null

    fun setType(type: String?) {
        this.type = type
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        var view = layoutInflater.inflate(R.layout.topic_item_topics, parent, false)
        return ViewHolder(view)
    }

    override fun doBindViewHolder(holder: ViewHolder?, position: Int) {

        var topic = objectList!![position]

        holder!!.itemView.findViewById<TextView>(R.id.topic_tv_topic_title).text = topic.title
        //用户名字和头像
        if (topic.voUser != null) {
            var createName: String? = if (TextUtils.isEmpty(topic?.voUser!!.showName)) context.resources.getString(R.string.base_none) else topic?.voUser!!.showName
            holder.itemView.findViewById<TextView>(R.id.topic_tv_user_name).setText(createName)
            //用户头像
            if (YZTextUtils.isNull(topic.voUser!!.avatar)) {
                holder.itemView.findViewById<ImageView>(R.id.topic_iv_user_avatar).setImageResource(R.drawable.ic_user_avatar)
            } else {
                YZImageLoader.loadAvatar(topic.voUser!!.avatar, holder.itemView.findViewById<ImageView>(R.id.topic_iv_user_avatar))
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.topic_tv_user_name).text = context.resources.getString(R.string.base_none)
            holder.itemView.findViewById<ImageView>(R.id.topic_iv_user_avatar).setImageResource(R.drawable.ic_user_avatar)
        }
        //消息提醒
        val userId = AppBaseCache.getInstance().userId
        if (topic.unRead!!.contains(userId)) {
            holder.itemView.findViewById<View>(R.id.topic_v_avatar_dot).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.topic_v_avatar_dot).visibility = View.GONE
        }
        //时间
        holder.itemView.findViewById<TextView>(R.id.topic_tv_date).text = YZDateUtils.formatGMTCustomTime(context, topic.createdAt)

        //关联的model，deadline，delay（延期了多少天）
        if (!YZTextUtils.isNull(topic.deadline) && topic.isDelay) {
            holder.itemView.findViewById<TextView>(R.id.topic_tv_delay_time).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.topic_tv_delay_time).text = getString(R.string.base_delay_format, Math.abs(topic.delay!!))
        } else {
            holder.itemView.findViewById<TextView>(R.id.topic_tv_delay_time).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.topic_tv_priority).text = getTopicPriority(topic.priority!!)

        if (YZTextUtils.isNull(this.type) || this.type != "TOPIC_TYPE_FINISHED") {
            holder.itemView.findViewById<TextView>(R.id.topic_tv_priority).setTextAppearance(context, getTopicPriorityStyle(topic.priority!!))
            setStyle(holder.itemView.findViewById<TextView>(R.id.topic_tv_priority), getTopicPriorityStyle(topic.priority!!))
        }else {
            holder.itemView.findViewById<View>(R.id.topic_v_avatar_dot).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.topic_tv_priority).setTextAppearance(context, R.style.Topic_GrayTag)
            setStyle(holder.itemView.findViewById<TextView>(R.id.topic_tv_priority), R.style.Topic_GrayTag)
            holder.itemView.findViewById<TextView>(R.id.topic_tv_delay_time).setBackgroundResource(R.drawable.topic_bg_tag_item_delay_readed)
        }
        if (YZTextUtils.isNull(topic.domain)){
            holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type).visibility = View.GONE
        }else{
            if(this.type == "TOPIC_TYPE_FINISHED"){
                holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type).setTextAppearance(context, R.style.Topic_GrayTag)
                setStyle(holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type), R.style.Topic_GrayTag)
                holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type).text = topic.domain
            }else{
                holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.topic_tv_system_type).text = topic.domain
            }
        }

    }


    private fun getTopicPriority(priority: Int): CharSequence {
        return Arrays.asList(context.resources.getStringArray(R.array.topic_list_topic_priority))[0][priority]
    }

    private fun getTopicPriorityStyle(priority: Int): Int {
        when (priority) {
            0 -> return R.style.Topic_RedTag
            1 -> return R.style.Topic_BlueTag
            2 -> return R.style.Topic_GreenTag
            else -> return R.style.Topic_GreenTag
        }
    }

    /**
     * 用样式中的背景设置标签的背景
     */
    private fun setStyle(view: View, resId: Int) {
        var attrs = intArrayOf(android.R.attr.background)
        val array = view.context.obtainStyledAttributes(resId, attrs)
        view.background = array.getDrawable(0)
        array.recycle()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
