package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group used for the bottom navigation bars of the module screens.
 */
public class YZRadioGroup extends RadioGroup {

    public YZRadioGroup(Context context) {
        super(context);
    }

    public YZRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
