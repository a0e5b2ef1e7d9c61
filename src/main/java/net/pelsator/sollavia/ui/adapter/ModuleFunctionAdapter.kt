/*
 * Lists module functions in a RecyclerView and opens each one when its item is tapped. Items use a
 * card layout when type is 1 and a plain layout otherwise. setObjectList copies the given list
 * and, when isShowEditAll is true, appends a built-in "all" entry whose navigation starts
 * AllModuleFunctionActivity. Taps on ordinary entries navigate and then notify the opened listener
 * if one is set, while the "all" entry only navigates.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.function.VoModuleFunction

open class ModuleFunctionAdapter(context: Context?) : BaseRecyclerViewAdapter<IModuleFunction, ModuleFunctionAdapter.ViewHolder>(context) {



    /**
     * The property initializer for type runs with the primary constructor before this body, so the
     * value passed here is the one createView and bindView see.
     */
    constructor(context: Context?, type: Int) : this(context) {
        this.type = type
    }

    /**
     * A value of 1 selects the card layout and its view ids; every other value uses the plain
     * layout.
     */
    private var type: Int = 0
    /**
     * When true, setObjectList appends the "all" entry after the caller's items.
     */
    private var isShowEditAll: Boolean = false

    // Trailing "all" entry that opens the full function list
    private val allModuleFunction = object : VoModuleFunction("", "", "", R.string.base_all, "", 0, "", true, "", "", "", "", "") {
        override fun navigation(context: Context) {
            context.startActivity(AllModuleFunctionActivity.getCallingIntent(context))
        }

        override fun getFunctionIcon(): Int {
            return R.drawable.main_module_function_all
        }
    }

    interface OnModuleFunctionAddedListener {
        fun onFunctionAdded(moduleFunction: IModuleFunction)
    }

    interface OnModuleFunctionOpenedListener {
        fun onFunctionOpened(moduleFunction: IModuleFunction)
    }

    interface OnModuleFunctionRemovedListener {
        fun onFunctionRemoved(moduleFunction: IModuleFunction)
    }

    private var onModuleFunctionOpenedListener: OnModuleFunctionOpenedListener? = null


    /**
     * Registered once at construction through the base adapter's item click hook.
     */
    init {
        this.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<IModuleFunction> {
            override fun onItemClick(voModuleFunction: IModuleFunction, position: Int) {
                // Both branches navigate with the adapter's context; only entries other than the
                // "all" entry are reported to the opened listener.
                if (voModuleFunction == allModuleFunction) {
                    voModuleFunction.navigation(context!!)
                } else {
                    voModuleFunction.navigation(context!!)
                    if (onModuleFunctionOpenedListener != null) {
                        onModuleFunctionOpenedListener?.onFunctionOpened(voModuleFunction)
                    }
                }
            }
        })
    }

    /**
     * All items in one adapter share the same layout, because the choice depends only on type and
     * not on the view type i.
     */
    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val itemView: View
        if (type == 1) {
            itemView = layoutInflater.inflate(R.layout.main_item_module_function_card, group, false)
        } else {
            itemView = layoutInflater.inflate(R.layout.main_item_module_function, group, false)
        }
        return ViewHolder(itemView)
    }

    /**
     * Each branch writes the function's icon resource and name into the view ids of the layout
     * that createView inflated for the same type.
     */
    override fun bindView(holder: ViewHolder?, i: Int) {
        val voModuleFunction = objectList[i]
        if (type == 1) {
            if (voModuleFunction == null || holder == null) {
                holder!!.itemView.findViewById<AppCompatImageView>(R.id.home_iv_card_module_icon).setImageDrawable(null)
                holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_card_module_name).text = ""
                return
            }
            holder.itemView.findViewById<AppCompatImageView>(R.id.home_iv_card_module_icon).setImageResource(voModuleFunction.getFunctionIcon())
            holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_card_module_name).text = voModuleFunction.getName()
        } else {
            if (voModuleFunction == null || holder == null) {
                holder!!.itemView.findViewById<AppCompatImageView>(R.id.home_iv_module_icon).setImageDrawable(null)
                holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_module_name).text = ""
                return
            }
            holder.itemView.findViewById<AppCompatImageView>(R.id.home_iv_module_icon).setImageResource(voModuleFunction.getFunctionIcon())
            holder.itemView.findViewById<AppCompatTextView>(R.id.home_tv_module_name).text = voModuleFunction.getName()
        }

    }

    /**
     * Builds a new list instead of modifying the caller's. A null list gives an empty list, or
     * just the "all" entry when isShowEditAll is true. For example, three functions with
     * isShowEditAll true give four items, and the last one is the "all" entry.
     */
    override fun setObjectList(objectList: List<IModuleFunction>?) {
        val dataList = ArrayList<IModuleFunction>()
        if (objectList != null) {
            dataList.addAll(objectList)
        }
        if (isShowEditAll) {
            dataList.add(allModuleFunction)
        }
        super.setObjectList(dataList)
    }


    /**
     * Replaces any previous listener; only taps on entries other than the "all" entry reach it.
     */
    fun setOnModuleFunctionOpenedListener(onModuleFunctionOpenedListener: OnModuleFunctionOpenedListener) {
        this.onModuleFunctionOpenedListener = onModuleFunctionOpenedListener
    }

    companion object {}

    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
