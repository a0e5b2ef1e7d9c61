/*
 * Lists organisation units one level at a time and lets the user tick units in a tree. setUnits
 * flattens the incoming tree into unitMap, keyed by parent id with top-level units under ROOT,
 * marks any ids given earlier to setSelectUnitIds, and shows the top level. Tapping a row that has
 * children drills into them; tapping a leaf row, or any row's check icon, flips that node's
 * selected flag. The select property walks the tree again from the top level and reports the
 * highest selected units.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoUnitSelect

/**
 * @desc: 单元组织列表Adapter。</br>
 * 展示单元组织结构，需要按照树形结构保存。
 */

class UnitsAdapter(context: Context?) : BaseRecyclerViewAdapter<Node, UnitsAdapter.ViewHolder>(context) {
    private val KEY_ROOT_ID = "ROOT"
    /**
     * Maps each parent id to its child list, in first-seen insertion order; setUnits rebuilds it.
     */
    private var unitMap: MutableMap<String, MutableList<Node>> = LinkedHashMap()
    /**
     * Ids to pre-select. They take effect only when saveUnitTree runs, so they must be set before
     * setUnits. Later calls add to the earlier ids rather than replacing them.
     */
    private val selectIds: MutableList<String> = ArrayList()


    override fun createView(viewGroup: ViewGroup?, i: Int): UnitsAdapter.ViewHolder {
        val view = layoutInflater.inflate(R.layout.staff_item_unit, viewGroup, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val unit = getObject(position)
        if (holder == null || unit == null) {
            return
        }
        // Icon priority: full selection wins over half selection; otherwise the unselected icon is
        // shown.
        if (unit.isSelected) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_select).setImageResource(R.drawable.ic_common_selected)
        } else if (unit.isHalfSelect) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_select).setImageResource(R.drawable.ic_common_half_selected)
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_select).setImageResource(R.drawable.ic_common_unselect)
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_select).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectNode(unit)
            }
        })
        if (unit.children != null && !unit.children.isEmpty()) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_child).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_child).visibility = View.GONE
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_unit_name).text = unit.name
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A row with children replaces the shown list with those children and tells the
                // listener which unit was opened. A leaf row toggles its selection instead.
                if (unit.children != null && !unit.children.isEmpty()) {
                    setObjectList(unit.children)
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(unit, position)
                    }
                } else {
                    selectNode(unit)
                }
            }
        })
    }

    /**
     * 保存树状结构
     */
    private fun saveUnitTree(nodes: List<Node>) {
        for (node in nodes) {
            // Parent ids that YZTextUtils.isNull treats as null are grouped under KEY_ROOT_ID.
            val parentId = if (YZTextUtils.isNull(node.parentId)) KEY_ROOT_ID else node.parentId
            var list: MutableList<Node>? = unitMap[parentId]
            if (list == null) {
                list = mutableListOf()
            }
            list.add(node)
            // This only sets the flag to true; nodes not listed keep whatever selected state they
            // already carry.
            if (selectIds.contains(node.id)) {
                node.isSelected = true
            }
            unitMap.put(parentId, list)
            // Recursing into children registers every level of the tree, so each child list can
            // also be looked up by its parent's id.
            if (node.children != null) {
                saveUnitTree(node.children)
            }
        }
    }

    private fun selectNode(node: Node) {
        // Only this node's flag flips; its children and parents are not changed.
        // notifyDataSetChanged then redraws all visible icons.
        node.isSelected = !node.isSelected
        notifyDataSetChanged()
    }

    /**
     * 展示树状结构中，相应节点下面的所有单位组织
     */
    fun setSelectUnitId(unitId: String?) {
        // A null or empty id shows the top level. An id with no entry in unitMap passes null to
        // setObjectList.
        setObjectList(if (YZTextUtils.isNull(unitId)) unitMap[KEY_ROOT_ID] else unitMap[unitId])
    }

    fun setUnits(units: List<Node>) {
        // Clearing first means a new tree replaces the old one instead of appending to each
        // parent's list.
        unitMap.clear()
        saveUnitTree(units)
        setSelectUnitId(null)
    }

    val select: List<VoUnitSelect>
        get() {
            val select = mutableListOf<VoUnitSelect>()
            getSelectUnit(unitMap[KEY_ROOT_ID], select)
            return select
        }

    private fun getSelectUnit(nodes: List<Node>?, result: MutableList<VoUnitSelect>) {
        if (nodes == null) {
            return
        }
        for (node in nodes) {
            // A selected node is reported on its own and its subtree is skipped. If A is selected
            // and has children A1 and A2, only A is returned. If A is unselected and A1 is
            // selected, A1 is returned.
            if (node.isSelected) {
                result.add(VoUnitSelect(node.id, node.name))
            } else {
                if (node.children != null && !node.children.isEmpty()) {
                    getSelectUnit(node.children, result)
                }
            }
        }
    }

    fun setSelectUnitIds(unitIds: List<String>?) {
        // Null or empty input leaves the existing ids untouched.
        if (unitIds == null || unitIds.isEmpty()) {
            return
        }
        selectIds.addAll(unitIds)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
