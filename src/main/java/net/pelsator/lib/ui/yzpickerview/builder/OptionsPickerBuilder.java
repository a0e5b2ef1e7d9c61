/*
 * Wraps a new PickerOptions, storing the select listener at construction and each setter's value
 * into the matching public field; every setter returns this for chaining. build() passes this same
 * PickerOptions object to OptionsPickerView, so the builder and every view it builds share it.
 */
package net.pelsator.lib.ui.yzpickerview.builder;

import android.content.Context;

import net.pelsator.lib.ui.yzpickerview.configure.PickerOptions;
import net.pelsator.lib.ui.yzpickerview.listener.OnOptionsSelectListener;
import net.pelsator.lib.ui.yzpickerview.view.OptionsPickerView;

/**
 * Collects the options picker's settings; build() makes the view, which the listener hears from
 * when the user submits.
 */
public class OptionsPickerBuilder {
    private final PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        // The listener OptionsPickerView reports the submitted choice to.
        mPickerOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * BasePickerView.addWheel applies this colour only on Android Q and later.
     */
    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Read as sp by addWheel, e.g. the default 18 becomes 18 sp.
     */
    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    public OptionsPickerView build() {
        // Each call makes a new view over the same options object.
        return new OptionsPickerView(mPickerOptions);
    }
}
