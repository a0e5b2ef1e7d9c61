/*
 * Negative-button handler for a permission rationale dialog; it cancels the pending
 * PermissionsDispatcher request, so the guarded action does not run.
 */
package net.pelsator.module.document.ui.fragment

import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import permissions.dispatcher.PermissionRequest

internal class BaseDocumentFragmentShowRationaleNegativeListener(private val request: PermissionRequest) : YZDialogBuilder.OnNegativeClickListener {
  override fun onClick(dialog: AppCompatDialog?) {
    request.cancel()
  }
}
