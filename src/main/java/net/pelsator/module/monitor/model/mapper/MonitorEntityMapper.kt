/*
 * Converts monitors between their network, view and database forms. The list helpers return a new
 * empty list for null or empty input, and otherwise map each element in order. The database form
 * drops ranges, usage text and linked entities. Reading it back fills ranges and usage with empty
 * values, so a round trip through the database loses them.
 */
package net.pelsator.module.monitor.model.mapper

import net.pelsator.lib.db.entity.DbMonitor
import net.pelsator.module.baseService.entity.monitor.NetMonitor
import net.pelsator.module.baseService.entity.monitor.VoMonitor
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper

object MonitorEntityMapper{
    /**
     * Linked entities come from the network field entity and are converted by the shared base
     * mapper.
     */
    fun toVoMonitor(monitor: NetMonitor?): VoMonitor? = if (monitor == null) null
                    else VoMonitor(monitor.name, monitor.deviceName, monitor.deviceUrl, monitor.`public`,
                            monitor.ranges, monitor.projectId, monitor.useFor,
                            monitor.updateAt, monitor.createAt, monitor.id, BaseEntityMapper.toVoLinkEntitys(monitor.entity))

    fun toVoMonitors(monitors: List<NetMonitor>?): MutableList<VoMonitor>? {
        // Returns a fresh mutable list even for null input, so callers never get null despite the
        // nullable return type.
        if (monitors == null || monitors.isEmpty()){
            return ArrayList<VoMonitor>()
        }
        val result: MutableList<VoMonitor> = ArrayList<VoMonitor>()
        monitors.forEach { netMonitor ->
            toVoMonitor(netMonitor)?.run {
                result.add(this)
            }
        }
        return result
    }

    /**
     * The public flag must be set. A null value throws NullPointerException here rather than
     * producing a row.
     */
    fun toDbMonitor(monitor: VoMonitor?): DbMonitor ? = if (monitor == null) null else {
        DbMonitor(monitor.name, monitor.deviceName, monitor.deviceUrl,
                monitor.`public`!!, monitor.projectId,monitor.updateAt,
                monitor.createAt, monitor.id)
    }
    fun toDbMonitors(monitors: List<VoMonitor>?): MutableList<DbMonitor>? {
        if (monitors == null || monitors.isEmpty()){
            return ArrayList<DbMonitor>()
        }
        val result: MutableList<DbMonitor> = ArrayList<DbMonitor>()
        monitors.forEach { voMonitor ->
            toDbMonitor(voMonitor)?.run {
                result.add(this)
            }
        }
        return result
    }
    // The database entity stores no usage text, so it is left empty
    fun fromDbMonitor(monitor: DbMonitor?): VoMonitor?  = if (monitor == null) null else{
        VoMonitor(monitor.name, monitor.deviceName, monitor.deviceUrl, monitor.isPublic, emptyList(),
                monitor.projectId, "", monitor.updateAt,
                monitor.createAt, monitor.id)
    }
    fun fromDbMonitors(monitors: List<DbMonitor>?): MutableList<VoMonitor>? {
        if (monitors == null || monitors.isEmpty()){
            return ArrayList<VoMonitor>()
        }
        val result: MutableList<VoMonitor> = ArrayList<VoMonitor>()
        monitors.forEach { dbMonitor ->
            fromDbMonitor(dbMonitor)?.run {
                result.add(this)
            }
        }
        return result
    }
}
