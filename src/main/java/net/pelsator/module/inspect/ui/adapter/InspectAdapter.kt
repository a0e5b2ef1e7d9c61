/*
 * Shows one row per inspect function entry, each with an icon, a title and an optional count
 * badge. Rows come from the base adapter's object list, while the counts arrive separately through
 * setFunctionNumList. Counts are matched to rows by position, so the count list must follow the
 * same order as the entries. getTitleRes and getIconRes map each entry to its string and drawable
 * resources.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.model.entity.InspectFunctionEnum

class InspectAdapter(context: Context) : BaseRecyclerViewAdapter<InspectFunctionEnum, InspectAdapter.ViewHolder>(context) {
    /**
     * Badge counts indexed by row position; the list stays empty until setFunctionNumList is
     * called, and while empty every badge is hidden.
     */
    private var functionNumList: List<Int> = ArrayList()

    fun setFunctionNumList(functionNumList: List<Int>) {
        this.functionNumList = functionNumList
        // Every row is redrawn because any badge may have changed.
        notifyDataSetChanged()
    }

    protected override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.inspect_item_function, parent, false)
        return ViewHolder(view)
    }

    protected override fun bindView(holder: ViewHolder?, position: Int) {
        val vo: InspectFunctionEnum? = getObject(position)
        if (vo == null || holder == null) return
        val icon = holder.itemView.findViewById(R.id.inspect_iv_function_icon) as AppCompatImageView
        icon.setImageResource(getIconRes(vo))

        val functionName = holder.itemView.findViewById(R.id.inspect_tv_function_name) as AppCompatTextView
        functionName.setText(getTitleRes(vo))

        // An empty list or a zero count hides the badge with INVISIBLE, which keeps its space; for
        // example, counts [3, 0] show 3 on row 0 and no badge on row 1.
        if (functionNumList.isEmpty() || functionNumList[position] == 0) {
            val num = holder.itemView.findViewById(R.id.inspect_tv_function_num) as AppCompatTextView
            num.visibility = View.INVISIBLE
        } else {
            val num = holder.itemView.findViewById(R.id.inspect_tv_function_num) as AppCompatTextView
            num.visibility = View.VISIBLE
            num.text = functionNumList[position].toString()
        }

    }

    @StringRes
    fun getTitleRes(ife: InspectFunctionEnum?): Int {
        if (ife != null) {
            when (ife) {
                InspectFunctionEnum.WAIT -> return R.string.base_todo
                InspectFunctionEnum.DODING -> return R.string.base_doing
                InspectFunctionEnum.DRAFT -> return R.string.inspect_text_draft_inspect_title
                InspectFunctionEnum.COMPLETE -> return R.string.base_complete
            }
        }
        return R.string.base_complete

    }

    @DrawableRes
    fun getIconRes(ife: InspectFunctionEnum?): Int {
        if (ife != null) {
            when (ife) {
                InspectFunctionEnum.WAIT -> return R.drawable.ic_inspect_function_wait
                InspectFunctionEnum.DODING -> return R.drawable.ic_inspect_function_doing
                InspectFunctionEnum.DRAFT -> return R.drawable.ic_inspect_function_draft
                InspectFunctionEnum.COMPLETE -> return R.drawable.ic_inspect_function_complete
            }
        }
        return 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
