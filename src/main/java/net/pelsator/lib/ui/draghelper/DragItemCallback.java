/*
 * Adapts ItemTouchHelper to DragCallback: long-press drags move items up or down, and each step of
 * a drag hands the two adapter positions to the callback. The callback must reorder its own data
 * and adapter, since nothing here does.
 */
package net.pelsator.lib.ui.draghelper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基于itemTouchHelper实现recycleView拖动item
 */

public class DragItemCallback extends ItemTouchHelper.Callback {
    // 拖动
    private DragCallback mCallBack;
    // 滑动
    private boolean mSwipeEnable = false;


    public DragItemCallback(DragCallback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 设置拖动类型
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Left swipe is declared, but isItemViewSwipeEnabled returns false, so the helper never
        // starts a swipe from a gesture.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT);
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        mCallBack.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took effect, so it keeps tracking the
        // dragged holder at its new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mSwipeEnable;
    }
}
