/*
 * Splits cards into those already added and the remaining ones.
 */
package net.pelsator.lib.router.entity

interface ICardGroup{
    /**
     * 已选中卡片
     */
    fun getAddedCards(): List<ICard>

    /**
     * 未选中卡片
     */
    fun getOtherCards(): List<ICard>

}
