/*
 * Lets the user search topics by text and opens the detail screen of a tapped result. onCreate
 * inflates the layout, wires the adapter and listeners in initView, and then hands the category
 * from the launching intent to the presenter in initData. Typing only stores the text. A submit
 * from the search view or a swipe-to-refresh both run getTopics, which sends the latest text to
 * the presenter's fuzzy search. Results arrive through renderTopics, and showLoading and
 * hideLoading drive the refresh spinner.
 */
package net.pelsator.module.topic.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.topic_activity_topics_search.*
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicsSearchPresenter
import net.pelsator.module.topic.ui.adapter.TopicsAdapter

class TopicsSearchActivity : BaseActivity<ITopicContract.ITopicsSearchPresenter>(), ITopicContract.ITopicsSearchView {
    /**
     * Created in initView; the later !! uses need initView to have run first, or they throw.
     */
    private var topicsAdapter: TopicsAdapter? = null
    /**
     * Null until the first text change, in which case getTopics sends an empty string.
     */
    private var words: String? = null
    /**
     * Empty until initIntent replaces it with the KEY_CATEGORY extra; it is forwarded both to the
     * presenter and to the detail screen.
     */
    private var category: String = ""

    companion object {
        private const val KEY_CATEGORY = "KEY_CATEGORY"
    }

    override fun createPresenter(): ITopicContract.ITopicsSearchPresenter {

        return TopicsSearchPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.topic_activity_topics_search)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        presenter.setTopicCategory(category)

    }

    override fun initIntent() {
        category = intent.getStringExtra(KEY_CATEGORY)
    }

    private fun initView() {

        topicsAdapter = TopicsAdapter(context())

        topicsAdapter!!.setLoadMoreViewId(0)

        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoTopic> {
            override fun onItemClick(topic: VoTopic?, i: Int) {

                moveToDetail(topic)
            }
        })
        topic_rv_search_topics.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)

        topic_rv_search_topics.adapter = topicsAdapter

        topic_sv_topics_search.requestEditFocus()

        topic_sv_topics_search.setOnCancelListner (object :YZSearchView.OnCancelListener{
            override fun onCancel() {

                onBackPressed()
            }

        })

        topic_sv_topics_search.setOnQueryTextListener(object :YZSearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                getTopics()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // No request is made here; the text waits until a submit or a refresh.
                words = newText
                return true
            }

        })
        topic_sw_search_topics.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {

                getTopics()
            }

        })


    }

    override fun showLoading() {
        topic_sw_search_topics.isRefreshing = true
    }

    override fun hideLoading() {

        topic_sw_search_topics.isRefreshing = false
    }

    override fun renderTopics(voTopics: List<VoTopic>) {

        // The list goes to the adapter in both branches, so an empty result still replaces the old
        // rows while the empty view is shown.
        if (voTopics.isEmpty()) {

            showEmpty()
        } else {

            showData()
        }

        topicsAdapter!!.setObjectList(voTopics)
    }

    private fun showEmpty() {

        topic_ev_search_topics.visibility = View.VISIBLE
        topic_rv_search_topics.visibility = View.GONE

    }

    private fun showData() {

        topic_ev_search_topics.visibility = View.GONE
        topic_rv_search_topics.visibility = View.VISIBLE

    }

    private fun getTopics() {

        presenter.fuzzyTopics(words ?: "")
    }

    private fun moveToDetail(topic: VoTopic?) {

        // Taps on a null item are ignored.
        if (topic == null) {

            return
        }

        // topic.id must be non-null here, or the !! throws; the last argument is passed as an
        // empty string.
        startActivity(TopicDetailActivity.getCallingIntent(context(), topic.id!!, category, ""))

    }
}
