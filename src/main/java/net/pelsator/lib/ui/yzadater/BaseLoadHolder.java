/*
 * A RecyclerView view holder used for the load-more footer; it keeps its context, item view and an
 * empty SparseArray of views, and createViewHolder is a static factory that wraps the constructor.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseLoadHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;

    public BaseLoadHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static BaseLoadHolder createViewHolder(Context context , View itemView)
    {
        return new BaseLoadHolder(context , itemView);
    }
}
