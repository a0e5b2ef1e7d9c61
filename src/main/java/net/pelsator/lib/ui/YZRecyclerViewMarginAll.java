/*
 * Puts the same gap, the dp margin rounded to whole pixels, on all four sides of every item.
 */
package net.pelsator.lib.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of the given dp on all four sides of every item.
 */
public class YZRecyclerViewMarginAll extends RecyclerView.ItemDecoration {

    private final int margin;

    private YZRecyclerViewMarginAll(int margin) {
        this.margin = margin;
    }

    public static YZRecyclerViewMarginAll create(int margin) {
        return new YZRecyclerViewMarginAll(margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int space = (int) (margin * view.getResources().getDisplayMetrics().density + 0.5f);
        // Gaps of neighbours add up: margin 4 at density 2 gives 8px per side, so 16px between two
        // items and 8px at the list's edges.
        outRect.set(space, space, space, space);
    }
}
