/*
 * Shows alarm counts for five monitoring categories and lets the user open the alarm list for any
 * one of them. On create and on each swipe-to-refresh the presenter is asked for the counts, and
 * it answers through showTypeAlarmCountData. That callback caches the result in voAlarmCount and
 * shows or hides each category's icon and count. The click listeners later read that cached value
 * to pick the cell ids passed to MonitorChartAlarmActivity. showProgress and hideProgress drive
 * the refresh spinner.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.monitor_chart_activity_manage.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmCount
import net.pelsator.module.monitorchart.presenter.MonitorChartPresenter

/**
 * The route path lets other modules open this screen through the router by path, besides
 * getCallingIntent.
 */
@Route(path = "/monitorchart/category")
class MonitorChartManageActivity : BaseActivity<IMonitoringContract.IMonitoringManagePresenter>(), IMonitoringContract.IMonitoringManageView {

    /**
     * 数据类型报警总数的VO类
     */
    private var voAlarmCount: VoAlarmCount? = null

    companion object {
        /**
         * Builds a plain explicit intent with no extras, since this screen loads its own data.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MonitorChartManageActivity::class.java)
        }
    }

    /**
     * Supplies the presenter that initView and the refresh listener call through presenter.
     */
    override fun createPresenter(): IMonitoringContract.IMonitoringManagePresenter {
        return MonitorChartPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView comes after this call because it binds listeners to views from the layout
        // passed here.
        createView(R.layout.monitor_chart_activity_manage, R.string.monitorchart_manage_title, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        // Pull-to-refresh repeats the same request as the first load, and the spinner is cleared
        // only when the presenter calls hideProgress.
        monitorchart_manage_swf.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            presenter.getTypeAlarmCountData()
        })
        // Initial load without waiting for a gesture.
        presenter.getTypeAlarmCountData()

        monitorchart_ll_settlement.setOnClickListener {

            // A new list is built on each tap, copying the cached ids. Before the first result
            // arrives, or when the category has no ids, an empty list is sent and the alarm screen
            // still opens. For example, settlementCellIds of ["a","b"] gives cellIds ["a","b"].
            val cellIds = java.util.ArrayList<String>()
            if (voAlarmCount != null && !voAlarmCount!!.settlementCellIds.isEmpty()) {
                cellIds.addAll(voAlarmCount!!.settlementCellIds)
            }
            // The title is read from resources at tap time and passed along with the ids.
            val title = context().resources.getString(R.string.monitorchart_manage_type_settlement)
            startActivity(MonitorChartAlarmActivity.getCallingIntent(context(), title, cellIds))
        }
        // Same pattern as settlement, using surveyCellIds and the survey title.
        monitorchart_ll_inclinometer.setOnClickListener {

            val cellIds = java.util.ArrayList<String>()
            if (voAlarmCount != null && !voAlarmCount!!.surveyCellIds.isEmpty()) {
                cellIds.addAll(voAlarmCount!!.surveyCellIds)
            }
            val title = context().resources.getString(R.string.monitorchart_manage_type_survey)
            startActivity(MonitorChartAlarmActivity.getCallingIntent(context(), title, cellIds))

        }

        // Same pattern, using stressCellIds.
        monitorchart_ll_stress.setOnClickListener {
            val cellIds = java.util.ArrayList<String>()
            if (voAlarmCount != null && !voAlarmCount!!.stressCellIds.isEmpty()) {
                cellIds.addAll(voAlarmCount!!.stressCellIds)
            }
            val title = context().resources.getString(R.string.monitorchart_manage_type_stress)
            startActivity(MonitorChartAlarmActivity.getCallingIntent(context(), title, cellIds))

        }

        // Same pattern, using waterCellIds and the water level title.
        monitorchart_ll_water.setOnClickListener {
            val cellIds = java.util.ArrayList<String>()
            if (voAlarmCount != null && !voAlarmCount!!.waterCellIds.isEmpty()) {
                cellIds.addAll(voAlarmCount!!.waterCellIds)
            }
            val title = context().resources.getString(R.string.monitorchart_manage_type_water_level)
            startActivity(MonitorChartAlarmActivity.getCallingIntent(context(), title, cellIds))

        }

        // Same pattern, except the ids come from translationsIds.
        monitorchart_ll_translation.setOnClickListener {
            val cellIds = java.util.ArrayList<String>()
            if (voAlarmCount != null && !voAlarmCount!!.translationsIds.isEmpty()) {
                cellIds.addAll(voAlarmCount!!.translationsIds)
            }
            val title = context().resources.getString(R.string.monitorchart_manage_type_translation)
            startActivity(MonitorChartAlarmActivity.getCallingIntent(context(), title, cellIds))

        }
    }

