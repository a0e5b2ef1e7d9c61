/*
 * Fills the group picker. After the base getSelectList runs, it shows progress, fetches topic
 * groups through the inherited manager and renders them, hiding progress whether the fetch
 * succeeds or fails.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.topic.contract.ITopicContract

class TopicSelectGroupPresenter : BaseTopicSelectPresenter<ITopicContract.ITopicSelectGroupView>(),
    ITopicContract.ITopicSelectGroupPresenter{
    override fun getSelectList() {
        super.getSelectList()
        view.showProgress()
        subscribe(manager.getTopicGroups(), {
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
