/*
 * Shows topics linked to a set of model ids in a bottom sheet, and leaves the fetching to a
 * presenter given by the type parameter. When the view is created it builds the list and adapter.
 * It then copies the category, model ids and push-pin id from the arguments into the presenter,
 * and takes the screen filter from a hosting ModelViewActivity if there is one. Only after all
 * that does it ask for topics, so every filter is in place before the request. Results come back
 * through renderTopicsList. Tapping an item marks it read and opens its detail screen, and
 * cancelling the sheet resets the push pin.
 */
package net.pelsator.module.topic.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.topic_fragment_topics_bootomsheet.*
import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.event.TopicChangeEvent
import net.pelsator.module.topic.event.TopicFinishEvent
import net.pelsator.module.topic.event.TopicRefreshEvent
import net.pelsator.module.topic.presenter.BaseTopicsPrensenter
import net.pelsator.module.topic.ui.activity.TopicDetailActivity
import net.pelsator.module.topic.ui.adapter.TopicsAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply getCurrentType, which sets the adapter type and is passed on to the detail
 * screen, so one list can serve several kinds of topic.
 */
abstract class BaseBootomSheetTopicFragment<T : BaseTopicsPrensenter<out ITopicContract.ITopicsView>> : BaseBootomSheetFragment<T>(), ITopicContract.ITopicsView {
    private var topicsAdapter: TopicsAdapter? = null
    private var topicScreen: VoTopicScreen? = null
    private var topicScreenData: VoTopicScreenData? = null
    private var category: String=""

    /**
     * Starts empty but is replaced by the argument value, which is null when the key is absent.
     */
    private var pushPinid: String?=""

    /**
     * Passed to getModelTopicByFilter; it stays empty when the fragment has no arguments.
     */
    private var modelIds: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the subscriber methods below; onDestroyView undoes this.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.topic_fragment_topics_bootomsheet, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the presenter request, because renderTopicsList relies on the adapter
        // created here.
        initView()

        initIntentData()

        if (activity is ModelViewActivity) {
            topicScreen = (activity as ModelViewActivity).topicScreen
            topicScreenData = (activity as ModelViewActivity).topicScreenData
            // The screen data is passed only together with a non-null screen; with no screen,
            // neither is set on the presenter.
            if (topicScreen != null) {
                presenter.setVoTopicScreen(topicScreen!!)
                presenter.setVoTopicScreenData(topicScreenData)
            }
        }

        // By this point the category, push-pin id and screen filter are already on the presenter.
        presenter.getModelTopicByFilter(modelIds)
    }

    private fun initIntentData() {
        if (arguments != null) {
            category = arguments!!.getString("KEY_TOPIC_CATEGORY")
            modelIds = arguments!!.getStringArrayList("KEY_TOPIC_MODEL_IDS")
            pushPinid = arguments!!.getString("KEY_TOPIC_PUSHPIN_ID")
            presenter.setTopicCategory(category)
            presenter.setTopicid(pushPinid)
        }
    }

    private fun initView() {
        topicsAdapter = TopicsAdapter(context())
        topicsAdapter!!.setType(getCurrentType())

        topic_rv_list.layoutManager = LinearLayoutManager(context())
        topic_rv_list.adapter = topicsAdapter
        topic_rv_list.addItemDecoration(YZRecyclerViewDivider.create())

        //建立消息的条目点击事件
        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoTopic> {
            // Null items are ignored; for a real topic, the read update is sent before
            // TopicDetailActivity is opened with the id, category and current type.
            override fun onItemClick(topic: VoTopic?, position: Int) {
                topic?.let {
                    it -> presenter.updateTopicRead(topic.id!!)
                    startActivity(TopicDetailActivity.getCallingIntent(context(), topic.id!!,category,getCurrentType()))
                }
            }
        })
    }


    /**
     * 渲染问题页面
     */
    override fun renderTopicsList(isRefresh: Boolean, voTopics: List<VoTopic>) {
        // On refresh the old items are cleared first, so the new page replaces them; otherwise
        // results are appended, e.g. 10 shown plus 5 new gives 15.
        if (isRefresh) {
            topicsAdapter!!.clearData()
        }
        if (voTopics.isEmpty()) {
            hideLoadMore()
            val objects = topicsAdapter!!.objectList
            if (objects.isEmpty()) {
            }
        } else {
            topicsAdapter!!.addData(voTopics)
            hideLoadMore()
            showData()
        }
    }


    /**
     * hide load more
     */
    fun hideLoadMore() {
        topicsAdapter!!.hideLoadMore()
    }

    /**
     * Hides the empty view and shows the list.
     */
    private fun showData() {
        topic_ev_topics.visibility = View.GONE
        topic_rv_list.visibility = View.VISIBLE
    }

    override fun showRefresh() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun hideRefresh() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicCreateChangeEvent(topicChangeEvent: TopicChangeEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(yzTopicFinishEvent: TopicFinishEvent?) {
        if (null == yzTopicFinishEvent) {
            return
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicListRefreshRead(topicRefreshEvent: TopicRefreshEvent) {
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        // Cancelling the sheet also clears the push pin held by the model control.
        BIMModelControl.getInstance().resetPushPin()
    }

    abstract fun getCurrentType(): String
}
