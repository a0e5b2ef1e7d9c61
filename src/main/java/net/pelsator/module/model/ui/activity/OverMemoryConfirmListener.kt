/*
 * Confirm button of the memory warning: dismisses the dialog, then loads models through the
 * activity's presenter despite the warning.
 */
package net.pelsator.module.model.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class OverMemoryConfirmListener(private val parent: OpenModelsPositiveListener) : YZDialogBuilder.OnPositiveClickListener {

    override fun onClick(dialog: AppCompatDialog) {
        dialog.dismiss()
        parent.activity.presenter.loadModels()
    }
}
