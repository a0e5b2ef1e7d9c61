/*
 * Picture grid that can show network images, local files and an "add" placeholder, told apart by
 * the tags "NetPic", "LocalPic" and "AddPic". setObjectList inserts one "AddPic" entry at the
 * front or end of the list, and bindView dispatches on the tag to load each image. In edit mode
 * every image click goes to the add listener, and the delete icon removes that entry, reports it
 * to the delete listener and re-runs setObjectList. getNetImg and getLocalImg filter the current
 * list by tag, so the placeholder is never part of their results.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzadater.entity.VoPicture;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;

/**
 * <p> 增加图片的编辑功能, 支持网络图片, 支持本地图片, 如果添加了新的图片类型则需要扩展, 如果需要cell的高度控制, 可以继承此类实现.
 * </p>
 */
public class EditPhotoAdapter extends BaseRecyclerViewAdapter<VoPicture, EditPhotoAdapter.EditPhotoViewHolder> {

    /**
     * isEdit enables click and delete handling, and isFront puts the add placeholder first instead
     * of last.
     */
    private boolean isEdit;
    private boolean isFront;
    /**
     * A value of zero or less leaves the image view's size limits untouched.
     */
    private int imagWidth;
    private int imagHeigth;

    private OnAddPictureClickListener onAddPictureClickListener;
    private OnDeletePictureClickListener onDeletePictureClickListener;

    /**
     * 编辑图片的适配器, 布局使用ui_edit_picture_view.
     *
     * @param isEdit  是否为可编辑的list, false为单纯的展示.
     * @param isFront true为添加按钮放在最前, false为放在最后.
     * @param imagWidth   图片的最大宽度(default:wrap_content),可根据需要修改
     * @param imagHeigth  图片最大高度(default:wrap_content),可以根据需要修改
     */
    public EditPhotoAdapter(Context context, boolean isEdit, boolean isFront, int imagWidth, int imagHeigth) {
        super(context);
        this.isEdit = isEdit;
        this.isFront = isFront;
        this.imagHeigth = imagHeigth;
        this.imagWidth = imagWidth;
    }

    /**
     * 获取网络图片地址数据.
     *
     * @return 网路图片的地址列表.
     */
    public List<VoPicture> getNetImg() {
        // Returns only "NetPic" entries, and an empty list when there is no data.
        List<VoPicture> voPictureList = new ArrayList<>();
        if (objectList == null || objectList.size() <= 0) {
            return voPictureList;
        }
        for (VoPicture voPicture : objectList) {
            if (voPicture.getTag().equals("NetPic")) {
                voPictureList.add(voPicture);
            }
        }
        return voPictureList;
    }

    /**
     * 获取本地图片数据.
     *
     * @return 本地图片数据列表.
     */
    public List<VoPicture> getLocalImg() {
        List<VoPicture> voPictureList = new ArrayList<>();
        if (objectList == null || objectList.size() <= 0) {
            return voPictureList;
        }
        for (VoPicture voPicture : objectList) {
            if (voPicture.getTag().equals("LocalPic")) {
                voPictureList.add(voPicture);
            }
        }
        return voPictureList;
    }

    @Override
    public void setObjectList(List<VoPicture> objectList) {
        // A null or empty list is ignored and the current list stays, so this method cannot clear
        // the grid.
        if (objectList == null || objectList.size() <= 0) {
            return;
        }
        boolean isAdd = false;
        for (int i = 0; i < objectList.size(); i++) {
            // Skips adding a placeholder if one is already there. The delete handler calls this
            // method again with the same list, and without this check a second "AddPic" would be
            // added each time.
            if (objectList.get(i).getTag().equals("AddPic")) {
                isAdd = true;
                break;
            }
        }
        if (isAdd) {
            super.setObjectList(objectList);
            return;
        }
        // Changes the caller's list. For example, [N1, L1] with isFront false becomes [N1, L1,
        // AddPic].
        if (isFront) {
            objectList.add(0, new VoPicture("AddPic"));
        } else {
            objectList.add(new VoPicture("AddPic"));
        }

        super.setObjectList(objectList);
    }

