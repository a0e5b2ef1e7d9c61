/*
 * A filter screen for monitoring charts. The launching intent supplies a VoPointLocation filter
 * together with cell, alarm and type values. The screen fills its labels and date views from that
 * filter and asks the presenter for the point names and depths that belong to the alarm.
 * Point-name and depth choices come from MonitorChartSelectItemActivity, and monitor, start and
 * end dates come from DatePickerDialog. Every choice is written into the shared voScreen object.
 * The confirm view sends that object back with RESULT_OK, and the reset view blanks it.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import java.util.Calendar
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.VoAlarmPointName
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.presenter.MonitorChartScreenPresenter

/**
 * Serves as the presenter's screen view. The showPointNameData and showDepthNameData callbacks
 * fill the lists that the two pickers offer.
 */
class MonitorChartScreenActivity : BaseActivity<IMonitoringContract.IScreenPresenter>(), IMonitoringContract.IScreenyView {

    companion object {
        /**
         * The extra keys must match the ones initData reads. voScreen may be null, and initData
         * then creates an empty filter. type decides whether the depth label is shown.
         */
        fun getCallingIntent(context: Context, cellId: String, alarmId: String, type: String, voScreen: VoPointLocation?): Intent {
            val intent = Intent(context, MonitorChartScreenActivity::class.java)
            intent.putExtra("MONITORING_CELL_ID", cellId)
            intent.putExtra("MONITORING_ALARM_ID", alarmId)
            intent.putExtra("MONITORING_SCREEN_DATA", voScreen)
            intent.putExtra("MONITORING_TYPE", type)
            return intent
        }
    }

    private var cellId: String? = null
    private var voScreen: VoPointLocation? = null
    private var alarmId: String? = null
    /**
     * Candidate lists passed to the picker. Each starts from the presenter data and can be
     * narrowed by the selection in the other label.
     */
    private val pointNames = ArrayList<String>()
    private val depths = ArrayList<String>()
    /**
     * Full lists from the presenter. They are used to narrow the other list and to rebuild both
     * candidate lists on reset.
     */
    private var voPointNames: List<VoAlarmPointName> = ArrayList()
    private var voDepthNames: List<VoAlarmDepthName> = ArrayList()
    private var type: String = ""
    /**
     * The current label text, which is also the key used to narrow the other candidate list.
     */
    private var selectedPointName = ""
    private var selectedDepthName = ""
    /**
     * Set to true only when type equals the survey string. It is passed along with the depth
     * request.
     */
    private var isInclinometer = false //是否是测斜深度

