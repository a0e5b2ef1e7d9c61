/*
 * A form-row label that inflates one layout into this FrameLayout: an optional left colour bar, a
 * title, an optional "must" marker, a single-line right text, two right icons, a delete icon and
 * an optional content frame. Each constructor ends up in the three-argument one, which parses the
 * XML attributes into fields and only then looks up the children and applies those fields. The
 * ensure methods look up a child only while its field is still null, so the public setters can
 * call them again just to reapply state. Through a TextWatcher on the right text, the delete icon
 * and the first right icon take turns being shown whenever that text changes.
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

public class YZLeftMustLabel extends FrameLayout {


    private Drawable drawableRight;

    /**
     * Field initializers run after FrameLayout's constructor has returned, so getContext() is
     * already usable here; initAttrs then replaces this value with the attribute or its own
     * default.
     */
    private int drawablePadding = dp2px(getContext(), 6);

    private boolean showLeft = true;

    private int titleColor = 0xFF333333;
    private float titleSize = sp2px(getContext(), 16);
    private CharSequence title;

    private boolean showRight = false;
    /**
     * Governs the second right icon, which has its own click listener in rightClickListener1.
     */
    private boolean showRight1 = false;
    private boolean showRightIncludeView;
    private Drawable drawableRight1;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener rightClickListener1;

    private boolean showRightText;
    private int rightTextColor;
    private float rightTextSize;
    private CharSequence rightText;
    private int rightMargin;
    private boolean showMust;
    private boolean isShowDelete;

    /**
     * Stays null until the first ensureRight call, and that null state is what marks a call as the
     * first one.
     */
    private View ivDelete;


    /**
     * Colour of the left bar; zero, which is fully transparent black, counts as unset and keeps
     * the layout's own background.
     */
    private int drawableColor;
    private View rootView;
    private ImageView vMust;
    private View vLeftIcon;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView vRightIcon;
    private ImageView vRightIcon1;
    private boolean showLeftEdit = false;
    private FrameLayout flContentView;

    /**
     * This constructor reads no XML attributes, so every setting keeps its default.
     */
    public YZLeftMustLabel(Context context) {
        this(context, null);
    }

    public YZLeftMustLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because the ensure methods apply the fields
        // that initAttrs fills in.
        initAttrs(attrs);
        initView();
    }


    public YZLeftMustLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * parse the xml.
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZLabel);
        title = typedArray.getText(R.styleable.YZLabel_labelTitle);
        titleColor = typedArray.getColor(R.styleable.YZLabel_labelTitleColor, 0xFF333333);
        titleSize = typedArray.getDimension(R.styleable.YZLabel_labelTitleSize, sp2px(getContext(), 16));
        showLeft = typedArray.getBoolean(R.styleable.YZLabel_showLeft, true);
        showRight = typedArray.getBoolean(R.styleable.YZLabel_showRight, false);
        showRight1 = typedArray.getBoolean(R.styleable.YZLabel_showRight1, false);
        showRightText = typedArray.getBoolean(R.styleable.YZLabel_showRightText, false);
        drawableRight = typedArray.getDrawable(R.styleable.YZLabel_drawableRight);
        drawableRight1 = typedArray.getDrawable(R.styleable.YZLabel_drawableRight1);
        rightText = typedArray.getText(R.styleable.YZLabel_rightTextName);
        rightTextSize = typedArray.getDimension(R.styleable.YZLabel_rightTextSize, sp2px(getContext(), 15));
        rightTextColor = typedArray.getColor(R.styleable.YZLabel_rightTextColor, 0xFF0394DE);
        // getDimension returns pixels as a float, and the cast truncates, so 8.7px becomes 8.
        rightMargin = (int) typedArray.getDimension(R.styleable.YZLabel_rightMargin, dp2px(getContext(), 8));
        drawablePadding = (int) typedArray.getDimension(R.styleable.YZLabel_drawablePadding, 0);
        showMust = typedArray.getBoolean(R.styleable.YZLabel_labelMust, false);
        isShowDelete = typedArray.getBoolean(R.styleable.YZLabel_rightDelete, false);
        showRightIncludeView = typedArray.getBoolean(R.styleable.YZLabel_showRightIncludeView, false);
        // If drawableColor is not set, it falls back to the theme's colorAccent. A non-zero
        // resourceId must then refer to a color resource.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        int accentColor = typedValue.resourceId != 0 ? getResources().getColor(typedValue.resourceId) : typedValue.data;
        drawableColor = typedArray.getColor(R.styleable.YZLabel_drawableColor, accentColor);
        typedArray.recycle();
    }

    /**
     * init subView
     */
    private void initView() {
        // Because this view is passed as the root, the layout's children are attached to it and
        // the returned view is this view itself, so later findViewById calls search those
        // children.
        rootView = inflate(getContext(), R.layout.ui_label_left_must_view, this);
        ensureLeftIcon();
        ensureTitle();
        ensureRight();
        ensureMust();
        ensureRightContentView();
    }

    private void ensureRightContentView() {
        if (flContentView == null) {
            flContentView = rootView.findViewById(R.id.ui_fl_content_view);
        }
        if (showRightIncludeView) {
            flContentView.setVisibility(View.VISIBLE);
        } else {
            flContentView.setVisibility(View.GONE);
        }
    }

    private void ensureMust() {
        if (vMust == null) {
            vMust = (ImageView) rootView.findViewById(R.id.ui_iv_label_must);
        }
        if (showMust) {
            vMust.setVisibility(View.VISIBLE);
        } else {
            vMust.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5 = 17.0, which casts to 17.
     */
    private static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * No rounding here: 16sp at a scaledDensity of 2.0 gives 32.0f, which callers apply as a pixel
     * text size.
     */
    private static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    private void ensureLeftIcon() {
        if (vLeftIcon == null) {
            vLeftIcon = rootView.findViewById(R.id.ui_v_label_left_icon);
            if (drawableColor != 0) {
                vLeftIcon.setBackgroundColor(drawableColor);
            }
        }
        if (showLeft) {
            vLeftIcon.setVisibility(View.VISIBLE);
        } else {
            vLeftIcon.setVisibility(View.GONE);
        }
    }

    private void ensureTitle() {
        if (tvTitle == null) {
            tvTitle = rootView.findViewById(R.id.ui_tv_label_title);
            // The cast requires the title's parent in the layout to be a ConstraintLayout;
            // drawablePadding becomes the title's left margin.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
            params.setMargins(drawablePadding, 0, 0, 0);
            tvTitle.setLayoutParams(params);
            // titleSize is already in pixels from sp2px or getDimension, so the PX unit keeps it
            // from being scaled a second time.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            if (titleColor != 0) {
                tvTitle.setTextColor(titleColor);
            }
            tvTitle.setText(title);
        }
    }

    private void ensureRight() {
        if (tvRight == null) {
            tvRight = rootView.findViewById(R.id.ui_tv_label_right);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvRight.getLayoutParams();
            params.setMargins(rightMargin, 0, rightMargin, 0);
            tvRight.setLayoutParams(params);
            // The text is set before the watcher is attached because the watcher's callback reads
            // vRightIcon and ivDelete, and neither is assigned until later in this method.
            tvRight.setText(rightText);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            tvRight.setTextColor(rightTextColor);
            tvRight.setSingleLine(true);
            tvRight.setEllipsize(TextUtils.TruncateAt.END);
            tvRight.setOnClickListener(rightClickListener);
            tvRight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change to the right text, including those made by setRight,
                    // setRightText and the delete icon.
                    updateDeleteState();
                }
            });
        }


        if (vRightIcon == null) {
            vRightIcon = rootView.findViewById(R.id.ui_iv_label_right);
            vRightIcon.setImageDrawable(drawableRight);
            vRightIcon.setOnClickListener(rightClickListener);
        }

        if (vRightIcon1 == null) {
            vRightIcon1 = rootView.findViewById(R.id.ui_iv_label_right1);
            vRightIcon1.setImageDrawable(drawableRight1);
            vRightIcon1.setOnClickListener(rightClickListener1);
        }

        // Visibility is set up only on the first call, so a later call from a setter cannot undo
        // visibility that setRight, setShowRight or updateDeleteState has changed since.
        boolean firstCall = ivDelete == null;
        if (firstCall) {
            checkRightText();
            checkRightDrawable();
            checkRightDrawable1();
        }

        // The lookup and the listener are redone on every call; only the visibility setup around
        // them is limited to the first call.
        ivDelete = rootView.findViewById(R.id.ui_iv_text_delete);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRight.setText("");
                updateDeleteState();
            }
        });
        if (firstCall) {
            // These run after ivDelete is assigned because both of them read or change it.
            checkRightDelete();
            updateDeleteState();
        }
    }

    private void checkRightText() {
        if (showRightText) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }


    private void checkRightDrawable() {
        if (showRight) {
            vRightIcon.setVisibility(View.VISIBLE);
        } else {
            vRightIcon.setVisibility(View.GONE);
        }
    }

    private void checkRightDrawable1() {
        if (showRight1) {
            vRightIcon1.setVisibility(View.VISIBLE);
        } else {
            vRightIcon1.setVisibility(View.GONE);
        }
    }

    private void checkRightDelete() {
        if (isShowDelete) {
            // The delete icon is shown only while the first right icon is not visible; if that
            // icon is visible, ivDelete keeps whatever visibility it already has.
            if (vRightIcon.getVisibility() != View.VISIBLE) {
                ivDelete.setVisibility(View.VISIBLE);
            }
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        if (tvRight != null) {
            tvRight.setOnClickListener(rightClickListener);
        }

        if (vRightIcon != null) {
            vRightIcon.setOnClickListener(rightClickListener);
        }

    }


    public void setRightOtherIconClickListener(OnClickListener listener) {
        this.rightClickListener1 = listener;
        if (vRightIcon1 != null) {
            vRightIcon1.setOnClickListener(listener);
        }

    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        // A container click listener is passed on to the right text and first right icon only when
        // no dedicated right listener is set; a later setRightClickListener call replaces it on
        // both.
        if (rightClickListener == null) {
            vRightIcon.setOnClickListener(l);
            tvRight.setOnClickListener(l);
        }
    }

    public void setTitle(CharSequence charSequence) {
        ensureTitle();
        tvTitle.setText(charSequence);
        this.title = charSequence;
    }

    public void setTitleColor(int colorId) {
        ensureTitle();
        tvTitle.setTextColor(colorId);
    }

    public void setTitleSize(float size) {
        ensureTitle();
        // Unlike the constructor, this uses TextView's default unit, so size is read as sp rather
        // than pixels.
        tvTitle.setTextSize(size);
    }

    /**
     * With deletion enabled and text "abc", the right icon becomes INVISIBLE and checkRightDelete
     * then shows the delete icon; once the text is empty, the delete icon is hidden and the right
     * icon goes back to what showRight says.
     */
    private void updateDeleteState() {
        if (isShowDelete) {
            if (!TextUtils.isEmpty(tvRight.getText())) {
                vRightIcon.setVisibility(View.INVISIBLE);
                checkRightDelete();
            } else {
                ivDelete.setVisibility(View.GONE);
                checkRightDrawable();
            }
        }
    }

    public void setRight(CharSequence charSequence) {
        ensureRight();
        tvRight.setText(charSequence);
        // The text view's visibility follows its content here, so empty text hides it whatever
        // showRightText says.
        if (TextUtils.isEmpty(charSequence)) {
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
        this.rightTextColor = color;
        ensureRight();
        tvRight.setTextColor(rightTextColor);
    }

    public void setRightTextColorRes(int color) {
        // The argument is a colour resource id; the resolved ARGB value is what gets stored and
        // applied.
        this.rightTextColor = getContext().getResources().getColor(color);
        ensureRight();
        tvRight.setTextColor(rightTextColor);
    }

    public void setAllEnabled(boolean enabled) {
        if (tvRight != null) {
            tvRight.setEnabled(enabled);
        }
        if (vRightIcon != null) {
            vRightIcon.setEnabled(enabled);
        }
        // Only the right text, the first right icon and this container change; the title, second
        // icon and delete icon keep their enabled state.
        this.setEnabled(enabled);
    }

    public void showMust(boolean show) {
        this.showMust = show;
        ensureMust();
    }


    public String getRightText() {
        if (tvRight != null) {
            // The returned text is trimmed, so "  12 " comes back as "12".
            return tvRight.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void setRightText(String text) {
        this.rightText = text;
        // Unlike setRight, this leaves visibility alone, but the TextWatcher still updates the
        // delete state.
        tvRight.setText(rightText);
    }

    public void setShowRight(boolean isNeed) {
        // Both right icons share this one flag, so neither can be shown without the other here.
        showRight = isNeed;
        showRight1 = isNeed;
        checkRightDrawable();
        checkRightDrawable1();
    }


    public void setShowRightText(boolean isNeed) {
        showRightText = isNeed;
        checkRightText();
    }

}
