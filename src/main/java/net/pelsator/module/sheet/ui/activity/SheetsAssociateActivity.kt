/*
 * Lets the user pick sheets of one category to associate, then hands them back to the caller. The
 * category and the ids chosen earlier arrive in the intent. AllSheetSelectFragment shows the list
 * and reports each pick through addSelect and removeSelect, which keep resultList and nameList
 * aligned by index and refresh the confirm label. ensure packs the new ids, names and category
 * into the result and finishes. Create permission is requested for the category and answered
 * through EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.fragment.AllSheetSelectFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/form/associate/list")
class SheetsAssociateActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var tvEnsure: TextView? = null
    // 当前单据种类
    private var category: String? = null
    // 创建按钮
    private var ivCreate: ImageView? = null
    // 上级传入的选择列表
    private var initList: List<String>? = null
    // 所有单据构件
    private var allSheet: AllSheetSelectFragment? = null
    // 当前子列表的集合
    private var resultList: MutableList<String>? = null
    private var nameList: MutableList<String>? = null


    /**
     * category must be non-null before initTitle and initAuth run, since both read it with
     * category!!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.createView(R.layout.sheet_activity_associate_sheets, "", true, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        initView()
        initTitle()
        initNav()
        initAuth()
    }

    private fun initView() {
        allSheet = AllSheetSelectFragment.newInstance(intent.extras)
        this.addFragment(R.id.sheet_fl_associate_container, allSheet!!)
    }

    private fun initNav() {
        findViewById<TextView>(R.id.base_screen_reset).setOnClickListener {
            this.reset()
        }
        tvEnsure = findViewById(R.id.base_screen_sure)
        tvEnsure!!.setOnClickListener {
            this.ensure()
        }
    }

    /**
     * Only newly picked ids and names are returned, and only when at least one exists; otherwise
     * the result carries just the category. The casts hold because initIntent creates both lists
     * as ArrayList.
     */
    private fun ensure() {
        val intent = Intent()
        if (resultList!= null && resultList!!.isNotEmpty()) {
            intent.putStringArrayListExtra("KEY_FORM_SELECT", resultList as ArrayList<String>)
            intent.putStringArrayListExtra("KEY_FORM_SELECT_NAME", nameList as ArrayList<String>)
        }
        intent.putExtra("KEK_SHEET_CATEGORY", category)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The label falls back to the count of ids passed in by the caller, e.g. 2 when initList holds
     * two, and the fragment is asked to clear its own selection.
     */
    private fun reset() {
        updateSelect(initList!!.size)
        allSheet?.resetSelect()
    }

    /**
     * A size of 0 gives the plain confirm text; any other size is formatted into
     * common_ensure_formate, e.g. 3 for two preset ids plus one new pick.
     */
    private fun updateSelect(size: Int) {
        if (size == 0 ) {
            tvEnsure!!.text = getString(R.string.ui_sure)
        } else {
            tvEnsure!!.text = getString(R.string.common_ensure_formate, size)
        }
    }


    /**
     * The id and name are appended together, so each name sits at the same index as its id.
     */
    fun addSelect(id: String, name: String) {
        resultList?.add(id)
        nameList?.add(name)
        updateSelect(initList!!.size + resultList!!.size)
    }

    /**
     * The index is looked up before remove so the matching name can be dropped from nameList at
     * the same position.
     */
    fun removeSelect(id: String) {
        val index = resultList!!.indexOf(id)
        resultList!!.remove(id)
        nameList!!.removeAt(index)
        updateSelect(initList!!.size + resultList!!.size)
    }

    /**
     * A missing KEY_FORM_SELECT extra becomes an empty list, so initList.size counts as 0 in the
     * label math.
     */
    override fun initIntent() {
        if (intent != null) {
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
            initList = intent.getStringArrayListExtra("KEY_FORM_SELECT") ?: ArrayList()
            resultList = ArrayList()
            nameList = ArrayList()
        }
    }

    private fun initAuth() {
        AuthControlCenter.requestModuleAuth("form", "/api/v1/", "form-service/", category!!, AuthEnum.AUTH_CREATE)
    }

    private fun initTitle() {
        val iFunctionService = ARouter.getInstance().build("/form/function")
                .navigation() as IFunctionProvider
        val moduleName = iFunctionService.getModuleNameByCategory(category!!)
        val formatName = getString(R.string.sheet_list_all_format)
        title = String.format(formatName, moduleName)
    }



    /**
     * Every result goes to the fragment first; the list is reloaded unless the result is RESULT_OK
     * with data, e.g. a cancelled child screen triggers loadData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        allSheet?.onActivityResult(requestCode, resultCode, data)
        if (data != null && Activity.RESULT_OK == resultCode) {
            return
        }
        getData()
    }

    private fun getData() {
        allSheet?.loadData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkflowEvent(event: WorkflowRefreshEvent?) {
        getData()
    }
    /**
     * Ignores answers for other modules, categories or permission kinds; the three checks match
     * the arguments passed in initAuth.
     */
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
            ivCreate?.visibility = View.VISIBLE
        } else {
            ivCreate?.visibility = View.GONE
        }
    }


    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object
}
