/*
 * Binds each moment comment to a single styled line of text. The commenter's name comes first in
 * blue. When the comment replies to someone, a reply label and the target's name, also in blue,
 * follow it. A full-width colon and the comment text come last. Rows with no creator show empty
 * text.
 */
package net.pelsator.module.moments.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.moments.R
import net.pelsator.module.moments.model.entity.VoMomentComment

class MomentCommentAdapter(context:Context?) :BaseRecyclerViewAdapter<VoMomentComment,MomentCommentAdapter.MomentsCommentViewHolder>(context){

     override fun createView(group: ViewGroup?, viewType: Int): MomentsCommentViewHolder {
         val itemView = layoutInflater.inflate(R.layout.moment_item_comment, group, false)
         return MomentsCommentViewHolder(itemView)
    }

    override fun bindView(holder: MomentsCommentViewHolder?, position: Int) {
        val voMomentComment = objectList[position]
        // Stays null when responseTo is null, which makes getShowString leave out the reply part.
        var toNickName: String? = null
        val replayUser = voMomentComment.responseTo
        if (replayUser != null) {
            toNickName = replayUser.nickName
        }
        val comUser = voMomentComment.createdBy
        if (comUser != null) {
            // nickName and content must be non-null here, or the !! throws. Rows whose createdBy
            // is null get empty text.
            val sb = getShowString(comUser.nickName!!, toNickName, voMomentComment.content!!)
            holder!!.itemView.findViewById<TextView>(R.id.tv_comment).text = sb
        } else {
            holder!!.itemView.findViewById<TextView>(R.id.tv_comment).text = ""
        }
    }

    /**
     * For commenter "Ann", target "Bo" and content "hi", this builds "Ann <reply label> Bo：hi".
     * Only "Ann" and "Bo" are coloured, and the label comes from R.string.base_replay.
     */
    private fun getShowString(commentName: String, toName: String?, content: String): CharSequence {
        val ssb = SpannableStringBuilder()
        val commentNameSpan = SpannableString(commentName)
        //设置高亮样式一 主要是颜色
        commentNameSpan.setSpan(ForegroundColorSpan(getColor(R.color.common_text_color_blue7)), 0, commentName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(commentNameSpan)
        // A null or empty target name skips the whole reply segment, including its surrounding
        // spaces.
        if (!TextUtils.isEmpty(toName)) {
            val toNameSpan = SpannableString(toName)
            // toName!! cannot throw here, because the isEmpty check above has already ruled out
            // null.
            toNameSpan.setSpan(ForegroundColorSpan(getColor(R.color.common_text_color_blue7)), 0, toName!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(" ")
            ssb.append(SpannableString(getString(R.string.base_replay)))
            ssb.append(" ")
            ssb.append(toNameSpan)

        }
        // The colon is always appended, so a comment with empty content still shows "name：".
        ssb.append("：")
        if (!TextUtils.isEmpty(content)) {
           ssb.append(content)
        }
        return ssb
    }


    inner class MomentsCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
