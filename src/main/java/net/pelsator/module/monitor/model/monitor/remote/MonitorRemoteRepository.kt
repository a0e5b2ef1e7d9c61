/*
 * Fetches monitor data through the MonitorApi service from the shared network server, scoped to
 * the belongtoId cached in AppBaseCache. Each call maps the response to its body. Monitor lists
 * are then converted to VoMonitor objects by the mapper.
 */
package net.pelsator.module.monitor.model.monitor.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.monitor.NetStreamUrl
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.model.api.MonitorApi
import net.pelsator.module.monitor.model.mapper.MonitorEntityMapper
import net.pelsator.module.monitor.model.monitor.MonitorDataSource
import org.json.JSONArray
import rx.Observable

/**
 * Monitor remote data repository.
 */
class MonitorRemoteRepository : MonitorDataSource {

    private val netServer: YZNetServer

    /**
     * Init data source.
     */
    init {
        this.netServer = YZNetServer.getInstance()
    }

    fun getMonitors(): Observable<List<VoMonitor>> {
        // The id is read when the Observable is built, so a later change in the cache does not
        // affect a request already created.
        val belongtoId = AppBaseCache.getInstance().belongtoId
        return netServer.get(MonitorApi::class.java)
                .getMonitors(belongtoId).map { response -> response.body() }
                .map { monitorRes -> MonitorEntityMapper.toVoMonitors(monitorRes) }
    }

    fun getModelMonitors(modelIds: List<String>): Observable<List<VoMonitor>> {
        val projectId = AppBaseCache.getInstance().belongtoId
        // The ids are sent as a JSON array string. For example, listOf("a", "b") is sent as
        // ["a","b"].
        val modelIdsArray = JSONArray(modelIds)
        return netServer.get(MonitorApi::class.java)
                .getModelMonitors(projectId, modelIdsArray.toString()).map { response -> response.body() }
                .map { monitorsRes -> MonitorEntityMapper.toVoMonitors(monitorsRes) }
    }

    fun getStreamUrl(id: String): Observable<NetStreamUrl> {
        return netServer.get(MonitorApi::class.java)
                .getStreamUrl(id).map { response -> response.body() }
    }
}
