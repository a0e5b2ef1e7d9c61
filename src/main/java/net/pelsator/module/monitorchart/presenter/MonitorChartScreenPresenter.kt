/*
 * Backs a filter screen by loading the point names and depth names for an alarm management id.
 * Both loaders show progress and subscribe to a manager query. They replace a null result with an
 * empty list before passing it to the view, and they hide progress on success or error. The inner
 * location callbacks follow the same show-then-hide pattern but pass a possibly null location
 * through unchanged.
 */
package net.pelsator.module.monitorchart.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1

/**
 * 筛选页面
 */
class MonitorChartScreenPresenter : BasePresenter<IMonitoringContract.IScreenyView>(),IMonitoringContract.IScreenPresenter {

    private val manager = MonitorChartManager()

    /**
     * 获取测点名称信息
     */
    override fun getPointNameData(alarmManageId: String) {
        view.showProgress()
        this.subscribe(manager.getPointNameData(alarmManageId),
                Action1 { names ->
                    view.showPointNameData(names ?: emptyList())
                    view.hideProgress()
                }, Action1 { error ->
            error.printStackTrace()
            view.hideProgress()
        })
    }

    /**
     * 获取深度名称信息
     */
    override fun getDepthNameData(alarmManageId: String, isLeft: Boolean) {
        view.showProgress()
        this.subscribe(manager.getDepthNameData(alarmManageId,isLeft),
                Action1 { depthNames ->
                    view.showDepthNameData(depthNames ?: emptyList())
                    view.hideProgress()
                }, Action1 { error ->
            error.printStackTrace()
            view.hideProgress()
        })
    }



    inner class PointLocationLoaded : Action1<VoPointLocation?>{
        override fun call(t: VoPointLocation?) {
            view.showPointLocationData(t)
            view.hideProgress()
        }

    }

    inner class PointLocationLoadFailed : Action1<Throwable?>{
        override fun call(t: Throwable?) {
            t?.printStackTrace()
            view.hideProgress()
        }

    }
}
