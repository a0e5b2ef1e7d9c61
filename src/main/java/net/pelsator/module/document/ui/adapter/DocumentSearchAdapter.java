/*
 * Extends the document list adapter so that a search keyword, once set, is drawn in the accent
 * color inside each file name. bindName falls back to the parent's plain binding when no keyword
 * is held. Otherwise it builds a styled title with spanTitle and writes it to the holder's
 * file-name view. The field is read at bind time, so only rows bound after setWords pick up a new
 * keyword.
 */
package net.pelsator.module.document.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.module.document.R;

public class DocumentSearchAdapter extends DocumentsAdapter {
    /**
     * Null until setWords is called; null or empty turns highlighting off.
     */
    private String words =null;

    public DocumentSearchAdapter(Context context) {
        super(context);
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    protected void bindName(RecyclerView.ViewHolder holder, String name) {
        if(TextUtils.isEmpty(words)){
            super.bindName(holder,name);
            return;
        }
        ((DocumentsViewHolder)holder).getTvFileName().setText(spanTitle(name,words));
    }

    /**
     * 使标题关键字染色
     */
    private CharSequence spanTitle(String title, String key) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        if (TextUtils.isEmpty(key)) {
            return title;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int temp = 0;
        // Matching is case-sensitive and does not overlap: each search resumes just past the
        // previous match, so "aaa" with key "aa" colors only the first two letters.
        int index = title.indexOf(key);
        if (index == -1) {
            return title;
        }
        // For title "abcab" and key "ab": the match at 0 is colored and temp becomes 2, the match
        // at 3 appends plain "c" then a colored "ab", and temp becomes 5, so nothing is left to
        // append.
        while (index != -1) {
            if (index != 0) {
                spannableStringBuilder.append(title.substring(temp, index));
            }
            SpannableString spannableString = new SpannableString(key);
            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_accent)), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            temp = index + key.length();
            index = title.indexOf(key, temp);
        }
        if (temp != title.length()) {
            spannableStringBuilder.append(title.substring(temp, title.length()));
        }
        return spannableStringBuilder;
    }


}
