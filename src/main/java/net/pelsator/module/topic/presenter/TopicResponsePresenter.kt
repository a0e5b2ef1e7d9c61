/*
 * Sends a reply to the topic set by setTopicId, which must be called first. One manager call
 * carries the text, voice, images, selected users, video and document ids. The view gets
 * responseSucceed or responseFailed, progress is hidden either way, and the returned value is
 * unused.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager

class TopicResponsePresenter : BasePresenter<ITopicContract.ITopicResponseView>(), ITopicContract.ITopicResponsePresenter {
    private var topicId: String? = null
    private val topicManager: TopicManager = TopicManager()


    override fun setTopicId(topicId: String) {
        this.topicId = topicId
    }

    override fun responseTopic(content: String, voice: String, imagePaths: List<VoMedia>, selectedUsers: List<String>, videoPath: String, docIds: MutableList<String>) {
        view.showProgress()
        subscribe(topicManager.replyTopic(topicId!!, content, voice, imagePaths, selectedUsers, videoPath, docIds), {
            re ->
            view.hideProgress()
            view.responseSucceed()
        }, {
            e ->
            view.hideProgress()
            view.responseFailed()
            e.printStackTrace()
        })
    }
}
