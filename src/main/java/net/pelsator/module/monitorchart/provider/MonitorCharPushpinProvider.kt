/*
 * Exposes monitor chart data to other modules through the router as JSON text. The router calls
 * init, which creates the manager. getModelMonitor then passes its arguments to the manager and
 * serializes each emitted result with the shared JsonSerializer instance.
 */
package net.pelsator.module.monitorchart.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IPushPinMonitorCharProvider
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager

import rx.Observable

@Route(path = "/monitorchart/pushpin/repository")
class MonitorCharPushpinProvider : IPushPinMonitorCharProvider {
    /**
     * Set only in init, so getModelMonitor throws UninitializedPropertyAccessException if it is
     * called before init.
     */
    private lateinit var monitorManager: MonitorChartManager
    override fun init(context: Context?) {
        monitorManager = MonitorChartManager()
    }

    override fun getModelMonitor(models: List<String>, bigCategory: String, smallCategory: String): Observable<String> {
        // Serialization runs inside map, once for each item the manager's Observable emits, so a
        // serialization failure ends that stream with an error.
        return monitorManager.getModelMonitor(models, bigCategory, smallCategory)
                .map { JsonSerializer.getInstance().serialize(it) }
    }




}
