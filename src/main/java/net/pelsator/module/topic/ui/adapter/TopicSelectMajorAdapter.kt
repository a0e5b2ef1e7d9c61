/*
 * Shows topic types as checkboxes sized by the width and height set beforehand, and keeps at most
 * one item selected. Checking a box clears the selected flag on every other item and posts a full
 * refresh, while unchecking clears only that item. setSelectId has to run before setObjectList,
 * because setObjectList applies the stored id immediately. getSelectedTypeId and resetTypeData
 * treat the item named by the base_all string as the "all" choice: they report an empty id for it
 * and select it on reset.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.R

class TopicSelectMajorAdapter(context: Context) : BaseRecyclerViewAdapter<VoTopicType, TopicSelectMajorAdapter.SelectMajorViewHolder>(context) {
    private var widthDynamic: Int = 0
    private var heightDynamic: Int = 0
    private var selectId: String = ""

    fun setWidth(widthDynamic: Int) {
        this.widthDynamic = widthDynamic
    }

    fun setHeight(heightDynamic: Int) {
        this.heightDynamic = heightDynamic
    }

    override fun createView(group: ViewGroup?, i: Int): SelectMajorViewHolder {
        val view = layoutInflater.inflate(R.layout.topic_item_select_major, group, false)
        val holder = SelectMajorViewHolder(view)
        // The holder is marked not recyclable, so a listener attached in an earlier bind is not
        // left on a view that shows another item.
        holder.setIsRecyclable(false)
        return holder
    }

    override fun bindView(holder: SelectMajorViewHolder?, i: Int) {
        val majorData = objectList[i]
        (holder!!.itemView.findViewById<View>(R.id.topic_cb_screen_item_major) as CheckBox)
                .setChecked(majorData.selected)
        (holder.itemView.findViewById<View>(R.id.topic_cb_screen_item_major) as CheckBox)
                .setText(majorData.name)
        // Both sizes stay 0 until setWidth and setHeight are called.
        val params = LinearLayout.LayoutParams(widthDynamic, heightDynamic)
        if (i == objectList.size - 1) {
            params.setMargins(0, 0, 0, 0)
        }
        (holder.itemView.findViewById<View>(R.id.topic_cb_screen_item_major) as CheckBox)
                .setLayoutParams(params)

        (holder.itemView.findViewById<View>(R.id.topic_cb_screen_item_major) as CheckBox)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // The item's id must be non-null for this call.
                        clearOtherType(majorData.id!!)
                    } else {
                        majorData.selected = false
                    }
                }
    }

    // Keeps only the item with the given id selected; the refresh is posted rather than run immediately
    private fun clearOtherType(s: String) {
        // Handler() binds to the calling thread's looper, so this has to run on a thread that has
        // one, such as the main thread.
        val handler = Handler()
        for (type in objectList) {
            type.selected = type.id == s
        }
        handler.post { notifyDataSetChanged() }
    }

    /**
     * Returns the first selected item's id, or "" when nothing is selected. A selected item whose
     * name equals base_all also yields "".
     */
    fun getSelectedTypeId(): String {
        if (!objectList.isEmpty()) {
            for (type in objectList) {
                if (type.selected) {
                    return if (type.name == context.resources.getString(R.string.base_all)) "" else type.id!!
                }
            }
        }
        return ""
    }

    fun resetTypeData() {
        if (!objectList.isEmpty()) {
            for (type in objectList) {
                // Selects each item named by the base_all string and deselects all the others.
                type.selected = type.name == context.resources.getString(R.string.base_all)
            }
        }
        notifyDataSetChanged()
    }

    fun setSelectId(domain: String) {
        this.selectId = domain
    }

    override fun setObjectList(list: List<VoTopicType>?) {
        super.setObjectList(list)
        // Reapplies the stored selectId to the new list; if no item has that id, every item ends
        // up unselected.
        clearOtherType(selectId)
    }

    inner class SelectMajorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
