/*
 * Lists function groups, and each row shows a title and a nested four-column grid of that group's
 * functions. Every bind builds a new ModuleFunctionAdapter for the grid, passes on the
 * opened-listener held here and fills it with the group's sorted functions. The listener is only
 * passed along during binding, so it has to be set before rows are bound for it to reach their
 * grids.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

open class ModuleGroupFunctionAdapter(context: Context) : BaseRecyclerViewAdapter<IModuleGroupFunction, ModuleGroupFunctionAdapter.ViewHolder>(context) {
    private var onModuleFunctionOpenedListener: ModuleFunctionAdapter.OnModuleFunctionOpenedListener? = null

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.main_item_module_group, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo = objectList[position]
        if (holder != null && vo != null) {
            // The inner adapter is created again on every bind, so no state of the grid carries
            // over when a row is rebound.
            val adapter = ModuleFunctionAdapter(context)
            holder.itemView.findViewById<RecyclerView>(R.id.home_rv_module_function).adapter = adapter
            val groupName = vo.getGroupName()
            // An empty name or the literal "none" falls back to the main_other string.
            if (!TextUtils.isEmpty(groupName) && groupName != "none") {
                holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_module_group_name).text = groupName
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_module_group_name).text = context.resources.getString(R.string.main_other)
            }

            // The inner grid does not scroll vertically, so the outer list handles the scrolling.
            // A new layout manager is set on each bind.
            holder.itemView.findViewById<RecyclerView>(R.id.home_rv_module_function).layoutManager = object : GridLayoutManager(context, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            if (onModuleFunctionOpenedListener != null) {
                adapter.setOnModuleFunctionOpenedListener(onModuleFunctionOpenedListener!!)
            }

            // The data is set last, after the adapter, layout manager and listener are in place.
            adapter.setObjectList(vo.getSortModuleFunctions())
        }
    }

    fun setOnModuleFunctionOpenedListener(onModuleFunctionOpenedListener: ModuleFunctionAdapter.OnModuleFunctionOpenedListener) {
        this.onModuleFunctionOpenedListener = onModuleFunctionOpenedListener
    }

    fun getOnModuleFunctionOpenedListener(): ModuleFunctionAdapter.OnModuleFunctionOpenedListener? {
        return onModuleFunctionOpenedListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
