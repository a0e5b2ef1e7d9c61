/*
 * Base row for the association lists: a horizontal LinearLayout that builds its own children in
 * code rather than from XML. Sizes and colors are computed in field initializers, then the
 * three-argument constructor, which the other two reach by chaining, sets orientation and
 * background and adds the children in a fixed order: left icon, title, length label, second right
 * button, right button. The title takes all the width the fixed-size views leave. Callers fill the
 * row through setTitle and the right-button setters, and the length label and both buttons start
 * hidden and appear only once given content.
 */
package net.pelsator.lib.ui.associate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import net.pelsator.lib.ui.R;

public abstract class YZMultipleItemView extends LinearLayout {
    //左侧的文档图标
    ImageView ivIcon;

    // 文档名称
    TextView tvTitle;

    // 文档长度
    TextView tvLength;

    //右侧第一个功能按钮
    ImageView ivRight;

    // 右侧第二个功能按钮
    ImageView ivRightSecond;
    
    
    /**
     * These initializers run after LinearLayout's constructor returns, so getContext() is usable,
     * and before initView reads them; e.g. with density 2.75, 10dp becomes (int)(27.5 + 0.5) =
     * 28px.
     */
    int iconRightMargin = dp2px(getContext(), 10);

    int iconWidth = dp2px(getContext(), 20);

    int iconHeight = dp2px(getContext(), 20);

    /**
     * Kept in pixels, since the TextViews get it with COMPLEX_UNIT_PX; 15sp at scaledDensity 3
     * gives 45px, which must not be scaled again.
     */
    float titleSize = sp2px(getContext(),15);

    /**
     * Opaque ARGB colors; 0 would mean keeping the TextView's own default color.
     */
    int titleColor = 0xff333333;

    float lengthSize = sp2px(getContext(),12);

    int lengthColor = 0xff9b9b9b;

    int rightLeftMargin = dp2px(getContext(), 12);

    int rightWidth = dp2px(getContext(), 22);

    int rightHeight = dp2px(getContext(), 22);


    public YZMultipleItemView(@NonNull Context context) {
        this(context, null);
    }

    public YZMultipleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZMultipleItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr();
        initView();
    }


    private void initAttr() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.ui_item_document_background);
    }

    private void initView() {
        ensureLeftIcon();
        ensureDocumentTitle();
        ensureDocumentLength();
        // The second button is added before the first, so ivRight ends up as the rightmost child
        // and ivRightSecond sits just to its left.
        ensureRightSecondMenu();
        ensureRightMenu();
    }


    private void ensureLeftIcon() {
        if (ivIcon == null) {
            ivIcon = new ImageView(getContext());
        }
        LayoutParams params = generateDefaultLayoutParams();
        params.width = iconWidth;
        params.height = iconHeight;
        params.setMargins(0,0,iconRightMargin,0);
        ivIcon.setLayoutParams(params);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ivIcon);
    }

    private void ensureDocumentTitle() {
        if (tvTitle == null) {
            tvTitle = new AppCompatTextView(getContext());
        }
        LayoutParams params = generateDefaultLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        // take up the remaining width
        params.width = 0;
        params.weight = 1;

        tvTitle.setLayoutParams(params);
        tvTitle.setSingleLine();
        // Long names are cut in the middle, keeping both ends of the name visible.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tvTitle.setMaxLines(1);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);

        }
        addView(tvTitle);
    }

    private void ensureDocumentLength() {
        if (tvLength == null) {
            tvLength = new AppCompatTextView(getContext());
        }
        LayoutParams params = generateDefaultLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        tvLength.setLayoutParams(params);
        tvLength.setSingleLine();
        tvLength.setTextSize(TypedValue.COMPLEX_UNIT_PX, lengthSize);
        // GONE rather than INVISIBLE, so the label takes no space until a caller shows it with
        // text.
        tvLength.setVisibility(GONE);
        if (lengthColor != 0) {
            tvLength.setTextColor(lengthColor);
        }
        addView(tvLength);
    }

    private void ensureRightMenu() {
        if (ivRight == null) {
            ivRight = new AppCompatImageView(getContext());
        }
        LayoutParams params = generateDefaultLayoutParams();
        params.width = rightWidth;
        params.height = rightHeight;
        // Left margin only, separating each button from whatever sits to its left.
        params.setMargins(rightLeftMargin,0,0,0);
        ivRight.setLayoutParams(params);
        ivRight.setVisibility(GONE);
        addView(ivRight);
    }

    private void ensureRightSecondMenu() {
        if (ivRightSecond == null) {
            ivRightSecond = new AppCompatImageView(getContext());
        }
        LayoutParams params = generateDefaultLayoutParams();
        params.width = rightWidth;
        params.height = rightHeight;
        params.setMargins(rightLeftMargin,0,0,0);
        ivRightSecond.setLayoutParams(params);
        ivRightSecond.setVisibility(GONE);
        addView(ivRightSecond);
    }

    /**
     * Also forces the title visible, in case a caller hid it.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }


    public void setRightIconResources(@DrawableRes int resId) {
        if (ivRight == null) {
            return;
        }
        // Setting an image is what reveals the button; a click listener alone leaves it hidden.
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightIconClickLisenter(OnClickListener listener) {
        if (ivRight == null) {
            return;
        }
        ivRight.setOnClickListener(listener);
    }


    public void setRightSecondIconResources(@DrawableRes int resId) {
        if (ivRightSecond == null) {
            return;
        }
        ivRightSecond.setImageResource(resId);
        ivRightSecond.setVisibility(VISIBLE);
    }

    public void setRightSecondIconClickLisenter(OnClickListener listener) {
        if (ivRightSecond == null) {
            return;
        }
        ivRightSecond.setOnClickListener(listener);
    }


    private static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 22dp at density 2.625
        // gives 57.75 + 0.5 = 58.25, which truncates to 58.
        return (int) (dp * density + 0.5f);
    }

    private static float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // No rounding here, as the text size stays a float.
        return (spValue * fontScale);
    }

}
