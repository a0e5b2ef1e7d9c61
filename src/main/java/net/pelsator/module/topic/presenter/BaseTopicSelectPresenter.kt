/*
 * Base presenter for topic-select views that gives subclasses a TopicManager, with getSelectList
 * as an empty open hook for them to override.
 */
package net.pelsator.module.topic.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager

open class BaseTopicSelectPresenter<V : ITopicContract.ITopicSelectView> : BasePresenter<V>(),
        ITopicContract.ITopicSelectPresenter<V> {
    protected val manager = TopicManager()
    open fun getSelectList() {

    }
}
