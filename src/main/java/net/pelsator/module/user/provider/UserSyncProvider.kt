/*
 * Refreshes organization data through the path "/user/sync". It calls getOrganization with true
 * for either the cached belongtoId or a given project id.
 */
package net.pelsator.module.user.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.user.user.model.manager.OrganizationManager
import rx.Observable

@Route(path = "/user/sync")
class UserSyncProvider : ISyncProvider {

    /**
     * Set only by init, so calling sync first throws UninitializedPropertyAccessException.
     */
    private lateinit var manager: OrganizationManager
    override fun sync(): Observable<*> {
        // Throws if AppBaseCache has no instance.
        var id = AppBaseCache.getInstance()!!.belongtoId
        return manager.getOrganization(true, id)
    }

    override fun sync(projectId: String): Observable<*> {
        return manager.getOrganization(true, projectId)
    }

    override fun init(context: Context?) {
        manager = OrganizationManager()
    }
}
