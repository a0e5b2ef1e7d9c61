/*
 * Binds meeting process steps into a timeline list, where each row shows a name, optional content,
 * status text with an icon, update time, avatar and a bottom connector line. The status icon is
 * chosen by comparing the status string with localized string resources, so it appears only when
 * the text exactly equals one of three labels. Every view is set or reset in each branch, so
 * recycled rows do not carry over values from earlier items.
 */
package net.pelsator.module.meeting.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.meeting_item_process_list.view.*

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.model.entity.VoMeetingProcess

class MeetingProcessAdapter constructor(context: Context?) : BaseRecyclerViewAdapter<VoMeetingProcess, MeetingProcessAdapter.MeetingProcessViewHolder>(context) {
    override fun createView(viewGroup: ViewGroup?, i: Int): MeetingProcessViewHolder {
        val view = layoutInflater.inflate(R.layout.meeting_item_process_list, viewGroup, false)
        return MeetingProcessViewHolder(view)
    }

    override fun bindView(holder: MeetingProcessViewHolder?, position: Int) {
        val vo = objectList[position]
        if(holder != null){
            if(!YZTextUtils.isNull(vo.name)){
                holder?.itemView?.meeting_tv_name?.text = vo.name
            }else{
                holder?.itemView?.meeting_tv_name?.text = ""
            }

            if(!YZTextUtils.isNull(vo.content)){
                holder?.itemView?.meeting_tv_content?.text = vo.content
                holder?.itemView?.meeting_tv_content?.visibility = View.VISIBLE
            }else{
                // The content is hidden but not cleared, so its old text stays in the view while
                // it is invisible.
                holder?.itemView?.meeting_tv_content?.visibility = View.GONE
            }

            // The icon is cleared first so that a status matching none of the three labels, or an
            // empty status, shows no icon instead of one left in a recycled row.
            holder.itemView.meeting_iv_status.setImageDrawable(null)
            if(!YZTextUtils.isNull(vo.status)){
                val state = vo.status
                holder?.itemView?.meeting_tv_status?.text = state
                // This is exact equality against the current locale's resource text. For example,
                // a status equal to the meeting_state_sign_finish text gets the ok icon, and a
                // status such as the same word in another language gets none.
                if(context.resources.getString(R.string.meeting_state_sign_reject) == state){
                    holder.itemView.meeting_iv_status.setImageResource(R.drawable.meeting_sheet_no)
                }
                if(context.resources.getString(R.string.meeting_title_state_sign) == state){
                    holder.itemView.meeting_iv_status.setImageResource(R.drawable.meeting_sheet_wait)
                }
                if(context.resources.getString(R.string.meeting_state_sign_finish) == state){
                    holder.itemView.meeting_iv_status.setImageResource(R.drawable.meeting_sheet_ok)
                }
            }else{
                holder?.itemView?.meeting_tv_status?.text = ""
            }

            if(!YZTextUtils.isNull(vo.updateAt) ){
                // updateAt is shown as stored, without date formatting.
                holder?.itemView?.meeting_tv_date?.text = vo.updateAt
            }else{
                holder?.itemView?.meeting_tv_date?.text = ""
            }

            val avatar = vo.avatar
            // The avatar is loaded on every bind, including when it is null or empty, and
            // YZImageLoader decides what such a value shows.
            YZImageLoader.loadAvatar(avatar, holder?.itemView?.meeting_iv_avatar)

            // the last item has no bottom connector line
            if( position == (objectList.size -1 )){
                holder?.itemView?.meeting_v_line_bottom?.visibility = View.GONE
            }else{
                // Visibility is set back explicitly so a recycled row that was last in an earlier
                // bind regains its line once it is no longer last.
                holder?.itemView?.meeting_v_line_bottom?.visibility = View.VISIBLE
            }


        }

    }



    inner class MeetingProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
