/*
 * Exposes project data to other modules: module lists as JSON from ProjectDataRepository, and
 * names, descriptions and recent-project saving from ProjectManager. Both collaborators are
 * lateinit and created in init, so init must run before any method. getModules takes belongtoId
 * from AppBaseCache at the moment it is called, while the other methods take the project id from
 * the caller.
 */
package net.pelsator.module.user.provider

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IProjectProvider
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.project.model.project.ProjectDataRepository

import rx.Observable
import rx.functions.Func1

@Route(path = "/project/provider")
class ProjectProvider : IProjectProvider {
    private lateinit var projectDataRepository: ProjectDataRepository
    private lateinit var projectManager: ProjectManager

    override fun getModules(moduleKey: String): Observable<String> {

        // Serializes the modules matching moduleKey, or all modules when no key is given
        return projectDataRepository.getProjectModulesWithAuth(AppBaseCache.getInstance().belongtoId)
            .map { list ->
                if (list != null && list.isNotEmpty()) {

                    if (!TextUtils.isEmpty(moduleKey)) {
                        val layers: MutableList<VoModule> = mutableListOf()
                        for (m in list) {
                            // Matching is exact and case-sensitive. For keys [a, b, a], moduleKey
                            // "a" gives two modules, while "c" gives an empty list that is still
                            // serialized. A null or empty source list yields "" instead.
                            if (m.key.equals(moduleKey)) {
                                layers.add(m)
                            }
                        }
                        JsonSerializer.getInstance().serialize(layers)
                    } else {
                        JsonSerializer.getInstance().serialize(list)
                    }
                } else {
                    ""
                }

            }
    }

    /**
     * Returns a plain String, so this lookup, like the two methods below it, finishes on the
     * calling thread rather than through an Observable.
     */
    override fun getProjectNameSync(projectId: String): String {
        return projectManager.getProjectNameSync(projectId)
    }

    override fun getProjectDescription(projectId: String): String {
        return projectManager.getProjectDescription(projectId)
    }

    override fun setRecentProject(projectId: String) {
        projectManager.saveRecentProject(projectId)
    }


    /**
     * Each provider instance creates its own ProjectManager, separate from the one in
     * ProjectFunctionSyncProvider.
     */
    override fun init(context: Context?) {
        projectManager = ProjectManager()
        projectDataRepository = ProjectDataRepository()
    }
}
