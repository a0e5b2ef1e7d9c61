/*
 * Loads alarm day data for one alarm detail and passes it to the view. getAlarmDayData shows
 * progress and hands the manager's query and two callbacks to the inherited subscribe. Both
 * callbacks hide progress, so the indicator closes on success and on error.
 */
package net.pelsator.module.monitorchart.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1

/**
 * 月报警信息页面
 */
class AlarmDayPresenter : BasePresenter<IMonitoringContract.IAlarmDayView>(), IMonitoringContract.IAlarmDayPresenter {

    private val manager = MonitorChartManager()

    /**
     * 获取数据
     */
    override fun getAlarmDayData(alarmDetailId:String, deep:Float, isDepth:Boolean, isLeft:Boolean){
        view.showProgress()
        this.subscribe(manager.getAlarmDayData(alarmDetailId,deep,isDepth,isLeft),
                Action1 { alarmDays ->
                    view.showAlarmDayData(alarmDays)
                    view.hideProgress()
                }, Action1 { error ->
            error.printStackTrace()
            view.hideProgress()
        })
    }

}
