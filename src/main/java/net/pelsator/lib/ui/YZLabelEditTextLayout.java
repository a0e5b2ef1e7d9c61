/*
 * Builds a labeled text field as a compound LinearLayout from an inflated layout resource. It
 * holds a label TextView, an EditText, a required-marker image and an optional "current / limit"
 * character counter. The constructor runs initAttrs first, which copies XML attributes or their
 * defaults into the fields. It then runs initView, which inflates the horizontal or vertical
 * layout and pushes those fields into the child views; initView reads the fields, so this order
 * must hold. After construction the public methods forward to the EditText, and a TextWatcher
 * keeps the counter equal to the current text length.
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

public class YZLabelEditTextLayout extends LinearLayout {

    private CharSequence labelText;
    /**
     * Default of 16sp already converted to pixels; initAttrs overwrites it. It stays in pixels
     * because initView applies it with COMPLEX_UNIT_PX. Field initializers run after the
     * LinearLayout constructor, so getContext is available here.
     */
    private float         labelSize    = sp2px(getContext(), 16);
    private int           labelColor   = 0xFF000000;
    private CharSequence  inputText;
    /**
     * -1 means the lines attribute was not given; initView uses it together with singleLine to
     * pick single-line or multi-line mode.
     */
    private int           inputLines   = -1;
    private CharSequence  hint;
    private int           hintColor    = 0xFFC7C6CE;
    private float         inputSize    = sp2px(getContext(), 16);
    private int           inputColor   = 0xFF333333;
    private boolean       showMust     = false;
    private boolean       enable       = true;
    private boolean       focusable    = true;
    /**
     * Holds a LinearLayout orientation constant; 0 equals HORIZONTAL, and initAttrs replaces it
     * with the XML value.
     */
    private int           orientation  = 0;
    private View          root;
    private TextView      tvLabel;
    private EditText      edtInput;
    private ImageView     ivMust;
    private boolean       singleLine   = true;
    private boolean       showTextLimit;
    /**
     * Maximum character count, used both for the LengthFilter and as the counter's total;
     * initAttrs sets it to 500 when the attribute is absent.
     */
    private int           textLimit;
    private View          llTextLimit;
    private boolean       editGravityRight;
    private boolean       showScroll;
    private boolean       isSelectionLeft;
    private int           imeOptions;

    public YZLabelEditTextLayout(Context context) {
        this(context, null);
    }

    public YZLabelEditTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLabelEditTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run before initView, because initView builds the children from the fields
        // that initAttrs fills.
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        // Only HORIZONTAL selects the horizontal layout; any other value inflates the vertical
        // one. Both layouts must contain the view ids looked up below.
        if (orientation == HORIZONTAL) {
            // inflate attaches the layout to this view and returns this view, so root is the
            // layout itself and the lookups search its new children.
            root = inflate(getContext(), R.layout.ui_weight_label_edit_text_layout, this);
        } else {
            root = inflate(getContext(), R.layout.ui_weight_label_edit_text_layout_vertical, this);
        }
        tvLabel = (TextView) root.findViewById(R.id.ui_party_tv_label);
        // A null or empty label hides the TextView with GONE so it takes no space; its size and
        // color are still applied.
        if (TextUtils.isEmpty(labelText)) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setText(labelText);
        }
        // The size is already in pixels, from sp2px or getDimension, so COMPLEX_UNIT_PX prevents a
        // second scaling. For example, 16sp at scaledDensity 2.0 becomes 32px and is set as 32px.
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        tvLabel.setTextColor(labelColor);
        edtInput = (EditText) root.findViewById(R.id.ui_party_edt_input);
        edtInput.setHint(hint);
        edtInput.setHintTextColor(hintColor);
        edtInput.setText(inputText);
        edtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        edtInput.setTextColor(inputColor);
        // Inner scrolling is set up only for vertical orientation with showScroll, which defaults
        // to true.
        if(orientation == VERTICAL && showScroll){
            edtInput.setMovementMethod(new ScrollingMovementMethod());
            // While the text can still scroll, the listener asks the parent not to intercept, so a
            // drag scrolls the text and not an enclosing scroll container. On ACTION_UP the parent
            // may intercept again. Returning false lets the EditText handle the event normally.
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
        // Single-line mode applies only when lines is unset (-1) or 1 and singleLine is true. With
        // lines=-1 and singleLine=true the field is single-line. With lines=3 it is multi-line and
        // shows 3 lines. With lines=-1 and singleLine=false it is multi-line with no fixed line
        // count.
        if ((inputLines == 1 || inputLines == -1) &&  singleLine) {
            edtInput.setSingleLine();
        } else {
            // The multi-line text class lets the keyboard enter line breaks.
            edtInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            edtInput.setSingleLine(false);
            // With -1 no line count is forced, so the height follows the content.
            if(inputLines != -1){
                edtInput.setLines(inputLines);
            }
        }
        if (editGravityRight) {
            edtInput.setGravity(Gravity.RIGHT);
        } else {
            edtInput.setGravity(Gravity.LEFT);
        }
        // Caps the text at textLimit characters; with a limit of 5, typing "abcdef" keeps "abcde".
        // The filter is added after the initial setText above, so it limits only later edits and
        // setText calls.
        edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (textLimit)});
        edtInput.setImeOptions(imeOptions);
        edtInput.setFocusable(focusable);
        edtInput.setEnabled(enable);
        // The watcher is added after the initial setText, so it does not fire for the XML text;
        // the counter gets its first value separately below.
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

        ensureMust();
        // The counter container is optional. A layout without it has no counter, and
        // changeCurrentTextNum then returns early.
        llTextLimit = root.findViewById(R.id.ui_ll_text_limit);
        if (llTextLimit != null) {
            if(showTextLimit){
                llTextLimit.setVisibility(View.VISIBLE);
                ((TextView)llTextLimit.findViewById(R.id.ui_tv_all_num)).setText(String.valueOf
                        (textLimit));
                // The watcher missed the initial text, so the current count is set once here; the
                // default limit with empty text shows 0 of 500.
                changeCurrentTextNum(edtInput.getText());
            } else {
                llTextLimit.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Routes the listener to the EditText, so callers see the input's focus changes rather than
     * the container's. A null listener is ignored, so an existing listener cannot be cleared this
     * way.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if(edtInput != null && l != null) {
            edtInput.setOnFocusChangeListener(l);
        }
    }

    /**
     * Changes only the EditText's focusability; the focusable field read by initView is not
     * updated.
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
     * Looks up the marker on every call so that showMust can toggle it after construction; GONE
     * removes its space.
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
     * Writes the text length into the current-count TextView; typing "hello" makes it read 5.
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
     * Acts only when isSelectionLeft is true; it then rewrites the text and moves the cursor to
     * its end, so 4 characters put the cursor at 4.
     */
    private void changeSelection(CharSequence charSequence) {
        if(isSelectionLeft){
            edtInput.setText(charSequence);
            edtInput.setSelection(charSequence.length());
        }
    }

    /**
     * Each getter returns its default when the attribute is missing, so null attrs yield all
     * defaults. recycle releases the TypedArray, so no reads may follow it.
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
        // The raw value is passed unchanged to setImeOptions; 1 is used when the attribute is
        // absent.
        imeOptions = typedArray.getInt(R.styleable.YZLabelEditTextLayout_android_imeOptions, 1);
        hintColor = typedArray.getColor(R.styleable.YZLabelEditTextLayout_android_textColorHint,
                0xFFC7C6CE);
        enable = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_editEnable, true);
        // Without android:orientation the default is HORIZONTAL, so the horizontal layout is
        // inflated.
        orientation = typedArray.getInt(R.styleable.YZLabelEditTextLayout_android_orientation, HORIZONTAL);
        singleLine = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_android_singleLine,
                true);
        showTextLimit = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_showTextLimit,
                false);
        textLimit = typedArray.getInt(R.styleable.YZLabelEditTextLayout_textLimitNum, 500);
        editGravityRight = typedArray.getBoolean(R.styleable
                .YZLabelEditTextLayout_editGravityRight, false);
        showScroll = typedArray.getBoolean(R.styleable.YZLabelEditTextLayout_showScroll,
                true);
        typedArray.recycle();
    }

    /**
     * Returns the live Editable, so changes made to it go straight into the field and fire its
     * watchers.
     */
    public Editable getText() {
        return edtInput.getText();
    }

    /**
     * Inserts at the cursor. A selection start of -1 (no cursor) inserts at 0. Editable.insert
     * applies the LengthFilter, so text beyond textLimit is cut.
     */
    public void insertSelection(String text) {
        int start = edtInput.getSelectionStart();
        edtInput.getText().insert(start == -1? 0 : start, text);
    }

    public int getSelectionStart(){
        return edtInput.getSelectionStart();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        edtInput.addTextChangedListener(watcher);
    }

    /**
     * The inputText field is read only by initView; the visible text comes from setText, which
     * goes through the LengthFilter.
     */
    public void setEditContent(CharSequence content) {
        this.inputText = content;
        edtInput.setText(content);
    }

    public void setEditHint(CharSequence content) {
        this.hint = content;
        edtInput.setHint(content);
    }

    /**
     * Changes only the EditText; the enable field keeps its value.
     */
    public void setEditEnable(boolean enable) {
        edtInput.setEnabled(enable);
    }

    /**
     * scaledDensity includes the user's font scale; 16sp at a scale of 1.5 gives 24px.
     */
    private static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Updates the flag first, because ensureMust reads showMust.
     */
    public void showMust(boolean value) {
        showMust = value;
        ensureMust();
    }

    /**
     * A non-null listener makes the EditText non-focusable, so a tap no longer opens the keyboard.
     * The EditText gets the same listener so that taps on it reach l. A null listener leaves the
     * EditText unchanged.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        if(l != null){
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.requestFocus();
            edtInput.setOnClickListener(l);
        }
    }

}
