/*
 * Base adapter for the component select lists. Every row inflates the same item layout, shows the
 * item's name and shows or hides a check mark. The mark follows each item's selected flag and
 * falls back to its initial flag only while nothing is selected. setAllSelect and onSingleSelect
 * change the flags and then redraw the whole list, and subclasses build the joined result in
 * select.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.BaseComponentSelect
import net.pelsator.module.model.R

/**
 * Description:页面Adapter
 */
abstract class BaseComponentSelectAdapter(context: Context) : BaseRecyclerViewAdapter<BaseComponentSelect, BaseComponentSelectAdapter.SelectViewHolder>(context) {

    val baseComponentSelects = mutableListOf<BaseComponentSelect>()

    /**
     * 判断选择列表的元素是否渲染过
     */
    private var isRenderSelect: Boolean = false

    /**
     * 是否是点击就提交的模式 单选
     */
    private var isSingleSelect = false

    /**
     * 已选择的字符串
     */
    var selectedString: String? = null

    /**
     * 由子类拼接当前选择的结果
     */
    abstract val select: String

    override fun createView(group: ViewGroup?, viewType: Int): SelectViewHolder {
        return SelectViewHolder(layoutInflater.inflate(R.layout.model_item_component_select, group, false))
    }

    override fun bindView(holder: SelectViewHolder?, position: Int) {

        // The mark's visibility is set in both branches on every bind, because row views are
        // recycled and would otherwise keep an earlier mark.
        val select = objectList[position]
        val itemView = holder!!.itemView
        val name = itemView.findViewById<AppCompatTextView>(R.id.model_tv_type_name)
        name.text = select.name

        //如果已经选择过的话，就把选择状态显示
        if (select.selected) {
            itemView.findViewById<View>(R.id.model_iv_selected).visibility = View.VISIBLE
            isRenderSelect = true
        } else {
            itemView.findViewById<View>(R.id.model_iv_selected).visibility = View.INVISIBLE
        }

        //判断是否被初始化过
        if (!isRenderSelect && objectList.none { it.selected }) {
            if (select.initial) {
                itemView.findViewById<View>(R.id.model_iv_selected).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.model_iv_selected).visibility = View.INVISIBLE
            }
        }
    }

    fun setSingleSelect(isSingleSelect: Boolean) {
        this.isSingleSelect = isSingleSelect
    }

    /**
     * 全选或取消全选
     *
     * @param selected 是否选择
     */
    fun setAllSelect(selected: Boolean) {
        for (select in objectList) {
            select.selected = selected
        }
        notifyDataSetChanged()
    }

    /**
     * 单选：取消除指定位置外其他项的选择
     *
     * @param position position
     */
    fun onSingleSelect(position: Int) {
        // This only clears the other items. The item at position keeps whatever selected value it
        // already has, so the caller must set it.
        for (select in objectList) {
            if (objectList.indexOf(select) == position) {
                continue
            }
            select.selected = false
        }
        notifyDataSetChanged()
    }

    inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
