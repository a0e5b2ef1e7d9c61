/*
 * Keeps the rename dialog's positive button in step with the input. Empty text disables it and
 * greys its label, and any text enables it with the accent colour. Only afterTextChanged does any
 * work.
 */
package net.pelsator.module.document.ui.fragment

import android.text.Editable
import android.text.TextWatcher

import net.pelsator.module.document.R

class RenameTextWatcher(fragment: BaseDocumentFragment<*>) : TextWatcher {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override
    fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override
    fun afterTextChanged(editable: Editable?) {
        // Null counts as empty. renameDialog is asserted non-null, so the dialog must exist
        // whenever the text changes.
        if (editable == null || editable.length == 0) {
            fragment.renameDialog!!.setPositiveEnable(false)
            fragment.renameDialog!!.setPositiveTextColor(fragment.context().resources.getColor(R.color.common_text_color_gray_4))
        } else {
            fragment.renameDialog!!.setPositiveEnable(true)
            fragment.renameDialog!!.setPositiveTextColor(fragment.context().resources.getColor(R.color.color_accent))
        }
    }
}
