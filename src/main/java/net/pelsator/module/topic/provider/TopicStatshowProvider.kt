/*
 * Answers topic type lookups by type id or project id for the statistics display module, using a
 * TopicDataRepository built in init.
 */
package net.pelsator.module.topic.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.provider.IStatshowDataProvider
import net.pelsator.module.topic.model.topic.TopicDataRepository

import rx.Observable

@Route(path = "/topic/statshow/repository")
class TopicStatshowProvider : IStatshowDataProvider {
    /**
     * lateinit, so either lookup before init throws UninitializedPropertyAccessException; each
     * call to init replaces the repository with a new one.
     */
    private lateinit var topicRepository: TopicDataRepository

    override fun init(context: Context?) {
        topicRepository = TopicDataRepository()
    }

    override fun getTopicTypeById(typeId: String): String {
        return topicRepository.getSyncTypeNameById(typeId)
    }

    /**
     * Returns a plain list rather than an Observable, so the lookup runs on the caller's thread.
     */
    override fun getTopicTypeByProjectId(projectId: String): List<String> {
        return topicRepository.getSyncTypeNameByProjectId(projectId)
    }

    override fun getTaskStatisticsByProjectId(projectId: String): Observable<String> {
        TODO("not implemented")
    }

    override fun getInspectStatisticsByCategory(projectId: String, category: String): Observable<String> {
        TODO("not implemented")
    }

    override fun getPlanStatisticsByProjectId(projectId: String, category: String): Observable<String> {
        TODO("not implemented")
    }

}
