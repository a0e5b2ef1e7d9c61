/*
 * Loads topic types from TopicManager and passes them to the view as an ArrayList; the list is
 * cast with as, not copied. On failure, progress is hidden and the error is printed.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager
import java.util.ArrayList

class TopicScreenPresenter : BasePresenter<ITopicContract.ITopicScreenView>(),
    ITopicContract.ITopicScreenPresenter {

    private val topicManager = TopicManager()
    override fun getTopicType() {
        subscribe(topicManager.getTopicTypes(), {
            list ->
            view.renderType(list as ArrayList<VoTopicType>)
        }, {
            e ->
            view.hideProgress()
            e.printStackTrace()
        })
    }
}
