/*
 * Wraps an inflated layout of a left icon, an edit field, a right clear icon and a message text in
 * one FrameLayout. The constructors inflate the views first and then apply XML attributes. The
 * widget registers itself as the edit field's TextWatcher: it shows the right icon only while
 * there is text and forwards each callback to an optional external watcher. Clicking the right
 * icon empties the field and then notifies an optional listener, while the public setters route
 * text, hint, length limit, error message and password display to the inner views.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import net.pelsator.lib.common.util.YZMeasureUtils;

public class YZEditTextLayout extends FrameLayout implements TextWatcher {

    private LinearLayout llEdt;
    private AppCompatImageView ivLeft;
    private AppCompatImageView ivRight;
    private AppCompatEditText edtInput;
    /**
     * initView reads this before initAttrs assigns it, so the left icon starts hidden there;
     * initAttrs then sets its final visibility.
     */
    private boolean showEdtLeft;
    /**
     * Maximum character count, defaulting to Integer.MAX_VALUE when the attribute is absent.
     */
    private int limit;

    /**
     * When true, the message view is shown and the input row gets a 26dp top margin to leave room
     * for it above.
     */
    private boolean showError;
    private View.OnClickListener onClearClick;
    private AppCompatTextView tvMessage;

    private String digits;

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Optional external watcher that receives every callback this widget gets from the edit field;
     * null means nothing is forwarded.
     */
    private TextWatcher textWatcher;


    /**
     * Only initView runs here, so no attributes are applied, no length filter is installed and the
     * flags keep their Java defaults.
     */
    public YZEditTextLayout(Context context) {
        super(context);
        initView();
    }

    public YZEditTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because initAttrs writes into the views it looks up.
     */
    public YZEditTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZEditTextLayout);
        Drawable iconLeft = typedArray.getDrawable(R.styleable.YZEditTextLayout_edtLeft);
        ivLeft.setImageDrawable(iconLeft);

        Drawable iconRight = typedArray.getDrawable(R.styleable.YZEditTextLayout_edtRight);
        ivRight.setImageDrawable(iconRight);
        showError = typedArray.getBoolean(R.styleable.YZEditTextLayout_edtShowError, true);

        String hint = typedArray.getString(R.styleable.YZEditTextLayout_edtHint);
        edtInput.setHint(hint);

        String text = typedArray.getString(R.styleable.YZEditTextLayout_edtText);
        edtInput.setText(text);

        int hintColor = typedArray.getColor(R.styleable.YZEditTextLayout_edtHintColor, getContext().getResources().getColor(R.color.common_text_color_gray_4));
        edtInput.setHintTextColor(hintColor);

        int textColor = typedArray.getColor(R.styleable.YZEditTextLayout_edtTextColor, getContext().getResources().getColor(R.color.common_text_color_black_3));
        edtInput.setTextColor(textColor);

        // The default is 16sp scaled by scaledDensity, e.g. 16 * 3.0 = 48px. The value is
        // truncated to int and passed as pixels so it is not scaled again.
        int spTextSize = (int) typedArray.getDimension(R.styleable.YZEditTextLayout_edtTextSize, sp2px(getContext(), 16));
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, spTextSize);

        int imeType = typedArray.getInt(R.styleable.YZEditTextLayout_edtImeOptions, EditorInfo.IME_ACTION_DONE);

        showEdtLeft = typedArray.getBoolean(R.styleable.YZEditTextLayout_showEdtLeft, true);
        // The left icon appears only when the flag allows it and a drawable was supplied.
        ivLeft.setVisibility(showEdtLeft && iconLeft != null ? VISIBLE : GONE);
        limit = typedArray.getInt(R.styleable.YZEditTextLayout_edtLimit, Integer.MAX_VALUE);

        setInputLimit(limit);
        // attribute values: 2 = password, 3 = number, anything else = plain text
        int type = typedArray.getInt(R.styleable.YZEditTextLayout_edtInputType, 1);
        int inputType;
        if (type == 2) {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        } else if (type == 3) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL;
        } else {
            inputType = InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_CLASS_TEXT;
        }

        edtInput.setInputType(inputType);
        // The digits listener is installed after setInputType, so it decides which characters are
        // accepted.
        digits = typedArray.getString(R.styleable.YZEditTextLayout_edtDigits);
        if (!TextUtils.isEmpty(digits)) {
            edtInput.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        // Password input types switch TextView to a monospace font, so the default typeface is
        // restored here.
        edtInput.setTypeface(Typeface.DEFAULT);
        edtInput.setImeOptions(imeType);
        // The row's params are edited in place and set back so the new top margin takes effect.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llEdt.getLayoutParams();
        if (showError) {
            tvMessage.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, (int) YZMeasureUtils.dp2px(getContext(), 26), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            tvMessage.setVisibility(View.GONE);
        }
        llEdt.setLayoutParams(layoutParams);
        typedArray.recycle();

    }

    /**
     * Only the text is emptied; the message view keeps its visibility.
     */
    public void clearError() {
        tvMessage.setText("");
    }

    public void setError(CharSequence result) {
        tvMessage.setText(result);
    }

    public void setError(@StringRes int resId) {
        tvMessage.setText(resId);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.ui_widget_edit_text_layout, this);
        llEdt = (LinearLayout) view.findViewById(R.id.ui_ll_input);
        ivLeft = (AppCompatImageView) view.findViewById(R.id.ui_iv_left_icon);
        tvMessage = (AppCompatTextView) view.findViewById(R.id.ui_tv_error_msg);
        ivRight = (AppCompatImageView) view.findViewById(R.id.ui_iv_right_icon);
        // clear() runs before the listener, so the listener sees an already empty field.
        ivRight.setOnClickListener(v -> {
            clear();
            if (onClearClick != null) onClearClick.onClick(v);

        });
        edtInput = (AppCompatEditText) view.findViewById(R.id.ui_edt_center_input);
        edtInput.addTextChangedListener(this);
        if (showEdtLeft) {
            ivLeft.setVisibility(VISIBLE);
        } else {
            ivLeft.setVisibility(GONE);
        }
    }

    /**
     * setText("") also triggers afterTextChanged, which hides the icon and forwards the change to
     * the external watcher.
     */
    private void clear() {
        if (edtInput != null) {
            edtInput.setText("");
        }
        if (ivRight != null) {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon state follows the content after every edit, including programmatic setText
        // calls.
        if (TextUtils.isEmpty(s.toString())) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setVisibility(VISIBLE);
        }
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    /**
     * The result is multiplied by the user's font scale, e.g. 16sp at scaledDensity 2.0 gives
     * 32px.
     */
    private static float sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * Switches to the visible password variation and restores the default typeface, then moves the
     * cursor to the end of the text.
     */
    public void displayPassword() {
        edtInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edtInput.setTypeface(Typeface.DEFAULT);
        Editable etable = edtInput.getText();
        if (etable != null) {
            Selection.setSelection((Spannable) etable, etable.length());
        }
    }

    /**
     * Same steps as displayPassword, but the password variation masks the characters again.
     */
    public void hidePassword() {
        edtInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edtInput.setTypeface(Typeface.DEFAULT);
        Editable etable = edtInput.getText();
        if (etable != null) {
            Selection.setSelection((Spannable) etable, etable.length());
        }
    }

    public Editable getText() {
        return edtInput.getText();
    }

    /**
     * After the text is replaced, the cursor moves to its end; the text watcher also updates the
     * clear icon.
     */
    public void setText(CharSequence value) {
        edtInput.setText(value);
        Editable etable = edtInput.getText();
        if (etable != null) {
            edtInput.setSelection(etable.length());
        }
    }

    public void setText(@StringRes int resId) {
        edtInput.setText(resId);
        Editable etable = edtInput.getText();
        if (etable != null) {
            edtInput.setSelection(etable.length());
        }
    }

    /**
     * The new filter is applied directly, and the stored limit field keeps the value from the
     * attributes.
     */
    public void setLimit(int limit) {
        setInputLimit(limit);
    }

    public void setEdtHint(@StringRes int resId) {
        edtInput.setHint(resId);
    }

    public void setEdtHint(CharSequence hint) {
        edtInput.setHint(hint);
    }

    public void setOnClearClick(View.OnClickListener onClearClick) {
        this.onClearClick = onClearClick;
    }

    /**
     * The whole filter array is replaced with a single LengthFilter, so any other input filters on
     * the field are dropped. The call does nothing before the field exists.
     */
    private void setInputLimit(int limit) {
        if (edtInput == null) return;
        InputFilter[] filters = {new InputFilter.LengthFilter(limit)};
        edtInput.setFilters(filters);
    }

    /**
     * Unlike hidePassword, this only masks through the transformation method and leaves the input
     * type and cursor unchanged.
     */
    public void hidePassWord() {
        if (edtInput == null) return;
        edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }
}
