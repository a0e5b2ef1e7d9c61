/*
 * Returns TopicStateEnum.NULL from getTopicState, and reuses the finished-topics view and
 * presenter contracts on top of BaseTopicsPrensenter.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.baseService.entity.topic.TopicStateEnum
import net.pelsator.module.topic.contract.ITopicContract

class TopicsPushPinPresenter: BaseTopicsPrensenter<ITopicContract.IFinishTopicsView>(), ITopicContract.ITopicsFinishedPresenter {

    override fun getTopicState(): TopicStateEnum = TopicStateEnum.NULL
}
