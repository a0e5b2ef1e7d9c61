package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 *推拉合约汇总信息提供者
 */
interface IPushPinFormProvider: IProvider {
    /**
     * 推拉合约汇总
     * @param modelId
     * @param projectId
     */
    fun getModelSheet(modelId: String, projectId: String?, topicId: String,entityIds: List<String>): Observable<String>
}
