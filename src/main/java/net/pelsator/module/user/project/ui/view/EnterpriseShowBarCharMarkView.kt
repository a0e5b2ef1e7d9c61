/*
 * Chart marker that, when an entry is highlighted, shows the entry's xType, then three blocks
 * separated by blank lines. Each block is a shared target prefix, a title, and the upper bound of
 * one of the entry's first three viewRanges, truncated to an integer. Each prefix gets its own
 * chart colour through spans placed at character offsets worked out from the lengths of the
 * pieces, so the text and the offsets have to change together. getOffset places the marker centred
 * above the highlighted point.
 */
package net.pelsator.module.user.project.ui.view

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.statistic.VoEnterpriseProjectTypeData

class EnterpriseShowBarCharMarkView protected constructor() : MarkerView(null, 0) {
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Any other entry type throws ClassCastException here, and fewer than three viewRanges
        // throws an index error.
        e as VoEnterpriseProjectTypeData
        val title1 = resources.getString(R.string.user_enterprise_markview_1)
        val title2 = resources.getString(R.string.user_enterprise_markview_2)
        val title3 = resources.getString(R.string.user_enterprise_markview_3)
        val targetStr = resources.getString(R.string.user_topic_mark_target_str)
        val content = e.xType + "\n\n" + targetStr + title1 +
                e.viewRanges[0].to.toInt().toString() + "\n\n" + targetStr + title2 +
                e.viewRanges[1].to.toInt().toString() + "\n\n" + targetStr + title3 +
                e.viewRanges[2].to.toInt().toString()
        val spanString = SpannableStringBuilder(content)
        // The first prefix starts after the xType and its blank line. With an xType of length 1
        // and a prefix of length 2, the span covers offsets 3 to 5.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_1)),
                e.xType.length + "\n\n".length,
                e.xType.length + "\n\n".length + targetStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Continuing the example with a title1 of length 3 and a first bound of 12.7, shown as
        // "12": the start is 1+2+2+3+2+2 = 12 and the end is 14.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_2)),
                e.xType.length + "\n\n".length + targetStr.length + title1.length +
                        (e.viewRanges[0].to.toInt().toString()).length + "\n\n".length,
                e.xType.length + "\n\n".length + targetStr.length + title1.length + (e.viewRanges[0].to.toInt().toString()).length + "\n\n".length + targetStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Adds title2, the second value's digits and one more blank line to the previous start;
        // the end adds the prefix length.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_3)),
                e.xType.length + "\n\n".length + targetStr.length + title1.length +
                        (e.viewRanges[0].to.toInt().toString()).length + "\n\n".length + targetStr.length + title2.length +
                        (e.viewRanges[1].to.toInt().toString()).length + "\n\n".length,
                e.xType.length + "\n\n".length + targetStr.length + title1.length +
                        (e.viewRanges[0].to.toInt().toString()).length + "\n\n".length + targetStr.length + title2.length +
                        (e.viewRanges[1].to.toInt().toString()).length + "\n\n".length + targetStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv_content = findViewById<TextView>(R.id.statshow_markview_tv_content)
        tv_content.text = spanString
        // The base MarkerView measures and lays itself out here, so it is called after the text is
        // set, to size the marker for the new content.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // With a width of 200 and a height of 80 this returns (-100, -80): centred horizontally,
        // with the bottom edge on the point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
