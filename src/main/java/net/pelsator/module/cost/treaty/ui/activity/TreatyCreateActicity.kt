/*
 * Screen for creating a treaty sheet, built on CostCreateActivity. nextStep first checks required
 * fields with checkMust, resolves the "/workflow/provider" route, then calls createSheet.
 * createSheet packs the template, custom and expand-field data into the presenter's createTreaty
 * call. renderTreatyCreated then posts TreatiesEvent, shows a toast and closes the screen.
 * getCallingIntent builds the intent that opens this screen.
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
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.ui.activity.CostCreateActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.api.CostService
import net.pelsator.module.sheet.constant.SheetConstant

import org.greenrobot.eventbus.EventBus

import rx.Observable

class TreatyCreateActicity : CostCreateActivity() {

    override fun nextStep(isDraft: Boolean, isSubmit: Boolean): Pair<Boolean, Observable<String>>? {
        if (checkMust(false)) {
            ARouter.getInstance().build("/workflow/provider").navigation()
            return Pair(true, createSheet())
        } else {
            showShort(R.string.base_create_must_attention)
            // The false first value tells the caller that validation failed; the empty Observable
            // is only a placeholder.
            return Pair(false, Observable.just(""))
        }
    }

    override fun createSheet(): Observable<String> {
        // Positional arguments: the custom field list, template id and process template id go into
        // fixed constructor slots.
        val customData = CustomData("", null, null, null, customDataList, null, templateId, null, 0, processTemplateId)
        var expandFieldsData: ExpandFieldsData? = null
        // expandFieldsData stays null when no expand field was loaded, and createTreaty receives
        // that null.
        if (expandFieldData != null) {
            // If mVoCostTemplate is null, the safe call gives null and toString() turns it into
            // the text "null" for the version.
            expandFieldsData = ExpandFieldsData("", "", "", expandFieldData?.projectId, expandFieldData!!._id, SheetsCategoryEnum.CUSTOM.value, "", "", mVoCostTemplate?.version.toString(), customData)
        }
        // Needs mVoCostTemplate and templateId to be non-null; either being null throws here.
        presenter.createTreaty(mVoCostTemplate!!.import, genelDataList, expandFieldsData, sheetDataList, CostService.MODULE, templateId!!, contractId, mVoCostTemplate?.processTemplateId, false)

        // This Observable carries no result of the create request; it emits an empty string at
        // once.
        return Observable.just("")
    }

    override fun renderTreatyCreated() {
        EventBus.getDefault().post(TreatiesEvent())
        showShort("创建成功")
        finish()
    }

    companion object {
        fun getCallingIntent(context: Context, tempalteId: String, b: Boolean?, bundle: Bundle?): Intent {
            var intent = Intent(context, TreatyCreateActicity::class.java)
            if (bundle != null) {
                // Extras from the bundle are copied first, so the template id and process flag
                // below override any matching keys in it.
                intent.putExtras(bundle)
            }
            intent.putExtra(SheetConstant.KEK_SHEETS_TEMPLATE_ID, tempalteId)
            // The cast lets a null Boolean be stored as a null Serializable extra.
            intent.putExtra(SheetConstant.KEK_SHEET_PROCESS, b as Serializable?)
            return intent
        }
    }
}
