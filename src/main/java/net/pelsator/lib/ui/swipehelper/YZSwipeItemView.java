/*
 * Builds a swipe row: it inflates a fixed layout into this LinearLayout, styles one or two action
 * buttons, and exposes an inner container for the row's own content. Styled attributes are read
 * into fields first, and each ensure method then pushes those fields onto its view. Each public
 * setter changes one field and reruns the matching ensure method, so the change shows at once. A
 * zero color and empty text count as unset and leave the view's current value in place.
 */
package net.pelsator.lib.ui.swipehelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelsator.lib.ui.R;

public class YZSwipeItemView extends LinearLayout {

    /**
     * View.inflate with a non-null root returns that root, so this refers to this view, and
     * lookups search the children it just received.
     */
    private View rootView;
    private TextView tvDelete;
    private String textDelete;
    private int tvDeleteColor;
    private int tvDeleteBackground;
    /**
     * In pixels, applied to all four sides of both buttons.
     */
    private int tvDeletePadding;
    private LinearLayout llSwipeContentView;
    private int llContentViewBackground;
    private boolean twoButtonStyle;
    private TextView tvDeleteFirst;
    /**
     * The first-button fields start as null or 0 and change only through setters, because
     * initValue reads no attributes for them.
     */
    private String textFirstDelete;
    private int tvDeleteFirstBackground;
    private int tvDeleteFirstColor;

    public YZSwipeItemView(@NonNull Context context) {
        this(context, null);
    }

    public YZSwipeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initValue must run before initView, because the ensure methods read the fields it fills.
     */
    public YZSwipeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValue(attrs);
        initView();
    }

    private void initValue(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZSwipeItemView);
        // getDimension returns pixels. The 16dp default goes through dp2px, and the int cast drops
        // any fraction.
        tvDeletePadding = (int) typedArray.getDimension(R.styleable.YZSwipeItemView_deleteButtonPadding, dp2px(getContext(), 16));
        // The default 0 makes ensureDeleteButton skip setTextColor, so the layout's own text color
        // stays.
        tvDeleteColor = typedArray.getColor(R.styleable.YZSwipeItemView_deleteButtonTextColor, 0);
        tvDeleteBackground = typedArray.getColor(R.styleable.YZSwipeItemView_deleteButtonBackground, 0xffff4444);
        llContentViewBackground = typedArray.getColor(R.styleable.YZSwipeItemView_contentViewBackground, 0x00ffffff);
        twoButtonStyle = typedArray.getBoolean(R.styleable.YZSwipeItemView_twoButtonStyle, false);
        // Recycled after the last read; the TypedArray must not be used after this.
        typedArray.recycle();
    }

    /**
     * Views are appended in call order. The call does nothing if the content container was not
     * found.
     */
    public void addContentView(View contentView) {
        if (llSwipeContentView != null) {
            llSwipeContentView.addView(contentView);
        }
    }

    private void initView() {
        rootView = inflate(getContext(), R.layout.ui_swipe_item_view, this);
        // Loaded before ensureDeleteButton so the button gets this default label. A later setter
        // call with null or empty text keeps it.
        textDelete = getContext().getString(R.string.ui_delete);
        ensureDeleteButton();
        ensureDeleteButtonFirst();
        ensureContentView();
    }

    private void ensureDeleteButtonFirst() {
        if (tvDeleteFirst == null) {
            tvDeleteFirst = (TextView) rootView.findViewById(R.id.swipe_item_delete_tv_first);
        }
        if (tvDeleteFirstColor != 0) {
            tvDeleteFirst.setTextColor(tvDeleteFirstColor);
        }
        if (!TextUtils.isEmpty(textFirstDelete)) {
            tvDeleteFirst.setText(textFirstDelete);
        }
        if (tvDeleteFirstBackground != 0) {
            tvDeleteFirst.setBackgroundColor(tvDeleteFirstBackground);
        }
        // GONE removes the first button from layout, so in one-button style it takes no width.
        if (twoButtonStyle) {
            tvDeleteFirst.setVisibility(VISIBLE);
        } else {
            tvDeleteFirst.setVisibility(GONE);
        }
        tvDeleteFirst.setPadding(tvDeletePadding, tvDeletePadding, tvDeletePadding, tvDeletePadding);
    }

    /**
     * Null or empty text is skipped by ensureDeleteButton, so the previous label stays.
     */
    public void setDeleteButtonText(String deleteText) {
        this.textDelete = deleteText;
        ensureDeleteButton();
    }


    public void setDeleteFirstButtonText(String deleteText) {
        this.textFirstDelete = deleteText;
        ensureDeleteButtonFirst();
    }


    /**
     * Passing 0 is skipped, leaving the previous background on the button.
     */
    public void setDeleteButtonBackgroudColor(int deleteButtonBackground) {
        this.tvDeleteBackground = deleteButtonBackground;
        ensureDeleteButton();
    }

    public void setDeleteFirstButtonBackgroudColor(int deleteFirstButtonBackground) {
        this.tvDeleteFirstBackground = deleteFirstButtonBackground;
        ensureDeleteButtonFirst();
    }

    public void setDeleteButtonColor(int deleteButtonText) {
        this.tvDeleteColor = deleteButtonText;
        ensureDeleteButton();
    }

    public void setDeleteFirstButtonColor(int deleteFirstButtonColor) {
        this.tvDeleteFirstColor = deleteFirstButtonColor;
        ensureDeleteButtonFirst();
    }

    public void setTwoButtonStyle(boolean twoButtonStyle) {
        this.twoButtonStyle = twoButtonStyle;
        ensureDeleteButtonFirst();
    }

    /**
     * Looks up the button only once, then reapplies every stored property on each call, so each
     * setter also reapplies the others.
     */
    private void ensureDeleteButton() {
        if (tvDelete == null) {
            tvDelete = (TextView) rootView.findViewById(R.id.swipe_item_delete_tv);
        }
        if (tvDeleteColor != 0) {
            tvDelete.setTextColor(tvDeleteColor);
        }
        if (!TextUtils.isEmpty(textDelete)) {
            tvDelete.setText(textDelete);
        }
        if (tvDeleteBackground != 0) {
            tvDelete.setBackgroundColor(tvDeleteBackground);
        }
        tvDelete.setPadding(tvDeletePadding, tvDeletePadding, tvDeletePadding, tvDeletePadding);
    }

    private void ensureContentView() {
        if (llSwipeContentView == null) {
            // The background is applied only on this first lookup, and initValue is the only place
            // that sets it.
            llSwipeContentView = (LinearLayout) rootView.findViewById(R.id.swip_item_content_view_ll);
            if (llContentViewBackground != 0) {
                llSwipeContentView.setBackgroundColor(llContentViewBackground);
            }
        }
    }

    /**
     * Rounds to the nearest pixel. With density 2.0, 16dp gives 16 * 2.0 + 0.5 = 32.5, which
     * truncates to 32.
     */
    private static int dp2px(Context context, int values) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (values * density + 0.5f);
    }
}
