/*
 * Binds VoTodo entries to card rows that show the function name, date, task name, delay and icon.
 * Tapping a row opens the route the entry names. Rows are found by id on every bind, and any view
 * that can be hidden is explicitly reset, because rows are recycled.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.sollavia.R
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.todo.model.entity.VoTodo

class AgencyAdapter(context: Context) : BaseRecyclerViewAdapter<VoTodo, AgencyAdapter.ViewHolder>(context) {

    init {
        setOnItemClickListener(object : OnItemClickListener<VoTodo> {
            override fun onItemClick(data: VoTodo, position: Int) {
                ARouter.getInstance().build(data.navigationPath)
                        .withString(data.navigationKey, data.id)
                        .withString(data.navigationCategoryKey, data.category)
                        .navigation()
            }
        })
    }

    override fun createView(parent: ViewGroup?, viewType: Int): AgencyAdapter.ViewHolder {
        val view = layoutInflater.inflate(R.layout.main_item_card_agency_item, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: AgencyAdapter.ViewHolder?, position: Int) {
        val todo = objectList[position]
        // A missing holder or entry leaves the row as it is rather than crashing.
        if (holder == null || todo == null) {
            return
        }
        val tvItemName = holder.itemView!!.findViewById<AppCompatTextView>(R.id.todo_tv_item_name)
        tvItemName.text = todo.functionName
        //设置时间
        val itemDate = holder.itemView!!.findViewById<AppCompatTextView>(R.id.todo_tv_item_task_date)
        // The date is formatted by YZDateUtils using the adapter's context.
        itemDate.text = YZDateUtils.formatGMTCustomTime(context, todo.date)
        //设置任务内容
        val taskName = holder.itemView!!.findViewById<AppCompatTextView>(R.id.todo_tv_item_task_name)
        taskName.text = todo.name
        //延期天数
        if (todo.delay > 0) {
            val delay = context.getString(R.string.base_delay_format, todo.delay)
            holder.itemView!!.findViewById<AppCompatTextView>(R.id.todo_tv_item_task_delay)!!.text = delay
            holder.itemView!!.findViewById<AppCompatTextView>(R.id.todo_tv_item_task_delay)!!.visibility = View.VISIBLE
        } else {
            holder.itemView!!.findViewById<AppCompatTextView>(R.id.todo_tv_item_task_delay)!!.visibility = View.GONE
        }
        //icon
        val icon = holder.itemView!!.findViewById<AppCompatImageView>(R.id.todo_iv_item_icon)
        // functionIcon is used as a drawable resource id.
        icon.setImageResource(todo.functionIcon)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