    /**
     * A null result is ignored, so the previous cache and badges stay as they were.
     */
    override fun showTypeAlarmCountData(voAlarmCount: VoAlarmCount?) {
        if (voAlarmCount != null) {
            this.voAlarmCount = voAlarmCount
            // Any non-zero count shows the badge. For example, settlementAlarmCount 3 shows the
            // icon and the text "3", while 0 hides both.
            if (voAlarmCount.settlementAlarmCount != 0) {
                setSettlementData(View.VISIBLE, voAlarmCount)
            } else {
                setSettlementData(View.GONE, voAlarmCount)
            }

            if (voAlarmCount.surveyAlarmCount != 0) {
                setSurveyData(View.VISIBLE, voAlarmCount)
            } else {
                setSurveyData(View.GONE, voAlarmCount)
            }

            if (voAlarmCount.stressAlarmCount != 0) {
                setStressData(View.VISIBLE, voAlarmCount)
            } else {
                setStressData(View.GONE, voAlarmCount)
            }

            if (voAlarmCount.waterlevelAlarmCount != 0) {
                setWaterLevelData(View.VISIBLE, voAlarmCount)
            } else {
                setWaterLevelData(View.GONE, voAlarmCount)
            }

            // The translation badge is driven by translationCount, not by a field ending in
            // AlarmCount.
            if (voAlarmCount.translationCount != 0) {
                setTranslationWaterLevelData(View.VISIBLE, voAlarmCount)
            } else {
                setTranslationWaterLevelData(View.GONE, voAlarmCount)
            }
        }
    }

    /**
     * The same visibility applies to the icon and the count text. The text is written even when
     * hidden, so a hidden badge holds "0".
     */
    private fun setSettlementData(visibility: Int, voAlarmCount: VoAlarmCount) {
        monitorchart_manage_iv_settlement.visibility = visibility
        monitorchart_manage_tv_settlement_count.visibility = visibility
        monitorchart_manage_tv_settlement_count.text = voAlarmCount.settlementAlarmCount.toString()
    }

    private fun setSurveyData(visibility: Int, voAlarmCount: VoAlarmCount) {
        monitorchart_manage_iv_survey.visibility = visibility
        monitorchart_manage_tv_survey_count.visibility = visibility
        monitorchart_manage_tv_survey_count.text = voAlarmCount.surveyAlarmCount.toString()
    }

    private fun setStressData(visibility: Int, voAlarmCount: VoAlarmCount) {
        monitorchart_manage_iv_stress.visibility = visibility
        monitorchart_manage_tv_stress_count.visibility = visibility
        monitorchart_manage_tv_stress_count.text = voAlarmCount.stressAlarmCount.toString()
    }

    private fun setWaterLevelData(visibility: Int, voAlarmCount: VoAlarmCount) {
        monitorchart_manage_iv_water_level.visibility = visibility
        monitorchart_manage_tv_water_level_count.visibility = visibility
        monitorchart_manage_tv_water_level_count.text = voAlarmCount.waterlevelAlarmCount.toString()
    }

    private fun setTranslationWaterLevelData(visibility: Int, voAlarmCount: VoAlarmCount) {
        monitorchart_manage_iv_translation_level.visibility = visibility
        monitorchart_manage_tv_translation_level_count.visibility = visibility
        monitorchart_manage_tv_translation_level_count.text = voAlarmCount.translationCount.toString()
    }


    override fun showProgress() {
        // The null check skips the spinner update when the synthetic view lookup finds no view.
        if (monitorchart_manage_swf != null) monitorchart_manage_swf.isRefreshing = true
    }

    /**
     * Mirrors showProgress, stopping the spinner that either the gesture or showProgress started.
     */
    override fun hideProgress() {
        if (monitorchart_manage_swf != null) monitorchart_manage_swf.isRefreshing = false
    }
}
