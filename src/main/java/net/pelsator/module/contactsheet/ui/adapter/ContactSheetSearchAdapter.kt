/*
 * Extends the contact sheet list adapter to highlight search terms in titles. Only the title
 * binding changes; all other fields are bound by ContactSheetsAdapter. When no words are set,
 * titles appear as plain text. Otherwise each case-sensitive match of the words is coloured with
 * the accent colour. setWords does not trigger a redraw, so rows change only when they are next
 * bound.
 */
package net.pelsator.module.contactsheet.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.contactsheet.R

class ContactSheetSearchAdapter(context: Context) : ContactSheetsAdapter(context) {
    private var words: String? = null

    fun setWords(words: String) {
        this.words = words
    }

    override fun bindName(holder: ViewHolder, s: String?) {
        if (YZTextUtils.isNull(words)) {
            super.bindName(holder, s)
        } else {
            val tvName = holder.itemView.findViewById<TextView>(R.id.contactsheet_tv_title)
            // Throws if the title is null while search words are set.
            tvName.text = spanTitle(s!!, words!!)
        }
    }

    /**
     * Builds the text from the gaps between matches and the coloured matches themselves. For
     * example, s = "abcab" with keyword "ab" finds a match at 0, adds the coloured "ab", then
     * finds a match at 3, adds "c" and the coloured "ab". At that point lastIndex is 5, which
     * equals the length, so no tail is added.
     */
    private fun spanTitle(s: String, keyword: String): CharSequence {
        if (TextUtils.isEmpty(s)) {
            return s
        }
        if (TextUtils.isEmpty(keyword)) {
            return s
        }
        val builder = SpannableStringBuilder()
        var lastIndex = 0
        var index = s.indexOf(keyword)

        while (index != -1) {
            if (index != 0) {
                builder.append(s.substring(lastIndex, index))
            }
            // Each match gets its own ForegroundColorSpan object, because one span object cannot
            // be attached twice within the same builder.
            val spanString = SpannableString(keyword)
            val fcs = ForegroundColorSpan(getColor(R.color.color_accent))
            spanString.setSpan(fcs, 0, keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spanString)

            // The search resumes after the end of the match, so overlapping matches are not
            // counted.
            lastIndex = index + keyword.length
            index = s.indexOf(keyword, lastIndex)
        }
        if (lastIndex != s.length) {
            val end = s.length
            builder.append(s.substring(lastIndex, end))
        }
        return builder
    }
}
