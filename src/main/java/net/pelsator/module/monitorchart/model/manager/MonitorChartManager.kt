/*
 * Wraps the repository's monitoring queries in RxJava Observables and passes the raw network lists
 * to MonitorChartMapper to build view objects. Empty results become null, except in the
 * alarm-count query, which yields an empty VoAlarmCount. Project-scoped queries read the project
 * id from AppBaseCache, while the others take ids from the caller. Two queries zip the cell list
 * with an alarm-manage list so the mapper can join them. The class holds only the repository and
 * cache references, so its methods can be called in any order.
 */
package net.pelsator.module.monitorchart.model.manager

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.monitorchart.model.entity.NetAlarmManage
import net.pelsator.module.monitorchart.model.entity.NetCell
import net.pelsator.module.monitorchart.model.entity.VoAlarmCount
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay
import net.pelsator.module.monitorchart.model.entity.VoAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.VoAlarmDetails
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage
import net.pelsator.module.monitorchart.model.entity.VoAlarmPointName
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.model.mapper.MonitorChartMapper
import net.pelsator.module.monitorchart.model.monitorchart.MonitorChartDataRepository

import rx.Observable
import rx.functions.Func2

class MonitorChartManager {

    /**
     * Each manager creates its own repository instance, and every query in this class goes through
     * it.
     */
    private val repository = MonitorChartDataRepository()
    private val appBaseCache = AppBaseCache.getInstance()

    /**
     * 获取项目下报警类型、报警数、预警等级数据
     */
    fun getMonitoringTypeData(): Observable<VoAlarmCount> {
        // The project id is read when the method is called, not when the Observable is subscribed.
        // A project switch therefore only affects Observables created afterwards.
        val projectId = appBaseCache.belongtoId
        return repository.getAlarmManageByProjectId(projectId, "", "")
                .map { netAlarmManages ->
                    if (!netAlarmManages.isEmpty()) {
                        MonitorChartMapper.sortMonitoringTypeData(netAlarmManages)
                    } else {
                        VoAlarmCount()
                    }
                }
    }

    /**
     * 获取项目下某一报警类型的传感器及报警详情数据
     */
    fun getAlarmData(type: String): Observable<List<VoAlarmManage>?> {
        val projectId = appBaseCache.belongtoId
        // zip waits until both the cell and the alarm-manage streams emit, then combines their
        // items pairwise. An error from either stream ends the combined stream with that error.
        return Observable.zip(repository.getCellByProjectId(projectId),
                repository.getAlarmManageByProjectId(projectId, "", ""),
                Func2<List<NetCell>, List<NetAlarmManage>, List<VoAlarmManage>?>
                { netCells, netAlarmManages ->
                    if (YZTextUtils.isNull(type)) {
                        null
                    } else {
                        MonitorChartMapper.toVoAlarmManages(netCells, netAlarmManages, type)
                    }
                })
    }

    /**
     * 获取报警传感器详情数据
     */
    fun getAlarmDetails(alarmManageId: String, location: VoPointLocation?): Observable<List<VoAlarmDetails>?> {
        // An alarmManageId that passes the isNull check skips the repository entirely and emits
        // null.
        if (YZTextUtils.isNull(alarmManageId)) {
            return Observable.just(null)
        } else {
            return repository.getAlarmManageDetailsById(alarmManageId, location)
                    .map {
                        // Emits null when the detail list is empty, not an empty list.
                        if (!it.isEmpty()) {
                            MonitorChartMapper.toVoAlarmDetails(it)
                        } else {
                            null
                        }
                    }
        }
    }

