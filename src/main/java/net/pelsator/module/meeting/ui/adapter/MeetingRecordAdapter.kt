/*
 * Binds reading-record rows for a meeting: the VoMeetingRecord at each position fills a recycled
 * row with a read or unread icon, a name line and an optional send-time line. createView inflates
 * the row layout. bindView looks up the child views through the holder's itemView on every bind,
 * so the holder keeps no view references.
 */
package net.pelsator.module.meeting.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.model.entity.VoMeetingRecord

/**
 * 阅读记录列表Adapter
 *
 */
class MeetingRecordAdapter constructor(context: Context?) : BaseRecyclerViewAdapter<VoMeetingRecord, MeetingRecordAdapter.MeetingRecordViewHolder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): MeetingRecordViewHolder {
        val view = layoutInflater.inflate(R.layout.meeting_item_read_record, group, false)
        return MeetingRecordViewHolder(view)
    }

    @SuppressLint("StringFormatMatches")
    override fun bindView(holder: MeetingRecordViewHolder?, i: Int) {
        val voRecord = objectList[i]

        // A null holder binds nothing, although the record has already been fetched from
        // objectList by position.
        if (holder != null) {
            val userName = voRecord.userName
            val readTime = voRecord!!.readDate
            val createTime = voRecord!!.createDate
            val itemView = holder.itemView

            // Both branches set the icon, text and color because a recycled row may still show the
            // other state's values. A read record shows a formatted string with the name and read
            // date in black. An unread record shows only the name in gray.
            if (voRecord!!.isRead) {
                itemView.findViewById<ImageView>(R.id.meeting_iv_record_tag).setImageResource(R.drawable.meeting_read)
                val name = itemView.findViewById<TextView>(R.id.meeting_tv_record_name)
                name.text = context.getString(R.string.meeting_record_read_finished, userName, readTime)
                name.setTextColor(context.resources.getColor(R.color.common_text_color_black_1))
            } else {
                itemView.findViewById<ImageView>(R.id.meeting_iv_record_tag).setImageResource(R.drawable.meeting_unread)
                val name = itemView.findViewById<TextView>(R.id.meeting_tv_record_name)
                name.text = userName
                name.setTextColor(context.resources.getColor(R.color.common_text_color_gray_1))
            }

            // Both branches set visibility for the same recycling reason: a row that showed a send
            // time must hide that view again when the next record has none.
            if (!YZTextUtils.isNull(createTime)) {
                val timeView = itemView.findViewById<TextView>(R.id.meeting_tv_record_time)
                timeView.visibility = View.VISIBLE
                timeView.text = context.getString(R.string.meeting_record_read_send, createTime)
            } else {
                itemView.findViewById<TextView>(R.id.meeting_tv_record_time).visibility = View.GONE
            }
        }
    }


    /**
     * Holds only the row view, and bindView finds the children by id each time.
     */
    inner class MeetingRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
