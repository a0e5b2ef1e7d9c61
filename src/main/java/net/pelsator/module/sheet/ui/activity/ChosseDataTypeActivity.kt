/*
 * Single-choice picker for the data scope of a field link. The scope list arrives as JSON under
 * BASEFIELDLIST. getData turns each entry into a select item whose id is the scope key and whose
 * selection mirrors isSelected. A tap flags only the matching entry, then returns the whole list
 * as JSON under KEY_SELECT_LIST_STRING.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.sheet.entity.ChooseDataType
import net.pelsator.module.baseService.presenter.BaseSelectPresenter
import net.pelsator.module.baseService.yzselectitemview.BaseSelectActivity
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem

/**
 * 关联数据类型单选列表
 */

class ChosseDataTypeActivity :BaseSelectActivity<BaseSelectPresenter<IBaseView>>() {


    private var chooseDataTypeList:List<ChooseDataType>? = java.util.ArrayList()
    private var dataList:List<VoBaseSelectItem> = ArrayList()


    companion object {

        fun getCallingIntent(context: Context, baseFieldList:String?): Intent {
            val intent = Intent(context, ChosseDataTypeActivity::class.java)
            // Asks the base select screen for single mode.
            intent.putExtra("KEY_SINGLE_MODE", true)
            intent.putExtra("BASEFIELDLIST",baseFieldList)
            return intent
        }
    }

    override fun getData() {
        val items: MutableList<VoBaseSelectItem> = ArrayList()
        for (t in chooseDataTypeList!!) {
            // The scope key goes in as the item's id, and onSingleClick compares against it to
            // find the tapped entry.
            val item: VoBaseSelectItem = VoBaseSelectItem("", t.name, false, t.key)
            item.selected = t.isSelected
            items.add(item)
        }
        adapter!!.setObjectList(items)
    }

   override fun addTitle(){
        title = "选择系统值"
    }

    override fun initIntent(){
        super.initIntent()
        if (intent != null) {
            val bstring = intent.getStringExtra("BASEFIELDLIST")
            chooseDataTypeList = JsonSerializer.getInstance().fromJsonList(bstring,ChooseDataType::class.java)
        }
    }


    override fun onSingleClick(voBaseSelectItem: VoBaseSelectItem) {
        val intent: Intent = Intent()
                //VoBaseSelectItem 的getId就是key
        for (t in chooseDataTypeList!!) {
            // Every entry is reassigned, which clears the earlier choice; for example, tapping row
            // sets row to true and cell to false.
            t.isSelected = voBaseSelectItem.id == t.key
        }
        intent.putExtra("KEY_SELECT_LIST_STRING", JsonSerializer.getInstance().serialize(chooseDataTypeList))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun createPresenter(): BaseSelectPresenter<IBaseView>? {
        return null
    }

}
