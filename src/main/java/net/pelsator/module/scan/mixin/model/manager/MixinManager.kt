/*
 * Loads a mixin by id from the repository and maps each result to a VoMixin for the current
 * project. Property updates go to the same repository. The user provider is looked up once at
 * construction and passed to the mapper; it stays null if no provider is found.
 */
package net.pelsator.module.scan.mixin.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scan.mixin.model.entity.VoMixin
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty
import net.pelsator.module.scan.mixin.model.mapper.MixinEntityMapper
import net.pelsator.module.scan.mixin.model.mixin.MixinDataRepository
import rx.Observable

class MixinManager {
    private val mixinsDataRepository: MixinDataRepository = MixinDataRepository()

    private var userProvider: IUserProvider? = null

    init {
        // The result is only cast when it is not null, which leaves userProvider null otherwise.
        val userProvider=ARouter.getInstance().build("/user/provider").navigation()
        if (null != userProvider)
            this.userProvider=userProvider as IUserProvider
    }

    fun getMixins(mixinsId: String): Observable<VoMixin> {
        // Read on each call, so the mapping uses the cached project at request time.
        val projectId = AppBaseCache.getInstance().belongtoId

        return mixinsDataRepository.getMixins(mixinsId)
                .map { mixin -> MixinEntityMapper.toVoMixin(projectId, mixin,userProvider) }
    }

    /**
     * Passes the properties straight to the repository with no mapping step.
     */
    fun putProperties(mixinId: String, voMixinProperties: List<VoMixinProperty>): Observable<ResultEnum> = mixinsDataRepository.putProperties(mixinId, voMixinProperties)
}
