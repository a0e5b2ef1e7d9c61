package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 待办信息提供者
 */
interface ITodoProvider:IProvider{
}
