/*
 * Shows a filter screen for alarm details, with a processing-status group, a device-type group and
 * a deadline date range, and sends the chosen filter back to the caller. The starting filter
 * arrives as a serializable extra under "key_screen_data", which initIntent stores in
 * voScreenData. initView's helpers then check the boxes and fill the date fields from it. The date
 * pickers check each new date against the other end of the range before storing it in
 * voScreenData. The confirm button builds a new VoAlarmDetailScreenData from the current widget
 * state and returns it under the same key with RESULT_OK.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.util.Calendar

import kotlinx.android.synthetic.main.tower_activity_alarm_detail_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.DeviceTypeEnum
import net.pelsator.module.violation.model.entity.ProcessStatusEnum
import net.pelsator.module.violation.model.entity.VoAlarmDetailScreenData

class AlarmDetailscreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    /**
     * No presenter is used; this screen only reads and writes its own views.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? = null
    /**
     * Holds the incoming filter and the dates accepted from the pickers. It is read with !!, so it
     * must be set before initView runs, as initIntent does by falling back to an empty instance.
     */
    private var voScreenData: VoAlarmDetailScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_alarm_detail_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {

        // Both group set-ups reset their boxes to "all" before adding listeners, then check the
        // box that matches voScreenData.
        initScreenstatusView()
        initScreenDeviceView()
        initDeadLineView()
        tower_tv_reset_screen.setOnClickListener { resetData() }
        // The result is rebuilt from the views, not taken from voScreenData, so what the date
        // fields show is what gets returned.
        tower_tv_select_screen.setOnClickListener {
            val intent = Intent()
            intent.putExtra("key_screen_data", screenData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        tower_screen_tv_deadline_start_date.setOnClickListener { selectDeadlineStartDate() }
        tower_screen_tv_deadline_end_date.setOnClickListener { selectDeadlineEndDate() }
    }

    /**
     * A new object is built on each read. A date is included only if its field is not blank and
     * does not still show the placeholder text. For example, a start field left as base_start_date
     * leaves startDeadline unset.
     */
    private val screenData: VoAlarmDetailScreenData
        get() {
            val screenData = VoAlarmDetailScreenData()
            screenData.processStatusEnum = processedStatus
            screenData.deviceTypeEnum = deviceType

            if (!YZTextUtils.isNull(tower_screen_tv_deadline_start_date.text.toString().trim()) && tower_screen_tv_deadline_start_date.text.toString().trim() != resources.getString(R.string.base_start_date)) {
                screenData.startDeadline = tower_screen_tv_deadline_start_date.text.toString().trim()
            }
            if (!YZTextUtils.isNull(tower_screen_tv_deadline_end_date.text.toString().trim()) && tower_screen_tv_deadline_end_date.text.toString().trim() != resources.getString(R.string.base_end_date)) {
                screenData.endDeadline = tower_screen_tv_deadline_end_date.text.toString().trim()
            }
            return screenData
        }

    private fun resetData() {
        stateSelectAll()
        deviceTypeSelectAll()
        tower_screen_tv_deadline_start_date.text = resources.getString(R.string.base_start_date)
        tower_screen_tv_deadline_end_date.text = resources.getString(R.string.base_end_date)
        // A fresh instance also clears the stored dates, so later picker checks no longer compare
        // against the old range.
        voScreenData = VoAlarmDetailScreenData()
    }

    private fun initDeadLineView() {
        // Dates are copied only when present, so empty values keep the placeholder text set in the
        // layout.
        if (!YZTextUtils.isNull(voScreenData!!.startDeadline))
            tower_screen_tv_deadline_start_date.text = voScreenData!!.startDeadline
        if (!YZTextUtils.isNull(voScreenData!!.endDeadline))
            tower_screen_tv_deadline_end_date.text = voScreenData!!.endDeadline
    }

    private fun initScreenstatusView() {
        stateSelectAll()
        // Checking one box unchecks the other two, which makes the group act like a radio group.
        // Unchecking does nothing, so all three can end up unchecked; processedStatus then falls
        // back to All.
        tower_cb_status_type_all.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tower_cb_status_not_process.isChecked = false
                tower_cb_status_type_processed.isChecked = false
            }
        }
        tower_cb_status_not_process.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tower_cb_status_type_all.isChecked = false
                tower_cb_status_type_processed.isChecked = false
            }
        }
        tower_cb_status_type_processed.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tower_cb_status_type_all.isChecked = false
                tower_cb_status_not_process.isChecked = false
            }
        }
        // Setting a box here fires the listener added above, which clears the "all" box checked by
        // stateSelectAll.
        when (voScreenData!!.processStatusEnum) {
            ProcessStatusEnum.All -> tower_cb_status_type_all.isChecked = true
            ProcessStatusEnum.NOTPROCESS -> tower_cb_status_not_process.isChecked = true
            ProcessStatusEnum.PROCESSED -> tower_cb_status_type_processed.isChecked = true
        }
    }

    private fun initScreenDeviceView() {
        deviceTypeSelectAll()
        // Same exclusive-check rule as the status group; deviceType falls back to All when no box
        // is checked.
        tower_cb_device_type_all.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tower_cb_device_type_tashi.isChecked = false
                tower_cb_device_type_shigong.isChecked = false
            }
        }

        tower_cb_device_type_tashi.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tower_cb_device_type_all.isChecked = false
                tower_cb_device_type_shigong.isChecked = false
            }
        }

        tower_cb_device_type_shigong.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tower_cb_device_type_all.isChecked = false
                tower_cb_device_type_tashi.isChecked = false
            }
        }

        when (voScreenData!!.deviceTypeEnum) {
            DeviceTypeEnum.All -> tower_cb_device_type_all.isChecked = true
            DeviceTypeEnum.TASHI -> tower_cb_device_type_tashi.isChecked = true
            // Any other device type leaves the "all" box set by deviceTypeSelectAll checked.
            DeviceTypeEnum.SHIGONG -> tower_cb_device_type_shigong.isChecked = true
            else -> {
            }
        }
    }

    private val processedStatus: ProcessStatusEnum
        get() {
            // The boxes are read in a fixed order and the first checked one wins, in case more
            // than one is checked.
            if (tower_cb_status_type_all.isChecked) {
                return ProcessStatusEnum.All
            } else if (tower_cb_status_not_process.isChecked) {
                return ProcessStatusEnum.NOTPROCESS
            } else if (tower_cb_status_type_processed.isChecked) {
                return ProcessStatusEnum.PROCESSED
            }
            return ProcessStatusEnum.All
        }

    private val deviceType: DeviceTypeEnum
        get() {
            if (tower_cb_device_type_all.isChecked) {
                return DeviceTypeEnum.All
            } else if (tower_cb_device_type_tashi.isChecked) {
                return DeviceTypeEnum.TASHI
            } else if (tower_cb_device_type_shigong.isChecked) {
                return DeviceTypeEnum.SHIGONG
            }
            return DeviceTypeEnum.All
        }

    /**
     * 选择截至日期
     */
    private fun selectDeadlineEndDate() {

        // The picker opens on today's date and does not start from the date already chosen.
        val calendar = Calendar.getInstance()
        val endDateDialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val date = context().getString(R.string.base_date_format, year, month + 1, day)
                    // An end date is kept only if YZDateUtils.isAfter reports it after the stored
                    // start date. Otherwise an error toast is shown and the field and voScreenData
                    // stay unchanged.
                    if (!YZDateUtils.isAfter(date, voScreenData!!.startDeadline))
                        showShort(R.string.base_filter_select_date_error_2)
                    else {
                        voScreenData!!.endDeadline = date
                        tower_screen_tv_deadline_end_date.text = date
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        endDateDialog.show()
    }

    /**
     * 选择开始日期
     */
    private fun selectDeadlineStartDate() {

        val calendar = Calendar.getInstance()
        val startDateDialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val date = context().getString(R.string.base_date_format, year, month + 1, day)
                    // The same check runs in the other direction: the new start date must come
                    // before the stored end date, or error_1 is shown.
                    if (!YZDateUtils.isAfter(voScreenData!!.endDeadline, date))
                        showShort(R.string.base_filter_select_date_error_1)
                    else {
                        voScreenData!!.startDeadline = date
                        tower_screen_tv_deadline_start_date.text = date
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        startDateDialog.show()
    }

    private fun deviceTypeSelectAll() {
        // Called before the listeners exist, so these assignments trigger no cross-unchecking.
        tower_cb_device_type_all.isChecked = true
        tower_cb_device_type_tashi.isChecked = false
        tower_cb_device_type_shigong.isChecked = false
    }

    private fun stateSelectAll() {
        tower_cb_status_type_all.isChecked = true
        tower_cb_status_not_process.isChecked = false
        tower_cb_status_type_processed.isChecked = false
    }

    override fun initIntent() {
        if (intent != null) {
            // A missing or null extra casts to null, and the check below replaces it with a
            // default filter.
            voScreenData = intent.getSerializableExtra("key_screen_data") as VoAlarmDetailScreenData?
        }
        if (voScreenData == null) {
            voScreenData = VoAlarmDetailScreenData()
        }
    }

    companion object {

        /**
         * Builds the launch intent under the same key that initIntent reads and the result uses. A
         * null data value makes the screen start from a default filter.
         */
        fun getCallingIntent(context: Context, data: VoAlarmDetailScreenData?): Intent {
            val intent = Intent(context, AlarmDetailscreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }

}
