/*
 * Stateless singleton negative-button handler whose onClick has no body, so one shared instance
 * serves any dialog.
 */
package net.pelsator.module.document.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

object DownloadSizeNegativeListener : YZDialogBuilder.OnNegativeClickListener {

    override
    fun onClick(dialog: AppCompatDialog?) {

    }
}
