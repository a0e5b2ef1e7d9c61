/*
 * Loads the topic type choices from the manager and renders them in the select view, hiding the
 * progress indicator on both success and failure.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.topic.contract.ITopicContract

class TopicSelectTypePresenter: BaseTopicSelectPresenter<ITopicContract.ITopicSelectTypeView>(), ITopicContract.ITopicSelectTypePresenter {

    override fun getSelectList() {
        super.getSelectList()
        view.showProgress()
        subscribe(manager.getTopicTypes(), {
            view.hideProgress()
            view.renderSelectList(it)
        }, {
            view.hideProgress()
            // Errors are only printed.
            it.printStackTrace()
        })
    }
}
