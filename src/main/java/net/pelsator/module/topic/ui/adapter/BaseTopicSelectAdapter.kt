/*
 * Base adapter for a selectable list of VoBaseTopicSelect rows, each showing a name and a check
 * mark. bindView shows the mark from each item's selected flag, and falls back to its initial flag
 * until some row has been drawn as selected. setAllSelect and onSingleSelect change the flags and
 * then redraw every row. Subclasses supply getSelect.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.topic_item_topic_select.view.*
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect
import net.pelsator.module.topic.R

abstract class BaseTopicSelectAdapter(context: Context) :
        BaseRecyclerViewAdapter<VoBaseTopicSelect, BaseTopicSelectAdapter.SelectViewHolder>(context) {
    /**
     * A separate empty list; bindView and the select methods work on objectList, not on this one.
     */
    val voBaseTopicSelects: MutableList<VoBaseTopicSelect>
    private var isSingleSelect: Boolean = false
    /**
     * Set once a selected row is bound and never cleared, even by setAllSelect(false), so the
     * initial fallback stops for good.
     */
    private var isRenderSelect: Boolean = false
    var selectedString: String? = null


    init {

        this.voBaseTopicSelects = ArrayList()
    }

    abstract fun getSelect(): String

    override fun createView(group: ViewGroup?, i: Int): SelectViewHolder {

        val view = layoutInflater.inflate(R.layout.topic_item_topic_select, group, false)
        return SelectViewHolder(view)
    }

    override fun bindView(viewHolder: SelectViewHolder?, i: Int) {

        val select = objectList[i]
        viewHolder!!.itemView.topic_tv_type_name.text = select.name

        // Example: rows A (initial) and B (selected) bound in order show A by its initial flag,
        // because B has not yet set isRenderSelect; once B is bound, later rows ignore initial.
        if (select.selected) {
            viewHolder.itemView.topic_iv_selected.visibility = View.VISIBLE
            isRenderSelect = true
        } else {
            viewHolder.itemView.topic_iv_selected.visibility = View.INVISIBLE
        }

        // Until some item has been rendered as selected, show the initial state
        if (!isRenderSelect) {

            if (select.initial) {

                viewHolder.itemView.topic_iv_selected.visibility = View.VISIBLE
            } else {

                viewHolder.itemView.topic_iv_selected.visibility = View.INVISIBLE
            }
        }

    }

    fun setSingleSelect(isSingleSelect: Boolean) {
        this.isSingleSelect = isSingleSelect
    }

    fun setAllSelect(isAllSelect: Boolean) {
        for (select in objectList) {
            select.selected = isAllSelect
        }
        this.notifyDataSetChanged()
    }

    fun onSingleSelect(position: Int) {

        // Every item except the one at position is cleared; the kept item's own flag is left as it
        // is, so this method does not select it.
        for (select in objectList) {
            if (objectList.indexOf(select) == position) {
                continue
            }
            select.selected = false
        }
        this.notifyDataSetChanged()
    }


    inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
