/*
 * Shows a list of sheets and lets the user open and edit each one in SheetPreviewActivity. Data
 * moves through static fields: the caller fills the companion list before starting, and a row
 * click copies the sheet's data, domain fields and field links into SheetPreviewActivity's
 * statics. When the preview returns, the row at mSheetPosition is refreshed from
 * SheetPreviewActivity.sheetData and from any returned linked fields. Back press writes the
 * adapter's whole list to LargeDataCache, and the result intent carries only a KEY_SHEET_LIST
 * flag.
 */
package net.pelsator.module.cost.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.LargeDataCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.ui.adapter.CostSheetListAdapter
import net.pelsator.module.sheet.ui.activity.SheetPreviewActivity

class CostBillSelectActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var allSheetsAdapter: CostSheetListAdapter? = null

    /**
     * Index of the row sent to the preview; only one is tracked, so the result always updates the
     * last row clicked.
     */
    var mSheetPosition: Int = 0
    /**
     * 返回的字段联动数据
     */
    private var linkedList: List<FieldLink> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_bill_select, R.string.cost_bill_info, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        allSheetsAdapter = CostSheetListAdapter(context())
        findViewById<RecyclerView>(R.id.cost_rv_list_select_form).adapter = allSheetsAdapter
        findViewById<RecyclerView>(R.id.cost_rv_list_select_form).layoutManager = LinearLayoutManager(context())

        allSheetsAdapter!!.setOnItemClickListener { any, i ->
            SheetPreviewActivity.sheetData = any.sheetData?.data
            SheetPreviewActivity.domainFields = any.domainFields
            SheetPreviewActivity.fieldLinks = any.fieldLinks as MutableList<FieldLink>?
            mSheetPosition = i
            // 18 is the request code checked in onActivityResult.
            startActivityForResult(SheetPreviewActivity.getCallingIntent(context(), true, true), 18)
        }

        // The static list is read once when the view is built; an empty list leaves the adapter
        // unfilled.
        if (list.isNotEmpty()) {
            allSheetsAdapter?.setObjectList(list)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 18 -> {
                //填写返回sheet
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return
                }
                // When no linked fields come back, the row keeps its previous field links.
                val json = data.getStringExtra("KEK_SHEET_LINKED_FIELD")
                if (!TextUtils.isEmpty(json)) {
                    linkedList = JsonSerializer.getInstance().fromJsonList(json, FieldLink::class.java)
                    allSheetsAdapter?.updataLinkedFields(linkedList, mSheetPosition)
                }
                // Runs even without linked fields, copying whatever the preview left in its static
                // sheetData into the clicked row.
                allSheetsAdapter?.updateData(SheetPreviewActivity.sheetData, mSheetPosition)
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The edited sheets go through LargeDataCache instead of the intent, so the caller must
        // read them from that cache.
        LargeDataCache.getInstance().saveString(JsonSerializer.getInstance().serialize(allSheetsAdapter?.objectList))
        intent.putExtra("KEY_SHEET_LIST", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        /**
         * Must be set before launching, since getCallingIntent passes no extras.
         */
        var list: List<SheetFieldsData> = ArrayList()

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, CostBillSelectActivity::class.java)
        }
    }
}
