/*
 * Follows the same flow as the other select presenters, but requests the priority list with the
 * view's context passed to the manager. Progress is shown before the fetch and hidden on success
 * or failure.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.topic.contract.ITopicContract

class TopicSelectPriorityPresenter : BaseTopicSelectPresenter<ITopicContract.ITopicSelectPriorityView>(),
    ITopicContract.ITopicSelectPriorityPresenter {
    override fun getSelectList() {
        super.getSelectList()
        view.showProgress()
        subscribe(manager.getTopicPriority(view.context()), {
            it ->
            view.hideProgress()
            view.renderSelectList(it)
        }, {
            it ->
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
