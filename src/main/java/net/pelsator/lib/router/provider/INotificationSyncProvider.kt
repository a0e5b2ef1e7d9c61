package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通知同步接口
 */
interface INotificationSyncProvider:IProvider{
    /**
     * 同步通知
     */
    fun syncNotification()
}
