/*
 * Edit screen for an existing custom sheet, built on the create screen with its own field loading
 * and saving. setDetailData takes the fields from the sheet, or from the template when the two
 * versions differ. It then copies the template's editable and visible flags onto them and gives
 * the list to the adapter. createSheet and previewSheet wrap the entered data in a CustomData tied
 * to the sheet id and template id and pass it to the presenter's update calls.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.sheet.R

import rx.Observable

class CustomSheetEditActivity : CustomSheetCreateActivity() {
    companion object {
        fun getCallingIntent(context: Context, id: String, templateId: String, process: Boolean?, category: String): Intent {
            val intent = Intent(context, CustomSheetEditActivity::class.java)
            intent.putExtra("KEK_SHEET_ID", id)
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            // The cast selects the Serializable overload of putExtra, which accepts a null
            // Boolean.
            intent.putExtra("KEK_SHEET_PROCESS", process as Serializable?)
            return intent
        }
    }

    override fun setDetailData() {
        super.setDetailData()
        // Without the sheet, the template or the adapter, the field list is hidden and the method
        // returns before the save-draft button is touched.
        if (vosheet == null || voSheetTemplate == null || adapter == null) {
            findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet).visibility = View.GONE
            return
        }
        val version = voSheetTemplate!!.version
        var customData: CustomData? = null
        // A version mismatch shows the template's own fields and marks the adapter as first;
        // otherwise the sheet's saved fields are shown. customData must end up non-null or the !!
        // below throws.
        if (vosheet!!.version != version) {
            adapter!!.setFirst(true)
            customData = voSheetTemplate!!.customData
        } else {
            adapter!!.setFirst(false)
            customData = vosheet!!.customData
        }
        var list = customData!!.fields
        if (list == null || list.isEmpty()) {
            findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet).visibility = View.GONE
        } else {
            val templateCustomData = voSheetTemplate!!.customData
            // With equal counts, fields are matched by position, so flags are copied only where
            // the ids at the same index agree.
            if (templateCustomData?.fields != null && templateCustomData.fields!!.size == list.size) {
                for (index in list.indices){
                    if (list[index]._id == templateCustomData.fields!![index]._id){
                        list[index].isEditable = templateCustomData.fields!![index].isEditable
                        list[index].isVisible = templateCustomData.fields!![index].isVisible
                    }
                }
            }

            // When the template has fewer fields, only sheet fields whose id appears in the
            // template are kept, in the sheet's order, with the template's flags; e.g. sheet [a,
            // b, c] and template [a, c] give [a, c]. A template with more fields leaves the list
            // unchanged.
            if (templateCustomData?.fields != null && templateCustomData.fields!!.size < list.size) {
                val tempList = ArrayList<SheetField>()
                for (index in list.indices){
                    var temp = templateCustomData.fields
                    val size = temp!!.size
                    for (index2 in 0 until size){
                        if (list[index]._id == templateCustomData.fields!![index2]._id){
                            list[index].isEditable = templateCustomData.fields!![index2].isEditable
                            list[index].isVisible = templateCustomData.fields!![index2].isVisible
                            tempList.add(list[index])
                        }
                    }
                }
                list = tempList
            }

            findViewById<RecyclerView>(R.id.sheet_rv_custom_sheet).visibility = View.VISIBLE
            adapter!!.setObjectList(list)
        }
        // Only a sheet with status -1 keeps the save-draft button; a null or any other status
        // hides it.
        if (vosheet!!.status != null && vosheet!!.status == -1) {
            // 重新编辑的保存草稿
        } else {
            findViewById<TextView>(R.id.sheet_tv_save_draft).visibility = View.GONE
        }
    }

    override fun createSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>, isCheck: Boolean, isNotify: Boolean): Observable<String> {
        // Packs data with the sheet id, the template id and the cached belongtoId; the remaining
        // arguments are null, 0 or empty.
        val customData = CustomData(vosheet!!.id, null, null, null, data, AppBaseCache.getInstance().belongtoId, vosheet!!.templateId, null, 0, "")
        // The form's own process (none for a draft) gives the task the update travels with, as on
        // the common edit screen. This throws if the sheet id or the category is null.
        return presenter.updateCustomSheet(vosheet!!.id!!, vosheet!!.processId ?: "", title, date, links, docIds, customData, category!!,
                isCheck, VoSelectNode.getNodeIds(selectedProcessAssignee), isNotify)
    }

    override fun previewSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>) {
        checkMust(false)
        val customData = CustomData(vosheet!!.id, null, null, null, data, AppBaseCache.getInstance().belongtoId, vosheet!!.templateId, null, 0, "")
        presenter.updateCustomSheetPreview(vosheet!!.id!!, title, date, links, docIds, customData, category!!)
    }

    /**
     * Left empty, so the field list comes only from setDetailData.
     */
    override fun buildTemplateView(voSheetTemplate: VoSheetTemplate) {
    }

    override fun initView() {
        super.initView()
        setTitle(String.format(getString(R.string.sheet_edit_title), getFunctionName()))
        adapter?.setEdit(true)
    }
}
