/*
 * Shows the breadcrumb path from the root unit down to the current unit. Each list this class
 * builds starts with a fixed root entry, and setUnit rebuilds the path by walking up the node's
 * parent links. The last entry is the current position: it is drawn grey without the arrow and
 * ignores taps. Earlier entries use the accent colour and report taps through onItemClickListener
 * with their item and position.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoUnitName

/**
 * @desc: 顶部单元名称
 */

class UnitNameAdapter(context: Context?) : BaseRecyclerViewAdapter<VoUnitName, UnitNameAdapter.ViewHolder>(context) {
    private val KEY_ROOT_ID = "ROOT"
    /**
     * Root entry with id KEY_ROOT_ID and the staff_unit label. It is built in init, where a null
     * context throws at the !!.
     */
    private val defaultVoUnitName: VoUnitName


    init {
        defaultVoUnitName = VoUnitName(KEY_ROOT_ID, context!!.getString(R.string.staff_unit))
        setObjectList(mutableListOf(defaultVoUnitName))
    }

    override fun createView(viewGroup: ViewGroup?, i: Int): UnitNameAdapter.ViewHolder {
        val view = layoutInflater.inflate(R.layout.staff_item_unit_name, viewGroup, false)
        return ViewHolder(view)

    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val voUnitName = getObject(position) ?: return
        if (holder == null) {
            return
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_unit_name).text = voUnitName.name
        // Whether an entry is last is judged against itemCount, so the styling follows whatever
        // list is currently set.
        if (isLast(position)) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_nav).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_unit_name).setTextColor(context.resources.getColor(R.color.common_text_color_gray_1))
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.staff_iv_unit_nav).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.staff_tv_unit_name).setTextColor(context.resources.getColor(R.color.color_accent))
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps on the last entry are dropped; only the entries before it notify the
                // listener.
                if (isLast(position)) {
                    return
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(voUnitName, position)
                }
            }
        })
    }

    private fun isLast(position: Int): Boolean {
        return position == itemCount - 1
    }

    fun setUnit(unit: Node) {
        setUnitName(unit)
    }

    private fun setUnitName(unit: Node?) {
        val data = LinkedList<VoUnitName>()
        var parent = unit
        // Walking parent links and inserting at the front puts the root-most unit first. For C
        // whose parent is B whose parent is A, the list becomes A, B, C, and prepending the root
        // entry then gives root, A, B, C.
        while (parent != null) {
            data.addFirst(VoUnitName(parent.id, parent.name))
            parent = parent.parent
        }
        data.addFirst(defaultVoUnitName)
        setObjectList(data)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
