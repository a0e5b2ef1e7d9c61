/*
 * Hosts a four-page inspect list with a tab strip and a drop-down delay filter. onCreate reads the
 * category and title from the intent into companion fields, requests the module's create
 * permission, and builds the pages and filter list. The permission answer comes back as an
 * AuthEvent on the main thread, which shows or hides the create button. A chosen filter goes from
 * InspectScreenAdapter through setScreen to the page adapter. The companion fields are shared by
 * every instance, so the activity that ran onCreate last decides their values.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.inspect_activity_function.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.event.InspectStateChangeEvent
import net.pelsator.module.inspect.model.entity.InspectScreenEnum
import net.pelsator.module.inspect.model.entity.VoInspectScreen
import net.pelsator.module.inspect.ui.adapter.InspectPageAdapter
import net.pelsator.module.inspect.ui.adapter.InspectScreenAdapter
import net.pelsator.module.inspect.ui.fragment.ComplectInspectFragment
import net.pelsator.module.inspect.ui.fragment.DoingInspectsFragment
import net.pelsator.module.inspect.ui.fragment.DraftInspectFragment
import net.pelsator.module.inspect.ui.fragment.WaitInspectsFragment
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the create-button action and the title text.
 */
abstract class BaseInspectActivity<P : IInspectContract.IBaseInspectFunctionPresenter> : BaseActivity<P>(), IInspectContract.IBaseInspectFunctionView {

    companion object {
        /**
         * Only initData can write these fields, because their setters are private. Other code
         * reads the value from the latest onCreate.
         */
        var category: String = ""
            private set
        var name: String = ""
            private set
    }

