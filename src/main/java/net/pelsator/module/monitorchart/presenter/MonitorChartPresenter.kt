/*
 * Fetches the monitoring types with their alarm counts and passes the single result object to the
 * view. getTypeAlarmCountData shows progress and subscribes, and then one of the two inner
 * callback classes runs. Both classes use the presenter's view, and both end by hiding progress.
 */
package net.pelsator.module.monitorchart.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmCount
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1

/**
 * 监控管理页面
 */
class MonitorChartPresenter : BasePresenter<IMonitoringContract.IMonitoringManageView>(), IMonitoringContract.IMonitoringManagePresenter {

    private val manager = MonitorChartManager()

    /**
     * 获取监控类型及个数
     */
    override fun getTypeAlarmCountData() {
        view.showProgress()
        // Success goes to TypeAlarmCountLoaded and failure to TypeAlarmCountLoadFailed. Each hides
        // the progress, so it closes on either outcome.
        this.subscribe(manager.getMonitoringTypeData(),
                TypeAlarmCountLoaded(), TypeAlarmCountLoadFailed())
    }


    inner class TypeAlarmCountLoaded : Action1<VoAlarmCount?>{
        /**
         * A null count object is passed on as null, so the view has to accept a missing result.
         */
        override fun call(t: VoAlarmCount?) {
            view.showTypeAlarmCountData(t)
            view.hideProgress()
        }
    }

    inner class TypeAlarmCountLoadFailed : Action1<Throwable?>{
        override fun call(t: Throwable?) {
            t?.printStackTrace()
            view.hideProgress()
        }
    }
}
