/*
 * Emits push-pull contract data for the given models and topic; the project id may be null.
 */
package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 *推拉合约
 */
interface IPushPinTopicProvider: IProvider {
    fun getModelTopic(modelId: List<String>, topicId: String, projectId: String?): Observable<String>
}
