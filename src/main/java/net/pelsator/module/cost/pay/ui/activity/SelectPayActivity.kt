/*
 * Walks the user through three picks before a payment can be created: a payment type from a bottom
 * dialog, a template from CostTemplesActivity (request 52), and a contract from
 * AssociateContractActivity (request 53). The chosen type is stored both in moduleEnum and in the
 * shared CostService.MODULE, which the contract screen and setResultData read. Each pick turns the
 * next row from grey to black text, and every pick ends in checkAllSelected, which enables the
 * confirm menu only when all three are set. Confirming opens PayCreateActivity with the collected
 * template and contract values.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import kotlinx.android.synthetic.main.cost_pay_list_fragment.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialogNew
import net.pelsator.lib.ui.yzlableview.YZTextLableView
import net.pelsator.module.baseService.utils.DialogSelectCallBacksNew
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostTemplesActivity

/**
 * Holds the whole selection state in plain fields, so the values live only as long as this
 * activity instance.
 */
class SelectPayActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        /**
         * Carries no extras, and initIntent reads none; the screen always starts with nothing
         * selected.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SelectPayActivity::class.java)
        }
    }

    /**
     * Confirm menu text view, null until initNav runs; its colour and clickability are switched
     * only by initNav and checkAllSelected.
     */
    private var sureMenu: TextView? = null

    /**
     * Starts empty so checkTempleSelected is false until a request 52 result supplies TEMPLEID.
     */
    private var templeId: String? = ""
    /**
     * These four are filled from the request 53 result and passed with !! to PayCreateActivity
     * when confirming.
     */
    private var contractId: String? = ""
    private var contractName: String? = ""
    private var contractTotalValue: String? = ""
    private var contractAdvanceValue: String? = ""
    /**
     * Non-null, unlike the fields above, because onActivityResult falls back to an empty string
     * when these extras are absent.
     */
    private var contractFinishedTotalValue: String = ""
    private var contractAdjustValue: String = ""

    /**
     * Null until a type is picked in the bottom dialog; checkPayTypeSelect uses null to mean no
     * type chosen.
     */
    var moduleEnum: ModuleEnum? = null

    /**
     * createView must inflate the layout first, since initNav adds the menu and initView touches
     * the synthetic row views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_pay_list_fragment, getString(R.string.cost_new_pay), true)
        lightStatusBar()
        initNav()
        initView()
        initData()
    }

    override fun initIntent() {

    }

    private fun initData() {

    }

    /**
     * The menu starts grey (common_line_4) and not clickable; checkAllSelected later turns it
     * black and clickable.
     */
    private fun initNav() {
        sureMenu = addTextMenu(R.string.ui_sure, View.OnClickListener {
            setResultData()
        })
        sureMenu?.setTextColor(getResourceColor(R.color.common_line_4))
        sureMenu?.isClickable = false
    }

    /**
     * Each of the four recognised module types opens PayCreateActivity with the same arguments;
     * any other CostService.MODULE value makes the click do nothing.
     */
    private fun setResultData() {
        if (CostService.MODULE == ModuleEnum.PAYMENT_ADVANCE.type) {
            startActivity(PayCreateActivity.getCallingIntent(context(), templeId!!, true, null, contractId!!, contractName!!, contractTotalValue!!, contractAdvanceValue!!, contractFinishedTotalValue, contractAdjustValue))
        } else if (CostService.MODULE == ModuleEnum.PAYMENT_PROGRESS.type) {
            startActivity(PayCreateActivity.getCallingIntent(context(), templeId!!, true, null, contractId!!, contractName!!, contractTotalValue!!, contractAdvanceValue!!, contractFinishedTotalValue, contractAdjustValue))
        } else if (CostService.MODULE == ModuleEnum.PAYMENT_COMPLETION.type) {
            startActivity(PayCreateActivity.getCallingIntent(context(), templeId!!, true, null, contractId!!, contractName!!, contractTotalValue!!, contractAdvanceValue!!, contractFinishedTotalValue, contractAdjustValue))
        } else if (CostService.MODULE == ModuleEnum.PAYMENT_RETENTION.type) {
            startActivity(PayCreateActivity.getCallingIntent(context(), templeId!!, true, null, contractId!!, contractName!!, contractTotalValue!!, contractAdvanceValue!!, contractFinishedTotalValue, contractAdjustValue))
        }
    }
    /**
     * Type and title sizes are 13 and 12 on every row; the template and contract rows start grey,
     * and their click handlers check the earlier steps, so a row acts only after the picks before
     * it.
     */
    private fun initView() {
        cost_tlv_pay_type.setLeftTitleSize(13)
        cost_tlv_pay_type.setRightContentSize(12)
        cost_tlv_pay_type.setOnClickListener {
            showBottomDialog()
        }
        cost_tlv_choose_temple.setLeftTitleSize(13)
        cost_tlv_choose_temple.setRightContentSize(12)
        cost_tlv_choose_temple.isClickable = false
        cost_tlv_choose_temple.setRightContentColor(R.color.common_line_4)
        cost_tlv_choose_temple.setOnClickListener {
            if (checkPayTypeSelect()) {
                moveToTempleList()
            }
        }

        cost_tlv_associate_contract.isClickable = false
        cost_tlv_associate_contract.setRightContentColor(R.color.common_line_4)
        cost_tlv_associate_contract.setLeftTitleSize(13)
        cost_tlv_associate_contract.setRightContentSize(12)
        cost_tlv_associate_contract.setOnClickListener {
            if (checkPayTypeSelect() && checkTempleSelected()) {
                moveToSelectContract()
            }
        }
    }

    private fun checkPayTypeSelect(): Boolean {
        return moduleEnum != null
    }

    /**
     * Relies on templeId being non-null; an empty id counts as not selected.
     */
    private fun checkTempleSelected(): Boolean {
        return templeId?.isNotEmpty()!!
    }

    /**
     * A null or empty contract id counts as not selected.
     */
    private fun checkContractSelected(): Boolean {
        return contractId?.isNotEmpty() ?: false
    }

    /**
     * Runs after every pick; for example, a type and a template alone keep the menu grey until a
     * contract id arrives.
     */
    private fun checkAllSelected() {
        if (checkPayTypeSelect() && checkTempleSelected() && checkContractSelected()) {
            sureMenu?.setTextColor(getResourceColor(R.color.common_text_color_black_2))
            sureMenu?.isClickable = true
        } else {
            sureMenu?.setTextColor(getResourceColor(R.color.common_line_4))
            sureMenu?.isClickable = false
        }
    }

    private fun moveToTempleList() {
        // Request code 52 must match the temple branch in onActivityResult.
        startActivityForResult(CostTemplesActivity.getCallingIntent(context(), true), 52)
    }

    private fun moveToSelectContract() {
        // Passes the type written to CostService.MODULE by the dialog, so the contract list
        // follows the chosen payment type.
        startActivityForResult(AssociateContractActivity.getCallingIntent(context(), CostService.MODULE), 53)
    }

    /**
     * Results with null data are ignored even when RESULT_OK, and cancelled results leave the
     * current selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (52 == requestCode && Activity.RESULT_OK == resultCode) {
            // A contract picked earlier is kept when the template changes, so checkAllSelected can
            // enable confirm at once.
            templeId = data.getStringExtra("TEMPLEID")
            cost_tlv_choose_temple.setRightContent(data.getStringExtra("TEMPLENAME"))
            cost_tlv_choose_temple.isClickable = true
            cost_tlv_choose_temple.setRightContentColor(R.color.common_text_color_black_2)
            cost_tlv_associate_contract.isClickable = true
            cost_tlv_associate_contract.setRightContentColor(R.color.common_text_color_black_2)
            checkAllSelected()
        } else if (53 == requestCode && Activity.RESULT_OK == resultCode) {
            // Absent extras give null here; contractId null makes checkContractSelected false.
            contractId = data.getStringExtra("CONTRACT_ID")
            contractName = data.getStringExtra("CONTRACT_NAME")
            contractTotalValue = data.getStringExtra("CONTRACT_TOTAL_VALUE")
            contractAdvanceValue = data.getStringExtra("CONTRACT_ADVANCE_VALUE")
            contractFinishedTotalValue = data.getStringExtra("CONTRACT_FINISHED_TOTAL_VALUE") ?: ""
            contractAdjustValue = data.getStringExtra("CONTRACT_ADJUST_VALUE") ?: ""

            // The row shows the same CONTRACT_NAME extra that was stored in contractName.
            cost_tlv_associate_contract.setRightContent(data.getStringExtra("CONTRACT_NAME"))
            cost_tlv_associate_contract.isClickable = true
            cost_tlv_associate_contract.setRightContentColor(R.color.common_text_color_black_2)
            checkAllSelected()
        }
    }

    /**
     * No presenter is used; the screen only gathers selections and starts other activities.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Each item's third argument is the type code matched in onDialogItemSelect; the list offers
     * codes 1, 3 and 4.
     */
    private fun showBottomDialog() {
        var dataList = mutableListOf<YZSelectItem>()
        dataList.add(BaseSelectItem("", getString(R.string.cost_payment_advance), "1", R.color.common_text_color_black_2, R.drawable.cost_ic_payment_advance))
        dataList.add(BaseSelectItem("", getString(R.string.cost_payment_completion), "3", R.color.common_text_color_black_2, R.drawable.cost_ic_payment_completion))
        dataList.add(BaseSelectItem("", getString(R.string.cost_payment_retention), "4", R.color.common_text_color_black_2, R.drawable.cost_ic_payment_retention))

        YZBottomDialogUtils.showDialogAllScreenwithIcon(this, dataList, object : DialogSelectCallBacksNew {

            @SuppressLint("ResourceType")
            override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialogNew) {

                dialog.dismiss()
                // Maps the item code to a ModuleEnum and the row label; an unmatched code leaves
                // moduleEnum as it was.
                when (item.type) {
                    "1" -> {
                        moduleEnum = ModuleEnum.PAYMENT_ADVANCE
                        cost_tlv_pay_type.setRightContent(getString(R.string.cost_payment_advance))
                    }
                    "2" -> {
                        moduleEnum = ModuleEnum.PAYMENT_PROGRESS
                        cost_tlv_pay_type.setRightContent(getString(R.string.cost_payment_progress))
                    }
                    "3" -> {
                        moduleEnum = ModuleEnum.PAYMENT_COMPLETION
                        cost_tlv_pay_type.setRightContent(getString(R.string.cost_payment_completion))
                    }
                    "4" -> {
                        moduleEnum = ModuleEnum.PAYMENT_RETENTION
                        cost_tlv_pay_type.setRightContent(getString(R.string.cost_payment_retention))
                    }
                }
                // Writes the chosen type to the shared CostService.MODULE, which setResultData and
                // moveToSelectContract read; changing the type later keeps the template and
                // contract already chosen.
                CostService.MODULE = moduleEnum?.type!!
                cost_tlv_pay_type.isClickable = true
                cost_tlv_pay_type.setRightContentColor(R.color.common_text_color_black_2)
                // Picking a type turns the template row black, the first step of the chain the
                // rows follow.
                cost_tlv_choose_temple.isClickable = true
                cost_tlv_choose_temple.setRightContentColor(R.color.common_text_color_black_2)
                checkAllSelected()
            }

        })
    }


}
