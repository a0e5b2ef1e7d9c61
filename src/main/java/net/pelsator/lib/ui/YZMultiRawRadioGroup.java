/*
 * Joins radio buttons spread through nested layouts into one exclusive choice. Each added child
 * that is not itself a RadioButton is walked recursively. Every RadioButton found gets a generated
 * id if it has none, and a listener that calls the group's check with its id when it turns on,
 * which unchecks the button checked before. Buttons added directly are left to RadioGroup's own
 * handling.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Radio group whose buttons sit in several rows (nested layouts). A RadioGroup only links its
 * direct children; here every RadioButton anywhere below the group is one of the exclusive set.
 */
public class YZMultiRawRadioGroup extends RadioGroup {

    /**
     * Keeps check from being entered again by a listener while a call is still running.
     */
    private boolean checking;

    public YZMultiRawRadioGroup(Context context) {
        super(context);
    }

    public YZMultiRawRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RadioButton)) {
            linkButtons(child);
        }
    }

    private void linkButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                // A button already checked in the layout becomes the group's selection when its
                // subtree is added.
                check(button.getId());
            }
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && !checking) {
                    checking = true;
                    check(buttonView.getId());
                    checking = false;
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                linkButtons(group.getChildAt(i));
            }
        }
    }
}
