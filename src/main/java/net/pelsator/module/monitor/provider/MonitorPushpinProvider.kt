/*
 * Exposes the model-monitor lookup to other modules through the router and returns the result as a
 * JSON string. It uses a MonitorManager created in init, so init must run before getModelMonitor
 * or the lateinit field throws.
 */
package net.pelsator.module.monitor.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IPushPinMonitorProvider
import net.pelsator.module.monitor.model.manager.MonitorManager

import rx.Observable

@Route(path = "/monitor/pushpin/repository")
class MonitorPushpinProvider : IPushPinMonitorProvider {
    override fun init(context: Context?) {
        monitorManager = MonitorManager()
    }

    override fun getModelMonitor(modelIds: List<String>, category: String): Observable<String> {
        // Each emitted monitor list is serialised with the shared JsonSerializer instance.
        return monitorManager.getModelMonitors(modelIds, category).map {
            JsonSerializer.getInstance().serialize(it)
        }
    }

    private lateinit var monitorManager : MonitorManager
}
