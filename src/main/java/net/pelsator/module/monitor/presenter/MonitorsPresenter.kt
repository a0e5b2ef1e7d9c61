/*
 * Drives the monitor list view: each request shows progress, subscribes to a MonitorManager call,
 * and hides progress on both success and error. On success it renders monitors or opens a preview;
 * some failures show an error message instead. The id stored by setMonitor filters only
 * getModelMonitors results, so it must be set before that call to take effect.
 */
package net.pelsator.module.monitor.presenter

import android.text.TextUtils

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.contract.MonitorContract
import net.pelsator.module.monitor.model.manager.MonitorManager

class MonitorsPresenter : BasePresenter<MonitorContract.IMonitorsView>(), MonitorContract.IMonitorsPresenter{

    private val monitorManager = MonitorManager()
    /**
     * Null or empty means no filter is applied.
     */
    private var monitorId : String?  = null


    override fun getMonitors() {
        view.showProgress()
        subscribe(monitorManager.getMonitors(),{
            view.renderMonitors(it)
            view.hideProgress()
        },{
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun getModelMonitors(modelIds: List<String>) {
        view.showProgress()
        subscribe(monitorManager.getModelMonitors(modelIds, "default"),{
            view.hideProgress()
            // With no stored id the full list is rendered; with id "7" only monitors whose id
            // equals "7" remain, which may be none.
            if (!TextUtils.isEmpty(monitorId)){
                view.renderMonitors(it.filter { it.id.equals(monitorId) })
            } else {
                view.renderMonitors(it)
            }
        },{
            view.hideProgress()
            it.printStackTrace()
        })
    }

    override fun setMonitor(monitorId: String?) {
        this.monitorId = monitorId
    }

    override fun getStreamUrl(voMonitor: VoMonitor) {
        view.showProgress()
        // Without an id no request is made, and the view shows the same error text as a failed
        // stream lookup.
        if (!TextUtils.isEmpty(voMonitor.id)) {
            subscribe(monitorManager.getStreamUrl(voMonitor.id!!),{
                view.moveToPreview(voMonitor,it.streamUrl!!)
                view.hideProgress()
            },{
                view.hideProgress()
                view.showError("该监控没有设置监控地址或设置地址有误")
                it.printStackTrace()
            })
        } else {
            view.hideProgress()
            view.showError("该监控没有设置监控地址或设置地址有误")
        }
    }
}
