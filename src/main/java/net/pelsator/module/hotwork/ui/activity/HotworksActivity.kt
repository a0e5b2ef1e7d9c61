/*
 * Shows hotwork records as a tabbed pager with one HotworksFragment per HotworkTypeEnum value,
 * plus two nav buttons: one opens the level selection dialog and the other opens
 * HotworkScreenActivity to edit the filter. The activity holds the filter (voHotworkScreen), sends
 * it out with request code 1, and on an OK result passes the returned filter to every page through
 * HotworksPageAdapter.onScreen. The create button's visibility follows the AuthEvent answer to the
 * request made in initAuth. EventBus registration in onCreate comes before that request, and
 * onDestroy removes it.
 */
package net.pelsator.module.hotwork.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.hotwork.HotworkTypeEnum
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.ui.adapter.HotworksPageAdapter
import net.pelsator.module.hotwork.ui.dialog.HotworkLevelSelectDialog
import net.pelsator.module.hotwork.ui.fragment.HotworksFragment
import net.pelsator.tab.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotworksActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var voHotworkScreen: VoHotworkScreen? = null
    private var fragmentAdapter: HotworksPageAdapter? = null
    private var createImageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.hotwork_activity_hotworks, HotworkTypeEnum.values().toMutableList().first().nameRes, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        title = resources.getString(R.string.hotwork_text_function_name)

        // The field starts out null on a fresh instance, so this makes sure a filter exists before
        // the screen menu dereferences it with !!.
        if (voHotworkScreen == null) {
            voHotworkScreen = VoHotworkScreen()
        }
        initView()
        // initNav runs before initAuth, so createImageView is already set when an auth answer
        // arrives.
        initNav()
        initAuth()
    }

    private fun initAuth() {
        // The "hotwork" module key and "default" category must match the checks in onAuthEvent, or
        // the answer is ignored.
        AuthControlCenter.requestModuleAuth("hotwork", "/api/v1/", "hotwork-service/", "default", AuthEnum.AUTH_CREATE)
    }

    private fun initView() {
        fragmentAdapter = HotworksPageAdapter(fragmentManager)
        for (typeEnum in HotworkTypeEnum.values()) {
            fragmentAdapter!!.addFragment(HotworksFragment.newInstance(typeEnum.value))
        }
        val viewPager = findViewById(R.id.hotwork_vp) as ViewPager
        viewPager.adapter = fragmentAdapter
        // Keeps up to five pages on each side of the current page alive instead of destroying them
        // on swipe.
        viewPager.offscreenPageLimit = 5
        val indicator = findViewById(R.id.hotwork_tab_container) as SlidingTabLayout
        // Tab titles come from the hotwork_list_state array by position, so entry n labels the
        // fragment for the nth HotworkTypeEnum value.
        indicator.setViewPager(findViewById(R.id.hotwork_vp) as ViewPager, resources.getStringArray(R.array.hotwork_list_state))
    }

    private fun initNav() {
        createImageView = addImageMenu(R.drawable.base_nav_add, {
            HotworkLevelSelectDialog(this@HotworksActivity).show()
        })
        addImageMenu(R.drawable.base_ic_nav_screen, {
            // Request code 1 is the only code that onActivityResult handles.
            startActivityForResult(HotworkScreenActivity.getCallingIntent(context(), voHotworkScreen!!), 1)
        })
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, HotworksActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen, or one with no data, keeps the current filter unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            // The returned filter replaces the held one before it goes to every page. A missing
            // "key_screen" extra leaves the field null, and then nothing is forwarded.
            voHotworkScreen = data.getParcelableExtra<VoHotworkScreen>("key_screen")
            if (voHotworkScreen != null && fragmentAdapter != null) {
                fragmentAdapter!!.onScreen(voHotworkScreen!!)
            }
        }
    }

    /**
     * After onCreate this returns null only if a result arrived without a "key_screen" extra.
     */
    fun getHotworkScreen(): VoHotworkScreen? {
        return voHotworkScreen
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // This ignores events for other modules or categories, and for any auth type other than
        // AUTH_CREATE.
        if ("hotwork" != authEvent.moduleKey) {
            return
        }
        if ("default" != authEvent.category) {
            return
        }
        if (authEvent.authEnum === AuthEnum.AUTH_CREATE) {
            // Only a true value shows the create button, and any other AUTH_CREATE answer hides
            // it.
            if (authEvent.value && createImageView != null) {
                createImageView!!.visibility = View.VISIBLE
            } else {
                createImageView?.visibility = View.GONE
            }
        }

    }
}
