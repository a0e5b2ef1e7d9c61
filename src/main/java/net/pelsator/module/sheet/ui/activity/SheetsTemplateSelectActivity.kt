/*
 * Shows a list of sheet templates. Tapping a group opens another instance of this screen for that
 * group, and tapping a sheet template opens the create screen for its type. The category extra
 * sets the mode: "default" loads templates by group id and shows a search bar. Any other value,
 * including null, loads by module id and hides the search bar. The presenter calls back
 * renderSheetTempaltes with results and drives the swipe-refresh spinner through showProgress and
 * hideProgress.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.TextUtils
import kotlinx.android.synthetic.main.sheet_activity_sheet_template.*
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.SheetsSelectTempaltePresenter
import net.pelsator.module.sheet.ui.adapter.SheetSelectTemplateAdapter

@Route(path = "/form/select/template")
open class SheetsTemplateSelectActivity : BaseActivity<ISheetContract.ISheetTempaltesPresenter>(), ISheetContract.ISheetTempaltesView {

    companion object {
        /**
         * Builds the launch intent used both from outside and when drilling into a nested group;
         * empty or null group id and name are simply not added.
         */
        fun getCallingIntent(context: Context, groupId:String?, groupName:String?, bundle: Bundle?): Intent{
            val intent = Intent(context, SheetsTemplateSelectActivity::class.java)
            // The bundle is copied first, so the group id and name put below replace any same-key
            // values it carries.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (!TextUtils.isEmpty(groupId)) {
                intent.putExtra("KEK_SHEETS_GROUP_ID", groupId)
            }
            if (!TextUtils.isEmpty(groupName)) {
                intent.putExtra("KEK_SHEETS_GROUP_NAME", groupName)
            }
            return intent
        }
    }

    var adapter: SheetSelectTemplateAdapter? = null
        private set
    private var groupName: String? = ""
    private var groupId: String? = ""
    private var moduleId: String? = ""
    /**
     * Equal to "default" only in group mode; it keeps the intent value, which may be null.
     */
    var category:String? = ""
        private set

    override fun createPresenter(): ISheetContract.ISheetTempaltesPresenter {
        return SheetsSelectTempaltePresenter()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_sheet_template, "", true, true)
        lightStatusBar()
        initTitle()
        initView()
        initNav()
    }

    private fun initNav() {
        // Only nested levels, which were opened with a group id, get a close button.
        if (!TextUtils.isEmpty(groupId)) {
            // Closes every stacked instance of this selection screen at once
            addNavMenu(R.string.base_close, View.OnClickListener {
                YZActivityManager.getInstance().popActivityByCount(YZActivityManager.getInstance().isContainsCount(SheetsTemplateSelectActivity::class.java))
            }).setTextColor(getResourceColor(R.color.common_text_color_black_1))
        }
    }

    open fun initView(){
        adapter = SheetSelectTemplateAdapter(this!!.context())
        sheet_rv_list_select_tempalte.adapter = adapter
        sheet_rv_list_select_tempalte.layoutManager = LinearLayoutManager(this!!.context())
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSheetTemplateNode> {
            override fun onItemClick(data: VoSheetTemplateNode, position: Int) {
                move(data)
            }
        })

        sheet_sr_refresh_select_tempalte.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData()
            }
        })
        // The search field is not focusable, so a tap goes to the separate search screen instead
        // of typing here.
        sheet_sv_sheet_select_tempalte.setEditTextFoucs(false)
        sheet_sv_sheet_select_tempalte.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The search bar is visible only when category is "default", so category is
                // non-null whenever this listener fires.
                startActivity(SheetsTemplateSearchActivity.getCallingIntent(this@SheetsTemplateSelectActivity.context(), category!!))
            }
        })
        getData()
        // Matches the branch in getData: module mode has no search bar.
        if (category != "default") {
            sheet_sv_sheet_select_tempalte.visibility = View.GONE
        } else {
            sheet_sv_sheet_select_tempalte.visibility = View.VISIBLE
        }
    }

    private fun move(data: VoSheetTemplateNode) {
        // A group opens a nested instance of this screen with the same extras, so category and
        // module id carry down to every level.
        if (data.templateType === SheetsGroupEnum.GROUP) {
            startActivity(SheetsTemplateSelectActivity.getCallingIntent(context(), data.id, data.name, intent.extras))
        } else if (SheetsCategoryEnum.SHEET.value == data.type) {
            startActivity(CommonSheetCreateActivity.getCallingIntent(context(), data.id!!, data.processed, intent.extras))
        } else if (SheetsCategoryEnum.CUSTOM.value == data.type) {
            startActivity(CustomSheetCreateActivity.getCallingIntent(context(), data.id!!, data.processed, intent.extras))
        } else if (SheetsCategoryEnum.MULTI_SHEET.value == data.type) {
            startActivity(MultiSheetCreateActivity.getCallingIntent(context(), data.id!!, data.processed, intent.extras))
        }
    }

    override fun renderSheetTempaltes(list: List<VoSheetTemplateNode>) {
        if (list.isEmpty()) {
            sheet_rv_list_select_tempalte.visibility = View.GONE
            sheet_empty_view_select_tempalte.visibility = View.VISIBLE
        } else {
            sheet_rv_list_select_tempalte.visibility = View.VISIBLE
            sheet_empty_view_select_tempalte.visibility = View.GONE
            // The list is filled before any auto-open, so going back from the create screen shows
            // it; a lone group is never opened automatically.
            adapter!!.setObjectList(list)
            // A single template opens directly
            if (list.size == 1 && list.first().templateType === SheetsGroupEnum.SHEET_TEMPLATE) {
                move(list.first())
            }
        }
    }

    open fun getData() {
        // For example, category "default" with group id "g1" calls getSheetTempaltes("g1"), while
        // a null category calls getModuleSheetTempaltes(moduleId).
        if (category != "default") {
            presenter.getModuleSheetTempaltes(moduleId)
        } else {
            presenter.getSheetTempaltes(groupId)
        }
    }

    private fun initTitle() {
        // An empty group name means the top level, which gets the generic title.
        if (TextUtils.isEmpty(groupName)) {
            setTitle(R.string.sheet_select_template)
        } else {
            setTitle(groupName)
        }
    }

    override fun initIntent() {
        // Reads the mode and ids that getCallingIntent and callers put in the launch extras.
        if (intent != null) {
            groupName = intent.getStringExtra("KEK_SHEETS_GROUP_NAME")
            groupId = intent.getStringExtra("KEK_SHEETS_GROUP_ID")
            moduleId = intent.getStringExtra("KEK_SHEET_MODULE_ID")
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
            if (YZTextUtils.isNull(category)) {
                category = intent.getStringExtra("KEK_SHEET_CATEGORY")
            }
            // Module id may arrive under a second key, which is used only when the first key gives
            // null.
            if (YZTextUtils.isNull(moduleId)) {
                moduleId = intent.getStringExtra("KEY_MODEL_ID")
            }
        }
    }

    /**
     * The swipe-refresh spinner doubles as the loading indicator, including for the first load
     * started from initView.
     */
    override fun showProgress() {
        sheet_sr_refresh_select_tempalte.isRefreshing = true
    }

    override fun hideProgress() {
        sheet_sr_refresh_select_tempalte.isRefreshing = false
    }
}
