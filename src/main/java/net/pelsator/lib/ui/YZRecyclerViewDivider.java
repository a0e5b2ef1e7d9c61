package net.pelsator.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel line under every row of a vertical list, indented on the left by paddingLeft dp and
 * ending at the list's right padding. create() indents by 15dp, create(0) draws full width.
 */
public class YZRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_PADDING_LEFT = 15;

    /**
     * Left indent of the line, in dp.
     */
    protected int paddingLeft;
    /**
     * Line thickness, in px.
     */
    protected int dividerHeight = 1;
    protected Paint dividerPaint;

    protected YZRecyclerViewDivider() {
        this(DEFAULT_PADDING_LEFT);
    }

    protected YZRecyclerViewDivider(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(0xFFE5E5E5);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @SuppressWarnings("unchecked")
    public static <T extends YZRecyclerViewDivider> T create() {
        return (T) new YZRecyclerViewDivider();
    }

    public static YZRecyclerViewDivider create(int paddingLeft) {
        return new YZRecyclerViewDivider(paddingLeft);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + dp2px(parent.getContext(), paddingLeft);
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }

    protected int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
