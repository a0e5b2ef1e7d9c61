/*
 * Works like YZSelectDialogAdapter but inflates a row with an icon as well as a name, and it backs
 * YZSelectBottomDialogNew's grid. setObjectList replaces the shown items and redraws them all.
 * onBindViewHolder applies each item's name, optional color and size, and icon, and wires the tap
 * to OnItemClickListener.
 */
package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.select.YZSelectItem;

/**
 * 新样式的Adapter 新增了Icon样式
 */
public class YZSelectDialogAdapterNew extends RecyclerView.Adapter {

    private Context context;
    public OnItemClickListener onItemClickListener;
    public List<YZSelectItem> objectList;

    public YZSelectDialogAdapterNew(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ui_dialog_select_item_new, parent, false);
        return new SelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // This is only reached after setObjectList has created the list, since getItemCount
        // returns zero while it is null.
        final YZSelectItem item = objectList.get(position);
        String name = item.getName();
        ((SelectViewHolder) holder).tvName.setText(name);

        int textColor = item.getTextColor();
        long textSize = item.getTextSize();
        // Zero stands for no color resource; otherwise the id is resolved. The else branch resets
        // recycled rows to the layout default.
        if (textColor != 0) {
            ((SelectViewHolder) holder).tvName.setTextColor(context.getResources().getColor(textColor));
        } else {
            ((SelectViewHolder) holder).tvName.setTextColor(((SelectViewHolder) holder).defaultTextColors);
        }

        // Nonzero sizes are in sp through the one-argument setTextSize. Zero restores the layout's
        // size in pixels, as read when the holder was made.
        if (textSize != 0) {
            ((SelectViewHolder) holder).tvName.setTextSize(textSize);
        } else {
            ((SelectViewHolder) holder).tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((SelectViewHolder) holder).defaultTextSize);
        }

        // The icon is passed as a drawable resource id. Any exception while setting it is caught
        // and ignored, leaving whatever image the view already had.
        int icon = item.getIcon();
        try {
            ((SelectViewHolder) holder).ivIcon.setImageResource(icon);
        } catch (Exception e) {

        }

        // Captures this bind's position; each bind replaces the click listener left by the item
        // the holder showed before.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });

    }

    /**
     * 显示item
     *
     * @param dataM
     */
    public void setObjectList(List<YZSelectItem> dataM) {
        // Copies the given items into the adapter-owned list after emptying it; a null argument
        // leaves it empty. Then all rows are redrawn.
        if (objectList == null)
            objectList = new ArrayList<>();
        if (!objectList.isEmpty())
            objectList.clear();
        if (dataM != null)
            objectList.addAll(dataM);

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return objectList == null ? 0 : objectList.size();
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView ivIcon;
        private final ColorStateList defaultTextColors;
        private final float defaultTextSize;

        public SelectViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.select_dialog_item_tv_name);
            ivIcon = (ImageView) itemView.findViewById(R.id.select_dialog_item_iv_icon);
            defaultTextColors = tvName.getTextColors();
            defaultTextSize = tvName.getTextSize();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface OnItemClickListener {
        void onItemClick(YZSelectItem item, int position);
    }
}
