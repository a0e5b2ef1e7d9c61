/*
 * Main screen of the moments module. It hosts a MomentFragment and adds two toolbar buttons: one
 * to create a moment and one to open a filter screen. onCreate builds the view, registers on
 * EventBus, adds the fragment and menus, and then requests create permission. The create button
 * stays hidden until an AuthEvent for module "moment" and this screen's category grants
 * AUTH_CREATE. Activity results are passed on to the fragment, and the filter screen's result is
 * kept so the next filter request starts from it.
 */
package net.pelsator.module.moments.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.moment.MomentScreen
import net.pelsator.module.moments.R
import net.pelsator.module.moments.ui.fragment.MomentFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工程动态主页面

 */
@Route(path= "/moments/list")
class MomentActivity:BaseActivity<IBasePresenter<IBaseView>>() {
    private var momentsFragment:MomentFragment?=null
    /**
     * The current filter. It is sent to MomentScreenActivity and replaced with whatever that
     * screen returns.
     */
    private var momentScreen:MomentScreen?=null
    private lateinit var ivMenu: ImageView
    private var name:String = ""
    private var category:String = ""
    /**
     * Set only by AUTH_CREATE events that match this screen's category.
     */
    private var hasCreateAuth = false

    override fun initIntent() {
        if (intent.extras != null) {
            // A missing key gives "", so the title and the auth filters below work with empty
            // values.
            name = intent.extras!!.getString("KEY_NAME","")
            category = intent.extras!!.getString("KEY_CATEGORY","")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty name falls back to the project-info title string.
        createView(R.layout.moment_main_activity, if(YZTextUtils.isNull(name)) getString(R.string.moment_issue_status_project_info)  else name, true)
        EventBus.getDefault().register(this)
        lightStatusBar()
        initView()
        // Runs after initView, so ivMenu is already assigned when an AUTH_CREATE event calls
        // updateAuthMenu, and after registering, so this object is subscribed before the request
        // goes out.
        initAuth()
    }
    private fun initAuth() {
        // The answer arrives as an AuthEvent and is handled in onAuthEvent.
        AuthControlCenter.requestModuleAuth("moment", "/api/v1/", "moment-service/", category, AuthEnum.AUTH_CREATE)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    private fun initView() {
        momentsFragment = MomentFragment.enter()
        if (intent.extras != null) {
            // The fragment receives the same extras (category and name) as the activity.
            momentsFragment!!.arguments = intent.extras
        }

        addFragment(R.id.fragmentContainer, momentsFragment!!)

        ivMenu = addImageMenu(R.drawable.moment_menu_btn_create,
                View.OnClickListener { startActivityForResult(MomentCreateActivity.getCallingIntent(context(), intent.extras!!), 102) })
        // Hidden until the create permission is confirmed.
        ivMenu.visibility = View.GONE

        if (momentScreen == null) {
            momentScreen = MomentScreen()
        }
        addImageMenu(R.drawable.ic_common_screen, View.OnClickListener  {
            startActivityForResult(MomentScreenActivity.getCallingIntent(context(), momentScreen!!), 1)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment gets every result, including cancelled ones, because this call comes before
        // the RESULT_OK check.
        momentsFragment?.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> if (data != null)
                // Only request code 1, the filter screen, is handled here. A missing "KEY_SCREEN"
                // extra sets the filter to null.
                momentScreen = data.getParcelableExtra<MomentScreen>("KEY_SCREEN")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {

        // Ignores events meant for other modules or other categories, since several screens may be
        // listening at once.
        if (!"moment".equals(authEvent.moduleKey)) {
            return
        }
        if (authEvent.category != this.category) {
            return
        }

        when (authEvent.authEnum) {
            AuthEnum.AUTH_CREATE -> {
                // A later event can take the permission away again, which hides the button.
                hasCreateAuth = authEvent.value
                updateAuthMenu()
            }
            else -> {}
        }

    }
    private fun updateAuthMenu() {
        if (hasCreateAuth) {
            ivMenu.visibility = View.VISIBLE
        } else {
            ivMenu.visibility = View.GONE
        }
    }


    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no events are delivered to a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    companion object {

        fun getCallingIntent(context: Context,category: String,name: String): Intent {
            val intent = Intent(context, MomentActivity::class.java)
            intent.putExtra("KEY_CATEGORY",category)
            intent.putExtra("KEY_NAME",name)
            return intent
        }
        /**
         * Uses the "default" category, the same default FunctionFactory gives module entries, and
         * a fixed title.
         */
        fun enter (context: Context):Intent{

            val intent = Intent(context,MomentActivity::class.java)
            intent.putExtra("KEY_CATEGORY", "default")
            intent.putExtra("KEY_NAME", "工程动态")
            return intent
        }

    }

}
