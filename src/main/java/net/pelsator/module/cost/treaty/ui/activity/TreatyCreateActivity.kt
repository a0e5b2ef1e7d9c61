/*
 * Creates a treaty from the cost create form. nextStep checks the required fields, triggers the
 * workflow provider route and then calls createSheet, which hands the form data to the presenter.
 * renderTreatyCreated posts a TreatiesEvent, shows a short confirmation and closes the screen.
 */
package net.pelsator.module.cost.treaty.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.cost.base.TreatiesEvent
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.ui.activity.CostCreateActivity
import net.pelsator.module.sheet.R

import org.greenrobot.eventbus.EventBus

import rx.Observable

class TreatyCreateActivity : CostCreateActivity() {

    override fun nextStep(first: Boolean, second: Boolean): Pair<Boolean, Observable<String>>? {
        return if (checkMust(false)) {
            ARouter.getInstance().build("/workflow/provider").navigation()
            // createSheet runs here, so the create request has already gone to the presenter when
            // the pair is returned. Its observable only emits an empty string.
            Pair<Boolean, Observable<String>>(true, createSheet())
        } else {
            showShort(R.string.base_create_must_attention)
            Pair(false, Observable.just(""))
        }
    }

    override fun createSheet(): Observable<String> {
        var data = CustomData("", null, null, null, customDataList, null, templateId, null, 0, processTemplateId)
        var expand: ExpandFieldsData? = null
        // Expand data is sent only when expandFieldData exists, and then its _id must be non-null
        // or the !! throws.
        if (expandFieldData != null) {
            expand = ExpandFieldsData("", "", "", expandFieldData?.projectId,
                    expandFieldData!!._id!!, SheetsCategoryEnum.CUSTOM.value, "", "", mVoCostTemplate?.version.toString(), data)
        }
        // mVoCostTemplate and templateId must be non-null here. The module comes from the shared
        // CostService.MODULE, which TreatysActivity.setModule sets to the treaty type.
        presenter.createTreaty(mVoCostTemplate!!.`import`, genelDataList, expand, sheetDataList, CostService.MODULE, templateId!!, contractId, mVoCostTemplate?.processTemplateId, false)
        return Observable.just("")
    }

    override fun renderTreatyCreated() {
        EventBus.getDefault().post(TreatiesEvent())
        showShort("创建成功")
        finish()
    }

    companion object {
        fun getCallingIntent(context: Context, templateId: String, process: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, TreatyCreateActivity::class.java)
            // Bundle extras are copied first, so the template id and process flag written
            // afterwards override any same-named keys in the bundle.
            bundle?.let { intent.putExtras(it) }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_PROCESS", process as Serializable?)
            return intent
        }
    }
}
