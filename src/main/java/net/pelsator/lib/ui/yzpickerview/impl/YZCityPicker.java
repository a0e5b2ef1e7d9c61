/*
 * Shows a three-column province, city and area picker built from the shared region lists and
 * reports the chosen names as strings. One lazily created instance is used, and each show call
 * builds a fresh picker view with a fixed title, colors and text size. On confirm, the listener
 * turns the three selected indices back into labels by indexing the same lists that were handed to
 * setPicker, so both sides must see identical data.
 */
package net.pelsator.lib.ui.yzpickerview.impl;

import android.content.Context;
import android.view.View;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzpickerview.builder.OptionsPickerBuilder;
import net.pelsator.lib.ui.yzpickerview.listener.OnOptionsSelectListener;
import net.pelsator.lib.ui.yzpickerview.view.OptionsPickerView;

public class YZCityPicker {
    private static YZCityPicker instance;

    private YZCityPicker() {
    }

    /**
     * Double-checked locking: the null check inside the lock stops two threads that both passed
     * the first check from each creating an instance.
     */
    public static YZCityPicker getInstance() {
        if (instance == null) {
            synchronized (YZCityPicker.class) {
                if (instance == null) {
                    instance = new YZCityPicker();
                }
            }
        }
        return instance;
    }

    public void show(Context context, CityPickCallBack back) {
        OptionsPickerView view = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (back != null) {
                    // options1 selects the province, options2 the city within it, and options3 the
                    // area within that city.
                    back.cityPick(YZCityBean.getProvinceBeans(context).get(options1).getPickerViewText()
                            , YZCityBean.getCityBeans(context).get(options1).get(options2).getPickerViewText()
                            , YZCityBean.getAreaBeans(context).get(options1).get(options2).get(options3).getPickerViewText()
                    );
                }
            }
        }).setTitleText(context.getResources().getString(R.string.ui_pickerview_pick_city_title))
                .setDividerColor(context.getResources().getColor(R.color.common_line_3))
                .setCancelColor(context.getResources().getColor(R.color.common_text_color_black_2))
                .setSubmitColor(context.getResources().getColor(R.color.color_accent))
                .setTextColorCenter(context.getResources().getColor(R.color.common_text_color_black_1))
                .setContentTextSize(20).build();
        view.setPicker(YZCityBean.getProvinceBeans(context), YZCityBean.getCityBeans(context), YZCityBean.getAreaBeans(context));
        view.show();

    }

    public interface CityPickCallBack {
        void cityPick(String province, String city, String area);
    }
}
