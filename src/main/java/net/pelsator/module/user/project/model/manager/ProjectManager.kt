/*
 * Merges cached and network lists of projects, enterprises and circles for the current user and
 * writes each network result back to that user's cache. Each cached list is zipped with its
 * network request: a non-empty cached list is emitted, and the network list is used only when the
 * cache is empty, so fresh data shows up on the next call. Ids of recently entered projects are
 * kept in the same cache, newest first and capped at five, and are resolved against the cached
 * project list. The other methods pass straight through to ProjectDataRepository, some mapping
 * results into statistic types or saving a preference.
 */
package net.pelsator.module.user.project.model.manager

import com.alibaba.android.arouter.launcher.ARouter

import android.os.Build

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.stream.Collectors

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.project.function.FunctionUtils
import net.pelsator.module.user.project.model.entity.NetProject
import net.pelsator.module.user.project.model.entity.VoBaseEnterprise
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.model.entity.VoStructure
import net.pelsator.module.user.project.model.mapper.ProjectEntityMapper
import net.pelsator.module.user.project.model.project.ProjectDataRepository
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.VoBelong
import net.pelsator.module.user.user.model.entity.VoProjectDistributionStatistic
import net.pelsator.module.user.user.model.entity.VoProjectScaleStatistic
import net.pelsator.module.user.user.model.entity.VoProjectStatusStatistic
import net.pelsator.module.user.user.model.entity.VoProjectTypeStatistic
import net.pelsator.module.user.utils.CompareUtils

import rx.Observable
import rx.functions.Func2
import rx.schedulers.Schedulers

/**
 * Holds no mutable state of its own; all persisted state lives in CacheRepository under the
 * current userId and the keys in the companion object.
 */
class ProjectManager {

    private val projectRepository: ProjectDataRepository = ProjectDataRepository()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()
    private val cacheRepository: CacheRepository = CacheRepository.getInstance()

    /**
     * Emits enterprises first, then circles, as one list; zip waits for both sources, so an error
     * in either source fails the whole result.
     */
    val enterprises: Observable<List<VoBaseEnterprise>>
        get() {
            return Observable.zip(enterprises(true), circles(true),
                    Func2 { voEnterprises: List<VoEnterprise>, voCirclesList: List<VoCircles> ->
                        val result = ArrayList<VoBaseEnterprise>()
                        result.addAll(voEnterprises)
                        result.addAll(voCirclesList)
                        result
                    })
        }

    /**
     * With needLocal the network call still runs and its doOnNext overwrites the cache. For
     * example, cache [A] and network [A, B] emit [A] while [A, B] is stored for the next call; an
     * empty cache emits [A, B] directly.
     */
    private fun enterprises(needLocal: Boolean): Observable<List<VoEnterprise>> {
        return if (needLocal) {
            Observable.zip(cacheEnterprises,
                    projectRepository.getEnterprises().doOnNext { cacheRepository.setUserCacheValue(appBaseCache.userId, ENTERPRISE_LIST_KEY, JsonSerializer.getInstance().serialize(it)) },
                    Func2 { voEnterprises: List<VoEnterprise>?, net: List<VoEnterprise> -> if (voEnterprises == null || voEnterprises.isEmpty()) net else voEnterprises })
        } else {
            projectRepository.getEnterprises()
        }
    }

    /**
     * Same cache-first pattern as enterprises(), stored under CIRCLES_LIST_KEY.
     */
    private fun circles(needLocal: Boolean): Observable<List<VoCircles>> {
        return if (needLocal) {
            Observable.zip(cacheCircles,
                    projectRepository.getCircles().doOnNext { cacheRepository.setUserCacheValue(appBaseCache.userId, CIRCLES_LIST_KEY, JsonSerializer.getInstance().serialize(it)) },
                    Func2 { voCirclesList: List<VoCircles>?, net: List<VoCircles> -> if (voCirclesList == null || voCirclesList.isEmpty()) net else voCirclesList })
        } else {
            projectRepository.getCircles()
        }
    }

