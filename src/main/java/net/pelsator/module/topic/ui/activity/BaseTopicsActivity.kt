/*
 * Hosts three topic-list fragments (unfinished, delayed, finished) in a tabbed pager and lets the
 * user filter them by a "mine" choice and by a screen returned from another activity. Every filter
 * change takes the same path: it sets voTopicScreen's mine value or replaces voTopicScreen and
 * voTopicScreenData, then passes both to fragmentAdapter.onScreen. Tapping the title toggles a
 * dropdown of TopicMineEnum entries, guarded by menuOpen. EventBus events control the create
 * button's visibility and a switch to the created-by-me filter, so registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package net.pelsator.module.topic.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZAdjustRecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.topic.TopicMineEnum
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.entity.topic.VoTopicScreentType
import net.pelsator.module.topic.R
import net.pelsator.module.topic.event.TopicRefreshCreateByMeEvent
import net.pelsator.module.topic.ui.adapter.TopicScreenAdapter
import net.pelsator.module.topic.ui.adapter.TopicsPageAdapter
import net.pelsator.module.topic.ui.fragment.DelayedTopicsFragment
import net.pelsator.module.topic.ui.fragment.FinishedTopicsFragment
import net.pelsator.module.topic.ui.fragment.UnfinishedTopicsFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseTopicsActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Lazy, so getTopicCategory reads the launching intent only when initView first adds each
     * fragment during onCreate.
     */
    private val unfinishedTopicsFragment: UnfinishedTopicsFragment by lazy { UnfinishedTopicsFragment.newInstance(getTopicCategory()) }
    private val delayedTopicsFragment: DelayedTopicsFragment by lazy { DelayedTopicsFragment.newInstance(getTopicCategory()) }
    private val finishedTopicsFragment: FinishedTopicsFragment by lazy { FinishedTopicsFragment.newInstance(getTopicCategory()) }
    private var fragmentAdapter: TopicsPageAdapter? = null

    private var topicScreenAdapter: TopicScreenAdapter? = null

    /**
     * True while the dropdown and its mask are shown; openMenu and closeMenu return early when the
     * state already matches, so repeated taps do not replay the animations.
     */
    private var menuOpen = false

    /**
     * Shared filter state: onCreate creates both when they are null, and the screen activity's
     * result replaces both together.
     */
    private var voTopicScreen: VoTopicScreen? = null
    private var voTopicScreenData: VoTopicScreenData? = null

    private lateinit var ivNavCreate: ImageView

    override fun createPresenter() = null
    /**
     * The current "mine" choice. It starts at the first enum value, which matches the title set in
     * onCreate and the entry that initScreen marks selected.
     */
    private var type: TopicMineEnum = TopicMineEnum.values().first()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.topic_activity_topics, TopicMineEnum.values().first().nameRes, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        initView()
        if (voTopicScreen == null) voTopicScreen = VoTopicScreen()
        if (voTopicScreenData == null) voTopicScreenData = VoTopicScreenData()
        initNav()
        initAuth()
    }

    private fun initAuth() {
        // onAuthEvent accepts only answers with this module key, this category and AUTH_CREATE, so
        // only this request can change the create button.
        AuthControlCenter.requestModuleAuth("topic", "/api/v1/", "topic-service/", getTopicCategory(), AuthEnum.AUTH_CREATE)
    }

    private fun initView() {
        setTitleRightIcon(R.drawable.ic_arrow_drop_down_black)
        setTitleClickLinstener(View.OnClickListener {
            if (menuOpen) {
                closeMenu()
            } else {
                openMenu()
            }
        })
        fragmentAdapter = TopicsPageAdapter(fragmentManager)
        fragmentAdapter?.addFragment(unfinishedTopicsFragment)
        fragmentAdapter?.addFragment(delayedTopicsFragment)
        fragmentAdapter?.addFragment(finishedTopicsFragment)
        findViewById<ViewPager>(R.id.topic_vp).adapter = fragmentAdapter
        // With three pages, a limit of 3 keeps every fragment alive, so none is destroyed when
        // switching tabs.
        findViewById<ViewPager>(R.id.topic_vp).offscreenPageLimit = 3
        findViewById<SlidingTabLayout>(R.id.topic_tab_container).setViewPager(findViewById<ViewPager>(R.id.topic_vp),
                resources.getStringArray(R.array.topic_list_state))
        topicScreenAdapter = TopicScreenAdapter(context())
        topicScreenAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoTopicScreentType> {
            // Order matters: type is stored first so the mine value copied into voTopicScreen is
            // the new choice before onScreen reloads the lists. The menu closes last.
            override fun onItemClick(type: VoTopicScreentType, i: Int) {
                this@BaseTopicsActivity.type = type.type!!
                topicScreenAdapter?.select(type)
                voTopicScreen?.mine = this@BaseTopicsActivity.type
                setTitle(type.type!!.nameRes)
                fragmentAdapter?.onScreen(voTopicScreen!!, voTopicScreenData)
                closeMenu()
            }
        })
        topicScreenAdapter?.setObjectList(initScreen())
        findViewById<YZAdjustRecyclerView>(R.id.topic_list_rv_screen_type).layoutManager = LinearLayoutManager(context())
        findViewById<YZAdjustRecyclerView>(R.id.topic_list_rv_screen_type).adapter = topicScreenAdapter
        findViewById<View>(R.id.topic_list_v_mark).setOnClickListener { closeMenu() }
    }

    /**
     * Builds one entry per TopicMineEnum value in declaration order and selects only the first; an
     * enum of three values gives [selected, unselected, unselected].
     */
    private fun initScreen(): List<VoTopicScreentType> {
        val list: MutableList<VoTopicScreentType> = ArrayList()
        val mine = TopicMineEnum.values().first()
        TopicMineEnum.values().forEach {
            val m = VoTopicScreentType(it)
            m.isSelected = it == mine
            list.add(m)
        }
        return list
    }

    private fun openMenu() {
        if (menuOpen) return
        // Shows the list and the dimming mask together. Tapping the mask calls closeMenu, as wired
        // in initView.
        findViewById<YZAdjustRecyclerView>(R.id.topic_list_rv_screen_type).run {
            visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_open)
        }
        findViewById<View>(R.id.topic_list_v_mark).run {
            visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_open)
        }
        menuOpen = true
    }

    private fun closeMenu() {
        if (!menuOpen) return
        findViewById<YZAdjustRecyclerView>(R.id.topic_list_rv_screen_type).run {
            visibility = View.GONE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_close)
        }
        findViewById<View>(R.id.topic_list_v_mark).run {
            visibility = View.GONE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_close)
        }
        menuOpen = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // All three checks must pass (module key "topic", this activity's category, and the create
        // right); any other auth answer is ignored.
        if ("topic" != authEvent.moduleKey) return
        if (getTopicCategory() != authEvent.category) return
        if (authEvent.authEnum !== AuthEnum.AUTH_CREATE) return
        if (authEvent.value) {
            ivNavCreate.visibility = View.VISIBLE
        } else {
            ivNavCreate.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshScreenData(refreshCreateByMeEvent: TopicRefreshCreateByMeEvent) {
        // If selectCreatByMe returns a type, the filter switches to it and the lists reload the
        // same way a menu tap would, but the menu is left as it is. A null result leaves the
        // filter unchanged and may still update the title.
        if (topicScreenAdapter != null) {
            val mine = topicScreenAdapter!!.selectCreatByMe()
            if (!YZTextUtils.isNull(topicScreenAdapter!!.currentSelectTitle())) {
                title = topicScreenAdapter!!.currentSelectTitle()
            }
            if (mine != null) {
                type = mine
                voTopicScreen!!.mine = mine
                fragmentAdapter!!.onScreen(voTopicScreen!!, voTopicScreenData)
            }
        }
    }

    fun initNav() {
        // The create button stays hidden until onAuthEvent reports the create right as granted.
        ivNavCreate = addImageMenu(R.drawable.ic_topic_nav_add, View.OnClickListener {
            // Request code 1. onActivityResult acts only on code 2, so this result changes no
            // filter.
            startActivityForResult(TopicCreateActivity.getCallingIntent(context(), getTopicCategory()), 1)
        })
        ivNavCreate.visibility = View.GONE
        addImageMenu(R.drawable.ic_common_screen, View.OnClickListener {
            // Request code 2 passes the current screen and data. The chosen filter returns through
            // onActivityResult.
            startActivityForResult(TopicScreenActivity.getCallingIntent(context(), getTopicCategory(), voTopicScreen!!, voTopicScreenData), 2)
        })
        addImageMenu(R.drawable.ic_common_search_nav, View.OnClickListener {
            startActivity(Intent(context(), TopicsSearchActivity::class.java).putExtra("KEY_CATEGORY", getTopicCategory()))
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results marked OK with request code 2 are used; anything else leaves the filter
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            2 -> {
                if (data == null) return
                // Both fields are overwritten with whatever extras came back, including null for a
                // missing one. mine is then reset to type so the dropdown choice survives the
                // replacement.
                voTopicScreen = data.getParcelableExtra<VoTopicScreen>("key_screen")
                voTopicScreenData = data.getParcelableExtra<VoTopicScreenData>("key_screen_data")
                if (voTopicScreen != null) {
                    voTopicScreen!!.mine = type
                    if (fragmentAdapter != null) fragmentAdapter!!.onScreen(voTopicScreen!!, voTopicScreenData)
                }
            }
        }
    }

    fun getTopicScreen(): VoTopicScreen? {
        return voTopicScreen
    }

    private fun getTopicCategory(): String {
        // Activities launched with an intent must include KEY_TOPIC_CATEGORY, because a missing
        // extra makes the !! throw. "" is returned only when there is no intent.
        return if (intent != null) intent.getStringExtra("KEY_TOPIC_CATEGORY")!! else ""
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
    }

}
