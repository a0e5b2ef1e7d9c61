/*
 * Exposes monitor-chart, cell, alarm-management and alarm-detail queries as RxJava 1 Observables
 * of non-null lists. Each method forwards its arguments unchanged to one
 * MonitorChartRemoteDataRepository held by the instance, then applies the same map step. That step
 * keeps a null list from ever reaching callers: a null emission reaches subscribers as an error
 * instead. No other state is kept.
 */
package net.pelsator.module.monitorchart.model.monitorchart

import net.pelsator.module.baseService.entity.monitorsheet.NetMonitorChar
import net.pelsator.module.monitorchart.model.entity.NetAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.NetAlarmDetails
import net.pelsator.module.monitorchart.model.entity.NetAlarmManage
import net.pelsator.module.monitorchart.model.entity.NetAlarmPointName
import net.pelsator.module.monitorchart.model.entity.NetCell
import net.pelsator.module.monitorchart.model.entity.NetThreeDetail
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.model.monitorchart.remote.MonitorChartRemoteDataRepository
import rx.Observable

/**
 * Repository that delegates monitor chart requests to the remote data source.
 */
class MonitorChartDataRepository : MonitorChartDataSource {

    /**
     * Created eagerly with each repository, so every instance owns its own remote repository
     * rather than sharing one.
     */
    private val remoteDataRepository: MonitorChartRemoteDataRepository = MonitorChartRemoteDataRepository()


    fun getModelMonitor(modelIds: List<String>): Observable<List<NetMonitorChar>> {
        // The non-null assertion throws on a null emission, and RxJava's map turns that exception
        // into an onError signal that ends the stream.
        return remoteDataRepository.getModelMonitor(modelIds).map { it!! }
    }

    fun getCellByProjectId(projectId: String): Observable<List<NetCell>> {
        return remoteDataRepository.getCellByProjectId(projectId).map { it!! }
    }

    fun fuzzyAlarmManageByProjectId(words : String, projectId: String): Observable<List<NetAlarmManage>> {
        return remoteDataRepository.fuzzyAlarmManageByProjectId(words, projectId).map { it!! }
    }

    fun getAlarmManageByProjectId(projectId: String , startDate :String, endDate : String):Observable<List<NetAlarmManage>>{
        return remoteDataRepository.getAlarmManageByProjectId(projectId,startDate,endDate).map { it!! }
    }

    /**
     * location is nullable and is passed through as given, so what a null location does to the
     * query depends on the remote repository.
     */
    fun getAlarmManageDetailsById(alarmManageId: String, location: VoPointLocation?): Observable<List<NetAlarmDetails>>{
        return remoteDataRepository.getAlarmManageDetailsById(alarmManageId, location).map { it!! }
    }

    /**
     * dataLength and isLoadMore are forwarded untouched, so paging behaviour is decided entirely
     * by the remote call.
     */
    fun getThreeDetailsById(detailId: String, dataLength : Float , isLoadMore : Boolean): Observable<List<NetThreeDetail>>{
        return remoteDataRepository.getThreeDetailsById(detailId, dataLength, isLoadMore).map { it!! }
    }

    fun getDepthNameById(alarmManageId : String, isLoadMore : Boolean): Observable<List<NetAlarmDepthName>>{
        return remoteDataRepository.getDepthNameById(alarmManageId, isLoadMore).map { it!! }
    }
    fun getPointNameById( alarmManageId : String): Observable<List<NetAlarmPointName>>{
        return remoteDataRepository.getPointNameById(alarmManageId).map { it!! }
    }
}
