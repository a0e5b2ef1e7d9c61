/*
 * Shows YZSelectItem rows in a RecyclerView, each with a name and a selection mark, and keeps
 * selection state on the items themselves. setObjectList copies the caller's items into
 * objectList. A tap on a row first calls the click listener, then select toggles that item,
 * clearing all others first when single mode is on. getMultResultId reads the selection back as
 * ids, and checkSelect sets it from ids. Every change calls notifyDataSetChanged, so the whole
 * list rebinds.
 */
package net.pelsator.lib.ui.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.R;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and must
 * check for SelectItemViewHolder itself.
 */
public class YZBaseSelectAdapter<T extends YZSelectItem> extends RecyclerView.Adapter {

    public static class SelectItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView ivSelect;

        public SelectItemViewHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.ui_tv_type_name));
            ivSelect = ((ImageView) itemView.findViewById(R.id.ui_iv_selected));
        }
    }

    public List<T> objectList;

    public OnItemClickListener<T> onItemClickListener;
    private boolean isSingle;
    private Context context;

    public YZBaseSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SelectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_item_screen, parent, false);
        return new SelectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final T item = objectList.get(position);
        String name=item.getName();
        if (holder instanceof SelectItemViewHolder) {
            SelectItemViewHolder viewHolder = ((SelectItemViewHolder) holder);
            viewHolder.tvName.setText(name);
            // Selected rows show the mark and the accent color. Other rows hide the mark with
            // INVISIBLE, which keeps its space, so the name does not shift when selection changes.
            if (item.isSelected()) {
                ((SelectItemViewHolder) holder).ivSelect.setVisibility(View.VISIBLE);
                ((SelectItemViewHolder) holder).tvName
                        .setTextColor(context.getResources().getColor(R.color.color_accent));
            } else {
                ((SelectItemViewHolder) holder).tvName
                .setTextColor(context.getResources().getColor(R.color.common_text_color_gray_1));
                ((SelectItemViewHolder) holder).ivSelect.setVisibility(View.INVISIBLE);
            }
        }
        // The listener runs before select, so it sees the item's selected state as it was before
        // this tap toggles it.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
            select(position);
        });
    }

    @Override
    public int getItemCount() {
        return objectList == null ? 0 : objectList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public T getObject(int position) {
        // Returns null when position is at or past the item count, including when no list has been
        // set.
        if (getItemCount() > position) {
            return objectList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Copies into the adapter's own list, so later adding or removing in the caller's list has no
     * effect. The item objects are shared, though, so selection changes show up on the caller's
     * items.
     */
    public void setObjectList(List<T> list) {
        if (objectList == null) {
            objectList = new ArrayList<>();
        }
        if (!objectList.isEmpty()) {
            objectList.clear();
        }
        if (list != null) {
            objectList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Select.
     */
    public void select(int pos) {
        T object = getObject(pos);
        // In single mode reset clears every item, and then the toggle turns this one on. Tapping
        // an item that is already selected therefore leaves it selected rather than clearing it.
        if (isSingle) {
            reset();
        }
        object.setSelected(!object.isSelected());
        notifyDataSetChanged();
    }

    /**
     * Reset.
     */
    public void reset() {
        if (objectList == null) {
            return;
        }
        for (T object : objectList) {
            object.setSelected(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns ids in list order. The list is empty when nothing is selected or no list has been
     * set.
     */
    public List<String> getMultResultId() {
        List<String> ids = new ArrayList<>();
        if (objectList!=null) {
            for (T object : objectList) {
                if (object.isSelected()) {
                    ids.add(object.getId());
                }
            }
        }
        return ids;
    }


    /**
     * Only turns items on and never clears any, so an earlier selection stays. Call reset first to
     * replace it. Ids with no matching item are ignored, and in single mode this can still select
     * several items.
     */
    public void checkSelect(List<String> ids) {
        if(ids == null||ids.isEmpty()){
            return;
        }
        if (objectList==null) {
            return;
        }
        for (T object : objectList) {
            if (ids.contains(object.getId())) {
                object.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read only by select. reset and checkSelect behave the same in either mode.
     */
    public void setSelectMode(boolean single) {
        this.isSingle = single;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int pos);
    }
}
