/*
 * Shows one hot-work record by its id in two pages, a content page filled from the presenter's
 * detail result and a log page built from the id, and offers a more menu whose entries depend on
 * the user's rights. onCreate builds the pages, asks for module rights and requests the detail, in
 * that order. AuthEvent answers set the own and delete flags, and renderHotwork sets the creator,
 * concluded and can-complete flags. The menu list is rebuilt from these flags on each tap, so it
 * reflects whatever has arrived by then.
 */
package net.pelsator.module.hotwork.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.hotwork.HotworkLevelEnum
import net.pelsator.module.baseService.entity.hotwork.HotworkStatusEnum
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.event.HotworkDetailRefreshEvent
import net.pelsator.module.hotwork.event.HotworkRefreshEvent
import net.pelsator.module.hotwork.presenter.HotworkDetailPresenter
import net.pelsator.module.hotwork.ui.fragment.HotworkContentFragment
import net.pelsator.module.hotwork.ui.fragment.HotworkRecordsFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/hotwork/detail")
class HotworkDetailActivity : BaseActivity<IHotworkContract.IHotworkDetailPresenter>(), IHotworkContract.IHotworkDetailView {

    private var ivNav: ImageView? = null
    private var tabLayout: SlidingTabLayout? = null
    private var pageAdapter: CommonFragmentAdapter? = null
    private var hotworkContentFragment: HotworkContentFragment? = null
    /**
     * True when the cached user id equals the record's creator; set in renderHotwork.
     */
    private var isCreate: Boolean = false
    private var alreadyConclude: Boolean = false
    private var hotworkId: String? = null

    private var hasOwnAuth: Boolean = false
    private var hasDeleteAuth: Boolean = false
    /**
     * Only set to true, by renderHotwork, when the user is a guardian and checkMust passes.
     */
    private var canComplete: Boolean = false

    companion object {
        private const val KEY_HOTWORK_ID = "KEY_HOTWORK_ID"

        /**
         * Callers start the screen through this intent so the id sits under the key that
         * initIntent reads.
         */
        public fun getCallingIntent(context: Context, hotworkId: String): Intent {
            val intent: Intent = Intent(context, HotworkDetailActivity::class.java)
            intent.putExtra(KEY_HOTWORK_ID, hotworkId)
            return intent;
        }
    }

