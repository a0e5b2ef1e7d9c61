/*
 * Search screen for alarms of one monitoring type, which comes from the launching intent under
 * "MONITORING_TYPE". Every text change in the search view is stored in words. Submitting the query
 * or pulling to refresh passes words and type to the presenter's fuzzyAlarmManages. Results arrive
 * through renderAnnces, which fills the adapter and switches between the list and the empty view.
 * Tapping a row opens AlarmDetailActivity for that alarm under the same type.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.monitor_chart_activity_search.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage
import net.pelsator.module.monitorchart.presenter.MonitorChartSearchPresenter
import net.pelsator.module.monitorchart.ui.adapter.MonitorChartAlarmAdapter

/**
 * 类描述：搜索界面
 */
class MonitorChartSearchActivity : BaseActivity<IMonitoringContract.IAlarmSearchPresenter>(), IMonitoringContract.IAlarmSearchView {

    override fun createPresenter(): IMonitoringContract.IAlarmSearchPresenter {
        return MonitorChartSearchPresenter()
    }

    /**
     * Created once in initView; the later null checks only guard the wiring of clicks and data.
     */
    private var adapter: MonitorChartAlarmAdapter? = null
    /**
     * Read in initData, which runs after initView has set the listeners; they only fire on later
     * user input, so type is already set by then.
     */
    private var type: String? = null
    /**
     * Updated on every keystroke by onQueryTextChange, so a refresh reuses the latest text even if
     * it was never submitted.
     */
    private var words: String? = null

    companion object {
        /**
         * The extra key must match the one initData reads back.
         */
        fun getCallingIntent(context: Context, type: String) : Intent {
            val intent = Intent(context, MonitorChartSearchActivity::class.java)
            intent.putExtra("MONITORING_TYPE", type)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_chart_activity_search)
        lightStatusBar()
        // initView comes first because it creates the adapter and registers the listeners on the
        // bound layout.
        initView()
        initData()
    }

    private fun initView() {
        if (adapter == null){
            adapter = MonitorChartAlarmAdapter(context())
        }
        monitorchart_rv_search_alarm.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL,false)
        if (adapter != null) {
            monitorchart_rv_search_alarm.adapter = adapter
            adapter!!.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoAlarmManage>{
                override fun onItemClick(data: VoAlarmManage, pos: Int) {
                    // Passes the row's id, name and cell together with the screen's type; type!!
                    // throws if the intent carried no type.
                    startActivity(AlarmDetailActivity.getCallingIntent(context(),data.alarmManageId,data.alarmName,data.cellId,type!!))
                }
            })
        }

        // Pull-to-refresh reruns the search with the last typed words. It runs no search until both
        // words and type are set.
        monitorchart_sw_search_alarm.setOnRefreshListener { getAlarmManages() }

        // Gives the search field focus so the user can type at once.
        monitorchart_sv_search_alarm.requestEditFocus()
        monitorchart_sv_search_alarm.setOnCancelListner(object :YZSearchView.OnCancelListener{
            override fun onCancel() {
                onBackPressed()
            }

        })

        monitorchart_sv_search_alarm.setOnQueryTextListener(object :YZSearchView.OnQueryTextListener{
            // The query argument is ignored; the search uses words, which onQueryTextChange has
            // already set to the same text.
            override fun onQueryTextSubmit(query: String): Boolean {
                getAlarmManages()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                words = newText
                return true
            }

        })
    }

    private fun initData() {
        if (intent != null){
            type = intent.getStringExtra("MONITORING_TYPE")
        }
    }
    override fun showLoading() {
        if (monitorchart_sw_search_alarm != null) {
            monitorchart_sw_search_alarm.isRefreshing = true
        }
    }

    override fun hideLoading() {
        if (monitorchart_sw_search_alarm != null) {
            monitorchart_sw_search_alarm.isRefreshing = false
        }
    }

    /**
     * On a null or empty result the adapter keeps its previous rows and only the empty view is
     * shown.
     */
    override fun renderAnnces(articles: List<VoAlarmManage>?) {
        if (articles != null && !articles.isEmpty() && adapter != null ) {
            adapter!!.setObjectList(articles)
            showData()
        } else {
            showEmpty()
        }
    }

    private fun showEmpty() {
        if (monitorchart_ev_search_alarm != null && monitorchart_rv_search_alarm != null) {
            monitorchart_ev_search_alarm.visibility = View.VISIBLE
            monitorchart_rv_search_alarm.visibility = View.GONE
        }
    }

    private fun showData() {
        if (monitorchart_ev_search_alarm != null && monitorchart_rv_search_alarm != null) {
            monitorchart_ev_search_alarm.visibility = View.GONE
            monitorchart_rv_search_alarm.visibility = View.VISIBLE
        }
    }

    private fun getAlarmManages() {
        // The else branch ends the refresh spinner that a pull may have started, because no
        // request is made in that case.
        if (!YZTextUtils.isNull(words,type) && presenter != null) {
            presenter!!.fuzzyAlarmManages(words!!,type!!)
        } else {
            hideLoading()
        }
    }

}
