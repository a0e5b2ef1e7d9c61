/*
 * Lets the user build a field link by choosing one system field and one data scope, then returns
 * the link to the caller. The field list arrives as JSON in the intent, and the five scopes are
 * built locally. Each row opens a picker with its list serialized, using request code 48 for
 * fields and 49 for scopes. The picker sends the whole list back with the chosen entry flagged;
 * that list replaces the local one and updates the row's label. Confirming reads the flagged
 * entries into a FieldLink and returns it as SHEET_FIELD_LINK.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import kotlinx.android.synthetic.main.sheet_activity_associate_system_field.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.sheet.entity.BaseField
import net.pelsator.module.baseService.entity.sheet.entity.ChooseDataType
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.sheet.R

class AssociateSystemFieldActivity : BaseActivity<IBasePresenter<IBaseView>>()  {

    /**
     * Fields parsed from the BASEFIELDLIST extra and later replaced by the picker's result; the
     * entry with isSelected set supplies the link's field key.
     */
    private var domainFields:List<BaseField>? = ArrayList()
    private var fieldLink: FieldLink? = null
    /**
     * Data-scope options, filled in initView with cell preselected and later replaced by the scope
     * picker's result.
     */
    private var chooseDataTypeList:MutableList<ChooseDataType>? = ArrayList()

    companion object {
        fun getCallingIntent(context: Context,fieldList:String?): Intent {
            val intent = Intent(context, AssociateSystemFieldActivity::class.java)
            intent.putExtra("BASEFIELDLIST", fieldList)
            return intent
        }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_associate_system_field, getString(R.string.sheet_associate_system_field), true)
        lightStatusBar()
        initNav()
        initView()
    }

    /**
     * Parses the JSON field list that getCallingIntent stored under BASEFIELDLIST.
     */
    override fun initIntent() {
        if (intent != null) {
            val bstring = intent.getStringExtra("BASEFIELDLIST")
            domainFields = JsonSerializer.getInstance().fromJsonList(bstring,BaseField::class.java)
        }
    }
    private fun initNav() {
        initSelectBack()
        addTextMenu(R.string.ui_sure) {
            setResultData()
        }
    }

    private fun setResultData() {
        // While the field row still shows the 请选择 prompt, no field has been picked, so a
        // required-field toast appears and no result is set.
        if("请选择" == cost_tlv_choose_system_field.rightTitle){
            Toast.makeText(context(),"有必填项未填",Toast.LENGTH_LONG).show()
            return
        }
        var fieldNumber: String = ""
        var dateTime:String = ""
        // If several entries are flagged, the last one wins; the key is asserted non-null for a
        // flagged entry.
        for (field in domainFields!!) {
           if (field.isSelected) {
               fieldNumber = field.key!!
           }
        }
        // Because cell starts selected, dateTime gets a key even if the scope picker was never
        // opened.
        for (chooseDataType in chooseDataTypeList!!) {
            if(chooseDataType.isSelected){
                dateTime = chooseDataType.key!!
            }
        }
        // Built from the chosen keys; for example, a field with key X and the row scope give
        // FieldLink(null, true, X, "row").
        fieldLink = FieldLink(null, true, fieldNumber, dateTime)
        val intent: Intent = Intent()
        intent.putExtra("SHEET_FIELD_LINK",fieldLink)
        setResult(Activity.RESULT_OK, intent)
        finish()


    }

    private fun initView() {
        cost_tlv_choose_system_field.setLeftTitleSize(13)
        cost_tlv_choose_system_field.setRightContentSize(12)
        cost_tlv_choose_system_field.setOnClickListener {
            startActivityForResult(ChosseSystemSystemFieldActivity.getCallingIntent(context(),JsonSerializer.getInstance().serialize(domainFields)),48)
        }
        user_tlv_associate_type.setLeftTitleSize(13)
        user_tlv_associate_type.setRightContentSize(12)
        user_tlv_use_data.setLeftTitleSize(13)
        user_tlv_use_data.setRightContentSize(12)
        // The key is what the link stores and the name is the label shown. Only cell starts
        // selected, which makes it the default scope.
        chooseDataTypeList?.add(ChooseDataType("cell","当前单元格数据",true))
        chooseDataTypeList?.add(ChooseDataType("row","当前行数据",false))
        chooseDataTypeList?.add(ChooseDataType("col","当前列数据",false))
        chooseDataTypeList?.add(ChooseDataType("afterCol","当前列下方数据",false))
        chooseDataTypeList?.add(ChooseDataType("afterRow","当前行后方数据",false))
        user_tlv_use_data.setOnClickListener {
            startActivityForResult(ChosseDataTypeActivity.getCallingIntent(context(),JsonSerializer.getInstance().serialize(chooseDataTypeList)),49)
        }
    }

    /**
     * Results that are not OK, and unknown request codes, are ignored; a null data intent returns
     * before either branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (48 == requestCode && Activity.RESULT_OK == resultCode) {
            val selectObjects = data?.getStringExtra("KEY_SELECT_LIST_STRING")
            if (selectObjects != null) {
                domainFields = JsonSerializer.getInstance().fromJsonList(selectObjects,BaseField::class.java)
                for (field in domainFields!!) {
                    if (domainFields!!.isEmpty()) {
                        return
                    }
                    // The label takes the flagged field's name; with none flagged it keeps its
                    // earlier text, including 请选择, which still blocks confirming.
                    if (field.isSelected) {
                        cost_tlv_choose_system_field.setRightContent(field.name)
                    }
                }
            }
        }else if(49 == requestCode && Activity.RESULT_OK == resultCode){
            // Same handling as request 48, applied to the data-scope row and its list.
            val selectObjects = data?.getStringExtra("KEY_SELECT_LIST_STRING")
            if (selectObjects != null) {
                chooseDataTypeList = JsonSerializer.getInstance().fromJsonList(selectObjects,ChooseDataType::class.java)
                for (chooseDataType in chooseDataTypeList!!) {
                    if(chooseDataTypeList!!.isEmpty()){
                        return
                    }
                    if(chooseDataType.isSelected){
                        user_tlv_use_data.setRightContent(chooseDataType.name)
                    }
                }
            }
        }
    }

}
