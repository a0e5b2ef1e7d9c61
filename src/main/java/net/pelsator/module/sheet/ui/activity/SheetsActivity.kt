/*
 * Shows the form-sheet lists for one category, switching between a "related to me" list fragment
 * and an "all" list fragment through a dropdown selector opened from the title. The current field
 * tracks which fragment is visible; switchContent hides and shows fragments by tag, and its tag is
 * saved so the same list comes back after recreation. Results from the create and screen
 * activities are passed to the visible fragment, then its data is reloaded unless an OK result
 * with data came back. EventBus events reload the list on workflow changes and show or hide the
 * create icon when the create permission answer arrives.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.sheet_activity_sheets.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZBaseSelectAdapter
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.fragment.AllSheetFragment
import net.pelsator.module.sheet.ui.fragment.RelatedMeSheetFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc : 表单列表
 */
@Route(path = "/form/list")
class SheetsActivity: BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * These tags name the fragments in the fragment manager, and TAG_CURRENT keys the visible
     * fragment's tag in the saved state.
     */
    private val FRAGMENT_ALL = "FRAGMENT_ALL"
    private val FRAGMENT_MY = "FRAGMENT_MY"
    private val TAG_CURRENT = "TAG_CURRENT"
    private var allSheet: AllSheetFragment? = null
    private var relatedMeSheetragment: RelatedMeSheetFragment? = null
    /**
     * The fragment now on screen. It is null until the first switchContent call, and its tag is
     * written in onSaveInstanceState.
     */
    private var current: BaseFragment<*>? = null
    /**
     * Built in initTitle from the module name. Item clicks are matched against these strings to
     * choose a list.
     */
    var allName: String? = ""
        private set
    var myName: String? = ""
        private set
    private var category: String? = null
    /**
     * Set in initNav. updateAuthMenu force-unwraps it, so it must exist before an AuthEvent is
     * handled.
     */
    private var ivCreate: ImageView? = null

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_sheets, "", true, true)
        lightStatusBar()
        // Registered before initAuth so the AuthEvent answering the permission request can be
        // received. It is unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initTitle()
        // Runs after initTitle because switchToMySheet calls setTitle(myName), which needs myName
        // already built.
        initFragment(savedInstanceState)
        initNav()
        initAuth()
    }

    private fun initNav() {
        ivCreate = addImageMenu(R.drawable.base_nav_add, View.OnClickListener {moveToCreate() })
        addImageMenu(R.drawable.base_ic_nav_screen, View.OnClickListener {moveToScreen() })

    }

    override fun initIntent() {
        if (intent != null) {
            // The key must match the one written by getCallingIntent. initTitle and initAuth both
            // force-unwrap category.
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
        }
    }

    /**
     *
     * Init auth
     */
    private fun initAuth() {
        // The answer arrives as an AuthEvent. onAuthEvent keeps it only when module "form", this
        // category and AUTH_CREATE all match.
        AuthControlCenter.requestModuleAuth("form", "/api/v1/", "form-service/",
                category!!, AuthEnum.AUTH_CREATE)
    }

    /**
     *
     * Move to screen
     */
    private fun moveToScreen() {
        // The filter comes from the visible list. Any current value other than
        // RelatedMeSheetFragment, including null, uses allSheet's screen.
        val sheetsScreen: VoSheetsScreen?
        if (current is RelatedMeSheetFragment) {
            sheetsScreen = relatedMeSheetragment?.screen
        } else {
            sheetsScreen = allSheet?.screen
        }
        // Request code 19. The result goes through onActivityResult to the visible fragment.
        startActivityForResult(SheetsScreenActivity.getCallingIntent(context(), sheetsScreen), 19)
    }

    /**
     *
     * Move to create
     */
    private fun moveToCreate() {
        // Request code 17. This activity's own extras are passed on to the template picker.
        startActivityForResult(SheetsTemplateSelectActivity.getCallingIntent(context(), null, null, intent?.extras), 17)
    }

    /**
     * Init fragment
     *
     * @param savedInstanceState savedInstanceState
     */
    private fun initFragment(savedInstanceState :Bundle?) {
        if (savedInstanceState == null) {
            // A fresh start shows the "my" list, which matches myItem being preselected in the
            // title dropdown.
            switchToMySheet()
        } else {
            // After recreation the fragment manager has restored both fragments, so the fields are
            // rebound by tag. Both are hidden here so that only the one switched to below becomes
            // visible.
            var fragment = manager.findFragmentByTag(FRAGMENT_MY)
            if (fragment != null) {
                relatedMeSheetragment = fragment as RelatedMeSheetFragment?
            }
            fragment = manager.findFragmentByTag(FRAGMENT_ALL)
            if (fragment != null) {
                allSheet = fragment as AllSheetFragment?
            }
            val transaction = manager.beginTransaction()
            if (relatedMeSheetragment != null) {
                transaction.hide(relatedMeSheetragment)
            }
            if (allSheet != null) {
                transaction.hide(allSheet)
            }
            transaction.commitAllowingStateLoss()

            // current is still null here, so switchContent takes its first branch and shows the
            // fragment. If the saved tag is null, neither switch runs and both lists stay hidden.
            val tag = savedInstanceState.getString(TAG_CURRENT)
            if (FRAGMENT_MY == tag) {
                switchToMySheet()
            } else if (FRAGMENT_ALL == tag) {
                switchToAllSheet()
            }
        }
    }

    /**
     * 初始化标题
     */
    private fun initTitle(){
        val provider = ARouter.getInstance().build("/form/function").navigation() as IFunctionProvider
        val functionName = provider.getModuleNameByCategory(category!!)

        // Both formats take the category's module name, for example the "all" and "my" titles for
        // one function.
        allName = String.format(getString(R.string.sheet_list_all_format), functionName)
        myName = String.format(getString(R.string.sheet_list_my_format), functionName)
        var selectItems:MutableList<YZSelectItem> = arrayListOf()
        var allItem = BaseSelectItem(allName, allName)
        var myItem = BaseSelectItem(myName, myName)
        myItem.isSelected = true
        // The "my" item is added first, so it sits at index 0 and starts selected.
        selectItems.add(myItem)
        selectItems.add(allItem)
        sheet_sv_select.addData(selectItems)
        sheet_sv_select.setOnItemClickLstener(object : YZBaseSelectAdapter.OnItemClickListener<BaseSelectItem> {
            override fun onItemClick(data: BaseSelectItem, index: Int) {
                val selectName = data.name
                sheet_sv_select.select(index)

                // The match is on display text. If both names were equal, the "my" list would win.
                if (selectName == myName) {
                    switchToMySheet()
                } else if (selectName == allName) {
                    switchToAllSheet()
                }

                sheet_sv_select.collapsed()
            }
        })
        // Tapping the title toggles the dropdown open or closed.
        setTitleClickLinstener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (sheet_sv_select.isExpand) {
                    sheet_sv_select.collapsed()
                } else {
                    sheet_sv_select.expand()
                }
            }
        })

        setTitleRightIcon(R.drawable.ic_arrow_drop_down_black)
    }

    /**
     * 切换到我的表单
     */
    private fun switchToMySheet() {
        // When the field is already set, the instance is fetched again from the manager by
        // FRAGMENT_MY.
        relatedMeSheetragment = if (relatedMeSheetragment == null) {
            RelatedMeSheetFragment.newInstance(intent.extras)
        } else {
            manager.findFragmentByTag(FRAGMENT_MY) as RelatedMeSheetFragment
        }

        switchContent(relatedMeSheetragment, FRAGMENT_MY)
        setTitle(myName)
        // Each switch resets the screen filter of the list being left.
        allSheet?.resetScreen()
    }

    /**
     * 切换到全部表单
     */
    private fun switchToAllSheet() {

        allSheet = if (allSheet == null) {
            AllSheetFragment.newInstance(intent.extras)
        } else {
            manager.findFragmentByTag(FRAGMENT_ALL) as AllSheetFragment
        }

        switchContent(allSheet, FRAGMENT_ALL)
        setTitle(allName)
        relatedMeSheetragment?.resetScreen()
    }

    /**
     * 切换列表碎片
     *
     * @param fragment fragment
     * @param tag tag
     */
    private fun switchContent(fragment: BaseFragment<*>?, tag: String){

        // A null fragment is ignored. On the first call the fragment is added if needed and then
        // shown, in two separate transactions.
        if (fragment == null) return
        if (current == null) {
            if (!fragment.isAdded) {
                manager.beginTransaction().add(R.id.sheet_fl_container, fragment, tag).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(fragment).commitAllowingStateLoss()
            current = fragment
        } else {
            // Switching to the already visible fragment is a no-op, with no transaction.
            if (current == fragment) {
                return
            }
            if (!fragment.isAdded) {
                manager.beginTransaction().hide(current).add(R.id.sheet_fl_container, fragment, tag).commitAllowingStateLoss()
            } else {
                // An already added fragment is only shown again, so its view and state are kept.
                manager.beginTransaction().hide(current).show(fragment).commitAllowingStateLoss()
            }
            current = fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The visible fragment sees every result first, including codes 17 and 19.
        if (current != null) {
            current!!.onActivityResult(requestCode, resultCode, data)
        }
        // The reload is skipped only for RESULT_OK with non-null data. For example, a cancelled
        // result with null data, or OK without data, reaches getData.
        if (data != null && RESULT_OK == resultCode) return

        getData()
    }

    /**
     *
     * Get data
     */
    private fun getData() {
        if (current != null) {
            // This only reloads the fragment on screen. The hidden list is not refreshed.
            current!!.loadData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores FRAGMENT_MY or FRAGMENT_ALL, or null when nothing is shown. initFragment reads it
        // back.
        outState.putString(TAG_CURRENT, current?.tag)
    }

    override fun onDestroy() {
        // Unregistering before super stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkflowEvent(event: WorkflowRefreshEvent?) {
        // Any workflow refresh reloads the visible list. The event's contents are not used.
        getData()
    }

    /**
     *
     * Auth event
     *
     * @param authEvent authEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        if ("form" != authEvent.moduleKey) return

        if (category != authEvent.category) return

        // The enum is compared by reference, which is enough for enum constants.
        if (authEvent.authEnum !== AuthEnum.AUTH_CREATE) return

        updateAuthMenu(authEvent.value)
    }

    private fun updateAuthMenu(show: Boolean) {
        if (show) {
            // True shows the create icon. False removes it from the layout with GONE.
            ivCreate!!.visibility = View.VISIBLE
        } else {
            ivCreate!!.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Both overloads set the category extra that initIntent reads. Only this one also adds the
         * module id.
         */
        fun getCallingIntent(context: Context, category: String, moduleId: String): Intent {
            val intent = Intent(context, SheetsActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            intent.putExtra("KEK_SHEET_MODULE_ID", moduleId)
            return intent
        }

        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, SheetsActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }
}
