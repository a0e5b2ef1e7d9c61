/*
 * Binds comments as rows with avatar, nickname, date and content. The avatar and name come from
 * createdBy, falling back to a default image and a blank name when either is missing. The date is
 * parsed from the server string and shown through formatCustomTime. Each view is set in every
 * branch, so recycled rows keep nothing from the row they showed before.
 */
package net.pelsator.module.moments.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.moments.R
import net.pelsator.module.moments.model.entity.VoMomentComment

class MomentCommentWithAvatarAdapter(context:Context?) :BaseRecyclerViewAdapter<VoMomentComment,MomentCommentWithAvatarAdapter.MomentCommentWithAvatarViewHolder>(context){

    override fun createView(group: ViewGroup?, viewType: Int): MomentCommentWithAvatarViewHolder {
        val itemView = layoutInflater.inflate(R.layout.moment_item_comment_with_avatar, group, false)
        return MomentCommentWithAvatarViewHolder(itemView)
    }

    override fun bindView(holder: MomentCommentWithAvatarViewHolder?, position: Int) {
        val voMomentComment = objectList[position]
        // Both stay null when createdBy is null, giving the default avatar and a blank name.
        var avatar: String? = null
        var name: String? = null
        val createUser = voMomentComment.createdBy
        if (createUser != null) {
            avatar = createUser.avatar
            name = createUser.nickName
        }
        if (!TextUtils.isEmpty(avatar)) {
            YZImageLoader.loadAvatar(avatar,holder!!.itemView.findViewById(R.id.iv_like_avatar))
        } else {
            // The default drawable also replaces any image left on a recycled row.
            holder!!.itemView.findViewById<ImageView>(R.id.iv_like_avatar).setImageResource(R.drawable.ic_user_avatar)
        }
        holder!!.itemView.findViewById<TextView>(R.id.tv_name).text = name
        val created = voMomentComment.createdAt
        if (!TextUtils.isEmpty(created)) {
            // Runs only for non-empty strings; the parsed date is then turned into display text by
            // formatCustomTime with this adapter's context.
            val creteDate = YZDateUtils.parseFromServerString(created!!)
            holder.itemView.findViewById<TextView>(R.id.tv_date).text =YZDateUtils.formatCustomTime(context, creteDate)
        } else {
            // Cleared explicitly so a recycled row does not show the previous comment's date.
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = null
        }
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = voMomentComment.content
    }

    inner class MomentCommentWithAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
