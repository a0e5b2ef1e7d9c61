/*
 * A dialog that writes its title into its own TextView and hides that view when the title is
 * empty.
 */
package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

public class YZOptionsDialog extends AppCompatDialog {
    private TextView tvTitle;

    protected YZOptionsDialog(Context context) {
        // Theme 0 falls back to the context's default dialog theme.
        super(context, 0);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        if (tvTitle == null) return;
        // Id 0 counts as no title, so the view is hidden and emptied instead of showing a blank
        // row.
        if (titleId == 0) {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle == null) return;
        // TextUtils.isEmpty treats both null and "" as empty; a whitespace-only title is still
        // shown.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }
}
