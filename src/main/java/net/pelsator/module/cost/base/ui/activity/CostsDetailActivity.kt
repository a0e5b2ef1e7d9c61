/*
 * Shows one cost record and its workflow actions. onCreate subscribes to refresh events and asks
 * the presenter for the record by costId. renderDetail then copies the record's workflow flags,
 * builds the tab pager the first time, passes the record to the content page and swaps the bottom
 * workflow-operation fragment when the processId changes. getData reloads everything; it is
 * reached from onCreate, from a WorkflowRefreshEvent and after a successful recall or close. The
 * top-right menu lists recall, close and delete according to the flags from the last load.
 */
package net.pelsator.module.cost.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.callback.ResultCallBack
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.ui.YZToolBar
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.presenter.EstimateDetailPresenter
import net.pelsator.module.cost.base.ui.fragment.EstimateCostContentFragment
import net.pelsator.module.cost.estimatecost.constant.CostConstant
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import net.pelsator.module.workflow.ui.fragment.WorkFlowFragment
import net.pelsator.module.workflow.ui.fragment.WorkflowOperationFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

/**
 * Implements the detail view contract for EstimateDetailPresenter, so every render* callback runs
 * with data the presenter loaded for costId.
 */
open class CostsDetailActivity : BaseActivity<ICostContract.IEstimatesDetailPresenter>(), ICostContract.IEstimatesDetailView {
    /**
     * First pager page. It receives every loaded record and supplies update() when a workflow
     * action needs the form's current state.
     */
    var contentFragment: EstimateCostContentFragment?=null
        private set
    private var operationFragment: NoProcessSheetOperationFragment?=null
    private var workflowOperation: WorkflowOperationFragment?=null
    private var pageAdapter: CommonFragmentAdapter?=null
    /**
     * Routed through ARouter and left null when routing returns nothing or the intent sets
     * KEY_HAVE_PROCESS to false; the tab count depends on whether it exists.
     */
    private var approvalLogFragment: BaseFragment<*>?=null
    private var tabLayout: SlidingTabLayout?=null
    private var ivNav: ImageView?=null
    /**
     * Overwritten on every detail load; only canRecall and canClose are read here, by
     * showAuthList.
     */
    private var canRecall: Boolean=false
    private var canClose: Boolean=false
    private var isCreate: Boolean=false
    private var isCreateBy: Boolean=false
    private var isUnprocessAssignee: Boolean=false
    private var processed: Boolean = true
    /**
     * Replaced from the intent in initIntent whenever an intent is present.
     */
    private var category = "estimate"
    private var costId: String?=null
    /**
     * Chooses the title label and the approval-log category; a TREATY module also hides recall and
     * close in the menu.
     */
    var module: String?= ""
        private set
    private var processId: String?=null
    private var processTemplateId: String?=null
    private var workFlowProvider: IWorkflowProvider?=null
    private var type: String?= ""
    /**
     * This and the two amount fields come only from the intent and are passed on to the edit
     * screen.
     */
    private var contractName: String?=null
    private var contractTotalValue: String?=null
    private var contractAdvanceValue: String?=null
    override fun renderTreatyDetail(estimateNew: VoEstimateNew) {
        contentFragment?.setTreatyData(estimateNew)
    }

    override fun renderAssociateAlteration(estimateNew: VoEstimateNew) {
    }

