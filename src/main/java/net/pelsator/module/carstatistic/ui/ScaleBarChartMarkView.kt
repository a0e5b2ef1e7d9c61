/*
 * Builds the popup shown over a highlighted stacked bar. It lists the bar's first stack value as
 * the enter count and its second as the leave count. refreshContent rebuilds the two-line coloured
 * text on each selection, and getOffset places the layout relative to the touched point.
 */
package net.pelsator.module.carstatistic.ui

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

import net.pelsator.module.scale.R

class ScaleBarChartMarkView(context: Context?, private var xAxisValueFormatter: IAxisValueFormatter):
        MarkerView(context,R.layout.scale_layout_barchart_markview){
    private var format = DecimalFormat("###.0")
    @SuppressLint("ResourceType")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // The cast needs a BarEntry whose yVals has at least two values, as getBarEntry produces.
        // toInt drops any fraction.
        val value_entry=e as BarEntry
        val value=value_entry.yVals
        val enter_show= resources.getString(R.string.scale_in)
        val leave_show= resources.getString(R.string.scale_leave)
        val text= resources.getString(R.string.base_dot_text)
        val string=SpannableStringBuilder(text)
        string.append(" ")
        string.append(enter_show)
        string.append("\uff1a")
        string.append("${value[0].toInt()}")
        string.append("\n\n")
        // start is taken after the blank line, so the second span covers the second prefix. For
        // example, a one-character text gives spans [0,1) and [start,start+1).
        val start=string.toString().length
        string.append(text)
        string.append(" ")
        string.append(leave_show)
        string.append("\uff1a")
        string.append("${value[1].toInt()}")
        string.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_accent)),0,text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_green)),start,start+text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val content_tv=findViewById<TextView>(R.id.scale_markview_tv_content)
        content_tv.text=string
        super.refreshContent(e, highlight)
    }


    /**
     * Shifts the marker left by half its width and up by its full height, so it sits centred just
     * above the point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width/2).toFloat(),-height.toFloat())
    }
}
