package net.pelsator.module.notification.event

/**
 * Posted when a notification was marked read or deleted, so the lists and counts reload.
 */
class NotificationChangeEvent
