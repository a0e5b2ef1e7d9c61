/*
 * Shows the locally picked photos and videos in a grid, plus an "add" tile, and allows at most
 * maxSize media items. Media items and the shared placeholder from PictureItem.getDefaultAdd live
 * together in objectList. After each change, updateAdd moves the placeholder to the front or the
 * end, or drops it when the add tile is hidden or no room is left. getRemain decides both whether
 * the tile shows and how many new paths are taken. Any video, or a selectType of 2, leaves no
 * room. Binding shows a delete button on media cells, and video cells also get a duration and a
 * play icon.
 */
package net.pelsator.module.baseService.ui.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.baseService.R;

public class YZPhotoAdapter extends BaseRecyclerViewAdapter<PictureItem, YZPhotoAdapter.PhotoViewHolder> {
    /**
     * The limit counts only image and video items. The placeholder is not counted, because
     * getPaths filters it out.
     */
    private int maxSize = 9;
    private boolean showAdd = true;
    /**
     * No member here changes this, so the placeholder goes to index 0.
     */
    private boolean addInFirst = true;
    private int selectType;
    /**
     * PictureItem does not override equals, so contains and remove find the placeholder by
     * identity.
     */
    private PictureItem addItem = PictureItem.getDefaultAdd();
    private PicDelClickListener delClickListener;

    public YZPhotoAdapter(Context context) {
        super(context);
        // Makes sure the list exists and, when there is room, puts the add tile into it.
        updateAdd();
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        updateAdd();
    }


