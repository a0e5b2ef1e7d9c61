/*
 * Keeps monitors in a local store on the shared database client. Reads load every stored row and
 * map it to VoMonitor objects. Saves replace the whole table with the given list.
 */
package net.pelsator.module.monitor.model.monitor.local

import net.pelsator.lib.db.YZDbClient
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.monitor.model.mapper.MonitorEntityMapper
import net.pelsator.module.monitor.model.monitor.MonitorDataSource
import rx.Observable

/**
 * Monitor local data repository.
 */
class MonitorLocalRepository : MonitorDataSource {

    private val dbClient: YZDbClient

    /**
     * init data source.
     */
    init {
        this.dbClient = YZDbClient.getInstance()
    }

    /**
     * Get all local monitors.
     */
    fun getMonitors(): Observable<List<VoMonitor>> {
        return dbClient.daoSession.dbMonitorDao.rx()
                .loadAll()
                .map { dbMonitors -> MonitorEntityMapper.fromDbMonitors(dbMonitors) }
    }

    /**
     * Save monitors.
     */
    fun saveMonitors(monitors: List<VoMonitor>?) {
        // Deleting first makes the table hold exactly the latest list, so a null or empty list
        // clears all stored monitors.
        dbClient.daoSession.dbMonitorDao.deleteAll()
        if (monitors != null && !monitors.isEmpty()) dbClient.daoSession.dbMonitorDao.insertOrReplaceInTx(MonitorEntityMapper.toDbMonitors(monitors))
    }
}
