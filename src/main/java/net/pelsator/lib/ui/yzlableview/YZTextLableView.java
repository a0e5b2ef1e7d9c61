/*
 * A horizontal, vertically centered row widget that inflates a label layout and exposes its parts:
 * a left title with an optional lower title, a left icon, an optional spacer, right text, a right
 * icon and a switch. The attribute constructor reads the styled attributes into fields first, then
 * inflates the layout and uses those fields to set each child's visibility, text, color and size.
 * After that, the public setters write straight to the child views, and each does nothing while
 * its view is null. The left title can show numeric strings with digit grouping when thousands
 * mode is on.
 */
package net.pelsator.lib.ui.yzlableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.pelsator.lib.ui.R;

public class YZTextLableView extends LinearLayout {

    /**
     * Child views are looked up in initView and stay null if the one-argument constructor was
     * used.
     */
    private TextView tvDownTitle, tvLeftTitle, tvRightContent;
    private ImageView ivLeftIcon, ivRightIcon;
    private Switch swSelect;
    private View vLeftContent, vEmptyView;

    /**
     * Values read from XML in initAttr and used once by initView; changing them later does not
     * update the views.
     */
    private CharSequence downTitleText, leftTitleText, rightTitleText;
    private int downTitleColor, leftTitleColor, rightTitleColor;
    private float downTitleSize, leftTitleSize, rightTitleSize;
    private boolean showDownTitle, showLeftTitle, showRightTitle;
    private Drawable leftDrawable, rightDrawable;
    private boolean showLeftIcon, showRightIcon, showSwitch, isChecked;
    private boolean showEmptyView;
    /**
     * Read by setLeftTitle(CharSequence) to decide whether numeric text gets digit grouping; false
     * until setThousands is called.
     */
    private boolean  isThousands=false;

    public YZTextLableView(Context context) {
        // This constructor skips initAttr and initView, so no layout is inflated and the
        // null-guarded setters do nothing.
        super(context);
    }

    public YZTextLableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.setGravity(Gravity.CENTER_VERTICAL);

        // Attributes must be read before initView, because initView uses the fields that initAttr
        // fills.
        this.initAttr(attrs);

