/*
 * Lets the user arrange tabs in two lists. The top list shows the groups saved in the project/user
 * cache under "KEY_TAB_SET", and its rows can be reordered by dragging. The bottom list shows
 * every visible module group whose id is not among the saved ones. The remove callback of one
 * adapter and the click callback of the other both re-run initData, which rebuilds both lists from
 * the cache. Finishing the screen posts a TabChangeEvent so listeners can reload their tabs.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.user_activity_tab_setting.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.router.event.TabChangeEvent
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.draghelper.DragCallback
import net.pelsator.lib.ui.draghelper.DragItemCallback
import net.pelsator.module.user.R
import net.pelsator.module.user.project.function.FunctionUtils
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.user.adapter.TabAddAdapter
import net.pelsator.module.user.user.adapter.TabOtherAdapter

import org.greenrobot.eventbus.EventBus

/**
 * <b>类描述</b> : tab调整页面.<br>
 */
class TabSettingActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        /**
         * Gets calling intent.
         * @return the calling intent
         */
        fun getCallingIntent(context: Context) = Intent(context, TabSettingActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initView reaches the synthetic RecyclerView
        // references. initView must also run before initData, because initData uses the lateinit
        // adapters.
        createView(R.layout.user_activity_tab_setting, R.string.user_setting_tab_setting, true)
        lightStatusBar()
        initView()
        initData()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    private val cacheRepository = CacheRepository.getInstance()
    private val appBaseCache = AppBaseCache.getInstance()
    /**
     * Both adapters are assigned only in initView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabAddAdapter: TabAddAdapter
    private lateinit var tabOtherAdapter: TabOtherAdapter

    private fun initView() {
        tabAddAdapter = TabAddAdapter(context())
        user_rv_tab_setting_added.layoutManager = LinearLayoutManager(context())
        user_rv_tab_setting_added.addItemDecoration(YZRecyclerViewDivider.create())
        user_rv_tab_setting_added.adapter = tabAddAdapter
        // Removing a tab reloads both lists from the cache, so the removed group moves into the
        // other list.
        tabAddAdapter.setOnTabRemovedListener {
            initData()
        }
        // Only the added list gets a drag helper; the other list cannot be reordered.
        val itemTouchHelper = ItemTouchHelper(DragItemCallback(tabAddAdapter))
        itemTouchHelper.attachToRecyclerView(user_rv_tab_setting_added)

        tabOtherAdapter = TabOtherAdapter(this)
        user_rv_tab_setting_other.layoutManager = LinearLayoutManager(context())
        user_rv_tab_setting_other.addItemDecoration(YZRecyclerViewDivider.create())
        user_rv_tab_setting_other.adapter = tabOtherAdapter
        tabOtherAdapter.setOnTabClickListener {
            initData()
        }
    }

    private fun initData() {
        val savedGroups = getSavedGroup()

        tabAddAdapter.setObjectList(savedGroups)

        val allGroups = FunctionUtils.obtainModuleGroupVisibleVo(AppBaseCache.getInstance().belongtoId)
        val otherGroup = ArrayList<VoModuleGroup>()
        // Groups are matched by id. For example, if all groups are ids 1, 2 and 3 and the saved
        // list holds 2, the other list gets 1 and 3. Each group is compared with every saved
        // group.
        allGroups.forEach { group ->
            var isSaved = false
            savedGroups.forEach {
                if (it.id == group.id) {
                    isSaved = true
                }
            }
            if (!isSaved) {
                otherGroup.add(group)
            }
        }

        tabOtherAdapter.setObjectList(otherGroup)
    }

    /**
     * 获取已经保存的标签
     */
    private fun getSavedGroup(): List<VoModuleGroup> {
        val tabs = ArrayList<VoModuleGroup>()
        // The saved tabs are keyed by both the project (belongtoId) and the user, so each user has
        // a separate arrangement per project.
        val content = cacheRepository.getProjectUserCacheValueSync(appBaseCache.belongtoId, appBaseCache.userId, "KEY_TAB_SET")
        // Blank or null content, or a parse result that is null or empty, yields an empty list.
        if (!YZTextUtils.isNull(content)) {
            val groups = JsonSerializer.getInstance().fromJsonList(content, VoModuleGroup::class.java)
            if (groups == null || groups.isNullOrEmpty()) {
                return tabs
            }
            tabs.addAll(groups)
        }
        return tabs
    }

    override fun finish() {
       // The event is posted on every finish, even if nothing changed, and before super.finish
       // runs.
       EventBus.getDefault().post(TabChangeEvent())
        super.finish()
    }
}
