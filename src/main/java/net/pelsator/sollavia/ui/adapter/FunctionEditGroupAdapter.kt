/*
 * Shows function groups, each as a heading over a 4-column grid backed by its own
 * CanSelectedFunctionAdapter. One savedList is handed to every inner adapter, and setSaved
 * replaces its contents and rebinds all groups. The selection listener is passed on to each inner
 * adapter only when that group is bound. It must therefore be set before binding or before a
 * refresh to reach every group.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class FunctionEditGroupAdapter(context: Context) : BaseRecyclerViewAdapter<IModuleGroupFunction, FunctionEditGroupAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.main_item_function_edit_group, group, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    /**
     * The same list instance goes to every group's inner adapter and is refilled in place by
     * setSaved.
     */
    private val savedList = mutableListOf<IModuleFunction>()
    override fun bindView(holder: ViewHolder?, position: Int) {
        val moduleGroupFunction =  objectList[position]
        if (holder!=null && moduleGroupFunction != null) {
            // A group with an empty name, or with the literal name "none", is headed with the
            // main_other string instead.
            if(TextUtils.isEmpty(moduleGroupFunction.getGroupName()) || moduleGroupFunction.getGroupName() == "none")
                holder.itemView.findViewById<TextView>(R.id.tv_group_name).text = context.resources.getString(R.string.main_other)
            else
                holder.itemView.findViewById<TextView>(R.id.tv_group_name).text = moduleGroupFunction.getGroupName()
            // A new inner adapter and grid are created on every bind, so rebinding a group resets
            // its inner list.
            val adapter = CanSelectedFunctionAdapter(context)
            holder.itemView.findViewById<RecyclerView>(R.id.rv_functions).layoutManager = GridLayoutManager(context, 4)
            // A null listener leaves the inner adapter without one.
            if(listener != null) {
                adapter.setAddSelectedFunctionListener(listener!!)
            }
            holder.itemView.findViewById<RecyclerView>(R.id.rv_functions).adapter = adapter
            adapter.setSaved(savedList)
            // The inner adapter's items come from getSortModuleFunctions on the group.
            adapter.setObjectList(moduleGroupFunction.getSortModuleFunctions())
        }
    }

    private var listener : CanSelectedFunctionAdapter.AddSelectedFunctionListener? = null

    fun setAddSelectedFunctionListener(listener: CanSelectedFunctionAdapter.AddSelectedFunctionListener?) {
        this.listener = listener
    }

    /**
     * Copies the given entries into savedList, replacing the old ones, then rebinds every group so
     * each inner adapter receives them again.
     */
    fun setSaved(list: MutableList<out IModuleFunction>) {
        savedList.clear()
        savedList.addAll(list)
        notifyDataSetChanged()
    }
}
