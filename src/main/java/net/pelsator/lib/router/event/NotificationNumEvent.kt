/*
 * Event carrying a notification count, held in a private mutable property.
 */
package net.pelsator.lib.router.event

class NotificationNumEvent(private var num: Int)
