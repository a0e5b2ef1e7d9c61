/*
 * Positive-button handler for a permission rationale dialog; it lets the pending
 * PermissionsDispatcher request proceed to the system permission prompt.
 */
package net.pelsator.module.document.ui.fragment

import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import permissions.dispatcher.PermissionRequest

internal class BaseDocumentFragmentShowRationalePositiveListener(private val request: PermissionRequest) : YZDialogBuilder.OnPositiveClickListener {
  override fun onClick(dialog: AppCompatDialog?) {
    request.proceed()
  }
}
