/*
 * Keeps a breadcrumb path of BIMTreeNode items, starting with rootTree when one is given, and
 * shows it as a row of clickable crumbs. addNode appends a level, removeAfterItem cuts the path
 * back to a given crumb, and onModelChanged swaps each crumb for the node with the same id under
 * rootTree. Each crumb view carries its node as its tag, so the shared click listener can tell
 * which node was clicked.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.sollavia.layer.BIMTreeNode
import net.pelsator.module.model.R

/**
 * rootName is a string resource id for the root crumb, and 0 leaves the root label empty.
 */
class ModelBreadCrumbsControlAdapter(private val context: Context, private var rootName: Int, private val rootTree: BIMTreeNode?, private val itemListener: View.OnClickListener) : RecyclerView.Adapter<ModelBreadCrumbsControlAdapter.ViewHolder>() {

    private var nodes: MutableList<BIMTreeNode>? = null

    init {
        this.nodes = ArrayList<BIMTreeNode>()
        if (rootTree != null) {
            this.nodes!!.add(rootTree)
        }
    }

    fun addNode(node: BIMTreeNode) {
        this.nodes!!.add(node)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.model_item_tree_node_bread_crumbs, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val item = getItem(i)
        // The root is matched by identity, so only the rootTree instance itself gets the rootName
        // label and no back arrow.
        if (item === rootTree) {
            if (rootName != 0) {
                holder.tvName!!.setText(rootName)
            } else {
                holder.tvName!!.text = null
            }
            holder.ivBack!!.visibility = View.GONE
        } else {
            holder.tvName!!.text = item.name
            holder.ivBack!!.visibility = View.VISIBLE
        }
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(itemListener)
    }

    override fun getItemCount(): Int {
        return nodes!!.size
    }

    fun getItem(i: Int): BIMTreeNode {
        return nodes!![i]
    }

    fun removeAfterItem(treeNode: BIMTreeNode) {
        // With crumbs [root, A, B, C] and treeNode A, i is 2 and the list becomes [root, A]. A
        // node that is not in the list gives indexOf -1, so i is 0 and every crumb is dropped.
        val i = nodes!!.indexOf(treeNode) + 1
        if (itemCount > i) {
            nodes = nodes!!.subList(0, i)
            notifyDataSetChanged()
        }
    }

    fun onModelChanged() {
        // Crumbs whose id no longer appears under rootTree are dropped. If none of them match, the
        // old list is kept unchanged.
        if (nodes == null || nodes!!.isEmpty()) return
        val list = ArrayList<BIMTreeNode>()
        for (node in nodes!!) {
            val nodeId = node.id
            val currentNode = findNodeTree(nodeId, rootTree!!)
            if (currentNode != null) {
                list.add(currentNode)
            }
        }

        if (!list.isEmpty()) {
            nodes!!.clear()
            nodes!!.addAll(list)
            notifyDataSetChanged()
        }
    }


    /**
     * Searches depth first, checking each node before its children in order, and returns the first
     * node with the id.
     */
    private fun findNodeTree(id: Int, node: BIMTreeNode): BIMTreeNode? {
        if (node.id == id) {
            return node
        }
        if (node.children == null || node.children.isEmpty()) return null
        for ( child in node.children) {
                val found = findNodeTree(id, child)
                if (found != null) return found
        }
        return null
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal val tvName: TextView? = v.findViewById(R.id.model_tv_tree_node_name) as TextView?
        internal val ivBack: ImageView? = v.findViewById(R.id.model_iv_tree_node_back) as ImageView?
    }


}
