/*
 * Negative-button handler for the name dialog: it closes the fragment's rename dialog and clears
 * the name field, so the next opening starts empty.
 */
package net.pelsator.module.document.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

class AddNameCancelListener(fragment: BaseDocumentFragment<*>, private val etAddNameView: YZEditTextLayout) : YZDialogBuilder.OnNegativeClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(dialog: AppCompatDialog?) {
        // renameDialog is asserted non-null, so the fragment must have built it before this fires.
        fragment.renameDialog!!.dismiss()
        etAddNameView.setText("")
    }
}
