/*
 * Fills in the chart tooltip for MPAndroidChart. When a bar is highlighted, the library calls
 * refreshContent, which reads the entry's three ranges, writes the x label and three labelled
 * values into tvContent and colours each value line's prefix. getOffset then places the view above
 * the touched point. The highlighted entry must be a VoStatsHistogram with at least three
 * viewRanges.
 */
package net.pelsator.module.staff.staff.chartdemo

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import java.text.DecimalFormat

import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoStatsHistogram

internal class YZXYMarkerView(context: Context?, private var xAxisValueFormatter: IAxisValueFormatter) : MarkerView(context, R.layout.main_demo_chart_item) {
  private var format = DecimalFormat("###.0")
  override fun refreshContent(e: Entry?, highlight: Highlight?) {
      // The cast throws if the entry is of another type or e is null, so this marker works only on
      // charts whose entries are VoStatsHistogram.
      val entry = e as VoStatsHistogram
      val str_plan = resources.getString(R.string.staff_stats_lable_plan1)
      val str_actrul = resources.getString(R.string.staff_stats_lable_actrul1)
      val str_exception = resources.getString(R.string.staff_stats_lable_exception1)
      val str = resources.getString(R.string.staff_stats_lable_target_str)
      val xType = entry.xType
      val ranges = entry.viewRanges
      // Range 2 is shown as plan, range 1 as actual and range 0 as exception. toInt drops the
      // fraction, so 12.7 shows as "12".
      val planValue = ranges!!.get(2).to.toInt().toString();
      val actualValue = ranges!!.get(1).to.toInt().toString();
      val exceptionValue = ranges!!.get(0).to.toInt().toString();
      val markerText = "$xType\n\n${str}${str_plan}${planValue}\n\n${str}${str_actrul}${actualValue}\n\n${str}${str_exception}${exceptionValue}"
      // The span offsets below are running sums of the lengths of the pieces of markerText, so changing
      // its order or separators means changing every offset. With xType "Mon" and str two chars
      // long, the first span covers 5..7.
      val  span=SpannableStringBuilder(markerText)
      // colour the target prefix at the start of each value line
      span.setSpan(ForegroundColorSpan(resources.getColor(R.color.staff_chart_color_1)), xType.length+"\n\n".length, xType.length+"\n\n".length+str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // The start is the end of the plan line plus its blank line. With xType "Mon", str 2 chars,
      // str_plan 3 chars and planValue "40", this span covers 14..16.
      span.setSpan(ForegroundColorSpan(resources.getColor(R.color.staff_chart_color_2)),
              xType.length+"\n\n".length+str.length+str_plan.length+planValue.length+"\n\n".length,
              xType.length+"\n\n".length+str.length+str_plan.length+planValue.length+"\n\n".length+str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // The same sum is carried one line further. Adding str_actrul of 3 chars and actualValue
      // "35" to the example gives 23..25.
      span.setSpan(ForegroundColorSpan(resources.getColor(R.color.staff_chart_color_3)),
              xType.length+"\n\n".length+str.length+str_plan.length+planValue.length+"\n\n".length+str.length+str_actrul.length+actualValue.length+"\n\n".length,
              xType.length+"\n\n".length+str.length+str_plan.length+planValue.length+"\n\n".length+str.length+str_actrul.length+actualValue.length+"\n\n".length+str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      findViewById<TextView>(R.id.tvContent).text = span
    // The text is set before the superclass call, which measures and lays out the view with the
    // new content.
    super.refreshContent(e, highlight)
  }

  override fun getOffset(): MPPointF {
    // Moves the marker left by half its width and up by its full height, so its bottom centre sits
    // on the point. Width 200 and height 80 give (-100, -80), and integer division makes an odd
    // width of 201 give -100.
    return MPPointF(-(width / 2).toFloat(), -height.toFloat())
  }
}
