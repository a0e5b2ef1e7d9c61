/*
 * Stand-in for BaseRecyclerViewAdapterHelper (2.x API), which no registry serves: only the members
 * the app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one row of a BaseQuickAdapter. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
