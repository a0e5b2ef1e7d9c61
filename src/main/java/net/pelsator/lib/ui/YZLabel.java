/*
 * Builds a form-style row from an inflated layout: a left view tinted with a colour, a title, a
 * required mark, right-side text with an optional icon or clear button, and a frame for extra
 * views. Styled attributes are read into fields first; then the ensure methods look up each child
 * and apply those fields. Public setters change the fields and reapply them through the same
 * methods. Right-side visibility is shared state: the check methods set text and icon from
 * showRightText and showRight, and updateDeleteState, fired by a text watcher, swaps the icon for
 * the clear button while text is present.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The child views are looked up once by the ensure methods and then reused. Every constructor
 * ends in the three-argument one, which inflates the layout.
 */
public class YZLabel extends FrameLayout {

    /**
     * When true, a clear button takes the right icon's place while the right text is non-empty.
     */
    private boolean isShowDelete;
    /**
     * Controls whether the frame filled by addRightContentView is shown.
     */
    private boolean showRightIncludeView;

    public YZLabel(Context context) {
        this(context, null);
    }

    public YZLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    public YZLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View rootView;
    private View vLeftIcon;
    private TextView tvTitle;
    private ImageView vRightIcon;
    private TextView tvRight;
    private ImageView vMust;
    private FrameLayout flContentView;

    private CharSequence title;
    /**
     * Field initializers run after the superclass constructor but before initAttrs, which
     * overwrites these defaults.
     */
    private float titleSize = sp2px(getContext(),16);
    private int titleColor = 0xff333333;
    private boolean showLeft = true;
    private boolean showRight = false;
    private boolean showRightText;
    private boolean showMust;
    private Drawable drawableRight;
    private int drawableColor;
    private CharSequence rightText;
    private float rightTextSize;
    private int rightTextColor;
    private int rightMargin;
    /**
     * initAttrs replaces this with the attribute value, which falls back to 0 rather than 6dp when
     * the attribute is absent.
     */
    private int drawablePadding = dp2px(getContext(), 6);
    private View.OnClickListener rightClickListener;
    private View ivDelete;

    private void initAttrs(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every read below returns its
        // given default.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.YZLabel);
        title = array.getText(R.styleable.YZLabel_labelTitle);
        titleColor = array.getColor(R.styleable.YZLabel_labelTitleColor, 0xff333333);
        titleSize = array.getDimension(R.styleable.YZLabel_labelTitleSize, sp2px(getContext(),16));
        showLeft = array.getBoolean(R.styleable.YZLabel_showLeft, true);
        showRight = array.getBoolean(R.styleable.YZLabel_showRight, false);
        showRightText = array.getBoolean(R.styleable.YZLabel_showRightText, false);
        drawableRight = array.getDrawable(R.styleable.YZLabel_drawableRight);
        rightText = array.getText(R.styleable.YZLabel_rightTextName);
        rightTextSize = array.getDimension(R.styleable.YZLabel_rightTextSize, sp2px(getContext(), 15));
        rightTextColor = array.getColor(R.styleable.YZLabel_rightTextColor, 0xff0394de);
        // getDimension already returns pixels, so the int cast truncates; the 8dp default is
        // rounded by dp2px first.
        rightMargin = (int) array.getDimension(R.styleable.YZLabel_rightMargin, dp2px(getContext(), 8));
        drawablePadding = (int) array.getDimension(R.styleable.YZLabel_drawablePadding,0);
        showMust = array.getBoolean(R.styleable.YZLabel_labelMust,false);
        isShowDelete = array.getBoolean(R.styleable.YZLabel_rightDelete, false);
        showRightIncludeView = array.getBoolean(R.styleable.YZLabel_showRightIncludeView, false);
        // Falls back to the theme's colorAccent. resolveAttribute with resolveRefs true yields the
        // colour's resource id, or only the colour value when the theme defines it directly.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        int accentColor = typedValue.resourceId != 0 ? getResources().getColor(typedValue.resourceId) : typedValue.data;
        drawableColor = array.getColor(R.styleable.YZLabel_drawableColor, accentColor);
        // Recycling must come after the last read, since the array cannot be used afterwards.
        array.recycle();
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout to this label and returns that root,
        // so rootView is the label itself.
        rootView = inflate(getContext(), R.layout.ui_label_view, this);
        ensureLeftIcon();
        ensureTitle();
        // rightClickListener is still null during construction; setRightClickListener attaches it
        // to the views later.
        ensureRight();
        ensureMust();
        ensureRightContentView();
    }

