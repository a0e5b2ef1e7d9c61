/*
 * Lists the direct children of one node in a BIM tree as RecyclerView rows, starting from
 * rootTree. Each row shows the node name and a state icon, plus either an arrow when the node has
 * children or a floor-location button when floor mode is on. A click on the state icon goes to
 * displayListener, and a click on the row goes to itemListener. setCurrentTree and setIsFloor only
 * store values. onModelChanged finds the current node again by id in rootTree and then rebinds
 * every row.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import net.sollavia.layer.BIMTreeNode
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.R

class ModelControlAdapter(private val context: Context, private val rootTree: BIMTreeNode?, private val displayListener: OnClickTreeNodeListener
                          , private val itemListener: OnClickTreeNodeListener) : RecyclerView.Adapter<ModelControlAdapter.ViewHolder>() {
    /**
     * Stores the node without notifying the adapter, so the rows change only when they are next
     * rebound, for example through onModelChanged.
     */
    fun setCurrentTree(currentTree: BIMTreeNode?) {
        this.currentTree = currentTree
    }

    /**
     * The node whose children are the rows; when it or its children list is null, getItemCount
     * reports zero rows.
     */
    private var currentTree:BIMTreeNode?

    /**
     * 是否是楼层视图(用于判断是否显示楼层定位按钮)
     */
    private var isFloor: Boolean = false
    init {
        this.currentTree = rootTree
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.model_item_tree_node, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bimTreeNode = getItem(position)
        // Positions stay below getItemCount, so getItem finds a child, and the !! throws only if
        // the child entry itself is null.
        holder.tvName!!.text = bimTreeNode!!.name
        holder.ivState!!.setOnClickListener { displayListener.onTreeNodeClick(bimTreeNode) }
        holder.itemView.setOnClickListener { itemListener.onTreeNodeClick(bimTreeNode) }
        //区分显示状态
        when (bimTreeNode.state) {
            0 -> holder.ivState!!.setImageResource(R.drawable.ic_floor_hide)
            1 -> holder.ivState!!.setImageResource(R.drawable.ic_floor_selected)
            2 -> holder.ivState!!.setImageResource(R.drawable.ic_floor_display)
            else -> holder.ivState!!.setImageResource(R.drawable.ic_floor_hide)
        }
        // Rows are recycled, so every branch sets the arrow and floor-location visibility
        // explicitly instead of relying on the layout defaults.
        if (bimTreeNode.children != null && bimTreeNode.children.size != 0) {
            (holder.ivFloorLocation!!.findViewById(R.id.iv_tree_node_floor_location) as AppCompatImageView).visibility = View.GONE
            holder.ivArrow!!.visibility = View.VISIBLE
        } else {
            holder.ivArrow!!.visibility = View.GONE
            if (isFloor == true) {
                (holder.ivFloorLocation!!.findViewById(R.id.iv_tree_node_floor_location) as AppCompatImageView).visibility = View.VISIBLE
                // Locates the floor by the parent node's name together with this leaf's name, so
                // the leaf must have a parent when the button is tapped.
                holder.ivFloorLocation!!.setOnClickListener { BIMModelControl.getInstance().locationFloor(bimTreeNode.parent.name, bimTreeNode.name!!) }

            } else {
                (holder.ivFloorLocation!!.findViewById(R.id.iv_tree_node_floor_location) as AppCompatImageView).visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return if (currentTree != null && currentTree!!.children != null) currentTree!!.children.size else 0
    }

    fun getItem(position: Int): BIMTreeNode? {
        return currentTree?.children?.get(position)
    }


    /**
     * Matches the node by id rather than by reference, so the rows read from the rebuilt rootTree;
     * if no id matches, currentTree keeps its old object.
     */
    fun onModelChanged() {
        //获取新的引用
        if (currentTree != null && rootTree != null) {
            findNodeTree(currentTree!!.id, rootTree)
        }
        notifyDataSetChanged()
    }

    /**
     * Walks the tree depth first in child order and does not search below a match. Other branches
     * are still visited, so if two nodes share an id, the last one visited is kept.
     */
    private fun findNodeTree(id: Int, currentTree: BIMTreeNode) {
        if (currentTree.id == id) {
            this.currentTree = currentTree
            return
        }

        if (currentTree.children != null && !currentTree.children.isEmpty()) {
            for (child in currentTree.children) {
                findNodeTree(id, child)
            }
        }
    }

    fun setIsFloor(isFloor: Boolean) {
        this.isFloor = isFloor
    }

    /**
     * Looks up the four row views once per holder so that binding does not search the layout
     * again.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var ivState: ImageView?
        internal var tvName: TextView?
        internal var ivArrow: ImageView?
        internal var ivFloorLocation: ImageView?

        init {
            ivState = v.findViewById(R.id.iv_tree_node_state) as ImageView?
            tvName = v.findViewById(R.id.tv_tree_node_name) as TextView?
            ivArrow = v.findViewById(R.id.iv_tree_node_arrow) as ImageView?
            ivFloorLocation = v.findViewById(R.id.iv_tree_node_floor_location) as ImageView?
        }
    }

    /**
     * Implemented by both displayListener and itemListener, which receive the node of the tapped
     * row.
     */
    interface OnClickTreeNodeListener {
        fun onTreeNodeClick(node: BIMTreeNode)
    }


}
