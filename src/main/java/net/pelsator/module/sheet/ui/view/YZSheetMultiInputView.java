/*
 * Builds a vertical LinearLayout with one horizontal row inside it. The row holds a required
 * marker that starts invisible, a borderless multi-line EditText that takes the spare width, and a
 * right-side icon. Each text change swaps that icon: an arrow when the text is empty and a delete
 * icon when it is not. Tapping the icon clears the text only while the delete icon is showing.
 * Taps on the whole view or on the EditText go to the abstract onInputLabelClick, which subclasses
 * use to open a picker. The field starts read-only with the icon hidden; setInputEditable or
 * setViewEnable switch it on.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.module.sheet.R;

public abstract class YZSheetMultiInputView extends LinearLayout {

    /**
     * Maximum character count. It is applied once, in initView, through setInputLimit; changing
     * this field afterwards has no effect.
     */
    private int limit = 150;

    /**
     * Protected so subclasses can reach the right icon. Its image tracks the text, and clear()
     * inspects it to decide whether to clear.
     */
    protected AppCompatImageView ivRight;
    private AppCompatEditText etContent;
    private AppCompatImageView ivMust;
    private LinearLayout llContent;

    public YZSheetMultiInputView(Context context) {
        this(context, null);
    }

    public YZSheetMultiInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetMultiInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The orientation is set before initView adds the content row.
        setOrientation(VERTICAL);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView(){

        LayoutParams lpLlContent ;
        LayoutParams lpMust ;
        LayoutParams lpInput;
        LayoutParams lpRight;

        llContent = new LinearLayout(getContext());
        llContent.setOrientation(HORIZONTAL);

        ivMust = new AppCompatImageView(getContext());
        etContent = new AppCompatEditText(getContext());
        ivRight = new AppCompatImageView(getContext());

        llContent.addView(ivMust);
        llContent.addView(etContent);
        llContent.addView(ivRight);
        addView(llContent);

        // generateDefaultLayoutParams on this LinearLayout yields LinearLayout.LayoutParams. Their
        // weight and gravity fields match what the children of llContent, another LinearLayout,
        // expect.
        lpLlContent = generateDefaultLayoutParams();
        lpLlContent.width = LayoutParams.MATCH_PARENT;
        lpLlContent.height = LayoutParams.WRAP_CONTENT;
        llContent.setLayoutParams(lpLlContent);

        lpMust = generateDefaultLayoutParams();
        lpMust.width = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.height = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.leftMargin = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.topMargin = (int)YZMeasureUtils.dp2px(getContext(),20);
        ivMust.setLayoutParams(lpMust);
        ivMust.setImageResource(R.drawable.ui_ic_input_must);
        // INVISIBLE keeps the marker's 6dp width and margin, so the text stays at the same offset
        // whether or not the marker is shown.
        ivMust.setVisibility(View.INVISIBLE);

        lpInput = generateDefaultLayoutParams();
        // A zero width with weight 1 gives the EditText all the row width left after the marker
        // and the right icon.
        lpInput.width = 0;
        lpInput.height = LayoutParams.WRAP_CONTENT;
        lpInput.weight = 1;
        lpInput.leftMargin = (int)YZMeasureUtils.dp2px(getContext(),3);
        lpInput.rightMargin = (int)YZMeasureUtils.dp2px(getContext(),5);
        lpInput.topMargin = (int)YZMeasureUtils.dp2px(getContext(),13);
        lpInput.bottomMargin = (int)YZMeasureUtils.dp2px(getContext(),11);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        // Resource id 0 removes the EditText's default underline background.
        etContent.setBackgroundResource(0);
        etContent.setPadding(0,0,0,0);
        etContent.setMaxLines(6);
        etContent.setHintTextColor(getResources().getColor(R.color.common_text_color_gray_4));
        etContent.setTextColor(getResources().getColor(R.color.common_text_color_black_3));
        // Applies the 150-character cap while limit still holds its default.
        setInputLimit(limit);
        etContent.setLayoutParams(lpInput);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic setContent calls, so the right
                // icon always matches the current text.
                updateRightImage();
            }
        });


        lpRight = generateDefaultLayoutParams();
        lpRight.width = LayoutParams.WRAP_CONTENT;
        lpRight.height = LayoutParams.WRAP_CONTENT;
        lpRight.gravity = Gravity.CENTER_VERTICAL;
        lpRight.rightMargin= (int)YZMeasureUtils.dp2px(getContext(),15);
        ivRight.setImageResource(R.drawable.base_common_arrows);
        ivRight.setLayoutParams(lpRight);
        // The icon acts as a clear button, but clear() only empties the text when the delete
        // drawable is the one showing.
        ivRight.setOnClickListener(v -> clear());

        // Gives the row a minimum height of 46dp, converted to pixels when the posted task runs.
        setLayoutMinHeight(llContent,46);
        this.setOnClickListener(v -> onInputClick());
        etContent.setOnClickListener(v -> onInputClick());
        // The field starts read-only: the icon is gone and the EditText cannot take focus. Taps on
        // the EditText therefore reach its click listener instead of opening the keyboard.
        setInputEditable(false);
    }

    /**
     * 清除数据
     */
    protected void clear(){
        Drawable wilDrawable = getResources().getDrawable(R.drawable.base_ic_common_del);
        // Drawables loaded from the same resource share a ConstantState, so this detects whether
        // the delete icon is showing. With an empty field the arrow is shown, and a tap does
        // nothing.
        if(wilDrawable.getConstantState().equals(ivRight.getDrawable().getConstantState())){
            setContent("");
        }
    }
    /**
     * 至少高度
     * @param view 目标视图
     * @param dpDiameter 最小高度 dp
     */
    public void setLayoutMinHeight(final View view, final int dpDiameter) {

        // Deferred with post, so the minimum height is set after the current message, which here
        // is construction.
        post(() -> {
            int h = (int) YZMeasureUtils.dp2px(getContext(), dpDiameter);
            view.setMinimumHeight(h);
        });

    }

    /**
     * 设置输入的提示
     * @param label label
     */
    public void setInputHint(CharSequence label){
        // etContent is created in initView during construction, so these null guards only matter
        // if a method is called before that.
        if(etContent == null){
            return;
        }
        etContent.setHint(label);
    }

    /**
     * 设置数据
     * @param content content
     */
    public void setContent(CharSequence content){
        if(etContent == null){
            return;
        }
        etContent.setText(content);
    }

    public String getContent(){
        if(etContent == null){
            return "";
        }
        // The result is trimmed: "  ab " returns "ab", and text made only of spaces returns "".
        return etContent.getText().toString().trim();
    }

    private void updateRightImage(){
        if(etContent == null || ivRight == null){
            return;
        }

        int length = 0;

        if (etContent.getText() != null) {
            length = etContent.getText().length();
        }

        // Example: typing "a" gives length 1 and shows the delete icon; deleting it gives 0 and
        // shows the arrow again.
        if(length > 0){
            ivRight.setImageResource(R.drawable.base_ic_common_del);
        }else{
            ivRight.setImageResource(R.drawable.base_common_arrows);
        }
    }

    public void setInputEditable(boolean editable){

        if(etContent == null){
            return;
        }

        // In editable mode the icon is shown and touch focus is allowed, so a tap focuses the
        // field for typing.
        if (editable){
            ivRight.setVisibility(View.VISIBLE);
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
        }else{
            ivRight.setVisibility(View.GONE);
            // In the framework, setFocusable(false) also clears focusable-in-touch-mode, so this
            // one call is enough to undo both settings.
            etContent.setFocusable(false);
        }

    }

    /**
     * 设置可操作状态
     * @param enable 可操作状态
     */
    public void setViewEnable(boolean enable) {
        if (etContent == null || ivRight == null){
            return;
        }

        // Applies the flag to this view, to editability and to the EditText together, so a
        // disabled view ignores taps and hides the icon.
        setEnabled(enable);
        setClickable(enable);
        setInputEditable(enable);
        etContent.setEnabled(enable);
        etContent.setClickable(enable);

        if (enable){
            ivRight.setVisibility(View.VISIBLE);
        }else{
            ivRight.setVisibility(View.GONE);
        }
    }
    private void setInputLimit(int limit){
        if(etContent == null){
            return;
        }
        // setFilters replaces any filters already on the EditText with this single length filter.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    private void onInputClick() {
        onInputLabelClick();
    }

    /**
     * Called for every tap on the view or the EditText. Subclasses decide what choosing a value
     * means.
     */
    protected abstract void onInputLabelClick();
}
