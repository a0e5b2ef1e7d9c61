/*
 * Serves topic statistics and type names to other modules through the router, backed by a
 * TopicDataRepository created in init. It serializes statistics to JSON strings, so callers need
 * no topic model classes.
 */
package net.pelsator.module.topic.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.provider.ITopicProvider
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.topic.model.topic.TopicDataRepository

import rx.Observable

@Route(path = "/topic/provider")
class TopicProvider : ITopicProvider{
    /**
     * Null until init runs; the !! in each method throws a NullPointerException if that method is
     * called before init.
     */
    private var topicRepository: TopicDataRepository? = null

    override fun init(context: Context?) {
        topicRepository = TopicDataRepository()
    }

    override fun getTopicStatistic(category: String): Observable<String> {
        return topicRepository!!.getProjectTopicStatistics(category)
                .map { topic -> JsonSerializer.getInstance().serialize(topic) }
    }

    override fun getTopicTypeById(typeId: String): String {
        return topicRepository!!.getSyncTypeNameById(typeId)
    }
}
