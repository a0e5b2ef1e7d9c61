package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Tab 卡片信息提供者
 * 公共是用基础服务提供
 */
interface ICardProvider:IProvider
