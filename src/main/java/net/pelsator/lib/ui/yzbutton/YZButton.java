/*
 * A text view styled as a centered button with white text and a fixed background drawable. Its
 * text size comes from android:textSize in XML and defaults to 16sp converted to pixels. Only the
 * XML constructor applies this styling; the Context-only constructor keeps plain text view
 * defaults.
 */
package net.pelsator.lib.ui.yzbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.pelsator.lib.ui.R;

/**
 * A <code>YZButton</code> is a class.
 */
public class YZButton extends AppCompatTextView {

    private float textSize;// 字体大小

    public YZButton(Context context) {
        super(context);
    }

    public YZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before initView, since initView reads textSize.
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.common_white));
        setBackgroundResource(R.drawable.ui_button_func_bg);
        // Pixel units are used because textSize is already in pixels from getDimension or sp2px;
        // scaling it as sp would apply the density twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setClickable(true);
    }

    /**
     * 初始化attrs属性值设置
     *
     * @param attrs 属性值
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.YZButton);
        textSize = ta.getDimension(R.styleable.YZButton_android_textSize,
                sp2px(getContext(), 16.0f));
        ta.recycle();
    }

    private static float sp2px(Context context, float spVal) {
        // Example: 16sp at a scaledDensity of 2.0 gives 32px.
        return spVal * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
