/*
 * Looks up the topics linked to a set of model ids through TopicManager and returns each result as
 * a JSON string, for modules that reach it only through the router path.
 */
package net.pelsator.module.topic.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.provider.IPushPinTopicProvider
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.topic.model.manager.TopicManager

import rx.Observable

@Route(path = "/topic/pushpin/repository")
class TopicPushpinProvider : IPushPinTopicProvider {
    /**
     * lateinit, so calling getModelTopic before init throws UninitializedPropertyAccessException.
     */
    private lateinit var topicManager: TopicManager

    override fun init(context: Context?) {
        topicManager = TopicManager()
    }

    override fun getModelTopic(modelIds: List<String>, category: String, topicCategory: String?): Observable<String> {
        return topicManager.getModelTopic(modelIds, category, topicCategory).map { JsonSerializer.getInstance().serialize(it) }
    }
}
