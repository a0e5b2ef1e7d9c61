/*
 * Presents a filter screen for alarms where the user picks a deadline start date and end date, and
 * returns the chosen range to the caller as a VoAlarmScreenData result. The incoming filter
 * arrives through getCallingIntent and initIntent, is held in voScreenData, and fills the two date
 * labels. Each date picker checks the new date against the other stored bound before writing both
 * the field and the label. Confirming builds a fresh result from the label texts rather than from
 * voScreenData, so the labels are what the caller receives. Reset puts the placeholder texts back
 * and empties the stored filter.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import java.util.Calendar
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoAlarmScreenData

class AlarmScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Working copy of the filter; initIntent replaces a missing extra with an empty instance, so
     * the !! reads in this class assume initIntent has already run.
     */
    private var voScreenData: VoAlarmScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_base_info_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * 初始化UI
     */
    private fun initView() {

        initDeadLineView()

        findViewById<TextView>(R.id.tower_tv_reset_screen).setOnClickListener {
            resetData()
        }

        findViewById<TextView>(R.id.tower_tv_select_screen).setOnClickListener {
            val intent = Intent()
            // Uses the same extra key as getCallingIntent, so the caller reads the result the same
            // way it passes the filter in.
            intent.putExtra("key_screen_data", getScreenData())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).setOnClickListener {
            selectDeadlineStartDate()
        }
        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).setOnClickListener {
            selectDeadlineEndDate()
        }

    }

    /**
     * 获取筛选数据
     */
    private fun getScreenData(): VoAlarmScreenData {
        val voScreenData = VoAlarmScreenData()
        val startDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim()
        // A label still showing the placeholder text means no date was picked, so that bound stays
        // unset in the result.
        if (!YZTextUtils.isNull(startDeadline) && startDeadline != resources.getString(R.string.base_start_date)) {
            voScreenData.startDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text.toString().trim()
        }
        val endDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim()
        if (!YZTextUtils.isNull(endDeadline) && endDeadline != resources.getString(R.string.base_end_date)) {
            voScreenData.endDeadline = findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text.toString().trim()
        }
        return voScreenData
    }

    /**
     * 重置数据
     */
    private fun resetData() {
        findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = resources.getString(R.string.base_start_date)
        findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = resources.getString(R.string.base_end_date)
        // Clearing the stored filter as well means later picker checks compare against empty
        // bounds rather than the old dates.
        voScreenData = VoAlarmScreenData()
    }

    /**
     * 初始化截止日期
     */
    private fun initDeadLineView() {
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline)) {
            findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = voScreenData!!.startDeadline
        }
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline)) {
            findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = voScreenData!!.endDeadline
        }
    }

    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        // The dialog opens on today's date, not on the stored end date.
        DatePickerDialog(this, { view, year, month, dayOfMonth ->
            val endDate = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // DatePickerDialog gives a zero-based month, hence month + 1 when formatting: a pick
            // with month index 2 is written as month 3. The end date is stored and shown only when
            // YZDateUtils.isAfter reports it after the stored start; otherwise a toast is shown
            // and nothing changes.
            if (YZDateUtils.isAfter(endDate, voScreenData!!.startDeadline)) {
                voScreenData!!.endDeadline = endDate
                findViewById<TextView>(R.id.tower_screen_tv_deadline_end_date).text = endDate
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun selectDeadlineStartDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, { view, year, month, dayOfMonth ->
            val startDate = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // Mirrors the end-date check with the arguments swapped: the new start is accepted
            // only if the stored end is after it.
            if (YZDateUtils.isAfter(voScreenData!!.endDeadline, startDate)) {
                voScreenData!!.startDeadline = startDate
                findViewById<TextView>(R.id.tower_screen_tv_deadline_start_date).text = startDate
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }


    override fun initIntent() {
        voScreenData = if (intent != null) intent.getSerializableExtra("key_screen_data") as VoAlarmScreenData? else null
        // Falls back to an empty filter when no extra was passed, so later code can read
        // voScreenData without a null case.
        voScreenData = if (voScreenData == null) VoAlarmScreenData() else voScreenData
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        fun getCallingIntent(context: Context, voAlarmScreenData: VoAlarmScreenData?): Intent {
            val intent = Intent(context, AlarmScreenActivity::class.java)
            intent.putExtra("key_screen_data", voAlarmScreenData)
            return intent
        }
    }
}
