/*
 * A router-registered sync hook: both sync overloads return the same model lookup, keyed by the
 * belongtoId held in the app-wide cache, and init does nothing.
 */
package net.pelsator.module.model.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.model.data.manager.ModelManager

import rx.Observable

@Route(path = "/model/sync")
class ModelSyncProvider:ISyncProvider{

    private val modelManager=ModelManager()

    override fun sync(): Observable<*> = modelManager.getModelsSync(AppBaseCache.getInstance().belongtoId)

    override fun sync(param: String?): Observable<*> = modelManager.getModelsSync(AppBaseCache.getInstance().belongtoId)

    override fun init(context: Context?) {
    }
}
