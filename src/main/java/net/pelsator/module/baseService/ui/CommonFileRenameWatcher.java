/*
 * Text watcher for a rename field: it enables the confirm button of adapter.renameDialog only
 * while the text is non-empty and grays the button when the text is empty. Both adapter and its
 * renameDialog must be set before the first text change.
 */
package net.pelsator.module.baseService.ui;

import android.text.Editable;
import android.text.TextWatcher;

import net.pelsator.module.baseService.R;

class CommonFileRenameWatcher implements TextWatcher {
    CommonFileAdapter adapter;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            adapter.renameDialog.setPositiveEnable(false);
            adapter.renameDialog.setPositiveTextColor(adapter.getColor(R.color.common_text_color_gray_4));
        } else {
            adapter.renameDialog.setPositiveEnable(true);
            adapter.renameDialog.setPositiveTextColor(adapter.getColor(R.color.color_accent));
        }

    }
}
