/*
 * Clears the name field whenever the dialog is dismissed, however the dismissal happened, so stale
 * text does not come back.
 */
package net.pelsator.module.document.ui.fragment

import android.content.DialogInterface

import net.pelsator.lib.ui.YZEditTextLayout

class AddNameDismissListener(private val etAddNameView: YZEditTextLayout) : DialogInterface.OnDismissListener {

    override
    public fun onDismiss(di: DialogInterface?) {
        etAddNameView.setText("")
    }
}
