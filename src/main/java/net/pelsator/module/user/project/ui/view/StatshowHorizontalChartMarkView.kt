/*
 * Chart marker for horizontal bar entries that shows the entry's data as a header, then three
 * lines with progress titles. Each line shows the cumulative upper bound of one of the first three
 * ranges, truncated to an integer. It builds the text first, then colours each line's shared
 * target prefix with a separate chart colour, using offsets summed from the lengths of the earlier
 * pieces. getOffset positions the marker centred over the highlighted point.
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

class StatshowHorizontalChartMarkView(context: Context?, private var xAxisValueFormatter: IAxisValueFormatter) : MarkerView(context, R.layout.user_barchart_markview_item) {

    private var format = DecimalFormat("###.0")

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Non-BarEntry input throws ClassCastException, and fewer than three ranges throws an
        // index error.
        e as BarEntry
        val title1 = resources.getString(R.string.user_progress_mark_title1)
        val title2 = resources.getString(R.string.user_progress_mark_title2)
        val title3 = resources.getString(R.string.user_progress_mark_title3)
        val targetStr = resources.getString(R.string.user_topic_mark_target_str)
        // Unlike a span, `to` is the running total up to that segment. Ranges 0–5, 5–12 and 12–20
        // show 5, 12 and 20.
        val content = e.data.toString() + "\n\n" + targetStr + title1 +
                e.ranges[0].to.toInt().toString() + "\n\n" + targetStr + title2 +
                e.ranges[1].to.toInt().toString() + "\n\n" + targetStr + title3 +
                e.ranges[2].to.toInt().toString()
        val spanString = SpannableStringBuilder(content)
        // With a header "P" of length 1 and a prefix of length 2, the first span covers offsets 3
        // to 5, just after the header's blank line.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_1)), e.data.toString().length + "\n\n".length, e.data.toString().length + "\n\n".length + targetStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With title1 of length 3 and a first bound of "5", the start is 1+2+2+3+1+2 = 11 and the
        // end is 13.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_2)), e.data.toString().length + "\n\n".length + targetStr.length + title1.length + (e.ranges[0].to.toInt().toString()).length + "\n\n".length, e.data.toString().length + "\n\n".length + targetStr.length + title1.length + (e.ranges[0].to.toInt().toString()).length + "\n\n".length + targetStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Extends the previous start by the prefix, title2, the second bound's digits and a blank
        // line.
        spanString.setSpan(ForegroundColorSpan(resources.getColor(R.color.user_cahrt_color_3)), e.data.toString().length + "\n\n".length + targetStr.length + title1.length + (e.ranges[0].to.toInt().toString()).length + "\n\n".length + targetStr.length + title2.length + (e.ranges[1].to.toInt().toString()).length + "\n\n".length, e.data.toString().length + "\n\n".length + targetStr.length + title1.length + (e.ranges[0].to.toInt().toString()).length + "\n\n".length + targetStr.length + title2.length + (e.ranges[1].to.toInt().toString()).length + "\n\n".length + targetStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv_content = findViewById<TextView>(R.id.statshow_markview_tv_content)
        tv_content.text = spanString
        // The base refreshContent measures and lays out the marker, so it must follow the text
        // update.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Returns (-width/2, -height), so a 160 by 60 marker is drawn 80 to the left and 60 above
        // the point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

}
