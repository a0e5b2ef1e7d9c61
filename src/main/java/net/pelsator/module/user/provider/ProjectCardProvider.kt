/*
 * Serves the current project's card lists: init fetches the shared AppBaseCache, and each getter
 * reads belongtoId at call time and returns either the added or the other cards of that id's
 * CardUtils card group.
 */
package net.pelsator.module.user.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.router.provider.IProjectCardProvider
import net.pelsator.module.user.project.card.CardUtils

@Route(path = "/project/card")
class ProjectCardProvider : IProjectCardProvider {

    /**
     * Set only in init, so calling a getter before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBaseCache: net.pelsator.lib.base.cache.AppBaseCache

    override fun getAddedCardList(): List<ICard> =
            CardUtils.obtainUserCardGroup(appBaseCache.belongtoId).getAddedCards()

    override fun getOtherCardList(): List<ICard> =
        CardUtils.obtainUserCardGroup(appBaseCache.belongtoId).getOtherCards()

    override fun init(context: Context?) {
        appBaseCache = net.pelsator.lib.base.cache.AppBaseCache.getInstance()
    }

}
