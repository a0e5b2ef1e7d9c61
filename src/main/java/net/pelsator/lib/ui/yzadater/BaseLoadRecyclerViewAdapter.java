/*
 * Extends the base list adapter with one footer row, appended after the data whenever a footer
 * layout or view exists and isLoadMoreOver is true. Every data change calls renderLoadMoreView,
 * which switches the footer on once the list holds at least pageLimit items. Binding the footer
 * position calls OnLoadMoreListener, so scrolling the footer into view asks for the next page. The
 * footer uses view type Integer.MAX_VALUE - 2, and the grid span lookup and the staggered
 * full-span flag stretch it across all columns.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import net.pelsator.lib.ui.R;

/**
 * @description: 增加列表底部加载更多视图
 */
public abstract class BaseLoadRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, RecyclerView.ViewHolder> {

    /**
     * Page-size threshold: a list shorter than this is treated as the last page and gets no
     * footer.
     */
    protected int pageLimit = 10;
    protected View loadMoreView;
    protected int loadMoreViewId = 0;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * When true and a footer exists, getItemCount adds one row at index objectList.size().
     */
    private boolean isLoadMoreOver = false;

    public BaseLoadRecyclerViewAdapter(Context context) {
        super(context);
        setLoadMoreViewId(R.layout.ui_base_load_more);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Integer.MAX_VALUE - 2 marks the footer type; every other type is created by the
        // subclass.
        if (viewType == Integer.MAX_VALUE - 2) {
            // The first footer view is kept in loadMoreView; every later footer holder gets its own view.
            if (null == loadMoreView) {
                loadMoreView = LayoutInflater.from(context).inflate(loadMoreViewId, parent, false);
                return BaseLoadHolder.createViewHolder(parent.getContext(), loadMoreView);
            } else {
                return BaseLoadHolder.createViewHolder(parent.getContext(),
                        LayoutInflater.from(context).inflate(loadMoreViewId, parent, false));
            }

        } else {
            return createView(parent, viewType);
        }
    }

    @Override
    protected abstract VH createView(ViewGroup parent, int viewType);

    @Override
    protected void bindView(final RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        // Footer holders have no data to bind.
        if (itemViewType == Integer.MAX_VALUE - 2) {
            return;
        }
        // Unchecked cast: every non-footer holder comes from createView, which returns VH.
        doBindViewHolder((VH) holder, position);
    }

    // 根绝position 加载子View
    protected abstract void doBindViewHolder(VH holder, int position);

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return Integer.MAX_VALUE - 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // StaggeredGridLayoutManager has no span lookup, so the footer is marked full-span on its
        // layout params when it attaches.
        if (isShowLoadMore(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null &&
                layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // Wraps any existing lookup so the footer position spans the whole row, while other
            // positions keep their previous sizes, or 1 if no lookup was set.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isShowLoadMore(position)) {
                        return gridLayoutManager.getSpanCount();
                    }

                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }

                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    private boolean hasLoadMore() {
        // The constructor sets loadMoreViewId to a layout, so this stays true unless the id is
        // later set to 0 with no view inflated.
        return loadMoreView != null || loadMoreViewId != 0;
    }

    public boolean isShowLoadMore(int position) {
        // With 10 items and the footer on, only position 10 is the footer.
        return hasLoadMore() && isLoadMoreOver && objectList.size() == position;
    }

    @Override
    public void addData(T t) {
        super.addData(t);
        // The footer state is recomputed after the size change, and the list is then redrawn.
        renderLoadMoreView();
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<T> objects) {
        super.addData(objects);
        renderLoadMoreView();
        notifyDataSetChanged();
    }

    @Override
    public void setObjectList(List<T> objectList) {
        super.setObjectList(objectList);
        renderLoadMoreView();
        notifyDataSetChanged();
    }

    @Override
    public T getObject(int position) {
        if (getItemViewType(position) == Integer.MAX_VALUE - 2) {
            return null;
        }
        return super.getObject(position);
    }

    @Override
    public void removeDataPosition(int position) {
        if (getItemViewType(position) == Integer.MAX_VALUE - 2) {
            return;
        }
        super.removeDataPosition(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            if (null != onLoadMoreListener) {
                // Binding the footer position calls the listener instead of binding data, so no
                // click or touch listeners are set on the footer.
                onLoadMoreListener.onLoadMore();
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    // 根据分页大小实现是否渲染加载更多列表
    public void renderLoadMoreView() {
        // Resets first so a list that shrank below pageLimit loses its footer: with pageLimit 10,
        // 9 items leaves it off and 10 items turns it on.
        isLoadMoreOver = false;
        if (objectList.size() >= pageLimit) {
            showLoadMoreView();
        }
    }

    // 强制隐藏加载更多列表
    public void hideLoadMore() {
        isLoadMoreOver = false;
        // With an empty list nothing is notified.
        if (objectList.size() > 0) {
            notifyItemRemoved(objectList.size() + 1);
            notifyDataSetChanged();
        }
    }

    // 强制显示加载更多列表
    public void showLoadMoreView() {
        isLoadMoreOver = true;
    }

    public void setLoadMoreViewId(int loadMoreViewId) {
        this.loadMoreViewId = loadMoreViewId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return objectList.size() + (hasLoadMore() && isLoadMoreOver ? 1 : 0);
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
