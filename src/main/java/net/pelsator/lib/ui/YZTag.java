/*
 * Shows a short text label on a coloured background, centred inside a vertical LinearLayout. The
 * tag_style attribute is a string matched against the Style values "0" to "3", and it picks the
 * colour applied to a mutated copy of the ui_bg_tag drawable. The android:text attribute supplies
 * the initial text, and setTagText can replace it later. When no style is set, the label view is
 * never added to the layout.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * BIM的tagLabel
 */
public class YZTag extends LinearLayout {

    /**
     * Raw tag_style string; it stays null when the view is built without attributes.
     */
    private String style;
    private AppCompatTextView tvTag;
    private String tagText;

    public YZTag(Context context) {
        this(context, null);
    }

    public YZTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        // Without attributes, style and tagText stay null, so initView returns before adding the
        // label.
        if (attrs == null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZTag);
        style = typedArray.getString(R.styleable.YZTag_tag_style);
        tagText = typedArray.getString(R.styleable.YZTag_android_text);
        typedArray.recycle();
    }

    private void initView() {
        tvTag = new AppCompatTextView(getContext(), null);
        // mutate gives this tag its own drawable state, so setColor does not recolour other views
        // sharing ui_bg_tag.
        GradientDrawable backgroundDetal = (GradientDrawable) getResources().getDrawable(R.drawable.ui_bg_tag).mutate();
        // With a null or empty style, initView returns here: tvTag exists but is never added to
        // this layout.
        if (TextUtils.isEmpty(style)) return;
        // A non-empty style matching none of the four values keeps the drawable's own colour, and
        // the label is still added.
        if (Style.RED.value.equals(style)) {
            backgroundDetal.setColor(getResources().getColor(R.color.common_tag_color_red));
        } else if (Style.YELLOW.value.equals(style)) {
            backgroundDetal.setColor(getResources().getColor(R.color.common_tag_color_yellow));
        } else if (Style.BLUE.value.equals(style)) {
            backgroundDetal.setColor(getResources().getColor(R.color.common_tag_color_blue));
        } else if (Style.GRAY.value.equals(style)) {
            backgroundDetal.setColor(getResources().getColor(R.color.common_tag_color_gray));
        }
        tvTag.setTextColor(getResources().getColor(R.color.common_white));
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_11));
        // Padding is 3sp left and right and 1sp top and bottom: at scaledDensity 3.0 that is 9px
        // and 3px.
        tvTag.setPadding((int) sp2px(getContext(), 3),
                (int) sp2px(getContext(), 1), (int) sp2px(getContext(), 3), (int) sp2px(getContext(), 1));
        tvTag.setBackgroundDrawable(backgroundDetal);
        LayoutParams layoutParams = generateDefaultLayoutParams();
        addView(tvTag, layoutParams);
        // Null or empty tagText from the attributes leaves the label blank, since setTagText skips
        // it.
        setTagText(tagText);
    }

    private void updateTagText(CharSequence tagText) {
        if (tvTag == null) return;
        tvTag.setText(tagText);
    }

    /**
     * Null or empty text is ignored, so existing text cannot be cleared through this method.
     */
    public void setTagText(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        updateTagText(text);
    }

    /**
     * No rounding is applied here; callers that cast to int truncate, so 1sp at 2.625 gives 2px.
     */
    private static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Each constant's value is the string that tag_style must equal to select that colour.
     */
    public enum Style {
        RED("0"),
        YELLOW("1"),
        BLUE("2"),
        GRAY("3");

        private String value;

        Style(String value) {
            this.value = value;
        }
    }
}
