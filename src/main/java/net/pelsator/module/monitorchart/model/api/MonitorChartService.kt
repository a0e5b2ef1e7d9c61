/*
 * Declares an empty singleton object with no members or state.
 */
package net.pelsator.module.monitorchart.model.api

object MonitorChartService {

}
