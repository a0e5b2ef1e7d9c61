/*
 * Supplies monitor lists, either fresh from the network or from the local database. When the
 * device is connected, getMonitors fetches from the remote repository and saves each emitted list
 * into the local store before passing it on. The database therefore holds the last server result,
 * which is read back when offline. Model monitors and stream URLs come only from the remote side
 * and are not stored.
 */
package net.pelsator.module.monitor.model.monitor

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.monitor.NetStreamUrl
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.model.monitor.local.MonitorLocalRepository
import net.pelsator.module.monitor.model.monitor.remote.MonitorRemoteRepository
import rx.Observable

/**
 * Monitor data repository.
 */
class MonitorDataRepository : MonitorDataSource {

    private val localRepository: MonitorLocalRepository
    private val remoteRepository: MonitorRemoteRepository

    /**
     * init data source.
     */
    init {
        this.localRepository = MonitorLocalRepository()
        this.remoteRepository = MonitorRemoteRepository()
    }

    /**
     * Get all monitors belongto project.
     */
    fun getMonitors(): Observable<List<VoMonitor>> {
        // Connectivity is checked once, when getMonitors is called, not again when the Observable
        // is subscribed.
        return if (YZNetworkUtils.isConnected()) {
            remoteRepository.getMonitors()
                    .doOnNext { monitors -> localRepository.saveMonitors(monitors) }
        } else {
            localRepository.getMonitors()
        }
    }

    /**
     * Get monitors by models.
     */
    fun getModelMonitors(modelIds: List<String>): Observable<List<VoMonitor>> {
        // Unlike getMonitors, there is no connectivity check and no local fallback.
        return remoteRepository.getModelMonitors(modelIds)
    }

    /**
     * Get monitor net stream entity.
     */
    fun getStreamUrl(id: String): Observable<NetStreamUrl> {
        return remoteRepository.getStreamUrl(id)
    }
}
