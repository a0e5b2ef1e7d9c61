package net.pelsator.module.notification.model.notification

/**
 * @des:Notification data source.
 */
interface NotificationDataSource
