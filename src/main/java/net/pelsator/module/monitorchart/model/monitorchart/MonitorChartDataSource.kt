/*
 * Declares an empty contract type implemented by both the delegating and the local repository.
 */
package net.pelsator.module.monitorchart.model.monitorchart

interface MonitorChartDataSource {
}
