package net.pelsator.module.monitor.model.monitor

/**
 * Monitor data source.
 */
interface MonitorDataSource
