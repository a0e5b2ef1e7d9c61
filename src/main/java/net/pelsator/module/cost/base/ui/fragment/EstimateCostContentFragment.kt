/*
 * Shows a read-only detail view of a cost estimate record, inside a CostsDetailActivity whose
 * module type decides which panels initView shows. The presenter delivers a VoEstimateNew to
 * renderDetail, and setData spreads it across four RecyclerView adapters and several labelled
 * rows. setData may also start more lookups: a treaty through the presenter, an associated
 * alteration through the presenter, and item costs and professions through CostManager. The
 * subscribe helper runs those on the io scheduler, delivers results on the main thread and tracks
 * them in mSubscriptions. update gathers edited values through checkMust and hands them to the
 * presenter, and the remaining overrides keep the scroll position across pause and recreation.
 */
package net.pelsator.module.cost.base.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import java.math.BigDecimal

import kotlinx.android.synthetic.main.cost_fragment_estimate_content.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.ProfessionDomain
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.presenter.EstimateDetailPresenter
import net.pelsator.module.cost.base.ui.activity.AssociateTargetActivity
import net.pelsator.module.cost.base.ui.activity.CostBillSelectActivity
import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.base.ui.adapter.CostCreateBaseFiledViewAdapter
import net.pelsator.module.cost.base.ui.adapter.CostCreateCustomViewAdapter
import net.pelsator.module.cost.base.ui.adapter.CostCreateSheetFieldViewAdapter
import net.pelsator.module.cost.contract.ui.activity.AssociateChangesActivity
import net.pelsator.module.cost.estimatecost.constant.CostConstant
import net.pelsator.module.sheet.ui.activity.SheetPreviewActivity
import net.pelsator.module.workflow.ui.adapter.WorkflowimportanceNodeAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Every module check below casts the host activity to CostsDetailActivity, so attaching this
 * fragment to any other activity throws ClassCastException when those checks run.
 */
class EstimateCostContentFragment : BaseFragment<ICostContract.IEstimatesDetailPresenter>(), ICostContract.IEstimatesDetailView {

    private var baseAdapter: CostCreateBaseFiledViewAdapter? = null
    private var expandAdapter: CostCreateCustomViewAdapter?= null
    private var formAdapter : CostCreateSheetFieldViewAdapter?= null
    private var importantNodeAdapter : WorkflowimportanceNodeAdapter?=null
    private var mManager = CostManager()
    private val mSubscriptions = CompositeSubscription()
    private val mHandler = Handler()
    /**
     * Scroll offset of cost_scroll taken in onPause and reapplied in onResume; other classes can
     * read it but cannot set it.
     */
    var mY: Int = 0
        private set

    /**
     * The three lists below are only filled by checkMust, and update sends them to the presenter,
     * so they hold the values from the most recent check.
     */
    private var geneldataList: List<GenelBaseField> = ArrayList()
    private var customDataList: List<VoSheetCustomData> = ArrayList()
    private var sheetDataList: List<SheetFieldsData> = ArrayList()
    private var expandFieldData : ExpandFieldsData?=null
    private var fields : List<GenelBaseField>? = ArrayList()
    private var sheetFieldsData : List<SheetFieldsData>? = ArrayList()
    /**
     * Sheet payload and adapter row of the last sheet tapped in the inline form list, recorded
     * just before SheetPreviewActivity is launched.
     */
    var mSheetData : String? = null
    var mSheetPosition = 0
    /**
     * Holds the last record passed to setData; the form summary click handler and update do
     * nothing useful until it is set.
     */
    var voNew : VoEstimateNew ?=null
        private set
    /**
     * contractId and costItemId both come from the record id in setData; the click handlers read
     * them when the click happens, so they use the most recently loaded record.
     */
    var contractId : String ?= ""
        private set
    var costItemId : String ?= ""
        private set
    var domain : String ?= ""
        private set
    private var treatyId : String ?= ""
    private var contractName : String ?= ""
    private var contractTotalValue = 0.0
    private var contractAdvanceValue = 0.0
    private var costId = ""
    override fun renderDeleteResult(result: ResultEnum) {
        TODO("not implemented")
    }

