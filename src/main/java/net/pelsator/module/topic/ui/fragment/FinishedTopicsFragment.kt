/*
 * Topic list page for finished topics, built on BaseTopicsFragment with its own presenter and type
 * key.
 */
package net.pelsator.module.topic.ui.fragment

import android.os.Bundle

import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicsFinishedPresenter

/**
 * Description：问题模块已完成状态的问题列表页
 */
class FinishedTopicsFragment : BaseTopicsFragment<TopicsFinishedPresenter>(), ITopicContract.IFinishTopicsView {

    override fun createPresenter(): TopicsFinishedPresenter {
        // The new presenter is assigned to the inherited presenter field as well as being
        // returned.
        return TopicsFinishedPresenter().also { presenter = it }
    }

    override fun getCurrentType(): String {
        return "TOPIC_TYPE_FINISHED"
    }

    companion object {
        /**
         * Creates the fragment and puts the given category into its arguments under
         * KEY_TOPIC_CATEGORY.
         */
        fun newInstance(topicCategory: String): FinishedTopicsFragment {
            val fragment = FinishedTopicsFragment()
            val argus = Bundle()
            argus.putString("KEY_TOPIC_CATEGORY", topicCategory)
            fragment.arguments = argus
            return fragment
        }
    }
}
