/*
 * Formats chart entry values with the pattern "###,###,###,##0.0" after truncating each value to
 * an int, so every label ends in ".0".
 */
package net.pelsator.module.baseService.staffchartview

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

import java.text.DecimalFormat
import java.util.regex.Pattern

class YZValueFormatter : IValueFormatter {

    private var mFormat: DecimalFormat

    init {
        mFormat = DecimalFormat("###,###,###,##0.0")
    }

    /**
     * Example: 1234.56f truncates to 1234 and prints "1,234.0" in a comma-grouping locale.
     */
    override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {

        if (isPot(value.toString()))
            return mFormat.format(value.toInt())
        return mFormat.format(value.toInt())
    }

    /**
     * Uses find, so a match anywhere in the string counts, not only a match of the whole string.
     */
    fun isPot(value: String): Boolean {
        val m = Pattern.compile("\"^[0-9]+\$\"").matcher(value)
        return m.find()
    }
}