    override fun renderTreatyDetail(estimateNew: VoEstimateNew) {
        setTreatyData(estimateNew)
    }

    /**
     * The treaty panel stays hidden until this runs; setData triggers it only for TENDER records
     * that have a treatyId, through presenter.getTreaty and renderTreatyDetail.
     */
    fun setTreatyData(estimateNew : VoEstimateNew){
        cost_treaty_detail.visibility = View.VISIBLE
        cost_tv_treaty_name.setTitle("合约规划")
        cost_tv_treaty_value.setTitle("合约规划金额")
        cost_ltv_treaty_name.setContent(estimateNew.name)
        cost_ltv_treaty_value.setContent(estimateNew.totalValue)
    }

    override fun renderDetail(estimateNew: VoEstimateNew) {
        setData(estimateNew)
    }

    override fun createPresenter(): ICostContract.IEstimatesDetailPresenter? {
        return EstimateDetailPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both arguments are force-unwrapped, so a null inflater or container throws here.
        return createView(inflater!!, container!!, R.layout.cost_fragment_estimate_content)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    /**
     * costId comes from the COST_FORM_ID argument given to newInstance, and update later passes it
     * to the presenter to say which record to update.
     */
    override fun initIntent() {
        val intent = arguments
        if (intent != null) {
            costId = intent.getString(CostConstant.COST_FORM_ID)
        }
    }

    /**
     * Sets up the four lists and their click handlers, then shows or hides panels by module type.
     * All four lists have nested scrolling and focus turned off, so they scroll as part of
     * cost_scroll and do not take focus. This must run before checkMust, which force-unwraps the
     * adapters created here.
     */
    private fun initView() {
        baseAdapter = CostCreateBaseFiledViewAdapter(context())
        cost_rv_base_info.layoutManager = LinearLayoutManager(context())
        cost_rv_base_info.adapter = baseAdapter
        cost_rv_base_info.isNestedScrollingEnabled = false
        cost_rv_base_info.isFocusable = false
        cost_rv_base_info.isFocusableInTouchMode = false

        expandAdapter = CostCreateCustomViewAdapter(context())
        cost_rv_expand_info.layoutManager = LinearLayoutManager(context())
        cost_rv_expand_info.adapter = expandAdapter
        cost_rv_expand_info.isNestedScrollingEnabled = false
        cost_rv_expand_info.isFocusable = false
        cost_rv_expand_info.isFocusableInTouchMode = false


        formAdapter = CostCreateSheetFieldViewAdapter(context())
        // Tapping a sheet row passes its data and domain fields to SheetPreviewActivity through
        // static fields before starting it, so both are set before the preview is created; request
        // code 18 marks the result.
        formAdapter?.setClickSheetListener(object : CostCreateSheetFieldViewAdapter.ClickSheetInterface{
            override fun onClickSheet(pos: Int, bean: SheetFieldsData) {
                mSheetData = bean.sheetData?.data
                SheetPreviewActivity.sheetData = mSheetData
                SheetPreviewActivity.domainFields = bean.domainFields
                mSheetPosition = pos
                startActivityForResult(SheetPreviewActivity.getCallingIntent(context(),true,true),18)
            }
        })
        cost_rv_form_info.layoutManager = LinearLayoutManager(context())
        cost_rv_form_info.adapter = formAdapter
        cost_rv_form_info.isNestedScrollingEnabled = false
        cost_rv_form_info.isFocusable = false
        cost_rv_form_info.isFocusableInTouchMode = false

        // In import mode the form list is replaced by this single row. Tapping it copies the
        // record's sheet list into CostBillSelectActivity.list and opens the picker, but only when
        // voNew is loaded and the list is non-empty.
        cost_ll_form_info.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(voNew==null){
                    return
                }
                // This local reads voNew directly and hides the sheetFieldsData field of the same
                // name.
                val sheetFieldsData = voNew!!.sheetFieldsData
                if(sheetFieldsData != null && !sheetFieldsData.isEmpty()){
                    CostBillSelectActivity.list = sheetFieldsData.toMutableList()
                    startActivityForResult(CostBillSelectActivity.getCallingIntent(context()),CostConstant.COST_SELECT_FORM_CODE)
                }
            }
        })
        importantNodeAdapter = WorkflowimportanceNodeAdapter(context())
        cost_rv_importance.layoutManager = LinearLayoutManager(context())
        cost_rv_importance.adapter = importantNodeAdapter
        cost_rv_importance.isNestedScrollingEnabled = false
        cost_rv_importance.isFocusable = false
        cost_rv_importance.isFocusableInTouchMode = false
        val module = (activity as CostsDetailActivity).module
        // Only CONTRACT records show the associated adjustment and payment entries. Each entry
        // opens AssociateChangesActivity for the current contractId with its own module type.
        if (module == ModuleEnum.CONTRACT.type) {
            cost_associate_difference_content.visibility = View.VISIBLE
            cost_tlv_adjustment_alteration.setLeftTitleSize(16)

            cost_tlv_adjustment_alteration.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.ADJUSTMENT_ALTERATION.type))
                }
            })
            user_tlv_adjustment_supplement.setLeftTitleSize(16)
            user_tlv_adjustment_supplement.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.ADJUSTMENT_SUPPLEMENT.type))
                }
            })
            user_tlv_adjustment_difference.setLeftTitleSize(16)
            user_tlv_adjustment_difference.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.ADJUSTMENT_DIFFERENCE.type))
                }
            })

            cost_tlv_payment_advance.setLeftTitleSize(16)
            cost_tlv_payment_advance.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.PAYMENT_ADVANCE.type))
                }
            })

            cost_tlv_payment_progress.setLeftTitleSize(16)
            cost_tlv_payment_progress.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.PAYMENT_PROGRESS.type))
                }
            })

            cost_tlv_payment_completion.setLeftTitleSize(16)
            cost_tlv_payment_completion.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.PAYMENT_COMPLETION.type))
                }
            })

            cost_tlv_payment_retention.setLeftTitleSize(16)
            cost_tlv_payment_retention.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(AssociateChangesActivity.getCallingIntent(context(),contractId,ModuleEnum.PAYMENT_RETENTION.type))
                }
            })
        }
        // The target-cost row appears for the three adjustment types and CONTRACT; setData fills
        // its total for these and also for CONFIRM_ALTERATION and TENTATIVE.
        if ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_ALTERATION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.CONTRACT.type
                ) {
            cost_ll_associate_target.visibility = View.VISIBLE
            cost_tv_target_totle_value_title.setTitle("目标成本金额")
            cost_ll_associate_target.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(AssociateTargetActivity.getCallingIntent(context(), costItemId))
                }
            })
        }
        // The contract summary panel appears for every adjustment and payment type and for
        // COMPLETION, but not for CONTRACT or TENDER.
        if ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_ALTERATION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                || (activity as CostsDetailActivity).module == ModuleEnum.PAYMENT_COMPLETION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.PAYMENT_PROGRESS.type
                || (activity as CostsDetailActivity).module == ModuleEnum.PAYMENT_ADVANCE.type
                || (activity as CostsDetailActivity).module == ModuleEnum.PAYMENT_RETENTION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.COMPLETION.type
                ) {
            cost_contract_detail.visibility = View.VISIBLE
        }
        // The accumulated payment and price adjustment rows appear only for the four adjustment
        // types listed here.
        if ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_ALTERATION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                ){
            cost_ll_total_finished.visibility = View.VISIBLE
            cost_ll_contract_adjust.visibility = View.VISIBLE
        }

        // The profession row appears only for ADJUSTMENT_ALTERATION and
        // ADJUSTMENT_CONFIRM_ALTERATION, the same two modules for which setData looks up the
        // profession name.
        if ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_ALTERATION.type
                || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
                ) {
            cost_profession_detail.visibility = View.VISIBLE
            cost_tv_profession_name.setTitle("专业")
        }
    }





    /**
     * Fills every panel from one record and starts the follow-up lookups each module needs. It
     * expects initView to have run already, and panels whose data is missing keep their titles but
     * get no content.
     */
    fun setData(estimateNew: VoEstimateNew) {
        voNew = estimateNew
        expandFieldData = estimateNew.expandFieldsData
        sheetFieldsData = estimateNew.sheetFieldsData
        val fields = estimateNew.fields
        // The local fields read from estimateNew hides the fields property, which this method
        // never assigns.
        baseAdapter?.setObjectList(fields)

        val customData = estimateNew.expandFieldsData?.customData
        if(customData!=null){
            if(!customData.fields.isNullOrEmpty()){
                // The expand list is put into detail mode and filled only when the custom data has
                // at least one field; otherwise it keeps whatever it showed before.
                expandAdapter?.setDetailMode(true)
                expandAdapter?.setObjectList(customData.fields)
            }
        }
        // import is force-unwrapped, so a record with a null import flag throws here. True shows
        // only the summary row; false shows the inline sheet list, filled only when it is
        // non-empty.
        val isImport = estimateNew.import!!
        if(isImport){
            cost_ll_form_info.visibility = View.VISIBLE
            cost_rv_form_info.visibility = View.GONE
        }else{
            cost_ll_form_info.visibility = View.GONE
            cost_rv_form_info.visibility = View.VISIBLE
            if(!estimateNew.sheetFieldsData.isNullOrEmpty()){
                formAdapter?.setObjectList(estimateNew.sheetFieldsData)
            }
        }
        contractId = estimateNew.id
        treatyId = estimateNew.treatyId
        if(!TextUtils.isEmpty(treatyId)
                && (activity as CostsDetailActivity).module == ModuleEnum.TENDER.type){
            presenter.getTreaty(treatyId!!)
        }
        costItemId = estimateNew.id
        // Sums targetCost over all item costs of this record and shows the total as the row title.
        // For example, costs of 100.0 and 250.5 give the title "350.5". Errors are silently
        // ignored, so the title keeps its previous text.
        if(!TextUtils.isEmpty(costItemId) && ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                        || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                        || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_ALTERATION.type
                        || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
                        || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_TENTATIVE.type
                        || (activity as CostsDetailActivity).module == ModuleEnum.CONTRACT.type)){
            subscribe(mManager.getItemCost(costItemId!!), Action1<List<ItemCost>>{
                var totle = 0.0
                for (item in it) {
                    totle += item.targetCost
                }
                this.cost_tv_target_totle_value.setTitle("" + totle)
            }, Action1<Throwable> {
            })
        }
        // For CONFIRM_ALTERATION records linked to an alteration, this shows the alteration rows
        // and asks the presenter for their values, which arrive in renderAssociateAlteration.
        if ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {
            if(!TextUtils.isEmpty(estimateNew.adjustmentAlterationId)){
                ll_associate_alteration.visibility = View.VISIBLE
                cost_tv_associate_alteration.setTitle("关联待确认变更洽商")
                cost_tv_associate_alteration.showMust(false)
                cost_tv_alteration_estimate_value.setTitle("变更洽商预估金额")
                cost_tv_alteration_estimate_value.showMust(false)
                cost_tlv_alteration_estimate_value.setLeftTitleSize(16)
                cost_tlv_associate_alteration.setLeftTitleSize(16)
                presenter.getAssociateAlteration(estimateNew.adjustmentAlterationId!!)
            }
        }
        contractName = estimateNew.contractName
        contractAdvanceValue = estimateNew.contractAdvanceValue
        contractTotalValue = estimateNew.contractTotalValue
        // Each contract row below always gets its title, but its amount is filled only when
        // contractName is non-empty, so a record with no linked contract shows titles with no
        // content.
        cost_tv_associate_contract_name.setTitle("关联合同")
        if(!TextUtils.isEmpty(contractName)){
            cost_ltv_associate_contract_name.setContent(contractName)
        }
        cost_tv_contract_finish_count.setTitle("合同签订金额")
        if(!TextUtils.isEmpty(contractName)){
            cost_ltv_contract_finish_count.setThousands(true)
            cost_ltv_contract_finish_count.setWithUnit(true)
            cost_ltv_contract_finish_count.setContent(contractTotalValue.toString())
        }
        cost_tv_contract_pre_count.setTitle("合同预结金额")
        if(!TextUtils.isEmpty(contractName)){
            cost_ltv_contract_pre_count.setThousands(true)
            cost_ltv_contract_pre_count.setWithUnit(true)
            cost_ltv_contract_pre_count.setContent(contractAdvanceValue.toString())
        }
        cost_tv_total_finished_title.setTitle("累计支付金额")
        if(!TextUtils.isEmpty(contractName)) {
            cost_ltv_total_finished_value.setThousands(true)
            cost_ltv_total_finished_value.setWithUnit(true)
            // Adds the four payment amounts as BigDecimal to avoid double rounding, treating blank
            // values as 0. For example, "100", "20.5", null and "5" give "125.5". A non-numeric
            // value makes BigDecimal throw.
            val toBigDecimal = toBigDecimal(estimateNew.contractPaymentAdvanceValue)
                    .add(toBigDecimal(estimateNew.contractPaymentProgressValue))
                    .add(toBigDecimal(estimateNew.contractPaymentCompletionValue))
                    .add(toBigDecimal(estimateNew.contractPaymentRetentionValue)).toPlainString()
            cost_ltv_total_finished_value.setContent(toBigDecimal)
        }
        cost_tv_contract_adjust_title.setTitle("合同价款调整金额")
        if(!TextUtils.isEmpty(contractName)) {
            cost_ltv_contract_adjust_value.setThousands(true)
            cost_ltv_contract_adjust_value.setWithUnit(true)
            // Adds the four price adjustment amounts in the same way, treating blank values as
            // zero.
            val toBigDecimal = toBigDecimal(estimateNew.contractAdjustAlterationValue)
                    .add(toBigDecimal(estimateNew.contractAdjustDifferenceValue))
                    .add(toBigDecimal(estimateNew.contractAdjustSupplementValue))
                    .add(toBigDecimal(estimateNew.contractAdjustTentativeValue)).toPlainString()
            cost_ltv_contract_adjust_value.setContent(toBigDecimal)
        }


        // The importance node section is hidden when the list is null or empty, so a record loaded
        // after one with nodes does not keep showing the old ones.
        if(!estimateNew.importancesNodes.isNullOrEmpty()){
            cost_ll_importance_node.visibility = View.VISIBLE
            importantNodeAdapter?.setObjectList(estimateNew.importancesNodes)
        }else{
            cost_ll_importance_node.visibility = View.GONE
        }
        domain = estimateNew.domain
        // Loads all professions and shows the name whose _id matches domain; if several match, the
        // last one wins. An empty list leaves the row as it was, a list with no match sets an
        // empty name, and a failed load hides progress and shows a toast.
        if (!TextUtils.isEmpty(domain) && ((activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_ALTERATION.type
                        || (activity as CostsDetailActivity).module == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type)) {
            subscribe(mManager.getProfessions(), Action1<List<ProfessionDomain>>{
                if (!it.isEmpty()) {
                    var s = ""
                    for (domainBean in it) {
                        if (domain == domainBean._id) {
                            s = domainBean.name
                        }
                    }
                    cost_ltv_profession_name.setContent(s)
                }

            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    hideProgress()
                    Toast.makeText(context(), "获取专业失败", Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    /**
     * Callback for presenter.getAssociateAlteration: finds the name and cost entries by key in the
     * returned fields and writes each into its row title; other keys are ignored.
     */
    override fun renderAssociateAlteration(estimateNew: VoEstimateNew) {
        if(estimateNew.fields!=null){
            for(field in estimateNew.fields!!){
                if(field.key == "adjustment_alteration_name"){
                    cost_tlv_associate_alteration.setLeftTitle(field.value)
                }else if(field.key == "adjustment_alteration_cost"){
                    cost_tlv_alteration_estimate_value.setLeftTitle(field.value)
                }
            }
        }
    }

    /**
     * Returns whether an update was started, together with the presenter's observable, or
     * Observable.just("") when no update was started. Required-field checks run first with
     * messages shown, and a failure shows a toast and returns false. Custom data is sent only when
     * expandFieldData exists and is rebuilt from customDataList; expandFieldData._id is
     * force-unwrapped there. The caller must subscribe to the observable for the update to take
     * effect.
     */
    fun update(): Pair<Boolean, Observable<String>> {
        if (checkMust(false)) {
            var customData : ExpandFieldsData ?=null
            if(expandFieldData!=null){
                customData = ExpandFieldsData("","","", expandFieldData?.projectId, expandFieldData?._id!!, SheetsCategoryEnum.CUSTOM.value, "","",voNew?.version.toString(),CustomData("",null,null,null,customDataList,null,expandFieldData!!.templateId,null,0,""))
            }
            if(voNew==null)return Pair(false, Observable.just(""))
            return Pair(true, presenter.updateEstimate(costId,voNew!!.import!!,geneldataList,customData,sheetDataList))
        } else {
            showShort(net.pelsator.module.sheet.R.string.base_create_must_attention)
            return Pair(false, Observable.just(""))
        }
    }

    /**
     * Calls every adapter's checkMust even after an earlier one fails, so each list can flag its
     * own missing fields. Each call also stores that adapter's collected values in the matching
     * list field, which update then sends. silence is passed through to each adapter.
     */
    fun checkMust(silence: Boolean): Boolean {
        var result = true
        val pair = baseAdapter!!.checkMust(silence)
        result = result and pair.first
        geneldataList = pair.second
        val expandPair = expandAdapter!!.checkMust(silence)
        result = result and expandPair.first
        customDataList = expandPair.second
        val formPair = formAdapter!!.checkMust(silence)
        result = result and formPair.first
        sheetDataList = formPair.second
        return result
    }

    /**
     * Saves the scroll offset and drops any pending delayed scroll from onResume, so it cannot run
     * while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        mY = cost_scroll.scrollY
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Unsubscribes all pending lookups before the views go away, so no callback touches views that
     * no longer exist.
     */
    override fun onDestroyView() {
        mSubscriptions.clear()
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Waits 500 ms before scrolling back to mY, which gives the lists time to lay out their
        // rows first.
        mHandler.postDelayed({
            cost_scroll.scrollTo(0, mY)
        }, 500)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // sViewY is null on a first creation with no saved state; posting to the view lets layout
        // finish before the scroll is set.
        val sViewY = savedInstanceState?.getInt("sViewY")
        cost_scroll.post(Runnable {
            if (sViewY != null) {
                cost_scroll.scrollY = sViewY
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            outState.putInt("sViewY", cost_scroll.scrollY)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Subscribes on the io scheduler and delivers results on the main thread, so the callbacks can
     * change views. Each subscription is added to mSubscriptions so onDestroyView can cancel it.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        val subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
        mSubscriptions.add(subscription)
        return subscription
    }
    /**
     * Blank or null amounts, as judged by YZTextUtils.isNull, become zero with scale 1, which
     * keeps sums such as 0.0 plus 5 at "5.0". Any other text is parsed as is.
     */
    private fun toBigDecimal(value: String?): BigDecimal {
        return if (YZTextUtils.isNull(value)) {
            BigDecimal(0F.toString())
        } else BigDecimal(value)
    }

    companion object {
        /**
         * The bundle should carry COST_FORM_ID, which initIntent reads into costId for update.
         */
        fun newInstance(bundle: Bundle): EstimateCostContentFragment {
            val contractContentFragment = EstimateCostContentFragment()
            contractContentFragment.arguments = bundle
            return contractContentFragment
        }
    }
}
