/*
 * Draws a horizontal divider bar under the tree-list child rows of a RecyclerView, using the
 * paint, height and left padding held by the base divider class. create() hands out one shared
 * instance, so every list that uses it shares those settings.
 */
package net.pelsator.module.model.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.lib.ui.YZRecyclerViewDivider;
import net.pelsator.module.baseService.ui.CommonTreeAdapter;

public class ModelRecyclerViewDivider extends YZRecyclerViewDivider {
    private static volatile ModelRecyclerViewDivider instance;

    private ModelRecyclerViewDivider() {
    }

    /**
     * Double-checked locking on the class, together with the volatile field, builds the instance
     * at most once even when several threads call it.
     */
    public static ModelRecyclerViewDivider create() {
        if (instance == null) {
            synchronized (ModelRecyclerViewDivider.class) {
                if (instance == null) {
                    instance = new ModelRecyclerViewDivider();
                }
            }
        }
        return instance;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int marginLeft = dp2px(parent.getContext(), paddingLeft);
        // The bar's right edge stops at the list's right padding; for example, a width of 1080
        // with 30 padding ends it at 1050.
        int marginRight = parent.getWidth() - parent.getPaddingRight();
        // The loop stops one short of the child count, so the last visible row gets no bar.
        for(int i = 0; i < childCount - 1; i++){
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(parent.getChildAt(i));
            // Only child rows of the tree adapter get a bar. Group rows and other holders are
            // skipped.
            if (viewHolder instanceof CommonTreeAdapter.ChildHolder) {
                View view = parent.getChildAt(i);
                c.drawRect(marginLeft , view.getBottom(), marginRight, view.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }
}
