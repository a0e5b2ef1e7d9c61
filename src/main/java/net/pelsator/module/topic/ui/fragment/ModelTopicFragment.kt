package net.pelsator.module.topic.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicsPushPinPresenter

/**
 * The issues pinned on the model items named in its arguments, as a bottom sheet over the model
 * viewer (KEY_TOPIC_CATEGORY, KEY_TOPIC_MODEL_IDS and, for one pin, KEY_TOPIC_PUSHPIN_ID); issues
 * of every state, filtered by the viewer's issue filter.
 */
@Route(path = "/topic/pushpin/fragment")
class ModelTopicFragment : BaseBootomSheetTopicFragment<TopicsPushPinPresenter>(), ITopicContract.IFinishTopicsView {

    override fun createPresenter(): TopicsPushPinPresenter = TopicsPushPinPresenter()

    override fun getCurrentType(): String = "TOPIC_TYPE_PUSHPIN"
}