    /**
     * Loads the sorted, cache-first project list, then the recent projects, and emits both in one
     * VoBelong.
     */
    val projects: Observable<VoBelong>
        get() {
            return projects(true).flatMap { voProjects -> recentProjects.map { voProjects1 ->
                val voBelong = VoBelong()
                voBelong.voProjects.addAll(voProjects)
                voBelong.recentProjects.addAll(voProjects1)
                voBelong
            } }
        }

    /**
     * The repository result goes through ProjectEntityMapper.toVoStructures, so the element type
     * may be null.
     */
    fun getStructures(id: String): Observable<List<VoStructure>?> {
        return projectRepository.getStructures(id).map { ProjectEntityMapper.toVoStructures(it) }
    }

    //本地和网络（先获取本地）
    private fun projects(needLocal: Boolean): Observable<List<VoProject>> {
        var projectObservable: Observable<List<VoProject>>
        if (needLocal) {
            projectObservable = Observable.zip(cacheProjects, projectRepository.getProjects().doOnNext { cacheRepository.setUserCacheValue(appBaseCache.userId, PROJECT_LIST_KEY, JsonSerializer.getInstance().serialize(it)) },
                    Func2 { voProjects: List<VoProject>?, net: List<VoProject> -> if (voProjects == null || voProjects.isEmpty()) net else voProjects })
        } else {
            projectObservable = projectRepository.getProjects()
        }
        // Sorting with CompareUtils runs only on API 24 and up, where streams exist; older devices
        // get the list in the order it arrived.
        projectObservable = projectObservable.map { ps ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ps.stream().sorted(CompareUtils()).collect(Collectors.toList())
            } else {
                ps
            }
        }
        return projectObservable
    }

    fun getProject(projectId: String): Observable<VoProject> {
        return projectRepository.getProject(projectId)
    }

    fun getNetProject(projectId: String): Observable<NetProject> {
        return projectRepository.getNetProject(projectId)
    }

    fun getEnterprise(enterId: String): Observable<VoEnterprise> {
        return projectRepository.getEnterprise(enterId)
    }

    fun getCircle(circleId: String): Observable<VoCircles> {
        return projectRepository.getCircle(circleId)
    }

    /**
     * A null or blank cached string becomes an empty list, which makes the zip in projects() fall
     * back to the network list.
     */
    private val cacheProjects: Observable<List<VoProject>>
        get() = cacheRepository.getUserCacheValue(appBaseCache.userId, PROJECT_LIST_KEY).map { s -> if (YZTextUtils.isNull(s)) listOf<VoProject>() else JsonSerializer.getInstance().fromJsonList(s, VoProject::class.java) }

    private val cacheEnterprises: Observable<List<VoEnterprise>>
        get() = cacheRepository.getUserCacheValue(appBaseCache.userId, ENTERPRISE_LIST_KEY).map { s -> if (YZTextUtils.isNull(s)) listOf<VoEnterprise>() else JsonSerializer.getInstance().fromJsonList(s, VoEnterprise::class.java) }

    private val cacheCircles: Observable<List<VoCircles>>
        get() = cacheRepository.getUserCacheValue(appBaseCache.userId, CIRCLES_LIST_KEY).map { s -> if (YZTextUtils.isNull(s)) listOf<VoCircles>() else JsonSerializer.getInstance().fromJsonList(s, VoCircles::class.java) }

    /**
     * Runs fire-and-forget on the io scheduler. Because enterProject swallows its errors, the
     * recent list is still updated when that request fails.
     */
    fun saveRecentProject(id: String) {
        enterProject(id).flatMap { recentProjectsId.doOnNext {
            if (!YZTextUtils.isNull(id)) {
                // The id is moved to the front without duplicates and the list is cut to five. For
                // example, [a,b,c,d,e] with c gives [c,a,b,d,e], and with f gives [f,a,b,c,d]. A
                // blank id writes nothing, but the project is still entered.
                val linked = LinkedList(it)
                linked.remove(id)
                linked.addFirst(id)
                val recentList = linked.subList(0, if (linked.size < 5) linked.size else 5)
                cacheRepository.setUserCacheValue(appBaseCache.userId, PROJECT_RECENT_LIST_KEY, JsonSerializer.getInstance().serialize(recentList))
            }
        } }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }

    /**
     * Stored as a JSON list of ids; a missing value gives an empty list.
     */
    private val recentProjectsId: Observable<List<String>>
        get() = cacheRepository.getUserCacheValue(appBaseCache.userId, PROJECT_RECENT_LIST_KEY).map { s -> if (YZTextUtils.isNull(s)) ArrayList<String>() else JsonSerializer.getInstance().fromJsonList(s) }

    // recent ids resolved against the cached projects, unknown ids skipped, at most five
    private val recentProjects: Observable<List<VoProject>>
        get() {
            // The output keeps the order of the stored ids. When two cached projects share an id,
            // the later one wins in the map. A cached project with a null id throws here.
            return recentProjectsId.concatMap { ids -> cacheProjects.flatMap { cachedProjects ->
                val projectMap = LinkedHashMap<String, VoProject>()
                for (voProject in cachedProjects) {
                    projectMap[voProject.id!!] = voProject
                }
                Observable.from(ids).map { s -> if (projectMap.containsKey(s)) projectMap[s] else null }.filter { voProject -> voProject != null }.take(5).toList() as Observable<List<VoProject>>
            } }
        }

    /**
     * The fetched modules and belongtoId are handed to FunctionUtils.obtainUserModule before the
     * same list is emitted downstream.
     */
    fun getProjectModules(belongtoId: String): Observable<List<VoModule>> {
        return projectRepository.getProjectModules(belongtoId)
                .doOnNext { voModules -> FunctionUtils.obtainUserModule(voModules, belongtoId) }
    }

    fun getModuleGroups(belongtoId: String): Observable<List<VoModuleGroup>> {
        return projectRepository.getModuleGroups().doOnNext { voModuleGroups -> FunctionUtils.obtainUserModuleGroup(voModuleGroups, belongtoId) }
    }

    /**
     * The provider is looked up by route at call time. If none is registered, a single plain
     * object is emitted so that subscribers still get one item.
     */
    fun syncProject(): Observable<Any> {
        val provider = ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider?
        if (provider != null) {
            return provider.sync()
        } else {
            return Observable.just(Any())
        }
    }

    /**
     * Fails at once when no belongtoId is cached. Otherwise it enters the project, ignoring
     * errors, and succeeds when expireAt is blank or still in the future.
     */
    fun checkProject(): Observable<LoginResultEnum> {
        val belongtoId = appBaseCache.belongtoId
        if (YZTextUtils.isNull(belongtoId)) {
            return Observable.just(LoginResultEnum.RESULT_FAIL)
        }
        return enterProject(belongtoId).flatMap { getProject(belongtoId).map { voProject -> if (YZTextUtils.isNull(voProject.expireAt) || YZDateUtils.isAfterCurrent(voProject.expireAt)) LoginResultEnum.RESULT_SUCCESS else LoginResultEnum.RESULT_FAIL } }
    }

    /**
     * Reads synchronously and returns an empty string when the project is missing or its showName
     * is blank.
     */
    fun getProjectNameSync(projectId: String): String {
        val synProject = projectRepository.getProjectSync(projectId)
        if (synProject != null && !YZTextUtils.isNull(synProject.showName)) {
            return synProject.showName!!
        }
        return ""
    }

    /**
     * Same rule as getProjectNameSync, applied to description.
     */
    fun getProjectDescription(projectId: String): String {
        val synProject = projectRepository.getProjectSync(projectId)
        if (synProject != null && !YZTextUtils.isNull(synProject.description)) {
            return synProject.description!!
        }
        return ""
    }

    /**
     * Uses the network-only list without sorting, so a stale cache cannot make a project look
     * joined.
     */
    fun checkInProject(projectId: String): Observable<Boolean>{
        if (YZTextUtils.isNull(projectId)){
            return Observable.just(false)
        }
        return projects(false).map { projects -> VoProject.getIds(projects).contains(projectId) }
    }

    fun getProjectTypeStatistic(enterpriseId: String): Observable<VoProjectTypeStatistic?> {
        return projectRepository.getProjectsStatistic(enterpriseId,false,"scope","type")
                .map { statistic -> VoProjectTypeStatistic.fromNet(statistic) }
    }

    fun getProjectStateStatistic(enterpriseId: String): Observable<VoProjectStatusStatistic?> {
        return projectRepository.getProjectsStatistic(enterpriseId, false, "status")
                .map { statistic -> VoProjectStatusStatistic.fromNet(statistic) }
    }

    /**
     * Runs two requests in sequence: the scale breakdown for the enterprise, then the scale list,
     * and combines them in fromNet.
     */
    fun getProjectScaleStatistic(enterpriseId: String): Observable<VoProjectScaleStatistic?> {
        return projectRepository.getProjectsStatistic(enterpriseId, false, "scale")
                .flatMap { statistic-> projectRepository.getProjectsStatisticScale()
                        .map { list-> VoProjectScaleStatistic.fromNet(statistic,list) } }

    }

    /**
     * The only statistic request that passes true as its second argument.
     */
    fun getProjectDistributionStatistic(enterpriseId: String): Observable<VoProjectDistributionStatistic?> {
        return projectRepository.getProjectsStatistic(enterpriseId, true, "parent")
                .map { statistic -> VoProjectDistributionStatistic.fromNet(statistic) }
    }

    /**
     * Saves the flag in preferences under "360_visible_" plus belongtoId, then emits the same
     * value unchanged.
     */
    fun getProject360Setting(belongtoId: String): Observable<Boolean>{
        return projectRepository.getProjects360Setting(belongtoId)
                .map { aBoolean -> YZPreferenceHelper(AppBaseContext.getInstance().appContext).putBoolean("360_visible_$belongtoId",aBoolean) ;aBoolean }
    }

    fun enterEnterprise(id: String){
        // Fire-and-forget: errors are replaced by an empty value so the bare subscribe() never
        // sees onError, and the result is discarded.
        projectRepository.enterEnterprise(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).onErrorReturn { { } }.subscribe()
    }

    fun enterCircle(id: String){
        projectRepository.enterCircle(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).onErrorReturn { { } }.subscribe()
    }

    companion object {

        /**
         * Cache keys shared by reads and writes in this class; renaming one leaves data already
         * stored under the old key unread.
         */
        private val PROJECT_LIST_KEY = "PROJECT_LIST"
        private val ENTERPRISE_LIST_KEY = "ENTERPRISE_LIST"
        private val CIRCLES_LIST_KEY = "CIRCLES_LIST_KEY"
        private val PROJECT_RECENT_LIST_KEY = "PROJECT_RECENT_LIST"
    }

    /**
     * Errors become a single empty lambda value, so chains built on this call (saveRecentProject,
     * checkProject) carry on after a failed request.
     */
    private fun enterProject(projectId: String): Observable<Any> {
        return projectRepository.enterProject(projectId).onErrorReturn { { } }
    }

    fun createTrail(trail: Boolean,userId: String): Observable<ResultEnum> {
        return projectRepository.createTrail(trail,userId)
    }

    fun fuzzyQueryProjects(word: String):Observable<List<VoProject>>{
        return projectRepository.fuzzyQueryProjects(word)
    }

    /**
     * Enterprises come before circles; both searches must succeed and emit before anything is
     * returned.
     */
    fun fuzzyQueryEnterpriseAlls(word:String):Observable<List<VoBaseEnterprise>>{
        return Observable.zip(fuzzyQueryEnterprises(word),fuzzyQueryCircles(word),
                Func2 { voEnterprises: List<VoEnterprise>, voCirclesList: List<VoCircles> ->
                    val result = ArrayList<VoBaseEnterprise>()
                    result.addAll(voEnterprises)
                    result.addAll(voCirclesList)
                    result
                })
    }

    private fun fuzzyQueryEnterprises(word:String):Observable<List<VoEnterprise>>{
        return projectRepository.fuzzyQueryEnterprises(word)
    }

    private fun fuzzyQueryCircles(word:String):Observable<List<VoCircles>>{
        return projectRepository.fuzzyQueryCirclrs(word)
    }
}
