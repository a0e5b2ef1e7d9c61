/*
 * Creates a common sheet from a template. The template's data is held as a JSON string and edited
 * on a preview screen reached through request code 18. createSheet and saveDraft both wrap
 * imagePath and sheetData in a SheetData, but only createSheet includes processTemplateId. Data
 * goes to and from the preview screen through the static SheetPreviewActivity.sheetData, while the
 * image path comes back in the result intent. buildTemplateView seeds sheetData and
 * processTemplateId from the template.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.CommonSheetCreatePresenter

import rx.Observable

/**
 * 通用表单创建、修改界面
 */

open class CommonSheetCreateActivity : BaseCreateSheetActivity<ISheetContract.ICommonSheetCreatePresenter>(), ISheetContract.ICommonSheetCreateView {
    /**
     * Has a private setter, so only this class writes it, and only in onActivityResult after the
     * preview returns. It stays null until then.
     */
    var imagePath: String? = null
        private set
    /**
     * JSON string of the sheet's data. buildTemplateView seeds it, it is replaced when the preview
     * returns, and it is copied into every SheetData built here.
     */
    var sheetData: String? = null

    override fun createSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>, isStartProcess: Boolean, dataUpload: Boolean): Observable<String> {
        // The local val shadows the property, so the sheetData argument inside the constructor is
        // still the JSON string property. processTemplateId comes from buildTemplateView.
        val sheetData = SheetData("", "", imagePath, "", sheetData, AppBaseCache.getInstance().belongtoId, templateId, "", 0, processTemplateId, null)
        return presenter.createCommonSheet(title, date, links, docIds, sheetData, false, category!!,
                isStartProcess, VoSelectNode.getNodeIds(selectedProcessAssignee))
    }

    override fun saveDraft(title: String, date: String, links: List<VoLink>, docIds: List<String>, isStartProcess: Boolean) {
        // Same shape as createSheet, but the process template id is empty and no dataUpload flag
        // is passed on.
        val sheetData = SheetData("", "", imagePath, "", sheetData, AppBaseCache.getInstance().belongtoId, templateId, "", 0, "", null)
        presenter.createDraftCommonSheet(title, date, links, docIds, sheetData, category!!, isStartProcess, VoSelectNode.getNodeIds(selectedProcessAssignee))
    }

    override fun createPresenter(): ISheetContract.ICommonSheetCreatePresenter {
        return CommonSheetCreatePresenter()
    }

    override fun initIntent() {
        super.initIntent()
        if (null != intent) {
            // Requires the intent to carry extras, because of the !! operator. The three associate
            // lists come from the caller's intent.
            links = intent.extras!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_ENTITY")
            viewPorts = intent.extras!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_VIEWPORT")
            selectionSets = intent.extras!!.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
        }
    }

    override fun initView() {
        super.initView()
        (findViewById(R.id.sheet_ll_common_sheet_img) as LinearLayout).visibility = View.VISIBLE
        (findViewById(R.id.sheet_tv_common_sheet_img_title) as YZSheetTitleView).setTitle(R.string.base_detail)
        (findViewById(R.id.sheet_iv_common_sheet_img) as ImageView).setOnClickListener {
            // Hands the current data to the preview screen through its static field before
            // launching it. onActivityResult reads the edited data back from the same field.
            SheetPreviewActivity.sheetData = sheetData
            // 18: request code of the sheet preview
            this@CommonSheetCreateActivity.startActivityForResult(SheetPreviewActivity.getCallingIntent(this@CommonSheetCreateActivity.context(), true), 18)
        }
        // The separate preview control is hidden, and previewing goes through the image click
        // instead.
        tvPreview?.visibility = View.GONE
    }

    override fun buildTemplateView(voSheetTemplate: VoSheetTemplate) {
        // A template without sheet data leaves both sheetData and processTemplateId unchanged.
        if (null == voSheetTemplate.sheetData) return
        val data = voSheetTemplate.sheetData!!.data
        processTemplateId = voSheetTemplate.sheetData!!.processTemplateId
        // Empty template data keeps the current sheetData. Non-empty data is passed through the
        // serializer to produce the stored JSON string.
        if (!TextUtils.isEmpty(data)) {
            sheetData = JsonSerializer.getInstance().serialize(data)
        }
    }

    override fun previewSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a missing intent is ignored, so backing out of the preview keeps
        // the earlier image and data.
        if (null == data || Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == 18) {
            imagePath = data.getStringExtra("KEK_SHEET_COMMON_IMAGE_PATH")
            sheetData = SheetPreviewActivity.sheetData
            // An empty path leaves the thumbnail as it was, even though sheetData has already been
            // taken from the preview.
            if (!TextUtils.isEmpty(imagePath)) {
                YZImageLoader.load(imagePath, (findViewById(R.id.sheet_iv_common_sheet_img) as ImageView))
            }
        }
    }

    companion object {

        /**
         * The optional bundle is copied in first, so the template id and process flag written
         * after it override any keys of the same name it holds.
         */
        fun getCallingIntent(context: Context, templateId: String, type: Boolean?, processDefinitionBundle: Bundle?): Intent {
            val intent = Intent(context, CommonSheetCreateActivity::class.java)
            if (processDefinitionBundle != null) {
                intent.putExtras(processDefinitionBundle)
            }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_PROCESS", type)
            return intent
        }
    }
}
