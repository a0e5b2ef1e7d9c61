/*
 * Chart marker for stacked bar entries. For each of the entry's first three ranges it shows the
 * size of that stack segment (to minus from, truncated to an integer), under a header taken from
 * the entry's data. Each line's target prefix is coloured with its own chart colour by spans whose
 * offsets are summed from the lengths of the pieces that come before it. Changing any text piece
 * means changing the matching offsets. getOffset centres the marker above the bar.
 */
package net.pelsator.module.user.project.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import java.text.DecimalFormat

import net.pelsator.module.user.R

class StatshowBarChartMarkView(context: Context?, private var xAxisValueFormatter: IAxisValueFormatter) : MarkerView(context, R.layout.user_barchart_markview_item) {
    private var format = DecimalFormat("###.0")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // The cast throws for entries that are not BarEntry, and indexing assumes at least three
        // ranges. A null data renders as the text "null".
        e as BarEntry
        val title1 = resources.getString(R.string.user_topic_mark_title1)
        val title2 = resources.getString(R.string.user_topic_mark_title2)
        val title3 = resources.getString(R.string.user_topic_mark_title3)
        val targetStr = resources.getString(R.string.user_topic_mark_target_str)
        // The value shown is the segment height, not its cumulative top. For example, a range from
        // 10.0 to 25.5 gives 15.5, which toInt truncates to "15".
        val content = e.data.toString() + "\n\n" + targetStr + title1 +
                (e.ranges[0].to - e.ranges[0].from).toInt().toString() + "\n\n" + targetStr + title2 +
                (e.ranges[1].to - e.ranges[1].from).toInt().toString() + "\n\n" + targetStr + title3 +
                (e.ranges[2].to - e.ranges[2].from).toInt().toString()
        val spanString = SpannableStringBuilder(content)
        // The first coloured span starts right after the header and its blank line. With a header
        // "Q1" and a prefix of length 2, it covers offsets 4 to 6.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_1)), e.data.toString().length + "\n\n".length, e.data.toString().length + "\n\n".length + targetStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The start adds the prefix, title1, the digits of the first segment and another blank
        // line to the header part. For example, with title1 of length 3 and "15": 2+2+2+3+2+2 =
        // 13, so the span is 13 to 15.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_2)), e.data.toString().length + "\n\n".length + targetStr.length + title1.length + ((e.ranges[0].to - e.ranges[0].from).toInt().toString()).length + "\n\n".length, e.data.toString().length + "\n\n".length + targetStr.length + title1.length + ((e.ranges[0].to - e.ranges[0].from).toInt().toString()).length + "\n\n".length + targetStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Same sum, extended by title2, the digits of the second segment and a further blank line,
        // to reach the third prefix.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_3)), e.data.toString().length + "\n\n".length + targetStr.length + title1.length + ((e.ranges[0].to - e.ranges[0].from).toInt().toString()).length + "\n\n".length + targetStr.length + title2.length + ((e.ranges[1].to - e.ranges[1].from).toInt().toString()).length + "\n\n".length, e.data.toString().length + "\n\n".length + targetStr.length + title1.length + ((e.ranges[0].to - e.ranges[0].from).toInt().toString()).length + "\n\n".length + targetStr.length + title2.length + ((e.ranges[1].to - e.ranges[1].from).toInt().toString()).length + "\n\n".length + targetStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv_content = findViewById<TextView>(R.id.statshow_markview_tv_content)
        tv_content.text = spanString
        // Called after the text is set, because the base MarkerView measures and lays itself out
        // from the current content.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Negative half-width and full height centre the marker horizontally, with its bottom on
        // the touched point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

}
