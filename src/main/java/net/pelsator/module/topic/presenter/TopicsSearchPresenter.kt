/*
 * Runs a fuzzy topic search within one category. Call setTopicCategory before fuzzyTopics, which
 * shows loading, queries the manager with the category and word, and then renders the results or
 * an error.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager

class TopicsSearchPresenter: BasePresenter<ITopicContract.ITopicsSearchView>(), ITopicContract.ITopicsSearchPresenter {

    private var topicCategory: String? = null
    private val manager: TopicManager = TopicManager()

    override fun setTopicCategory(category: String) {
        this.topicCategory = category
    }

    override fun fuzzyTopics(word: String) {
        view.showLoading()
        // topicCategory!! throws NullPointerException if setTopicCategory has not been called yet.
        subscribe(manager.fuzzyTopics(topicCategory!!, word), {
            view.renderTopics(it)
            view.hideLoading()
        }, {
            it.printStackTrace()
            view.showError()
            view.hideLoading()
        })
    }

}
