/*
 * Shows workflow template nodes as a list with two kinds of row. Group nodes become directory rows
 * that show only a name. Every other node becomes a child row with a name and a selection mark.
 * getItemViewType picks the kind from each node's type, createView inflates the layout and holder
 * for that kind, and bindView fills the row after checking which holder class it got.
 */
package net.pelsator.module.workflow.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.workflowenum.GroupTemplateEnum

/**
 * Open so a subclass can reuse the same row handling.
 */
open class ProcessTemplateSelectAdapter(context: Context) : BaseRecyclerViewAdapter<VoTemplateNode, RecyclerView.ViewHolder>(context) {

    /**
     * The two view type codes only need to differ from each other: getItemViewType returns one of
     * them, and createView checks for parentType and treats any other value as a child.
     */
    private var child = 18
    private var parentType = 17

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        val node = getObject(position)
        if (holder is ProcessTemplateSelectParentViewHolder) {
            holder.tvName!!.text = node.name
        } else {
            // The cast holds because createView builds a child holder for every view type other
            // than parentType.
            holder as ProcessTemplateSelectChildViewHolder
            // An unselected child row hides its mark with GONE, which takes the mark out of the
            // layout rather than only hiding it.
            if (node.isSelected) {
                holder.ivSelect!!.visibility = View.VISIBLE
            } else {
                holder.ivSelect!!.visibility = View.GONE
            }
            holder.tvName!!.text = node.name
        }
    }

    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == parentType) {
            val view = layoutInflater.inflate(R.layout.base_item_dir, parent, false)
            return ProcessTemplateSelectParentViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.workflow_item_template_child, parent, false)
            return ProcessTemplateSelectChildViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val node = objectList[position]
        // For example, a node whose type equals GROUP.value gets parentType and a directory row,
        // while any other type gets child.
        return if (GroupTemplateEnum.GROUP.value == node.type) parentType else child
    }

    /**
     * Holds the name label of a directory row. The field is nullable because findViewById can
     * return null, and bindView asserts it with !!.
     */
    class ProcessTemplateSelectParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView? = null
            private set

        init {
            tvName = itemView.findViewById(R.id.base_tv_dir_name)
        }
    }

    class ProcessTemplateSelectChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView? = null
            private set
        var ivSelect: ImageView? = null
            private set

        init {
            ivSelect = itemView.findViewById(R.id.workflow_iv_select)
            tvName = itemView.findViewById(R.id.workflow_tv_child_name)
        }
    }
}
