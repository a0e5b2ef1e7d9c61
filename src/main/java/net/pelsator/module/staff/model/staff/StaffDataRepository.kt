/*
 * Gives the staff module one entry point for staff, attendance, violation, unit and craft data.
 * Nearly every call goes straight to StaffRemoteDataRepository and returns its Observable
 * unchanged, so threading and errors are whatever the remote side produces. Craft and unit lists
 * differ: each successful remote list is written to StaffLocalDataRepository before it reaches the
 * subscriber, and a failed request is answered from that store instead. The Sync getters read only
 * the local store, so they see just what earlier getCrafts or getUnits calls saved.
 */
package net.pelsator.module.staff.model.staff

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.picture.Picture
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.staff.model.entity.NetAttnd
import net.pelsator.module.staff.model.entity.NetAttndRecord
import net.pelsator.module.staff.model.entity.NetAttndStats
import net.pelsator.module.staff.model.entity.NetCarft
import net.pelsator.module.staff.model.entity.NetClockRecord
import net.pelsator.module.staff.model.entity.NetStaff
import net.pelsator.module.staff.model.entity.NetUnit
import net.pelsator.module.staff.model.entity.NetViolationRecord
import net.pelsator.module.staff.model.entity.NetViolationType
import net.pelsator.module.staff.model.entity.NetViolationitem
import net.pelsator.module.staff.model.entity.VoAttndDetail
import net.pelsator.module.staff.model.entity.VoAttndDetailClock
import net.pelsator.module.staff.model.entity.VoAttndScreen
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.model.entity.VoCraft
import net.pelsator.module.staff.model.entity.VoUnit
import net.pelsator.module.staff.model.entity.VoVioScreen
import net.pelsator.module.staff.model.staff.local.StaffLocalDataRepository
import net.pelsator.module.staff.model.staff.remote.StaffRemoteDataRepository

import rx.Observable

/**
 * StaffDataSource declares no members, so every method here belongs to this class alone.
 */
class StaffDataRepository: StaffDataSource {

    /**
     * Each repository instance builds its own remote and local helpers; the local one gets its
     * database client through YZDbClient.getInstance().
     */
    private val remoteRepository = StaffRemoteDataRepository()
    private val localRepository = StaffLocalDataRepository()

    fun updateAttendRecordToNormal(recordId: String, remark: String): Observable<ResultEnum> {
        return remoteRepository.updateAttendRecordToNormal(recordId, remark)
    }

    /**
     * info may be null and, like every other argument, is handed on unchanged and in the same
     * order.
     */
    fun createViolation(projectId: String, staffId: String, unitId: String, craftId: String, content: String, date: String, group: String, info: FileInfo?, types: List<String>): Observable<ResultEnum> {
        return remoteRepository.createViolation(projectId, staffId, unitId, craftId, content, date, group, info, types)
    }

    fun getViolationTypes(projectId: String): Observable<List<NetViolationType>> {
        return remoteRepository.getViolationTypes(projectId)
    }

    // Caches the remote crafts locally and falls back to the cache when the request fails
    fun getCrafts(belongtoId: String): Observable<List<VoCraft>> {
        // doOnNext stores the list before the subscriber receives it; if saving throws, RxJava
        // sends that error down the chain, where the fallback below swaps it for the cached list.
        return remoteRepository.getCrafts(belongtoId).doOnNext {
            localRepository.saveCrafts(it)
        }.onErrorResumeNext {
            localRepository.getCrafts(belongtoId)
        }
    }

    fun getAttnds(voAttndScreen: VoAttndScreen): Observable<List<NetAttnd>> {
        return remoteRepository.getAttnds(voAttndScreen)
    }

    fun getAttndRecords(voAttndDetail: VoAttndDetail): Observable<List<NetAttndRecord>> {
        return remoteRepository.getAttndRecords(voAttndDetail)
    }

    fun getViolationRecords(projectId: String, vioScreen: VoVioScreen): Observable<List<NetViolationRecord>> {
        return remoteRepository.getViolationRecords(projectId, vioScreen)
    }

    /**
     * Overload keyed by staffId instead of a screen filter; its list type is nullable, so
     * subscribers must allow for a null item.
     */
    fun getViolationRecords(projectId: String, staffId: String): Observable<List<NetViolationRecord>?> {
        return remoteRepository.getViolationRecords(projectId, staffId)
    }

    fun getAttndClockRecords(voAttndDetailClock: VoAttndDetailClock): Observable<List<NetClockRecord>> {
        return remoteRepository.getAttndClockRecords(voAttndDetailClock)
    }

    fun getStatsUnit(voAttndStats: VoAttndStats, type: String): Observable<List<NetAttndStats>> {
        return remoteRepository.getStatsUnit(voAttndStats, type)
    }

    fun getStatsCraft(voAttndStats: VoAttndStats, type: String): Observable<List<NetAttndStats>> {
        return remoteRepository.getStatsCraft(voAttndStats, type)
    }

    // Caches the remote units locally and falls back to the cache when the request fails
    fun getUnits(id: String, belongtoId: String): Observable<List<VoUnit>> {
        // Same save-then-emit chain and fallback as getCrafts, so a failed save here also ends in
        // the cached result.
        return remoteRepository.getUnits(id, belongtoId).doOnNext {
            localRepository.saveUnits(it)
        }.onErrorResumeNext {
            localRepository.getUnits(id, belongtoId)
        }
    }

    /**
     * getStaff and getViolationRecord declare nullable items, unlike getCraft and getUnit, so
     * their subscribers need a null check.
     */
    fun getStaff(id: String): Observable<NetStaff?> {
        return remoteRepository.getStaff(id)
    }

    fun getCraft(id: String): Observable<NetCarft> {
        return remoteRepository.getCraft(id)
    }

    fun getUnit(id: String): Observable<NetUnit> {
        return remoteRepository.getUnit(id)
    }

    fun getViolationRecord(id: String): Observable<NetViolationRecord?> {
        return remoteRepository.getViolationRecord(id)
    }

    /**
     * Unlike createViolation, attachments come as an optional list of Picture rather than a single
     * FileInfo; both are passed to the remote repository untouched.
     */
    fun updateViolation(vioId: String, projectId: String, staffId: String, unitId: String, craftId: String,
                        content: String, date: String, group: String, pictures: List<Picture>?,
                        types: List<String>
    ): Observable<ResultEnum> {
        return remoteRepository.updateViolation(vioId, projectId, staffId, unitId, craftId, content, date, group, pictures, types)
    }

    fun getViolationItems(projectId: String, typeKeys: List<String>?): Observable<List<NetViolationitem>> {
        return remoteRepository.getViolationItems(projectId, typeKeys)
    }

    /**
     * These Sync lookups read the local store on the calling thread and never contact the remote
     * side, so a unit or craft is found only if an earlier list call cached it.
     */
    fun getUnitSync(unitId: String): VoUnit? {
        return localRepository.getUnitSync(unitId)
    }

    fun getUnitByParentIdSync(parentId: String): VoUnit? {
        return localRepository.getUnitByParentIdSync(parentId)
    }

    fun getCraftSync(craftId: String): VoCraft? {
        return localRepository.getCraftSync(craftId)
    }
}