    private void ensureRightContentView() {
        if (null == flContentView) {
            flContentView = (FrameLayout) rootView.findViewById(R.id.ui_fl_content_view);
        }
        if (showRightIncludeView) {
            flContentView.setVisibility(VISIBLE);
        } else {
            flContentView.setVisibility(GONE);
        }
    }

    private void ensureMust(){
        if(null == vMust){
            vMust = (ImageView) rootView.findViewById(R.id.ui_iv_label_must);
        }

        if(showMust){
            vMust.setVisibility(VISIBLE);
        } else {
            vMust.setVisibility(GONE);
        }
    }

    private static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 6dp
        // at density 2.75 gives 16.5 + 0.5 = 17.
        return (int) (dp * scale + 0.5f);
    }

    private static float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // No rounding here, so text sizes keep fractions: 16sp at scaledDensity 2 gives 32.0.
        return spValue * fontScale ;
    }

    private void ensureLeftIcon() {
        if (null == vLeftIcon) {
            vLeftIcon = rootView.findViewById(R.id.ui_v_label_left_icon);
            // A colour of 0 leaves the layout's own background in place.
            if (drawableColor != 0) {
                vLeftIcon.setBackgroundColor(drawableColor);
            }
        }
        if (showLeft) {
            vLeftIcon.setVisibility(VISIBLE);
        } else {
            vLeftIcon.setVisibility(GONE);
        }
    }

    private void ensureTitle() {
        if (tvTitle == null) {
            tvTitle = (TextView) rootView.findViewById(R.id.ui_tv_label_title);
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
            // Only the left margin is set, which spaces the title from the left view by
            // drawablePadding.
            param.setMargins(drawablePadding, 0,0,0);
            tvTitle.setLayoutParams(param);
            // The size is in pixels because initAttrs read it with getDimension or sp2px.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            if (titleColor != 0) {
                tvTitle.setTextColor(titleColor);
            }
            tvTitle.setText(title);
        }
    }

    private void ensureRight() {
        if (tvRight == null) {
            tvRight = (TextView) rootView.findViewById(R.id.ui_tv_label_right);
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) tvRight.getLayoutParams();
            param.setMargins(rightMargin, 0, rightMargin, 0);
            tvRight.setLayoutParams(param);
            tvRight.setText(rightText);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            tvRight.setTextColor(rightTextColor);
            tvRight.setSingleLine(true);
            tvRight.setEllipsize(TextUtils.TruncateAt.END);
            tvRight.setOnClickListener(rightClickListener);
            // Any text change, including one made by setText, rechecks whether the clear button or
            // the icon should show.
            tvRight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateDeleteState();
                }
            });
        }
        // The icon keeps its own null check so it is looked up and given the listener only once.
        if (vRightIcon == null) {
            vRightIcon = (ImageView) rootView.findViewById(R.id.ui_iv_label_right);
            vRightIcon.setImageDrawable(drawableRight);
            vRightIcon.setOnClickListener(rightClickListener);
        }
        checkRightText();
        checkRightDrawable();
        // Unlike the views above, the clear button is looked up and given a new listener on every
        // call.
        ivDelete = rootView.findViewById(R.id.ui_iv_text_delete);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text already triggers the watcher; the explicit call below repeats
                // the same idempotent update.
                tvRight.setText("");
                updateDeleteState();
            }
        });
        checkRightDelete();
        // Applies the text-dependent swap for text set from attributes, which was assigned before
        // the watcher existed.
        if (!TextUtils.isEmpty(tvRight.getText())) {
            updateDeleteState();
        }
    }

    private void checkRightText() {
        if(showRightText) {
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
    }

    private void checkRightDrawable() {
        if (showRight) {
            vRightIcon.setVisibility(VISIBLE);
        } else {
            vRightIcon.setVisibility(GONE);
        }
    }

    private void checkRightDelete() {
        if (isShowDelete) {
            // The clear button only appears when the icon is hidden or invisible, so the two never
            // show together.
            if (vRightIcon.getVisibility() != VISIBLE) {
                ivDelete.setVisibility(VISIBLE);
            }
        } else {
            ivDelete.setVisibility(GONE);
        }
    }

    public void setRightClickListener(OnClickListener clickListener) {
        rightClickListener = clickListener;
        if (tvRight != null) {
            tvRight.setOnClickListener(rightClickListener);
        }
        if (vRightIcon != null) {
            vRightIcon.setOnClickListener(rightClickListener);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        if (rightClickListener == null) {
            // Without a dedicated right listener, taps on the icon and text, which would otherwise
            // go to their own listeners, run the label's listener instead.
            vRightIcon.setOnClickListener(l);
            tvRight.setOnClickListener(l);
        }
    }

    public void setTitle(CharSequence title) {
        ensureTitle();
        tvTitle.setText(title);
        this.title = title;
    }

    public void setTitleColor(int color) {
        ensureTitle();
        tvTitle.setTextColor(color);
    }

    public void setTitleSize(float size) {
        ensureTitle();
        // The one-argument setTextSize treats size as scaled pixels, unlike the pixel value
        // applied from attributes.
        tvTitle.setTextSize(size);
    }

    private void updateDeleteState() {
        if (isShowDelete) {
            CharSequence text = tvRight.getText();
            if (!TextUtils.isEmpty(text)) {
                // INVISIBLE keeps the icon's space in the layout. Example with showRight true:
                // text "abc" hides the icon and shows the clear button; clearing it hides the
                // button and checkRightDrawable makes the icon visible again.
                vRightIcon.setVisibility(INVISIBLE);
                checkRightDelete();
            } else {
                ivDelete.setVisibility(GONE);
                checkRightDrawable();
            }
        }
    }

    public void setRight(CharSequence text) {
        // ensureRight reads this flag through checkRightText, so it must be set before the call.
        showRightText = !TextUtils.isEmpty(text);
        ensureRight();
        tvRight.setText(text);
        if (TextUtils.isEmpty(text)) {
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setVisibility(VISIBLE);
        }
        updateDeleteState();
    }

    public void setRightDrawable(Drawable drawable) {
        this.drawableRight = drawable;
        ensureRight();
        vRightIcon.setImageDrawable(drawable);
    }

    public void setRightTextColor(int color) {
        rightTextColor = color;
        ensureRight();
        tvRight.setTextColor(rightTextColor);
    }

    public void setRightTextColorRes(int colorRes) {
        rightTextColor = getContext().getResources().getColor(colorRes);
        ensureRight();
        tvRight.setTextColor(rightTextColor);
    }

    /**
     * The frame is only shown when showRightIncludeView was set from attributes; adding a view
     * does not change its visibility.
     */
    public void addRightContentView(View view) {
        ensureRightContentView();
        flContentView.addView(view);
    }

    public void setAllEnabled(boolean enabled) {
        if (null != tvRight) {
            tvRight.setEnabled(enabled);
        }
        if (null != vRightIcon) {
            vRightIcon.setEnabled(enabled);
        }
        // Disables the right text and icon as well as the label, so their own listeners stop
        // responding.
        setEnabled(enabled);
    }

    public void showMust(boolean show){
        this.showMust = show;
        ensureMust();
    }

    public String getRightText() {
        // Trims the text, so whitespace-only text comes back as "".
        return tvRight == null ? "" : tvRight.getText().toString().trim();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        // Unlike setRight, this leaves the text's visibility as it was; the watcher still updates
        // the clear button.
        tvRight.setText(this.rightText);
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
        // Only the icon is toggled; the clear button's state is not rechecked here.
        checkRightDrawable();
    }

    public void setShowRightText(boolean showText) {
        this.showRightText = showText;
        checkRightText();
    }
}
