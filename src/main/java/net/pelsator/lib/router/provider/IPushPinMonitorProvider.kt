/*
 * Emits monitoring data as a string for the given models under a project name.
 */
package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 *监控
 */
interface IPushPinMonitorProvider: IProvider {
    fun getModelMonitor(modelId: List<String>, projectName: String): Observable<String>
}
