package net.pelsator.lib.router.entity

/**
 * 模块卡片
 */
interface ICard{

    /**
     * 唯一 key
     */
    val key: String

    /**
     * 模块名称
     */
    val name: String

    /**
     * 模块卡片图标
     */
    val cardIcon: Int
}
