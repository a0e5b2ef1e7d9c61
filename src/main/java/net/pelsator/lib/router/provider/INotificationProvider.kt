/*
 * Notification service for fetching messages and counts and for opening a topic's notification
 * detail, with or without a project check, or from a third-party push.
 */
package net.pelsator.lib.router.provider

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通知提供者
 */
interface INotificationProvider:IProvider{
    fun obtainNotificationMsg(context: Context, topic: String)
    fun obtainNotificationNum()
    fun navigationToNotificationDetailWithCheckProject(context: Context, topicType: String)
    fun navigationToNotificationDetailWithoutCheckProject(context: Context, topicType: String)
    /**第三方推送通知跳转*/
    fun navigationToNotificationDetailThirdPush(topic: String)
}