    @Override
    protected EditPhotoViewHolder createView(ViewGroup parent, int viewType) {
        View convertView = layoutInflater.inflate(R.layout.ui_edit_picture_view, parent, false);
        return new EditPhotoViewHolder(convertView);
    }

    @Override
    protected void bindView(EditPhotoViewHolder holder, final int position) {
        final VoPicture item = objectList.get(position);
        if (imagWidth > 0) {
            holder.mIvPic.setMaxWidth(imagWidth);
        }
        if (imagHeigth > 0) {
            holder.mIvPic.setMaxHeight(imagHeigth);
        }

        // 根据设定的类型进行分发, 类型扩展的都需要在这里进行实现.
        switch (item.getTag()) {
            case "NetPic":
                setImageFromNet(holder, item);
                break;
            case "LocalPic":
                setImageFromLocal(holder, item);
                break;
            case "AddPic":
                setImageFromAdd(holder);
                break;
            default:
                break;
        }

        if (isEdit) {
            // In edit mode every image, not only the placeholder, triggers onAddPicture. The
            // listener is called without a null check, so it must be set before clicks are
            // possible.
            holder.mIvPic.setOnClickListener(v -> onAddPictureClickListener.onAddPicture());
            holder.mIvPicDelete.setVisibility("AddPic".equals(item.getTag()) ? View.GONE : View.VISIBLE);
            // Uses the position captured at bind time. It removes the first entry equal to the
            // item at that position, reports the position and tag to the delete listener, then
            // re-runs setObjectList, which keeps the existing placeholder and refreshes the grid.
            holder.mIvPicDelete.setOnClickListener(v -> {
                if (objectList != null && !objectList.isEmpty()) {
                    Iterator<VoPicture> iterator = objectList.iterator();
                    VoPicture deletePicture = objectList.get(position);
                    while (iterator.hasNext()) {
                        VoPicture voPicture = iterator.next();
                        if (deletePicture.equals(voPicture)) {
                            iterator.remove();
                            break;
                        }
                    }
                    onDeletePictureClickListener.onDeletePicture(position, item.getTag());
                }
                setObjectList(objectList);
            });
        } else {
            holder.mIvPicDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 设置添加图片的监听器.
     */
    public void setOnAddPictureClickListener(OnAddPictureClickListener onAddPictureClickListener) {
        this.onAddPictureClickListener = onAddPictureClickListener;
    }

    /**
     * 设置删除图片的监听器.
     */
    public void setOnDeletePictureClickListener(OnDeletePictureClickListener onDeletePictureClickListener) {
        this.onDeletePictureClickListener = onDeletePictureClickListener;
    }

    private void setImageFromNet(EditPhotoViewHolder holder, VoPicture item) {
       YZImageLoader.load(item.getThumbnail()).into(holder.mIvPic);
    }

    private void setImageFromLocal(EditPhotoViewHolder holder, VoPicture item) {
        YZImageLoader.load(Uri.fromFile(new File(item.getPath()))).into(holder.mIvPic);
    }

    private void setImageFromAdd(EditPhotoViewHolder holder) {
        // The placeholder shows the add icon, and its delete button stays hidden.
        holder.mIvPic.setImageResource(R.drawable.ic_common_add_pic);
        holder.mIvPicDelete.setVisibility(View.GONE);
    }

    /**
     * 添加图片按钮的点击事件.
     */
    public interface OnAddPictureClickListener {
        void onAddPicture();
    }

    /**
     * 删除图片的点击事件.
     */
    public interface OnDeletePictureClickListener {
        /**
         * position is the item's index before it was removed, and type is its tag.
         */
        void onDeletePicture(int position, String type);
    }


    /**
     * Holds the image view and the delete icon of one grid cell.
     */
    public static class EditPhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvPic;
        ImageView mIvPicDelete;

        EditPhotoViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.yz_edit_img_iv);
            mIvPicDelete = (ImageView) itemView.findViewById(R.id.yz_edit_del_iv);
        }
    }
}
