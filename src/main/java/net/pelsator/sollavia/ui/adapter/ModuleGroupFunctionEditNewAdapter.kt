/*
 * Each bound group gets a 4-column, non-scrolling grid driven by a ModuleFunctionEditAdapter,
 * created once and kept in functionAdapters under that group. Dragging reorders objectList through
 * onItemMove. saveItemOrder then turns positions into order values for the groups and, through the
 * kept adapters, for their functions, and restoreItemVisible is passed on to every kept adapter.
 * The add and remove listeners reach an adapter only when it is created, so they must be set
 * before the first bind.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.ui.draghelper.DragCallback
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

/**
 * The module groups in edit mode: a group row is dragged to a new place, and each group's functions
 * are shown or hidden through their add and remove icons (ModuleFunctionEditAdapter).
 */
class ModuleGroupFunctionEditNewAdapter(context: Context) : BaseRecyclerViewAdapter<IModuleGroupFunction, ModuleGroupFunctionEditNewAdapter.ViewHolder>(context), DragCallback {
    /**
     * Holds an entry only for groups bound at least once, so saveItemOrder and restoreItemVisible
     * reach only those groups' functions.
     */
    private val functionAdapters: MutableMap<IModuleGroupFunction, ModuleFunctionEditAdapter> = mutableMapOf()
    private var onModuleFunctionAddedListener: ModuleFunctionAdapter.OnModuleFunctionAddedListener? = null
    private var onModuleFunctionRemovedListener: ModuleFunctionAdapter.OnModuleFunctionRemovedListener? = null

    fun setOnModuleFunctionAddedListener(onModuleFunctionAddedListener: ModuleFunctionAdapter.OnModuleFunctionAddedListener) {
        this.onModuleFunctionAddedListener = onModuleFunctionAddedListener
    }

    fun setOnModuleFunctionRemovedListener(onModuleFunctionRemovedListener: ModuleFunctionAdapter.OnModuleFunctionRemovedListener) {
        this.onModuleFunctionRemovedListener = onModuleFunctionRemovedListener
    }

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.main_item_module_group, group, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val vo = objectList[position]
        if (holder == null || vo == null) return
        val groupName = vo.getGroupName()
        holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_module_group_name).text =
                if (!TextUtils.isEmpty(groupName) && groupName != "none") groupName else context.resources.getString(R.string.main_other)
        val functions = holder.itemView.findViewById<RecyclerView>(R.id.home_rv_module_function)
        functions.layoutManager = object : GridLayoutManager(context, 4) {
            // Vertical scrolling is turned off so the grid does not scroll inside the outer list.
            override fun canScrollVertically(): Boolean = false
        }
        // One edit adapter a group, kept, so that its visibility snapshot survives rebinding.
        functions.adapter = functionAdapters.getOrPut(vo) {
            ModuleFunctionEditAdapter(context).apply {
                onModuleFunctionAddedListener?.let { setOnModuleFunctionAddedListener(it) }
                onModuleFunctionRemovedListener?.let { setOnModuleFunctionRemovedListener(it) }
                // The functions are sorted ascending by order once, when the adapter is created; a
                // rebind reuses this list.
                setObjectList(vo.getModuleFunctions().sortedBy { it.getOrder() })
            }
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the items in between. Moving 1 to 3 swaps (1,2) and then (2,3),
            // so the item lands at 3 and the old items 2 and 3 move up to 1 and 2.
            for (i in fromPosition until toPosition) Collections.swap(objectList, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(objectList, i, i - 1)
        }
        // Reports the single move, which matches the shifted list.
        notifyItemMoved(fromPosition, toPosition)
    }

    /** Each group's order becomes its position, each function's its place in its group. */
    fun saveItemOrder() {
        for (i in objectList.indices) {
            // Orders are zero-based positions, so the top group gets 0.
            objectList[i].setOrderValue(i)
            functionAdapters[objectList[i]]?.saveItemOrder()
        }
    }

    fun restoreItemVisible() {
        functionAdapters.values.forEach { it.restoreItemVisible() }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
