/*
 * Shows screening types as text rows and tracks the chosen one through each item's isSelected
 * flag. bindView colors each row's label with the accent color when it is selected and gray
 * otherwise. select and selectCreatByMe rewrite the flags across the whole list and then refresh
 * every row. currentSelectTitle reads the flags back, so it reports whichever of those two calls
 * ran last.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.topic.TopicMineEnum
import net.pelsator.module.baseService.entity.topic.VoTopicScreentType
import net.pelsator.module.topic.R

class TopicScreenAdapter(context: Context) : BaseRecyclerViewAdapter<VoTopicScreentType, TopicScreenAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.topic_item_topics_screen, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        // The item's type must be non-null, since its nameRes supplies the label text.
        val voTopicScreentType = objectList[i]
        (holder!!.itemView.findViewById<View>(R.id.topic_tv_type_name) as AppCompatTextView).setText(voTopicScreentType.type!!.nameRes)
        if (voTopicScreentType.isSelected) {
            (holder.itemView.findViewById<View>(R.id.topic_tv_type_name) as AppCompatTextView).setTextColor(getColor(R.color.color_accent))
        } else {
            (holder.itemView.findViewById<View>(R.id.topic_tv_type_name) as AppCompatTextView).setTextColor(getColor(R.color.common_text_color_gray_1))
        }

    }

    /**
     * Scans in list order and returns the label of the first selected item that has a type, or
     * null when the list is empty or no such item exists.
     */
    fun currentSelectTitle(): String? {
        if (!objectList.isEmpty()) {
            for (type in objectList) {
                if (type != null && type.isSelected && type.type != null) {
                    return context.resources.getString(type.type!!.nameRes)
                }
            }
        }
        return null
    }


    /**
     * Matching uses reference identity (===), so an equal but separate object leaves every item
     * unselected.
     */
    fun select(voTopicScreentType: VoTopicScreentType) {
        for (type in objectList) {
            type.isSelected = type === voTopicScreentType
        }
        notifyDataSetChanged()
    }

    /**
     * Selects every item whose type is CREATE_BY_ME and deselects the rest, then returns that
     * type, or null if none matched; the refresh runs even when nothing matched.
     */
    fun selectCreatByMe(): TopicMineEnum? {
        var tme: TopicMineEnum? = null
        if (!objectList.isEmpty()) {
            for (type in objectList) {
                if (type != null) {
                    if (type.type === TopicMineEnum.CREATE_BY_ME) {
                        type.isSelected = true
                        tme = type.type
                    } else {
                        type.isSelected = false
                    }
                }
            }
        }
        notifyDataSetChanged()
        return tme
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
