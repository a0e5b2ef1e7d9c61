/*
 * City-picker callback for an address field. Once a province, city and area are picked, it opens
 * the activity's text input dialog for the detail text, prefilled and limited by the field's
 * maxLength. On confirm, the four parts become one map, passed as a JSONObject to updateWebValues
 * and as the map itself to updateDatas.
 */
package net.pelsator.module.sheet.ui.activity

import android.text.InputType

import kotlin.jvm.internal.Ref

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzdialog.YZInputDialog
import net.pelsator.lib.ui.yzpickerview.impl.YZCityPicker
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetAdrressData

import org.json.JSONObject

internal class EditAddressCityPickCallBack (private val detail: Ref.ObjectRef<String?>,private val activity: LayoutTableEditActivity,private val sheetField: SheetField): YZCityPicker.CityPickCallBack{

    override fun cityPick(province: String, city: String, area: String) {
        // initInputDialog runs before any yzInputDialog use, because the !! calls below need a
        // non-null dialog.
        activity.initInputDialog()
        activity.yzInputDialog!!.setInputType(InputType.TYPE_CLASS_TEXT)
        activity.yzInputDialog!!.setCanChangeLine(true)
        activity.yzInputDialog!!.clearFilter()
        activity.yzInputDialog!!.setMaxLength(sheetField.maxLength)
        // detail is a shared reference, so the prefill is its value when the pick completes, not
        // when the callback was built.
        activity.yzInputDialog!!.setText(detail.element)
        activity.yzInputDialog!!.setCallBack(object : YZInputDialog.CallBack{
            override fun confirmInput(inputText: String) {
                val m = VoSheetAdrressData.toMap(province, city, area, inputText)
                val voSheetAdrressData = JSONObject(JsonSerializer.getInstance().serialize(m))
                activity.updateWebValues(voSheetAdrressData)
                activity.updateDatas(m)
            }
        })
        activity.yzInputDialog!!.show()
    }
}
