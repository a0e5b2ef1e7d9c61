/*
 * Builds a rounded alert dialog from a YZDialogBuilder: the constructor inflates
 * ui_dialog_text_hint, then copies the builder's title, content, button texts, colours, sizes,
 * listeners and custom view into the widgets. An empty text hides its TextView. Each button-text
 * setter re-runs ensureDivider, so the dividers follow which buttons are present. Each button
 * click runs the caller's callback and then dismisses if autoDismiss is set. show() widens the
 * window to 90% of the display width once the dialog is showing.
 */
package net.pelsator.lib.ui.yzdialog;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import net.pelsator.lib.ui.R;

public class YZAlertDialog extends AppCompatDialog {
    private View vRoot;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPositive;
    private TextView tvNegative;
    private FrameLayout flCustom;
    private View vDividerHorizontal;
    private View vDividerVertical;

    //自动消失
    private boolean autoDismiss;

    /**
     * init must run before initData, because every setter that initData calls needs the views that
     * init looks up.
     */
    public YZAlertDialog(YZDialogBuilder builder) {
        super(builder.context, 0);
        init();
        initData(builder);
    }

    private void init() {
        // Inflated with no parent, so the root's own layout params are ignored. setContentView
        // then puts it inside the dialog window.
        vRoot = getLayoutInflater().inflate(R.layout.ui_dialog_text_hint, null, false);
        tvTitle = (TextView) vRoot.findViewById(R.id.dialog_hint_tv_title);
        tvContent = (TextView) vRoot.findViewById(R.id.dialog_hint_tv_content);
        tvPositive = (TextView) vRoot.findViewById(R.id.dialog_hint_tv_positive);
        tvNegative = (TextView) vRoot.findViewById(R.id.dialog_hint_tv_negative);
        flCustom = (FrameLayout) vRoot.findViewById(R.id.dialog_hint_fl_customView);
        vDividerHorizontal = vRoot.findViewById(R.id.dialog_hint_driver_horizontal);
        vDividerVertical = vRoot.findViewById(R.id.dialog_hint_driver_vertical);

        setContentView(vRoot);
    }

