/*
 * Shows a refreshable, filterable list of topics of one category in a regular fragment, and leaves
 * the fetching to a presenter given by the type parameter. Once the view exists it wires up the
 * list, adapter and swipe-to-refresh. It then passes the category from the arguments, and any
 * screen filter from a hosting BaseTopicsActivity, to the presenter before requesting topics. The
 * presenter answers through renderTopicsList and the refresh methods, which switch between the
 * list and an empty view. setScreen and three EventBus events each start a new getTopicsByFilter
 * call.
 */
package net.pelsator.module.topic.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.topic_fragment_topics.*
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.event.TopicChangeEvent
import net.pelsator.module.topic.event.TopicFinishEvent
import net.pelsator.module.topic.event.TopicRefreshEvent
import net.pelsator.module.topic.presenter.BaseTopicsPrensenter
import net.pelsator.module.topic.ui.activity.BaseTopicsActivity
import net.pelsator.module.topic.ui.activity.TopicDetailActivity
import net.pelsator.module.topic.ui.adapter.TopicsAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseTopicsFragment<T : BaseTopicsPrensenter<out ITopicContract.ITopicsView>> : BaseFragment<T>(), ITopicContract.ITopicsView {

    private var topicsAdapter: TopicsAdapter? = null
    private var topicScreen: VoTopicScreen? = null

    private var category: String=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return this.createView(inflater!!, container!!, R.layout.topic_fragment_topics)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView unregisters, so a view recreated without a new onCreate registers again
        // here; the check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initIntentData()


        //筛选问题
        if (activity is BaseTopicsActivity) {
            topicScreen = (activity as BaseTopicsActivity).getTopicScreen()
            if (topicScreen != null) {
                presenter.setVoTopicScreen(topicScreen!!)
            }
        }

        // Runs after initView and initIntentData, so the adapter exists and the category is set
        // when results arrive.
        presenter.getTopicsByFilter()
    }

    private fun initIntentData() {
        if (arguments != null) {
            category = arguments.getString("KEY_TOPIC_CATEGORY")
            presenter.setTopicCategory(category)
        }
    }

    abstract fun getCurrentType(): String

    private fun initView() {
        topicsAdapter = TopicsAdapter(context())
        topicsAdapter!!.setType(getCurrentType())

        topic_rv_list.layoutManager = LinearLayoutManager(context())
        topic_rv_list.adapter = topicsAdapter
        topic_rv_list.addItemDecoration(YZRecyclerViewDivider.create())

        topic_sp_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull reloads with the same filter; the spinner stays on until the presenter
                // calls hideRefresh.
                presenter.getTopicsByFilter()
            }
        })

        //建立消息的条目点击事件
        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoTopic> {
            override fun onItemClick(topic: VoTopic?, position: Int) {
                topic?.let {
                    it -> presenter.updateTopicRead(topic.id!!)
                    startActivity(TopicDetailActivity.getCallingIntent(context(), topic.id!!,category,getCurrentType()))
                }
            }
        })
    }

    /**
     * Lets a host apply a new filter: it sets both the screen and the data, then reloads; calls
     * made while there is no presenter are dropped.
     */
    fun setScreen(voTopicScreen: VoTopicScreen, data: VoTopicScreenData?) {
        if (presenter == null)
            return
        presenter.setVoTopicScreen(voTopicScreen)
        presenter.setVoTopicScreenData(data)
        presenter.getTopicsByFilter()
    }

    /**
     * 渲染问题页面
     */
    override fun renderTopicsList(isRefresh: Boolean, voTopics: List<VoTopic>) {
        // An empty result turns on the empty view only when nothing is already shown, e.g. a
        // second page returning nothing leaves the first page visible.
        if (isRefresh) {
            topicsAdapter!!.clearData()
        }
        if (voTopics.isEmpty()) {
            hideLoadMore()
            val objects = topicsAdapter!!.objectList
            if (objects.isEmpty()) {
                showEmpty()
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
     * Called by the presenter around a load, so the spinner also shows for loads not started by a
     * pull.
     */
    override fun showRefresh() {
        topic_sp_refresh.isRefreshing = true
    }

    override fun hideRefresh() {
        topic_sp_refresh.isRefreshing = false
    }

    private fun showEmpty() {
        topic_ev_topics.visibility = View.VISIBLE
        topic_rv_list.visibility = View.GONE
    }

    private fun showData() {
        topic_ev_topics.visibility = View.GONE
        topic_rv_list.visibility = View.VISIBLE
    }


    /**
     * Each of these three events reloads the list with the current filter; a null finish event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicCreateChangeEvent(topicChangeEvent: TopicChangeEvent) {
        presenter.getTopicsByFilter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(yzTopicFinishEvent: TopicFinishEvent?) {
        if (null == yzTopicFinishEvent) {
            return
        }
        presenter.getTopicsByFilter()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicListRefreshRead(topicRefreshEvent: TopicRefreshEvent) {
        presenter.getTopicsByFilter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreate or onViewCreated, so events stop once the view
        // is gone.
        EventBus.getDefault().unregister(this)
    }
}
