/*
 * Holds a staff member's attendance records and turns them into calendar markers and status
 * counts. getAttndCalenderList builds one calendarview Calendar per record, taking its colour from
 * getColor and its scheme text from the record serialized to JSON. getCurrentInfo looks up a
 * record by day of month, and getAttndStatusArray tallies records by status. getColor and
 * getAttndStatusArray share one status mapping: statuses 2, 3 and 4 each get their own colour and
 * count slot. Any other status, including null, falls to the accent colour and slot 0.
 */
package net.pelsator.module.staff.model.entity

import com.haibin.calendarview.Calendar

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.staff.R

/**
 * 显示后台传回的数据日历
 * 记录staffId和年月
 */
class VoAttndDetail {
    val attndRecords: MutableList<VoAttndRecord> = ArrayList()
    var staffId = ""
    var year = 0
    var month = 0

    fun getAttndCalenderList(): List<Calendar> {
        var scheme: Calendar
        var calendar: ArrayList<Calendar> = ArrayList()
        for (vo:VoAttndRecord in attndRecords){
            // Year and day come straight from the record date, while the month is getGMTMonth plus
            // one, so a returned 0 becomes month 1. The whole record travels inside the marker as
            // its JSON scheme string.
            scheme = getSchemeCalendar(YZDateUtils.getGMTYear(vo.date), YZDateUtils.getGMTMonth(vo.date)+1, YZDateUtils.getGMTDay(vo.date),
                    getColor(vo.status), JsonSerializer.getInstance().serialize(vo))
            calendar.add(scheme)
        }
        return calendar
    }

    fun getCurrentInfo(day: Int): VoAttndRecord? {
        for (vo:VoAttndRecord in attndRecords){
            // Matches on day of month only and returns the first record found, so a record from
            // another month with the same day also matches. Returns null when no record matches.
            if (YZDateUtils.getGMTDay(vo.date)==day)
                return vo
        }
        return null
    }

    /**
     * A single array is reused by every getAttndStatusArray call, so a caller holding an earlier
     * result sees it overwritten by the next call.
     */
    private val arrayOfRecords = intArrayOf(0, 0, 0, 0)

    fun getAttndStatusArray(): IntArray {
        arrayOfRecords.fill(0)
        for (vo in attndRecords) {
            // Example: statuses 3, 3, 2 and null give [1, 2, 1, 0].
            when (vo.status) {
                3 -> arrayOfRecords[1]++
                2 -> arrayOfRecords[2]++
                4 -> arrayOfRecords[3]++
                else -> arrayOfRecords[0]++
            }
        }
        return arrayOfRecords
    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, scheme: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = scheme
        return calendar
    }

    private fun getColor(status:Int?): Int {
        when (status) {
            2 -> return AppBaseContext.getInstance().appContext.resources.getColor(R.color.common_tag_color_yellow)
            3 -> return AppBaseContext.getInstance().appContext.resources.getColor(R.color.common_dot_color_red)
            4 -> return AppBaseContext.getInstance().appContext.resources.getColor(R.color.common_tag_color_green)
            else -> {
                return AppBaseContext.getInstance().appContext.resources.getColor(R.color.color_accent)
            }
        }
    }
}
