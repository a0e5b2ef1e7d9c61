/*
 * Fetches the map setting for the project id stored in AppBaseCache through MapApi and emits the
 * response body unchanged, which can be null.
 */
package net.pelsator.module.scale.model.scale.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.panoramic.model.api.MapApi
import net.pelsator.module.panoramic.model.entity.NetMapSetting
import net.pelsator.module.scale.model.scale.MapDataSource

import rx.Observable

class MapRemoteDataSource : MapDataSource{
    private val client = YZNetServer.getInstance()

    fun getMapSetting(): Observable<NetMapSetting?> {
        return client.get(MapApi::class.java)
                .getMapSetting(AppBaseCache.getInstance().getBelongtoId())
                .map { it.body() }
    }

}
