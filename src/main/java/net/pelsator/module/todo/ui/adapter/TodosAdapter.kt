/*
 * Binds VoTodo entries to list rows and routes taps. createView inflates a row and bindView fills
 * it from objectList at that position. A tap opens the item's own navigationPath through ARouter,
 * passing its id and category as string extras under key names that also come from the item.
 */
package net.pelsator.module.todo.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.todo_item_todos.view.*

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.todo.R
import net.pelsator.module.todo.model.entity.VoTodo

class TodosAdapter(context: Context) : BaseRecyclerViewAdapter<VoTodo, TodosAdapter.ViewHolder>(context) {

    init {
        // Registered once per adapter; the destination and extra keys all come from the tapped
        // entry.
        setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoTodo> { voTodo, _ ->
            ARouter.getInstance().build(voTodo.navigationPath).withString(voTodo.navigationKey, voTodo.id).withString(voTodo.navigationCategoryKey, voTodo.category).navigation()
        })
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.todo_item_todos, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val voTodo = objectList[position]
        // Rows with a null holder or entry are left unfilled.
        if (holder != null && voTodo != null) {
            holder.itemView.todo_tv_item_name.text = voTodo.functionName
            holder.itemView.todo_tv_item_task_date.text = YZDateUtils.formatGMTCustomTime(context, voTodo.date)
            holder.itemView.todo_tv_item_task_name.text = voTodo.name
            // The delay label is shown only for a positive delay; for example, delay 3 is
            // formatted with base_delay_format. Setting GONE otherwise stops a recycled row from
            // keeping an old label.
            if (voTodo.delay > 0) {
                holder.itemView.todo_tv_item_task_delay.text = context.getString(R.string.base_delay_format, voTodo.delay)
                holder.itemView.todo_tv_item_task_delay.visibility = View.VISIBLE
            } else {
                holder.itemView.todo_tv_item_task_delay.visibility = View.GONE
            }
            // functionIcon is used directly as a drawable resource id.
            holder.itemView.todo_iv_item_icon.setImageResource(voTodo.functionIcon)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
