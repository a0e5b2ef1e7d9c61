/*
 * Describes a swipe-open row: hidden start and end sizes, the view to move, its holder, and
 * notifications when a side opens.
 */
package net.pelsator.lib.ui.swipehelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface YZSwipeOpenViewHolder {

    float getStartHiddenViewSize();

    float getEndHiddenViewSize();

    @NonNull
    View getSwipeView();

    @NonNull
    RecyclerView.ViewHolder getViewHolder();

    void notifyStartOpen();

    void notifyEndOpen();
}
