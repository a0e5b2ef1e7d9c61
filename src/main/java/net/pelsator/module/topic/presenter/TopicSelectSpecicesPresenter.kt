/*
 * Fills the species picker. After the base getSelectList runs, it shows progress, fetches topic
 * species through the inherited manager and renders them, hiding progress when the fetch ends
 * either way.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.module.topic.contract.ITopicContract

class TopicSelectSpecicesPresenter : BaseTopicSelectPresenter<ITopicContract.ITopicSelectSpeciesView>(),
    ITopicContract.ITopicSelectSpeciesPresenter {
    override fun getSelectList() {
        super.getSelectList()
        view.showProgress()
        subscribe(manager.getTopicSpecies(), {
            it ->
            view.hideProgress()
            view.renderSelectList(it)
        },{
            it ->
            view.hideProgress()
            it.printStackTrace()
        })
    }

}
