/*
 * Passes monitor and stream URL requests straight to a repository it creates and owns, and returns
 * the repository's Observables unchanged.
 */
package net.pelsator.module.monitor.model.manager

import net.pelsator.module.baseService.entity.monitor.NetStreamUrl
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.model.monitor.MonitorDataRepository
import rx.Observable

class MonitorManager{

    private val monitorRepository: MonitorDataRepository = MonitorDataRepository()

    fun getMonitors(): Observable<List<VoMonitor>> {
       return monitorRepository.getMonitors()
    }

    /**
     * Only the model ids reach the repository; category is not passed on.
     */
    fun getModelMonitors(models: List<String>, category: String): Observable<List<VoMonitor>> {
        return monitorRepository.getModelMonitors(models)
    }

    fun getStreamUrl(id: String): Observable<NetStreamUrl> {
        return monitorRepository.getStreamUrl(id)
    }
}
