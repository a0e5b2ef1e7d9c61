/*
 * Builds a horizontal row with an optional icon on the left and one text view that lists user
 * names joined by "、". Both children are created in code by initView and sized from attributes
 * that initAttr reads. setNames rebuilds the list by clearing the text and appending each name
 * through addName, so the text view is the only place the names are kept.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class YZLabelUserName extends LinearLayout {

    private boolean showIcon;
    private Drawable iconDrawable;
    private int textColor;
    private float textSize;

    private AppCompatImageView ivIcon;
    private AppCompatTextView tvUserNames;


    public YZLabelUserName(Context context) {
        this(context, null);
    }

    public YZLabelUserName(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLabelUserName(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        initAttr(attrs);
        initView();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZLabelUserName);
        showIcon = typedArray.getBoolean(R.styleable.YZLabelUserName_showIcon, false);
        iconDrawable = typedArray.getDrawable(R.styleable.YZLabelUserName_iconDrawable);
        textColor = typedArray.getColor(R.styleable.YZLabelUserName_android_textColor, 0xff617295);
        // The 14 fallback is converted with scaledDensity, and the size is later applied in
        // pixels.
        textSize = typedArray.getDimension(R.styleable.YZLabelUserName_android_textSize, sp2px(getContext(), 14));
        typedArray.recycle();
    }

    private void initView() {
        ivIcon = new AppCompatImageView(getContext());
        // The icon is a square of 20 units with a 10-unit gap before the text, all scaled by
        // sp2px, so with a scaledDensity of 2 it is 40px wide with a 20px margin.
        LayoutParams lp = new LayoutParams((int) sp2px(getContext(), 20),(int) sp2px(getContext(), 20));
        lp.rightMargin = (int) sp2px(getContext(), 10);
        ivIcon.setLayoutParams(lp);
        if (iconDrawable != null) {
            ivIcon.setImageDrawable(iconDrawable);
        }
        addView(ivIcon);

        tvUserNames = new AppCompatTextView(getContext());
        // Zero width with weight 1 lets the names fill all the space left after the icon.
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp2.weight = 1;
        tvUserNames.setLayoutParams(lp2);
        tvUserNames.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvUserNames.setTextColor(textColor);
        tvUserNames.setEllipsize(TextUtils.TruncateAt.END);
        tvUserNames.setPadding(0, (int) sp2px(getContext(), 3), 0, (int) sp2px(getContext(), 3));
        addView(tvUserNames);

        setShowIcon(showIcon);
    }

    public void addName(String name) {
        // Null or empty names are skipped, so no empty entry or stray separator appears.
        if (TextUtils.isEmpty(name)) return;
        String text = tvUserNames.getText().toString().trim();
        // The separator is added only when text already exists: empty text plus "A" gives "A", and
        // then adding "B" gives "A、B".
        String content = text.concat(TextUtils.isEmpty(text) ? "" : "、").concat(name);
        tvUserNames.setText(content);
    }

    public String getName() {
        // Returns the untrimmed display text with all joined names.
        return tvUserNames.getText().toString();
    }

    public void setNames(List<String> names) {
        // Cleared first so the list replaces earlier names instead of adding to them. The list is
        // iterated without a null check, so it must be non-null.
        tvUserNames.setText("");
        for (String name : names) {
            addName(name);
        }
    }

    /**
     * Changes only the icon's visibility, and the showIcon field keeps its attribute value.
     */
    public void setShowIcon(boolean isShow) {
        if (isShow) {
            ivIcon.setVisibility(VISIBLE);
        } else {
            ivIcon.setVisibility(GONE);
        }
    }

    public void setUserNamesMaxlines(int maxlins) {
        if (tvUserNames != null) {
            tvUserNames.setMaxLines(maxlins);
        }
    }

    private static float sp2px(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
