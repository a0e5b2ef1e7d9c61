/*
 * Abstract RecyclerView holder for subclasses to extend; they supply the YZSwipeOpenViewHolder
 * methods, since this class adds none.
 */
package net.pelsator.lib.ui.swipehelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class YZBaseSwipeOpenViewHolder extends RecyclerView.ViewHolder implements YZSwipeOpenViewHolder {

    protected YZBaseSwipeOpenViewHolder(View itemView) {
        super(itemView);
    }
}
