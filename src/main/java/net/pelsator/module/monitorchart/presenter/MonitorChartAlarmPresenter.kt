/*
 * Loads the alarm management list for a given type and passes it to the view. The callbacks are
 * inner classes rather than lambdas, and because they are inner they read the presenter's view at
 * the moment they run. Each success class passes the list, which may be null, straight to the
 * view. Each failure class prints the error, and every class hides progress afterwards.
 */
package net.pelsator.module.monitorchart.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1

/**
 * 监控报警页
 */
class MonitorChartAlarmPresenter : BasePresenter<IMonitoringContract.IMonitoringAlarmView>() , IMonitoringContract.IMonitoringAlarmPresenter {

    private val manager = MonitorChartManager()

    /**
     * 列表数据
     */
    override fun getAlarmManageData(type: String) {
        view.showProgress()
        // Results go to AlarmManageDataLoaded and errors to AlarmManageDataLoadFailed, and both hide
        // the progress shown above.
        this.subscribe(manager.getAlarmData(type),
                AlarmManageDataLoaded(), AlarmManageDataLoadFailed())
    }

    /**
     * The element list type is nullable, so a null result reaches showAlarmManageData as null
     * rather than as an empty list.
     */
    inner class AlarmManageDataLoaded : Action1<List<VoAlarmManage>?> {
        override fun call(t: List<VoAlarmManage>?) {
            view.showAlarmManageData(t)
            view.hideProgress()
        }
    }

    inner class AlarmManageDataLoadFailed : Action1<Throwable> {
        override fun call(t: Throwable?) {
            t?.printStackTrace()
            view.hideProgress()
        }
    }

    inner class AlarmDataByCellIdLoaded : Action1<List<VoAlarmManage>> {
        override fun call(t: List<VoAlarmManage>?) {
            view.showAlarmManageData(t)
            view.hideProgress()
        }
    }

    inner class AlarmDataByCellIdLoadFailed : Action1<Throwable> {
        override fun call(t: Throwable?) {
            t?.printStackTrace()
            view.hideProgress()
        }
    }

}
