/*
 * Lists draft sheets. A tap opens the edit screen that matches the sheet's category: custom,
 * common or multi-sheet. A long press opens a bottom dialog whose single entry deletes that sheet
 * through the inherited presenter. Listing, loading and the presenter all come from
 * BaseSheetsFragment.
 */
package net.pelsator.module.sheet.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.entity.sheet.SheetsCategoryEnum
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.activity.CommonSheetEditActivity
import net.pelsator.module.sheet.ui.activity.CustomSheetEditActivity
import net.pelsator.module.sheet.ui.activity.MultiSheetEditActivity

class DraftSheetFragment : BaseSheetsFragment() {

    override val type: SheetsTypeEnum
        get() = SheetsTypeEnum.DRAFT

    override fun initView() {
        super.initView()
        // The long-pressed sheet must have a non-null id, and that id is what the delete dialog
        // receives.
        adapter?.setOnItemLongPressListener { sheet, position ->
            showBottom(sheet.id!!)
        }
    }

    /**
     * The sheet's type is compared against the SheetsCategoryEnum values. Each match builds the
     * intent with the same arguments for its own edit activity.
     */
    override fun moveToDetail(voSheet: VoSheet) {
        var intent: Intent? = null
        if (voSheet.type == SheetsCategoryEnum.CUSTOM.value) {
            intent = CustomSheetEditActivity.getCallingIntent(context(), voSheet.id!!, voSheet.templateId!!, voSheet.processed, category!!)
        } else if (voSheet.type == SheetsCategoryEnum.SHEET.value ) {
            intent = CommonSheetEditActivity.getCallingIntent(context(), voSheet.id!!, voSheet.templateId!!, voSheet.processed, category!!)
        } else if (voSheet.type == SheetsCategoryEnum.MULTI_SHEET.value) {
            intent = MultiSheetEditActivity.getCallingIntent(context(), voSheet.id!!, voSheet.templateId!!, voSheet.processed, category!!)
        }

        // Request code 22 marks the result coming back from the edit screen.
        startActivityForResult(intent, 22)
    }

    companion object {
        fun newInstance(bundle: Bundle): BaseSheetsFragment {
            val fragment = DraftSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun showBottom(sheetId: String) {
        val dataList = mutableListOf<YZSelectItem>()
        // The dialog holds one red entry, with 18L as its item id.
        dataList.add(BaseSelectItem(getString(R.string.base_delete), getString(R.string.base_delete), R.color.common_text_color_red, 18L))
        val dialog = YZSelectBottomDialog(activity!!)
        dialog.addData(dataList)
        // Because delete is the only entry, any item click deletes the sheet and then closes the
        // dialog.
        dialog.setOnItemClickListener { data, i ->
            presenter.deleteSheet(sheetId)
            dialog.dismiss()
        }
        // The dialog can be dismissed with back, by touching outside it, or with its cancel
        // button, and none of these deletes anything.
        dialog.ownerActivity = activity
        dialog.setBackable(true)
        dialog.setCancelable(true)

        dialog.showCancel(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
    
}
