/*
 * Shows a list of workflow nodes, where each row has the node's name, a nested list of that node's
 * comments, and a title bar that shows or hides a detail section. createView inflates the row
 * layout. bindView fills the row from the node at that position, so it runs again each time a
 * recycled row gets new data. The nested list gets a new adapter and layout manager on every bind.
 */
package net.pelsator.module.workflow.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.VoOperaionTask

/**
 * @description 流程 标记节点 Adapter
 */
class WorkflowimportanceNodeAdapter(context: Context) : BaseRecyclerViewAdapter<VoOperaionTask, WorkflowimportanceNodeAdapter.WorkflowsViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): WorkflowsViewHolder {
        val view = layoutInflater.inflate(R.layout.workflow_item_important_node_list, parent, false)
        return WorkflowsViewHolder(view)
    }

    override fun bindView(viewHolder: WorkflowsViewHolder?, position: Int) {
        // getObject can return null, and so can the holder; in that case the method returns before
        // touching any view.
        val node = getObject(position)
        if (node == null || viewHolder == null) {
            return
        }
        // A new comment adapter is made on every bind, so a recycled row never keeps the comment
        // list of the node it showed before.
        val nodeCommentAdapter = WorkflowimportanceNodeCommentAdapter(context)

        val tvTitle = viewHolder.itemView.findViewById<TextView>(R.id.workflow_tv_workflow_title)
        tvTitle.setText(node.name)

        val rvComments = viewHolder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_node_detail)
        rvComments.setAdapter(nodeCommentAdapter)
        val rv_comments = viewHolder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_node_detail)
        rv_comments.setLayoutManager(LinearLayoutManager(context))

        val voProcessComments = node.comment
        // The nested list is shown only for a non-null list with at least one comment; otherwise
        // it is set to GONE so it takes no space in the row.
        if (null != voProcessComments && voProcessComments.size > 0) {
            val rv_comment = viewHolder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_node_detail)
            rv_comment.setVisibility(View.VISIBLE)
            voProcessComments.get(0).avatar
            nodeCommentAdapter.setObjectList(voProcessComments)

        } else {
            val rv_comment = viewHolder.itemView.findViewById<RecyclerView>(R.id.workflow_rv_node_detail)
            rv_comment.setVisibility(View.GONE)
        }

        val llTitle = viewHolder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_expand_title)
        // Each tap flips workflow_ll_node_detail: VISIBLE becomes GONE, and any other state (GONE
        // or INVISIBLE) becomes VISIBLE.
        llTitle.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val ll_details = viewHolder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_node_detail)
                if (ll_details.getVisibility() == View.VISIBLE) {
                    val ll_detail = viewHolder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_node_detail)
                    ll_detail.setVisibility(View.GONE)
                } else {
                    val ll_detail = viewHolder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_node_detail)
                    ll_detail.setVisibility(View.VISIBLE)
                }
            }
        })
    }

    /**
     * The holder keeps no view references, so bindView looks up every child with findViewById.
     */
    class WorkflowsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
