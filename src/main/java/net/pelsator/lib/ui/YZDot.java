/*
 * A badge shown either as a numeric pill or as a plain coloured dot, chosen by the dot_type
 * attribute ("1" for number, "0" for dot). The constructor reads the attributes, then builds one
 * child whose background is a tinted copy of a shared shape. setNum updates the number and hides
 * the badge at zero unless configured otherwise. Created without attributes or with another type,
 * the badge has no child and setNum does nothing.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Dot控件
 */

public class YZDot extends LinearLayout {

    /**
     * 色彩
     */
    private int dotColor;
    /**
     * 类型
     */
    private String dotType;
    /**
     * 数量
     */
    private int dotNum;
    /**
     * 数量为0时，是否显示
     */
    private boolean dotEmptyShow;
    /**
     * 最大显示,超出该数显示+，超出此提醒，建议将其限制范围内
     */
    private int maxShowNum;
    private View dotView;


    public YZDot(Context context) {
        this(context, null);
    }

    public YZDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initView();
    }

    /**
     * 初始化属性
     * @param attrs 属性数据集
     */
    private void initAttr(AttributeSet attrs){
        // Without attributes every field keeps its Java default, so dotType stays null and
        // initView adds no child.
        if (attrs == null) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.YZDot);
        dotType = array.getString(R.styleable.YZDot_dot_type);
        dotColor = array.getColor(R.styleable.YZDot_dot_color, getContext().getResources().getColor(R.color.common_dot_color_red));
        dotNum = array.getInt(R.styleable.YZDot_dot_num, 0);
        dotEmptyShow = array.getBoolean(R.styleable.YZDot_dot_num_empty_show, false);
        // Defaults are the colour common_dot_color_red, a count of 0, hidden when empty, and a cap
        // of 99.
        maxShowNum = array.getInt(R.styleable.YZDot_dot_max_show_num,99);
        array.recycle();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        // 创建子视图
        LayoutParams params = generateDefaultLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        if ("1".equals(dotType)) {// 数字
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.common_white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.common_text_size_12));
            textView.setPadding((int)sp2px(getContext(),5), 0, (int)sp2px(getContext(),5), 0);
            dotView = textView;
        } else if ("0".equals(dotType)) {// 圆点
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            dotView = imageView;
        }else {
            return;
        }
        // mutate gives this view its own drawable state, so tinting it does not recolour other
        // views that use the same resource.
        GradientDrawable  gradientDrawable= (GradientDrawable) getContext().getResources().getDrawable(R.drawable.ui_bg_dot).mutate();
        gradientDrawable.setColor(dotColor);
        dotView.setBackgroundDrawable(gradientDrawable);
        addView(dotView,params);
        // Applies the initial count, which also sets visibility for number badges.
        setNum(dotNum);
    }

    /**
     * 设置数目
     * @param num 字符串数目
     */
    public void setNum(String num){
        // Integer.parseInt throws NumberFormatException for null or non-numeric text.
        setNum(Integer.parseInt(num));
    }

    /**
     * 设置数目
     * @param num 数字数目
     */
    public void setNum(int num){
        // Only number badges react here; dot badges keep their current visibility. Example: with
        // the default cap, 150 shows "99+", and 0 hides the view (GONE) unless dot_num_empty_show
        // is true.
        if ("1".equals(dotType)) {
            AppCompatTextView textView = (AppCompatTextView) dotView;
            if (num > maxShowNum){
                textView.setText(String.valueOf(maxShowNum).concat("+"));
            }else {
                textView.setText(String.valueOf(num));
            }
            if (num == 0 && !dotEmptyShow){
                setVisibility(GONE);
            }else {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * sp转px
     * @param context 上下文
     * @param sp sp单位数值
     * @return
     */
    private static float sp2px(Context context, float sp){
        // Uses scaledDensity, so the 5sp side padding follows the user's font size setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
