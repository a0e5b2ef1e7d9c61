/*
 * Registers with ARouter under the path below and serves topic entities as a JSON string. init
 * creates the repository, and getEntityAssociateBussiness queries it, so init must run first.
 */
package net.pelsator.module.topic.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IEntityBussinessProvider
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.topic.model.topic.TopicDataRepository

import rx.Observable

@Route(path = "/topic/entity/provider")
class TopicEntityBussinessProvider: IEntityBussinessProvider {
    override fun getEntityAssociateBussiness(uuid: String, category: String, isStrict: Boolean): Observable<String> {
        // Each emitted value is converted with VoTopic.toEntityAssociate and then serialized, so
        // callers receive JSON text, not objects.
        return topicDataRepository.getTopicEntities(uuid, category, isStrict).map { VoTopic.toEntityAssociate(it)}.map {
            JsonSerializer.getInstance().serialize(it)
        }
    }

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var topicDataRepository: TopicDataRepository

    override fun init(context: Context?) {
        topicDataRepository = TopicDataRepository()
    }
}
