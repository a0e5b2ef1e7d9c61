/*
 * Topic list page for unfinished topics, a BaseTopicsFragment subclass that provides its presenter
 * and the type key the base class reads.
 */
package net.pelsator.module.topic.ui.fragment

import android.os.Bundle

import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicsUnfinishedPresenter

/**
 * Description：问题模块未完成状态的问题列表页
 */
class UnfinishedTopicsFragment : BaseTopicsFragment<TopicsUnfinishedPresenter>(), ITopicContract.IUnFinishTopicsView {

    override fun createPresenter(): TopicsUnfinishedPresenter {
        // also keeps the created presenter in the inherited field and returns the same instance.
        return TopicsUnfinishedPresenter().also { presenter = it }
    }

    override fun getCurrentType(): String {
        return "TOPIC_TYPE_UNFINISHED"
    }

    companion object {
        /**
         * Factory that stores the category in the fragment's arguments under KEY_TOPIC_CATEGORY
         * before returning it.
         */
        fun newInstance(topicCategory: String): UnfinishedTopicsFragment {
            val fragment = UnfinishedTopicsFragment()
            val argus = Bundle()
            argus.putString("KEY_TOPIC_CATEGORY", topicCategory)
            fragment.arguments = argus
            return fragment
        }
    }
}
