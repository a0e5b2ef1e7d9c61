/*
 * Converts topic, topic-type and topic-group objects received from the network into view objects,
 * and converts topic types into database rows. Every entry point is a static companion function.
 * Each list variant returns an empty list for null or empty input; otherwise it maps each element
 * through its single-item converter. Topic conversion is the only one with outside dependencies:
 * it asks TopicDataRepository for type names by id and reads the current user id from
 * AppBaseCache.
 */
package net.pelsator.module.topic.model.mapper

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.db.entity.DbTopicType
import net.pelsator.module.baseService.entity.topic.NetTopic
import net.pelsator.module.baseService.entity.topic.NetTopicGroup
import net.pelsator.module.baseService.entity.topic.NetTopicType
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicGroup
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.topic.model.topic.TopicDataRepository

class TopicEntityMapper {
    companion object {
        /**
         * Returns null only for a null topic. The domain, subcontract and species ids are each
         * passed along with the name that getSyncTypeNameById finds for them in local storage, so
         * the names reflect only what the repository has already cached. The creator flag is true
         * exactly when the cached user id equals createdBy.
         */
        fun toVo(topic: NetTopic?, topicDataRepository: TopicDataRepository) : VoTopic? {
            if (topic == null) return null
            // Entities, viewports and selection sets are converted first because all three feed
            // the single model-associates value built further down, while viewportId is copied
            // separately.
            val linkEntitys = BaseEntityMapper.toVoLinkEntitys(topic.entity)
            val voViewports = BaseEntityMapper.toVoViewports(topic.viewport)
            val voSelectionSets = BaseEntityMapper.toVoSelections(topic.selection_set)
            return VoTopic(
                    topic.id,
                    topic.projectId,
                    topic.title,
                    topic.content,
                    topic.category,
                    topicDataRepository.getSyncTypeNameById(topic.domain),
                    topic.domain,
                    topicDataRepository.getSyncTypeNameById(topic.subcontract),
                    topic.subcontract,
                    topicDataRepository.getSyncTypeNameById(topic.species),
                    topic.species,
                    topic.priority,
                    topic.at,
                    topic.related,
                    topic.followers,
                    topic.responseAt,
                    topic.unRead,
                    topic.deadline,
                    topic.finishedAt,
                    BaseEntityMapper.toVoMedias(topic.media),
                    BaseEntityMapper.toVoMedia(topic.voice),
                    BaseEntityMapper.toVoFiles(topic.documents),
                    topic.documentIds,
                    BaseEntityMapper.toVoModelAssociates(linkEntitys, voSelectionSets, voViewports),
                    topic.viewportId,
                    topic.form,
                    topic.createdAt,
                    topic.createdBy,
                    topic.updatedAt,
                    topic.updatedBy,
                    null,
                    AppBaseCache.getInstance().userId == topic.createdBy,
                    topic.delay
            )
        }

        /**
         * One repository instance is built here and reused for every element, rather than one per
         * topic. Elements are non-null and toVo returns null only for null input, so the result
         * holds one VoTopic per input topic in the same order; for example, 3 topics give 3 view
         * objects.
         */
        fun toVoList(list: List<NetTopic>?): List<VoTopic> {
            if (list == null || list.isEmpty()) return emptyList()
            val repository = TopicDataRepository()
            val voTopics = ArrayList<VoTopic>()
            list.forEach {
                val vo = toVo(it, repository)
                vo?.let {
                    voTopics.add(it)
                }
            }
            return voTopics
        }


        private fun toDbType(type: NetTopicType?): DbTopicType? {
            if (type == null) return null
            // Database rows take id, name, projectId and initial, in that order.
            return DbTopicType(type.id,type.name,type.projectId,type.initial)
        }

        fun toDbTypeList(list: List<NetTopicType>?): List<DbTopicType> {
            if (list == null || list.isEmpty()) return emptyList()
            val dbTypes = ArrayList<DbTopicType>()
            list.forEach {
                var dbType = toDbType(it)
                dbType?.let {
                    dbTypes.add(it)
                }
            }
            return dbTypes
        }


        private fun toVoType(type: NetTopicType?): VoTopicType? {
            if (type == null) return null
            // The view type takes projectId, name, initial and id, an order different from
            // DbTopicType, so keep both constructor calls in step when fields change.
            return VoTopicType(type.projectId,type.name,type.initial,type.id)
        }

        fun toVoTypeList(list: List<NetTopicType>?): List<VoTopicType> {
            if (list == null || list.isEmpty()) return emptyList()
            val voTypes = ArrayList<VoTopicType>()
            list.forEach {
                var voType = toVoType(it)
                voType?.let {
                    voTypes.add(it)
                }
            }
            return voTypes
        }

        fun toVoGroup(group: NetTopicGroup?): VoTopicGroup? {
            if (group == null) return null
            // The group's users value is handed to the view object as it is, alongside projectId,
            // name and id.
            return VoTopicGroup(group.projectId,group.name,group.id,group.users)
        }

        fun toVoGroupList(list: List<NetTopicGroup>?): List<VoTopicGroup> {
            if (list == null || list.isEmpty()) return emptyList()
            val voGroups = ArrayList<VoTopicGroup>()
            list.forEach {
                var voGroup = toVoGroup(it)
                voGroup?.let {
                    voGroups.add(it)
                }
            }
            return voGroups
        }

    }
}
