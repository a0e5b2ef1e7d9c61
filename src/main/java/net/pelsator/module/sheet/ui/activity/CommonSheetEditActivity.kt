/*
 * Reuses the create screen to edit an existing sheet. setDetailData loads the stored data and
 * thumbnail from the loaded vosheet into the inherited property and the image view. createSheet
 * sends an update instead of a create, using ids taken from vosheet. The sheet id, template id,
 * category and process flag arrive in the intent.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.sheet.R

import rx.Observable

class CommonSheetEditActivity : CommonSheetCreateActivity() {
    public override fun setDetailData() {
        super.setDetailData()
        val sheetData = vosheet!!.sheetData
        if (null != sheetData) {
            // Seeds the inherited property, so the preview and the update both start from the
            // stored data. imagePath stays null until the preview returns a path.
            this.sheetData = sheetData.data
            YZImageLoader.load(sheetData.thumbnail, findViewById(R.id.sheet_iv_common_sheet_img) as ImageView)
        }
        // The save-draft button stays visible only when status is exactly -1. A null status or any
        // other value hides it.
        if (vosheet!!.status == null || vosheet!!.status != -1) {
            (findViewById(R.id.sheet_tv_save_draft) as TextView).visibility = View.GONE
        }
    }

    override fun createSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>, isStartProcess: Boolean, dataUpload: Boolean): Observable<String> {
        // Uses the loaded sheet's template id and an empty process template id, unlike the create
        // screen's processTemplateId.
        val sheetData = SheetData("", "", imagePath, "", sheetData, AppBaseCache.getInstance().belongtoId, vosheet!!.templateId, "", 0, "", null)
        // Requires the loaded sheet to have both an id and a processId. dataUpload is passed
        // through to the presenter here, whereas the create screen ignores it.
        return presenter.updateCommonSheet(vosheet!!.id!!, vosheet!!.processId!!,
                title, date, links, docIds, sheetData, this.category!!, isStartProcess, VoSelectNode.getNodeIds(selectedProcessAssignee), dataUpload)
    }

    override fun initView() {
        super.initView()
        // Runs after super.initView, so this formatted edit title overrides any title set there.
        title = String.format(resources.getString(R.string.sheet_edit_title), resources.getString(R.string.sheet_sheet_approval))
    }

    companion object {

        /**
         * No process-definition bundle is added here. The category is passed as its own extra.
         */
        fun getCallingIntent(context: Context, id: String, templateId: String, type: Boolean?, category: String): Intent {
            val intent = Intent(context, CommonSheetEditActivity::class.java)
            intent.putExtra("KEK_SHEET_ID", id)
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            intent.putExtra("KEK_SHEET_PROCESS", type)
            return intent
        }
    }
}
