/*
 * Shows one alarm's per-day detail. It reads the alarm id, value, date, count and the inclinometer
 * and three-day flags from the launching intent, then builds the list adapter with those flags.
 * Next it fills the header row and asks the presenter for that alarm's day data. initIntentData
 * must run before initView because it creates the adapter that initView attaches. The presenter
 * answers through showAlarmDayData, which passes non-empty results to the adapter.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import java.math.BigDecimal

import kotlinx.android.synthetic.main.monitor_chart_activity_detail_day.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay
import net.pelsator.module.monitorchart.presenter.AlarmDayPresenter
import net.pelsator.module.monitorchart.ui.adapter.AlarmDayDetailAdapter

class AlarmDayActivity : BaseActivity<IMonitoringContract.IAlarmDayPresenter>(), IMonitoringContract.IAlarmDayView {
    private var progressDialog: ProgressDialog? = null
    private var alarmValue: String = ""
    private var monitorDate: String = ""
    private var monitorCount: Float = 0f
    private var adapter: AlarmDayDetailAdapter? = null
    private var alarmDetailId: String = ""
    /**
     * Together with threeDayVar, this decides whether the date and count row is shown and how the
     * adapter lays out rows.
     */
    private var isInclinometer: Boolean = false//是否倾斜仪
    private var threeDayVar: Boolean = false
    private var title:String=""

    companion object {}

    override fun createPresenter(): IMonitoringContract.IAlarmDayPresenter = AlarmDayPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_chart_activity_detail_day, 0, true, true)
        initIntentData();
        initView();
    }

    /**
     * 设置获取跳转页中的数据
     */
    private fun initIntentData() {
        if (intent != null) {
            title = intent.getStringExtra("ALARM_MONITOR_TITLE")
            setTitle(title);
            alarmDetailId = intent.getStringExtra("MONITORING_ALARM_DETAIL_ID");
            alarmValue = intent.getStringExtra("MONITORING_ALARM_VALUE");
            monitorDate = intent.getStringExtra("ALARM_MONITOR_DATE");
            isInclinometer = intent.getBooleanExtra("MONITORING_ALARM_INCLINOMETER", false);
            threeDayVar = intent.getBooleanExtra("ALARM_THREE_DAY_VAR", false);
            monitorCount = intent.getFloatExtra("ALARM_MONITOR_COUNT", 0f);
            title = intent.getStringExtra("ALARM_MONITOR_TITLE")
            // The adapter is created only once, and setData then passes it the flags and title
            // before any rows arrive.
            if (adapter == null) {
                adapter = AlarmDayDetailAdapter(context());
            }
            adapter!!.setData(isInclinometer, threeDayVar, title)
        }
    }

    private fun initView() {
        monitorchart_rv_total_detail.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false);
        monitorchart_rv_total_detail.isNestedScrollingEnabled = false;
        monitorchart_rv_total_detail.adapter = adapter;

        // When both flags are false, none of these branches runs, so the row keeps the visibility
        // set in the layout.
        if (isInclinometer && threeDayVar) {
            monitorchart_ll_monitor_date_count.visibility = View.GONE;
        }

        if (isInclinometer && !threeDayVar) {
            monitorchart_ll_monitor_date_count.visibility = View.VISIBLE;
        }
        if (!isInclinometer && threeDayVar) {
            monitorchart_ll_monitor_date_count.visibility = View.GONE;
        }
        monitorchart_tv_total_var_alarm_value.text = alarmValue;
        monitorchart_tv_total_var_monitor_date.text = monitorDate;
        // The count is rounded half-up to a whole number for display. For example, 2.5f becomes
        // "3" and 2.4f becomes "2".
        var bg = BigDecimal(monitorCount.toDouble());
        monitorchart_tv_total_var_monitor_count.text = bg.setScale(0,BigDecimal.ROUND_HALF_UP).toString();
        YZDateUtils.getPastTime(monitorDate, 3)

        // The count argument is fixed at 0.0f here, so only the id and the two flags select what
        // is loaded.
        presenter.getAlarmDayData(alarmDetailId, 0.0f, isInclinometer, threeDayVar);
    }

    override fun showAlarmDayData(list: List<VoAlarmDay>?) {
        // A null or empty result is ignored, so the adapter keeps whatever it already shows.
        if (list != null && list.size > 0) {
            if (adapter != null) {
               adapter!!.setObjectList(list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a dialog that was actually assigned is dismissed. A null field means nothing needs
        // closing.
        if (progressDialog != null) {
            progressDialog!!.dismiss();
        }

    }
}
