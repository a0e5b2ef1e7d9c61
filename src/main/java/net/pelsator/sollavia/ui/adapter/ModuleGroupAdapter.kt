/*
 * Lists module groups as selectable tabs, highlights the row at selectPosition and reports taps
 * through ItemSelectListener. A tap updates selectPosition and rebinds every row, so the highlight
 * moves to the tapped row.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class ModuleGroupAdapter(context: Context?) : BaseRecyclerViewAdapter<IModuleGroupFunction, ModuleGroupAdapter.ViewHolder>(context) {
    /**
     * Defaults to 0, so the first group is highlighted before any tap.
     */
    private var selectPosition : Int = 0
    /**
     * Declared lateinit, so setItemSelectListener must run before the first tap. Otherwise the
     * click handler throws when it reads this field.
     */
    private lateinit var itemSelectListener : ItemSelectListener

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.main_item_module_group_horizontal, parent, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val iModuleGroupFunction = objectList[position]
        if (holder == null || iModuleGroupFunction == null) {
            return
        }
        if (position == selectPosition) {
            holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setTextColor(getColor(R.color.color_accent))
            holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setBackgroundResource(R.drawable.main_bg_group_select)
        } else {
            holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setTextColor(getColor(R.color.common_text_color_gray_5))
            holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setBackgroundColor(getColor(R.color.common_white))
        }
        // A group with an empty name, or with the literal name "none", is shown under the
        // main_other string.
        if (!TextUtils.isEmpty(iModuleGroupFunction.getGroupName()) && "none" != iModuleGroupFunction.getGroupName()) {
            holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setText(iModuleGroupFunction.getGroupName())
        } else {
            holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setText(context.resources.getString(R.string.main_other))
        }
        // The listener receives the group before selectPosition changes. For example, with row 0
        // selected, tapping row 2 sets selectPosition to 2, and notifyDataSetChanged rebinds all
        // rows. Row 0 turns gray on white, and row 2 gets the accent colour and the selected
        // background.
        holder.itemView.findViewById<TextView>(R.id.main_tv_group_name).setOnClickListener {
            itemSelectListener.onItemSelect(iModuleGroupFunction)
            selectPosition = position
            notifyDataSetChanged()
        }
    }

    fun setItemSelectListener(itemSelectListener: ItemSelectListener) {
        this.itemSelectListener = itemSelectListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    interface ItemSelectListener {
        fun onItemSelect(iModuleGroupFunction: IModuleGroupFunction)
    }
}
