/*
 * Shows and saves a custom-form sheet. It gathers the name and date inputs, the custom field
 * values from customAdapter, the linked models and the document links, and passes them to the
 * presenter. previewSheet sends them to updateCustomSheetPreview. updateSheet sends them to
 * updateCustomSheet and returns the required-field check paired with the observable it gets back.
 * renderPreviewSheet opens a path in CommonPreviewActivity, and moveReEdit opens the edit screen
 * for the same sheet. Both send methods expect voSheet, the child fragments and a
 * SheetDetailActivity host to be present.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle

import kotlin.Pair

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.ui.CommonPreviewActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.CustomSheetDetailPresenter
import net.pelsator.module.sheet.ui.activity.CustomSheetEditActivity
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView

import rx.Observable

class CustomSheetDetailFragment : BaseSheetDetailFragment<ISheetContract.ICustomSheetDetailPresenter>(), ISheetContract.ICustomSheetDetailView {

    override fun previewSheet() {
        val name = view!!.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_detail_name).content
        val adapter = customAdapter
        // checkMust returns a pair: first is the required-field check for the custom fields, and
        // second is the list of collected custom values.
        val pair = adapter!!.checkMust(false)
        if (pair.first) {
            YZTextUtils.isNull(name)
        }
        var custom: List<VoSheetCustomData> = pair.second
        // Only the sheet id, the custom values, the belongto id and the template id are filled in;
        // the other slots get null, 0 or an empty string.
        var customData = CustomData(voSheet!!.id, null, null, null, custom, AppBaseCache.getInstance().getBelongtoId(), voSheet!!.templateId, null, 0, "")
        var linkList:List<VoLink>
        // In base-form editing the links come from modelAddFragment; otherwise they come from
        // modelFragment.
        if(isEditBaseForm)
            linkList = modelAddFragment!!.data
        else
            linkList = modelFragment!!.data
        val presenter = presenter
        val voSheetId: String = voSheet!!.id!!
        val time: String? = view!!.findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_detail_date).content
        val docLinks = docFragment!!.data
        // The cast throws if the host activity is not a SheetDetailActivity.
        val category = (activity as SheetDetailActivity).category
        presenter.updateCustomSheetPreview(voSheetId, name, time, linkList, docLinks, customData!!, category!!)
    }

    override fun renderPreviewSheet(path: String) {
        // The preview title stays empty when no sheet is loaded.
        var title: String = ""
        if (voSheet != null) {
            title = voSheet!!.name!!
        }
        startActivity(CommonPreviewActivity.enter(context(), path, title))

    }

    override fun moveReEdit() {
        activity!!.startActivity(CustomSheetEditActivity.getCallingIntent(super.context(), voSheet!!.id!!, voSheet!!.templateId!!, voSheet?.processed, category!!))
    }

    override fun createPresenter(): ISheetContract.ICustomSheetDetailPresenter {
        return CustomSheetDetailPresenter()
    }

    /**
     * Returns true only when the custom fields pass checkMust and the name is not empty. For
     * example, with every required field filled but a blank name, the presenter call still runs,
     * the must-fill message shows, and the result is (false, zipUrl). Without an adapter nothing
     * is sent.
     */
    override fun updateSheet(isCommit: Boolean, isChecked: Boolean): Pair<Boolean, Observable<String>>  {
        var result: Boolean = false
        val adapter = customAdapter
        if (adapter != null) {
            val name = view!!.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_detail_name).content
            val pair = adapter.checkMust(false)
            var custom: List<VoSheetCustomData> = pair.second
            if (pair.first && !YZTextUtils.isNull(name)) {
                result = true
            }
            var customData = CustomData(voSheet!!.id, null, null, null, custom, AppBaseCache.getInstance().getBelongtoId(), voSheet!!.templateId, null, 0, "")
            var linkList:List<VoLink>
            if(isEditBaseForm)
                linkList = modelAddFragment!!.data
            else
                linkList = modelFragment!!.data
            val presenter = presenter
            val voSheetId: String = voSheet!!.id!!
            val processId = voSheet!!.processId
            val time: String? = view!!.findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_detail_date).content
            val docLinks = docFragment!!.data
            val category = (activity as SheetDetailActivity).category
            // The selected process assignee nodes are reduced to their ids. isCommit and isChecked
            // are passed through unchanged.
            val zipUrl: Observable<String> = presenter.updateCustomSheet(voSheetId, processId,name, time, linkList, docLinks, customData!!, category!!, isCommit, VoSelectNode.getNodeIds(selectedProcessAssignee), isChecked)
            if (result)
                return Pair(true,zipUrl)
            else
                showShort(R.string.base_create_must_attention)
                return Pair(false,zipUrl)
        }
        // Without customAdapter there is nothing to save, so an observable of an empty string is
        // returned.
        return Pair(false, Observable.just(""))
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, which the base class is left to read.
         */
        fun newInstance(bundle: Bundle): CustomSheetDetailFragment {
            val fragment = CustomSheetDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
