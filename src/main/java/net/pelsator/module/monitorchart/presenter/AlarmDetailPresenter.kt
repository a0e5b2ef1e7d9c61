/*
 * Loads alarm detail rows and alarm day chart data for one page through a single
 * MonitorChartManager that the presenter keeps for its whole life. Each method shows progress,
 * subscribes to a manager query, and hides progress in both the success and the error callback.
 * Each request therefore opens the indicator once and closes it once.
 */
package net.pelsator.module.monitorchart.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1

/**
 * 月报警详情页面
 */
class AlarmDetailPresenter : BasePresenter<IMonitoringContract.IAlarmDetailView>(), IMonitoringContract.IAlarmDetailPresenter {

    private val manager = MonitorChartManager()

    /**
     * 获取数据
     */
    override fun getAlarmDetailData(alarmManageId:String, location:VoPointLocation?){
        view.showProgress()
        this.subscribe(manager.getAlarmDetails(alarmManageId,location),
                Action1 { alarmDetails ->
                    view.showAlarmDetailData(alarmDetails)
                    view.hideProgress()
                }, Action1 { error ->
            error.printStackTrace()
            view.hideProgress()
        })
    }



    /**
     * 获取折线图报警数据
     */
    override fun getAlarmDayData(alarmDetailId:String,deep:Float,isDepth:Boolean,isLeft:Boolean){
        view.showProgress()
        this.subscribe(manager.getAlarmDayData(alarmDetailId, deep, isDepth, isLeft),
                Action1 { alarmDay ->
                    view.showAlarmDayData(alarmDay)
                    view.hideProgress()
                }, Action1 { error ->
            error.printStackTrace()
            view.hideProgress()
        })
    }
}
