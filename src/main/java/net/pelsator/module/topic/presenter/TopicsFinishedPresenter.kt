/*
 * Returns FINISHED from the overridden getTopicState; all other topic-list behaviour comes from
 * BaseTopicsPrensenter with the finished topics view.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.topic.contract.ITopicContract

class TopicsFinishedPresenter: BaseTopicsPrensenter<ITopicContract.IFinishTopicsView>(), ITopicContract.ITopicsFinishedPresenter {
    override fun getTopicState(): TopicStateEnum = TopicStateEnum.FINISHED
}
