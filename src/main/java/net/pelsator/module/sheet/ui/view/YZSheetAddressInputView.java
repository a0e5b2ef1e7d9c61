/*
 * Address field for a sheet form built on YZSheetMultiInputView. Clicking the input label opens a
 * city picker that stores province, city and area and shows them joined by dashes; a second edit
 * text below holds the detailed address and is shown or hidden by showExpand. getAdrressData reads
 * that detail text and packs the four parts into a map through VoSheetAdrressData, while
 * setAdrressData only stores parsed values and updates neither view. The isExpand flag recorded by
 * showExpand is passed to the emptiness check.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.HashMap;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.ui.yzpickerview.impl.YZCityPicker;
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetAdrressData;
import net.pelsator.module.sheet.R;

/**
 * 可展开多行信息的输入控件
 */

public class YZSheetAddressInputView extends YZSheetMultiInputView {
    // 可展开的输入栏
    private AppCompatEditText etExpand;

    // 是否展开
    private boolean isExpand = false;
    // 省市县和详细数据
    private String province = "";
    /**
     * The parts start as "" so the map and the emptiness check get empty strings rather than null
     * before anything is picked.
     */
    private String city = "";
    private String area = "";
    private String detail = "";
    // 展开输入的最大字数
    private int limit = 150;

    public YZSheetAddressInputView(Context context) {
        this(context, null);
    }

    public YZSheetAddressInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetAddressInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor has finished, so until here etExpand is null, and
        // the null checks in the overridden and public methods cover any call made earlier.
        initExpandView();
    }

    /**
     * 初始化展开view
     */
    private void initExpandView() {
        etExpand = new AppCompatEditText(getContext());
        LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // Side margins of 15 dp and top and bottom margins of 13 and 11 dp are converted to pixels
        // for the layout params.
        params.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        params.rightMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        params.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 13);
        params.bottomMargin = (int) YZMeasureUtils.dp2px(getContext(), 11);
        etExpand.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        etExpand.setBackgroundResource(0);
        etExpand.setPadding(0, 0, 0, 0);
        etExpand.setMaxLines(6);
        // The detail field starts without focus; setInputEditable(true) enables focus by touch.
        etExpand.setFocusable(false);
        etExpand.setFocusableInTouchMode(false);

        etExpand.setHintTextColor(getResources().getColor(R.color.common_text_color_gray_4));
        etExpand.setTextColor(getResources().getColor(R.color.common_text_color_black_3));
        // Runs after etExpand is assigned, so the null check passes; it caps the detail at 150
        // characters and replaces any filters already set.
        setInputLimit(limit);
        etExpand.setLayoutParams(params);
        addView(etExpand);
    }

    /**
     * 设置是否可编辑
     */
    @Override
    public void setInputEditable(boolean editable) {
        super.setInputEditable(editable);
        if (etExpand == null) {
            return;
        }
        if (editable) {
            // setFocusableInTouchMode(true) also makes the view focusable, so calling it after
            // setFocusable(false) leaves the field focusable by touch; in the reverse order
            // setFocusable(false) would clear touch focus again.
            etExpand.setFocusable(false);
            etExpand.setFocusableInTouchMode(true);
        } else {
            etExpand.setFocusable(false);
            etExpand.setFocusableInTouchMode(false);
        }
    }

    /**
     * 设置展开输入文本限制
     */
    private void setInputLimit(int maxSize) {
        if (etExpand == null) {
            return;
        }
        etExpand.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
    }

    /**
     * 设置展开输入的文本
     */
    public void setExpandInputContent(CharSequence content) {
        if (etExpand == null) {
            return;
        }
        etExpand.setText(content);
    }

    /**
     * 设置展开输入的提示
     */
    public void setExpandInputHint(CharSequence content) {
        if (etExpand == null) {
            return;
        }
        etExpand.setHint(content);
    }

    /**
     * 显示输入框
     */
    public void showExpand(boolean isShow) {
        // The flag is stored before the null check, so isDataEmty sees it even if the view does
        // not exist yet.
        isExpand = isShow;
        if (etExpand == null) {
            return;
        }
        if (isShow) {
            etExpand.setVisibility(View.VISIBLE);
        } else {
            etExpand.setVisibility(View.GONE);
        }
    }


    /**
     * 获取输入的数据
     */
    public HashMap<String, String> getAdrressData() {
        // detail is read from the edit text on every call, overwriting any value stored by
        // setAdrressData.
        detail = etExpand.getText().toString();
        return VoSheetAdrressData.Companion.toMap(province, city, area, detail);
    }

    /**
     * 用于解析后设置值
     */
    public void setAdrressData(String province, String city, String area, String detail) {
        // Only the fields change; the label text and the detail edit text keep showing their old
        // content.
        this.province = province;
        this.city = city;
        this.area = area;
        this.detail = detail;
    }

    /**
     * 判断是否有输入
     *
     * @return true表示无输入
     */
    public boolean isDataEmty() {
        // Returns true when there is no input, judged from isExpand and the four stored parts.
        return VoSheetAdrressData.Companion.isEmpty(isExpand, province, city, area, detail);
    }

    @Override
    protected void onInputLabelClick() {
        // The lambda's parameters shadow the fields, so the fields are set through this; the label
        // then shows for example "A-B-C".
        YZCityPicker.getInstance().show(getContext(), (province, city, area) -> {
            this.province = province;
            this.city = city;
            this.area = area;
            setContent(province + "-" + city + "-" + area);
        });
    }

    @Override
    protected void clear() {
        // Resets the picked parts only; detail and the detail edit text's content stay as they
        // are.
        super.clear();
        province = "";
        city = "";
        area = "";
    }
}
