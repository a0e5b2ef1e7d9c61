/*
 * A vertical form field built entirely in code: a frame holds a small required-marker image, the
 * edit text and a hidden "元" unit label, and a right-aligned counter sits below the frame. Public
 * setters switch the edit text between plain single-line, multi-line and signed numeric input. The
 * numeric mode installs a NumberPointerRangeFilter in place of the length filter, since each
 * filter setter replaces the whole filter array. After every edit a text watcher refreshes the
 * counter and, in thousands mode, rewrites the text with commas through ZgStringUtils; getContent
 * strips the commas out again. The field starts non-focusable, so numInput, setInputEditable(true)
 * or setViewEnable(true) must run before the user can type.
 */
package net.pelsator.module.sheet.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.module.sheet.R;
import net.pelsator.module.sheet.util.ZgStringUtils;

public class YZSheetTextInputView extends LinearLayout {

    /**
     * Shown as the right side of the counter text; with the default Integer.MAX_VALUE the length
     * filter effectively allows any length.
     */
    private int limit = Integer.MAX_VALUE;
    private int numberLimitFloat = 0;
    /**
     * Read both by the text watcher and by setContent; while false, text is stored exactly as
     * typed or passed in.
     */
    private boolean isThousands = false;
    private FrameLayout flContent;
    private AppCompatTextView tvCounter;
    private AppCompatImageView ivMust;
    public AppCompatEditText etContent;
    private AppCompatTextView tvUnit;

    /**
     * The other two constructors chain here, so orientation is set and the children are built
     * exactly once per instance.
     */
    public YZSheetTextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    public YZSheetTextInputView(Context context) {
        this(context, null);
    }

    public YZSheetTextInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // In a FrameLayout, later children draw on top; the marker sits 6dp in from the left while
        // the edit text starts 15dp in, so the two do not overlap.
        flContent = new FrameLayout(getContext());
        ivMust = new AppCompatImageView(getContext());
        etContent = new AppCompatEditText(getContext());

        flContent.addView(ivMust);
        flContent.addView(etContent);

        addView(flContent);

        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flContent.setLayoutParams(flParams);

