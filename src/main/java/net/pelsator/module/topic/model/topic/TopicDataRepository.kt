/*
 * Fronts the topic feature's data access. Almost every call goes straight to a
 * TopicRemoteDataSource, while a TopicLocalDataSource keeps topic types and groups for later
 * synchronous lookups. Type and group fetches save each emitted list locally through doOnNext
 * before it reaches subscribers. As a result, getSyncTypeNameById and getSyncTypeNameByProjectId
 * can only return what an earlier subscribed fetch stored. Topic creation is the one place that
 * reads local data before a remote call, to fill in a missing domain.
 */
package net.pelsator.module.topic.model.topic

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic
import net.pelsator.module.baseService.entity.topic.NetTopic
import net.pelsator.module.baseService.entity.topic.NetTopicGroup
import net.pelsator.module.baseService.entity.topic.NetTopicType
import net.pelsator.module.baseService.entity.topic.TopicFinishEnum
import net.pelsator.module.baseService.entity.topic.TopicMineEnum
import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.topic.model.topic.local.TopicLocalDataSource
import net.pelsator.module.topic.model.topic.remote.TopicRemoteDataSource

import rx.Observable

class TopicDataRepository : TopicDataSource {
    /**
     * Both sources are created together with the repository, so each TopicEntityMapper.toVoList
     * call, which builds a repository, also builds a fresh pair.
     */
    private val remoteDataSource = TopicRemoteDataSource()
    private val localDataSource = TopicLocalDataSource()


    /**
     * The save runs only when the returned Observable is subscribed and emits. Subcontract lists,
     * species lists and getTopicTypes results all go into the same saveTopicTypes store.
     */
    fun getProjectsSubcontract(): Observable<List<NetTopicType>?> {
        return remoteDataSource.getProjectsSubcontract().doOnNext { topicTypes -> localDataSource.saveTopicTypes(topicTypes) }
    }

    fun getProjectsSpecies(): Observable<List<NetTopicType>?> {
        return remoteDataSource.getProjectsSpecies().doOnNext { topicTypes -> localDataSource.saveTopicTypes(topicTypes) }
    }

    fun getModelTopic(modelIds: List<String>, category: String, state: TopicStateEnum, mineEnum: TopicMineEnum, data: VoTopicScreenData?): Observable<List<NetTopic>?> {
        return remoteDataSource.getModelTopic(modelIds,category,state,mineEnum,data)
    }

    fun getTopicEntities(uuid: String, category: String, pass: Boolean): Observable<List<VoTopic>> {
        return remoteDataSource.getTopicEntities(uuid, category, pass)
    }

    fun replyTopic(projectId: String, topicId: String, content: String, selectedUsers: List<String>, docIds: List<String>, info: FileInfo?): Observable<ResultEnum> {
        return remoteDataSource.replyTopic(projectId, topicId, content, selectedUsers, docIds, info)
    }

    fun createTopic(projectId: String, userId: String, category: String, title: String, content: String, ats: List<String>, relateIds: List<String>, domain: String, delay: Boolean, deadline: String, priority: Int, immediately: Boolean, fileIds: List<String>, links: List<VoLink>, fileInfo: FileInfo?, asyncUuid: String?, species: String, sheetIds: List<String>): Observable<ResultEnum> {
        // an empty domain falls back to the locally stored "no type" id
        var typeId = domain;
        if (YZTextUtils.isNull(domain)) {
            typeId = localDataSource.getTypeNullId()
        }
        // Only domain gets the fallback; species and every other argument reach the remote source
        // unchanged, so a topic with no domain is sent with the local null-type id while keeping
        // its given species.
        return remoteDataSource.createTopic(projectId, userId, category, title, content, ats, relateIds, typeId, delay, deadline, priority, immediately, fileIds, links, fileInfo, asyncUuid, species, sheetIds)
    }

    fun getProjectTopics(projectId: String, category: String, state: TopicStateEnum, mineEnum: TopicMineEnum, data: VoTopicScreenData?): Observable<List<NetTopic>?> {
        return remoteDataSource.getProjectTopics(projectId, category, state, mineEnum, data)
    }

    fun fuzzyProjectTopics(projectId: String, category: String, word: String): Observable<List<NetTopic>?> {
        return remoteDataSource.fuzzyProjectTopics(projectId,category,word)
    }

    fun getProjectTopicStatistics(category: String): Observable<VoStatisticTopic> {
        return remoteDataSource.getProjectTopicStatistics(category)
    }

    fun getTopicById(id: String): Observable<NetTopic> {
        return remoteDataSource.getTopicById(id)
    }

    fun getTopicComment(id: String): Observable<List<NetTopic>?> {
        return remoteDataSource.getTopicComment(id)
    }

    fun getTopicTypes(id: String): Observable<List<NetTopicType>?> {
        return remoteDataSource.getTopicTypes(id).doOnNext {
            topicTypes -> localDataSource.saveTopicTypes(topicTypes)
        }
    }

    /**
     * Groups are stored through a separate saveTopicGroups call; nothing in this class reads them
     * back.
     */
    fun getTopicGroups(id: String): Observable<List<NetTopicGroup>?> {
        return remoteDataSource.getTopicGroups(id).doOnNext { topicGroups ->  localDataSource.saveTopicGroups(topicGroups) }
    }

    fun updateTopicWatch(id: String, followed: Boolean): Observable<ResultEnum> {
       return remoteDataSource.updateTopicWatch(id,followed)
    }

    fun updateTopicRead(id: String): Observable<ResultEnum> {
        return remoteDataSource.updateTopicRead(id)
    }

    fun updateTopic(topicId: String, typeId: String, content: String?, watchUserIds: String?, priority: Int, deadLine: String): Observable<ResultEnum> {
        return remoteDataSource.updateTopic(topicId, typeId, content, watchUserIds, priority, deadLine)
    }

    fun updateTopicFinish(id: String, finished: Boolean): Observable<TopicFinishEnum> {
        return remoteDataSource.updateTopicFinish(id,finished)
    }

    /**
     * Answers synchronously from local storage with no network call. TopicEntityMapper.toVo calls
     * it three times per topic, and the declared String return type means callers always get a
     * non-null name, even for a null id.
     */
    fun getSyncTypeNameById(typeId: String?): String {
        return localDataSource.getSyncTypeNameById(typeId)
    }

    /**
     * Returns the names of the locally stored types for one project, again without a remote
     * request.
     */
    fun getSyncTypeNameByProjectId(projectId: String?): List<String> {
        return localDataSource.getSyncTypeNameByProjectId(projectId)
    }

    fun putTopicDelete(topicId: String): Observable<ResultEnum> {
        return remoteDataSource.putTopicDelete(topicId)
    }
}
