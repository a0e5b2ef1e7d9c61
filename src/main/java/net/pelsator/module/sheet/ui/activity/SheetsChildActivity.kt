/*
 * Shows the sheets of one group in an AllSheetFragment titled with the group name, with toolbar
 * actions to create a sheet, open the filter screen and close. getCallingIntent writes the group
 * id, group name and category extras that initIntent and moveToCreate read back. Results from the
 * create (17) and filter (19) screens are all forwarded to the fragment. The create button is
 * shown or hidden by an AuthEvent received through EventBus, registered in onCreate and
 * unregistered in onDestroy.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.fragment.AllSheetFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SheetsChildActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var groupName: String? = null
    private var fragment: AllSheetFragment? = null
    // 创建按钮
    private var ivCreate: ImageView? = null
    // 当前种类
    private var category: String? = null

    /**
     * initNav runs before initAuth, so ivCreate is assigned before create permission is requested;
     * updateAuthMenu dereferences it with !!. title uses groupName, which initIntent must already
     * have filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_layout, "", true, true)
        EventBus.getDefault().register(this)
        lightStatusBar()
        initFragment()
        title = groupName
        initNav()
        initAuth()
    }

    private fun initAuth() {
        AuthControlCenter.requestModuleAuth("form", "/api/v1/",
                "form-service/", category!!, AuthEnum.AUTH_CREATE)
    }

    override fun initIntent() {
        if (intent != null) {
            groupName = intent.extras.getString("KEK_SHEETS_GROUP_NAME")
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
        }
    }

    private fun initFragment() {
        fragment = AllSheetFragment.newInstance(intent.extras)
        addFragment(R.id.fragmentContainer, fragment!!)
    }

    private fun initNav() {
        ivCreate = addImageMenu(R.drawable.base_nav_add, View.OnClickListener { moveToCreate() })
        addImageMenu(R.drawable.base_ic_nav_screen, View.OnClickListener { moveToScreen() })
        // The close action passes the number returned by isContainsCount for this class to
        // popActivityByCount.
        addNavMenu(R.string.base_close, View.OnClickListener {
            YZActivityManager.getInstance().popActivityByCount(
                    YZActivityManager.getInstance().isContainsCount(SheetsChildActivity::class.java))
        }).setTextColor(resources.getColor(R.color.common_text_color_black_1))
    }


    /**
     * Passes the fragment's current screen, or null when no fragment exists; the result for
     * request 19 is handled by the fragment.
     */
    private fun moveToScreen() {
        val screen = if (fragment != null) {
            fragment!!.screen
        } else null
        startActivityForResult(SheetsScreenActivity.getCallingIntent(context(), screen),
                19)
    }

    /**
     * The whole incoming extras bundle is forwarded with the group id and name, so the template
     * picker also receives the category.
     */
    private fun moveToCreate() {
        val groupId = intent.extras.getString("KEK_SHEETS_GROUP_ID")
        startActivityForResult(SheetsTemplateSelectActivity
                .getCallingIntent(context(), groupId, groupName, intent.extras),
                17)
    }

    /**
     * No request code is handled here; the fragment receives every result, including those for 17
     * and 19.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        fun getCallingIntent(context: Context, id: String?,
                             groupName: String?, category: String): Intent {
            val intent = Intent(context, SheetsChildActivity::class.java)
            intent.putExtra("KEK_SHEETS_GROUP_ID", id)
            intent.putExtra("KEK_SHEETS_GROUP_NAME", groupName)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        if ("form" != authEvent.moduleKey) {
            return
        }
        if (category != authEvent.category) {
            return
        }
        if (authEvent.authEnum != AuthEnum.AUTH_CREATE) {
            return
        }
        updateAuthMenu(authEvent.value)
    }

    private fun updateAuthMenu(value: Boolean) {
        if (value) {
            ivCreate!!.visibility = View.VISIBLE
        } else {
            ivCreate!!.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
