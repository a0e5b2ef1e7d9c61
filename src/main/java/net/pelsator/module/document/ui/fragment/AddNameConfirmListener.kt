/*
 * Positive-button handler for the name dialog. When the field holds text, it asks the fragment's
 * presenter to create a directory with that name, then closes the dialog and clears the field.
 */
package net.pelsator.module.document.ui.fragment

import android.text.TextUtils

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

class AddNameConfirmListener(fragment: BaseDocumentFragment<*>, private val etAddNameView: YZEditTextLayout) : YZDialogBuilder.OnPositiveClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(dialog: AppCompatDialog?) {
        // Empty input does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(etAddNameView.text.toString())) {
            // The adapter's highest order value, parent id and category go along with the name.
            fragment.presenter.createDir(etAddNameView.text.toString(), fragment.getAdapter()!!.getMaxOrder(), fragment.getParentId(), fragment.getCategory())
            fragment.renameDialog!!.dismiss()
            etAddNameView.setText("")
        }
    }
}
