/*
 * Builds a bottom-anchored android.app.Dialog in code: a title bar with cancel, title and submit,
 * a 1-pixel divider, then wheelsLayout, which subclasses fill by calling addWheel. Cancel only
 * dismisses. Submit calls the subclass's returnData with the view stored by show, then dismisses,
 * so results are reported before the dismiss listener runs. Every dismissal ends in the dialog's
 * own dismiss listener, which passes this picker on to onDismissListener.
 */
package net.pelsator.lib.ui.yzpickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.pelsator.lib.ui.yzpickerview.configure.PickerOptions;
import net.pelsator.lib.ui.yzpickerview.listener.OnDismissListener;

/**
 * A bottom dialog with cancel, title and submit over a row of wheels. Submit hands the wheels'
 * values to the subclass, which reports them, and then closes the dialog.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheelsLayout;
    private final Dialog dialog;
    /**
     * The view last passed to show, or null after show().
     */
    private View clickView;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        dialog = new Dialog(options.context);
        // Must come before setContentView, which Dialog requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = addButton(titleBar, options.context.getString(android.R.string.cancel), options.textColorCancel, 0);
        cancel.setOnClickListener(v -> dismiss());
        // Weight 1 lets the title take the width left between the two buttons, with its text
        // centred.
        addButton(titleBar, options.textContentTitle, options.textColorTitle, 1).setGravity(Gravity.CENTER);
        TextView submit = addButton(titleBar, options.context.getString(android.R.string.ok), options.textColorConfirm, 0);
        submit.setOnClickListener(v -> {
            // returnData runs before dismiss, so the picked values are reported before any dismiss
            // listener runs.
            returnData(clickView);
            dismiss();
        });
        root.addView(titleBar);

        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        // The divider is one pixel high, not one dp.
        root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        wheelsLayout = new LinearLayout(options.context);
        root.addView(wheelsLayout);
        dialog.setContentView(root);
        // The window can be null, so gravity and full-width layout are set only when it exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The lambda's this is the picker view, not the dialog.
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
    }

    private TextView addButton(LinearLayout bar, String text, int color, float weight) {
        TextView button = new TextView(bar.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, bar.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        // Weight 0 gives a wrap-content width; any other weight gives 0 width plus that weight, so
        // cancel and submit wrap and the title fills the rest.
        bar.addView(button, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return button;
    }

    /**
     * A wheel taking an equal share of the row, in the configured center colour and size.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        // Blocks the wheel's inner text field, so values can't be typed, only scrolled.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // No wrapping: the wheel stops at its minimum and maximum.
        wheel.setWrapSelectorWheel(false);
        // setTextColor and setTextSize exist on NumberPicker only from API 29, so older devices
        // keep the default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            // The size is converted from sp to pixels, e.g. 18 sp at a scaled density of 2 gives
            // 36 px.
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    wheel.getResources().getDisplayMetrics()));
        }
        // Zero width with weight 1 makes every wheel take the same share of the row.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Reports the wheels' values; v is the view given to show.
     */
    protected abstract void returnData(View v);

    public void show() {
        // Opens with no source view, so returnData gets null.
        show(null);
    }

    /**
     * v is handed back with the picked values, so a caller can tell which view opened the picker.
     */
    public void show(View v) {
        // Stored before showing and replaced on each call.
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        // Dismissing fires the dialog's dismiss listener, which reaches onDismissListener.
        dialog.dismiss();
    }

    /**
     * The listener gets this picker view.
     */
    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        // Returns this so the call can be chained.
        this.onDismissListener = onDismissListener;
        return this;
    }
}
