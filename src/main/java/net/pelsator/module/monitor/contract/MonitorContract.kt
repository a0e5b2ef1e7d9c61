/*
 * Pairs a presenter that loads monitors (all, or filtered by model) and resolves stream URLs with
 * a view that renders the list and opens a preview with the resolved URL.
 */
package net.pelsator.module.monitor.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.monitor.VoMonitor

interface MonitorContract{
    interface IMonitorsPresenter : IBasePresenter<IMonitorsView>{
        fun getMonitors()
        fun getModelMonitors(modelIds: List<String>)
        fun setMonitor(monitorId: String?)
        fun getStreamUrl(voMonitor: VoMonitor)
    }

    interface IMonitorsView : IBaseView{
        fun renderMonitors(monitors: List<VoMonitor>?)
        fun moveToPreview(monitor: VoMonitor, streamUrl: String)
    }
}
