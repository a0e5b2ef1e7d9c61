/*
 * Provides component print data for a screen. Model, logo and entity lists come from the remote
 * repository, and each request is scoped by the belongtoId read from the shared AppBaseCache at
 * call time. Print size and logo style options are built locally from string resources. The remote
 * methods return the repository's Observables with no extra mapping. The option builders return a
 * fresh list on each call.
 */
package net.pelsator.module.model.data.manager

import android.content.Context

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.entity.model.NetComponentLogo
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.baseService.entity.model.VoComponentPrintSize
import net.pelsator.module.baseService.entity.model.VoComponentPrintStyle
import net.pelsator.module.model.R
import net.pelsator.module.model.data.datasource.print.ComponentPrintRemoteRepository
import net.pelsator.module.model.data.entity.NetEntity

import rx.Observable

class ComponentPrintManager {
    /**
     * Only the cache instance is kept. belongtoId is read on each call, so a change made after
     * construction is picked up by the next request.
     */
    private val appBaseCache : AppBaseCache = AppBaseCache.getInstance()
    private val componentPrintRemoteRepository : ComponentPrintRemoteRepository = ComponentPrintRemoteRepository()


    fun getComponentPrintModels(): Observable<List<NetComponentPrintModel>>
            = componentPrintRemoteRepository.getComponentPrintModels(appBaseCache.belongtoId)


    fun getComponentPrintLogo(): Observable<NetComponentLogo>
            = componentPrintRemoteRepository.getComponentPrintLogo(appBaseCache.belongtoId)

    /**
     * The repository takes lists, so the single ids are wrapped, e.g. ("c1", "m1") sends [c1] and
     * [m1].
     */
    fun getEntitiesByUUids(componentId: String, modelId: String): Observable<List<NetEntity>>
            = componentPrintRemoteRepository.getEntitiesByUUids(appBaseCache.belongtoId, arrayListOf(componentId), arrayListOf(modelId))

    /**
     * 获取打印尺寸选项
     */
    fun getPrintSizeList(context : Context) : List<VoComponentPrintSize> {
        val list = ArrayList<VoComponentPrintSize>()
        // Each size has an empty first argument, the same resource label twice, then two integers.
        // Order is fixed: 60/40 first, then 100/80.
        list.add(VoComponentPrintSize("", context.resources.getString(R.string.model_size_mm_60_40), context.resources.getString(R.string.model_size_mm_60_40), 60, 40))
        list.add(VoComponentPrintSize("", context.resources.getString(R.string.model_size_mm_100_80), context.resources.getString(R.string.model_size_mm_100_80), 100, 80))
        return list
    }

    /**
     * 获取打印样式
     */
    fun getPrintStyleList(context : Context) : List<VoComponentPrintStyle> {
        val list = ArrayList<VoComponentPrintStyle>()
        // The show entry pairs the key "show" with true, and hide pairs "hide" with false. Show is
        // listed first.
        list.add(VoComponentPrintStyle("", context.resources.getString(R.string.model_show_logo), "show", true))
        list.add(VoComponentPrintStyle("", context.resources.getString(R.string.model_hide_logo), "hide", false))
        return list
    }


}
