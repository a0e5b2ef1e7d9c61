/*
 * Gives topic screens Observable-based access to topic data by reading the current project and
 * user ids from AppBaseCache, passing them with the caller's arguments to TopicDataRepository, and
 * mapping the returned entities to view objects through TopicEntityMapper. Creating and replying
 * first upload media through BaseRepository and feed the upload result into the topic call with
 * flatMap. Update calls that report success post an EventBus event so other screens can refresh.
 * Listed topics get their creator's name and avatar from user JSON fetched through the
 * router-provided user provider and kept per id in objectMap.
 */
package net.pelsator.module.topic.model.manager

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.download.DownloadManager
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.topic.NetTopic
import net.pelsator.module.baseService.entity.topic.TopicFinishEnum
import net.pelsator.module.baseService.entity.topic.VoPriority
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicGroup
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.topic.R
import net.pelsator.module.topic.event.TopicChangeEvent
import net.pelsator.module.topic.event.TopicFinishEvent
import net.pelsator.module.topic.event.TopicRefreshEvent
import net.pelsator.module.topic.event.TopicSettingEvent
import net.pelsator.module.topic.event.TopicWatchEvent
import net.pelsator.module.topic.model.mapper.TopicEntityMapper
import net.pelsator.module.topic.model.topic.TopicDataRepository

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import rx.Observable

class TopicManager {

    private val topicDataRepository: TopicDataRepository = TopicDataRepository()
    private val baseRepository: BaseRepository = BaseRepository()

    /**
     * Filled lazily by getUser and never cleared, so a user's fields stay as first parsed for the
     * life of this manager.
     */
    private val objectMap: HashMap<String, JSONObject> = HashMap()

    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    /**
     * Resolved once through the router path when the manager is built; the Kotlin as cast throws
     * if navigation returns nothing of this type.
     */
    private val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider

    /**
     * Built with the project and user ids as they are in the cache at construction time.
     */
    private var downloadManager: DownloadManager = DownloadManager.getInstance().init(appBaseCache.belongtoId, appBaseCache.userId)

    fun getTopicSubContracts(): Observable<List<VoTopicType>> {
        return topicDataRepository.getProjectsSubcontract().map { TopicEntityMapper.toVoTypeList(it) }
    }

    fun getTopicSpecies(): Observable<List<VoTopicType>> {
        return topicDataRepository.getProjectsSpecies().map { TopicEntityMapper.toVoTypeList(it) }
    }

    /**
     * The project id is read when this method is called, not when the Observable is subscribed, so
     * a later project switch does not change an Observable already returned.
     */
    fun getTopicTypes(): Observable<List<VoTopicType>> = topicDataRepository.getTopicTypes(appBaseCache.belongtoId).map { TopicEntityMapper.toVoTypeList(it) }

    fun getTopicGroups(): Observable<List<VoTopicGroup>> = topicDataRepository.getTopicGroups(appBaseCache.belongtoId).map { TopicEntityMapper.toVoGroupList(it) }

    fun getTopicPriority(context: Context): Observable<List<VoPriority>> {
        val projectId = appBaseCache.belongtoId
        // Emits one list and completes, with one VoPriority per string in the resource array,
        // where the value is the index as text; with three titles the values are "0", "1" and "2",
        // and the priority states are 0, 1 and 2.
        return Observable.create<List<VoPriority>> { subscriber ->
            val priorityList = ArrayList<VoPriority>()
            val titles = context.resources.getStringArray(R.array.topic_list_topic_priority)
            titles.forEachIndexed { index, element ->
                run {
                    val value = index.toString()
                    val priority: VoPriority = VoPriority(projectId, element, value)
                    priority.setPriorityState(index)
                    priorityList.add(priority)
                }
            }
            subscriber?.onNext(priorityList)
            subscriber?.onCompleted()
        }
    }

    /**
     * Video and voice paths go to the upload as single-element lists, or null when empty. Topic
     * creation starts only after the upload emits, and it receives that upload result, so an
     * upload error ends the chain before any topic is created.
     */
    fun createTopic(category: String, title: String, content: String, voicePath: String, imagePaths: List<VoMedia>, ats: List<String>, relateIds: List<String>, domain: String, finished: Boolean, deadline: String, priority: Int, watch: Boolean, videoPath: String, fileIds: List<String>, links: List<VoLink>, subcontract: String?, species: String, sheetIds: List<String>): Observable<ResultEnum> = baseRepository.postMedias(imagePaths, if (TextUtils.isEmpty(videoPath)) null else arrayListOf(videoPath), if (!TextUtils.isEmpty(voicePath)) arrayListOf(voicePath) else null).flatMap {
        topicDataRepository.createTopic(appBaseCache.belongtoId, appBaseCache.userId, category, title, content, ats, relateIds, domain, finished, deadline, priority, watch, fileIds, links, it, subcontract, species, sheetIds)
    }

    fun putTopicSetting(topicId: String, typeId: String, title: String?, content: String?, priority: Int, deadLine: String): Observable<ResultEnum> {
        // doOnNext posts the event before downstream subscribers see the value, and only for
        // SUCCESS.
        return topicDataRepository.updateTopic(topicId, typeId, title, content, priority, deadLine).doOnNext {
            if (it == ResultEnum.SUCCESS) {
                EventBus.getDefault().post(TopicSettingEvent())
            }
        }
    }

