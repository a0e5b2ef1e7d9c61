/*
 * Builds a labelled row with a title, a content text with an optional hint and an optional
 * right-hand icon, inflated from a layout and set up from XML attributes. initAttr copies the
 * attributes into fields before initView applies them, and the public setters then change the
 * child views directly. The hint is tied to the right-icon flag, so turning the icon on or off
 * also shows or clears the hint.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public class YZLabelTextLayout extends LinearLayout {

    private int titleColor;
    private int contentColor;
    private Drawable rightDrawable;
    private boolean singleLine;
    /**
     * Line limit from android:lines, where -1 means the attribute was not set.
     */
    private int inputLines;
    private String labelContent;
    private String labelTitle;
    private String hint;

    private boolean showRight;
    private boolean showTitle;

    /**
     * Gravity for the content text, Gravity.END unless android:gravity is given.
     */
    private int gravity;

    AppCompatTextView tvTitle;
    AppCompatTextView tvContent;
    AppCompatImageView ivRight;

    public YZLabelTextLayout(Context context) {
        this(context, null);
    }

    public YZLabelTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLabelTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initAttr(attrs);
        initView();
    }

    private void initView() {
        // Inflated without a root and added as this layout's single child.
        View view = inflate(getContext(), R.layout.ui_weight_label_text_layout, null);
        if (view.getParent() == null) {
            addView(view);
        }

        tvTitle = view.findViewById(R.id.ui_tv_label_title);
        if (tvTitle != null) {
            tvTitle.setText(labelTitle);
            tvTitle.setTextColor(titleColor);
        }

        tvContent = view.findViewById(R.id.ui_tv_label_content);
        if (tvContent != null) {
            tvContent.setText(labelContent);
            tvContent.setHint(hint);
            tvContent.setTextColor(contentColor);
            tvContent.setGravity(gravity);
        }

        ivRight = view.findViewById(R.id.ui_iv_label_right);
        // This call also sets the hint, so with the default showRight of false the hint applied
        // just above is cleared again.
        showRight(showRight);

        // A line limit ending in an ellipsis applies only without singleLine, so singleLine wins
        // when both attributes are set.
        if (inputLines != -1 && !singleLine) {
            tvContent.setMaxLines(inputLines);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }

        if (singleLine) {
            tvContent.setSingleLine();
        }
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZLabelTextLayout);
        labelTitle = typedArray.getString(R.styleable.YZLabelTextLayout_labelTextTitle);
        labelContent = typedArray.getString(R.styleable.YZLabelTextLayout_labelTextContent);
        inputLines = typedArray.getInt(R.styleable.YZLabelTextLayout_android_lines, -1);
        singleLine = typedArray.getBoolean(R.styleable.YZLabelTextLayout_android_singleLine, false);
        // Null when labelTextRightIcon is absent, and showRight checks for that.
        rightDrawable = typedArray.getDrawable(R.styleable.YZLabelTextLayout_labelTextRightIcon);
        showRight = typedArray.getBoolean(R.styleable.YZLabelTextLayout_labelTextShowRight, false);
        titleColor = typedArray.getColor(R.styleable.YZLabelTextLayout_labelTextColor, 0xFF666666);
        contentColor = typedArray.getColor(R.styleable.YZLabelTextLayout_labelTextContentColor, 0xFF666666);
        hint = typedArray.getString(R.styleable.YZLabelTextLayout_android_hint);
        gravity = typedArray.getInt(R.styleable.YZLabelTextLayout_android_gravity, Gravity.END);
        typedArray.recycle();
    }

    public void setTitle(CharSequence title){
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitle(@StringRes int title){
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setText(CharSequence text) {
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    public void setText(@StringRes int text) {
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    /**
     * Takes a colour resource ID, not a colour value, and resolves it through the context's
     * resources.
     */
    public void setTitleTextColor(@ColorRes int resId) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getContext().getResources().getColor(resId));
        }
    }

    public void showRight(boolean show) {
        this.showRight = show;
        if (ivRight != null) {
            // The icon shows only when it is requested and a drawable came from
            // labelTextRightIcon. Without one the icon stays hidden even if show is true, while
            // the hint still follows show.
            if (show && rightDrawable!= null) {
                ivRight.setImageDrawable(rightDrawable);
                ivRight.setVisibility(VISIBLE);
            } else {
                ivRight.setVisibility(GONE);
            }
        }
        showHint(show);
    }

    public void showTitle(boolean show){
        this.showTitle = show;
        if (tvTitle != null) {
            if (show) {
                tvTitle.setVisibility(VISIBLE);
            } else {
                tvTitle.setVisibility(GONE);
            }
        }
    }

    /**
     * Clearing sets an empty hint but keeps the stored hint, so a later showRight(true) brings it
     * back.
     */
    private void showHint(boolean show) {
        if (show) {
            tvContent.setHint(hint);
        } else {
            tvContent.setHint("");
        }
    }

}
