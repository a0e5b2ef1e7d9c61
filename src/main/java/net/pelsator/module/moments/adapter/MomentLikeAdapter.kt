/*
 * Binds each user who liked a moment to a row with avatar and nickname. When a user has no avatar
 * URL, the default avatar drawable is shown instead. Avatars are loaded with YZImageLoader.load,
 * not the loadAvatar call used by the comment adapter.
 */
package net.pelsator.module.moments.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.moments.R

class MomentLikeAdapter(context: Context?) :BaseRecyclerViewAdapter<VoUser,MomentLikeAdapter.MomentLikeViewHolder>(context){



    override fun createView(group: ViewGroup?, viewType: Int): MomentLikeViewHolder {
        val itemView = layoutInflater.inflate(R.layout.moment_item_ike_with_avatar, group, false)
        return MomentLikeViewHolder(itemView)
    }

    override fun bindView(holder: MomentLikeViewHolder?, position: Int) {
        val voUser = objectList[position]
        // Both branches set the image view, so a recycled row never keeps the previous user's
        // avatar.
        if (!TextUtils.isEmpty(voUser.avatar)) {
            val avatar = voUser.avatar
            YZImageLoader.load(avatar,holder!!.itemView.findViewById(R.id.iv_like_avatar))
        } else {
            holder!!.itemView.findViewById<ImageView>(R.id.iv_like_avatar).setImageResource(R.drawable.ic_user_avatar)
        }
        // holder is used without !! because the !! in both branches above lets Kotlin treat it as
        // non-null.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = voUser.nickName
    }

    inner class MomentLikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
