/*
 * Shows each item as a rounded tag TextView, placed left to right and wrapped into rows with an
 * 8dp gap between tags and between rows. setTextViews rebuilds the item list and the child views
 * together, so both share indexes. A tag's click reports its item and that index. onMeasure and
 * onLayout walk the children with the same wrap rule, so the measured size matches where the tags
 * land.
 */
package net.pelsator.lib.ui.multipletextview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.pelsator.lib.ui.select.BaseSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tag (a TextView with the item's name) per item, left to right, wrapping into rows.
 * Items other than BaseSelectItem are shown by their text and carry no id.
 */
public class YZMultipleTextViewGroup extends ViewGroup {

    /**
     * Both methods run, onItemClick first, on each click on a tag.
     */
    public interface OnMultipleTVItemClickListener {
        void onItemClick(BaseSelectItem item);

        void onMultipleTVItemClick(View view, int position);
    }

    private final List<BaseSelectItem> datas = new ArrayList<>();
    private OnMultipleTVItemClickListener listener;
    /**
     * Gap in pixels, used between tags on a row and between rows.
     */
    private final int spacing;

    public YZMultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public YZMultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setOnTvItemClick(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    /** The items may be this group's own live list (getDatas), so they are read from a copy before it is cleared. */
    public void setTextViews(List<?> items) {
        List<?> given = items == null ? null : new ArrayList<>(items);
        datas.clear();
        removeAllViews();
        // A null list leaves the group empty, as an empty list does.
        if (given == null) {
            return;
        }
        for (Object item : given) {
            // Other values become items with a null id and their String.valueOf text, so 42 shows
            // as "42" and a null element shows as "null".
            BaseSelectItem data = item instanceof BaseSelectItem ? (BaseSelectItem) item
                    : new BaseSelectItem(null, String.valueOf(item), false);
            // The index is captured per tag when it is built, and it is what the click reports.
            int position = datas.size();
            datas.add(data);
            TextView textView = new TextView(getContext());
            textView.setText(data.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF333333);
            textView.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(12));
            background.setStroke(1, 0xFF2D7EF7);
            background.setColor(0xFFEAF2FE);
            textView.setBackground(background);
            textView.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set before or after the tags
                // are built.
                if (listener != null) {
                    listener.onItemClick(data);
                    listener.onMultipleTVItemClick(v, position);
                }
            });
            addView(textView);
        }
    }

    /**
     * The shown items; the list is live, changes show after the next setTextViews.
     */
    public List<BaseSelectItem> getDatas() {
        return datas;
    }

    public List<String> getDataIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (BaseSelectItem data : datas) {
            ids.add(data.getId());
        }
        return ids;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, every tag stays on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int rowsHeight = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a tag wider than the row on a row of its own, rather than first
            // starting an empty row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                rowsHeight += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x runs one spacing past the last tag, so that spacing is taken off. For example,
            // tags 50 and 60 wide with spacing 8 leave x at 126 and widest at 118.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The last row is not yet in rowsHeight, so its height is added here; with no children,
        // only the padding remains.
        int height = resolveSize(rowsHeight + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap at the right padding of the given width, the same limit onMeasure used.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
