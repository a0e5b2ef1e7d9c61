/*
 * Returns UNFINISHED from the overridden getTopicState; all other topic-list behaviour comes from
 * BaseTopicsPrensenter with the unfinished topics view.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.topic.contract.ITopicContract

class TopicsUnfinishedPresenter: BaseTopicsPrensenter<ITopicContract.IUnFinishTopicsView>(), ITopicContract.ITopicsUnFinishedPresenter {
    override fun getTopicState(): TopicStateEnum = TopicStateEnum.UNFINISHED
}
