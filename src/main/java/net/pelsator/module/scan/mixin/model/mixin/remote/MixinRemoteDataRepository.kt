/*
 * Calls MixinApi through the shared YZNetServer instance. Fetched mixins are unwrapped from the
 * response body, and property update responses are reduced to SUCCESS or FAILD.
 */
package net.pelsator.module.scan.mixin.model.mixin.remote

import java.util.HashMap

import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scan.mixin.model.api.MixinApi
import net.pelsator.module.scan.mixin.model.entity.NetMixin
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty
import net.pelsator.module.scan.mixin.model.mixin.MixinDataSource

import rx.Observable

class MixinRemoteDataRepository : MixinDataSource {
    private val netServer = YZNetServer.getInstance()

    fun getMixins(mixinId: String): Observable<NetMixin> =
            netServer.get(MixinApi::class.java).getMixin(mixinId).map { it.body() }

    fun putProperties(mixinId: String, voMixinProperties: List<VoMixinProperty>): Observable<ResultEnum> {
        // The list is placed under the single "properties" key, so the request carries an object
        // holding the list rather than the list alone.
        val map = HashMap<String, List<VoMixinProperty>>()
        map.put("properties", voMixinProperties)
        // The outcome comes from isSuccessful on the response, so an unsuccessful status is
        // emitted as FAILD rather than as an Observable error.
        return netServer.get(MixinApi::class.java).putProperties(mixinId, map).map { if (it.isSuccessful) ResultEnum.SUCCESS else ResultEnum.FAILD }
    }
}
