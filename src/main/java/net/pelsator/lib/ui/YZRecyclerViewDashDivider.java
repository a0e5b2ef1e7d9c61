/*
 * Reserves a 2px gap below each list item and draws a grey dashed line through it, spanning the
 * list between its left and right padding.
 */
package net.pelsator.lib.ui;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dashed line under every row of a vertical list.
 */
public class YZRecyclerViewDashDivider extends RecyclerView.ItemDecoration {

    private final Paint paint;

    /**
     * Private, so instances come only from create(); the paint is built once and reused on every
     * draw.
     */
    private YZRecyclerViewDashDivider() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFCCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Dashes are 8px long with 6px gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    public static YZRecyclerViewDashDivider create() {
        return new YZRecyclerViewDashDivider();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 2);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Adding 1 centres the 2px stroke on the 2px gap that getItemOffsets leaves below the
            // child's bottom, so the line covers bottom to bottom+2.
            float y = parent.getChildAt(i).getBottom() + 1;
            c.drawLine(left, y, right, y, paint);
        }
    }
}