    /**
     * The refresh event is posted on both success and failure and goes to every subscriber,
     * including this activity while it is still registered, whose handler calls getData.
     */
    override fun renderDeleteResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(R.string.base_delete_success)
            finish()
        } else {
            showShort(R.string.base_delete_fail)
        }
        EventBus.getDefault().post(WorkflowRefreshEvent())
    }

    /**
     * Order matters: processTemplateId must be stored before initView, because initView uses it to
     * decide whether a workflow tab exists. costId is replaced only after initView, so the first
     * approval-log route uses the costId from the intent.
     */
    override fun renderDetail(estimateNew: VoEstimateNew) {
        processId = estimateNew.processId
        processTemplateId = estimateNew.processTemplateId
        isCreate = estimateNew.isCreate
        canRecall = estimateNew.canRecall
        canClose = estimateNew.canClose
        val assignees = estimateNew.assignees
        val userId = AppBaseCache.getInstance().userId
        // A null assignee list gives false rather than an exception.
        isUnprocessAssignee = assignees?.contains(userId) == true
        isCreateBy = estimateNew.createdBy.equals(userId)
        changeBottomOperation(estimateNew.canReEdit)
        // The pager and its tabs are built only once; later loads just refresh the pages' data.
        if (null == pageAdapter){
            initView()
        }
        contentFragment?.setData(estimateNew)
        costId = estimateNew.id
        // Runs after processId is updated so the comparison in initBottomOperation sees the newly
        // loaded process.
        initBottomOperation()
    }

    override fun createPresenter(): ICostContract.IEstimatesDetailPresenter? {
        return EstimateDetailPresenter()
    }

    /**
     * Registering before getData lets a refresh event posted while loading reach this screen. The
     * provider is needed only for the recall and close actions the user triggers later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(net.pelsator.module.cost.R.layout.cost_activity_estimate_detail, net.pelsator.module.cost.R.string.sheet_detail, true, true)
        lightStatusBar()
        EventBus.getDefault().register(this)
        getData()
        initProvider()
        initNav()
    }

    /**
     * Unregistering before super.onDestroy stops events from reaching the activity once it is torn
     * down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Page order and tab titles must match. Each branch takes the first n entries of
     * sheet_detail_array, where n is the number of pages added. Example: a non-empty
     * processTemplateId with a routed log gives content, log and workflow pages and copyOf(3);
     * with neither, only the content page remains and copyOf(1).
     */
    private fun initView() {
        pageAdapter = CommonFragmentAdapter(fragmentManager)
        tabLayout = findViewById(R.id.tab_container) as SlidingTabLayout
        var toolbar=findViewById(net.pelsator.module.cost.R.id.toolbar_container) as YZToolBar
        // Requires intent extras; the `!!` throws if the activity was started without any.
        contentFragment= EstimateCostContentFragment.newInstance(intent.extras!!)
        pageAdapter!!.addFragment(contentFragment)
        // KEY_HAVE_PROCESS defaults to true, so only an explicit false hides the toolbar and skips
        // the approval log.
        if (null != intent.extras && !(intent.extras!!.getBoolean("KEY_HAVE_PROCESS",true))) {
            toolbar.visibility = View.GONE
        } else {
            val fragment = ARouter.getInstance().build("/workflow/approval/log")
                    .withString("WORKFLOW_RESOURCE_ID", costId)
                    .withString("WORKFLOW_RESOURCE_TYPE", WorkflowResourceEnum.COST.value)
                    .withString("WORKFLOW_RESOURCE_CATEGORY", getModuleName(module))
                    .navigation(this)
            if (fragment != null) {
                approvalLogFragment = fragment as BaseFragment<*>
            }
        }
        (findViewById(net.pelsator.module.cost.R.id.cost_vp_container_detail) as ViewPager).adapter = pageAdapter
        if (!TextUtils.isEmpty(processTemplateId)) {
            if (null != approvalLogFragment) {
                pageAdapter!!.addFragment(approvalLogFragment)
                pageAdapter!!.addFragment(WorkFlowFragment.newInstance(processTemplateId!!, costId))
                tabLayout!!.setViewPager(findViewById(net.pelsator.module.cost.R.id.cost_vp_container_detail) as ViewPager, resources.getStringArray(net.pelsator.module.cost.R.array.sheet_detail_array).copyOf(3))
            } else {
                pageAdapter!!.addFragment(WorkFlowFragment.newInstance(processTemplateId!!, costId))
                tabLayout!!.setViewPager(findViewById(net.pelsator.module.cost.R.id.cost_vp_container_detail) as ViewPager, resources.getStringArray(net.pelsator.module.cost.R.array.sheet_detail_array).copyOf(2))
            }
        } else {
            if (null != approvalLogFragment) {
                pageAdapter!!.addFragment(approvalLogFragment)
                tabLayout!!.setViewPager(findViewById(net.pelsator.module.cost.R.id.cost_vp_container_detail) as ViewPager, resources.getStringArray(net.pelsator.module.cost.R.array.sheet_detail_array).copyOf(2))
            } else {
                tabLayout!!.setViewPager(findViewById(net.pelsator.module.cost.R.id.cost_vp_container_detail) as ViewPager, resources.getStringArray(net.pelsator.module.cost.R.array.sheet_detail_array).copyOf(1))
            }
        }
        (findViewById(net.pelsator.module.cost.R.id.cost_vp_container_detail) as ViewPager).offscreenPageLimit = pageAdapter!!.count
        initTitle()
        (findViewById(net.pelsator.module.cost.R.id.cost_ll_reedit) as LinearLayout).setOnClickListener {  moveReEdit() }
    }

    /**
     * Needs costId and both amount extras from the intent; a record without an agreement has no contractName.
     */
    private fun moveReEdit() {
        // The `!!` on the two amounts throws if the intent did not supply them; a missing
        // contractName becomes an empty string.
        startActivity(CostEditActivity.getCallingIntent(context(), costId!!, contractName ?: "", contractTotalValue!!, contractAdvanceValue!!))
    }

    /**
     * Keeps the current operation fragment while its stored WORKFLOW_PROCESS_ID equals the loaded
     * processId. Otherwise it removes that fragment and routes a new one. Example: the first load
     * has none, so one is added; a reload with the same processId adds nothing.
     */
    private fun initBottomOperation() {
        if (null == workflowOperation || workflowOperation!!.arguments?.getString("WORKFLOW_PROCESS_ID") != processId) {
            workflowOperation?.let { fragmentManager.beginTransaction().remove(it).commit() }
            initWorkflowBottomOperation()
        }
    }

    /**
     * Fills the sheet_detail_title format with the module label from getModuleName.
     */
    private fun initTitle() {
        val moduleType = getModuleName(module)
        val format = resources.getString(R.string.sheet_detail_title)
        val title = String.format(format, moduleType)

        setTitle(title)
    }

    override fun initIntent() {
        if (intent != null) {
            // A missing extra becomes "default"; the next check also replaces any value that
            // YZTextUtils.isNull reports as null.
            category = intent.getStringExtra("KEY_CATEGORY") ?: "default"
            if (YZTextUtils.isNull(category)) {
                category = "default"
            }
            module = intent.getStringExtra("KEY_MODULE")
            costId = intent.getStringExtra(CostConstant.COST_FORM_ID)
            contractName = intent.getStringExtra("KEY_CONTRACTNAME")
            contractTotalValue = intent.getStringExtra("CONTRACT_TOTAL_VALUE")
            contractAdvanceValue = intent.getStringExtra("CONTRACT_ADVANCE_VALUE")
        }
    }

    /**
     * If routing finds no provider, workFlowProvider stays null, and recallCost and close then do
     * nothing.
     */
    private fun initProvider() {
        val provider = ARouter.getInstance().build("/workflow/provider").navigation()
        if (provider != null) {
            workFlowProvider = provider as IWorkflowProvider
        }
    }

    /**
     * Shows exactly one of the two bottom areas: the re-edit bar when the record can be re-edited,
     * otherwise the workflow operation container.
     */
    private fun changeBottomOperation(isReEdit: Boolean) {
        if (isReEdit) {
            (findViewById(net.pelsator.module.cost.R.id.cost_ll_reedit) as LinearLayout).visibility = View.VISIBLE
            (findViewById(net.pelsator.module.cost.R.id.cost_fl_operation_container) as FrameLayout).visibility = View.GONE
        } else {
            (findViewById(net.pelsator.module.cost.R.id.cost_ll_reedit) as LinearLayout).visibility = View.GONE
            (findViewById(net.pelsator.module.cost.R.id.cost_fl_operation_container) as FrameLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Runs on a detail load when no operation fragment has been added for its processId yet, and
     * routes with the processId from that detail.
     */
    private fun initWorkflowBottomOperation() {
        val fragment = ARouter.getInstance().build("/workflow/operation")
                .withString("WORKFLOW_PROCESS_ID", processId)
                .withString("WORKFLOW_RESOURCE_TYPE", WorkflowResourceEnum.COST.value)
                .navigation(this)
        if (fragment != null) {
            workflowOperation = fragment as WorkflowOperationFragment
            addFragment(net.pelsator.module.cost.R.id.cost_fl_operation_container, workflowOperation)
            // Both callbacks delegate to contentFragment.update(); without a content page they
            // return false with an empty-string Observable.
            workflowOperation!!.setOnHandleClickCallBack(object:WorkflowOperationFragment.OnHandleClickCallBack {
                override fun onUpdateClickCallBack(): Pair<Boolean, Observable<String>> {
                    if (contentFragment != null) {
                        return contentFragment!!.update()
                    }
                    return Pair(false, Observable.just(""))
                }

                override fun onHandleClickCallBack(): Pair<Boolean, Observable<String>> {
                    if (contentFragment != null) {
                        return contentFragment!!.update()
                    }
                    return Pair(false, Observable.just(""))
                }

            })
        }
    }

    /**
     * Delivered on the main thread, so getData and the fragment reloads run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkflowEvent(workflowRefreshEvent: WorkflowRefreshEvent?) {
        getData()
    }

    /**
     * The chosen item is matched by its displayed text against the WorkflowEnum resource strings,
     * so the labels built in showAuthList must come from the same resources.
     */
    private fun initNav() {
        ivNav = addImageMenu(R.drawable.base_ic_nav_more) {
            YZBottomDialogUtils.showDialog(this@CostsDetailActivity, showAuthList(), object:DialogSelectCallBacks {
                override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                    dialog.dismiss()
                    val workflowEnum = item.name
                    if (workflowEnum == resources.getString(WorkflowEnum.DELETE.value)) {
                        deleteCost()
                    } else if (workflowEnum == resources.getString(WorkflowEnum.CLOSE.value)) {
                        closeCost()
                    } else if (workflowEnum == resources.getString(WorkflowEnum.RECALL.value)) {
                        recallCost()
                    }
                }
            })
        }
    }

    /**
     * Skipped silently when there is no provider or no processId. Progress is hidden on either
     * outcome, but the screen reloads only after a success.
     */
    internal fun recallCost() {
        if (null != workFlowProvider && !TextUtils.isEmpty(processId)) {
            showProgress()
            workFlowProvider!!.recallTask(processId!!, WorkflowResourceEnum.COST.value, object:ResultCallBack {
                override fun forResult(isSuccess: Boolean) {
                    hideProgress()
                    if (isSuccess) {
                        getData()
                    }
                }
            })
        }
    }

    /**
     * Reached only through the confirm button of the dialog in closeCost. It uses the same guard
     * and reload rule as recallCost.
     */
    private fun close() {
        if (null != workFlowProvider && !TextUtils.isEmpty(processId)) {
            showProgress()
            workFlowProvider!!.closeProcess(processId!!, WorkflowResourceEnum.COST.value, object:ResultCallBack {
                override fun forResult(isSuccess: Boolean) {
                    hideProgress()
                    if (isSuccess) {
                        getData()
                    }
                }
            })
        }
    }

    internal fun closeCost() {
        YZDialogBuilder.create(this)
                .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                .withContent(net.pelsator.module.cost.R.string.cost_close_content)
                .withPositive(R.string.ui_sure) { close() }
                .withNegative(R.string.ui_cancel) { dialog -> dialog.dismiss() }
                .buildAlert()
                .show()
    }

    /**
     * The presenter reports the outcome through renderDeleteResult, which finishes the screen on
     * success.
     */
    internal fun deleteCost() {
        YZDialogBuilder.create(this)
                .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                .withContent(net.pelsator.module.cost.R.string.cost_delete_content)
                .withPositive(R.string.ui_sure) {  presenter.deleteEstimate(costId!!) }
                .withNegative(R.string.ui_cancel) { dialog -> dialog.dismiss() }
                .buildAlert()
                .show()
    }

    /**
     * Delete is always added last, in red. Recall and close depend on the last load and never
     * appear for TREATY. Example: with canRecall true, canClose false and a non-TREATY module, the
     * list is Recall then Delete.
     */
    internal fun showAuthList(): List<BaseSelectItem> {
        val selectItems = ArrayList<BaseSelectItem>()
        if (ModuleEnum.TREATY.type != module) {
            if (canRecall) {
                selectItems.add(BaseSelectItem(resources.getString(WorkflowEnum.RECALL.value), R.color.common_text_color_black_2))
            }
            if (canClose) {
                selectItems.add(BaseSelectItem(resources.getString(WorkflowEnum.CLOSE.value), R.color.common_text_color_black_2))
            }
        }
        selectItems.add(BaseSelectItem(resources.getString(WorkflowEnum.DELETE.value), R.color.common_text_color_red))
        return selectItems
    }

    /**
     * Requires a non-null costId. On the first call from onCreate both child fragments are still
     * null, so only the record itself is requested.
     */
    fun getData() {
        presenter.getEstimate(costId!!)
        if (null != approvalLogFragment) {
            approvalLogFragment?.loadData()
        }
        if (null != workflowOperation) {
            workflowOperation?.loadData()
        }
    }

    /**
     * Forwards each result to every child fragment that exists, because they were added through
     * this activity and do not receive results on their own.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        contentFragment?.onActivityResult(requestCode, resultCode, data)
        approvalLogFragment?.onActivityResult(requestCode, resultCode, data)
        workflowOperation?.onActivityResult(requestCode, resultCode, data)
        operationFragment?.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        /**
         * The extra keys match those read in initIntent. CostEditActivity also needs costId and
         * both amounts, so callers should supply them.
         */
        fun getCallingIntent(context: Context, category: String, costId: String?, module: String?,
                             contractName: String?, contractTotalValue: String, contractAdvanceValue: String): Intent {
            return Intent(context, CostsDetailActivity::class.java)
                    .putExtra(CostConstant.COST_FORM_ID, costId)
                    .putExtra("KEY_CATEGORY", category)
                    .putExtra("KEY_MODULE", module)
                    .putExtra("KEY_CONTRACTNAME", contractName)
                    .putExtra("CONTRACT_TOTAL_VALUE", contractTotalValue)
                    .putExtra("CONTRACT_ADVANCE_VALUE", contractAdvanceValue)
        }
         /**
          * Maps a module type to its display label. Null or unknown types fall back to the same
          * label as RECKON. Used in the title and as the approval-log category.
          */
         fun getModuleName(module: String?): String {
            return when (module) {
              ModuleEnum.RECKON.type -> "估算"
              ModuleEnum.ESTIMATE.type -> "概算"
              ModuleEnum.TARGET.type -> "目标成本"
              ModuleEnum.TREATY.type -> "合约规划"
              ModuleEnum.TENDER.type -> "招标采购"
                ModuleEnum.CONTRACT.type -> "合同管理"
                ModuleEnum.COMPLETION.type -> "竣工结算"
                ModuleEnum.PAYMENT_ADVANCE.type -> "预付款"
                ModuleEnum.PAYMENT_PROGRESS.type -> "进度款"
                ModuleEnum.PAYMENT_COMPLETION.type -> "竣工结算款"
                ModuleEnum.PAYMENT_RETENTION.type -> "质保金"
                ModuleEnum.ADJUSTMENT_ALTERATION.type -> "未确认变更洽商"
                ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type -> "已确认变更洽商"
                ModuleEnum.ADJUSTMENT_SUPPLEMENT.type -> "补充协议"
                ModuleEnum.ADJUSTMENT_DIFFERENCE.type -> "调差管理"
                ModuleEnum.ADJUSTMENT_TENTATIVE.type -> "暂估工程"
                else -> "估算"
            }
        }

    }
}
