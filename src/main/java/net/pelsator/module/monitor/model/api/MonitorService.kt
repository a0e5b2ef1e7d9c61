/*
 * Declares a singleton object with no members.
 */
package net.pelsator.module.monitor.model.api

object MonitorService{
}
