package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 模块服务
 */
interface IModuleProvider:IProvider
