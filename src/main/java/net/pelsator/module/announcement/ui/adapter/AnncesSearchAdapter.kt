/*
 * Extends the announcement list so titles highlight the current search words in the accent color;
 * with no words set, the parent's plain title is used.
 */
package net.pelsator.module.announcement.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import net.pelsator.module.announcement.R

class AnncesSearchAdapter(context : Context) : AnncesAdapter(context){

    private var words: String ?= null

    /**
     * Does not refresh rows; the new words take effect on the next bind.
     */
    fun setWords(words: String?) {
        this.words = words
    }

    override fun bindName(holder: ViewHolder, title: String?) {
        if (TextUtils.isEmpty(words)) {
            super.bindName(holder, title)
        } else {
            holder.tvAnncName.text = spanTitle(title,words)
        }
    }

    // Highlights every occurrence of the search words in the title
    private fun spanTitle(title: String?, words: String?): CharSequence? {
        if (TextUtils.isEmpty(title)) {
            return title
        }
        if (TextUtils.isEmpty(words)) {
            return title
        }

        // Walks the title with case-sensitive indexOf, copying the text between matches as plain
        // text and each match as a colored span. Example: title abcab with words ab gives
        // highlighted ab, plain c, highlighted ab, ending with start 5, equal to the length, so no
        // tail is appended.
        val cnt = SpannableStringBuilder()
        var start = 0
        var end = title!!.indexOf(words!!)
        if (end == -1)
            cnt.append(title)
        while (end != -1) {
            if (end != 0) {
                cnt.append(title.substring(start, end))
            }
            val str = SpannableString(words)
            str.setSpan(ForegroundColorSpan(getColor(R.color.color_accent)), 0, words.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            cnt.append(str)
            start = end + words.length
            end = title.indexOf(words, start)
        }
        if (start != title.length)
            cnt.append(title.substring(start, title.length))

        return cnt
    }

}