        this.initView();
    }


    private void initAttr(AttributeSet attrs) {
        @SuppressLint("Recycle") TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.YZTextLableView);

        leftTitleText = typedArray.getString(R.styleable.YZTextLableView_leftText);
        // The default size is 16sp converted to pixels, e.g. 16 × scaledDensity 2.0 = 32px;
        // explicit dimension attributes also come back in pixels.
        leftTitleSize = typedArray.getDimension(R.styleable.YZTextLableView_leftTextSize, sp2px(this.getContext(), 16));
        leftTitleColor = typedArray.getColor(R.styleable.YZTextLableView_leftTextColor, this.getContext().getResources().getColor(R.color.common_text_color_black_3));
        // Every show flag defaults to false, so a view declared without them shows none of its
        // parts.
        showLeftTitle = typedArray.getBoolean(R.styleable.YZTextLableView_showLeftText, false);

        rightTitleText = typedArray.getString(R.styleable.YZTextLableView_rightText);
        rightTitleSize = typedArray.getDimension(R.styleable.YZTextLableView_rightTextSize, sp2px(this.getContext(), 16));
        rightTitleColor = typedArray.getColor(R.styleable.YZTextLableView_rightTextColor, this.getContext().getResources().getColor(R.color.common_text_color_gray_9));
        showRightTitle = typedArray.getBoolean(R.styleable.YZTextLableView_showRightText, false);

        downTitleText = typedArray.getString(R.styleable.YZTextLableView_downText);
        downTitleSize = typedArray.getDimension(R.styleable.YZTextLableView_downTextSize, sp2px(this.getContext(), 16));
        downTitleColor = typedArray.getColor(R.styleable.YZTextLableView_downTextColor, this.getContext().getResources().getColor(R.color.common_text_color_gray_9));
        showDownTitle = typedArray.getBoolean(R.styleable.YZTextLableView_showDownText, false);

        leftDrawable = typedArray.getDrawable(R.styleable.YZTextLableView_leftIcon);
        showLeftIcon = typedArray.getBoolean(R.styleable.YZTextLableView_showLeftIcon, false);

        rightDrawable = typedArray.getDrawable(R.styleable.YZTextLableView_rightIcon);
        showRightIcon = typedArray.getBoolean(R.styleable.YZTextLableView_showRightIcon, false);
        showSwitch = typedArray.getBoolean(R.styleable.YZTextLableView_showSwitch, false);
        isChecked = typedArray.getBoolean(R.styleable.YZTextLableView_ischeckedswitch, false);
        showEmptyView = typedArray.getBoolean(R.styleable.YZTextLableView_showEmptyView, false);
        // Recycling returns the array to the system, so no attribute may be read after this line.
        typedArray.recycle();
    }

    private void initView() {
        // With a null root the layout's own layout size attributes are not applied, and addView
        // then gives the row this LinearLayout's default params.
        View view = inflate(this.getContext(), R.layout.ui_single_lable_view, null);

        // A view inflated without a root has no parent, so this check passes and the row is
        // attached once.
        if (view.getParent() == null) {
            this.addView(view);
        }

        tvDownTitle = view.findViewById(R.id.lable_single_down_info_tv);
        vLeftContent = view.findViewById(R.id.lable_single_left_view_v);
        // The lower title and the lable_single_left_view_v view are shown and hidden together.
        if (showDownTitle) {
            tvDownTitle.setVisibility(VISIBLE);
            vLeftContent.setVisibility(VISIBLE);
            if (null != tvDownTitle){
                tvDownTitle.setText(downTitleText);
                tvDownTitle.setTextColor(downTitleColor);
                // The size is in pixels here because it came from getDimension, unlike the size
                // setters below, which take sp.
                tvDownTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, downTitleSize);
            }
        } else {
            tvDownTitle.setVisibility(GONE);
            vLeftContent.setVisibility(GONE);
        }

        tvLeftTitle = view.findViewById(R.id.lable_single_left_content_tv);
        // Single-line mode is set whether or not the title is shown, so text set later also stays
        // on one line.
        tvLeftTitle.setSingleLine();
        if (showLeftTitle) {
            tvLeftTitle.setVisibility(VISIBLE);
            if (null != tvLeftTitle){
                tvLeftTitle.setText(leftTitleText);
                tvLeftTitle.setTextColor(leftTitleColor);
                tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleSize);
            }
        } else {
            tvLeftTitle.setVisibility(GONE);
        }
        ivLeftIcon = view.findViewById(R.id.lable_single_left_icon_iv);
        if (showLeftIcon) {
            ivLeftIcon.setVisibility(VISIBLE);
            // A missing drawable attribute gives null, leaving the icon visible but empty.
            ivLeftIcon.setImageDrawable(leftDrawable);
        } else {
            ivLeftIcon.setVisibility(GONE);
        }

        vEmptyView = view.findViewById(R.id.lable_single_empty_view_v);
        if (showEmptyView) {
            vEmptyView.setVisibility(VISIBLE);
        } else {
            vEmptyView.setVisibility(GONE);
        }

        tvRightContent = view.findViewById(R.id.lable_single_right_content_tv);
        if (showRightTitle) {
            tvRightContent.setVisibility(VISIBLE);
            if (null != tvRightContent){
                tvRightContent.setText(rightTitleText);
                tvRightContent.setTextColor(rightTitleColor);
                tvRightContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize);
            }
        } else {
            tvRightContent.setVisibility(GONE);
        }
        ivRightIcon = view.findViewById(R.id.lable_single_right_icon_iv);
        if (showRightIcon) {
            ivRightIcon.setVisibility(VISIBLE);
            ivRightIcon.setImageDrawable(rightDrawable);
        } else {
            ivRightIcon.setVisibility(GONE);
        }
        swSelect = (Switch) view.findViewById(R.id.lable_single_select_swc);
        if (showSwitch) {
            swSelect.setVisibility(VISIBLE);
            // The initial checked state from XML is applied only when the switch is shown.
            swSelect.setChecked(isChecked);
        } else {
            swSelect.setVisibility(GONE);
        }
    }

    // SP转 PX sp2px
    private static float sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so 16sp at a scale of 3.0 gives 48px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    public String getDownTitle() {
        // Returns the text currently shown, whether it came from XML or a setter.
        return tvDownTitle.getText().toString();
    }

    public void setDownTitle(CharSequence charSequence) {
        if (null != tvDownTitle){
            tvDownTitle.setText(charSequence);
        }
    }

    public void setDownTitle(@StringRes int resId) {
        if (null != tvDownTitle){
            tvDownTitle.setText(resId);
        }
    }

    public void setDownTitleSize(int size) {
        if (null != tvDownTitle && size > 0){
            // TextView.setTextSize(float) treats the value as sp; zero or negative sizes are
            // ignored.
            tvDownTitle.setTextSize(size);
        }
    }


    public void setDownTitleColor(@ColorRes int color) {
        if (null != tvDownTitle){
            // The argument is a color resource id resolved here, not an ARGB value.
            tvDownTitle.setTextColor(getResources().getColor(color));
        }
    }

    public String getLeftTitle() {
        return tvLeftTitle.getText().toString();
    }

    public void setLeftTitle(CharSequence charSequence) {
        if (null != tvLeftTitle){
            // A null argument leaves the previous text in place instead of clearing it.
            if (charSequence == null){
                return;
            }
            String tvtitel = "" ;
            // Grouping is tried only when thousands mode is on and the whole string matches
            // isNumeric; any other text is shown unchanged.
            if(isThousands){
                if(isNumeric(charSequence.toString())){
                    // DecimalFormat uses the default locale's pattern, so "1234567" becomes
                    // "1,234,567" in a locale that groups with commas; the value passes through a
                    // double first.
                    DecimalFormat formater = new DecimalFormat();
                    formater.setGroupingSize(3);
                    try{
                        tvtitel = formater.format(Double.parseDouble(charSequence.toString()));
                    }catch (Exception e){
                        // Any failure while parsing or formatting falls back to the raw text.
                        tvtitel = charSequence.toString();
                    }

                }else{
                    tvtitel=charSequence.toString();
                }

            }else{
                tvtitel=charSequence.toString();
            }
            tvLeftTitle.setText(tvtitel);
        }
    }

    public void setLeftTitle(@StringRes int resId) {

        if (null != tvLeftTitle){
            // This resource overload bypasses thousands formatting.
            tvLeftTitle.setText(resId);
        }
    }

    public void setLeftTitleSize(int size) {
        if (null != tvLeftTitle && size > 0){
            tvLeftTitle.setTextSize(size);
        }
    }


    public void setLeftTitleColor(@ColorRes int color) {
        if (null != tvLeftTitle){
            tvLeftTitle.setTextColor(getResources().getColor(color));
        }
    }


    public String getRightTitle() {
        // Reads the right content text shown by tvRightContent.
        return tvRightContent.getText().toString();
    }

    public void setRightContent(CharSequence charSequence) {
        if (null != tvRightContent){
            tvRightContent.setText(charSequence);
        }
    }

    public void setRightContent(@StringRes int resId) {
        if (null != tvRightContent){
            tvRightContent.setText(resId);
        }
    }

    public void setRightContentSize(int size) {
        if (null != tvRightContent&& size > 0){
            tvRightContent.setTextSize(size);
        }
    }


    public void setRightContentColor(@ColorRes int color) {
        if (null != tvRightContent){
            tvRightContent.setTextColor(getResources().getColor(color));
        }
    }

    public void setLeftIcon(Drawable drawable) {
        if (null != ivLeftIcon){
            ivLeftIcon.setImageDrawable(drawable);
        }
    }

    public void setLeftIcon(@DrawableRes int resId) {
        if (null != ivLeftIcon){
            ivLeftIcon.setImageResource(resId);
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (null != ivRightIcon){
            ivRightIcon.setImageDrawable(drawable);
        }
    }

    public void setRightIcon(@DrawableRes int resId) {
        if (null != ivRightIcon){
            ivRightIcon.setImageResource(resId);
        }
    }

    public boolean getCheckedSwitch() {
        // Reports false when the switch view was never created.
        if (null == swSelect){
            return false;
        }
        return swSelect.isChecked();
    }

    public void setCheckedSwitch(boolean checked) {
        // The field is updated even without a switch, but only initView reads it, during
        // construction.
        isChecked = checked;

        if (null != swSelect){
            swSelect.setChecked(checked);
        }
    }

    //千分位转换
    public void setThousands(boolean isThousands){
        // Affects only later setLeftTitle(CharSequence) calls; text already shown is not
        // reformatted.
        this.isThousands = isThousands;
    }
    /**
     *  是否是数字
     */
    public boolean isNumeric(String str){
        // The pattern is compiled on each call and must match the whole string: "-12.5" and "007"
        // pass, while "+3", "1.", ".5", "1e5" and " 1" fail.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher matcher = pattern.matcher(str);
        if( !matcher.matches()){
            return false;
        }
        return true;
    }

}
