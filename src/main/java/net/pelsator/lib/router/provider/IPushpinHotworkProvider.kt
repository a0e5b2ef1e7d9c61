/*
 * Emits hot-work data as a string for the given models, category and screen data.
 */
package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 *动火作业
 */
interface IPushpinHotworkProvider: IProvider {
    fun getModelHotwork(modelIds: List<String>, category: String, screenData: String): Observable<String>
}
