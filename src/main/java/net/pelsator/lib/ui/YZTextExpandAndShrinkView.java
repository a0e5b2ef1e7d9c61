/*
 * Shows text limited to minLine lines with a toggle label below it. A tap anywhere on the view
 * switches the text between minLine and maxLineExpand lines and flips the label between the expand
 * and shrink strings. Sizes, colours, line limits and initial content come from attributes, which
 * are read before the two child text views are built. After each setContent, a posted check hides
 * the label and makes the view non-clickable when the laid-out text has at most minLine lines.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 展开收起按钮
 */
public class YZTextExpandAndShrinkView extends LinearLayout {

    //内容最大展开行数和收起行数
    private int maxLineExpand = 10, minLine = 3;

    /**
     * 0 means the text view keeps its default colour; initAttrs replaces it with the attribute or
     * 0xFF333333.
     */
    private int contentColor = 0;

    private int clickColor = 0;

    private AppCompatTextView tvContent, tvExpandAndShrink;

    private CharSequence content, expandText, shrinkText;

    /**
     * False while the text is limited to minLine lines; expand and shrink each flip it.
     */
    private boolean isExpand = false;

    private float contentSize, clickSize;

    /**
     * Attributes are read first, because ensureContent and ensureClickText use the sizes, colours
     * and line limits they set.
     */
    public YZTextExpandAndShrinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    public YZTextExpandAndShrinkView(Context context) {
        this(context, null);
    }

    public YZTextExpandAndShrinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // These first values are overwritten below; the typed-array defaults are the ones that
        // apply: 15sp for content and 14sp for the toggle.
        contentSize = sp2px(getContext(), 15);
        clickSize = sp2px(getContext(), 15);
        expandText = getContext().getResources().getString(R.string.ui_expand);
        shrinkText = getContext().getResources().getString(R.string.ui_shrink);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZTextExpandAndShrinkView);
        contentSize = typedArray.getDimension(R.styleable.YZTextExpandAndShrinkView_expandContentTextSize, sp2px(getContext(), 15));
        clickSize = typedArray.getDimension(R.styleable.YZTextExpandAndShrinkView_clickTextSize, sp2px(getContext(), 14));
        contentColor = typedArray.getColor(R.styleable.YZTextExpandAndShrinkView_expandContentTextColor, 0xFF333333);
        clickColor = typedArray.getColor(R.styleable.YZTextExpandAndShrinkView_clickColor, 0xFF4A90E2);
        content = typedArray.getText(R.styleable.YZTextExpandAndShrinkView_contentExpand);
        // The default Integer.MAX_VALUE leaves expanded text with no line limit, and the field
        // initializer of 10 is always replaced.
        maxLineExpand = typedArray.getInteger(R.styleable.YZTextExpandAndShrinkView_maxExpandLine, Integer.MAX_VALUE);
        minLine = typedArray.getInteger(R.styleable.YZTextExpandAndShrinkView_minLine, 3);
        typedArray.recycle();
    }

    private void initView() {
        // The content view must be added first: the toggle is inserted at index 1, which needs one
        // child already present.
        ensureContent();
        ensureClickText();
        if (content != null)
            setContent(content);
        // setOnClickListener makes the view clickable; the check posted by setContent runs later
        // and may set it back to non-clickable.
        setOnClickListener((v) -> {
            if (isExpand) {
                shrink();
            } else {
                expand();
            }
        });
    }

    public void setContent(CharSequence text) {
        this.content = text;
        tvContent.setText(content);
        // Posted so the line count is read after layout. For example, with minLine 3 and two lines
        // of text, the toggle stays hidden and taps do nothing.
        tvContent.post(() -> {
            if (tvContent.getLineCount() <= minLine) {
                tvExpandAndShrink.setVisibility(GONE);
                this.setClickable(false);
            } else {
                this.setClickable(true);
                tvExpandAndShrink.setVisibility(VISIBLE);
            }
        });
    }

    private void ensureContent() {
        if (tvContent == null) {
            tvContent = new AppCompatTextView(getContext());
            tvContent.setMaxLines(minLine);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
            // A colour of 0 skips setTextColor, leaving the text view's default.
            if (contentColor != 0)
                tvContent.setTextColor(contentColor);
            tvContent.setText(content);
            LinearLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
            tvContent.setLayoutParams(layoutParams);
            addView(tvContent, 0);
        }
    }

    private void ensureClickText() {
        if (tvExpandAndShrink == null) {
            tvExpandAndShrink = new AppCompatTextView(getContext());
            tvExpandAndShrink.setTextSize(TypedValue.COMPLEX_UNIT_PX, clickSize);
            if (clickColor != 0)
                tvExpandAndShrink.setTextColor(clickColor);
            tvExpandAndShrink.setText(expandText);
            LinearLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
            tvExpandAndShrink.setLayoutParams(layoutParams);
            tvExpandAndShrink.setVisibility(GONE);
            addView(tvExpandAndShrink, 1);
        }
    }

    /**
     * Lifts the line limit to maxLineExpand and shows the shrink text; the click listener calls
     * this only while collapsed.
     */
    private void expand() {
        tvContent.setMaxLines(maxLineExpand);
        tvExpandAndShrink.setText(shrinkText);
        isExpand = !isExpand;
    }

    private void shrink() {
        tvContent.setMaxLines(minLine);
        tvExpandAndShrink.setText(expandText);
        isExpand = !isExpand;
    }

    /**
     * No rounding: 15sp at scaledDensity 2.0 gives 30.0px, passed as a raw pixel size.
     */
    private static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
