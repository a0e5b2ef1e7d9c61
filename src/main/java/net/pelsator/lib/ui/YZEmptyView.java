/*
 * Shows an empty-state title inside a horizontal LinearLayout by inflating one layout that fills
 * the view. Title size, color and text come from XML attributes, or fall back to 15sp and a grey
 * color. Construction reads the attributes before inflating the layout. Each setter then changes
 * the inflated title directly and returns without effect if the title view was not found.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class YZEmptyView extends LinearLayout {
    private TextView tvEmptyTitle;
    private float titleSize;
    private int titleColor;
    private String titleString;

    public YZEmptyView(Context context) {
        this(context, null);
    }

    public YZEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView so the inflated title picks up size, color and text;
        // with null attrs these fields keep the default size and color and a null title.
        initAttr(attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        initView();
    }

    private void initAttr(AttributeSet attrs) {
        // The default is converted from 15sp to pixels here, so initView applies every stored size
        // with COMPLEX_UNIT_PX.
        titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        titleColor = Color.parseColor("#999999");
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZEmptyView);
        // getDimension also returns pixels, so an XML size in sp or dp ends up in the same unit as
        // the default.
        titleSize = typedArray.getDimension(R.styleable.YZEmptyView_emptyTitleSize, titleSize);
        titleColor = typedArray.getColor(R.styleable.YZEmptyView_emptyTitleColor, titleColor);
        // This is null when the attribute is absent, and initView then sets null text, leaving the
        // title blank.
        titleString = typedArray.getString(R.styleable.YZEmptyView_emptyTitle);
        typedArray.recycle();
    }

    private void initView() {
        // Inflating with a null root drops the layout root's own params, so the match_parent
        // params below are set before addView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ui_weight_empty_view, null);
        LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(params);
        tvEmptyTitle = (TextView) contentView.findViewById(R.id.yz_tv_empty_title);
        tvEmptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tvEmptyTitle.setTextColor(titleColor);
        tvEmptyTitle.setText(titleString);
        addView(contentView);
    }

    public void setTitleSize(int size) {
        if (null == tvEmptyTitle) {
            return;
        }
        // Unlike the XML attribute, this value is read as sp; for example, 18 means 18sp, not 18
        // pixels.
        tvEmptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitle(@StringRes int titleResId) {
        if (null == tvEmptyTitle) {
            return;
        }
        tvEmptyTitle.setText(titleResId);
    }

    public void setTitle(CharSequence title) {
        if (null == tvEmptyTitle) {
            return;
        }
        tvEmptyTitle.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        if (null == tvEmptyTitle) {
            return;
        }
        tvEmptyTitle.setTextColor(color);
    }

    public void setTitleColorRes(@ColorRes int colorRes) {
        if (null == tvEmptyTitle) {
            return;
        }
        tvEmptyTitle.setTextColor(getContext().getResources().getColor(colorRes));
    }
}
