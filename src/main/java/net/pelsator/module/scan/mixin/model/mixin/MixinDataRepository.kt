/*
 * Forwards mixin reads and property updates unchanged to the one remote repository it creates.
 * Both methods return the remote Observables as they are, with no local source or caching in
 * between.
 */
package net.pelsator.module.scan.mixin.model.mixin

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scan.mixin.model.entity.NetMixin
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty
import net.pelsator.module.scan.mixin.model.mixin.remote.MixinRemoteDataRepository

import rx.Observable

class MixinDataRepository : MixinDataSource {
    private val mixinsRemoteDataRepository = MixinRemoteDataRepository()

    fun getMixins(mixinId: String): Observable<NetMixin> =
            mixinsRemoteDataRepository.getMixins(mixinId)

    fun putProperties(mixinId: String, voMixinProperties: List<VoMixinProperty>): Observable<ResultEnum> =
            mixinsRemoteDataRepository.putProperties(mixinId, voMixinProperties)
}
