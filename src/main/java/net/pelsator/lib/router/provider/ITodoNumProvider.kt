package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 待办跳转后角标提供服务
 */
interface ITodoNumProvider:IProvider{
}
