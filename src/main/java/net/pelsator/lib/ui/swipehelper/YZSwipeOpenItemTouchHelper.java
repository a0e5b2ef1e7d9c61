/*
 * Drags the swipe view of a YZSwipeOpenViewHolder row sideways through an OnItemTouchListener on
 * the RecyclerView. A down records the row and the start point. A move that passes the touch slop
 * and is more horizontal than vertical starts a drag; after that, moves set the row's translation,
 * clamped to its hidden views, and up or cancel snaps it open or shut. Open rows are kept by
 * adapter position with their offset, and the attach listener gives a row coming back on screen
 * the offset stored for its position.
 */
package net.pelsator.lib.ui.swipehelper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipes the swipe view of a YZSwipeOpenViewHolder row sideways to uncover the hidden buttons
 * behind it, and keeps the row open there. Swiping towards the start (left) uncovers the end
 * view, towards the end (right) the start view, as the callback's directions allow. A row opens
 * when released past half of the hidden view, else it slides back.
 */
public class YZSwipeOpenItemTouchHelper {

    /**
     * The directions rows may be swiped in: ItemTouchHelper.START / END (or LEFT / RIGHT).
     */
    public static class SimpleCallback {
        private final int swipeDirs;

        public SimpleCallback(int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        /**
         * START and LEFT both allow a negative offset, which uncovers the end view; relative and
         * absolute flags count alike whatever the layout direction.
         */
        boolean canSwipeToStart() {
            return (swipeDirs & (ItemTouchHelper.START | ItemTouchHelper.LEFT)) != 0;
        }

        boolean canSwipeToEnd() {
            return (swipeDirs & (ItemTouchHelper.END | ItemTouchHelper.RIGHT)) != 0;
        }
    }

    private final SimpleCallback callback;
    /** Adapter position of each open row and the offset it is open at. */
    private final Map<Integer, Float> openedPositions = new HashMap<>();
    private RecyclerView recyclerView;
    private boolean closeOnAction;
    /**
     * Distance in pixels a finger must move before a swipe can begin; read when attached.
     */
    private int touchSlop;

    /**
     * Row under the current gesture's down, or null when there is none or the gesture has ended.
     */
    private YZSwipeOpenViewHolder swiping;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Offset the row had at the down, so dragging an open row carries on from its open position.
     */
    private float startTranslation;

    public YZSwipeOpenItemTouchHelper(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * With true, touching any other row closes the rows that are open.
     */
    public void setCloseOnAction(boolean closeOnAction) {
        this.closeOnAction = closeOnAction;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same list again does nothing, so its listeners are not added twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(touchListener);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof YZSwipeOpenViewHolder) {
                    // Positions without an entry get 0, since a recycled view may still carry
                    // another row's offset.
                    Float offset = openedPositions.get(holder.getAdapterPosition());
                    ((YZSwipeOpenViewHolder) holder).getSwipeView().setTranslationX(offset == null ? 0 : offset);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public boolean isOpenedPosition(int position) {
        return openedPositions.containsKey(position);
    }

    public void closeOpenPosition(int position) {
        // Unknown positions return at once; when no list is attached, the entry is still removed.
        if (openedPositions.remove(position) == null || recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // A row off screen has no holder; the attach listener resets it to 0 when it comes back.
        if (holder instanceof YZSwipeOpenViewHolder) {
            ((YZSwipeOpenViewHolder) holder).getSwipeView().animate().translationX(0).start();
        }
    }

    public void closeAllOpenPositions() {
        // Keys are copied first because closeOpenPosition removes entries from the map.
        for (Integer position : openedPositions.keySet().toArray(new Integer[0])) {
            closeOpenPosition(position);
        }
    }

    private YZSwipeOpenViewHolder findHolder(MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        return holder instanceof YZSwipeOpenViewHolder ? (YZSwipeOpenViewHolder) holder : null;
    }

    private float clamp(float translation) {
        // With a 200px end view and swiping to the end not allowed, the range is -200..0, so a
        // drag to -350 is held at -200.
        float min = callback.canSwipeToStart() ? -swiping.getEndHiddenViewSize() : 0;
        float max = callback.canSwipeToEnd() ? swiping.getStartHiddenViewSize() : 0;
        return Math.max(min, Math.min(max, translation));
    }

    private void release() {
        View swipeView = swiping.getSwipeView();
        float translation = swipeView.getTranslationX();
        int position = swiping.getViewHolder().getAdapterPosition();
        float target = 0;
        // Half the hidden size decides: with a 200px end view, letting go at -120 opens the row to
        // -200, while at -80 it slides back to 0.
        if (translation < 0 && -translation > swiping.getEndHiddenViewSize() / 2) {
            target = -swiping.getEndHiddenViewSize();
            swiping.notifyEndOpen();
        } else if (translation > 0 && translation > swiping.getStartHiddenViewSize() / 2) {
            target = swiping.getStartHiddenViewSize();
            swiping.notifyStartOpen();
        }
        if (target == 0) {
            openedPositions.remove(position);
        } else {
            openedPositions.put(position, target);
        }
        swipeView.animate().translationX(target).start();
        swiping = null;
        dragging = false;
    }

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swiping = findHolder(e);
                    dragging = false;
                    downX = e.getX();
                    downY = e.getY();
                    if (closeOnAction) {
                        // NO_POSITION matches no key, so touching outside any swipe row closes all
                        // open rows.
                        int touched = swiping == null ? RecyclerView.NO_POSITION
                                : swiping.getViewHolder().getAdapterPosition();
                        for (Integer position : openedPositions.keySet().toArray(new Integer[0])) {
                            if (position != touched) {
                                closeOpenPosition(position);
                            }
                        }
                    }
                    if (swiping != null) {
                        startTranslation = swiping.getSwipeView().getTranslationX();
                    }
                    // A down is never intercepted, so taps and clicks still reach the row.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    if (swiping != null && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Keeps parents such as a pager from taking the horizontal move away
                        // mid-swipe.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true sends the rest of the gesture to onTouchEvent below.
                        return true;
                    }
                    return false;
                default:
                    // Any other action before a drag starts, such as up, cancel or a second
                    // finger, drops the row so no drag begins from it.
                    swiping = null;
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (swiping == null || !dragging) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The new offset is the offset at the down plus the finger's travel since then.
                swiping.getSwipeView().setTranslationX(clamp(startTranslation + e.getX() - downX));
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                    || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                release();
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };
}
