/*
 * Shows a list of fields, received as JSON in the launching intent, as a single-choice list, and
 * returns the whole list as JSON with only the tapped field marked selected. initIntent parses the
 * fields into domainFields, and getData maps each one to a select item whose id is the field key.
 * onSingleClick sets the selection flags by key, serializes the list, sets RESULT_OK and finishes.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.sheet.entity.BaseField
import net.pelsator.module.baseService.presenter.BaseSelectPresenter
import net.pelsator.module.baseService.yzselectitemview.BaseSelectActivity
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem

class ChosseSystemSystemFieldActivity : BaseSelectActivity<BaseSelectPresenter<IBaseView>>() {
    /**
     * Starts empty and is replaced by the parsed list in initIntent. Both getData and
     * onSingleClick iterate over it.
     */
    private var domainFields: List<BaseField>? = ArrayList()
    public override fun getData() {
        val selectItemList = ArrayList<VoBaseSelectItem>()
        for (field in domainFields!!) {
            // The item id is the field key, which onSingleClick compares against later. The stored
            // isSelected flag carries over to the item.
            val voBaseSelectItem = VoBaseSelectItem("", field.name, false, field.key)
            voBaseSelectItem.selected = field.isSelected
            selectItemList.add(voBaseSelectItem)
        }
        adapter!!.objectList = selectItemList
    }

    override fun addTitle() {
        title = "\u9009\u62e9\u7cfb\u7edf\u503c"
    }

    override fun initIntent() {
        super.initIntent()
        if (null != intent) {
            val fieldsString = intent.getStringExtra("BASEFIELDLIST")
            domainFields = JsonSerializer.getInstance().fromJsonList(fieldsString, BaseField::class.java)
        }
    }

    override fun onSingleClick(voBaseSelectItem: VoBaseSelectItem) {
        val intent = Intent()
        for (field in domainFields!!) {
            // Every field is assigned, so earlier selections are cleared. For example, with keys
            // a, b and c and a tap on b, only b ends up selected.
            field.isSelected = voBaseSelectItem.id == field.key
        }
        intent.putExtra("KEY_SELECT_LIST_STRING", JsonSerializer.getInstance().serialize(domainFields))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun createPresenter(): BaseSelectPresenter<IBaseView>? {
        return null
    }

    companion object {

        fun getCallingIntent(context: Context, fieldsString: String?): Intent {
            val intent = Intent(context, ChosseSystemSystemFieldActivity::class.java)
            intent.putExtra("KEY_SINGLE_MODE", true)
            // Carries the same JSON string that initIntent parses back into BaseField objects.
            intent.putExtra("BASEFIELDLIST", fieldsString)
            return intent
        }
    }
}