    /**
     * The value is only stored here. getRemain reads it at the next update, so this call does not
     * refresh the add tile.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * The placeholder is removed before it is re-added, so it appears once and moves back to its
     * slot after new items are appended at the end. For example, [add, a, b] plus c becomes [add,
     * a, b, c] and stays that way. With the placeholder at the end, [a, b, add] plus c becomes [a,
     * b, add, c] and then [a, b, c, add].
     */
    private void updateAdd() {
        if (objectList == null) objectList = new ArrayList<>();
        if (!showAdd) {
            if (objectList.contains(addItem)) {
                objectList.remove(addItem);
            }
            notifyDataSetChanged();
            return;
        }
        // With nine media items, or with any video, the tile is dropped. The view is only told to
        // refresh when the tile was actually present.
        if (getRemain() == 0) {
            if (objectList.contains(addItem)) {
                objectList.remove(addItem);
                notifyDataSetChanged();
            }
            return;
        }

        if (addInFirst) {
            if (!objectList.contains(addItem)) {
                objectList.add(0, addItem);
            } else {
                objectList.remove(addItem);
                objectList.add(0, addItem);
            }
            notifyDataSetChanged();
        } else {
            if (!objectList.contains(addItem)) {
                objectList.add(addItem);
            } else {
                objectList.remove(addItem);
                objectList.add(addItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Leaves out the placeholder and any other type. getRemain depends on this count.
     */
    public List<String> getPaths() {
        List<String> value = new ArrayList<>();
        for (PictureItem item : objectList) {
            if (item.isVideo() || item.isImage()) {
                value.add(item.getPath());
            }
        }
        return value;
    }

    public List<String> getImagePaths() {
        List<String> value = new ArrayList<>();
        for (PictureItem item : objectList) {
            if (item.isImage()) {
                value.add(item.getPath());
            }
        }
        return value;
    }

    public List<String> getVideoPaths() {
        List<String> value = new ArrayList<>();
        for (PictureItem item : objectList) {
            if (item.isVideo()) {
                value.add(item.getPath());
            }
        }
        return value;
    }

    public int getRemain() {
        // For example, three images leave 9 - 3 = 6. A single video leaves 0, whatever the image
        // count.
        if (PictureItem.hasVideo(objectList) || selectType == 2) {
            return 0;
        }
        return maxSize - getPaths().size();
    }

    /**
     * @return true if nothing is selected yet or only videos are selected
     */
    public boolean remainVideo() {
        // When selectType is 2 and nothing is chosen, getRemain gives 0, so only the second clause
        // can be true.
        return getRemain() == maxSize || (PictureItem.hasVideo(objectList) && !PictureItem.hasImage(objectList));
    }

    public void addItems(List<String> items) {
        if (items == null) return;
        // The limit is computed once before the loop. Paths of other types use up a slot without
        // being added, and a video among the paths does not stop the later paths in the same call.
        // For example, with 7 items already chosen and 5 paths, only the first 2 paths are looked
        // at.
        int max = Math.min(getRemain(), items.size());
        for (int i = 0; i < max; i++) {
            PictureItem picItem = PictureItem.valueOf(items.get(i));
            if (picItem.isImage() || picItem.isVideo()) objectList.add(picItem);
        }
        updateAdd();
    }

    public void addItem(String picPath) {

        // An empty path, a full list or a non-media file each leave the list unchanged without any
        // refresh.
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        if (getRemain() < 1) {
            return;
        }

        PictureItem picItem = PictureItem.valueOf(picPath);
        if (!picItem.isImage() && !picItem.isVideo()) {
            return;
        }
        objectList.add(picItem);
        updateAdd();
    }

    @Override
    protected PhotoViewHolder createView(ViewGroup root, int viewType) {
        View view = layoutInflater.inflate(R.layout.base_item_common_squre_pic, root, false);
        int width = root.getMeasuredWidth() - root.getPaddingLeft() - root.getPaddingRight();
        // Rounds to the nearest pixel. For example, 5 dp at density 2.75 gives 13.75 + 0.5 =
        // 14.25, which becomes 14.
        int margin = dp2px(context, 5);

        int itemWidth = width / 3 - margin * 2;
        GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(itemWidth, itemWidth);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
        return new PhotoViewHolder(view);
    }

    @Override
    protected void bindView(PhotoViewHolder holder, int position) {
        // The item is captured as final, so the delete click removes this object even if positions
        // have shifted since the cell was bound.
        final PictureItem item = objectList.get(position);
        if (item.isImage()) {
            holder.mIvPicDelete.setVisibility(View.VISIBLE);
            holder.mIvPicDelete.setOnClickListener(v -> {
                objectList.remove(item);
                // Calling updateAdd after a removal can bring the tile back. For example, deleting
                // one of nine images frees a slot.
                updateAdd();
                notifyDataSetChanged();
                if (delClickListener != null) delClickListener.onDel(item);
            });
            YZImageLoader.load(item.getPath(), holder.mIvPic);
            holder.ivPlay.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
        } else if (item.isVideo()) {
            holder.mIvPicDelete.setVisibility(View.VISIBLE);
            holder.mIvPicDelete.setOnClickListener(v -> {
                objectList.remove(item);
                updateAdd();
                notifyDataSetChanged();
                if (delClickListener != null) delClickListener.onDel(item);
            });
            // The duration is cast to int before it is formatted.
            holder.tvDuration.setText(YZTextUtils.getSeconds((int) item.getDuration()));
            YZImageLoader.load(item.getPath(), holder.mIvPic);
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            // The placeholder ends up here. Every extra view is hidden, because a recycled holder
            // may still show a previous media item's controls.
            holder.mIvPicDelete.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
            holder.mIvPic.setImageResource(R.drawable.base_btn_photo_add);

        }
    }

    private static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPic;
        ImageView mIvPicDelete;
        ImageView ivPlay;
        FrameLayout flImage;
        TextView tvDuration;

        PhotoViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mIvPicDelete = (ImageView) itemView.findViewById(R.id.iv_pic_delete);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            flImage = (FrameLayout) itemView.findViewById(R.id.fl_image);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);

        }
    }

    /**
     * Called after the item has been removed from the list and the grid refreshed.
     */
    public interface PicDelClickListener {
        void onDel(PictureItem item);
    }
}
