/*
 * Builds a small vertical layout in code: an indeterminate spinner, a message TextView and a
 * percent TextView hidden at first. Its texts, colours, size and cancel behaviour come from a
 * YZDialogBuilder. setTitle is overridden to write into the message view, so the constructor's own
 * setTitle call puts the builder's title there.
 */
package net.pelsator.lib.ui.yzdialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import net.pelsator.lib.common.util.YZMeasureUtils;

/**
 * A spinner with a message under it, and the percent done once setProgress is called.
 */
public class YZProgressDialog extends AppCompatDialog {
    private final TextView tvTitle;
    private final TextView tvProgress;

    public YZProgressDialog(YZDialogBuilder builder) {
        super(builder.context, 0);
        // 16 dp of padding on every side, converted to pixels once.
        int padding = (int) YZMeasureUtils.dp2px(builder.context, 16f);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(builder.context));
        tvTitle = new TextView(builder.context);
        tvTitle.setTextColor(builder.contentColor);
        // TextView.setTextSize(float) reads the builder's size as sp.
        tvTitle.setTextSize(builder.contentSize);
        root.addView(tvTitle);
        tvProgress = new TextView(builder.context);
        tvProgress.setTextColor(builder.contentColor);
        // Hidden until the first setProgress call.
        tvProgress.setVisibility(View.GONE);
        root.addView(tvProgress);
        setContentView(root);

        // Called only after tvTitle exists, because the override writes into it.
        setTitle(builder.title);
        setOnCancelListener(builder.onCancelListener);
        setCancelable(builder.cancleble);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    /**
     * The message under the spinner; an empty one hides it.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * progress is a percentage, 0 to 100, shown rounded down, e.g. 42.7 as "42%".
     */
    public void setProgress(float progress) {
        // The cast truncates toward zero, and the value is not clamped, so 150 shows "150%".
        tvProgress.setText((int) progress + "%");
        tvProgress.setVisibility(View.VISIBLE);
    }
}
