/*
 * Drives the topic-creation screen: it submits a new topic through TopicManager and loads the
 * type, subcontract and species option lists into the view. Each request shows progress first and
 * hides it in both the success and the error callback.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager
import rx.functions.Action1

class TopicCreatePresenter : BasePresenter<ITopicContract.ITopicCreateView>(), ITopicContract.ITopicCreatePresenter {
    private val topicManager = TopicManager()
    override fun createTopic(category: String, title: String, content: String, voice: String, paths: List<VoMedia>, ats: List<String>, relateIds: List<String>, systemType: String, isUrgent: Boolean, deadline: String, level: Int, isPrivate: Boolean, videoPath: String, fileIds: List<String>, list: List<VoLink>?, modelId: String?, species: String, sheetIds: List<String>) {
        view.showProgress()
        // The link list must be non-null here, because !! throws before the request is subscribed.
        subscribe(topicManager.createTopic(category, title, content, voice, paths, ats, relateIds, systemType, isUrgent, deadline, level, isPrivate, videoPath, fileIds, list!!, modelId, species, sheetIds),
                Action1 {
                    view.hideProgress()
                    // Only ResultEnum.SUCCESS counts as created. Any other result, like any thrown
                    // error, ends in createFail.
                    if (it == ResultEnum.SUCCESS) {
                        view.createSuccess()
                    } else {
                        view.createFail()
                    }
                },
                Action1 {
                    view.hideProgress()
                    it.printStackTrace()
                    view.createFail()
                })
    }

    override fun getSelectList() {
        view.showProgress()
        // The three list loaders differ only in the manager call and the render method. On error
        // they print the exception and render nothing.
        subscribe(topicManager.getTopicTypes(),
                Action1<List<VoTopicType>> {
                    view.hideProgress()
                    view.renderSelectList(it)
                },
                Action1 {
                    view.hideProgress()
                    it.printStackTrace()
                })
    }

    override fun getSubContractList() {
        view.showProgress()
        subscribe(topicManager.getTopicSubContracts(),
                Action1<List<VoTopicType>> {
                    view.hideProgress()
                    view.renderSubcontractsList(it)
                },
                Action1 {
                    view.hideProgress()
                    it.printStackTrace()
                })
    }

    override fun getSpeciesList() {
        view.showProgress()
        subscribe(topicManager.getTopicSpecies(),
                Action1<List<VoTopicType>> {
                    view.hideProgress()
                    view.renderSpecicesList(it)
                },
                Action1 {
                    view.hideProgress()
                    it.printStackTrace()
                })
    }


}
