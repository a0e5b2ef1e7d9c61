/*
 * Dismisses the dialog on any button press, whatever the button index.
 */
package net.pelsator.module.model.ui.activity

import android.content.DialogInterface

internal object LoadAlertClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
