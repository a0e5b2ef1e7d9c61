/*
 * Handles the confirm button of the open-models dialog and dismisses that dialog first. If
 * isOverMemory is set, it shows a memory warning whose buttons either load anyway or finish the
 * activity. Otherwise it loads the models at once.
 */
package net.pelsator.module.model.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.model.R

internal class OpenModelsPositiveListener(val activity: ModelViewActivity, private val isOverMemory: Boolean) :
        YZDialogBuilder.OnPositiveClickListener {

    override fun onClick(dialog: AppCompatDialog) {
        dialog.dismiss()
        if (isOverMemory) {
            activity.showAlert(R.string.ui_attention, R.string.model_check_memory_oversize, OverMemoryConfirmListener(this), OverMemoryCancelListener(this))
        } else {
            activity.presenter.loadModels()
        }
    }
}
