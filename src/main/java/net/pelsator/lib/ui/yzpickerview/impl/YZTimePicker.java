/*
 * Shows a date and time wheel picker and returns the picked moment as a formatted string. A
 * boolean array chooses which of year, month, day, hour, minute and second appear. The picked Date
 * is split into those six fields, the hidden ones are dropped, and the rest are joined with
 * separators that depend on their position and on whether the 年, 月 and 日 characters are wanted.
 * The single shared instance keeps a Calendar set through setCalendar, which presets the wheels on
 * every later show until it is replaced.
 */
package net.pelsator.lib.ui.yzpickerview.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder;

public class YZTimePicker {
    private static YZTimePicker instance;
    private Calendar mCalendar;

    private YZTimePicker() {
    }

    public static YZTimePicker getInstance() {
        if (instance == null) {
            synchronized (YZCityPicker.class) {
                if (instance == null) {
                    instance = new YZTimePicker();
                }
            }
        }
        return instance;
    }

    /**
     * 选中类型的时间
     *
     * @param type        选中的类型
     * @param isUseYMDStr 是否使用年月日文字
     */
    public void show(Context context, boolean[] type, boolean isUseYMDStr, TimePickCallBack back) {
        // A null or empty type falls back to the default year, month and day form. That overload
        // passes a non-empty array, so the call does not recurse again.
        if (type == null || type.length == 0) {
            show(context, back);
            return;
        }
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
            // This local Calendar is built from the picked date and is separate from the mCalendar
            // field used to preset the wheels.
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            StringBuilder result = new StringBuilder();
            int year = mCalendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to show January as 1.
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = mCalendar.get(Calendar.MINUTE);
            int second = mCalendar.get(Calendar.SECOND);
            List<Integer> labelDate = new ArrayList<>();
            labelDate.add(year);
            labelDate.add(month);
            labelDate.add(day);
            labelDate.add(hour);
            labelDate.add(minute);
            labelDate.add(second);
            List<Integer> labels = new ArrayList<>();
            // Fields are removed from the end so each index still matches its type entry; with the
            // default type this drops hour, minute and second.
            for (int i = type.length - 1; i >= 0; i--) {
                if (!type[i]) {
                    if (labelDate.size() > i) {
                        labelDate.remove(i);
                    }
                }
            }
            // Separators depend on the position in the trimmed list, not on the original field, so
            // hiding a middle field shifts the later fields into other separator slots.
            for (int i = 0; i < labelDate.size(); i++) {
                Integer value = labelDate.get(i);
                if (value != null) {
                    if (i == 0)
                        result.append(value);
                    else {

                        // Position 3 starts the time part: the date ends with a space, preceded by
                        // 日 when characters are used. Positions 4 and 5 get a colon.
                        if (i > 2 && i < 4) {
                            if (isUseYMDStr && i == 3) {
                                result.append("日");
                            }
                            result.append(" ");
                        } else if (i > 3) {
                            result.append(":");
                        } else {
                            if (isUseYMDStr) {
                                if (i == 1) {
                                    result.append("年");
                                } else if (i == 2) {
                                    result.append("月");
                                }
                            } else {
                                result.append("-");
                            }
                        }
                        // Values from 1 to 9 get a leading zero and 0 becomes 00, so month 3
                        // prints as 03. The year at position 0 is never padded.
                        if (value == 0) {
                            result.append("00");
                        } else {
                            if (value > 0 && value < 10) {
                                result.append(0);
                                result.append(value);
                            } else {
                                result.append(value);
                            }
                        }
                        // When the list ends at position 2 with characters on, the day gets its
                        // closing 日; a list that ends at any other position gets no closing
                        // character.
                        if (i == labelDate.size() - 1) {
                            if (i == 2 && isUseYMDStr) {
                                result.append("日");
                            }
                        }
                    }
                }
            }
            if (back != null) {
                back.timePick(result.toString());
            }
        });
        // Only a Calendar set earlier through setCalendar presets the wheels; otherwise the
        // builder's own default applies.
        if (mCalendar != null) {
            builder.setDate(mCalendar);
        }
        builder.setDividerColor(context.getResources().getColor(R.color.common_line_3))
                .setCancelColor(context.getResources().getColor(R.color.common_text_color_black_2))
                .setSubmitColor(context.getResources().getColor(R.color.color_accent))
                .setType(type)
                .setTextColorCenter(context.getResources().getColor(R.color.common_text_color_black_1))
                .setContentTextSize(20).build().show();

    }

    public void show(Context context, TimePickCallBack back) {
        show(context, new boolean[]{true, true, true, false, false, false}, false, back);
    }

    public interface TimePickCallBack {
        void timePick(String time);
    }

    public YZTimePicker setCalendar(Calendar calendar) {
        mCalendar = calendar;
        return this;
    }
}
