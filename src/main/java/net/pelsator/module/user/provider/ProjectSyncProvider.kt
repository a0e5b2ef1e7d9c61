/*
 * Runs a project-wide sync as one RxJava stream. First it looks up each base route in SYNC_ARRRY,
 * starts every provider it finds with the same project id, and zips them. Once all of them have
 * emitted, it checks which optional modules the project has authorized functions for. It then zips
 * a second round of syncs for those modules. The no-argument sync takes the project id from
 * AppBaseCache's belongtoId, and the String overload takes it from the caller.
 */
package net.pelsator.module.user.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.lib.router.provider.ISyncProvider

@Route(path = "/project/sync")
class ProjectSyncProvider : ISyncProvider {

    /**
     * Base sync routes, all run in parallel in the first stage with the same project id.
     */
    private val SYNC_ARRRY = arrayOf("/project/function/sync",
            "/user/sync",
            "/topic/async/type")


    override fun sync(): rx.Observable<*> {
        val projectId: String = AppBaseCache.getInstance().belongtoId
        return syncProject(projectId)
    }

    /**
     * The parameter is used as the project id as is, with no fallback to the cached id.
     */
    override fun sync(param: String): rx.Observable<*> {
        val projectId = param
        return syncProject(projectId)
    }

    private fun syncProject(projectId: String): rx.Observable<Any> {
        val observableList = ArrayList<rx.Observable<*>>()
        for (router in SYNC_ARRRY) {
            // A route with no registered provider yields null here and is skipped, so the zip only
            // waits on providers that exist.
            val provider = ARouter.getInstance().build(router).navigation() as ISyncProvider?
            if (provider != null) {
                val observable = provider.sync(projectId)
                observableList.add(observable)
            }
        }
        // After the base sync, modules the project is authorized for are synced separately
        val zipObservable = rx.Observable.zip(observableList) { args -> Any() }.flatMap(rx.functions.Func1<Any, rx.Observable<Any>> {
            // Holds the routes for the second stage. The contains checks keep each route once, so
            // /staff/sync runs a single time even when both the violation and the attendance stats
            // modules are authorized.
            val seperateSyncModules = ArrayList<String>()
            // Without the project function provider, no authorization can be checked, so the
            // second stage emits one placeholder and ends.
            val projectProvider = ARouter.getInstance().build("/project/module/function")
                    .navigation() as IProjectFunctionProvider? ?: return@Func1 rx.Observable.just(Any())
            var provider: IFunctionProvider?
            provider = ARouter.getInstance().build("/model/module").navigation() as IFunctionProvider?
            if (provider != null && !projectProvider.getModuleAuthFunctions(provider!!.getModuleKey()).isEmpty()) {
                if (ARouter.getInstance().build("/model/sync").navigation() as ISyncProvider? != null && !seperateSyncModules.contains("/model/sync")) {
                    seperateSyncModules.add("/model/sync")
                }
            }
            provider = ARouter.getInstance().build("/staff/violation/function").navigation() as IFunctionProvider?
            if (provider != null && !projectProvider.getModuleAuthFunctions(provider!!.getModuleKey()).isEmpty()) {
                if (ARouter.getInstance().build("/staff/sync").navigation() as ISyncProvider? != null && !seperateSyncModules.contains("/staff/sync")) {
                    seperateSyncModules.add("/staff/sync")
                }
            }
            // Maps to the same /staff/sync route as the violation check above, so the contains
            // guard decides whether it is added again.
            provider = ARouter.getInstance().build("/staff/attendance/stats/function").navigation() as IFunctionProvider?
            if (provider != null && !projectProvider.getModuleAuthFunctions(provider!!.getModuleKey()).isEmpty()) {
                if (ARouter.getInstance().build("/staff/sync").navigation() as ISyncProvider? != null && !seperateSyncModules.contains("/staff/sync")) {
                    seperateSyncModules.add("/staff/sync")
                }
            }

            // With no authorized modules, one placeholder emission still lets subscribers see the
            // sync finish with a value.
            if (seperateSyncModules.isEmpty()) {
                return@Func1 rx.Observable.just(Any())
            }

            val seperateSyncObservables = ArrayList<rx.Observable<*>>()
            for (router in seperateSyncModules) {
                val syncProvider = ARouter.getInstance().build(router).navigation() as ISyncProvider?
                if (syncProvider != null) {
                    seperateSyncObservables.add(syncProvider.sync(projectId))
                }
            }

            // Emits once all module syncs have each emitted, and their values are dropped.
            rx.Observable.zip(seperateSyncObservables) { args -> Any() }
        })

        return zipObservable
    }

    /**
     * Needs no setup, because each sync resolves its providers through ARouter at call time.
     */
    override fun init(context: Context?) {}
}