    fun replyTopic(topicId: String, content: String, voicePath: String, imagePaths: List<VoMedia>, selectedUsers: List<String>, videoPath: String, docIds: List<String>): Observable<ResultEnum> {
        // Same upload-then-call order as createTopic, but the upload result is attached to a reply
        // on the given topic.
        return baseRepository.postMedias(imagePaths,
                if (TextUtils.isEmpty(videoPath)) null else arrayListOf(videoPath),
                if (TextUtils.isEmpty(voicePath)) null else arrayListOf(voicePath))
                .flatMap { info -> topicDataRepository.replyTopic(appBaseCache.belongtoId, topicId, content, selectedUsers, docIds, info) }
    }

    fun fuzzyTopics(category: String, word: String): Observable<List<VoTopic>> = topicDataRepository.fuzzyProjectTopics(appBaseCache.belongtoId, category, word).map { TopicEntityMapper.toVoList(it) }

    fun getTopicsByScreen(category: String, vo: VoTopicScreen, data: VoTopicScreenData?): Observable<List<VoTopic>> {
        val projectId = appBaseCache.belongtoId
        // State and mine come from the screen object, while the optional screen data is forwarded
        // unchanged; the mapped list is then passed through setVosUserInfo.
        return topicDataRepository.getProjectTopics(projectId,category,vo.state, vo.mine, data)
                .map { TopicEntityMapper.toVoList(it) }
                .map { setVosUserInfo(it) }
    }

    fun getTopicById(id: String): Observable<VoTopic> = topicDataRepository.getTopicById(id).map { TopicEntityMapper.toVo(it, topicDataRepository) }

    fun putTopicWatch(id: String, watch: Boolean): Observable<ResultEnum> = topicDataRepository.updateTopicWatch(id, watch).doOnNext {
        if (it == ResultEnum.SUCCESS) {
            EventBus.getDefault().post(TopicWatchEvent())
        }
    }

    fun putTopicRead(id: String): Observable<ResultEnum> = topicDataRepository.updateTopicRead(id).doOnNext {
        if (it == ResultEnum.SUCCESS) {
            EventBus.getDefault().post(TopicRefreshEvent())
        }
    }


    fun getTopicComment(id: String): Observable<List<VoTopic>> {
        appBaseCache.belongtoId
        return topicDataRepository.getTopicComment(id).map { TopicEntityMapper.toVoList(it) }
    }

    /**
     * Always marks the topic finished, and the event is posted only when the result is
     * RESULT_SUCCESS.
     */
    fun putTopicFinish(topicId: String): Observable<TopicFinishEnum> = topicDataRepository.updateTopicFinish(topicId, true).doOnNext {
        if (it == TopicFinishEnum.RESULT_SUCCESS) {
            EventBus.getDefault().post(TopicFinishEvent())
        }
    }

    /**
     * Mutates each topic in place and returns the same list, while a null or empty input yields a
     * new empty list. Every topic's createdBy must be non-null, because the !! would throw a
     * NullPointerException that the JSONException catch below does not handle.
     */
    fun setVosUserInfo(list: List<VoTopic>?): List<VoTopic> {
        if (list != null && !list.isEmpty()) {
            list.forEach {
                var name: String? = null
                var nickName: String? = null
                var headIcon: String? = null
                try {
                    val user = getUser(it.createdBy!!)
                    if (user != null) {
                        if (user.has("name")) {
                            name = user.getString("name")
                        }
                        if (user.has("nickName")) {
                            nickName = user.getString("nickName")
                        }
                        if (user.has("avatar")) {
                            headIcon = user.getString("avatar")
                        }
                    }
                    // Set even when getUser returns null, so the topic still gets a VoUser
                    // carrying the creator id, with null name, nickname and avatar for any key
                    // that is absent.
                    val userInfo = VoUser(name, it.createdBy, nickName, "", headIcon, 0, "", "", "", "", "", "", "")
                    it.voUser = userInfo
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return list
        }
        return emptyList()
    }

    // Parsed user JSON is cached per user id in objectMap
    private fun getUser(userId: String): JSONObject? {
        if (userProvider == null) {
            return null
        }
        // A cached entry skips the provider call. Empty JSON returns null without caching, and
        // unparseable JSON is also left uncached and returns null, so the provider is asked again
        // for that id on the next lookup.
        var user = objectMap[userId]
        if (user == null) {
            val json = userProvider.getJsonUser(userId)
            if (TextUtils.isEmpty(json)) {
                return null
            }
            try {
                user = JSONObject(json)
                objectMap.put(userId, user)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return user
    }

    fun putTopicDelete(topicId: String): Observable<ResultEnum> {
        return topicDataRepository.putTopicDelete(topicId).doOnNext {
            if (it == ResultEnum.SUCCESS) {
                // TopicChangeEvent is posted only on SUCCESS, in doOnNext before subscribers see
                // the result.
                EventBus.getDefault().post(TopicChangeEvent())
            }
        }
    }


    /**
     * Unlike the other list calls, this returns raw NetTopic entities with no mapping to view
     * objects and no creator info.
     */
    fun getModelTopic(models: List<String>, category: String, screenJson: String?): Observable<List<NetTopic>?> {
        val data = JsonSerializer.getInstance().deserialize(screenJson, VoTopicScreenData::class.java)
        // State and mine are taken from the parsed screen data, and a separately parsed
        // VoTopicScreenData built from the same JSON is passed along with them.
        return topicDataRepository.getModelTopic(models, category, data.state, data.mine, JsonSerializer.getInstance().deserialize(screenJson, VoTopicScreenData::class.java))
    }
}
