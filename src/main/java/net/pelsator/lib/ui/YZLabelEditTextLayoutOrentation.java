/*
 * Builds the same labeled input as a compound LinearLayout, reading the YZLabelEditTextLayout
 * attribute set, but it inflates one layout resource whatever the orientation. The hint is not set
 * on the EditText; a separate TextView, tvHint, carries it, and a TextWatcher shows tvHint only
 * while the input is empty. Construction runs initAttrs, which fills the fields from XML or
 * defaults, and then initView, which reads those fields, so the order is required. Afterwards the
 * public methods forward to the EditText or to tvHint.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class YZLabelEditTextLayoutOrentation extends LinearLayout {

    private CharSequence     labelText;
    /**
     * The default of 16sp in pixels; it is later applied with COMPLEX_UNIT_PX, so it is not scaled
     * twice.
     */
    private float            labelSize   = sp2px(getContext(), 16);
    private int              labelColor  = 0xFF000000;
    private CharSequence     inputText;
    /**
     * -1 means the lines attribute was not given; initView combines it with singleLine to choose
     * the line mode.
     */
    private int              inputLines  = -1;
    private CharSequence     hint;
    private int              hintColor   = 0xFFC7C6CE;
    private float            inputSize   = sp2px(getContext(), 16);
    private int              inputColor  = 0xFF333333;
    private boolean          showMust    = false;
    private boolean          enable      = true;
    private boolean          focusable   = true;
    private int              orientation = 0;
    private View             root;
    private TextView         tvLabel;
    private EditText         edtInput;
    private ImageView        ivMust;
    private boolean          singleLine  = true;
    private boolean          showTextLimit;
    private int              textLimit;
    private View             llTextLimit;
    private boolean          editGravityRight;
    private boolean          showScroll;
    private boolean          isSelectionLeft;
    private int              imeOptions;
    /**
     * Separate view that shows the hint text in place of the EditText's own hint; its visibility
     * follows whether the input is empty.
     */
    private TextView         tvHint;

    public YZLabelEditTextLayoutOrentation(Context context) {
        this(context, null);
    }

    public YZLabelEditTextLayoutOrentation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLabelEditTextLayoutOrentation(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run first, because initView reads every field it sets.
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        // One layout serves every orientation; orientation here affects only the scroll handling
        // below. inflate attaches the layout to this view and returns this view, so findViewById
        // on this and on root search the same children.
        root = inflate(getContext(), R.layout.ui_weight_label_edit_text_rtl_layout, this);

        edtInput = (EditText) findViewById(R.id.ui_party_edt_input);
        tvHint = (TextView) findViewById(R.id.ui_party_tv_hint);
        // Shows tvHint when the text is null or empty and hides it with GONE otherwise: typing "a"
        // hides it, and deleting back to nothing shows it again. The watcher is added before the
        // initial setText below, so the XML text also sets the hint's first visibility.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tvHint.setVisibility(VISIBLE);
                } else {
                    tvHint.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hint goes to tvHint, not to the EditText.
        tvHint.setHint(hint);

        tvLabel = (TextView) root.findViewById(R.id.ui_party_tv_label);
        // A null or empty label hides the TextView with GONE; its size and color are still
        // applied.
        if (TextUtils.isEmpty(labelText)) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setText(labelText);
        }
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        tvLabel.setTextColor(labelColor);
        // This finds the same EditText that was found above.
        edtInput = (EditText) root.findViewById(R.id.ui_party_edt_input);
        edtInput.setHintTextColor(hintColor);
        edtInput.setText(inputText);
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        edtInput.setTextColor(inputColor);
        // Scroll handling applies only for VERTICAL orientation with showScroll, which defaults to
        // true.
        if(orientation == VERTICAL && showScroll){
            edtInput.setMovementMethod(new ScrollingMovementMethod());
            // While the text can scroll, the parent is told not to intercept, so a drag moves the
            // text and not an outer scroll container; ACTION_UP allows interception again.
            // Returning false keeps the EditText's normal touch handling.
            edtInput.setOnTouchListener((v, event) -> {
                if (edtInput.canScrollVertically(-1) || edtInput.canScrollVertically
                        (0)) {//当还可以垂直滚动时，限制父级控件的滚动
                    edtInput.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {//开放父级控件滚动
                        edtInput.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            });
        }
        // Single-line mode needs lines unset (-1) or 1 and singleLine true. For example, lines=2
        // gives two fixed lines, and lines=-1 with singleLine=false gives free multi-line input.
        if ((inputLines == 1 || inputLines == -1) &&  singleLine) {
            edtInput.setSingleLine();
        } else {
            edtInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            edtInput.setSingleLine(false);
            if(inputLines != -1){
                edtInput.setLines(inputLines);
            }
        }
        if (editGravityRight) {
            edtInput.setGravity(Gravity.RIGHT);
        } else {
            edtInput.setGravity(Gravity.LEFT);
        }
        // Limits the text to textLimit characters, 500 by default. The initial setText happened
        // earlier, so only later edits are cut.
        edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (textLimit)});
        edtInput.setImeOptions(imeOptions);
        edtInput.setFocusable(focusable);
        edtInput.setEnabled(enable);
        // The second watcher updates the counter and the selection. changeCurrentTextNum does
        // nothing while llTextLimit is null.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changeSelection(charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changeCurrentTextNum(charSequence);
                changeSelection(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeSelection(editable);
            }
        });

        // Sets the marker's visibility from showMust.
        ensureMust();
    }

    /**
     * Sends focus changes from the EditText, not the container, to the listener. A null listener
     * is ignored.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if(edtInput != null && l != null) {
            edtInput.setOnFocusChangeListener(l);
        }
    }

    /**
     * Changes only the EditText's focusability; the focusable field is not updated.
     */
    public void setCotentFocusable(boolean focusable){
        if( edtInput == null){
            return;
        }
        edtInput.setFocusable(focusable);
    }

    public void setCursorVisible(boolean visible){
        if( edtInput == null){
            return;
        }
        edtInput.setCursorVisible(visible);
    }

    /**
     * Looks up the marker and shows it or removes it with GONE according to showMust.
     */
    private void ensureMust() {
        ivMust = (ImageView) root.findViewById(R.id.ui_iv_label_must);
        if (showMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(GONE);
        }
    }

    /**
     * Puts the text length into the current-count view; when llTextLimit is null it returns
     * without doing anything.
     */
    private void changeCurrentTextNum(CharSequence charSequence) {
        if(llTextLimit == null){
            return;
        }
        ((TextView)llTextLimit.findViewById(R.id.ui_tv_current_num)).setText(String.valueOf
                (charSequence.length
                ()));
    }

    /**
     * Only when isSelectionLeft is true, it sets the text again and places the cursor after the
     * last character, for example at 3 for "abc".
     */
    private void changeSelection(CharSequence charSequence) {
        if(isSelectionLeft){
            edtInput.setText(charSequence);
            edtInput.setSelection(charSequence.length());
        }
    }

    /**
     * Uses the YZLabelEditTextLayout styleable, so both layouts accept the same XML attributes.
     * Missing attributes fall back to the defaults given, and recycle must come after the last
     * read.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .YZLabelEditTextLayout);
        labelColor = typedArray.getColor(R.styleable.YZLabelEditTextLayout_labelColor,
                0xFF000000);
        labelSize = typedArray.getDimension(R.styleable.YZLabelEditTextLayout_labelSize,
                sp2px(getContext(), 16));
        labelText = typedArray.getString(R.styleable.YZLabelEditTextLayout_labelText);
        inputColor = typedArray.getColor(R.styleable.YZLabelEditTextLayout_android_textColor,
                0xFF333333);
        inputSize = typedArray.getDimension(R.styleable.YZLabelEditTextLayout_android_textSize,
                sp2px(getContext(), 16));
        inputLines = typedArray.getInt(R.styleable.YZLabelEditTextLayout_android_lines, -1);
        inputText = typedArray.getString(R.styleable.YZLabelEditTextLayout_android_text);
        hint = typedArray.getString(R.styleable.YZLabelEditTextLayout_android_hint);
        showMust = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_showMust, false);
        imeOptions = typedArray.getInt(R.styleable.YZLabelEditTextLayout_android_imeOptions, 1);
        hintColor = typedArray.getColor(R.styleable.YZLabelEditTextLayout_android_textColorHint,
                0xFFC7C6CE);
        enable = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_editEnable, true);
        // HORIZONTAL is the default, so inner scrolling stays off unless VERTICAL is declared.
        orientation = typedArray.getInt(R.styleable.YZLabelEditTextLayout_android_orientation, HORIZONTAL);
        singleLine = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_android_singleLine,
                true);
        showTextLimit = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_showTextLimit,
                false);
        // The default limit of 500 goes into the LengthFilter.
        textLimit = typedArray.getInt(R.styleable.YZLabelEditTextLayout_textLimitNum, 500);
        editGravityRight = typedArray.getBoolean(R.styleable
                .YZLabelEditTextLayout_editGravityRight, false);
        showScroll = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_showScroll,
                true);
        typedArray.recycle();
    }

    /**
     * Returns the live Editable; editing it changes the field and fires both watchers, including
     * the hint toggle.
     */
    public Editable getText() {
        return edtInput.getText();
    }

    public int getSelectionStart(){
        return edtInput.getSelectionStart();
    }

    /**
     * The text goes through the LengthFilter, and the hint watcher updates tvHint; an empty
     * content shows the hint again.
     */
    public void setEditContent(CharSequence content) {
        this.inputText = content;
        edtInput.setText(content);
    }

    /**
     * Updates the text tvHint shows; tvHint's visibility still depends only on whether the input
     * is empty.
     */
    public void setEditHint(CharSequence content) {
        this.hint = content;
        tvHint.setHint(content);
    }

    /**
     * Changes only the EditText; the enable field keeps its value.
     */
    public void setEditEnable(boolean enable) {
        edtInput.setEnabled(enable);
    }

    /**
     * Converts sp to px using scaledDensity, which includes the user's font scale; 16sp at 2.0
     * gives 32px.
     */
    private static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // edtInput is null while the base constructor applies a declared onClick.
        if(l != null && edtInput != null){
            // With a listener set, the EditText becomes non-focusable so a tap does not open the
            // keyboard, and it gets the same listener so its taps reach l.
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.requestFocus();
            edtInput.setOnClickListener(l);
        }
    }

}
