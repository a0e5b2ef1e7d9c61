/*
 * Offers a pickable list of priorities by filling in BaseTopicSelectActivity's title, adapter,
 * presenter and default-entry hooks. Priorities from the presenter arrive through renderSelectList
 * and replace the adapter's list.
 */
package net.pelsator.module.topic.ui.activity

import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect
import net.pelsator.module.baseService.entity.topic.VoPriority
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicSelectPriorityPresenter
import net.pelsator.module.topic.ui.adapter.TopicSelectPriorityAdapter

class TopicSelectPriorityActivity : BaseTopicSelectActivity<TopicSelectPriorityPresenter, TopicSelectPriorityAdapter>(), ITopicContract.ITopicSelectPriorityView {
    override fun addTitle() {
        setTitle(R.string.topic_select_priority)
    }

    override fun createDefaultSelect() {
        // The isSingle flag picks the default entry: NONE with the base_null label for a single
        // choice, or ALL with the base_all label for a multiple choice. Both have an empty id.
        defaultSelect = (if (isSingle) VoPriority("", getString(R.string.base_null), VoBaseTopicSelect.NONE) else VoPriority("", getString(R.string.base_all), VoBaseTopicSelect.ALL))
    }

    override fun initAdapter() {
        adapter = TopicSelectPriorityAdapter(context())
    }

    override fun createPresenter(): TopicSelectPriorityPresenter {
        return TopicSelectPriorityPresenter()
    }

    override fun renderSelectList(voPriorities: List<VoPriority>) {
        // The !! throws if this runs before initAdapter has assigned the adapter.
        adapter!!.setList(voPriorities)
    }

    companion object
}
