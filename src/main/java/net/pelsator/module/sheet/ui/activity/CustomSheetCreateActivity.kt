/*
 * Drives a screen that creates a sheet from a custom template. Template fields are shown in a
 * RecyclerView through SheetsCustomViewAdapter. A user-type field opens the user-select route, and
 * the picked members come back through onActivityResult to the adapter. checkMust copies the
 * adapter's current values into data. previewSheet, createSheet and saveDraft wrap whatever data
 * the most recent checkMust stored in a CustomData and hand it to the presenter. The outer sticky
 * scroll position is saved on pause and restored after a short delay on resume.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

import net.pelsator.lib.ui.YZNetStickyScrollView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.CustomSheetCreatePresenter
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter

import rx.Observable

open class CustomSheetCreateActivity : BaseCreateSheetActivity<ISheetContract.ICustomSheetCreatePresenter>(), ISheetContract.ICustomSheetCreateView {


    companion object {

        /**
         * The caller's bundle is copied first and the template id and process flag are added after
         * it, so those two keys win over same-named keys in the bundle. The cast lets a null flag
         * be stored.
         */
        fun getCallingIntent(context: Context, templateId: String, isSheetProcess: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, CustomSheetCreateActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_PROCESS", isSheetProcess as Serializable?)
            return intent
        }
    }

    /**
     * Holds the field values collected from the adapter. Only checkMust assigns it, so it stays
     * null until the first check.
     */
    @JvmField protected var data: List<VoSheetCustomData>? = null

    @JvmField protected var adapter: SheetsCustomViewAdapter? = null
    /**
     * These fields record which field, child sheet and row opened the user picker. They survive
     * the trip to the picker so onActivityResult can tell the adapter where the result belongs.
     */
    var sheetFileId: String = ""
    var sheetFileIdChildId: String = ""
    var childSheetIndex: Int = -1
    var childSheetPosition: Int = -1
    var hasChildSheet: Boolean = false
    var hasLayoutTableSheet: Boolean = false
    /**
     * Holds the vertical offset of the outer scroll view, saved in onPause and reapplied in
     * onResume.
     */
    var mY: Int = 0


    /**
     * checkMust(false) runs only to refresh data; its pass or fail result is ignored, so a preview
     * can be built from incomplete fields. category!! throws if no category has been set.
     */
    override fun previewSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>) {
        checkMust(false)
        val sheetTemplateCustomData = CustomData("", null, null, null, data, null, templateId, null, 0, processTemplateId)
        presenter.createCustomSheetPreview(title, date, links, docIds, sheetTemplateCustomData, untreated = false, category = category!!)
    }



    fun getAdapter(): SheetsCustomViewAdapter? {
        return adapter
    }

    fun getData(): List<VoSheetCustomData>? {
        return data
    }


    override fun createPresenter(): ISheetContract.ICustomSheetCreatePresenter {
        return CustomSheetCreatePresenter()
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null && intent.extras != null) {
            // When the intent has no extras, these three lists keep whatever values the base class
            // gave them.
            links = intent.getExtras()!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_ENTITY")
            viewPorts = intent.getExtras()!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_VIEWPORT")
            selectionSets = intent.getExtras()!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
        }
    }

    override fun initView() {
        super.initView()
        adapter = SheetsCustomViewAdapter(this)
        adapter!!.setFirst(true)
        val rvCustomSheet = findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet)
        rvCustomSheet.adapter = adapter
        rvCustomSheet.layoutManager = LinearLayoutManager(context())
        rvCustomSheet.addItemDecoration(YZRecyclerViewDivider.create(0))
        // With nested scrolling off and focus disabled, the list moves with the outer sheet_scroll
        // view. scrollToChildTop and scrollToChildIndexTop depend on that outer view for
        // positioning.
        rvCustomSheet.setNestedScrollingEnabled(false)
        rvCustomSheet.isFocusable = false
        rvCustomSheet.isFocusableInTouchMode = false
        adapter!!.hasNode = true
        // The callback stores the field context first and then navigates with requestCode. The
        // same code comes back in onActivityResult, where 1 or 2 triggers the adapter update.
        adapter!!.setOnSelectUserListener(object : SheetsCustomViewAdapter.OnUserSelectInterface {
            override fun selectUser(fieldId: String, childIndex: Int, requestCode: Int, selectedStr: String, isSingle: Boolean, hasChild: Boolean, hasLayoutTable: Boolean, childSheetPosition: Int, sheetId: String) {
                sheetFileId = fieldId
                this@CustomSheetCreateActivity.sheetFileIdChildId = sheetId
                this@CustomSheetCreateActivity.childSheetIndex = childIndex
                this@CustomSheetCreateActivity.hasChildSheet = hasChild
                this@CustomSheetCreateActivity.hasLayoutTableSheet = hasLayoutTable
                this@CustomSheetCreateActivity.childSheetPosition = childSheetPosition
                ARouter.getInstance().build("/user/select")
                        .withInt("user_select_type", requestCode)
                        .withBoolean("user_select_single", isSingle)
                        .withString("user_select_list", selectedStr)
                        .navigation(this@CustomSheetCreateActivity, requestCode)
            }

        })
    }

    /**
     * customData!! throws if the template has no custom data. A null or empty field list hides the
     * list instead of binding it.
     */
    override fun buildTemplateView(voSheetTemplate: VoSheetTemplate) {
        val sheetTemplateCustomData = voSheetTemplate.customData
        processTemplateId = sheetTemplateCustomData?.processTemplateId
        if (sheetTemplateCustomData!!.fields != null && !sheetTemplateCustomData.fields!!.isEmpty()) {
            adapter!!.objectList = sheetTemplateCustomData.fields!!
            adapter!!.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet).visibility = View.GONE
        }
        // The preview button is shown only when the printer map has an "option" entry that is not
        // "none"; a missing entry hides it.
        if (sheetTemplateCustomData.printer["option"] != null && sheetTemplateCustomData.printer["option"] != "none") {
            tvPreview?.visibility = View.VISIBLE
        } else {
            tvPreview?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // result of the user selection screen
            Activity.RESULT_OK
            -> if (requestCode == 1 || requestCode == 2) {
                data?.let {
                    // The picked members arrive as the string extra "result" and are passed on
                    // unparsed, together with the context stored in selectUser.
                    val jsonMember = it.getStringExtra("result")!!
                    adapter!!.updateUser(sheetFileId, childSheetIndex, requestCode, jsonMember, hasChildSheet, hasLayoutTableSheet, childSheetPosition, sheetFileIdChildId)
                }
            }
        }
    }

    override fun createSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>, untreated: Boolean, isSubmit: Boolean): Observable<String> {
        val sheetTemplateCustomData = CustomData("", null, null, null, data, null, templateId, null, 0, processTemplateId)
        // Returns the presenter's Observable directly, so the work starts only when the caller
        // subscribes. Selected process assignees are reduced to node ids.
        return presenter.createCustomSheet(title, date, links, docIds, sheetTemplateCustomData, untreated = false, category = category!!, isSubmit = untreated, assign = VoSelectNode.getNodeIds(selectedProcessAssignee))
    }

    override fun saveDraft(title: String, date: String, links: List<VoLink>, docIds: List<String>, isDraftSubmit: Boolean) {
        // Unlike preview and create, the draft is built with an empty process template id.
        val sheetTemplateCustomData = CustomData("", null, null, null, data, null, templateId, null, 0, "")
        presenter.createDraftCustomSheet(title, date, links, docIds, sheetTemplateCustomData, category = category!!, isSubmit = isDraftSubmit, assign = VoSelectNode.getNodeIds(selectedProcessAssignee))
    }

    override fun checkMust(checkRequired: Boolean): Boolean {
        // Both checks are evaluated before the && is applied, so data is refreshed even when the
        // base check fails. For example, base false and adapter true still stores the adapter list
        // and returns false.
        val flag = super.checkMust(checkRequired)
        val checkMust = adapter!!.checkMust(checkRequired)
        data = checkMust.second
        return flag && checkMust.first
    }

    override fun onPause() {
        super.onPause()
        mY = findViewById<YZNetStickyScrollView>(R.id.sheet_scroll).getScrollY()
    }

    override fun onResume() {
        super.onResume()
        // The saved offset is applied 200 ms after resume rather than immediately, through a
        // Handler bound to the current thread's looper.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                findViewById<YZNetStickyScrollView>(R.id.sheet_scroll).scrollTo(0, mY)
            }
        }, 200)
    }

    fun scrollToChildTop(v: View) {
        findViewById<YZNetStickyScrollView>(R.id.sheet_scroll).postDelayed({
            // The target offset is the sum of the tops of v and three ancestors, each relative to
            // its own parent. For example, tops of 10, 20, 300 and 0 scroll to 330. Any ancestor
            // that is not a View makes the cast throw.
            findViewById<YZNetStickyScrollView>(R.id.sheet_scroll).scrollTo(0, v.top + (v.parent as View).top + (v.parent.parent as View).top + (v.parent.parent.parent as View).top)
        }, 200)
    }

    fun scrollToChildIndexTop(v: View) {
        findViewById<YZNetStickyScrollView>(R.id.sheet_scroll).postDelayed({
            // Works the same way as scrollToChildTop but climbs five ancestors, for views nested
            // two levels deeper. Tops of 10, 0, 40, 0, 200 and 50 scroll to 300.
            findViewById<YZNetStickyScrollView>(R.id.sheet_scroll).scrollTo(0, v.top + (v.parent as View).top + (v.parent.parent as View).top + (v.parent.parent.parent as View).top + (v.parent.parent.parent.parent as View).top + (v.parent.parent.parent.parent.parent as View).top)
        }, 200)
    }
}
