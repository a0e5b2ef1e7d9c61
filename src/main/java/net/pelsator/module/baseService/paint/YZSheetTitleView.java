package net.pelsator.module.baseService.paint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.module.baseService.R;

public class YZSheetTitleView extends FrameLayout {

    private AppCompatImageView ivMust;
    private AppCompatTextView tvTitle;
    private Context context;

    public YZSheetTitleView(Context context) {
        this(context, null);
    }

    public YZSheetTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for setTitle(int), which resolves string resources through it.
        this.context=context;
        initView();
    }

    private void initView() {
        ivMust = new AppCompatImageView(getContext());
        tvTitle = new AppCompatTextView(getContext());

        addView(ivMust);
        addView(tvTitle);

        // The default params are then replaced field by field, and the top-left placement comes
        // from the margins alone.
        LayoutParams paramsMust = generateDefaultLayoutParams();
        paramsMust.width = (int) YZMeasureUtils.dp2px(getContext(), 6);
        paramsMust.height = (int) YZMeasureUtils.dp2px(getContext(), 6);
        // The marker spans 4.5dp to 10.5dp from the left, inside the title's 15dp left margin, and
        // starts 20dp from the top so it sits level with text that starts at 13dp.
        paramsMust.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 4.5f);
        paramsMust.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 20);
        ivMust.setLayoutParams(paramsMust);
        ivMust.setImageResource(R.drawable.ui_ic_input_must);
        ivMust.setVisibility(GONE);

        LayoutParams paramsTv = generateDefaultLayoutParams();
        paramsTv.width = LayoutParams.MATCH_PARENT;
        paramsTv.height = LayoutParams.WRAP_CONTENT;
        paramsTv.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        paramsTv.rightMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
        paramsTv.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 13);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvTitle.setBackgroundResource(0);
        tvTitle.setPadding(0, 0, 0, 0);
        // Long titles stay on one line and are cut with an ellipsis at the end, within the 15dp
        // side margins.
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setTextColor(getResources().getColor(R.color.common_text_color_gray_15));
        tvTitle.setLayoutParams(paramsTv);
    }

    public void showMust(boolean isShow) {
        if (null == ivMust)
            return;

        if (isShow) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(GONE);
        }
    }

    public void setTitle(CharSequence title) {
        if (null == tvTitle)
            return;

        tvTitle.setText(title);
    }
    public void setTitle(@StringRes int stringRes) {
        setTitle(context.getString(stringRes));
    }
}
