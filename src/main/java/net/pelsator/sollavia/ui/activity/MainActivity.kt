/*
 * Hosts the main screen: a one-row tab bar above a content frame whose fragment changes with the
 * selected tab. Tabs are always "home" first and "me" last, with the user's saved function groups
 * between them, read from a per-project, per-user cache. A click on a tab shows or creates the
 * matching fragment through switchContent, which hides the current fragment instead of replacing
 * it. The activity registers with EventBus in onCreate and unregisters in onDestroy. While
 * registered, a login timeout shows an alert that leads to the login screen, and a tab change
 * rebuilds the tabs.
 */
package net.pelsator.sollavia.ui.activity

import android.app.Fragment
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import android.annotation.SuppressLint

import net.pelsator.sollavia.R
import net.pelsator.sollavia.model.manager.HomeManager
import net.pelsator.sollavia.ui.adapter.MainTabAdapter
import net.pelsator.sollavia.ui.fragment.FunctionGroupFragment
import net.pelsator.sollavia.ui.fragment.HomeFragment
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.net.entity.LoginTimeOutEvent
import net.pelsator.lib.router.event.TabChangeEvent
import net.pelsator.lib.router.provider.INotificationProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.user.project.function.FunctionUtils
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.user.ui.activity.BaseUserViewActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/main")
class MainActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Both singletons are taken in init and used by getSavedGroup, which keys the cached tab set
     * by belongtoId and userId.
     */
    private val cacheRepository: CacheRepository
    private val appBaseCache: AppBaseCache
    /**
     * Each fragment is created on first use and then kept, so switching tabs back and forth keeps
     * each fragment's state.
     */
    private var home: Fragment? = null
    private var functionGroup: FunctionGroupFragment? = null
    private var contact: Fragment? = null
    private var my: Fragment? = null
    /**
     * Holds the fragment now shown, which switchContent hides before it shows another one.
     */
    private var current: Fragment? = null
    private lateinit var mainTabAdapter: MainTabAdapter

    init {
        cacheRepository = CacheRepository.getInstance()
        appBaseCache = AppBaseCache.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.main_activity_main)
        EventBus.getDefault().register(this)
        initTab()
        // Must follow initTab, because initTabData uses the lateinit mainTabAdapter.
        initTabData(false)
        switchHome()
    }

    /**
     * The grid span equals the tab count so all tabs share one row; two saved groups give four
     * tabs and a span of 4. With isAudit the last tab, "me", is selected.
     */
    private fun initTabData(isAudit: Boolean = false) {
        val list = ArrayList<VoModuleGroup>()
        list.add(VoModuleGroup(id = "home"))
        list.addAll(getSavedGroup())
        list.add(VoModuleGroup(id = "me"))
        findViewById<RecyclerView>(R.id.main_rv_tab).layoutManager = GridLayoutManager(context(), list.size)
        mainTabAdapter.objectList = list
        if (isAudit) {
            mainTabAdapter.setSelectPosition(list.size - 1)
        }
    }

    private fun initTab() {
        mainTabAdapter = MainTabAdapter(context())
        findViewById<RecyclerView>(R.id.main_rv_tab).adapter = mainTabAdapter
        mainTabAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModuleGroup> {
            override fun onItemClick(group: VoModuleGroup, position: Int) {
                // The fixed ids switch fragments and return early. Any other id is handled as a
                // function group.
                when (group.id) {
                    "home" -> {
                        switchHome()
                        mainTabAdapter.setSelectPosition(position)
                        mainTabAdapter.notifyDataSetChanged()
                        return
                    }
                    "contacts" -> {
                        switchContact()
                        mainTabAdapter.setSelectPosition(position)
                        mainTabAdapter.notifyDataSetChanged()
                        return
                    }
                    "me" -> {
                        switchMy()
                        mainTabAdapter.setSelectPosition(position)
                        mainTabAdapter.notifyDataSetChanged()
                        return
                    }
                }
                // The group's data goes through static fields of FunctionGroupFragment, so these
                // fields are set before initData or switchGroup runs.
                FunctionGroupFragment.position = position
                FunctionGroupFragment.name = group.name
                FunctionGroupFragment.desc = group.description
                FunctionGroupFragment.groupId = group.id
                // One fragment instance serves every group. When it is already showing, it reloads
                // its data in place instead of being switched to.
                if (functionGroup != null && current == functionGroup) {
                    functionGroup!!.initData()
                } else {
                    switchGroup()
                }
                mainTabAdapter.setSelectPosition(position)
                mainTabAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * When a saved tab set exists, returns the visible groups whose ids it lists, in saved order;
     * saved ids with no visible group are dropped. With no saved set, a default is built only the
     * first time for this project and user, and later calls return an empty list.
     */
    private fun getSavedGroup(): List<VoModuleGroup> {
        val list = ArrayList<VoModuleGroup>()
        val tabStr = cacheRepository.getProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, "KEY_TAB_SET")
        if (!YZTextUtils.isNull(tabStr)) {
            val tabSelf = JsonSerializer.getInstance().fromJsonList(tabStr, VoModuleGroup::class.java)
            if (tabSelf != null && tabSelf.isNotEmpty()) {
                val visibleList = FunctionUtils.obtainModuleGroupVisibleVo(AppBaseCache.getInstance().belongtoId)
                for (i in tabSelf.indices) {
                    for (vo in visibleList) {
                        if (tabSelf[i].id == vo.id) {
                            list.add(vo)
                        }
                    }
                }
            }
        } else {
            if (appBaseCache.isTabFirst(appBaseCache.belongtoId, appBaseCache.userId)) {
                val tab = ArrayList<VoModuleGroup>()
                val visibleList = FunctionUtils.obtainModuleGroupVisibleVo(AppBaseCache.getInstance().belongtoId)
                // With three or more visible groups, the default tabs are the items at indices 1
                // and 2 followed by index 0, so [A, B, C, D] gives [B, C, A]. With fewer than
                // three, all visible groups are used in their order.
                if (visibleList.size >= 3) {
                    tab.addAll(visibleList.subList(1, 3))
                    tab.add(visibleList[0])
                } else {
                    tab.addAll(visibleList)
                }
                // Storing the default means later launches take the cached branch, and setTabFirst
                // below marks this user's default as done.
                cacheRepository.setProjectUserCacheValue(appBaseCache.belongtoId, appBaseCache.userId, "KEY_TAB_SET", JsonSerializer.getInstance().serialize(tab))
                HomeManager().saveCommonlyModuleFirst()
                list.addAll(tab)
                appBaseCache.setTabFirst(appBaseCache.belongtoId, appBaseCache.userId)
            }
        }
        return list
    }

    /**
     * When the activity was started with a notification_push_message extra and the notification
     * provider resolves, the activity opens the notification detail right away.
     */
    override fun initIntent() {
        if (intent != null) {
            val notificationPushMessage = intent.getStringExtra("notification_push_message")
            val iNotificationProvider = ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider?
            if (!YZTextUtils.isNull(notificationPushMessage) && iNotificationProvider != null) {
                iNotificationProvider.navigationToNotificationDetailWithoutCheckProject(context(), notificationPushMessage)
            }
        }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * A null target does nothing, which covers an ARouter route that gave no fragment. On the
     * first call the target is added if needed and then shown. Later calls hide current and add or
     * show the target, and a call with the fragment already shown does nothing.
     * commitAllowingStateLoss lets these commits run after the state has been saved without
     * throwing.
     */
    private fun switchContent(from: Fragment?) {
        if (from == null) {
            return
        }
        if (current == null) {
            if (!from.isAdded) {
                manager.beginTransaction().add(R.id.main_fl_content, from).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(from).commitAllowingStateLoss()
            current = from
        } else if (current != from) {
            if (!from.isAdded) {
                manager.beginTransaction().hide(current!!).add(R.id.main_fl_content, from).commitAllowingStateLoss()
            } else {
                manager.beginTransaction().hide(current!!).show(from).commitAllowingStateLoss()
            }
            current = from
        }
    }

    private fun switchHome() {
        if (home == null) {
            home = HomeFragment()
        }
        switchContent(home)
    }

    private fun switchMy() {
        if (my == null) {
            // If the route gives null, my stays null, so the lookup is tried again on the next
            // click.
            my = ARouter.getInstance().build("/user/setting").navigation(context()) as Fragment?
        }
        switchContent(my)
    }

    private fun switchContact() {
        if (contact == null) {
            contact = ARouter.getInstance().build("/user/contact").navigation(context()) as Fragment?
        }
        switchContent(contact)
    }

    private fun switchGroup() {
        if (functionGroup == null) {
            functionGroup = FunctionGroupFragment.newInstance()
        }
        switchContent(functionGroup)
    }

    /**
     * Checks the topmost activity from YZActivityManager. When that activity is a
     * BaseUserViewActivity, no alert is shown.
     */
    @SuppressLint("WrongConstant")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginTimeOutEvent(loginTimeOutEvent: LoginTimeOutEvent) {
        val baseActivity = YZActivityManager.getInstance().currentActivity() as BaseActivity<*>
        if (baseActivity is BaseUserViewActivity<*>) {
            return
        }
        baseActivity.showAlert(R.string.main_desc, R.string.main_login_info_fail, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                // NEW_TASK together with CLEAR_TASK starts login in a fresh task with the existing
                // activities cleared, so back cannot return to them; this activity is then
                // finished as well.
                ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).withTransition(R.anim.slide_in_from_left, R.anim.hold).navigation()
                finish()
            }
        })
    }

    /**
     * Rebuilds the tabs from the cache and selects the last tab, "me".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(tabChangeEvent: TabChangeEvent) {
        initTabData(true)
    }

    /**
     * Unregisters before super.onDestroy, matching the register call in onCreate, so EventBus
     * keeps no reference to a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
