/*
 * Gives the project home page cards, split into added cards and other cards.
 */
package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import net.pelsator.lib.router.entity.ICard

/**
 * 拆解项目首页卡片
 */
interface IProjectCardProvider:IProvider{
    fun getOtherCardList(): List<ICard>
    fun getAddedCardList(): List<ICard>
}
