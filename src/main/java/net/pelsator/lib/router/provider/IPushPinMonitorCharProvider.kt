/*
 * Emits monitoring chart data as a string for the given models, topic and project.
 */
package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 *监控 图表
 */
interface IPushPinMonitorCharProvider: IProvider {
    fun getModelMonitor(modelId: List<String>,topicId: String, projectId: String): Observable<String>
}
