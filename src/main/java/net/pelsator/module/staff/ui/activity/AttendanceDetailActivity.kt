/*
 * Shows one staff member's attendance for a month: a calendar marks each day with its record, four
 * counters hold the month's totals, and a list shows the clock entries of the selected day.
 * initIntent copies the staff id into two reusable request objects, voAttndDetail for the month
 * and voAttndDetailClock for one day. Each is updated and then sent through the presenter.
 * initData scrolls to the requested month and loads it, renderAttndDetail fills the calendar and
 * counters, and selecting a date loads that day's entries into renderClockRecords. A successful
 * return from the update screen resends the month request.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import java.util.Date
import kotlinx.android.synthetic.main.staff_attnd_detail.*
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.AttndClockAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoAttndDetail
import net.pelsator.module.staff.model.entity.VoAttndDetailClock
import net.pelsator.module.staff.model.entity.VoAttndRecord
import net.pelsator.module.staff.model.entity.VoClockRecord
import net.pelsator.module.staff.presenter.AttndDetailPresenter

class AttendanceDetailActivity : BaseActivity<AttndDetailPresenter>(), StaffContract.IAttndDetailView {

    /**
     * Month shown at start-up, from the intent extras or the calendar's current month; only
     * initData sets these two fields.
     */
    private var year: Int? = null
    private var month: Int? = null
    /**
     * Month request; getStaffData overwrites its year and month before each send, so
     * onActivityResult resends the last month that was asked for.
     */
    private val voAttndDetail = VoAttndDetail()
    /**
     * Day request; onDateSelected fills its date, and renderClockRecords later reads its time to
     * tell whether the day is still ahead.
     */
    private val voAttndDetailClock = VoAttndDetailClock()
    private lateinit var attndClockAdapter: AttndClockAdapter
    /**
     * Id of the record last passed to setDayInfo, handed to the update screen; empty when that
     * record has no id.
     */
    private var recordId: String = ""
    /**
     * Request code that onActivityResult matches to reload after an update.
     */
    private var REQUEST_CODE_UPDATE: Int = 273

    override fun createPresenter(): AttndDetailPresenter {
        return AttndDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is formatted with the staff name passed under KEY_NAME.
        createView(R.layout.staff_attnd_detail, getString(R.string.staff_attnd_detail_title_format, intent.getStringExtra(KEY_NAME)), true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initView() {
        staff_cv_attnd_month.isFocusable = false
        val curYear = staff_cv_attnd_month.curYear
        val curMonth = staff_cv_attnd_month.curMonth
        attndClockAdapter = AttndClockAdapter(context())
        staff_rv_attnd_detail_clock.layoutManager = LinearLayoutManager(context())
        staff_rv_attnd_detail_clock.adapter = attndClockAdapter
        staff_rv_attnd_detail_clock.isFocusable = false
        // The header starts on the calendar's current month; initData and the month listener
        // replace it as needed.
        staff_tv_attnd_month.text = getString(R.string.staff_attnd_detail_format_date, curYear, curMonth)
        staff_cv_attnd_month.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                staff_tv_attnd_month.text = getString(R.string.staff_attnd_detail_format_date, year, month)
                // The counters are set back to 0 right after the new month is requested.
                getStaffData(year, month)
                //清空数据
                clearAttndStatus()
            }
        })
        attndClockAdapter.setUpdateClickListener(object : AttndClockAdapter.UpdateClickListener {
            override fun updateClickListener() {
                // Opens the update screen for recordId with a request code, so that a RESULT_OK
                // reply reloads the month.
                ARouter.getInstance().build("/staff/attendance/update")
                        .withString("STAFF_ATTENDANCE_UPDATE_RECORD_ID", recordId)
                        .navigation(this@AttendanceDetailActivity, REQUEST_CODE_UPDATE)
            }
        })
        staff_cv_attnd_month.setOnDateSelectedListener(object : CalendarView.OnDateSelectedListener {
            override fun onDateSelected(timeMill: Calendar?, isClick: Boolean) {
                if (timeMill != null) {
                    //设置日期
                    voAttndDetailClock.year = timeMill.year
                    voAttndDetailClock.month = timeMill.month
                    voAttndDetailClock.day = timeMill.day
                    voAttndDetailClock.time = timeMill.timeInMillis
                    //设置请求
                    val scheme = timeMill.scheme
                    // The day's scheme string is parsed as a VoAttndRecord JSON; if this gives
                    // null, setDayInfo returns at once, but the clock request below is still sent.
                    val voAttndRecord = JsonSerializer.getInstance().deserialize(scheme, VoAttndRecord::class.java)
                    setDayInfo(voAttndRecord, timeMill.year, timeMill.month, timeMill.day)
                    presenter.getAttndRecordClock(voAttndDetailClock)
                }
            }
        })
        staff_iv_calender_left.setOnClickListener {
            staff_cv_attnd_month.scrollToPre(true)
        }
        staff_iv_calender_right.setOnClickListener {
            staff_cv_attnd_month.scrollToNext(true)
        }
    }

    /**
     * Fills the day header, the remark and the adapter's admin and status flags from one record;
     * it is called both on date selection and after a month loads.
     */
    private fun setDayInfo(voAttndRecord: VoAttndRecord?, year: Int, month: Int, day: Int) {
        if (voAttndRecord == null) return
        recordId = voAttndRecord.id ?: ""
        val adminUserIds = voAttndRecord.adminUserIds
        // The admin flag changes only when the list has entries; with a null or empty list, the
        // adapter keeps the value from an earlier day.
        if (null != adminUserIds && !adminUserIds.isEmpty()) {
            attndClockAdapter.setAdmin(adminUserIds.contains(AppBaseCache.getInstance().userId))
        }
        val hours = voAttndRecord.hours
        val remark = voAttndRecord.remark
        // A day with a remark shows the remark in place of the clock list.
        if (YZTextUtils.isNull(remark)) {
            staff_tv_attnd_detail_remark.visibility = View.GONE
            staff_rv_attnd_detail_clock.visibility = View.VISIBLE
        } else {
            staff_tv_attnd_detail_remark.visibility = View.VISIBLE
            staff_rv_attnd_detail_clock.visibility = View.GONE
        }
        // The remark text is set even when its view is hidden.
        staff_tv_attnd_detail_remark.text = getString(R.string.base_remark_title) + remark
        // With 0 hours only the date is shown; any other value adds a comma and the formatted
        // hours.
        if (hours == 0) {
            staff_tv_attnd_detail_clock.text = getString(R.string.staff_attnds_record_format_date, year, month, day)
        } else {
            staff_tv_attnd_detail_clock.text = getString(R.string.staff_attnds_record_format_date, year, month, day) + "，" + getString(R.string.staff_attnds_record_hours, hours!!)
        }
        val status = voAttndRecord.status
        attndClockAdapter.setCurrentStatus(status!!)
    }

    override fun initIntent() {
        // Both requests are for the same staff member, and the KEY_ID extra must be present.
        voAttndDetail.staffId = intent.getStringExtra(KEY_ID)!!
        voAttndDetailClock.staffId = intent.getStringExtra(KEY_ID)!!
    }

    private fun initData() {
        // A missing extra falls back to the calendar's current year or month.
        year = intent.getIntExtra(KEY_YEAR, staff_cv_attnd_month.curYear)
        month = intent.getIntExtra(KEY_MONTH, staff_cv_attnd_month.curMonth)
        val curYear = staff_cv_attnd_month.curYear
        val curMonth = staff_cv_attnd_month.curMonth
        // The calendar is scrolled only when the requested month differs, and then to day 1 of
        // that month.
        if (year != curYear || month != curMonth) {
            staff_cv_attnd_month.scrollToCalendar(year!!, month!!, 1)
        }
        getStaffData(year!!, month!!)
    }

    private fun getStaffData(year: Int, month: Int) {
        voAttndDetail.year = year
        voAttndDetail.month = month
        presenter.getAttndDetail(voAttndDetail)
    }

    override fun renderAttndDetail(voAttndDetail: VoAttndDetail) {
        // Old marks are cleared first, so days from the previous month do not stay marked.
        staff_cv_attnd_month.clearSchemeDate()
        staff_cv_attnd_month.setSchemeDate(voAttndDetail.getAttndCalenderList())
        //当前月份的考勤状态为：
        setAttndStatus(voAttndDetail.getAttndStatusArray())

        // The record for the calendar's current day fills the day header; with no such record, the
        // header keeps what it showed before.
        val currentInfo = voAttndDetail.getCurrentInfo(staff_cv_attnd_month.curDay) ?: return
        // The value from getGMTMonth is increased by 1 before display, so it is treated here as
        // zero-based.
        setDayInfo(currentInfo, YZDateUtils.getGMTYear(currentInfo.date), YZDateUtils.getGMTMonth(currentInfo.date) + 1, YZDateUtils.getGMTDay(currentInfo.date))
    }

    /**
     * The four counters read indices 0 to 3 in this order: normal, missing, abnormal, rest; the
     * array needs at least four entries.
     */
    private fun setAttndStatus(statusArray: IntArray) {
        staff_tv_attnd_normal_num.text = statusArray[0].toString()
        staff_tv_attnd_miss_num.text = statusArray[1].toString()
        staff_tv_attnd_abnormal_num.text = statusArray[2].toString()
        staff_tv_attnd_rest_num.text = statusArray[3].toString()
    }

    private fun clearAttndStatus() {
        staff_tv_attnd_normal_num.text = 0.toString()
        staff_tv_attnd_miss_num.text = 0.toString()
        staff_tv_attnd_abnormal_num.text = 0.toString()
        staff_tv_attnd_rest_num.text = 0.toString()
    }

    override fun renderClockRecords(voAttndDetailClock: VoAttndDetailClock) {
        val clockRecords = voAttndDetailClock.clockRecords
        if (clockRecords == null || clockRecords.isEmpty()) {
            // The time comes from this activity's own request object, which holds the last
            // selected date, not from the response parameter.
            val time = this.voAttndDetailClock.time
            val date = Date()
            date.time = time
            //尚未到来的日期不补空的打卡记录
            // Empty records for a day still ahead of now are shown as an empty list. Past days and
            // today instead get two blank entries, entityIn and entityOut, so the list is never
            // empty for them.
            if (System.currentTimeMillis() < time) {
                attndClockAdapter.setObjectList(clockRecords)
            } else {
                val entityIn = VoClockRecord()
                val entityOut = VoClockRecord()
                val records = clockRecords ?: ArrayList()
                records.add(entityIn)
                records.add(entityOut)
                attndClockAdapter.setObjectList(records)
            }
        } else {
            attndClockAdapter.setObjectList(clockRecords)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
            // Resends the last month request, so the month on screen is loaded again after an
            // update.
            presenter.getAttndDetail(voAttndDetail)
        }
    }

    companion object {
        val KEY_YEAR = "key_year"
        val KEY_MONTH = "key_month"
        val KEY_ID = "key_id"
        val KEY_NAME = "key_name"

        /**
         * staffId must not be null, because initIntent reads KEY_ID with a non-null assertion.
         */
        fun getCallingIntent(context: Context, queryYear: Int, queryMonth: Int, staffId: String?, staffName: String?): Intent {
            val intent = Intent(context, AttendanceDetailActivity::class.java)
            intent.putExtra(KEY_YEAR, queryYear)
            intent.putExtra(KEY_MONTH, queryMonth)
            intent.putExtra(KEY_ID, staffId)
            intent.putExtra(KEY_NAME, staffName)
            return intent
        }
    }
}
