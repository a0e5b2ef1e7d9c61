/*
 * Binds one row per VoTaskResponse: the responder's avatar and name, a circular progress bar, a
 * percent label, the creation time and a nested list of the response's allResponse entries shown
 * by a new TasksHandleFeedBackProcessChildAdapter. Tapping a row flips the expand flag stored on
 * the response itself, so the open or closed state survives scrolling and holder recycling, and
 * showExpand turns that flag into the nested list's visibility and the arrow icon.
 */
package net.pelsator.module.task.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dinuscxj.progressbar.CircleProgressBar

import java.util.HashMap

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.task.R
import net.pelsator.module.task.model.entity.VoTaskResponse

class TasksHandleFeedBackAdapter(context: Context) : BaseRecyclerViewAdapter<VoTaskResponse, TasksHandleFeedBackAdapter.TasksFeedBackGroupViewHolder>(context) {


    private val holderMap = HashMap<String, TasksFeedBackGroupViewHolder>()

    override fun createView(group: ViewGroup?, i: Int): TasksFeedBackGroupViewHolder {
        val view = layoutInflater.inflate(R.layout.task_item_handle_feedback_user_group, group, false)
        return TasksFeedBackGroupViewHolder(view)
    }

    override fun bindView(holder: TasksFeedBackGroupViewHolder?, i: Int) {
        val response = getObject(i)
        val avatar = response.avatar
        val createdByName = response.createdByName
        YZImageLoader.loadAvatar(avatar, holder!!.ivAvatar!!)
        holder.tvUser!!.text = createdByName
        // Drops the child adapter left from this holder's previous binding before a new one is
        // built for this item.
        holder.rvHandle!!.adapter = null
        val allResponse = response.allResponse

        val adapter = TasksHandleFeedBackProcessChildAdapter(context)
        holder.rvHandle!!.layoutManager = LinearLayoutManager(context)
        holder.rvHandle!!.adapter = adapter
        adapter.setObjectList(allResponse)

        // The ring uses the group percentage but the label prefers the first child entry's; e.g.
        // group 40 with first entry 60 draws 40 and prints 60, and an empty list prints 40.
        holder.pbCircle!!.setProgress(response.percentage)

        if (allResponse.isNotEmpty()) {
            holder.tvPercent!!.text = String.format(context.getString(R.string.ui_format_seek_bar_progress), allResponse[0].percentage)
        } else {
            holder.tvPercent!!.text = String.format(context.getString(R.string.ui_format_seek_bar_progress), response.percentage)
        }

        // createdAt must be non-null, since !! throws on null.
        holder.tvDate!!.text = YZDateUtils.formatGMTWithMinute(response.createdAt!!)
        // Applied on every bind because a recycled holder still shows the previous item's expand
        // state.
        showExpand(holder, response.expand)
        // The listener captures this item's response and holder and replaces any listener set by
        // an earlier binding.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                response.expand = !response.expand
                showExpand(holder, response.expand)
            }
        })
    }

    private fun showExpand(holder: TasksFeedBackGroupViewHolder, expand: Boolean) {
        if (expand) {
            holder.rvHandle!!.visibility = View.VISIBLE
            holder.ivExpand!!.setImageResource(R.drawable.base_ic_list_close)
        } else {
            holder.rvHandle!!.visibility = View.GONE
            holder.ivExpand!!.setImageResource(R.drawable.base_ic_list_open)
        }
    }


    class TasksFeedBackGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView? = itemView.findViewById(R.id.task_iv_user_avatar)
        val ivExpand: ImageView? = itemView.findViewById(R.id.task_iv_tag_expand)
        val tvUser: TextView? = itemView.findViewById(R.id.task_tv_handle_user)
        val tvDate: TextView? = itemView.findViewById(R.id.task_tv_handle_date)
        val pbCircle: CircleProgressBar? = itemView.findViewById(R.id.task_pb_task_response_progress)
        val tvPercent: TextView? = itemView.findViewById(R.id.task_tv_task_response_progress)
        val rvHandle: RecyclerView? = itemView.findViewById(R.id.task_rv_handle_process)
    }
}
