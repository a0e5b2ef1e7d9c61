/*
 * Shows a one-column picker over a caller-supplied list of strings and returns the chosen entry
 * through a callback. One lazily created instance serves every caller. Each show builds a new view
 * with the given title and a fixed set of colors and text size.
 */
package net.pelsator.lib.ui.yzpickerview.impl;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzpickerview.builder.OptionsPickerBuilder;
import net.pelsator.lib.ui.yzpickerview.listener.OnOptionsSelectListener;
import net.pelsator.lib.ui.yzpickerview.view.OptionsPickerView;

public class YZSinglePicker {
    private static YZSinglePicker instance;

    private YZSinglePicker() {
    }

    public static YZSinglePicker getInstance() {
        if (instance == null) {
            synchronized (YZCityPicker.class) {
                if (instance == null) {
                    instance = new YZSinglePicker();
                }
            }
        }
        return instance;
    }

    public void show(Context context, List<String> data, String title, SinglePickCallBack back) {
        OptionsPickerView view = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (back != null) {
                    // Only options1 matters in a single column; it indexes the same list that is
                    // given to setPicker below.
                    back.singPick(data.get(options1));
                }

            }
        }).setTitleText(title)
                .setDividerColor(context.getResources().getColor(R.color.common_line_3))
                .setCancelColor(context.getResources().getColor(R.color.common_text_color_black_2))
                .setSubmitColor(context.getResources().getColor(R.color.color_accent))
                .setTextColorCenter(context.getResources().getColor(R.color.common_text_color_black_1))
                .setContentTextSize(20).build();
        // The list is both the display source for the wheel and the lookup for the callback
        // result.
        view.setPicker(data);
        view.show();

    }

    public interface SinglePickCallBack {
        void singPick(String value);
    }
}
