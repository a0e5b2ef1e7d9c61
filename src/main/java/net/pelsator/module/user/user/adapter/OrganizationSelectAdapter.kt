/*
 * Adapter for a list of chosen items that keeps a map from id to item beside the adapter's own
 * list, so the same id is never added twice. Adding goes through addSelect or the addData
 * overrides, which record each new id. Removal looks up the stored item by id, turns it into a
 * position in objectList and hands all positions to removeDataPosition in one call. setObjectList
 * rebuilds the map from scratch, so the map and the list start each replacement in step. Rows show
 * either an initial letter or a loaded avatar, depending on the item type.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.user.R

class OrganizationSelectAdapter(context: Context?) : BaseRecyclerViewAdapter<VoSelectNode, OrganizationSelectAdapter.ViewHolder>(context) {

    /**
     * Insertion-ordered and keyed by id; removal finds the stored item here rather than comparing
     * against the caller's objects.
     */
    private val selectMap = linkedMapOf<String, VoSelectNode>()

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.user_item_organization_select, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        val `object` = getObject(i)

        if (holder == null || `object` == null) {
            return
        }

        // Type 1 shows a text avatar holding the first character of the name, e.g. "Sales" becomes
        // "S", or empty text when YZTextUtils.isNull flags the name. Type 2 loads the image from
        // the avatar URL instead.
        if (`object`.type == 1) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_avatar).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_avatar).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_avatar).text = if (YZTextUtils.isNull(`object`.name)) "" else `object`.name!![0].toString() + ""
        } else if (`object`.type == 2) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_avatar).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_avatar).visibility = View.GONE
            val url = `object`.avatar
            YZImageLoader.loadAvatar(url, holder.itemView.findViewById(R.id.user_iv_organization_avatar))
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_name).text = `object`.name

    }

    /**
     * Each id is recorded as it is seen, so repeats within the same list are dropped too. For
     * example, ids a, b, a with a already selected adds only b. The addData override then finds
     * these ids already in the map and leaves it unchanged.
     */
    fun addSelect(list: List<VoSelectNode>?) {
        val addList = mutableListOf<VoSelectNode>()
        if (list != null && list.isNotEmpty()) {
            for (sNode in list) {
                if (!selectMap.containsKey(sNode.id)) {
                    selectMap[sNode.id] = sNode
                    addList.add(sNode)
                }
            }
            addData(addList)
        }
    }

    fun removeSelect(list: List<VoSelectNode>?) {
        val removeList = mutableListOf<Int>()
        if (list != null && list.isNotEmpty()) {
            for (sNode in list) {
                if (selectMap.containsKey(sNode.id)) {
                    val vo = selectMap[sNode.id]
                    // Positions are taken before anything is removed, so they refer to the list as
                    // it is now; indexOf gives -1 when the stored item is not in objectList.
                    removeList.add(objectList.indexOf(vo))
                    selectMap.remove(sNode.id)
                }

            }
            removeDataPosition(removeList)
        }
    }

    fun removeSelect(obtainMemberSelect: VoSelectNode) {
        val removeList = mutableListOf<Int>()
        if (selectMap.containsKey(obtainMemberSelect.id)) {
            val vo = selectMap[obtainMemberSelect.id]
            removeList.add(objectList.indexOf(vo))
            selectMap.remove(obtainMemberSelect.id)
        }
        // Called even for an unknown id, with an empty position list.
        removeDataPosition(removeList)
    }

    override fun setObjectList(list: MutableList<VoSelectNode>?) {
        // Cleared first so ids from the previous list do not survive. If the new list repeats an
        // id, the list keeps both entries but the map keeps only the first.
        selectMap.clear()
        super.setObjectList(list)
        if (list != null && list.isNotEmpty()) {
            for (sNode in list) {
                if (!selectMap.containsKey(sNode.id)) {
                    selectMap[sNode.id] = sNode
                }
            }
        }
    }

    override fun addData(list: MutableList<VoSelectNode>?) {
        super.addData(list)
        if (list != null && list.isNotEmpty()) {
            for (sNode in list) {
                if (!selectMap.containsKey(sNode.id)) {
                    selectMap[sNode.id] = sNode
                }
            }
        }
    }

    override fun addData(node: VoSelectNode?) {
        // The node reaches the parent before the null check.
        super.addData(node)
        if (node == null) {
            return
        }
            if (!selectMap.containsKey(node.id)) {
                selectMap[node.id] = node
            }
    }

    fun removeAllSelect() {
        val removeList = mutableListOf<Int>()
        if (selectMap.isEmpty()) {
            return
        }

        // Iterate over a copy, entries are removed inside the loop
        val keys = selectMap.keys.toList()
        for (key in keys) {
            if (selectMap.containsKey(key)) {
                val vo = selectMap[key]
                removeList.add(objectList.indexOf(vo))
                selectMap.remove(key)
            }
        }
        // All positions go in one call, in the map's insertion order.
        removeDataPosition(removeList)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
