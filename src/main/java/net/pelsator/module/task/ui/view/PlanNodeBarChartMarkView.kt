/*
 * Shows a chart marker for a highlighted stacked bar. It writes one line per ProjectStatisticEnum
 * constant into its text view: a colored dot, the constant's label and the bar's value at that
 * constant's ordinal. getOffset then places the marker centered above the touched point.
 */
package net.pelsator.module.task.ui.view

import android.annotation.SuppressLint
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

import net.pelsator.module.baseService.entity.statshow.ProjectStatisticEnum
import net.pelsator.module.task.R

class PlanNodeBarChartMarkView(context: Context?, xAxisValueFormatter: IAxisValueFormatter) : MarkerView(context, R.layout.task_layout_barchart_markview) {
    private var xAxisValueFormatter: IAxisValueFormatter? = null
    private var format = DecimalFormat("###.0")

    init {
        this.xAxisValueFormatter = xAxisValueFormatter
    }


    @SuppressLint("ResourceType")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Only BarEntry is accepted; yVals needs at least as many values as there are enum
        // constants.
        val entry = e as BarEntry
        val builder = SpannableStringBuilder()
        val dot = resources.getString(R.string.base_dot_text)
        val length = dot.length
        for (en in ProjectStatisticEnum.values()) {
            val type = resources.getString(en.value)
            // The builder length is taken before appending, so the span starts at this line's dot.
            val length1 = builder.toString().length
            builder.append(dot)
            builder.append(" ")
            builder.append(type)
            builder.append(":")
            // toInt truncates, so 4.9 is shown as 4.
            builder.append(entry.yVals[en.ordinal].toInt().toString())
            builder.append("\n\n")
            // The span covers only dot.length characters, so just the dot takes the constant's
            // color.
            builder.setSpan(ForegroundColorSpan(resources.getColor(en.color)), length1, length1 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val contentTv = findViewById<TextView>(R.id.task_markview_tv_content)
        contentTv.text = builder
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // A marker 200 wide and 80 high gets (-100, -80), so its bottom center sits on the point.
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }

}
