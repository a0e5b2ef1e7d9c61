/*
 * Cancel button of the memory warning: finishes the activity reached through the parent listener,
 * then dismisses the dialog.
 */
package net.pelsator.module.model.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class OverMemoryCancelListener(private val parent: OpenModelsPositiveListener) : YZDialogBuilder.OnNegativeClickListener {

    override fun onClick(dialog: AppCompatDialog) {
        parent.activity.finish()
        dialog.dismiss()
    }
}
