/*
 * Wraps a new PickerOptions, storing the time listener at construction and each setter's value
 * into its public field; every setter returns this for chaining. build() hands this same
 * PickerOptions object to TimePickerView, which reads the column flags, start date, colours and
 * text size from it.
 */
package net.pelsator.lib.ui.yzpickerview.builder;

import android.content.Context;

import java.util.Calendar;

import net.pelsator.lib.ui.yzpickerview.configure.PickerOptions;
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener;
import net.pelsator.lib.ui.yzpickerview.view.TimePickerView;

/**
 * Collects the time picker's settings; build() makes the view, which the listener hears from
 * when the user submits.
 */
public class TimePickerBuilder {
    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        // The listener TimePickerView reports the submitted time to.
        mPickerOptions.timeSelectListener = listener;
    }

    /**
     * Six flags: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given, not copied; it replaces the default ymdType, which shows
        // year, month and day.
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        // Left null, the wheels start at the current time.
        mPickerOptions.date = date;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        // BasePickerView.addWheel applies this colour only on Android Q and later.
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        // Read as sp by addWheel.
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    public TimePickerView build() {
        // Each call makes a new view over the same options object.
        return new TimePickerView(mPickerOptions);
    }
}