    override fun createPresenter(): IMonitoringContract.IScreenPresenter = MonitorChartScreenPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_chart_activity_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initView() {
        (findViewById(R.id.monitorchart_ylb_pointname) as YZLabel).setOnClickListener {
            val title = resources.getString(R.string.monitorchart_select_title_pointlocation)
            // The current label text is read so that the picker can mark it as selected.
            selectedPointName = (findViewById(R.id.monitorchart_ylb_pointname) as YZLabel).rightText
            // A chosen depth narrows the point list to the points of the records with that depth.
            // For example, depth "5" matching records with points [A,B] and [B,C] gives [A,B,B,C],
            // because addAll keeps duplicates. With no depth chosen, the list is left as it is.
            if (!YZTextUtils.isNull(selectedDepthName) && voDepthNames.isNotEmpty()) {
                pointNames.clear()
                voDepthNames.filter { selectedDepthName == it.depth }.forEach { pointNames.addAll(it.pointNames) }
            }
            // Request code 2 is matched in onActivityResult to store the chosen point name.
            startActivityForResult(MonitorChartSelectItemActivity.getCallingIntent(context(), title, true, selectedPointName, pointNames), 2)
        }
        (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).setOnClickListener {
            val title = resources.getString(R.string.monitorchart_select_title_depth)
            selectedDepthName = (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).rightText
            // This mirrors the point-name case: a chosen point name narrows the depth list to the
            // depths of the records with that name.
            if (!YZTextUtils.isNull(selectedPointName) && voPointNames.isNotEmpty()) {
                depths.clear()
                voPointNames.filter { selectedPointName == it.pointName }.forEach { depths.addAll(it.depths) }
            }
            // Request code 3 brings the chosen depth back through onActivityResult.
            startActivityForResult(MonitorChartSelectItemActivity.getCallingIntent(context(), title, true, selectedDepthName, depths), 3)
        }
        (findViewById(R.id.monitorchart_ylb_monitor_date) as YZLabel).setOnClickListener { selectMonitorDate() }
        (findViewById(R.id.monitorchart_tv_start_date) as TextView).setOnClickListener { selectDeadlineStartDate() }
        (findViewById(R.id.monitorchart_tv_end_date) as TextView).setOnClickListener { selectDeadlineEndDate() }
        (findViewById(R.id.monitorchart_tv_reset_screen) as TextView).setOnClickListener {
            // A fresh empty filter replaces the current one, and resetView then clears the views
            // and candidate lists.
            voScreen = VoPointLocation(ArrayList(), ArrayList(), "", "", "", "", "")
            resetView()
        }
        (findViewById(R.id.monitorchart_tv_sure_screen) as TextView).setOnClickListener {
            val intent = Intent()
            // The edited filter goes back under the same key that getCallingIntent uses, so the
            // caller can read it the same way.
            intent.putExtra("MONITORING_SCREEN_DATA", voScreen)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Clears both labels and the monitor date, and puts the date placeholders back in gray. It
     * then rebuilds both candidate lists from the full presenter lists, so no narrowing survives a
     * reset.
     */
    private fun resetView() {
        (findViewById(R.id.monitorchart_ylb_pointname) as YZLabel).setRight("")
        (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).setRight("")
        (findViewById(R.id.monitorchart_ylb_monitor_date) as YZLabel).setRight("")
        (findViewById(R.id.monitorchart_tv_start_date) as TextView).setText(R.string.base_start_date)
        (findViewById(R.id.monitorchart_tv_end_date) as TextView).setText(R.string.base_end_date)
        changeStartDateGray()
        changeEndDateGray()
        if (null != voScreen) {
            voScreen!!.endDate = ""
            voScreen!!.startDate = ""
            voScreen!!.selectedPointName = ""
            voScreen!!.selectedDepth = ""
            voScreen!!.monitorDate = ""
        }
        selectedPointName = ""
        pointNames.clear()
        // mapTo appends, so the clear on the line before keeps old entries from being repeated.
        voPointNames.mapTo(pointNames) { it.pointName }
        selectedDepthName = ""
        depths.clear()
        voDepthNames.mapTo(depths) { it.depth }
    }

    /**
     * Runs after initView. It reads the extras, shows or hides the depth label by type, and copies
     * any incoming filter into the views.
     */
    private fun initData() {
        val intent = intent
        if (null != intent) {
            cellId = intent.getStringExtra("MONITORING_CELL_ID")
            voScreen = intent.getParcelableExtra("MONITORING_SCREEN_DATA")
            type = intent.getStringExtra("MONITORING_TYPE")
            alarmId = intent.getStringExtra("MONITORING_ALARM_ID")
            val subtype = context().resources.getString(R.string.monitorchart_manage_type_survey)
            // The depth label is visible only for the survey type. Other types hide it with GONE.
            if (!YZTextUtils.isNull(type) && type == subtype) {
                (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).visibility = View.VISIBLE
                isInclinometer = true
            } else {
                (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).visibility = View.GONE
                isInclinometer = false
            }
            if (null != voScreen) {
                (findViewById(R.id.monitorchart_ylb_pointname) as YZLabel).setRight(voScreen!!.selectedPointName)
                (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).setRight(voScreen!!.selectedDepth)
                (findViewById(R.id.monitorchart_ylb_monitor_date) as YZLabel).setRight(voScreen!!.monitorDate)
                // An empty start date shows the placeholder text in gray. A stored start date
                // shows in black.
                if (YZTextUtils.isNull(voScreen!!.startDate)) {
                    (findViewById(R.id.monitorchart_tv_start_date) as TextView).setText(R.string.base_start_date)
                    changeStartDateGray()
                } else {
                    (findViewById(R.id.monitorchart_tv_start_date) as TextView).text = voScreen!!.startDate
                    changeStartDateBlack()
                }
                if (YZTextUtils.isNull(voScreen!!.endDate)) {
                    (findViewById(R.id.monitorchart_tv_end_date) as TextView).setText(R.string.base_end_date)
                    changeEndDateGray()
                } else {
                    changeEndDateBlack()
                    (findViewById(R.id.monitorchart_tv_end_date) as TextView).text = voScreen!!.endDate
                }
            } else
                voScreen = VoPointLocation(ArrayList(), ArrayList(), "", "", "", "", "")
        }
        // Both requests go out only when alarmId is non-empty. Their results arrive through
        // showPointNameData and showDepthNameData.
        if (!YZTextUtils.isNull(alarmId)) presenter.getPointNameData(alarmId!!)
        if (!YZTextUtils.isNull(alarmId)) presenter.getDepthNameData(alarmId!!, isInclinometer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns without touching any state.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 2) {
            data?.let {
                val pointName = it.getStringExtra("KEY_SELECT_STRING")
                // Writing to both voScreen and selectedPointName keeps the returned filter and the
                // depth narrowing in step.
                if (null != voScreen) voScreen!!.selectedPointName = pointName
                selectedPointName = pointName
                (findViewById(R.id.monitorchart_ylb_pointname) as YZLabel).setRight(pointName)
            }
        }
        // Depth results mirror the point-name case and are stored in both voScreen and
        // selectedDepthName.
        if (requestCode == 3) {
            data?.let {
                val depth = it.getStringExtra("KEY_SELECT_STRING")
                if (null != voScreen) voScreen!!.selectedDepth = depth
                selectedDepthName = depth
                (findViewById(R.id.monitorchart_ylb_depth) as YZLabel).setRight(depth)
            }
        }
    }

    override fun showPointLocationData(location: VoPointLocation?) {
    }

    override fun showPointNameData(pointNames: List<VoAlarmPointName>) {
        // mapTo appends to the existing candidate list without clearing it, and the full list is
        // kept for later narrowing and reset.
        pointNames.mapTo(this.pointNames) { it.pointName }
        this.voPointNames = pointNames
    }

    override fun showDepthNameData(depths: List<VoAlarmDepthName>) {
        // Depth names are appended the same way, and the full depth records are kept for narrowing
        // the point list.
        depths.mapTo(this.depths) { it.depth }
        this.voDepthNames = depths
    }

    /**
     * The dialog opens at today's date. DatePickerDialog months start at zero, so the listener
     * adds one before formatting; month 2 is written as 3.
     */
    private fun selectMonitorDate() {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            voScreen!!.monitorDate = date
            (findViewById(R.id.monitorchart_ylb_monitor_date) as YZLabel).setRight(date)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }

    private fun selectDeadlineEndDate() {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // The end date is accepted only when YZDateUtils.isAfter(date, startDate) holds.
            // Otherwise a toast is shown and the old value stays.
            if (YZDateUtils.isAfter(date, voScreen!!.startDate)) {
                voScreen!!.endDate = date
                (findViewById(R.id.monitorchart_tv_end_date) as TextView).text = date
                changeEndDateBlack()
            } else {
                showShort(R.string.base_filter_select_date_error_2)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }

    private fun selectDeadlineStartDate() {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val date = context().getString(R.string.base_date_format, year, month + 1, dayOfMonth)
            // The start date is accepted only when the stored end date is after it. Otherwise a
            // toast is shown and nothing changes.
            if (YZDateUtils.isAfter(voScreen!!.endDate, date)) {
                voScreen!!.startDate = date
                (findViewById(R.id.monitorchart_tv_start_date) as TextView).text = date
                changeStartDateBlack()
            } else {
                showShort(R.string.base_filter_select_date_error_1)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.show()
    }

    /**
     * Black marks a chosen date and gray marks the placeholder. resetView and initData switch
     * between the two.
     */
    private fun changeStartDateBlack() = (findViewById(R.id.monitorchart_tv_start_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_black_2))

    private fun changeStartDateGray() = (findViewById(R.id.monitorchart_tv_start_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_gray_3))

    private fun changeEndDateBlack() = (findViewById(R.id.monitorchart_tv_end_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_black_2))

    private fun changeEndDateGray() = (findViewById(R.id.monitorchart_tv_end_date) as TextView).setTextColor(resources.getColor(R.color.common_text_color_gray_3))

}
