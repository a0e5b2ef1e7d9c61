/*
 * Reuses the field selection screen of StandingFieldSelectActivity to choose which fields a
 * standing book shows. It keeps only ten field types, caps the choice at three and saves the
 * picked fields through the presenter when the bottom button is tapped.
 */
package net.pelsator.module.standingbook.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import java.util.ArrayList

import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.model.entity.VoSelectField

class StandingShowSelectActivity : StandingFieldSelectActivity() {
    companion object {

        /**
         * Carries only the standing id, under KEY_STANDING_ID.
         */
        fun getCallingIntent(content: Context, standingId: String): Intent {
            val intent = Intent(content, StandingShowSelectActivity::class.java)
            intent.putExtra(StandingConstant.KEY_STANDING_ID, standingId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.standing_field_show)
    }

    /**
     * Filters the fields passed in down to the listed types and keeps their order. A field of any
     * other type, or with a null type, is dropped.
     */
    override fun renderFields(fields: List<VoSelectField>) {
        val selectableFields = ArrayList<VoSelectField>()
        var itemType: String?

        for (field in fields) {
            itemType = field.type
            if (itemType == SheetsCustomEnum.LABEL.type || itemType == SheetsCustomEnum.TEXT.type
                    || itemType == SheetsCustomEnum.TEXT_AREA.type || itemType == SheetsCustomEnum.DATE_PICK.type
                    || itemType == SheetsCustomEnum.RADIO_BOX.type || itemType == SheetsCustomEnum.CHECK_BOX.type
                    || itemType == SheetsCustomEnum.ADDRESS.type || itemType == SheetsCustomEnum.USER_CHECK_BOX.type
                    || itemType == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type || itemType == SheetsCustomEnum.NUMBER.type) {
                selectableFields.add(field)
            }
        }
        if (adapter != null){
            adapter!!.setObjectList(selectableFields)
        }
    }

    override fun initView() {
        super.initView()
        // Runs after the parent setup so these settings override it. maxSize becomes 3 and
        // isExport false before updateSelectInfo runs, and the button's click is replaced with
        // saveShowFiled on the adapter's selected fields.
        if (adapter != null) adapter!!.maxSize = 3
        isExport = false
        updateSelectInfo()
        (findViewById(R.id.standing_tv_button_export) as TextView).setOnClickListener { v-> presenter.saveShowFiled(standingId!!, adapter!!.selectdFiled)}
    }
}
