/*
 * Topic list page for delayed topics, a BaseTopicsFragment subclass that supplies its own
 * presenter and the type key the base class uses.
 */
package net.pelsator.module.topic.ui.fragment

import android.os.Bundle

import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicsDelayedPresenter

/**
 * Description：问题模块逾期状态的问题列表页
 */
class DelayedTopicsFragment : BaseTopicsFragment<TopicsDelayedPresenter>(), ITopicContract.IDelayedTopicsView {

    override fun createPresenter(): TopicsDelayedPresenter {
        // also stores the new presenter in the inherited field before returning it.
        return TopicsDelayedPresenter().also { presenter = it }
    }

    override fun getCurrentType(): String {
        return "TOPIC_TYPE_DELAYED"
    }

    companion object {
        /**
         * Builds the fragment with the category stored under KEY_TOPIC_CATEGORY in its arguments.
         */
        fun newInstance(topicCategory: String): DelayedTopicsFragment {
            val fragment = DelayedTopicsFragment()
            val argus = Bundle()
            argus.putString("KEY_TOPIC_CATEGORY", topicCategory)
            fragment.arguments = argus
            return fragment
        }
    }

}
