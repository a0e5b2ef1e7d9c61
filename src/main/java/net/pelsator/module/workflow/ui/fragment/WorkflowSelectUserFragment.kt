/*
 * Bottom sheet that inflates its layout without a parent and runs without a presenter, because
 * createPresenter returns null. initView and getData run after the view is created, but both are
 * empty. Cancelling the sheet resets the push pin through the shared BIMModelControl instance.
 */
package net.pelsator.module.workflow.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.workflow.R

class WorkflowSelectUserFragment : BaseBootomSheetFragment<IBasePresenter<IBaseView>>() {

    fun initView() {
    }

    private fun getData() {

    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
    
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        BIMModelControl.getInstance().resetPushPin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null root, so the container's layout parameters are not
        // applied.
        return View.inflate(context, R.layout.workflow_fragment_bottom_select_user, null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
