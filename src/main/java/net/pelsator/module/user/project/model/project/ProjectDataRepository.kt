/*
 * Acts as the entry point for project, enterprise, circle and module data, combining a
 * network-backed repository with a local database cache. Most methods pass straight through to the
 * remote repository and return its Observable unchanged. The list fetches for projects, circles
 * and enterprises also write each emitted list into the local store. The fuzzy searches and the
 * synchronous project lookup read only from that store, so they find only what an earlier list
 * fetch has saved.
 */
package net.pelsator.module.user.project.model.project

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.project.model.entity.NetProject
import net.pelsator.module.user.project.model.entity.NetStructure
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.model.project.local.ProjectLocalDataRepository
import net.pelsator.module.user.project.model.project.remote.ProjectRemoteDataRepository
import net.pelsator.module.user.user.model.entity.NetProjectStatistic
import net.pelsator.module.user.user.model.entity.ProjectScale
import rx.Observable

class ProjectDataRepository : ProjectDataSource{
    private val remoteDataSource : ProjectRemoteDataRepository = ProjectRemoteDataRepository()
    /**
     * The local repository gets its database client when it is constructed, so building this class
     * fails if that client is unavailable.
     */
    private val localDataRepository : ProjectLocalDataRepository = ProjectLocalDataRepository()

    fun createTrail(test: Boolean, userId: String): Observable<ResultEnum> {
       return remoteDataSource.createTrail(test, userId)
    }

    fun enterProject(id: String): Observable<Any> {
       return remoteDataSource.enterProject(id)
    }

    fun enterEnterprise(id: String): Observable<Any> {
        return remoteDataSource.enterEnterprise(id)
    }

    fun enterCircle(id: String): Observable<Any> {
        return remoteDataSource.enterCircle(id)
    }

    fun getProjects360Setting(belongtoId: String): Observable<Boolean> {
        return remoteDataSource.getProjects360Setting(belongtoId)
    }

    fun getProjectsStatisticScale(): Observable<List<ProjectScale>> {
        return remoteDataSource.getProjectsStatisticScale()
    }

    /**
     * The vararg is spread again with * so the remote call gets each dimension as a separate
     * argument instead of one array.
     */
    fun getProjectsStatistic(enterpriseId: String, online : Boolean, vararg dimension : String): Observable<NetProjectStatistic> {
        return remoteDataSource.getProjectsStatistic(enterpriseId, online, *dimension)
    }

    /**
     * Searches only the local cache filled by getCircles, never the server.
     */
    fun fuzzyQueryCirclrs(word: String): Observable<List<VoCircles>> {
        return localDataRepository.fuzzyQueryCirclrs(word)
    }

    fun getCircle(id: String): Observable<VoCircles> {
        return remoteDataSource.getCircle(id)
    }

    fun getEnterprise(id: String): Observable<VoEnterprise> {
        return remoteDataSource.getEnterprise(id)
    }

    fun getProject(id: String): Observable<VoProject> {
        return remoteDataSource.getProject(id)
    }

    fun getNetProject(id: String): Observable<NetProject> {
        return remoteDataSource.getNetProject(id)
    }

    fun getProjects(): Observable<List<VoProject>> {
        // doOnNext saves each emitted list before subscribers receive it, replacing the stored
        // projects. The write runs on whichever thread emits, and nothing is saved unless the
        // Observable is subscribed.
        return remoteDataSource.projects.doOnNext{ localDataRepository.saveProjects(it)}
    }

    fun getCircles(): Observable<List<VoCircles>> {
        // Caches like getProjects, except that saveCircles keeps the old rows when the list is
        // null or empty.
        return remoteDataSource.circles.doOnNext { localDataRepository.saveCircles(it) }
    }

    fun getStructures(id: String): Observable<List<NetStructure>> {
        return remoteDataSource.getStructures(id)
    }

    /**
     * Blocking read of the local project table on the caller's thread; it only finds projects
     * stored by an earlier getProjects.
     */
    fun getProjectSync(id: String): VoProject? {
        return localDataRepository.getProjectSync(id)
    }

    fun fuzzyQueryProjects(word: String): Observable<List<VoProject>> {
        return localDataRepository.fuzzyQueryProjects(word)
    }

    fun fuzzyQueryEnterprises(word: String): Observable<List<VoEnterprise>> {
        return localDataRepository.fuzzyQueryEnterprises(word)
    }

    fun getEnterprises(): Observable<List<VoEnterprise>> {
        // Replaces the cached enterprises on each emission, and an empty list clears them.
        return remoteDataSource.enterprises.doOnNext { localDataRepository.saveEnterprises(it) }
    }

    fun getModuleGroups(): Observable<List<VoModuleGroup>> {
        return remoteDataSource.moduleGroups
    }

    fun getProjectModules(belongtoId: String): Observable<List<VoModule>> {
        return remoteDataSource.getProjectModules(belongtoId)
    }

    fun getProjectModulesWithAuth(belongtoId: String): Observable<List<VoModule>> {
        return remoteDataSource.getProjectModulesWithAuth(belongtoId)
    }
}
