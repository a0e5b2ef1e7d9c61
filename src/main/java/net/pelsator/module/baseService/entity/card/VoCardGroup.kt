/*
 * Holds the added cards and the other cards, and exposes both through ICardGroup.
 */
package net.pelsator.module.baseService.entity.card

import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.router.entity.ICardGroup

/**
 * <pre>
 * Description: The card group Entity.
 *
 *
 * </pre>
 */

class VoCardGroup(
        var addedCardList: List<VoCard>,
        var otherCardList: List<VoCard>
) : ICardGroup {

    /**
     * Returns the current list reference, so reassigning addedCardList changes what later calls
     * return.
     */
    override fun getAddedCards(): List<ICard> {
        return addedCardList
    }

    override fun getOtherCards(): List<ICard> {
        return otherCardList
    }
}