    override fun initIntent() {
        if (intent != null) {
            hotworkId = intent.getStringExtra(KEY_HOTWORK_ID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.hotwork_activity_detail, "", true, true)
        // Registration comes before the early return below, and finish() still reaches onDestroy,
        // so every register is matched by the unregister there.
        EventBus.getDefault().register(this)
        lightStatusBar()
        initView()
        // initView finishes the screen when the id is empty, and this return skips initData, whose
        // hotworkId!! would throw on a null id.
        if (isFinishing) return
        initNav()
        initAuth()
        initData()
    }

    private fun initNav() {
        ivNav = addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            // The dialog items come from authList at tap time, not at setup, so rights and detail
            // data that arrive after onCreate are included.
            YZBottomDialogUtils.showDialog(this@HotworkDetailActivity, authList, object : DialogSelectCallBacks {
                override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                    dialog.dismiss()
                    val title = item.name
                    // The chosen item is matched by its displayed text, so these resource strings
                    // must be the same ones authList uses to build the items.
                    if (title == resources.getString(R.string.base_delete)) {
                        deleteHotwork()
                    } else if (title == resources.getString(R.string.base_conclude)) {
                        concludeHotwork()
                    } else if (title == resources.getString(R.string.base_to_complete)) {
                        completeHotwork()
                    }
                }
            })
        })
    }

    internal fun concludeHotwork() {
        presenter.concludeHotwork(hotworkId!!)
    }

    internal fun deleteHotwork() {
        presenter.deleteHotwork(hotworkId!!)
    }

    internal fun completeHotwork() {
        presenter.completeHotwork(hotworkId!!)
    }


    internal val authList: MutableList<BaseSelectItem>
        get() {
            val items = ArrayList<BaseSelectItem>()
            // && binds tighter than ||, so delete appears with delete rights alone, or with own
            // rights only for the creator. For example, hasDeleteAuth=false, hasOwnAuth=true and
            // isCreate=false gives no delete entry.
            if (hasDeleteAuth || hasOwnAuth && isCreate) {
                items.add(BaseSelectItem(resources.getString(R.string.base_delete), R.color.common_text_color_black_2))
            }
            // Only the creator can conclude, and only until the status is the concluded one.
            if (isCreate && !alreadyConclude) {
                items.add(BaseSelectItem(resources.getString(R.string.base_conclude), R.color.common_text_color_black_2))
            }
            if (canComplete) {
                items.add(BaseSelectItem(resources.getString(R.string.base_to_complete), R.color.common_text_color_black_2))
            }
            return items
        }

    private fun initData() {
        presenter.getHotworkDetail(hotworkId!!)
    }

    private fun initAuth() {
        // Answers arrive later as AuthEvent posts, which onAuthEvent filters on this same module
        // key and category.
        AuthControlCenter.requestModuleAuth("hotwork",
                "/api/v1/",
                "hotwork-service/",
                "default",
                AuthEnum.AUTH_OWN,
                AuthEnum.AUTH_DELETE)
    }

    private fun initView() {
        if (TextUtils.isEmpty(hotworkId)) {
            finish()
            return
        }
        val tabs = ArrayList<String>()
        // The content fragment is kept in a field so renderHotwork can push the loaded record into
        // it.
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        tabLayout = findViewById<SlidingTabLayout>(R.id.tab_container) as SlidingTabLayout
        hotworkContentFragment = HotworkContentFragment.newInstance()
        pageAdapter!!.addFragment(hotworkContentFragment)
        tabs.add("内容")
        pageAdapter!!.addFragment(HotworkRecordsFragment.newInstance(hotworkId!!))
        tabs.add("日志")
        (findViewById<ViewPager>(R.id.hotwork_vp_container_detail) as ViewPager).setAdapter(pageAdapter)
        tabLayout!!.setViewPager(findViewById<ViewPager>(R.id.hotwork_vp_container_detail) as ViewPager, tabs.toTypedArray())
        (findViewById<ViewPager>(R.id.hotwork_vp_container_detail) as ViewPager).setOffscreenPageLimit(pageAdapter!!.count)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Events for other modules or categories are ignored; any other rights type in this
        // category leaves both flags unchanged.
        if ("hotwork" != authEvent.moduleKey) return
        if ("default" != authEvent.category) return
        if (authEvent.authEnum === AuthEnum.AUTH_OWN) {
            hasOwnAuth = authEvent.value
        } else if (authEvent.authEnum === AuthEnum.AUTH_DELETE) {
            hasDeleteAuth = authEvent.value
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(detailRefreshEvent: HotworkDetailRefreshEvent) {
        // Reloads by opening a fresh instance for the same id and closing this one, rather than
        // refreshing in place.
        val intent = HotworkDetailActivity.getCallingIntent(context(), hotworkId!!)
        startActivity(intent)
        finish()
    }

    override fun renderHotwork(hotwork: NetHotwork) {
        val level = hotwork.level
        var levelName: CharSequence = ""
        // A level that matches none of the three known levels leaves the title empty.
        if (level == HotworkLevelEnum.LEVEL1.level) {
            levelName = HotworkLevelEnum.LEVEL1.levelName
        } else if (level == HotworkLevelEnum.LEVEL2.level) {
            levelName = HotworkLevelEnum.LEVEL2.levelName
        } else if (level == HotworkLevelEnum.LEVEL3.level) {
            levelName = HotworkLevelEnum.LEVEL3.levelName
        }
        title = levelName
        isCreate = AppBaseCache.getInstance().userId == hotwork.createdBy
        val status = hotwork.status
        alreadyConclude = status == HotworkStatusEnum.STATUS3.status
        if (hotworkContentFragment != null) {
            hotworkContentFragment!!.updateData(hotwork)
        }
        var guardian = false
        // Guardian rights count only in the two statuses checked here and only if the cached user
        // id is in the guardians list; a null list means not a guardian.
        if (hotwork.status == HotworkStatusEnum.STATUS0.status || hotwork.status == HotworkStatusEnum.STATUS1.status) {
            if (hotwork.guardians != null) {
                if (hotwork.guardians!!.contains(AppBaseCache.getInstance().userId)) guardian = true
            }
        }
        if (guardian && checkMust(hotwork)) {
            canComplete = true
        }
    }

    // Each known level needs a fixed number of examines, and every examine must be signed
    private fun checkMust(netHotwork: NetHotwork): Boolean {
        var must = true
        // A record with no examines list can never be completed.
        val examines = netHotwork.examines ?: return false
        val level = netHotwork.level
        // Required counts per level: one for LEVEL1, three for LEVEL2, seven for LEVEL3. For
        // example, LEVEL2 with three examines all signed passes, but with two examines it fails.
        // An unknown level skips the count check and only needs every signature present.
        if (level == HotworkLevelEnum.LEVEL1.level) {
            must = examines.size == 1
        } else if (level == HotworkLevelEnum.LEVEL2.level) {
            must = examines.size == 3
        } else if (level == HotworkLevelEnum.LEVEL3.level) {
            must = examines.size == 7
        }
        if (!must) {
            return false
        }
        for (i in examines.indices) {
            val examine = examines[i]
            // A null or empty sign on any examine blocks completion.
            if (TextUtils.isEmpty(examine.sign)) {
                return false
            }
        }
        return true
    }

    override fun deleteSuccess() {
        // Tells listeners that the record list has changed before the screen closes.
        EventBus.getDefault().post(HotworkRefreshEvent())
        finish()
    }

    override fun createPresenter(): IHotworkContract.IHotworkDetailPresenter {
        return HotworkDetailPresenter()
    }

    override fun onDestroy() {
        // Unregisters before the base teardown so no event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
