/*
 * Adds a gap below each list item except the last, converting the dp margin to pixels on every
 * call.
 */
package net.pelsator.lib.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of the given dp below every row but the last.
 */
public class YZRecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int margin;

    private YZRecyclerViewMargin(int margin) {
        this.margin = margin;
    }

    public static YZRecyclerViewMargin create(int margin) {
        return new YZRecyclerViewMargin(margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rounds to the nearest pixel: margin 10 at density 2.75 gives 27.5 + 0.5, cut to 28.
        int space = (int) (margin * view.getResources().getDisplayMetrics().density + 0.5f);
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? space : 0);
    }
}
