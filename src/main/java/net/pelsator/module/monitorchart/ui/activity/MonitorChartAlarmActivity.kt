/*
 * Shows the alarm records for one monitoring type, which is passed in the launching Intent. The
 * presenter is asked for the data when the screen is created and again on each pull-to-refresh.
 * Results come back through showAlarmManageData, which either fills the adapter or shows the
 * empty-state views. showProgress and hideProgress turn the swipe spinner on and off. Tapping a
 * row opens AlarmDetailActivity, and the search icon opens MonitorChartSearchActivity; both are
 * given the same type.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.monitor_chart_activity_alarm.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract.IMonitoringAlarmPresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract.IMonitoringAlarmView
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage
import net.pelsator.module.monitorchart.presenter.MonitorChartAlarmPresenter
import net.pelsator.module.monitorchart.ui.adapter.MonitorChartAlarmAdapter

class MonitorChartAlarmActivity : BaseActivity<IMonitoringAlarmPresenter>(), IMonitoringAlarmView {
    companion object {
        /**
         * Stores the type under MONITORING_TYPE and the cell id list under
         * MONITORING_SCREEN_CELLID. The cast is valid because java.util.ArrayList implements
         * Serializable.
         */
        fun getCallingIntent(context: Context, type: String, settlementCellIds: java.util.ArrayList<String>): Intent {
            val intent = Intent(context, MonitorChartAlarmActivity::class.java)
            intent.putExtra("MONITORING_TYPE", type)
            intent.putExtra("MONITORING_SCREEN_CELLID", settlementCellIds as java.io.Serializable)
            return intent
        }
    }

    private var adapter: MonitorChartAlarmAdapter? = null
    /**
     * Set only in onCreate from the MONITORING_TYPE extra. It stays null when there is no Intent
     * or no such extra.
     */
    private var type: String? = null

    override fun createPresenter(): IMonitoringAlarmPresenter {
        return MonitorChartAlarmPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_chart_activity_alarm, 0, true, true)
        lightStatusBar()
        if (intent != null) {
            type = intent.getStringExtra("MONITORING_TYPE")
            // The title changes only when YZTextUtils.isNull rejects the value. Otherwise the
            // layout's default title is kept.
            if (!YZTextUtils.isNull(type)) {
                title = type
            }
        }
        // initView creates and attaches the adapter before initData asks the presenter for data.
        // This way a result delivered to showAlarmManageData finds the adapter already set.
        initView()
        initData()
        initMenu()
    }

    private fun initView() {
        // The adapter is created only once, so calling initView again would keep the existing
        // list.
        if (adapter == null) {
            adapter = MonitorChartAlarmAdapter(context())
        }
        monitorchart_rcy_alarm.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        if (adapter != null) {
            monitorchart_rcy_alarm.adapter = adapter
            adapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoAlarmManage> {
                override fun onItemClick(t: VoAlarmManage, position: Int) {
                    val alarmManageId = t.alarmManageId
                    val alarmName = t.alarmName
                    val cellId = t.cellId
                    // The detail screen gets the tapped record's id, name and cell id, plus this
                    // screen's type.
                    startActivity(AlarmDetailActivity.getCallingIntent(context(), alarmManageId, alarmName, cellId, type!!))
                }
            })
        }
        // A pull re-sends the same request for the current type. If the type is null, nothing is
        // requested.
        monitorchart_swf_alarm.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (!YZTextUtils.isNull(type)) {
                    presenter.getAlarmManageData(type!!)
                }
            }
        })
    }

    private fun initData() {
        if (!YZTextUtils.isNull(type)) {
            presenter.getAlarmManageData(type!!)
        }
    }

    private fun initMenu() {
        addImageMenu(R.drawable.monitor_chart_search, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!YZTextUtils.isNull(type)) {
                    startActivity(MonitorChartSearchActivity.getCallingIntent(context(), type!!))
                }
            }
        })
    }

    /**
     * A null list and an empty list are handled the same way and both show the empty state. A
     * non-empty list replaces the adapter's contents through setObjectList.
     */
    override fun showAlarmManageData(list: List<VoAlarmManage>?) {
        if (list != null && list.isNotEmpty()) {
            if (adapter != null) {
                adapter?.setObjectList(list)
            }
            renderDataView(View.VISIBLE)
        } else {
            renderDataView(View.GONE)
        }
    }

    /**
     * Callers pass only VISIBLE or GONE. The empty image and text always take the opposite
     * visibility to the list.
     */
    private fun renderDataView(res: Int) {
        monitorchart_rcy_alarm.visibility = res
        if (res == View.VISIBLE) {
            monitorchart_empty_img.visibility = View.GONE
            monitorchart_empty_tv.visibility = View.GONE
        } else {
            monitorchart_empty_img.visibility = View.VISIBLE
            monitorchart_empty_tv.visibility = View.VISIBLE
        }
    }

    /**
     * Spinner state follows the presenter's progress calls, so a pull-triggered spinner stays on
     * until hideProgress runs.
     */
    override fun showProgress() {
        if (monitorchart_swf_alarm != null) {
            monitorchart_swf_alarm.isRefreshing = true
        }
    }

    override fun hideProgress() {
        if (monitorchart_swf_alarm != null) {
            monitorchart_swf_alarm.isRefreshing = false
        }
    }
}
