/*
 * Implements the empty data-source type without adding any queries or state.
 */
package net.pelsator.module.monitorchart.model.monitorchart.local

import net.pelsator.module.monitorchart.model.monitorchart.MonitorChartDataSource

class MonitorChartLocalDataRepository : MonitorChartDataSource {
}
