/*
 * Generic RecyclerView adapter that holds a mutable list of items and forwards view creation and
 * binding to subclasses through createView and bindView. List mutators change objectList and then
 * call notifyDataSetChanged, so every change redraws the whole list. onBindViewHolder installs
 * click, long-click and touch listeners on each item view before calling bindView. The touch
 * listener shares the downX field across all items and swallows the release of a horizontal drag
 * longer than about 5 dp.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表 Adapter 基类 外界只用实现createView 和 bindView 即可
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    public final Context context;
    public final LayoutInflater layoutInflater;
    public BaseRecyclerViewAdapter.OnItemClickListener<T> onItemClickListener;
    public BaseRecyclerViewAdapter.OnItemLongPressListener<T> onItemLongPressListener;
    public List<T> objectList;
    /**
     * Raw screen x of the last ACTION_DOWN on any item, shared by all holders.
     */
    public int downX = 0;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objectList = new ArrayList<>();
    }



    public void setOnItemLongPressListener(BaseRecyclerViewAdapter.OnItemLongPressListener<T> onItemLongPressListener) {
        this.onItemLongPressListener = onItemLongPressListener;
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 根绝 position 获取对象
    public T getObject(int position) {
        // Returns null for a position at or past getItemCount; subclasses may override
        // getItemCount to include extra rows.
        return getItemCount() > position ? objectList.get(position) : null;
    }

    // 获取 Adapter 中的数据列表
    public List<T> getObjectList() {
        return objectList;
    }

    // 添加一条数据
    public void addData(T t) {
        // Items already present by equals are ignored.
        if (!objectList.contains(t)) {
            objectList.add(t);
            notifyDataSetChanged();
        }
    }

    // 添加多条数据
    public void addData(List<T> objects) {
        if (null != objects) {
            // Unlike the single-item overload, this adds duplicates.
            objectList.addAll(objects);
            notifyDataSetChanged();
        }
    }

    // 根据 position 删除对象
    public void removeDataPosition(int position) {
        if (getItemCount() > position) {
            objectList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items 0 through position and drops the rest: with 5 items and position 1, items 2, 3
     * and 4 are collected and removed.
     */
    public void removeAfterPosition(int position) {
        List<T> mList = new ArrayList<>();
        if (getItemCount() > position) {
            for (int i = 0; i < objectList.size(); i++) {
                if (i > position) {
                    mList.add(objectList.get(i));
                }
            }

            objectList.removeAll(mList);
            notifyDataSetChanged();
        }
    }

    // 根据多 position 删除对象
    public void removeDataPosition(List<Integer> positionList) {
        if (null != positionList && positionList.size() > 0) {
            List<T> entityList = new ArrayList<>();
            for (Integer position : positionList) {
                // Objects are collected before any removal so that earlier removals don't shift
                // the indexes still to be read.
                entityList.add(objectList.get(position));
            }
            objectList.removeAll(entityList);
            notifyDataSetChanged();
        }
    }

    // 根据一个对象，删除 Adapter 中的对象
    public void removeDataObj(T t) {
        if (null != t && objectList.contains(t)) {
            objectList.remove(t);
            notifyDataSetChanged();
        }
    }

    // 替换 Adapter 中的数据对象
    public void setObjectList(List<T> objects) {
        // objectList is a public non-final field, so it is recreated here if it was set to null.
        if (null == objectList) {
            objectList = new ArrayList<>();
        }
        if (!objectList.isEmpty()) {
            objectList.clear();
        }
        if (null != objects) {
            objectList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    // 清空Adapter 数据
    public void clearData() {
        if (null != objectList && objectList.size() > 0) {
            objectList.clear();
            notifyDataSetChanged();
        }
    }

    protected abstract VH createView(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    protected abstract void bindView(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The object and position are captured at bind time, and the listeners report them until
        // the holder is rebound.
        final T object = objectList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(object, position);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {

            if (null != onItemLongPressListener) {
                onItemLongPressListener.onItemLongClick(object, position);
            }

            // Returning false leaves the long press unconsumed, so the click can still fire on
            // release.
            return false;
        });
        holder.itemView.setOnTouchListener((v, event) -> {
            // Threshold in px: 5 dp at density 3 gives 15.5, truncated to 15.
            final int scollDistance = (int) dp2px(context, 5);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = (int) event.getRawX();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    int upX = (int) event.getRawX();
                    if (Math.abs(upX - downX) > scollDistance) {
                        // Consuming ACTION_UP after a horizontal move past the threshold keeps the
                        // click from firing, so a swipe does not count as a tap.
                        return true;
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        });
        bindView(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items move.
        return position;
    }

    @Override
    public int getItemCount() {
        return objectList == null ? 0 : objectList.size();
    }

    public int getColor(int colorId) {
        // Uses Resources.getColor without a theme; returns 0 if context is null.
        return null != context ? context.getResources().getColor(colorId) : 0;
    }

    public String getString(int resId) {
        return null != context ? context.getString(resId) : "";
    }

    public String getString(int resId, Object... formatArgs) {
        return null != context ? context.getString(resId, formatArgs) : "";
    }

    public static float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Returns a float with 0.5 already added, so that a caller's int cast rounds to nearest.
        return dpValue * scale + 0.5f;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T object, int position);
    }

    public interface OnItemLongPressListener<T> {
        void onItemLongClick(T object, int position);
    }
}
