/*
 * Binds VoTask rows showing name, creation day, user, avatar, an optional delay label, the current
 * process node and a status label whose text and color come from the numeric status. bindView
 * reads the type stored by setType, so setType should run before rows are bound; while it is null
 * or anything but TO_EXCUTE, the layout is picked from the status. Holders are recycled, so every
 * branch sets each view's visibility again.
 */
package net.pelsator.module.task.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.task.R
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.VoTask

class TasksAdapter(context: Context) : BaseRecyclerViewAdapter<VoTask, TasksAdapter.TasksViewHolder>(context) {

    private var typeEnum: TasksEnum? = null

    override fun createView(group: ViewGroup?, i: Int): TasksViewHolder {
        val view = layoutInflater.inflate(R.layout.task_item_list, group, false)
        return TasksViewHolder(view)
    }

    override fun bindView(holder: TasksViewHolder?, i: Int) {
        val task = objectList[i]
        if (holder == null) {
            return
        }
        holder.tvTtile!!.text = task.name
        // createdAt and, below, status must be non-null, since !! throws NullPointerException on
        // null.
        holder.tvDate!!.text = YZDateUtils.formatGMTWithDay(task.createdAt!!)

        holder.tvUserName!!.text = task.userName

        if (task.avatar != null) {
            YZImageLoader.loadAvatar(task.avatar!!, holder.ivAvatar)
        } else {
            holder.ivAvatar!!.setImageResource(R.drawable.ic_user_avatar)
        }
        // Any nonzero count shows the flag, negative ones included; e.g. 3 is inserted into
        // base_delay_format, while 0 hides the view so a recycled row drops an old flag.
        if (task.delayDayNUm != 0) {
            holder.tvDelayFlag!!.visibility = View.VISIBLE
            holder.tvDelayFlag!!.text = String.format(getString(R.string.base_delay_format), task.delayDayNUm)
        } else {
            holder.tvDelayFlag!!.visibility = View.GONE
        }
        holder.tvNodeName!!.text = task.currentProcess

        holder.tvState!!.text = getListState(task.status!!)
        // -1 marks a status without its own color (anything but 3, 4 or 5), which falls back to
        // the accent color; status 3 also resolves to the accent color.
        if (getListStateColor(task.status!!) == -1) {
            holder.tvState!!.setTextColor(context.resources.getColor(R.color.color_accent))
        } else {
            holder.tvState!!.setTextColor(getListStateColor(task.status!!))
        }
        // The to-execute list hides the divider and the state label and shows the node name in the
        // accent color.
        if (typeEnum == TasksEnum.TO_EXCUTE) {
            holder.itemView.findViewById<View>(R.id.task_v_line)!!.visibility = View.GONE
            holder.tvState!!.visibility = View.GONE
            // Looks up the same view held as tvNodeName.
            holder.itemView.findViewById<TextView>(R.id.task_tv_node_name)!!.setTextColor(context.resources.getColor(R.color.color_accent))
            holder.tvNodeName!!.visibility = View.VISIBLE
        } else if (task.status != null && (task.status == 4 || task.status == 5)) {
            holder.itemView.findViewById<View>(R.id.task_v_line)!!.visibility = View.GONE
            holder.tvState!!.visibility = View.VISIBLE
            holder.tvNodeName!!.visibility = View.GONE
        } else {
            // Other statuses show the divider, the state and a gray node name, resetting the
            // accent color the to-execute branch may have set on a recycled holder.
            holder.itemView.findViewById<View>(R.id.task_v_line)!!.visibility = View.VISIBLE
            holder.tvState!!.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.task_tv_node_name)!!.setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
            holder.tvNodeName!!.visibility = View.VISIBLE
        }
    }

    /**
     * Maps 4 to complete, 5 to closed and every other value, 3 included, to in execution.
     */
    private fun getListState(state: Int): String {
        if (state == 4) {
            return context.resources.getString(R.string.base_complete)
        } else if (state == 5) {
            return context.resources.getString(R.string.task_list_state_close)
        }
        return context.resources.getString(R.string.base_in_execution)
    }

    private fun getListStateColor(state: Int): Int {
        if (state == 3) {
            return context.resources.getColor(R.color.color_accent)
        } else if (state == 4) {
            return context.resources.getColor(R.color.common_text_color_green)
        } else if (state == 5) {
            return context.resources.getColor(R.color.common_text_color_gray_5)
        }
        return -1
    }


    fun setType(type: TasksEnum) {
        this.typeEnum = type
    }

    /**
     * Looks each view up once per holder; the fields are nullable and bindView asserts them with
     * !!.
     */
    class TasksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTtile: TextView? = itemView.findViewById(R.id.task_tv_name)
        val tvDelayFlag: TextView? = itemView.findViewById(R.id.task_tv_delay_flag)
        val tvState: TextView? = itemView.findViewById(R.id.task_tv_list_state)
        val tvNodeName: TextView? = itemView.findViewById(R.id.task_tv_node_name)
        val ivAvatar: ImageView? = itemView.findViewById(R.id.task_iv_list_avatar)
        val tvUserName: TextView? = itemView.findViewById(R.id.task_tv_list_user_name)
        val tvDate: TextView? = itemView.findViewById(R.id.task_tv_list_date)
    }
}
