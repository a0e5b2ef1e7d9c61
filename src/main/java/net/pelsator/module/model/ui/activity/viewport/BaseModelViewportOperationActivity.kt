/*
 * Adds a bottom menu of edit, share and delete actions for a viewport on top of the business base
 * screen. The chosen entry is matched by comparing its shown name with the localized strings of
 * ModelViewportMenuEnum. Edit opens ModelEditViewPortActivity and, on return, calls the
 * overridable getData to refresh. Delete asks for confirmation before the presenter removes the
 * viewport, and the presenter then reports back through renderDeleteResult.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.content.Intent

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.modelenum.ModelViewportMenuEnum
import net.pelsator.module.model.presenter.viewport.BaseModelViewPortOperationPresenter

abstract class BaseModelViewportOperationActivity<P : BaseModelViewPortOperationPresenter<out IViewportContract.IBaseModelOperationViewPortView>> : BaseModelViewportCreateBussinessActivity<P>(), IViewportContract.IBaseModelOperationViewPortView {

    fun showOperationMenu(voViewPort: VoViewPort) {
        YZBottomDialogUtils.showDialog(this, ModelViewportMenuEnum.getBottomList(context()), object : DialogSelectCallBacks{
            override fun onDialogItemSelect(item: YZSelectItem, dialog: YZSelectBottomDialog) {
                // Matching is by text, so an item whose name equals none of the three strings does
                // nothing. The dialog is still dismissed after every selection.
                if (item.name == context().getString(ModelViewportMenuEnum.EDIT.value)) {
                    moveToEdit(voViewPort)
                } else if (item.name == context().getString(ModelViewportMenuEnum.SHARE.value)) {
                    moveToShare(voViewPort)
                } else if (item.name == context().getString(ModelViewportMenuEnum.DELETE.value)) {
                    deleteViewport(voViewPort)
                }
                dialog.dismiss()
            }
        })
    }

    private fun deleteViewport(voViewPort: VoViewPort) {
        // Only the positive button reaches the presenter; cancelling sends nothing.
        showAlert(R.string.ui_attention, R.string.common_delete_ensure, YZDialogBuilder.OnPositiveClickListener {
            presenter!!.deleteViewPort(voViewPort)
        })
    }

    private fun moveToShare(port: VoViewPort) {
        // Sharing only shows a message; no screen is opened.
        showError("暂不支持")
    }

    private fun moveToEdit(port: VoViewPort) {
        startActivityForResult(ModelEditViewPortActivity.getCallingIntent(context(), port), ModelConstant.MODEL_VIEWPORT_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs after the parent's request-code-20 handling and refreshes on any return from
        // edit, whatever the result code or data.
        if (requestCode == ModelConstant.MODEL_VIEWPORT_EDIT) {
            getData()
        }
    }

    /**
     * No-op here; subclasses override it to reload their content.
     */
    open fun getData() {}


    /**
     * Only ResultEnum.SUCCESS shows the success text; every other value shows the failure text.
     * Nothing is reloaded here.
     */
    override fun renderDeleteResult(voViewPort: VoViewPort, result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showError("删除成功")
        } else {
            showError("失败")
        }
    }


}
