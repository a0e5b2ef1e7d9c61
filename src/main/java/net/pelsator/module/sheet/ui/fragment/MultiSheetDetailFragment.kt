/*
 * Shows the detail of a multi-sheet, a sheet that carries sub-sheet data. It supplies a
 * MultiSheetDetailPresenter, opens the multi-sheet editor for re-editing, and packs the form's
 * name, date, links, documents and selected assignees into one update request. It also listens on
 * EventBus and reloads its list whenever sub-sheet data changes.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiDataChangeEvent
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.MultiSheetDetailPresenter
import net.pelsator.module.sheet.ui.activity.MultiSheetEditActivity
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity
import net.pelsator.module.sheet.ui.activity.SheetPreviewActivity
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable

class MultiSheetDetailFragment : BaseSheetDetailFragment<ISheetContract.IMultiSheetDetailPresenter>(), ISheetContract.IMultiSheetDetailView {

    override fun moveReEdit() {
        // voSheet, its id and templateId, and category must all be non-null here, or the !!
        // throws. processed is passed on as it is and may be null.
        activity.startActivity(MultiSheetEditActivity.getCallingIntent(super.context(), voSheet!!.id!!, voSheet!!.templateId!!, voSheet?.processed, category!!))
    }

    override fun createPresenter(): ISheetContract.IMultiSheetDetailPresenter {
        return MultiSheetDetailPresenter()
    }

    override fun updateSheet(isDraft: Boolean, isSubmit: Boolean): Pair<Boolean, Observable<String>> {

        val name = view.findViewById<YZSheetTextInputView>(R.id.sheet_ltv_detail_name).getContent()
        // The links come from the add-form fragment while the base form is being edited, otherwise
        // from the model fragment.
        val links = if (isEditBaseForm) modelAddFragment!!.data else modelFragment!!.data
        val isReviewed = !YZTextUtils.isNull(name)
        // The update is built before the name check, so its Observable comes back in both
        // branches. The Boolean tells the caller whether to use it. The host activity must be a
        // SheetDetailActivity.
        val updateSheetReslt = presenter.updateMultiSheet(voSheet!!.id!!, voSheet!!.processId, name, view.findViewById<YZSheetTimePickInputView>(R.id.sheet_tpv_detail_date).getContent(), links, docFragment!!.data, voSheet!!.multiSheetData, (activity as SheetDetailActivity).category!!, isDraft, VoSelectNode.getNodeIds(selectedProcessAssignee), isSubmit)

        return if (isReviewed) {
            Pair<Boolean, Observable<String>>(true, updateSheetReslt)
        } else {
            // The user is warned that a required field is empty.
            showShort(R.string.base_create_must_attention)
            return Pair<Boolean, Observable<String>>(false, updateSheetReslt)
        }
    }

    override fun previewSheet() {

    }

    /**
     * 子单据数据变化时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: MultiDataChangeEvent) {
        // Runs on the main thread and replaces the adapter's rows with the list held statically on
        // SheetPreviewActivity.
        mAdapter.resetData(SheetPreviewActivity.fileListBeanList)
    }

    companion object {

        /**
         * The given bundle becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle): MultiSheetDetailFragment {
            val fragment = MultiSheetDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
