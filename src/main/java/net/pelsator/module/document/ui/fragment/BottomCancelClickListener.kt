/*
 * Click handler that only dismisses the bottom selection dialog it was given, without acting on
 * any choice.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog

class BottomCancelClickListener(yzDialog: YZSelectBottomDialog) : View.OnClickListener {

    private val yzDialog: YZSelectBottomDialog

    init {
        this.yzDialog = yzDialog
    }

    override
    fun onClick(view: View?) {
        yzDialog.dismiss()
    }
}
