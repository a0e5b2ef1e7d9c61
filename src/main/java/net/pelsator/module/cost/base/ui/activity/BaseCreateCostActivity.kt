/*
 * Drives a screen for creating a cost document whose visible rows and checks depend on
 * CostService.MODULE. onCreate builds the views, and initData asks the presenter for a template or
 * a saved sheet. The presenter answers through renderVoCostTemple or renderVoEstimateNew, which
 * store the data that submission needs. Pickers for contract, alteration, treaty, profession,
 * targets, users, forms and sheet previews are started with fixed request codes, and
 * onActivityResult writes their results into fields, labels and adapters. Submitting runs
 * checkMust, which also refreshes the lists that get sent, then checkElse, then createSheet or the
 * presenter's draft call.
 */
package net.pelsator.module.cost.base.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.cost_activity_cost_create.*

import net.pelsator.lib.base.cache.LargeDataCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.eventbus.ErrorEvent
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoCostTemple
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.ui.adapter.AssociateTargetAdapter
import net.pelsator.module.cost.base.ui.adapter.CostCreateBaseFiledViewAdapter
import net.pelsator.module.cost.base.ui.adapter.CostCreateCustomViewAdapter
import net.pelsator.module.cost.base.ui.adapter.CostCreateSheetFieldViewAdapter
import net.pelsator.module.cost.estimatecost.constant.CostConstant
import net.pelsator.module.cost.pay.ui.activity.AssociateContractActivity
import net.pelsator.module.cost.pay.ui.activity.AssociateProfessionActivity
import net.pelsator.module.cost.pay.ui.activity.AssociateTreatyActivity
import net.pelsator.module.sheet.ui.activity.SheetPreviewActivity
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

 /**
  * Generic over the presenter so subclasses can supply their own, while this class is the view
  * that presenter renders into. Subclasses hook in through the open methods initNav, initTitle,
  * initView, initData, setDetailData, nextStep and createSheet.
  */
 abstract class BaseCreateCostActivity<P : ICostContract.IBaseEstimateCreatePresenter<*>> : BaseActivity<P>(), ICostContract.IBaseEstimateCreateView {
    /**
     * The steps run in a fixed order. The layout is created first because initView reaches its
     * views through synthetic accessors. initData runs last because its loads end in render
     * callbacks that touch the views and adapters initView has set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_cost_create, "", true, true)
        lightStatusBar()
        initNav()
        initTitle()
        initView()
        initData()
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * The three field adapters are created in initView and read with !! in checkMust and
     * elsewhere, so any of those methods must run after initView.
     */
    var  mBaseFieldAdapter: CostCreateBaseFiledViewAdapter? = null
    private set
    var customAdapter: CostCreateCustomViewAdapter? = null
    private set
    var sheetFieldAdapter: CostCreateSheetFieldViewAdapter? = null
    private set
    /**
     * Set only by renderVoCostTemple. createSheet and the draft button dereference it with !!, so
     * submitting before the template has loaded throws.
     */
    var mVoCostTemplate: VoCostTemple? = null
    private set
    /**
     * Serialized data of the sheet last opened for preview. It is copied into
     * SheetPreviewActivity's static sheetData before that screen starts.
     */
    var mSheetData: String? = null
    /**
     * hasChildSheet, hasLayoutTableSheet, childSheetPosition, sheetFileId, sheetFileIdChildId and
     * childSheetIndex are stored by the custom adapter's selectUser callback. They are handed back
     * unchanged to customAdapter.updateUser when the user picker returns, so a second selectUser
     * before that result arrives overwrites the first.
     */
    var hasChildSheet: Boolean = false
    var hasLayoutTableSheet: Boolean = false
    var childSheetPosition: Int = -1
    private var imagePath: String? = null
    /**
     * Index of the sheet row opened for preview. Result code 18 applies the returned image, links
     * and data to this row.
     */
    var mSheetPosition = 0
    /**
     * Copied from the template. When it is non-null, createSheet and the draft call wrap its
     * projectId and _id into a new ExpandFieldsData, and its _id must then be non-null.
     */
    var expandFieldData: ExpandFieldsData?=null
    var voEstimateNew: VoEstimateNew? = null
    private set
    var targetAdapter: AssociateTargetAdapter? = null
    private set
    var links: List<VoLinkEntity>? = null
    var viewPorts: List<VoLinkViewPort>? = null
    var selectionSets: List<VoLinkSelection>? = null
    /**
     * genelDataList, customDataList and sheetDataList hold what gets submitted. checkMust
     * overwrites all three from the adapters on every call, so createSheet sends whatever the last
     * checkMust read. sheetDataList is also replaced wholesale when a form list comes back from
     * CostBillSelectActivity.
     */
    var genelDataList: List<GenelBaseField> = ArrayList()
        protected  set
    var customDataList: List<VoSheetCustomData> = ArrayList()
        protected  set
    var sheetDataList: List<SheetFieldsData> = ArrayList()
        protected  set
    /**
     * Field links returned by the last sheet preview. They are applied to the row at
     * mSheetPosition.
     */
    private var linkedList: List<FieldLink> = ArrayList()
    /**
     * Refreshed from targetAdapter by checkElse and sent by createSheet and the draft call. It
     * stays empty in modules that never create a target adapter.
     */
    private var targetData: List<CostCount> = ArrayList()
    private  var functionName: String?  = ""
    var templateId: String? = ""
        private set
    var contractId: String? = ""
    var alterationId: String? = ""
        private set
    private var treatyId: String? = ""
    private var professionId: String? = ""
    var contractName: String? = ""
    var contractTotalValue: String? = ""
        private set
    var contractAdvanceValue: String? = ""
        private set
    /**
     * Read from the intent. For PAYMENT_COMPLETION, checkElse requires it not to exceed the
     * entered completion cost. Payment modules also show it in the paid-to-date row.
     */
    private var contractFinishedTotalValue: String? = ""
    private var contractAdjustValue: String? = ""
    /**
     * Template fields set by renderVoCostTemple. linkCanPass scans them for required link fields
     * and returns true while this is null.
     */
    private var fields: List<GenelBaseField>? = ArrayList()
    var sheetFieldsData: List<SheetFieldsData>? = ArrayList()
    private var processed = true
    private var selectedProcessAssignee: List<VoSelectNode> = ArrayList()
    private var initUnprocessAssgine: List<VoSelectNode>? = emptyList()
    var sheetFileId = ""
    var sheetFileIdChildId = ""
    var childSheetIndex = -1
    var processTemplateId: String? = null
        private set
    /**
     * Read from the intent. When non-empty, initData also loads the existing sheet.
     */
    var costId: String? = ""
        private  set
    /**
     * Last target selection from the picker. It is kept when the picker returns an empty list, and
     * is pushed to targetAdapter in either case.
     */
    private var particularsList: List<Particulars> = ArrayList()
    /**
     * Budget of the picked treaty, set by result code 55. Its start value '' cannot be parsed as a
     * number, so the tender amount check ends in its catch block and stays silent until a treaty
     * is picked.
     */
    var treatyValue: String?  = ""
        private set

    /**
     * Either load, or both, can start: a template when templateId is set and a saved sheet when
     * costId is set. Each answer comes back through a render callback. In this class both ids are
     * filled only by initIntent and renderVoEstimateNew, so with their '' defaults nothing loads.
     */
    open fun initData() {
        if (!TextUtils.isEmpty(templateId)) {
            presenter.getTemplate(templateId!!)
        }
        if (!TextUtils.isEmpty(costId)) {
            presenter.getSheet(costId!!)
        }
    }

    /**
     * A missing extra turns its field into null rather than ''. initView reads the contract values
     * once, when it builds the payment rows, so values set after that do not appear there.
     */
    override fun initIntent() {
        if (intent != null) {
            templateId = intent.getStringExtra("KEK_SHEETS_TEMPLATE_ID")
            contractId = intent.getStringExtra("CONTRACT_ID")
            costId = intent.getStringExtra("KEK_SHEET_ID")
            contractName = intent.getStringExtra("CONTRACT_NAME")
            contractTotalValue = intent.getStringExtra("CONTRACT_TOTAL_VALUE")
            contractAdvanceValue = intent.getStringExtra("CONTRACT_ADVANCE_VALUE")
            contractFinishedTotalValue = intent.getStringExtra("CONTRACT_FINISHED_TOTAL_VALUE")
            contractAdjustValue = intent.getStringExtra("CONTRACT_ADJUST_VALUE")
        }
    }


    /**
     * Builds the three field lists, then shows only the rows the current module needs. That means
     * treaty rows for TENDER, contract rows for completion, adjustment and payment modules,
     * alteration and profession rows for the alteration modules, and target rows for adjustment
     * modules. The branches are separate if-checks, so one module can get several sections. For
     * example, ADJUSTMENT_ALTERATION gets the contract, profession and target rows.
     */
    open fun initView() {
        mBaseFieldAdapter = CostCreateBaseFiledViewAdapter(this)
        mBaseFieldAdapter!!.setFirst(true)
        cost_rv_base_fields.adapter = mBaseFieldAdapter
        cost_rv_base_fields.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        cost_rv_base_fields.addItemDecoration(YZRecyclerViewDivider.create(0))
        // With nested scrolling off, the list scrolls as part of the page. With focus off, the
        // list itself cannot take focus.
        cost_rv_base_fields.isNestedScrollingEnabled = false
        cost_rv_base_fields.isFocusable = false
        cost_rv_base_fields.isFocusableInTouchMode = false
        mBaseFieldAdapter!!.setHasnode(true)
        if(CostService.MODULE == ModuleEnum.TENDER.type){
            cost_add_treaty.visibility = View.VISIBLE
            cost_tv_add_treaty.setTitle("合约规划")
            cost_tlv_add_treaty.setLeftTitleSize(16)
            cost_tlv_add_treaty.setOnClickListener {
                moveToSelectTreaty()
            }
            cost_tv_treaty_value.setTitle("合约规划金额")
            cost_tlv_treaty_value.setLeftTitleSize(16)
            // Warns but never blocks. When an amount passed in by the base-field adapter exceeds
            // the treaty budget, a toast asks whether to continue. Example: treatyValue '1000' and
            // content '1200' give 1200 > 1000, so the toast shows. Non-numeric content throws
            // inside the try and is caught, so no toast appears.
            mBaseFieldAdapter?.setMyFoucuseChangedListenerr(object : CostCreateBaseFiledViewAdapter.MyFoucuseChangedListener{
                override fun checkData(content: String)  {
                    if(treatyValue !=null) {
                        try {
                            val value = java.lang.Double.parseDouble(content)
                            val leftValue = (if (treatyValue != null) java.lang.Double.parseDouble(treatyValue) else null)!!
                            if(value>leftValue){
                                Toast.makeText(context(),"招标采购金额应小于等于其关联的合约规划金额，是否继续",Toast.LENGTH_LONG).show()
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }

            })
        }

        if (CostService.MODULE == ModuleEnum.COMPLETION.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALL.type
                || CostService.MODULE == ModuleEnum.PAYMENT_ALL.type
                || CostService.MODULE == ModuleEnum.PAYMENT_ADVANCE.type
                || CostService.MODULE == ModuleEnum.PAYMENT_RETENTION.type
                || CostService.MODULE == ModuleEnum.PAYMENT_COMPLETION.type
                || CostService.MODULE == ModuleEnum.PAYMENT_PROGRESS.type) {
            // The contract row is marked required. contractCanPass then demands a real contract
            // name in its title.
            cost_add_contact.visibility = View.VISIBLE
            cost_tv_add_contact_name.showMust(true)
            cost_tv_add_contact_name.setTitle("关联合同")
            cost_tlv_add_contact.setLeftTitleSize(16)
            // Only completion and adjustment modules open the contract picker. For payment modules
            // the tap does nothing, and the row shows the contract passed in the intent.
            cost_tlv_add_contact.setOnClickListener {
                if (CostService.MODULE == ModuleEnum.COMPLETION.type
                        || CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                        || CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                        || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type
                        || CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                        || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALL.type){
                    moveToSelectContract()
                }
            }
            cost_tv_contact_total_value.setTitle("合同签订金额")
            cost_tlv_contact_total_value.setLeftTitleSize(16)
            cost_tv_contact_pre_value.setTitle("合同预结金额")
            cost_tlv_contact_pre_value.setLeftTitleSize(16)
            // These four adjustment modules also show the paid-to-date and price-adjustment rows,
            // which result code 53 fills. ADJUSTMENT_ALL gets neither row.
            if (CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                    || CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                    || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type
                    || CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type) {
                cost_tv_contact_total_finished_title.visibility = View.VISIBLE
                cost_ll_contact_total_finished_value.visibility = View.VISIBLE
                cost_tv_contact_total_finished_title.setTitle("累计支付金额")
                cost_tlv_contact_total_finished_value.setThousands(true)
                cost_tlv_contact_total_finished_value.setLeftTitleSize(16)

                cost_tv_contact_adjust_title.visibility = View.VISIBLE
                cost_ll_contact_adjust_value.visibility = View.VISIBLE
                cost_tv_contact_adjust_title.setTitle("合同价款调整金额")
                cost_tlv_contact_adjust_value.setThousands(true)
                cost_tlv_contact_adjust_value.setLeftTitleSize(16)
            }
            if (CostService.MODULE == ModuleEnum.PAYMENT_ALL.type
                    || CostService.MODULE == ModuleEnum.PAYMENT_ADVANCE.type
                    || CostService.MODULE == ModuleEnum.PAYMENT_RETENTION.type
                    || CostService.MODULE == ModuleEnum.PAYMENT_COMPLETION.type
                    || CostService.MODULE == ModuleEnum.PAYMENT_PROGRESS.type) {
                // Payment modules take the contract name and amounts from the extras read in
                // initIntent, not from a picker.
                cost_tlv_add_contact.setLeftTitle(contractName)
                cost_tlv_contact_total_value.setLeftTitle(contractTotalValue)
                cost_tlv_contact_total_value.setThousands(true)
                cost_tlv_contact_pre_value.setLeftTitle(contractAdvanceValue)
                cost_tlv_contact_pre_value.setThousands(true)

                cost_tv_contact_total_finished_title.visibility = View.VISIBLE
                cost_ll_contact_total_finished_value.visibility = View.VISIBLE
                cost_tv_contact_total_finished_title.setTitle("累计支付金额")
                cost_tlv_contact_total_finished_value.setThousands(true)
                cost_tlv_contact_total_finished_value.setLeftTitleSize(16)
                cost_tlv_contact_total_finished_value.setLeftTitle(contractFinishedTotalValue)

                // Compares the entered amount with the smaller of the contract total and the
                // advance amount. Example: total '1000', advance '800' and entered '900' give 900
                // > min(1000, 800) = 800, so the toast shows. A null or non-numeric value ends in
                // the catch block with no toast, and submission is never blocked here.
                mBaseFieldAdapter?.setMyFoucuseChangedListenerr(object : CostCreateBaseFiledViewAdapter.MyFoucuseChangedListener{
                    override fun checkData(content: String)  {
                        try {
                            val leftValue = (if (contractTotalValue != null) java.lang.Double.parseDouble(contractTotalValue) else null)!!
                            val rightValue =  (if (contractAdvanceValue != null) java.lang.Double.parseDouble(contractAdvanceValue) else null)!!
                            if(java.lang.Double.parseDouble(content)>Math.min(leftValue,rightValue)){
                                Toast.makeText(context(),"合同支付总金额应小于等于合同签订金额\\合同预结金额。",Toast.LENGTH_LONG).show()
                            }
                        }catch (e:Exception){

                            e.printStackTrace()
                        }

                    }

                })
            }
        }
        // Here the contract row is display-only. It starts as '--', its arrow is hidden and no
        // click listener is set, and result code 56 from the alteration picker fills it. Because
        // '--' is non-empty and differs from the placeholder, contractCanPass accepts the row
        // before a pick.
        if (CostService.MODULE == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {
            cost_add_contact.visibility = View.VISIBLE
            cost_tv_add_contact_name.showMust(false)
            cost_tv_add_contact_name.setTitle("关联合同名称")
            cost_tlv_add_contact.setLeftTitleSize(16)
            cost_tlv_add_contact.setLeftTitle("--")
            cost_ic_add_contact.visibility = View.INVISIBLE
            cost_tv_contact_total_value.setTitle("合同签订金额")
            cost_tlv_contact_total_value.setLeftTitleSize(16)
            cost_tv_contact_pre_value.setTitle("合同预结金额")
            cost_tlv_contact_pre_value.setLeftTitleSize(16)

            ll_associate_alteration.visibility = View.VISIBLE
            cost_tv_associate_alteration.showMust(true)
            cost_tv_associate_alteration.setTitle("关联待确认变更洽商")
            cost_tv_alteration_estimate_value.setTitle("变更洽商预估金额")
            cost_tlv_alteration_estimate_value.setLeftTitleSize(16)
            cost_tlv_associate_alteration.setLeftTitleSize(16)
            cost_tlv_associate_alteration.setOnClickListener{
                moveToSelectAlteration()
            }
        }
        // Profession is required and chosen through its own picker, result code 54.
        if (CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type) {
            cost_add_profession.visibility = View.VISIBLE
            cost_tv_add_profession.showMust(true)
            cost_tv_add_profession.setTitle("专业")
            cost_tlv_add_profession.setLeftTitleSize(16)
            cost_tlv_add_profession.setOnClickListener {
                moveToSelectProfession()
            }
        }
        // Display-only profession row that result code 56 fills. The '--' start value likewise
        // satisfies professionCanPass.
        if (CostService.MODULE == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {
            cost_add_profession.visibility = View.VISIBLE
            cost_tv_add_profession.showMust(false)
            cost_tv_add_profession.setTitle("专业")
            cost_tlv_add_profession.setLeftTitleSize(16)
            cost_tlv_add_profession.setLeftTitle("--")
            cost_iv_add_profession.visibility = View.INVISIBLE
        }
        if (CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALL.type) {
            // The target section exists only for adjustment modules. targetAdapter stays null
            // elsewhere, and checkElse and moveToSelectTarget depend on that.
            cost_add_target.visibility = View.VISIBLE

            cost_tv_target_totle_value_title.setTitle("目标成本金额")
            // "0.0" is shown until targets are picked. onCurrentChanged sets the total back to
            // "0.0" when the list becomes empty.
            cost_tv_target_totle_value.setLeftTitle("0.0")
            cost_tv_target_totle_value.setLeftTitleSize(16)
            targetAdapter = AssociateTargetAdapter(context())
            cost_associated_rv__targetlist.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
            cost_associated_rv__targetlist.adapter = targetAdapter
            cost_rl_associate_target.setOnClickListener {
                moveToSelectTarget()

            }
            // Recomputes the total whenever the target list changes by summing targetCost as a
            // Float. Example: 1200.5 and 300.0 give the label '1500.5'.
            targetAdapter?.setMyChangeInterface(object : AssociateTargetAdapter.MyCurrentChangedInterfa{
                override fun onCurrentChanged() {
                    var sum:Float=0.0f
                    val list= targetAdapter?.getData()
                    if(list!=null&&!list.isEmpty()){
                        for(l in list){
                            sum+=l.targetCost
                        }
                        cost_tv_target_totle_value.setThousands(true)
                        cost_tv_target_totle_value.setLeftTitle(sum.toString())
                    } else {
                        cost_tv_target_totle_value.setLeftTitle("0.0")
                    }
                }

            })

        }
        customAdapter = CostCreateCustomViewAdapter(this)
        customAdapter!!.setFirst(true)
        cost_rv_custom_cost.adapter = customAdapter
        cost_rv_custom_cost.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        cost_rv_custom_cost.addItemDecoration(YZRecyclerViewDivider.create(0))
        cost_rv_custom_cost.isNestedScrollingEnabled = false
        cost_rv_custom_cost.isFocusable = false
        cost_rv_custom_cost.isFocusableInTouchMode = false
        customAdapter!!.hasNode = true
        // The field's location is stored before the user picker opens, because the result only
        // carries the chosen users. The picker's request code is customType, and onActivityResult
        // handles only codes 1 and 2 from it.
        customAdapter!!.setOnSelectUserListener(object : SheetsCustomViewAdapter.OnUserSelectInterface {
            override fun selectUser(fieldId: String, customPosition: Int, customType: Int, selectedStr: String, customMultiSelect: Boolean, isFromSheet: Boolean, fromLayoutTable: Boolean, position: Int, sheetId: String) {
                sheetFileId = fieldId
                sheetFileIdChildId = sheetId
                childSheetIndex = customPosition
                this@BaseCreateCostActivity.hasChildSheet = isFromSheet
                this@BaseCreateCostActivity.hasLayoutTableSheet = fromLayoutTable
                childSheetPosition = position
                // The picker is reached by the ARouter path '/user/select'. The selected users
                // already on the field go along as a string so the picker receives the current
                // value.
                ARouter.getInstance()
                        .build("/user/select")
                        .withInt("user_select_type", customType)
                        .withBoolean("user_select_single", customMultiSelect)
                        .withString("user_select_list", selectedStr)
                        .navigation(this@BaseCreateCostActivity, customType)

            }
        })
        sheetFieldAdapter = CostCreateSheetFieldViewAdapter(this)
        sheetFieldAdapter!!.setFirst(true)
        cost_rv_sheet_field.adapter = sheetFieldAdapter
        cost_rv_sheet_field.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        cost_rv_sheet_field.addItemDecoration(YZRecyclerViewDivider.create(0))
        cost_rv_sheet_field.isNestedScrollingEnabled = false
        cost_rv_sheet_field.isFocusable = false
        cost_rv_sheet_field.isFocusableInTouchMode = false
        sheetFieldAdapter!!.setHasnode(true)
        sheetFieldAdapter!!.setClickSheetListener(object : CostCreateSheetFieldViewAdapter.ClickSheetInterface {
            // Sheet data, domain fields and links go to SheetPreviewActivity through its static
            // fields rather than the intent. The edited data comes back the same way in result 18.
            override fun onClickSheet(pos: Int, sheetFieldData: SheetFieldsData) {

                mSheetData = sheetFieldData.sheetData?.data
                SheetPreviewActivity.sheetData = mSheetData
                SheetPreviewActivity.domainFields = sheetFieldData.domainFields
                SheetPreviewActivity.fieldLinks = sheetFieldData.fieldLinks as MutableList<FieldLink>?
                mSheetPosition = pos
                startActivityForResult(SheetPreviewActivity.getCallingIntent(context(), true, true), 18)
            }
        })
        // The next button always binds the created sheet to a workflow. nextStep's return value is
        // not used here.
        cost_button_next.setOnClickListener {
            nextStep(true, false)
        }
        // Drafts are offered only for modules other than RECKON, ESTIMATE, TARGET and TREATY.
        if (CostService.MODULE == ModuleEnum.RECKON.type || CostService.MODULE == ModuleEnum.ESTIMATE.type || CostService.MODULE == ModuleEnum.TARGET.type || CostService.MODULE == ModuleEnum.TREATY.type) {
            cost_tv_save_draft.visibility = View.GONE

        } else {
            cost_tv_save_draft.visibility = View.VISIBLE
            //保存草稿
            cost_tv_save_draft.setOnClickListener { if (checkMust(true)) {
                if (checkElse())
                presenter.createDraftCustomSheet(mVoCostTemplate!!.`import`, genelDataList,
                        if (expandFieldData==null)null else ExpandFieldsData("","","",
                               expandFieldData?.projectId,expandFieldData?._id!!, SheetsCategoryEnum.CUSTOM.value,"",
                                "", mVoCostTemplate?.version.toString(), CustomData("",null, null, null,
                                customDataList, null, templateId, null, 0,
                                processTemplateId)), sheetDataList, CostService.MODULE, templateId!!, contractId, professionId,
                        alterationId, mVoCostTemplate?.processTemplateId, true, targetData)
                } else {
                showShort(net.pelsator.module.sheet.R.string.base_create_must_attention)
            } }
        }

        // Ignored until the template has loaded, or when the template has no sheets. The list goes
        // to CostBillSelectActivity through a static field, and the chosen list comes back through
        // LargeDataCache.
        cost_ll_form_info.setOnClickListener {
            if (mVoCostTemplate == null)
                return@setOnClickListener
            val sheetList =mVoCostTemplate!!.sheetFieldsData
            if (!sheetList.isEmpty()) {
                CostBillSelectActivity.list = sheetList.toMutableList()
                startActivityForResult(CostBillSelectActivity.getCallingIntent(context()), CostConstant.COST_SELECT_FORM_CODE)
            }
        }
    }


    /**
     * Checks beyond required fields, each failing with its own toast. A target row fails when both
     * amounts are non-zero and resCost < targetCost. Example: resCost 100 with targetCost 120
     * fails, while targetCost 0 skips the row. The method also copies the adapter's rows into
     * targetData, which createSheet sends, so it must run before createSheet.
     */
    private fun checkElse(): Boolean {
        if (targetAdapter?.getData() != null) {
            targetData = targetAdapter!!.getData()
            for (target in targetData) {
                if (target.resCost != 0f && target.targetCost != 0f)
                    if (target.resCost < target.targetCost) {
                        Toast.makeText(context(), "本次对应目标金额需小于等于剩余目标成本金额",Toast.LENGTH_LONG).show()
                        return false
                    }
            }
        }
        // For PAYMENT_COMPLETION, the contract's finished total must not exceed the
        // 'payment_completion_cost' field. Example: finished 500 against an entered 400 fails. A
        // missing or non-numeric value lands in the empty catch, and the check passes.
        if(CostService.MODULE == ModuleEnum.PAYMENT_COMPLETION.type){
            try {
                var value = mBaseFieldAdapter?.getValue("payment_completion_cost")
                val leftValue = (if (contractFinishedTotalValue != null) java.lang.Double.parseDouble(contractFinishedTotalValue) else null)!!
                val rightValue =  (if (value != null) java.lang.Double.parseDouble(value) else null)!!
                if(leftValue > rightValue){
                    Toast.makeText(context(),"合同支付总金额应小于等于竣工结算金额",Toast.LENGTH_LONG).show()
                    return false
                }
            }catch (e:Exception){
            }
        }
        return true
    }

     /**
      * There are three outcomes. It returns Pair(false, an Observable of '') after the
      * required-field message when checkMust fails, and null when checkElse fails, since checkElse
      * has already shown its toast. Otherwise it returns Pair(true, the createSheet observable).
      * The process template id comes from the loaded template, falling back to the estimate, and
      * stays '' when neither is loaded.
      */
     open fun nextStep(bindProcess: Boolean, showProcess: Boolean): Pair<Boolean, Observable<String>>? {
        return if (checkMust(false)) {
            if (checkElse()) {
                var id: String? = ""
                if (mVoCostTemplate != null)
                    id = mVoCostTemplate!!.processTemplateId
                else if (voEstimateNew != null)
                    id = voEstimateNew!!.processTemplateId
                var provider: IWorkflowProvider = ARouter.getInstance().build("/workflow/provider").navigation() as IWorkflowProvider
                // createSheet is called once, so the same observable is both given to the workflow
                // provider and returned to the caller.
                val createObservable=createSheet()
                if (bindProcess) {
                    provider.bindProcess(this, WorkflowResourceEnum.COST.value, createObservable, id)
                }
                return Pair(true, createObservable)
            }else{return null}
        } else {
            showShort(net.pelsator.module.sheet.R.string.base_create_must_attention)
            Pair(false, Observable.just(""))
        }
    }

    open   fun  initNav(){

    }

    /**
     * Modules without a case, such as ADJUSTMENT_ALL and PAYMENT_ALL, keep whatever title was set
     * before. renderVoEstimateNew calls this again after loading.
     */
    open  fun initTitle(){
        when (CostService.MODULE) {
            ModuleEnum.RECKON.type -> setTitle(R.string.cost_new_reckon)
            ModuleEnum.ESTIMATE.type -> setTitle(R.string.cost_new_estimate1)
            ModuleEnum.TARGET.type -> setTitle(R.string.cost_new_target)
            ModuleEnum.TREATY.type -> setTitle(R.string.cost_new_treaty)
            ModuleEnum.TENDER.type -> setTitle(R.string.cost_new_tender)
            ModuleEnum.CONTRACT.type -> setTitle(R.string.cost_new_contract)
            ModuleEnum.PAYMENT_ADVANCE.type -> setTitle(R.string.cost_new_payment_advance)
            ModuleEnum.PAYMENT_PROGRESS.type -> setTitle(R.string.cost_new_payment_progress)
            ModuleEnum.PAYMENT_COMPLETION.type -> setTitle(R.string.cost_new_payment_completion)
            ModuleEnum.PAYMENT_RETENTION.type -> setTitle(R.string.cost_new_payment_retention)
            ModuleEnum.COMPLETION.type -> setTitle(R.string.cost_new_complete)
            ModuleEnum.ADJUSTMENT_ALTERATION.type -> setTitle(R.string.cost_new_adjustment_alteration)
            ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type -> setTitle(R.string.cost_new_adjustment_confirm_alteration)
            ModuleEnum.ADJUSTMENT_SUPPLEMENT.type -> setTitle(R.string.cost_new_adjustment_supplement)
            ModuleEnum.ADJUSTMENT_DIFFERENCE.type -> setTitle(R.string.cost_new_adjustment_difference)
            ModuleEnum.ADJUSTMENT_TENTATIVE.type -> setTitle(R.string.cost_new_adjustment_tentative)
        }
    }

    /**
     * Empty hook, called after renderVoCostTemple or renderVoEstimateNew has stored its data.
     */
    open  fun  setDetailData(){

    }


    /**
     * Requires mVoCostTemplate and templateId to be non-null, and expandFieldData's _id too when
     * expandFieldData is set. Otherwise the !! throws. It sends the lists last refreshed by
     * checkMust, the targets last copied by checkElse, and the ids picked in onActivityResult.
     */
    open fun createSheet():Observable<String>{
        return presenter.createCustomSheet(mVoCostTemplate!!.`import`, genelDataList,
                if(expandFieldData==null)   null else ExpandFieldsData("","","", expandFieldData?.projectId,expandFieldData?._id!!,SheetsCategoryEnum.CUSTOM.value,"",
                        "", mVoCostTemplate?.version.toString(), CustomData("",null, null, null,
                        customDataList, null, templateId, null, 0,
                        processTemplateId)), sheetDataList, CostService.MODULE, templateId!!, contractId, mVoCostTemplate?.processTemplateId,
                targetData, professionId, treatyId, alterationId)
    }

    /**
     * All three adapter checks run before any result is combined. Each adapter can therefore show
     * its tips even when an earlier one fails, and all three submit lists are always refreshed.
     * linkCanPass reads the new sheetDataList, so it must come after them. The link, profession
     * and contract checks short-circuit from left to right.
     */
    fun checkMust(isTip: Boolean): Boolean {
        val listObjectPair = mBaseFieldAdapter!!.checkMust(isTip)
        val baseFlag = listObjectPair.first
        genelDataList = listObjectPair.second
        val customPair = customAdapter!!.checkMust(isTip)
        val customFlag = customPair.first
        customDataList = customPair.second
        val sheetFlag = sheetFieldAdapter!!.checkMust(isTip)
        val sheetFieldFlag = sheetFlag.first
        sheetDataList = sheetFlag.second

        return baseFlag && customFlag && sheetFieldFlag && linkCanPass()&&professionCanPass()&&contractCanPass()
    }

    /**
     * Passes when the profession row's container is GONE. Otherwise its title must be non-empty
     * and must differ from the '请选择' placeholder.
     */
    private fun professionCanPass(): Boolean {
        val professionName=cost_tlv_add_profession.leftTitle
        return cost_add_profession.visibility==View.GONE||(!TextUtils.isEmpty(professionName)&&professionName!="请选择")
    }
    /**
     * Same rule for the contract row. In payment modules the title is the intent's contract name,
     * so a missing name blocks submission.
     */
    private fun contractCanPass(): Boolean {
        val contractName=cost_tlv_add_contact.leftTitle
        return cost_add_contact.visibility==View.GONE||(!TextUtils.isEmpty(contractName)&&contractName!="请选择")
    }

    //关联表单的必填关联字段，检查是否勾选
    private fun linkCanPass(): Boolean {
        // Every required field whose fromType is 'link' must match, by key, some FieldLink of the
        // current sheetDataList. Example: required link fields with keys a and b, and sheets that
        // only link a, give false. The check passes when fields is null or has no required link
        // fields.
        val linkFieldList = mutableListOf<GenelBaseField>()
        fields?:return true
        for (field in fields!!) {
            if (field.require && field.fromType == "link") {
                linkFieldList.add(field)
            }
        }
        val linkFieldSet = mutableSetOf<FieldLink>()
        for (sheetField in sheetDataList) {
            if (null != sheetField.fieldLinks) {
                linkFieldSet.addAll(sheetField.fieldLinks!!)
            }
        }
        if (linkFieldList.isEmpty()) {
            return true
        }

        for (linkField in linkFieldList) {
            linkField.isLinked = false
            for (fieldLink in linkFieldSet) {
                if (fieldLink.key == linkField.key) {
                    // isLinked is set on the template's own field objects and is recomputed on
                    // every call.
                    linkField.isLinked = true
                    break
                }
            }
        }
        return linkFieldList.all { it.isLinked }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch below needs an OK result with data, so a cancelled picker changes nothing.
        if (null == data || Activity.RESULT_OK != resultCode) {
            return
        }
        when (requestCode) {
            // Sheet preview result. Links and the image path come in the intent, while the edited
            // sheet data is read from SheetPreviewActivity's static field. Each is applied to the
            // row at mSheetPosition only when non-empty.
            18 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                imagePath = data.getStringExtra("KEK_SHEET_COMMON_IMAGE_PATH")
                val json = data.getStringExtra("KEK_SHEET_LINKED_FIELD")
                if (!TextUtils.isEmpty(json)) {
                    linkedList = JsonSerializer.getInstance().fromJsonList(json, FieldLink::class.java)
                    sheetFieldAdapter?.updataLinkedFields(linkedList, mSheetPosition)
                }
                if (!TextUtils.isEmpty(imagePath)){
                    sheetFieldAdapter?.updateImage(imagePath!!, mSheetPosition)
                }
                if (!TextUtils.isEmpty(SheetPreviewActivity.sheetData)) {
                    sheetFieldAdapter?.updateData(SheetPreviewActivity.sheetData, mSheetPosition)

                }
            }
            // The picked forms come back as JSON in LargeDataCache rather than in the intent. The
            // cache is cleared right after reading, and the new list replaces both sheetDataList
            // and the adapter's rows.
            CostConstant.COST_SELECT_FORM_CODE -> {
                val flag = data.getBooleanExtra("KEY_SHEET_LIST", false)
                if (flag) {
                    sheetDataList = JsonSerializer.getInstance().fromJsonList(LargeDataCache.getInstance().string, SheetFieldsData::class.java)
                    LargeDataCache.getInstance().clearString()
                    sheetFieldAdapter?.setObjectList(sheetDataList)
                }
            }
            // User picker results, keyed by the customType that was used as request code. The
            // state stored in selectUser tells the custom adapter which field receives the users.
            1, 2 -> {
                val selectedUser = data.getStringExtra("result")
                customAdapter!!.updateUser(sheetFileId, childSheetIndex, requestCode, selectedUser, this.hasChildSheet, this.hasLayoutTableSheet, childSheetPosition, sheetFileIdChildId)
            }
            // Contract picker result. Only contractId is stored as a field, while the name and
            // amounts go straight to the row labels, so contractName and contractTotalValue keep
            // their intent values.
            53->
            {
                if ( Activity.RESULT_OK == resultCode) {
                    contractId = data.getStringExtra("CONTRACT_ID")
                    val name =  data.getStringExtra("CONTRACT_NAME")
                    val totalValue =  data.getStringExtra("CONTRACT_TOTAL_VALUE")
                    val advanceValue =  data.getStringExtra("CONTRACT_ADVANCE_VALUE")
                    val finishedTotalValue =  data.getStringExtra("CONTRACT_FINISHED_TOTAL_VALUE")
                    val adjustValue =  data.getStringExtra("CONTRACT_ADJUST_VALUE")

                    cost_tlv_add_contact.setLeftTitle(name)
                    cost_tlv_contact_total_value.setLeftTitle(totalValue)
                    cost_tlv_contact_pre_value.setLeftTitle(advanceValue)
                    cost_tlv_contact_total_finished_value.setLeftTitle(finishedTotalValue)
                    cost_tlv_contact_adjust_value.setLeftTitle(adjustValue)
                    if (CostService.MODULE == ModuleEnum.COMPLETION.type
                            || CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                            || CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                            || CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                            || CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type) {
                        // Suggests a document name made of the contract name, '合同' and a
                        // module-specific suffix. For COMPLETION it becomes name + '合同' + '竣工结算'.
                        var title = ""
                        if (CostService.MODULE == ModuleEnum.COMPLETION.type) {
                            title = "竣工结算"
                        } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_ALTERATION.type) {
                            title = "未确认变更洽商"
                        } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type) {
                            title = "补充协议"
                        } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_DIFFERENCE.type) {
                            title = "调差"
                        } else if (CostService.MODULE == ModuleEnum.ADJUSTMENT_TENTATIVE.type) {
                            title = "暂估工程"
                        }
                        mBaseFieldAdapter?.setName(name+"合同"+title)//动态设置表单默认名字
                    }

                }
            }
            // Alteration picker result. One pick sets the contract, the alteration and the
            // profession together, which is why those rows are display-only in
            // ADJUSTMENT_CONFIRM_ALTERATION.
            56 ->{
                if ( Activity.RESULT_OK == resultCode) {
                    contractId = data.getStringExtra("CONTRACT_ID")
                    alterationId = data.getStringExtra("ALTERATION_ID")
                    val name =  data.getStringExtra("CONTRACT_NAME")
                    val totalValue =  data.getStringExtra("CONTRACT_TOTAL_VALUE")
                    val advanceValue =  data.getStringExtra("CONTRACT_ADVANCE_VALUE")

                    val adjustmentName = data.getStringExtra("adjustment_alteration_name")
                    val adjustmentCost = data.getStringExtra("adjustment_alteration_cost")

                    cost_tlv_associate_alteration.setLeftTitle(adjustmentName)
                    cost_tlv_alteration_estimate_value.setLeftTitle(adjustmentCost)
                    cost_tlv_add_contact.setLeftTitle(name)
                    cost_tlv_contact_total_value.setLeftTitle(totalValue)
                    cost_tlv_contact_pre_value.setLeftTitle(advanceValue)

                    professionId = data.getStringExtra("PROFESSIONAL_ID")
                    val professionalName = data.getStringExtra("PROFESSIONAL_NAME")
                    cost_tlv_add_profession.setLeftTitle(professionalName)
                    if (CostService.MODULE == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {
                        mBaseFieldAdapter?.setName(name+"合同已确认变更洽商")//动态设置表单默认名字
                    }
                }
            }
            // Treaty picker result. It stores treatyId and treatyValue for createSheet and the
            // focus check, and names the document after the treaty. It then runs the same
            // over-budget warning against the current 'budget' field, without waiting for a focus
            // change.
            55 ->
            {
                if ( Activity.RESULT_OK == resultCode) {
                    treatyId = data.getStringExtra("TREATY_ID")
                    val treatyName = data.getStringExtra("TREATY_NAME")
                    treatyValue =data.getStringExtra("TREATY_VALUE")
                    cost_tlv_add_treaty.setLeftTitle(treatyName)
                    cost_tlv_treaty_value.setLeftTitle(treatyValue)
                    mBaseFieldAdapter?.setName(treatyName+"招标采购")
                    val budget=mBaseFieldAdapter?.getValue("budget")
                    if(treatyValue!=null&&budget!=null) {
                        try{
                        val value = java.lang.Double.parseDouble(budget)
                        val leftValue = (if (treatyValue != null) java.lang.Double.parseDouble(treatyValue) else null)!!
                        if(value>leftValue){
                            Toast.makeText(context(),"招标采购金额应小于等于其关联的合约规划金额，是否继续",Toast.LENGTH_LONG).show()
                        }
                        }catch (e:Exception){

                        }
                    }
                }
            }
            // Profession picker result. Only professionId is kept as a field, and the name is only
            // shown in the row.
            54 ->
            {
                if ( Activity.RESULT_OK == resultCode) {
                    professionId = data.getStringExtra("PROFESSIONAL_ID")
                    val professionalName = data.getStringExtra("PROFESSIONAL_NAME")
                    cost_tlv_add_profession.setLeftTitle(professionalName)
                }
            }
            // Target picker result. An empty JSON string leaves particularsList as it was.
            258 ->
            {
                if ( Activity.RESULT_OK == resultCode) {
                    val json = data.getStringExtra("SELECT_LIST")
                    val flag = !json.isEmpty()
                    if (flag) {
                        particularsList = JsonSerializer.getInstance().fromJsonList(json, Particulars::class.java)
                    }
                    targetAdapter?.setObjectList(particularsList)
                }
            }

        }

    }
    override fun renderVoCostTemple(voCostTemple: VoCostTemple) {
        mVoCostTemplate = voCostTemple
        expandFieldData=voCostTemple.expandFieldsData
        fields = voCostTemple.fields
        sheetFieldsData = voCostTemple.sheetFieldsData
        if (voCostTemple.`import`) {
            if (sheetFieldsData!=null&&sheetFieldsData!!.isNotEmpty()) {
                cost_ll_form_info.visibility = View.VISIBLE
                cost_rv_sheet_field.visibility = View.VISIBLE
                setDetailData()
                return
            }else{
                cost_ll_form_info.visibility = View.GONE
                cost_rv_sheet_field.visibility = View.GONE
            }
        }else{
            cost_ll_form_info.visibility = View.GONE
            cost_rv_sheet_field.visibility = View.VISIBLE
        }
        setDetailData()
    }

    override fun renderVoEstimateNew(voEstimateNew: VoEstimateNew) {
        this.voEstimateNew = voEstimateNew
        templateId = voEstimateNew.templeId
        initTitle()
        setDetailData()
    }
    /**
     * Only reached from the target row's listener, which initView sets after creating
     * targetAdapter, so the !! holds. The current rows are passed as JSON, or '' when there are
     * none.
     */
    private fun moveToSelectTarget() {
        var alreadyExists = ""
        if ((targetAdapter?.objectList?.isNotEmpty())!!) {
            alreadyExists = JsonSerializer.getInstance().serialize(targetAdapter?.objectList)
        }
        startActivityForResult(AssociateTargetSelectActivity.getCallingIntent(context(), "", alreadyExists), 258)
    }
    /**
     * Each picker uses a fixed request code that onActivityResult matches: 53 contract, 56
     * alteration, 55 treaty, 54 profession and 258 targets.
     */
    private fun moveToSelectContract() {
        startActivityForResult(AssociateContractActivity.getCallingIntent(context(), CostService.MODULE), 53)
    }
    private fun moveToSelectAlteration(){
        startActivityForResult(AssociateAlterationActivity.getCallingIntent(context()), 56)
    }
    private fun moveToSelectTreaty(){
        startActivityForResult(AssociateTreatyActivity.getCallingIntent(context(),CostService.MODULE), 55)
    }
    private fun moveToSelectProfession(){
        startActivityForResult(AssociateProfessionActivity.getCallingIntent(context()), 54)
    }
    /**
     * Any workflow refresh posted on the bus closes this screen, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkflowEvent(event: WorkflowRefreshEvent?) {
        finish()
    }

    /**
     * Called once the presenter has saved a draft. The screen then closes.
     */
    override fun renderDraftCreated() {
        finish()
    }
    /**
     * Shows a fixed message that the module allows only one instance, regardless of the event's
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorEvent(event: ErrorEvent?) {
        Toast.makeText(context(),"该模块只能创建一条实例",Toast.LENGTH_LONG).show()
    }
    /**
     * Pairs with the registration in onCreate, so events stop reaching a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
