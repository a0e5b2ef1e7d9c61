/*
 * Shows received and sent announcements as two pages in a swipeable pager with a sliding tab
 * strip, plus a create button in the nav bar. The create button is shown only when the create
 * permission is granted. onCreate inflates the layout, registers on the default EventBus, builds
 * the pages, adds the hidden menu button and then requests module auth. The reply arrives as an
 * AuthEvent on the main thread and toggles the button. When the create screen returns RESULT_OK,
 * the sent page reloads. The bus registration made in onCreate is undone in onDestroy.
 */
package net.pelsator.module.announcement.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.ui.fragment.ReceivedAnncesFragment
import net.pelsator.module.announcement.ui.fragment.SentAnncesFragment
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/announcement/list")
class AnncesActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        /**
         * Request code for the create screen; onActivityResult matches it to decide when to
         * refresh the sent page.
         */
        private var REQUEST_CREATE = 17

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AnncesActivity::class.java)
        }
    }

    private var pageAdapter: CommonFragmentAdapter? = null
    private var receivedFragment: ReceivedAnncesFragment? = null
    private var sentFragment: SentAnncesFragment? = null
    private lateinit var ivCreateMenu: ImageView

    private var receviedTitle: TextView? = null

    /**
     * Starts false and changes only in onAuthEvent, from the AUTH_CREATE reply for this module and
     * category.
     */
    private var hasCreateAuth = false
    private var tabLayout: SlidingTabLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createView(R.layout.annc_activity_annces, 0, true)
        EventBus.getDefault().register(this)
        lightStatusBar()
        initPages()
        initNav()
        // Auth is requested last so that any reply finds ivCreateMenu already assigned by initNav;
        // updateAuthMenu reads that lateinit field and would throw before it is set.
        initAuth()
    }

    private fun initNav() {
        ivCreateMenu = addImageMenu(R.drawable.annc_ic_nav_add, View.OnClickListener {
            startActivityForResult(AnncCreateActivity.getCallingIntent(context()), REQUEST_CREATE)
        })
        // Hidden until the create permission is confirmed
        ivCreateMenu.visibility = View.GONE
    }

    private fun initAuth() {
        AuthControlCenter.requestModuleAuth("announcement",
                "/api/v1/",
                "announcement-service/",
                "default",
                AuthEnum.AUTH_CREATE)
    }

    private fun initPages() {
        tabLayout = findViewById(R.id.tab_container) as SlidingTabLayout
        var viewPager = findViewById(R.id.annc_vp_annces) as YZNoScrollViewPager
        viewPager.apply {
            setScrollable(true)
        }
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        receivedFragment = ReceivedAnncesFragment.newInstance()
        sentFragment = SentAnncesFragment.newInstance("ANNCES_SENT")
        // Received is added first, so it is page 0 and takes the first title in
        // annc_text_annces_titles; this order must match that array.
        pageAdapter?.addFragment(receivedFragment)
        pageAdapter?.addFragment(sentFragment)
        viewPager.setAdapter(pageAdapter)
        tabLayout?.run {
            setViewPager(viewPager, this@AnncesActivity.resources.getStringArray(R.array.annc_text_annces_titles))
            setTabRightPadding(10f)
            setTabLeftPadding(10f)
            // Title view of tab 0, which is the received page.
            receviedTitle = getTitleView(0)
            setOnTabSelectListener(object : OnTabSelectListener {
                // Reselecting a tab toggles the received page's menu open or closed; the position
                // is not consulted.
                override fun onTabReselect(position: Int) {
                    if (receivedFragment == null) {
                        return
                    }
                    if (receivedFragment!!.isMenuOpen()) {
                        receivedFragment!!.closeMenu()
                    } else {
                        receivedFragment!!.openMenu()
                    }
                }

                override fun onTabSelect(position: Int) {

                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results leave both pages as they are.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == REQUEST_CREATE) {
            // A new announcement was created, so only the sent page reloads.
            sentFragment?.run {
                refreshData()
            }
        }
    }

    private fun updateAuthMenu() {
        if (hasCreateAuth) {
            ivCreateMenu.visibility = View.VISIBLE
        } else {
            ivCreateMenu.visibility = View.GONE
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Each filter mirrors an argument passed in initAuth; events for other modules, categories
        // or permissions are dropped.
        if ("announcement" != authEvent.moduleKey) {
            return
        }

        if ("default" != authEvent.category) {
            return
        }

        if (authEvent.authEnum != AuthEnum.AUTH_CREATE) {
            return
        }
        // A false value hides the button again, so a later revoke is reflected as well.
        hasCreateAuth = authEvent.value
        updateAuthMenu()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // This screen needs no presenter; it only hosts the two fragments.
        return null
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate so the bus no longer keeps this activity as a
        // subscriber.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
