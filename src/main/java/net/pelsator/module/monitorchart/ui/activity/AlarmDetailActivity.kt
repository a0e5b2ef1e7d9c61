/*
 * Lists the detail entries of one alarm in a pull-to-refresh list and lets the user filter them
 * through a screen activity. Every load of the list goes through presenter.getAlarmDetailData with
 * the alarm id and the current voScreen filter, and the result comes back in showAlarmDetailData.
 * Tapping a point in the adapter asks the presenter for that point's day data. That answer arrives
 * in showAlarmDayData and opens a bottom dialog with up to three days of values. getCallingIntent
 * writes the same extra keys that initIntentData reads.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.monitor_chart_activity_detail.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay
import net.pelsator.module.monitorchart.model.entity.VoAlarmDetails
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.presenter.AlarmDetailPresenter
import net.pelsator.module.monitorchart.ui.adapter.AlarmDetailAdapter

class AlarmDetailActivity : BaseActivity<IMonitoringContract.IAlarmDetailPresenter>(), IMonitoringContract.IAlarmDetailView {
    private var alarmId: String = ""
    private var cellId: String = ""
    private var adapter: AlarmDetailAdapter? = null
    /**
     * This field starts as null, so the first load is unfiltered. It is replaced only by an OK
     * result from the screen activity, and every later refresh reuses it.
     */
    private var voScreen: VoPointLocation? = null
    private var type: String=""

    override fun createPresenter(): IMonitoringContract.IAlarmDetailPresenter = AlarmDetailPresenter();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_chart_activity_detail, 0, true, true)
        lightStatusBar()
        initIntentData()
        initView()
        initMenu()
    }

    private fun initIntentData() {
        setTitle(intent.getStringExtra("MONITORING_CELL_NAME"))
        alarmId = intent.getStringExtra("MONITORING_ALARM_ID");
        cellId = intent.getStringExtra("MONITORING_CELL_ID");
        type = intent.getStringExtra("MONITORING_TYPE")
    }

    private fun initView() {
        adapter = AlarmDetailAdapter(context());
        monitorchart_rcy_detail.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        monitorchart_rcy_detail.adapter = adapter;

        // A pull-to-refresh reloads with the current filter and does not reset it.
        monitorchart_swf_detail.setOnRefreshListener {
            presenter.getAlarmDetailData(alarmId,voScreen);
        }

        adapter!!.setPointDetailListener(object : AlarmDetailAdapter.OnPointDetailClickListener {
            // The title argument is not passed on. The presenter receives only the id, count and
            // flags, and its answer arrives in showAlarmDayData.
            override fun onPointDetail(detailId: String, isInclinometer: Boolean, threeDayVar: Boolean, monitorCount: Float,title:String) {
                presenter.getAlarmDayData(detailId, monitorCount, isInclinometer, threeDayVar)
            }
        });

        presenter.getAlarmDetailData(alarmId,voScreen);

    }
    private fun initMenu(){
        addImageMenu(R.drawable.base_ic_nav_screen, View.OnClickListener {
            // The screen activity opens only when YZTextUtils.isNull does not flag cellId, and it
            // starts from the current filter.
            if (!YZTextUtils.isNull(cellId)){
                startActivityForResult(MonitorChartScreenActivity.getCallingIntent(context(),cellId,alarmId,type,voScreen),1)

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed screen result leaves voScreen and the list unchanged.
        if (resultCode!= Activity.RESULT_OK){
            return
        }
        // Request code 1 matches the code passed to startActivityForResult in initMenu.
        if (requestCode==1){
            if (data != null) {
                voScreen = data.getParcelableExtra("MONITORING_SCREEN_DATA")
                presenter.getAlarmDetailData(alarmId,voScreen)
            }
        }

    }

    /**
     * Builds a new bottom dialog on each call, so the views are looked up again every time.
     */
    private fun showPointDetailView(list: List<VoAlarmDay>) {
        val pointPeatailDialog = Dialog(this, R.style.PointDetailBottomDialog)
        val detail_point = LayoutInflater.from(this).inflate(R.layout.monitor_chart_dialog_detail, null)
        pointPeatailDialog.setContentView(detail_point)
        var tv_detail_pointname = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_pointname)

        var tv_detail_close = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_close)

        var tv_detail_day1_date = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day1_date)
        var tv_detail_day2_date = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day2_date)
        var tv_detail_day3_date = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day3_date)

        var tv_detail_day1_count = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day1_count)
        var tv_detail_day2_count = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day2_count)
        var tv_detail_day3_count = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day3_count)

        var tv_detail_day1_value = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day1_value)
        var tv_detail_day2_value = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day2_value)
        var tv_detail_day3_value = detail_point.findViewById<TextView>(R.id.monitorchart_tv_detail_day3_value)
        var pointName: String = ""
        // Only the first three entries fill the day rows, and rows without an entry keep their
        // layout text. pointName is overwritten on every pass, so the header uses the last entry's
        // name. For example, a two-item list fills days 1 and 2 and names list[1].pointName.
        for (i in list.indices) {
            if (i == 0) {
                tv_detail_day1_date.text = list[0].monitorDate
                tv_detail_day1_count.text = list[0].monitorCount
                tv_detail_day1_value.text = list[0].totalVar
            }
            if (i == 1) {
                tv_detail_day2_date.text = list[1].monitorDate;
                tv_detail_day2_count.text = list[1].monitorCount;
                tv_detail_day2_value.text = list[1].totalVar;
            }
            if (i == 2) {
                tv_detail_day3_date.text = list[2].monitorDate;
                tv_detail_day3_count.text = list[2].monitorCount;
                tv_detail_day3_value.text = list[2].totalVar;
            }
                pointName = list[i].pointName
        }
        tv_detail_pointname.text=  context().resources.getString(R.string.monitorchart_detail_dialog_pointname,pointName);

        tv_detail_close.setOnClickListener {
            pointPeatailDialog.dismiss();
        }
        // Setting the inflated view to the full screen width lets the bottom-anchored dialog span
        // the screen edge to edge.
        var dm = resources. displayMetrics;
        var params=detail_point.layoutParams
        params.width=dm.widthPixels
        detail_point.layoutParams=params

        pointPeatailDialog.window.setGravity(Gravity.BOTTOM);
        pointPeatailDialog.window.setWindowAnimations(R.style.PointDetailBottomDialog_Animation);
        pointPeatailDialog.show();

    }

    //显示预警具体信息列表
    override fun showAlarmDetailData(list: List<VoAlarmDetails>?) {
        // A null or empty result hides the list and shows the empty-state image and text. The
        // adapter is not cleared; its old rows are only hidden.
        if (list != null && list.size > 0) {
            if (adapter != null) {
                adapter!!.setObjectList(list);
            }
            monitorchart_rcy_detail.visibility = View.VISIBLE;
            monitorchart_empty_img_detail.visibility = View.GONE;
            monitorchart_empty_tv_detail.visibility = View.GONE;
        } else {
            monitorchart_rcy_detail.visibility = View.GONE;
            monitorchart_empty_img_detail.visibility = View.VISIBLE;
            monitorchart_empty_tv_detail.visibility = View.VISIBLE;
        }
    }

    //显示具体预警点的前三天的预警信息
    override fun showAlarmDayData(list: List<VoAlarmDay>?) {
        // No dialog opens when the day data is null or empty.
        if (list != null && list.size > 0) {
            showPointDetailView(list);
        }
    }

    override fun showProgress() {
        // The synthetic view is checked for null before the refresh indicator is toggled.
        if (monitorchart_swf_detail != null) {
            monitorchart_swf_detail.setRefreshing(true);
        }
    }

    override fun hideProgress() {
        if (monitorchart_swf_detail != null) {
            monitorchart_swf_detail.setRefreshing(false);
        }
    }

    companion object {
        /**
         * The extras written here use the same keys that initIntentData reads, so any rename must
         * change both places.
         */
        fun getCallingIntent(context: Context, alarmId:String,cellName:String,cellId:String,type:String): Intent {
            val intent = Intent(context, AlarmDetailActivity::class.java)
            intent.putExtra("MONITORING_ALARM_ID", alarmId);
            intent.putExtra("MONITORING_CELL_NAME",cellName);
            intent.putExtra("MONITORING_CELL_ID",cellId);
            intent.putExtra("MONITORING_TYPE",type)
            return intent
        }
    }

}
