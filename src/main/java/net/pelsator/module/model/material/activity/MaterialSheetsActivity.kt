/*
 * Lists the sheets associated with one bill and lets the user open or re-associate them. onCreate
 * builds the adapter, adds the associate menu and asks the presenter for the bill's sheets. The
 * presenter answers through renderSheet, and after a save through renderResult, which simply
 * fetches again. When a formId was passed, the list is narrowed to that one sheet and the
 * associate menu is left out. A selection returned under request code 278 is merged into the
 * adapter's category map, and the whole map is sent to updateSheet.
 */
package net.pelsator.module.model.material.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.model_activity_associate_sheet.*

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateSheetOperation
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.ui.MySheetsAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.presenter.MaterialAssociateSheetPresenter

class MaterialSheetsActivity : BaseActivity<MaterialAssociateSheetPresenter>(), IMaterialContract.IMaterialsAssociateSheetView {


    /**
     * Both values are read from the launch intent in initIntent, and a non-empty formId switches
     * the screen to single-sheet mode.
     */
    private var billId: String? = ""
    private var formId: String? = null

    override fun renderResult() {
        getData()
    }

    override fun renderSheet(voMaterials: List<VoSheet>) {
        // An empty result clears the adapter and returns early.
        if (voMaterials.isEmpty()) {
            sheetAdapter?.setObjectList(mutableListOf<VoSheet>())
            return
        }
        val resultList = mutableListOf<VoSheet>()
        // With formId set, only the sheet whose id matches it is kept: formId f2 over sheets f1
        // and f2 leaves just f2.
        if (!formId.isNullOrEmpty())
            voMaterials.filterTo(resultList) { it.id == formId }
        else
            voMaterials.forEach { resultList.add(it) }
        sheetAdapter?.setObjectList(resultList)
    }

    override fun createPresenter(): MaterialAssociateSheetPresenter? = MaterialAssociateSheetPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before getData because renderSheet writes into sheetAdapter, and initNav
        // reads formId, so it relies on initIntent having already run.
        createView(R.layout.model_activity_associate_sheet, R.string.model_associate_sheet, true, true)
        lightStatusBar()
        initView()
        initNav()
        getData()
    }

    override fun initIntent() {
        if (intent != null) {
            billId = intent.extras!!.getString(ModelConstant.MODEL_BILL_ID)
            formId = intent.extras!!.getString(ModelConstant.MODEL_FORM_ID)
        }
    }

    companion object {

        fun getCallingIntent(context: Context, billId: String): Intent {
            val intent = Intent(context, MaterialSheetsActivity::class.java)
            intent.putExtra(ModelConstant.MODEL_BILL_ID, billId)
            return intent
        }

        fun getCallingIntent(context: Context, billId: String, formId: String): Intent {
            val intent = Intent(context, MaterialSheetsActivity::class.java)
            intent.putExtra(ModelConstant.MODEL_BILL_ID, billId)
            intent.putExtra(ModelConstant.MODEL_FORM_ID, formId)
            return intent
        }
    }

    private fun initNav() {
        if (!formId.isNullOrEmpty()) return
        addTextMenu(R.string.model_associate_key, View.OnClickListener {
            // Passes the ids of the sheets currently held by the adapter to the associate
            // operation.
            AssociateLoader.getInstance().operation(this, AssociateSheetOperation(sheetAdapter!!.getIds())).associate()
        }).setTextColor(resources.getColor(R.color.common_text_color_black_1))
    }

    private var sheetAdapter: MySheetsAdapter? = null


    private fun initView() {
        sheetAdapter = MySheetsAdapter(context())
        model_rv_associate_sheet.adapter = sheetAdapter
        model_rv_associate_sheet.layoutManager = LinearLayoutManager(context())
        sheetAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSheet> {
            override fun onItemClick(`object`: VoSheet?, position: Int) {
                // Taps on a null item are ignored; otherwise the sheet id and category are routed
                // to the form detail page.
                `object` ?: return
                ARouter.getInstance()
                        .build("/form/detail")
                        .withString("KEK_SHEET_ID", `object`.id)
                        .withString("KEK_SHEET_CATEGORY", `object`.category)
                        .navigation()
            }
        })
        model_sr_associate_sheet.setOnRefreshListener { getData() }
    }

    /**
     * The swipe-refresh spinner also serves as the presenter's progress indicator.
     */
    override fun showProgress() {
        model_sr_associate_sheet.isRefreshing = true
    }

    override fun hideProgress() {
        model_sr_associate_sheet.isRefreshing = false
    }


    private fun getData() {
        // Requires billId to have been read from the intent before any fetch.
        presenter.getMaterialSheet(billId!!)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                278 -> {
                    val map = sheetAdapter!!.getCategoryMap()
                    val ids = data.getStringArrayListExtra("KEY_FORM_SELECT")
                    val categoryId = data.getStringExtra("KEK_SHEET_CATEGORY")
                    // An empty or missing selection leaves the map unchanged, but the map is still
                    // sent to updateSheet below.
                    if (ids != null && ids.isNotEmpty()) {
                        if (!map.containsKey(categoryId!!)) {
                            map.put(categoryId, mutableListOf())
                        }
                        val select = map[categoryId]
                        // Duplicates are avoided by removing the returned ids before adding them
                        // back: a category holding a, b plus returned b, c becomes a, b, c.
                        select!!.removeAll(ids)
                        select!!.addAll(ids)
                    }
                    presenter.updateSheet(billId!!, map as HashMap<String, List<String>>)
                }
                else -> {

                }
            }
        }
    }
}
