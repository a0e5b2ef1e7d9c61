/*
 * Runs a fuzzy search over alarm management records by keyword and type and renders the matches.
 * Unlike the other presenters here, it uses showLoading and hideLoading. On error it hides loading
 * before printing the stack trace.
 */
package net.pelsator.module.monitorchart.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1

/**
 * 监控搜索页
 */
class MonitorChartSearchPresenter : BasePresenter<IMonitoringContract.IAlarmSearchView>(), IMonitoringContract. IAlarmSearchPresenter {

    private val manager = MonitorChartManager()

    /**
     * 模糊查询
     */
    override fun fuzzyAlarmManages(word: String, type: String) {
        view.showLoading()
        this.subscribe(manager.fuzzyAlarmManagesData(word,type),
                Action1 { alarmManages ->
                    view.renderAnnces(alarmManages)
                    view.hideLoading()
                }, Action1 { error ->
            view.hideLoading()
            error.printStackTrace()
        })
    }

}
