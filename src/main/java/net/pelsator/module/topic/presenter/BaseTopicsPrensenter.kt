/*
 * Loads topic lists for a view through TopicManager, either by screen filter or by model ids, and
 * renders them. The category, and for filtered loading the VoTopicScreen, must be set first,
 * because both are force-unwrapped when a request starts. getTopicsByFilter resets paging and
 * stamps the subclass's topic state onto the screen before loading with clearing. The refresh
 * indicator is shown only when skip is zero and is hidden on both success and error.
 */
package net.pelsator.module.topic.presenter

import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager
import net.pelsator.module.topic.model.mapper.TopicEntityMapper
import rx.functions.Action1

abstract class BaseTopicsPrensenter<V : ITopicContract.ITopicsView> : BasePresenter<V>(), ITopicContract.ITopicsPresenter<V> {
    private val manager = TopicManager()
    protected var topicId: String? = null
    private var voTopicScreen: VoTopicScreen? = null
    private var screenData: VoTopicScreenData? = null
    private var skip = 0
    private var limit = 10
    private var category: String? = null
    open fun setVoTopicScreen(voTopicScreen: VoTopicScreen) {
        this.voTopicScreen = voTopicScreen
    }

    open fun setVoTopicScreenData(screenData: VoTopicScreenData?) {
        this.screenData = screenData
    }

    private fun resetSkip() {
        skip = 0
    }

    abstract fun getTopicState(): TopicStateEnum
    open fun setTopicCategory(category: String) {
        this.category = category
    }

    open fun getTopicsNeedClear(needClear: Boolean,data: VoTopicScreenData?) {
        if (skip == 0)
            view.showRefresh()
        // category and voTopicScreen are unwrapped with !!, so calling this before
        // setTopicCategory and setVoTopicScreen throws a NullPointerException.
        subscribe(manager.getTopicsByScreen(category!!, voTopicScreen!!,data),
                Action1 {
                    view.hideRefresh()
                    view.renderTopicsList(needClear, it)
                },
                Action1 {
                    view.hideRefresh()
                    it.printStackTrace()
                })
    }

    open fun getTopicsByFilter() {
        resetSkip()
        if (null != voTopicScreen)
            voTopicScreen!!.state = getTopicState()
        getTopicsNeedClear(true,screenData)
    }

    open fun updateTopicRead(topicId: String) {
        // Success needs no handling here, and an error is only printed, so the view is never told
        // the outcome.
        subscribe(manager.putTopicRead(topicId),
                Action1 {
                },
                Action1 {
                    it.printStackTrace()
                })
    }

    open fun setTopicid(topicId: String?) {
        this.topicId = topicId
    }

    open fun getModelTopicByFilter(modelIds: List<String>) {
        // Unlike getTopicsByFilter, this leaves skip unchanged and passes needClear as false to
        // the render call.
        if (null != voTopicScreen)
            voTopicScreen!!.state = getTopicState()
        getModelTopicsNeedClear(modelIds, false,screenData)
    }
    fun getModelTopicsNeedClear(modelIds: List<String>, needClear: Boolean,data: VoTopicScreenData?) {
        if (skip == 0)
            view.showRefresh()
        // The screen data is serialized to JSON before it reaches the manager, and only category
        // is force-unwrapped on this path.
        subscribe(manager.getModelTopic(modelIds, category!!, JsonSerializer.getInstance().serialize(data)),
                Action1 {
                    view.hideRefresh()
                    // When topicId is set, the mapped list keeps only topics whose id equals it
                    // case-sensitively. For example, a topicId of "a1" keeps the topic with id
                    // "a1" and drops one with id "A1".
                    if (!TextUtils.isEmpty(topicId)) {
                        val list = TopicManager().setVosUserInfo(TopicEntityMapper.toVoList(it)).filter { it.id.equals(topicId, false) }
                        view.renderTopicsList(needClear, list)
                    } else {
                        view.renderTopicsList(needClear, TopicManager().setVosUserInfo(TopicEntityMapper.toVoList(it)))
                    }
                },
                Action1 {
                    view.hideRefresh()
                    it.printStackTrace()
                })
    }
}
