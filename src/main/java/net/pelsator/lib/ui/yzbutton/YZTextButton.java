/*
 * A compound button: a LinearLayout that inflates ui_text_button_view and configures its text,
 * spacer and icon children. The three-argument constructor sets defaults, initAttrs overrides them
 * from XML, and initView inflates the layout and applies them. This order matters because the
 * views read the fields only once. The public setters change the inflated views directly and do
 * not update the fields.
 */
package net.pelsator.lib.ui.yzbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import net.pelsator.lib.ui.R;

/**
 * A <code>YZTextButton</code> is a class.
 */
public class YZTextButton extends LinearLayout {
    private CharSequence contentText;   // 内容文本
    private int contentColor;           // 内容字体颜色
    private float contentSize;          // 内容字体大小
    private int iconSrc;                // 图片
    private int iconWidth;              // 内嵌图标，宽度
    private int iconHeight;             // 内嵌图标，高度
    private boolean visibleBorder;      // 边框开启
    private boolean visibleIcon;        // 内嵌图标，是否展示
    private boolean visibleContent;     // 内容字体，是否展示
    private AppCompatTextView textView; // 文本控件
    private AppCompatImageView imageView;// 图片控件
    private View emptyVlew;             // 间隔控件

    /**
     * Chains to the three-argument constructor with null attrs.
     */
    public YZTextButton(Context context) {
        this(context, null);
    }

    public YZTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each default is set before initAttrs so it acts as that attribute's fallback; 13sp at a
        // scaledDensity of 3.0 gives 39px.
        contentSize = sp2px(getContext(), 13.0f);
        contentColor = getContext().getResources().getColor(R.color.color_accent);
        // These values go to setMaxWidth and setMaxHeight, which take pixels.
        iconWidth = 12;
        iconHeight = 12;
        visibleBorder = true;
        visibleIcon = true;
        visibleContent = true;
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        // Inflated without a root and then added, so the layout's root becomes a child of this
        // LinearLayout. The parent check avoids adding a view that already has a parent.
        View view = inflate(getContext(), R.layout.ui_text_button_view, null);
        if (view.getParent() == null) addView(view);
        // initTextView must run first because it assigns emptyVlew, which initImgView shows or
        // hides.
        initTextView();
        initImgView();
        // When the border is off, the background is left as it is.
        if (visibleBorder) {
            setBackgroundResource(R.drawable.ui_button_func_board);// 边框
        }
        setGravity(Gravity.CENTER);
    }

    /**
     * Sets up the icon view.
     */
    private void initImgView() {
        imageView = (AppCompatImageView) findViewById(R.id.text_bt_iv_icon);
        imageView.setMaxWidth(iconWidth);
        imageView.setMaxHeight(iconHeight);
        imageView.setImageResource(iconSrc);
        if (visibleIcon) {
            imageView.setVisibility(VISIBLE);
            // The spacer follows the icon's visibility, so no gap remains when the icon is gone.
            emptyVlew.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
            emptyVlew.setVisibility(GONE);
        }
    }

    /**
     * Sets up the text view and the spacer view.
     */
    private void initTextView() {
        textView = (AppCompatTextView) findViewById(R.id.text_bt_tv_content);
        emptyVlew = findViewById(R.id.text_bt_v_empty);
        // Pixel units are used because contentSize is already in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        textView.setTextColor(contentColor);
        textView.setText(contentText);
        // A minimum of 4 pixels separates the text from the icon.
        emptyVlew.setMinimumWidth(4);   // 文字与图片，间隙距离
        if (visibleContent) {
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * 初始化attrs属性值设置
     *
     * @param attrs 属性值
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.YZTextButton);
        // getDimension returns pixels, converting sp or dp values from XML.
        contentSize = ta.getDimension(R.styleable.YZTextButton_contentTextSize,
                contentSize);
        contentColor = ta.getColor(R.styleable.YZTextButton_contentTextColor,
                contentColor);
        // There is no fallback, so this stays null when the attribute is absent.
        contentText = ta.getString(R.styleable.YZTextButton_contentText);
        // Read with getInt, so XML gives a raw number used as pixels; 24 means a maximum of 24px.
        iconHeight = ta.getInt(R.styleable.YZTextButton_btIconHeight, iconHeight);
        iconWidth = ta.getInt(R.styleable.YZTextButton_btIconWidth, iconWidth);
        visibleBorder = ta.getBoolean(R.styleable.YZTextButton_visibleBorder, visibleBorder);
        // The fallback here is a fixed false, not the true set in the constructor, so without the
        // attribute the icon and spacer are hidden.
        visibleIcon = ta.getBoolean(R.styleable.YZTextButton_visibleIcon, false);
        visibleContent = ta.getBoolean(R.styleable.YZTextButton_visibleContent, visibleContent);
        // This is 0 when the attribute is absent.
        iconSrc = ta.getResourceId(R.styleable.YZTextButton_btIcon, 0);
        ta.recycle();
    }

    /**
     * 设置内容文本颜色
     */
    public void setContentColor(@ColorInt int color) {
        // textView is null only before initView has run.
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * 设置内容文本
     */
    public void setContentText(@StringRes int strId) {
        if (textView != null) {
            textView.setText(strId);
        }
    }

    /**
     * 设置内容文本
     */
    public void setContentText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public String getContentText() {
        if (textView != null) {
            // Returns an empty string if the text view is not set up yet.
            return textView.getText().toString();
        }
        return "";
    }

    /**
     * 设置内容图片
     */
    public void setIconSrc(@DrawableRes int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }

    private static float sp2px(Context context, float spVal) {
        // The same sp-to-pixel conversion as YZButton, using the display's scaledDensity.
        return spVal * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
