package net.pelsator.module.topic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager

class TopicSettingPresenter: BasePresenter<ITopicContract.ITopicSettingView>(), ITopicContract.ITopicSettingPresenter {

    private var topicId: String? = null

    private val topicManager: TopicManager = TopicManager()

    override fun setTopicId(topicId: String) {
        this.topicId = topicId
    }

    override fun putTopicSetting(typeId: String, subject: String?, remark: String?, state: Int, deadLine: String) {
        view.showProgress()
        // Call setTopicId first, or topicId!! throws NullPointerException. On success only the
        // progress is hidden, and nothing is rendered; a rejection or an error is shown.
        subscribe(topicManager.putTopicSetting(topicId!!, typeId, subject, remark, state, deadLine), {
            view.hideProgress()
            if (it != ResultEnum.SUCCESS) view.showError(R.string.base_update_error)
        }, {
            view.hideProgress()
            it.printStackTrace()
            view.showError(R.string.base_update_error)
        })
    }
}
