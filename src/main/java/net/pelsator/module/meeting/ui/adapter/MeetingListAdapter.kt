/*
 * Binds meeting summaries into RecyclerView rows showing the title, number, state label, creator
 * name and avatar, and creation date. bindView reads the item from objectList by position and
 * fills each view, and it hands the state label and the number colour to setStateData. Each field
 * is set in both its present and its absent case, so a recycled row never keeps values from an
 * earlier item.
 */
package net.pelsator.module.meeting.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.meeting_item_document_list.view.*

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.model.entity.VoMeeting

class MeetingListAdapter(context: Context) : BaseRecyclerViewAdapter<VoMeeting,MeetingListAdapter.MeetingListViewHolder>(context) {

    override fun createView(viewGroup: ViewGroup?, i: Int): MeetingListViewHolder {
        val view = layoutInflater.inflate(R.layout.meeting_item_document_list, viewGroup, false)
        // The non-null assertion turns a failed inflation into an immediate exception here rather
        // than a broken row later.
        return MeetingListViewHolder(view!!)

    }

    override fun bindView(holder: MeetingListViewHolder?, position: Int) {
        val vo = objectList[position]
        holder?.itemView?.meeting_tv_title?.text = vo.name
        holder?.itemView?.meeting_tv_number?.text = vo.number

        setStateData(holder,vo)

        val creator: VoUser? = vo.creator
        if(creator != null){
            holder?.itemView?.meeting_tv_user_name?.text =
                    if (TextUtils.isEmpty(creator.nickName)) creator.name else creator.nickName
            val avatar = creator.avatar
            YZImageLoader.loadAvatar(avatar, holder?.itemView?.meeting_iv_avatar)
        }else{
            // With no creator, the name is cleared and the default avatar is set so a recycled row
            // does not show a previous creator.
            holder?.itemView?.meeting_tv_user_name?.text = ""
            holder?.itemView?.meeting_iv_avatar?.setImageResource(R.drawable.ic_user_avatar)
        }

        if(YZTextUtils.isNull(vo.createAt)){
            holder?.itemView?.meeting_tv_create_date?.text = ""
        }else{
            // The raw createAt string is passed to YZDateUtils for formatting only when isNull
            // rejects it as empty.
            holder?.itemView?.meeting_tv_create_date?.text = YZDateUtils.formatGMTMonthWithDay(vo.createAt)
        }

    }

    /**
     * Maps state to a label and a number colour. State 0 gives the accent colour and the finish
     * label, and state 2 gives the accent colour and the reject label. State 3 gives gray with the
     * same finish label as 0. Any other value, for example 1, gives gray with the waiting-to-sign
     * label.
     */
    private fun setStateData(holder: MeetingListViewHolder?,vo: VoMeeting?){
        if(holder != null && vo != null){
            if(vo.state == 0){//finish
                holder?.itemView?.meeting_tv_number?.setTextColor(getColor(R.color.color_accent))
                holder?.itemView?.meeting_tv_state?.setText(R.string.meeting_state_sign_finish)
            }
            else if(vo.state == 2){//reject
                holder?.itemView?.meeting_tv_number?.setTextColor(getColor(R.color.color_accent))
                holder?.itemView?.meeting_tv_state?.setText(R.string.meeting_state_sign_reject)
            }
            else if( vo.state == 3){
                holder?.itemView?.meeting_tv_number?.setTextColor(getColor(R.color.common_text_color_gray_1))
                holder?.itemView?.meeting_tv_state?.setText(R.string.meeting_state_sign_finish)
            }
            else{//wait
                holder?.itemView?.meeting_tv_number?.setTextColor(getColor(R.color.common_text_color_gray_1))
                holder?.itemView?.meeting_tv_state?.setText(R.string.meeting_title_state_sign)
            }
        }
    }

    inner class MeetingListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
