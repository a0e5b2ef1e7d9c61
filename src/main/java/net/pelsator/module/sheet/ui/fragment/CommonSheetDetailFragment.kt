/*
 * Shows the detail of a common sheet and turns its inputs into an update request. updateSheet
 * reads state held by the base detail fragment (voSheet, sheetData, imagePath, the child fragments
 * and the selected assignees) together with the name and date views. It asks the presenter for an
 * update observable and returns it with a flag for whether the required name was filled.
 * moveReEdit opens the edit screen for the same sheet instead.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.CommonSheetDetailPresenter
import net.pelsator.module.sheet.ui.activity.CommonSheetEditActivity
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView

import rx.Observable

class CommonSheetDetailFragment : BaseSheetDetailFragment<ISheetContract.ICommonSheetDetailPresenter>(), ISheetContract.ICommonSheetDetailView {

    override fun moveReEdit() {
        // Requires voSheet with an id and a templateId, and a non-null category.
        activity!!.startActivity(CommonSheetEditActivity.getCallingIntent(context(),
                voSheet!!.id!!,
                voSheet!!.templateId!!,
                voSheet?.processed,
                category!!))
    }

    override fun createPresenter(): ISheetContract.ICommonSheetDetailPresenter {
        return CommonSheetDetailPresenter()
    }


    override fun updateSheet(isSubmit: Boolean, isCreate: Boolean): Pair<Boolean, Observable<String>> {
        // Falls back to the sheet's stored data when no edited data is held.
        if (TextUtils.isEmpty(sheetData))
            sheetData = voSheet!!.sheetData!!.data

        val content = view!!.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_detail_name).content
        val isCorrect: Boolean
        // In add mode the links come from the add fragment, otherwise from the display fragment.
        val voLinks = if (isEditBaseForm) modelAddFragment!!.data else modelFragment!!.data
        // Only the name is validated; the date is passed on unchecked.
        isCorrect = !YZTextUtils.isNull(content)
        val newSheetData = SheetData("", "", imagePath, "", sheetData, AppBaseCache.getInstance().belongtoId, voSheet!!.templateId, "", 0, "", null)
        // The observable is built whether or not the name is valid; the Boolean in the returned
        // pair carries the validity.
        val observable = presenter.updateCommonSheet(voSheet!!.id!!,
                voSheet!!.processId,
                content,
                view!!.findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_detail_date).content,
                voLinks,
                docFragment!!.data,
                newSheetData,
                (activity as SheetDetailActivity).category!!,
                isSubmit,
                VoSelectNode.getNodeIds(selectedProcessAssignee),
                isCreate)
        return if (isCorrect) {
            Pair(true, observable)
        } else {
            showShort(R.string.base_create_must_attention)
            Pair(false, observable)
        }
    }

    override fun previewSheet() {

    }

    companion object {

        /**
         * The bundle becomes the arguments, from which the base fragment reads its state.
         */
        fun newInstance(bundle: Bundle): CommonSheetDetailFragment {
            val fragment = CommonSheetDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
