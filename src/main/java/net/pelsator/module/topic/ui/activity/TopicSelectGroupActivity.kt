/*
 * Offers a pickable list of topic groups by filling in the hooks of BaseTopicSelectActivity:
 * title, adapter, presenter and a default entry. Groups loaded by the presenter reach
 * renderSelectList and go straight into the adapter.
 */
package net.pelsator.module.topic.ui.activity

import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect
import net.pelsator.module.baseService.entity.topic.VoTopicGroup
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicSelectGroupPresenter
import net.pelsator.module.topic.ui.adapter.TopicSelectGroupAdapter

class TopicSelectGroupActivity : BaseTopicSelectActivity<TopicSelectGroupPresenter, TopicSelectGroupAdapter>(), ITopicContract.ITopicSelectGroupView {
    override fun addTitle() {
        setTitle(R.string.topic_select_group)
    }

    override fun createDefaultSelect() {
        // Single mode gets a NONE entry labelled base_null, and multi mode gets an ALL entry
        // labelled base_all. Both entries have an empty id.
        defaultSelect = (if (isSingle) VoTopicGroup("", getString(R.string.base_null), VoBaseTopicSelect.NONE) else VoTopicGroup("", getString(R.string.base_all), VoBaseTopicSelect.ALL))
    }

    override fun initAdapter() {
        adapter = TopicSelectGroupAdapter(context())
    }

    override fun createPresenter(): TopicSelectGroupPresenter {
        return TopicSelectGroupPresenter()
    }

    override fun renderSelectList(voTopicGroups: List<VoTopicGroup>) {
        // The !! throws if initAdapter has not yet set the adapter when results arrive.
        adapter!!.setList(voTopicGroups)
    }

    companion object
}
