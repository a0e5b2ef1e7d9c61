/*
 * Edit screen built on the creation flow. getCallingIntent packs the record id and contract values
 * into extras. setDetailData copies the loaded record into the adapters and into the fields that
 * createSheet and the parent's default-name logic read. createSheet then sends the edited data as
 * an update rather than a new sheet, and initTitle picks the screen title from the record's
 * module.
 */
package net.pelsator.module.cost.base.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.ModuleEnum

import rx.Observable

/**
 * 成本编辑
 */
class CostEditActivity : CostCreateActivity() {

    companion object {
        /**
         * Puts the record id, contract name, total value and advance value as string extras under
         * these keys. Any reader of the intent must use the same keys.
         */
        fun getCallingIntent(context: Context, id: String, contractName: String, contractTotalValue: String, contractAdvanceValue: String): Intent {
            var intent = Intent(context, CostEditActivity::class.java)
            intent.putExtra("KEK_SHEET_ID", id)
            intent.putExtra("CONTRACT_NAME", contractName)
            intent.putExtra("CONTRACT_TOTAL_VALUE", contractTotalValue)
            intent.putExtra("CONTRACT_ADVANCE_VALUE", contractAdvanceValue)
            return intent
        }
    }

    override fun createSheet(): Observable<String> {
        // The custom-field payload carries the current customDataList, the template id from the
        // loaded expand fields, and processTemplateId.
        var customData = CustomData("", null, null, null, customDataList, null,
                expandFieldData?.templateId, null, 0, processTemplateId)
        // This stays null when no expand-field data was loaded, and then the update is sent
        // without it.
        var expandFieldsData: ExpandFieldsData? = null
        if (this.expandFieldData != null) {
            expandFieldsData = ExpandFieldsData("", "", "", this.expandFieldData!!.projectId, this.expandFieldData!!.templateId,
                    SheetsCategoryEnum.CUSTOM.value, "", "", mVoCostTemplate?.version.toString(),
                    customData)
        }
        // costId and the record's import flag are forced non-null. Calling this before the detail
        // has loaded throws a NullPointerException.
        return presenter.updateCustomSheet(costId!!, voEstimateNew?.import!!, genelDataList, expandFieldsData, sheetDataList)
    }

    override fun setDetailData() {
        // The parent's detail handling runs first. Nothing below runs when no record has been
        // loaded.
        super.setDetailData()
        if (voEstimateNew == null) return
        expandFieldData = voEstimateNew?.expandFieldsData
        sheetFieldsData = voEstimateNew?.sheetFieldsData
        var baseField = voEstimateNew?.fields
        mBaseFieldAdapter?.setObjectList(baseField)
        var customData = voEstimateNew?.expandFieldsData?.customData
        if (customData != null) {
            var fields = customData.fields
            // A list replaces the adapter's rows only when it is non-empty. An empty or null list
            // leaves the existing rows untouched.
            if (fields != null && fields.size > 0) {
                customAdapter?.setObjectList(fields)
            }
        }
        // The import flag picks the layout. When it is true, the form-info block is shown and the
        // field list is hidden. When it is false, the reverse happens and the sheet fields fill
        // the list.
        if (voEstimateNew!!.import!!) {
            var llFormInfo = findViewById<LinearLayout>(R.id.cost_ll_form_info)
            llFormInfo?.visibility = View.VISIBLE
            var liFormInfo = findViewById<RecyclerView>(R.id.cost_rv_form_info)
            liFormInfo?.visibility = View.GONE
        } else {
            var llFormInfo = findViewById<LinearLayout>(R.id.cost_ll_form_info)
            llFormInfo?.visibility = View.GONE
            var liFormInfo = findViewById<RecyclerView>(R.id.cost_rv_form_info)
            liFormInfo?.visibility = View.VISIBLE
            var fields = voEstimateNew?.sheetFieldsData
            if (fields != null && fields.size > 0) {
                sheetFieldAdapter?.setObjectList(fields)
            }
        }
        contractId = voEstimateNew?.id
        var draft = findViewById<TextView>(R.id.cost_tv_save_draft)
        // Saving as a draft is not offered when editing, so that button is hidden.
        draft.visibility = View.GONE
        // This sets the contractName that renderBaseFieldData reads when it builds the default
        // payment name.
        contractName = voEstimateNew?.contractName
    }

    override fun initTitle() {
        // Each known module type maps to its own title. A null or unmatched module falls through
        // to the generic title. PAYMENT_COMPLETION and COMPLETION share the same text.
        when (voEstimateNew?.module) {
            ModuleEnum.RECKON.type -> title = "编辑估算"
            ModuleEnum.ESTIMATE.type -> title = "编辑概算"
            ModuleEnum.TARGET.type -> title = "编辑目标成本"
            ModuleEnum.TREATY.type -> title = "编辑合约规划"
            ModuleEnum.TENDER.type -> title = "编辑招标采购"
            ModuleEnum.CONTRACT.type -> title = "编辑合同"
            ModuleEnum.PAYMENT_ADVANCE.type -> title = "编辑预付款"
            ModuleEnum.PAYMENT_PROGRESS.type -> title = "编辑进度款"
            ModuleEnum.PAYMENT_COMPLETION.type -> title = "编辑竣工结算"
            ModuleEnum.PAYMENT_RETENTION.type -> title = "编辑质保金"
            ModuleEnum.COMPLETION.type -> title = "编辑竣工结算"
            ModuleEnum.ADJUSTMENT_ALTERATION.type -> title = "待确认变更洽商"
            ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type -> title = "已确认变更洽商"
            ModuleEnum.ADJUSTMENT_SUPPLEMENT.type -> title = "补充协议"
            ModuleEnum.ADJUSTMENT_DIFFERENCE.type -> title = "编辑调差"
            ModuleEnum.ADJUSTMENT_TENTATIVE.type -> title = "暂估工程"
            else -> title = "编辑"
        }
    }


}
