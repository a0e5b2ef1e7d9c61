/*
 * Application service for starting and stopping push, checking whether the app is alive and
 * getting the top activity's context, which may be null.
 */
package net.pelsator.lib.router.provider

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IApplicationProvider: IProvider{
    /**开启服务*/
    fun openPushService()

    /**关闭服务*/
    fun closePushService()

    /**检查app是否活着*/
    fun isAppLive(): Boolean

    /**获取顶层Activity的上下文*/
    fun getTopActivityContext(): Context?
}