    private void initData(YZDialogBuilder builder) {
        //窗口背景透明，由圆角背景绘制
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // mutate() gives this dialog its own drawable, so the colour and radius set here do not
        // reach other users of the same drawable resource.
        GradientDrawable drawable =(GradientDrawable) getContext().getResources().getDrawable(R.drawable.ui_dialog_corner_bg).mutate();
        drawable.setColor(builder.backgroundColor);
        drawable.setCornerRadius(builder.radius);
        vRoot.setBackground(drawable);

        autoDismiss = builder.autoDismiss;

        setTitle(builder.title);
        setTitleColor(builder.titleColor);
        setTitleSize(builder.titleSize);

        setContent(builder.content);
        setContentColor(builder.contentColor);
        setContentSize(builder.contentSize);

        setPositiveString(builder.positiveString);
        setPositiveTextColor(builder.buttonTextColor);
        setPositiveTextSize(builder.buttonTextSize);

        setNegativeString(builder.negativeString);
        setNegativeTextColor(builder.buttonTextColor);
        setNegativeTextSize(builder.buttonTextSize);

        setPositiveClickListener(builder.onPositiveClickListener);
        setNegativeClickListener(builder.onNegativeClickListener);
        setOnCancelListener(builder.onCancelListener);

        setDividerColor(builder.dividerColor);
        // Runs after both button strings are set, so it sees the final texts.
        ensureDivider();

        // A custom view is added to the FrameLayout beside the title and content, not instead of
        // them.
        if (builder.view != null){
            flCustom.addView(builder.view);
        }
        setCancelable(builder.cancleble);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    /**
     * 限制分割线的显示逻辑
     *
     */
    private void ensureDivider() {
        // Decides on trimmed button text. Both present shows both dividers, both empty hides both,
        // and exactly one shows only the horizontal divider. For example, positive "OK" with
        // negative "" gives a horizontal divider but no vertical one.
        String negativeString = null;
        if (tvNegative != null) {
            negativeString = tvNegative.getText().toString().trim();
        }
        String positiveString = null;
        if (tvPositive != null) {
            positiveString = tvPositive.getText().toString().trim();
        }


        if (!TextUtils.isEmpty(positiveString) && !TextUtils.isEmpty(negativeString)) {
            vDividerHorizontal.setVisibility(View.VISIBLE);
            vDividerVertical.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(positiveString) && TextUtils.isEmpty(negativeString)) {
            if (TextUtils.isEmpty(positiveString) && TextUtils.isEmpty(negativeString)) {
                vDividerVertical.setVisibility(View.GONE);
                vDividerHorizontal.setVisibility(View.GONE);
            }
        } else {
            vDividerVertical.setVisibility(View.GONE);
            vDividerHorizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置对话框内容对齐方式
     *
     * @param gravity gravity
     */
    public YZAlertDialog setContentGravity(int gravity){
        if (tvContent != null){
            tvContent.setGravity(gravity);
        }

        // Returns the dialog so calls can be chained.
        return this;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        if (tvTitle == null)
            return;
        // 0 is taken to mean no resource, so the title is hidden and cleared instead of being
        // loaded.
        if (titleId == 0){
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle == null)
            return;
        // Both null and "" hide the title. Clearing the text as well keeps later reads of it
        // empty.
        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * 设置标题文字大小
     *
     * @param size float
     */
    public void setTitleSize(float size) {
        if (tvTitle == null)
            return;
        // The unit is given as SP, so size is in scale-independent pixels.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置标题颜色到臀dialog
     *
     * @param color int
     */
    public void setTitleColor(@ColorInt int color) {
        if (tvTitle == null)
            return;
        tvTitle.setTextColor(color);
    }

    /**
     * 设置内容信息
     *
     * @param content CharSequence
     */
    public void setContent(CharSequence content) {
        if (tvContent == null)
            return;
        // Same rule as the title: empty or null hides the content and clears it.
        if (TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
        }else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容信息到臀dialog
     *
     * @param color int
     */
    public void setContentColor(@ColorInt int color) {
        if (tvContent == null)
            return;
        tvContent.setTextColor(color);
    }

    /**
     * 设置内容信息大小到臀dialog
     *
     * @param contentSize float
     */
    public void setContentSize(float contentSize){
        if (tvContent == null)
            return;
        tvContent.setTextSize(contentSize);
    }

    /**
     * 设置积极按钮文字到臀dialog
     *
     * @param text CharSequence
     */
    public void setPositiveString(CharSequence text) {
        if (tvPositive == null)
            return;
        // The empty check does not trim, but ensureDivider does. A text of " " therefore shows the
        // button while the dividers treat it as absent.
        if (TextUtils.isEmpty(text)){
            tvPositive.setVisibility(View.GONE);
            tvPositive.setText("");
        }else {
            tvPositive.setText(text);
            // 有按钮文字，则显示
            tvPositive.setVisibility(View.VISIBLE);
        }
        // 分割线逻辑需要重新计算
        ensureDivider();
    }


    /**
     * 设置积极按钮文字颜色
     *
     * @param color ColorInt
     */
    public void setPositiveTextColor(@ColorInt int color) {
        if (tvPositive == null)
            return;
        tvPositive.setTextColor(color);
    }

    /**
     * Android does not deliver clicks to a disabled view, so while it is disabled neither the
     * callback nor autoDismiss runs.
     */
    public void setPositiveEnable(boolean enable) {
        if (tvPositive == null)
            return;
        tvPositive.setEnabled(enable);
    }

    public void setPositiveTextSize(float size) {
        if (tvPositive == null)
            return;
        tvPositive.setTextSize(size);
    }

    /**
     * 设置积极按钮点击事件
     *
     * @param onClickListener YZDialogBuilder.OnPositiveClickListener
     */
    public void setPositiveClickListener(final YZDialogBuilder.OnPositiveClickListener onClickListener) {
        // Replaces any earlier listener. The handler is set even when the callback is null, so
        // autoDismiss still closes the dialog.
        if (tvPositive != null)
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets this dialog and runs before the optional dismiss, so it
                    // can still read or change the dialog.
                    if (onClickListener != null)
                        onClickListener.onClick(YZAlertDialog.this);

                    // 自动消失,在用户自定义行为后调用
                    if (autoDismiss)
                        dismiss();
                }
            });
    }

    /**
     * 设置消极按钮文字
     *
     * @param text CharSequence
     */
    public void setNegativeString(CharSequence text) {
        if (tvNegative == null)
            return;
        if (TextUtils.isEmpty(text)){
            tvNegative.setVisibility(View.GONE);
            tvNegative.setText("");
        }else {
            tvNegative.setText(text);
            // 有按钮文字，则显示
            tvNegative.setVisibility(View.VISIBLE);
        }
        // 分割线逻辑需要重新计算
        ensureDivider();
    }


    /**
     * 设置消极按钮文字颜色
     *
     * @param negativeTextColor ColorInt
     */
    public void setNegativeTextColor(@ColorInt int negativeTextColor) {
        if (tvNegative == null)
            return;
        tvNegative.setTextColor(negativeTextColor);
    }


    /**
     * 设置消极按钮文字大小到臀dialog
     *
     * @param size float
     */
    public void setNegativeTextSize(float size) {
        if (tvNegative == null)
            return;
        tvNegative.setTextSize(size);
    }

    /**
     * 设置消极按钮点击事件
     *
     * @param onClickListener YZDialogBuilder.OnNegativeClickListener
     */
    public void setNegativeClickListener(final YZDialogBuilder.OnNegativeClickListener onClickListener) {
        // Same as the positive button: the callback runs first, then autoDismiss. Registering
        // again replaces the earlier handler.
        if (tvNegative != null)
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onClick(YZAlertDialog.this);
                    // 自动消失，在用户自定义行为后触发
                    if (autoDismiss)
                        dismiss();
                }
            });
    }

    /**
     * 设置分割线颜色
     *
     * @param color ColorInt
     */
    public void setDividerColor(@ColorInt int color) {
        // Only colours the dividers. Whether they show is decided by ensureDivider.
        if (vDividerVertical != null)
            vDividerVertical.setBackgroundColor(color);
        if (vDividerHorizontal != null)
            vDividerHorizontal.setBackgroundColor(color);
    }


    @Override
    public void show() {
        // The window width is set after super.show(). Example: a display 1080 px wide gives
        // lp.width = (int)(1080 * 0.9) = 972, with the height wrapping the content.
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }
}
