package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import rx.Observable

/**
 * 任务筛选
 */
interface ITopicProvider: IProvider {

    /**
     * 根据信息模型Id获取任务统计
     * @param modelId 信息模型Id
     */
    fun getTopicStatistic(modelId: String): Observable<String>

    /**
     * 根据任务Id获取任务类型
     * @param topicId 任务Id
     */
    fun getTopicTypeById(topicId: String): String
}