    /**
     * 获取单个传感器最近三次监测数据
     */
    fun getAlarmDayData(detailId: String, depth: Float, isInclinometer: Boolean, threeDayVar: Boolean): Observable<List<VoAlarmDay>?> {
        return repository.getThreeDetailsById(detailId, depth, isInclinometer)
                .map {
                    if (!it.isEmpty()) {
                        // The two flags select the mapper. Inclinometer with threeDayVar uses the
                        // depth-aware three-day variation, and inclinometer alone uses the
                        // single-day variation. Non-inclinometer with threeDayVar uses the plain
                        // three-day variation. For example, isInclinometer=false with
                        // threeDayVar=false reaches the else branch and emits null even when data
                        // exists.
                        if (isInclinometer && threeDayVar) {
                            MonitorChartMapper.setInclinometerThreeDayVar(it, depth)
                        } else if (isInclinometer && !threeDayVar) {
                            MonitorChartMapper.setInclinometerDayVar(it)
                        } else if (!isInclinometer && threeDayVar) {
                            MonitorChartMapper.setNotInclinometerThreeDayVar(it)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
    }

    /**
     * 获取模糊查询项目下某一报警类型的传感器及报警详情数据
     */
    fun fuzzyAlarmManagesData(words: String, type: String): Observable<List<VoAlarmManage>?> {
        val projectId = appBaseCache.belongtoId
        // Same join as getAlarmData, but the alarm-manage list comes from a search on words. Note
        // that the repository takes words before projectId here.
        return Observable.zip(repository.getCellByProjectId(projectId),
                repository.fuzzyAlarmManageByProjectId(words, projectId),
                Func2<List<NetCell>, List<NetAlarmManage>, List<VoAlarmManage>?>
                { netCells, netAlarmManages ->
                    if (YZTextUtils.isNull(type)) {
                        null
                    } else {
                        MonitorChartMapper.toVoAlarmManages(netCells, netAlarmManages, type)
                    }
                })
    }

    /**
     * 获取某一个报警点的传感器位置数据
     */
    fun getPointNameData(alarmManageId: String): Observable<List<VoAlarmPointName>?> {
        return repository.getPointNameById(alarmManageId)
                .map {
                    // The list is checked for null as well as emptiness, so a null payload also
                    // maps to null.
                    if (it != null && !it.isEmpty()) {
                        MonitorChartMapper.toVoPointNames(it)
                    } else {
                        null
                    }
                }
    }

    /**
     * 获取某一个报警点的某一个传感器位置数据
     */
    fun getDepthNameData(alarmManageId: String, flag: Boolean): Observable<List<VoAlarmDepthName>?> {
        return repository.getDepthNameById(alarmManageId, flag)
                .map {
                    if (it != null && !it.isEmpty()) {
                        MonitorChartMapper.toVoDepthNames(it)
                    } else {
                        null
                    }
                }
    }
    /**
     * 获取构件关联的监测项，并按监测大分类、小分类过滤
     * @param models 构件id
     * @param bigCategory  监测大分类
     * @param smallCategory 监测小分类
     */
    fun getModelMonitor(models: List<String>, bigCategory: String, smallCategory: String): Observable<List<VoMonitorChar>?> {
        return repository.getModelMonitor(models)
                .map{
                    // A null or empty result emits null before any category filtering happens.
                    if (it!=null && !it.isEmpty()) {
                        // An empty category string means "do not filter on this category". For
                        // example, bigCategory "A" with smallCategory "" runs the second branch
                        // and keeps every item whose bigCategory equals "A", whatever its
                        // smallCategory is.
                        if (!TextUtils.isEmpty(bigCategory) && !TextUtils.isEmpty(smallCategory)) {
                            val temps: MutableList<VoMonitorChar> = ArrayList();
                            val list = MonitorChartMapper.toVoMonitorList(it)
                            // Matching uses exact String equality. Inside filterTo, the name it
                            // refers to each mapped VoMonitorChar rather than the outer list, and
                            // matches are appended to a new list.
                            list.filterTo(temps) { it.bigCategory == bigCategory && it.smallCategory == smallCategory }
                            return@map  temps

                        } else if (!TextUtils.isEmpty(bigCategory) && TextUtils.isEmpty(smallCategory)) {
                            val temps: MutableList<VoMonitorChar> = ArrayList();
                            val list = MonitorChartMapper.toVoMonitorList(it);
                            list.filterTo(temps) { it.bigCategory == bigCategory }
                            return@map  temps;

                        } else if (TextUtils.isEmpty(bigCategory) && !TextUtils.isEmpty(smallCategory)) {
                            val temps: MutableList<VoMonitorChar> = ArrayList<VoMonitorChar>();
                            val list = MonitorChartMapper.toVoMonitorList(it)
                            list.filterTo(temps) { it.smallCategory == smallCategory }
                            return@map  temps

                        } else if (TextUtils.isEmpty(bigCategory) && TextUtils.isEmpty(smallCategory)) {
                            // With both categories empty, the full mapped list is returned
                            // unfiltered.
                            return@map  MonitorChartMapper.toVoMonitorList(it)

                        }
                        return@map MonitorChartMapper.toVoMonitorList(it)
                    }else{
                        return@map  null
                    }
                }
    }
}
