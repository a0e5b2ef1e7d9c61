package net.pelsator.lib.ui.yzpickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import net.pelsator.lib.ui.yzpickerview.configure.PickerOptions;

/**
 * Year, month, day, hour, minute and second wheels; PickerOptions.type says which of them show.
 * Hidden wheels keep the start time's values, so the picked Date carries them.
 */
public class TimePickerView extends BasePickerView {
    public static final int START_YEAR = 1900;
    public static final int END_YEAR = 2100;

    /**
     * Calendar fields of the six wheels, in order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar start = options.date == null ? Calendar.getInstance() : options.date;
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            // Calendar.MONTH counts from 0, the month wheel from 1.
            wheels[i].setValue(start.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        updateDays();
        NumberPicker.OnValueChangeListener monthChange = (picker, oldVal, newVal) -> updateDays();
        wheels[0].setOnValueChangedListener(monthChange);
        wheels[1].setOnValueChangedListener(monthChange);
    }

    /**
     * Limits the day wheel to the days of the shown month, e.g. 29 for February 2024.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }
}