        FrameLayout.LayoutParams ivMustParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivMustParams.width = (int) YZMeasureUtils.dp2px(getContext(), 6);
        ivMustParams.height = (int) YZMeasureUtils.dp2px(getContext(), 6);
        ivMustParams.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 6);
        ivMustParams.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 20);
        ivMust.setLayoutParams(ivMustParams);
        ivMust.setImageResource(R.drawable.ui_ic_input_must);
        ivMust.setVisibility(GONE);

        FrameLayout.LayoutParams etParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        etParams.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        etParams.rightMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        etParams.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 13);
        etParams.bottomMargin = (int) YZMeasureUtils.dp2px(getContext(), 11);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        etContent.setBackgroundResource(0);
        etContent.setPadding(0, 0, 0, 0);
        etContent.setMaxLines(6);
        etContent.setHintTextColor(getResources().getColor(R.color.common_text_color_gray_4));
        etContent.setTextColor(getResources().getColor(R.color.common_text_color_black_3));
        // Installs a LengthFilter from the default limit right away, so the edit text carries a
        // filter before any setter runs.
        setInputLimit(limit);
        etContent.setLayoutParams(etParams);

        // 输入监听
        etContent.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)  {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                //实时刷新计数器
                calcNumCounter();
                //是否格式化
                if(isThousands){
                    // setText below fires this same watcher again, so the re-formatting stops only
                    // once this comparison with ZgStringUtils.touzi_ed_values22 turns false.
                    if (!ZgStringUtils.touzi_ed_values22.equals(etContent.getText().toString().trim().replaceAll(",",""))) {
                        etContent.setText(ZgStringUtils.addComma(etContent.getText().toString().trim().replaceAll(",",""),etContent));
                        // Moves the cursor to the end of the reformatted text; the length comes
                        // from running addComma again on the already formatted, comma-stripped
                        // text.
                        etContent.setSelection(ZgStringUtils.addComma(etContent.getText().toString().trim().replaceAll(",",""),etContent).length());
                    }
                }
            }
        });
        // Returns false, so the edit text still handles the touch normally; this listener only
        // changes whether the parent may steal it.
        etContent.setOnTouchListener((v, event) -> {
            // 解决ScrollView里存在多个EditText可以滚动
            if (etContent.canScrollVertically(-1) || etContent.canScrollVertically(0))
            {
                etContent.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Gives interception back to the parent once the finger lifts, so a later drag
                    // outside the text can scroll the outer container again.
                    etContent.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Posted rather than applied at once (see setLayoutMinHeight), giving the frame a 46dp
        // floor.
        setLayoutMinHeight(flContent, 46);

        tvCounter = new AppCompatTextView(getContext());
        LinearLayout.LayoutParams counter = generateDefaultLayoutParams();
        counter.width = LayoutParams.MATCH_PARENT;
        counter.height = LayoutParams.WRAP_CONTENT;
        counter.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        counter.rightMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        counter.bottomMargin = (int) YZMeasureUtils.dp2px(getContext(), 8);
        tvCounter.setGravity(Gravity.END);
        tvCounter.setVisibility(GONE);
        tvCounter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvCounter.setTextColor(getResources().getColor(R.color.common_text_color_gray_18));
        tvCounter.setLayoutParams(counter);
        addView(tvCounter);
        // The field starts read-only; the counter stays GONE until setInputNumLimit is called with
        // needShow true.
        setInputEditable(false);

        // The unit label overlays the right end of the edit text inside the same frame and stays
        // hidden until setWithUnit(true).
        tvUnit = new AppCompatTextView(getContext());
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        vp.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        vp.rightMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        tvUnit.setGravity(Gravity.RIGHT);
        tvUnit.setText("元");
        tvUnit.setLayoutParams(vp);
        flContent.addView(tvUnit);
        tvUnit.setVisibility(View.GONE);
    }

    /**
     * 设置输入最大长度
     *
     * @param max 最大字数
     */
    private void setInputLimit(int max) {
        if (etContent == null) {
            return;
        }
        // setFilters replaces the whole array, so calling this after numInput drops the numeric
        // range filter, and vice versa.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /**
     * 更新计数, 最大限制limit
     */
    private void calcNumCounter() {
        if (tvCounter != null && etContent != null) {
            // A null Editable counts as 0; for example, 12 characters with limit 200 show
            // "12/200".
            int length = etContent.getText() == null ? 0 : etContent.getText().length();
            tvCounter.setText(length + "/" + limit);
        }
    }

    /**
     * 设置layout最小高度
     *
     * @param dp 最小高度（dp）
     */
    public void setLayoutMinHeight(final View view, final int dp) {
        // The runnable runs later on the UI thread, so the dp-to-px conversion and the minimum
        // height take effect after the current call returns.
        post(() -> {
            int height = (int) YZMeasureUtils.dp2px(getContext(), dp);
            view.setMinimumHeight(height);
        });
    }

    /**
     * 设置文本可否输入
     *
     * @param isEditable 是否可输入
     */
    public void setInputEditable(boolean isEditable) {
        if (etContent == null) {
            return;
        }
        if (isEditable) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
        } else {
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
        }
    }

    /**
     * 设置限制输入长度
     *
     * @param limit    最大字数
     * @param needShow 是否显示数字改变计数
     */
    public void setInputNumLimit(int limit, boolean needShow) {
        if (tvCounter == null || etContent == null) {
            return;
        }
        // The field is stored before the filter is installed so the counter text and the enforced
        // maximum use the same number.
        this.limit = limit;
        if (needShow) {
            tvCounter.setVisibility(VISIBLE);
        } else {
            tvCounter.setVisibility(GONE);
        }
        setInputLimit(limit);
        calcNumCounter();
    }

    /**
     * 设置多行输入
     */
    public void multiInput() {
        if (etContent == null) {
            return;
        }
        etContent.setMaxLines(6);
        // The multi-line flag lets the keyboard insert line breaks, and display height stays
        // capped at six lines.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * 设置单行输入
     */
    public void singleInput() {
        if (etContent == null) {
            return;
        }
        // setSingleLine runs before the input type so line breaks are ruled out and the text
        // scrolls horizontally.
        etContent.setSingleLine(true);
        etContent.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 输入数字框（正负数）
     *
     * @param limit 是精度
     * @param range 范围限制
     */
    public void numInput(int limit, int wide, Double range) {
        numberLimitFloat =limit;
        if (etContent == null) {
            return;
        }
        etContent.setSingleLine(true);
        // Precision 0 gives an integer keyboard that still allows a minus sign; any other value
        // adds the decimal flag.
        if(limit==0){
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
        }else{
        etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        // numInput always makes the field focusable, undoing the read-only state set during
        // construction.
        setInputEditable(true);
        setInputLimitPointer(limit, range);
    }

    /**
     * 设置小数限制数和范围
     *
     * @param limit 小数点后位数
     * @param range 范围限制
     */
    private void setInputLimitPointer(int limit, Double range) {
        if (etContent == null) {
            return;
        }
        // This filter replaces the length filter, so any earlier setInputNumLimit maximum no
        // longer limits typing, though the counter text still shows that limit.
        etContent.setFilters(new InputFilter[]{new NumberPointerRangeFilter(limit, range)});
    }

    /**
     * 设置提示文本
     *
     * @param charSequence 提示内容
     */
    public void setInputHint(CharSequence charSequence) {
        if (etContent == null) {
            return;
        }
        etContent.setHint(charSequence);
    }

    /**
     * 获取内容（去掉逗号）
     */
    public String getContent() {
        if (etContent == null) {
            return "";
        }
        // Removes every comma by splitting and rejoining, then trims; for example, " 1,234.5"
        // becomes "1234.5".
        String content = etContent.getText().toString();
        if(content.contains(",")){
            String[] values = content.split(",");
            content = "";
            for (int i = 0; i < values.length; i++) {
                content += values[i];
            }
        }
        return content.trim();
    }

    /**
     * 设置文本内容
     *
     * @param charSequence 文本内容
     */
    public void setContent(CharSequence charSequence) {
        if (etContent == null) {
            return;
        }
        //格式化
        String number ;
        // Only numeric-looking text is reformatted in thousands mode; anything else, or any value
        // that Double.parseDouble rejects, is stored unchanged.
        if (isThousands) {
            if (isNumeric(charSequence.toString())) {
                // The "0.##" pattern keeps at most two decimal places and drops trailing zeros, so
                // "3.00" becomes "3" and "12.5" stays "12.5"; the commas are added afterwards by
                // the text watcher when setText fires it.
                DecimalFormat numFormat = new DecimalFormat("0.##");
                //设置每三位加上一个逗号
                numFormat.setGroupingSize(3);
                try {
                    number = numFormat.format(Double.parseDouble(charSequence.toString()));
                } catch (Exception e) {
                    number  = charSequence.toString();
                }
            }else{
                number = charSequence.toString();
            }
        }else{
            number = charSequence.toString();
        }

        etContent.setText(number);
    }

    /**
     * 设置组件及输入框的可编辑状态
     *
     * @param editable 是否可编辑
     */
    public void setViewEnable(boolean editable) {
        if (etContent == null) {
            return;
        }
        // Both the container and the inner edit text are switched, and focusability follows the
        // same flag through setInputEditable.
        setEnabled(editable);
        setClickable(editable);
        setInputEditable(editable);
        etContent.setEnabled(editable);
        etContent.setClickable(editable);
    }

    public void setThousands(boolean isThousands){
        this.isThousands = isThousands ;
    }

    public void setWithUnit(boolean withUnit) {
        if (withUnit) {
            tvUnit.setVisibility(View.VISIBLE);
        } else {
            tvUnit.setVisibility(View.GONE);
        }
    }

    public void setInputType(int type) {
        // 2 equals InputType.TYPE_CLASS_NUMBER; that value is widened to a signed decimal number
        // keyboard, and any other value is used as raw InputType flags.
        if (2 == type) {
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            etContent.setInputType(type);
        }
    }

    /**
     * 判断内容是数字还是字符串
     */
    public boolean isNumeric(String str) {
        // The whole string must match: an optional minus sign, one or more digits, one optional
        // character, then any digits.
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