    /**
     * Stays false until a matching AuthEvent arrives, so the create button starts hidden.
     */
    private var hasCreateAuth: Boolean = false
    private var waitInspectsFragment: WaitInspectsFragment? = null
    private var doingInspectsFragment: DoingInspectsFragment? = null
    private var complectInspectFragment: ComplectInspectFragment? = null
    private var draftInspectFragment: DraftInspectFragment? = null
    /**
     * openMenu and closeMenu check this flag, so a repeated call does not replay the animation.
     */
    private var menuOpen: Boolean = false
    private var inspectScreenAdapter: InspectScreenAdapter? = null
    private var fragmentAdapter: InspectPageAdapter? = null
    /**
     * Assigned in initNav. updateAuthMenu depends on it, so initNav has to run before any
     * permission event can be handled.
     */
    private lateinit var ivCreateMenu: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.inspect_activity_function, getTitleId(), true)
        // Registered before the init steps so the permission answer is not missed. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        lightStatusBar()
        // initData must run before initAuth, because initAuth reads category. initNav must run
        // before initAuth, because the permission event touches ivCreateMenu.
        initData()
        initNav()
        initAuth()
        initView()
    }

    private fun initNav() {
        // The create button runs the subclass's startActivity. It stays gone until the permission
        // is granted.
        ivCreateMenu = addImageMenu(R.drawable.ic_inspects_nav_add) { startActivity() }
        ivCreateMenu.visibility = View.GONE
        // One icon toggles the filter drop-down using menuOpen.
        addImageMenu(R.drawable.ic_inspect_screen) {
            if (menuOpen) {
                closeMenu()
            } else {
                openMenu()
            }
        }
    }

    private fun initView() {
        fragmentAdapter = InspectPageAdapter(fragmentManager)
        waitInspectsFragment = WaitInspectsFragment()
        doingInspectsFragment = DoingInspectsFragment()
        complectInspectFragment = ComplectInspectFragment()
        draftInspectFragment = DraftInspectFragment()
        // The pages are added in this order: waiting, doing, complete, draft. The titles from
        // inspect_list_state are given to the tab strip next to these pages.
        fragmentAdapter!!.addFragment(waitInspectsFragment)
        fragmentAdapter!!.addFragment(doingInspectsFragment)
        fragmentAdapter!!.addFragment(complectInspectFragment)
        fragmentAdapter!!.addFragment(draftInspectFragment)
        inspect_vp.adapter = fragmentAdapter
        // With four pages, a limit of 4 keeps every page alive once it has been created.
        inspect_vp.offscreenPageLimit = 4

        inspect_tab_container.setViewPager(inspect_vp, resources
                .getStringArray(R.array.inspect_list_state))

        inspect_tab_container.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {}
            override fun onTabReselect(position: Int) {}
        })

        inspectScreenAdapter = InspectScreenAdapter(context())
        // Only ALL is built with true as its second argument. The other four use the default.
        val all = VoInspectScreen(InspectScreenEnum.ALL, true)
        val notDelay = VoInspectScreen(InspectScreenEnum.NOTDELAY)
        val delayShort = VoInspectScreen(InspectScreenEnum.DELAYSHORT)
        val delayMiddle = VoInspectScreen(InspectScreenEnum.DELAYMIDDLE)
        val delayLong = VoInspectScreen(InspectScreenEnum.DELAYLONG)
        inspectScreenAdapter!!.addData(all)
        inspectScreenAdapter!!.addData(notDelay)
        inspectScreenAdapter!!.addData(delayShort)
        inspectScreenAdapter!!.addData(delayMiddle)
        inspectScreenAdapter!!.addData(delayLong)
        inspect_list_rv_screen_type!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        inspect_list_rv_screen_type!!.addItemDecoration(YZRecyclerViewDivider.create(0))
        inspect_list_rv_screen_type!!.adapter = inspectScreenAdapter
        // On each click the adapter marks the item, the choice is sent to the pages, and the
        // drop-down closes.
        inspectScreenAdapter!!.setOnItemClickListener({ data, _ ->
            inspectScreenAdapter!!.select(data)
            setScreen(data)
            closeMenu()
        })
        // A tap on the mask outside the list also closes the drop-down.
        inspect_list_v_mark!!.setOnClickListener { closeMenu() }
    }

    private fun initAuth() {
        // When YZTextUtils.isNull reports the category as empty, permission is requested under
        // "default". Otherwise the category itself is the scope.
        if (YZTextUtils.isNull(category)) {
            AuthControlCenter.requestModuleAuth("inspect", "/api/v1/", "worksheet-service/", "default", AuthEnum.AUTH_CREATE)
        } else {
            AuthControlCenter.requestModuleAuth("inspect", "/api/v1/", "worksheet-service/", category, AuthEnum.AUTH_CREATE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Events for other modules or other permission kinds are ignored.
        if ("inspect" != authEvent.moduleKey) {
            return
        }
        if (authEvent.authEnum !== AuthEnum.AUTH_CREATE) {
            return
        }
        // Each event replaces the stored value, so a later false hides the button again.
        hasCreateAuth = authEvent.value
        updateAuthMenu()
    }

    private fun updateAuthMenu() {
        if (hasCreateAuth) {
            ivCreateMenu.visibility = View.VISIBLE
        } else {
            ivCreateMenu.visibility = View.GONE
        }
    }

    private fun initData() {
        // Both extras must be present: getStringExtra returns null for a missing key, and storing
        // that in these non-null properties throws.
        category = intent.getStringExtra("KEK_SHEET_CATEGORY")
        name = intent.getStringExtra("INSPECT_TITLE")
        // The presenter must already exist at this point, because the assertion throws if it is
        // null.
        presenter!!.setInspectCategory(category)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun openMenu() {
        // Returns early when the drop-down is already open, leaving views and animations as they
        // are.
        if (menuOpen) {
            return
        }
        inspect_list_rv_screen_type!!.visibility = View.VISIBLE
        inspect_list_rv_screen_type!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_open)
        inspect_list_v_mark!!.visibility = View.VISIBLE
        inspect_list_v_mark!!.visibility = View.VISIBLE
        inspect_list_v_mark!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_open)
        menuOpen = true
    }


    private fun closeMenu() {
        // Returns early when already closed. Otherwise it hides the list and mask with closing
        // animations and clears the flag.
        if (!menuOpen) {
            return
        }
        inspect_list_rv_screen_type!!.visibility = View.GONE
        inspect_list_rv_screen_type!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_close)
        inspect_list_v_mark!!.visibility = View.GONE
        inspect_list_v_mark!!.animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_close)
        menuOpen = false
    }

    private fun setScreen(voInspectScreen: VoInspectScreen) {
        // Does nothing while fragmentAdapter is still null, that is, before initView has run.
        fragmentAdapter?.onScreen(voInspectScreen)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspectStateChangeEvent(inspectStateChangeEvent: InspectStateChangeEvent) {
    }


    /**
     * Runs when the create button in the navigation bar is tapped.
     */
    abstract fun startActivity()

    /**
     * The returned text is passed to createView as the screen title.
     */
    abstract fun getTitleId(): String

}
