/*
 * Wraps calls on the UserApi service, obtained from the YZNetServer singleton, as rx Observables
 * for project, enterprise, circle, module, structure and statistics data. Most methods unwrap the
 * response with body(), and the view-facing ones then pass it through ProjectEntityMapper to build
 * Vo entities. The enterprises, projects and circles properties and getStructures read the user or
 * belongto id from AppBaseCache each time they are called, so that cache must already be filled.
 * Each property getter builds a fresh Observable on every access.
 */
package net.pelsator.module.user.project.model.project.remote

import org.json.JSONArray
import org.json.JSONObject
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.project.model.entity.NetProject
import net.pelsator.module.user.project.model.entity.NetStructure
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.model.mapper.ProjectEntityMapper
import net.pelsator.module.user.project.model.project.ProjectDataSource
import net.pelsator.module.user.user.model.api.UserApi
import net.pelsator.module.user.user.model.entity.NetProjectStatistic
import net.pelsator.module.user.user.model.entity.ProjectScale
import rx.Observable

class ProjectRemoteDataRepository : ProjectDataSource {


    /**
     * The !! makes construction of this repository throw if getInstance returns null.
     */
    private val netServer = YZNetServer.getInstance()!!

    /**
     * isProject chooses the project or enterprise trail endpoint. Whatever the response holds,
     * each emission becomes SUCCESS, while errors pass through unchanged.
     */
    fun createTrail(isProject: Boolean, userId: String): Observable<ResultEnum> {
        val observable = if (isProject)
            netServer[UserApi::class.java].createProjectTrail(userId)
        else
            netServer[UserApi::class.java].createEnterpriseTrail(userId)

       return observable.map { ResultEnum.SUCCESS }
    }

    fun enterProject(id: String): Observable<Any> {
        return netServer[UserApi::class.java].enterProject(id)
    }

    fun enterEnterprise(id: String): Observable<Any> {
        return netServer[UserApi::class.java].enterEnterprise(id)
    }

    fun enterCircle(id: String): Observable<Any> {
        return netServer[UserApi::class.java].enterCircle(id)
    }


    /**
     * Defaults to visible: a null body or a null isVisible yields true. Any error is also turned
     * into true, so subscribers never receive a failure from this call.
     */
    fun getProjects360Setting(belongtoId: String): Observable<Boolean> {
        return netServer[UserApi::class.java].getProject360Setting(belongtoId)
                .map {
                    it.body()
                }.map {
            it?.isVisible ?: true
        }.onErrorReturn { true }
    }





    fun getProjectsStatisticScale(): Observable<List<ProjectScale>> {
        return netServer[UserApi::class.java].getProjectStatisticScale()
                .map { it.body() }
    }

    /**
     * The dimension values are sent as one JSON array string. For example, "a" and "b" give
     * ["a","b"], and with no values "[]" is sent.
     */
    fun getProjectsStatistic(enterpriseId: String, needDetail:Boolean, vararg dimension: String): Observable<NetProjectStatistic> {
        val dimens = JSONArray()
        if (dimension.isNotEmpty()) {
            dimension.forEach { dimens.put(it) }
        }
        return netServer[UserApi::class.java].getProjectStatistic(dimens.toString(), enterpriseId, needDetail)
                .map { it.body() }
    }


    fun getCircle(id: String): Observable<VoCircles> {
        return netServer[UserApi::class.java].getCircle(id).map {
            it.body()
        }.map { ProjectEntityMapper.toVoCircle(it) }
    }

    fun getEnterprise(id: String): Observable<VoEnterprise> {
        return netServer[UserApi::class.java].getEnterprise(id).map {
            it.body()
        }.map { ProjectEntityMapper.toVoEnterprise(it) }
    }

    fun getProject(id: String): Observable<VoProject> {
        return netServer[UserApi::class.java].getProject(id).map {
            it.body()
        }.map { ProjectEntityMapper.toVoProject(it) }
    }

    /**
     * Uses the same request as getProject but returns the unmapped NetProject.
     */
    fun getNetProject(id: String): Observable<NetProject> {
        return netServer[UserApi::class.java].getProject(id).map {
            it.body()
        }
    }


    val enterprises: Observable<List<VoEnterprise>>
        get() = netServer[UserApi::class.java].getEnterprises(AppBaseCache.getInstance().userId)
                .map { it.body() }.map { ProjectEntityMapper.toVoEnterpriseList(it) }

    val projects: Observable<List<VoProject>>
        get() = netServer[UserApi::class.java].getProjects(AppBaseCache.getInstance().userId)
                .map { it.body() }.map { ProjectEntityMapper.toVoProjects(it) }

    val circles: Observable<List<VoCircles>>
        get() = netServer[UserApi::class.java].getCircles(AppBaseCache.getInstance().userId)
                .map { it.body() }.map { ProjectEntityMapper.toVoCircles(it) }

    /**
     * The request is scoped by the cached belongtoId, not by the id argument.
     */
    fun getStructures(id: String): Observable<List<NetStructure>> {
        val params = mutableMapOf<String, Any>()
        // The filter asks only for structures whose parentId is not null, using the "$ne" operator
        // with JSONObject.NULL. The backslash keeps Kotlin from reading $ne as a string template.
        params["parentId"] = mapOf("\$ne" to JSONObject.NULL)
        return netServer[UserApi::class.java].getStructures(AppBaseCache.getInstance().belongtoId, params)
                .map { it.body() }
    }

    /**
     * A null body makes the !! throw inside map, and rx delivers that as onError. toMutableList
     * hands the mapper a mutable copy of the list.
     */
    val moduleGroups: Observable<List<VoModuleGroup>>
        get() = netServer[UserApi::class.java].getModuleGroups()
                .map { it.body() }.map { ProjectEntityMapper.toVoModuleGroups(it!!.toMutableList()) }

    /**
     * belongtoId goes both to the request and to the mapper, which receives it alongside the
     * returned modules.
     */
    fun getProjectModules(belongtoId: String): Observable<List<VoModule>> {
        return netServer[UserApi::class.java].getProjectModules(belongtoId)
                .map { it.body() }
                .map { ProjectEntityMapper.toVoModules(it, belongtoId) }
    }

    /**
     * The mapping is the same as in getProjectModules; only the endpoint differs.
     */
    fun getProjectModulesWithAuth(belongtoId: String): Observable<List<VoModule>> {
        return netServer[UserApi::class.java].getProjectModulesWithAuth(belongtoId)
                .map { it.body() }
                .map { ProjectEntityMapper.toVoModules(it, belongtoId)}
    }
}
