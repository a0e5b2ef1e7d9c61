/*
 * Refreshes a project's module data by combining ProjectManager fetches with Observable.zip and
 * then discarding their results. The no-argument sync targets the project in AppBaseCache and
 * fetches modules and module groups. sync(param) targets the given id and also fetches the 360
 * setting. The emitted value carries no data, so callers only learn that the fetches produced
 * results or that one failed.
 */
package net.pelsator.module.user.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.project.model.manager.ProjectManager

import rx.Observable
import rx.functions.Func2
import rx.functions.Func3

@Route(path = "/project/function/sync")
class ProjectFunctionSyncProvider : ISyncProvider {

    private lateinit var projectManager: ProjectManager

    override fun init(context: Context?) {
        projectManager = ProjectManager()
    }

    override fun sync(): Observable<*> {

        // zip emits only after every source has emitted, and an error from any source ends the
        // stream with that error. The zipper returns a placeholder, so the fetched lists are
        // dropped here.
        return Observable.zip(projectManager.getProjectModules(AppBaseCache.getInstance().belongtoId),
            projectManager.getModuleGroups(AppBaseCache.getInstance().belongtoId),
            Func2<List<VoModule>, List<VoModuleGroup>, Observable<*>> { _, _ ->
                Observable.just<Any>(Any())
            })
    }

    override fun sync(param: String): Observable<*> {

        // Modules, module groups and the 360 setting all use param.
        return Observable.zip(projectManager.getProjectModules(param),
            projectManager.getModuleGroups(param),
            projectManager.getProject360Setting(param),
            Func3<List<VoModule>, List<VoModuleGroup>, Boolean, Observable<*>> { _, _, _ ->
                Observable.just<Any>(Any())
            })

    }
}
