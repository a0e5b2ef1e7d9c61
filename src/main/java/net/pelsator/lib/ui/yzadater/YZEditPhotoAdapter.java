/*
 * Backs a RecyclerView grid of picked images or videos plus an optional add tile, with delete
 * buttons in edit mode. Items live in objectList from the base adapter. updateAdd runs after items
 * are added or removed, after the list is replaced and after edit or add settings change; it
 * inserts, moves or drops the shared add placeholder. Capacity is maxSize minus real items, and
 * any video makes the remaining count 0. createView sizes each new cell from the parent width and
 * the current item count. bindView then shows a thumbnail, a play icon with duration, or the add
 * icon, by item type.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.R;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;

public class YZEditPhotoAdapter extends BaseRecyclerViewAdapter<PictureShowItem,YZEditPhotoAdapter.PhotoViewHolder>{
    /**
     * Limit on real image and video items, read by getRemain and getMaxSize; changing it does not
     * rerun updateAdd.
     */
    private int maxSize=9;
    /**
     * Shows delete buttons when true; setEdit also copies it into showAdd.
     */
    private boolean isEdit=false;
    private boolean isFront=true;
    private boolean showAdd=false;
    /**
     * The shared placeholder from PictureShowItem.getDefaultAdd, so contains and remove on
     * objectList match it by identity.
     */
    private PictureShowItem addItem;
    private boolean addInFirst=true;
    /**
     * Set on attach and null before it; changViewSize uses it to check for a GridLayoutManager.
     */
    private RecyclerView recyclerView;
    /**
     * When false, grid cells become a fixed 60dp square instead of a third of the width.
     */
    private boolean needJust=true;//是否需要固定大小
    private PicDelClickListener delClickListener;
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        updateAdd();
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setAddInFirst(boolean addInFirst) {
        this.addInFirst = addInFirst;
        updateAdd();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
    public interface PicDelClickListener {
        void onDel(PictureShowItem picture);
    }
    private int selectType;//选择器的类型

    public int getSelectType() {
        return selectType;
    }

    public void setDelClickListener(PicDelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * updateAdd here also creates an empty list if the base adapter left it null. showAdd and
     * isEdit both start false, so no add tile is inserted yet.
     */
    public YZEditPhotoAdapter(Context context) {
       super(context);
        addItem=PictureShowItem.getDefaultAdd();
        updateAdd();
    }
    /**
     * Drops the placeholder when neither showAdd nor edit mode is on, or when getRemain is 0, and
     * otherwise puts it last. Example: maxSize 9, 3 images and showAdd true give remain 6, so the
     * list is three images then add. Six more images make remain 0 and the tile disappears. A list
     * holding a video always has remain 0, so no add tile shows next to it.
     */
    private void updateAdd(){
        if(objectList==null){
            objectList=new ArrayList<>();
        }
        if(!showAdd&&!isEdit){
            //不展示添加按钮并且不是编辑模式
             if(objectList.contains(addItem)){
                 objectList.remove(addItem);
             }
             notifyDataSetChanged();
            return;
        }
        if (getRemain() ==0){
            //没有空间的时候,就不展示添加按钮
            if(objectList.contains(addItem)){
                objectList.remove(addItem);
                notifyDataSetChanged();
            }
            return;
    }
            // Removing and re-adding an existing placeholder moves it to the last position, behind
            // items that were just appended.
            if (addInFirst){
                if(!objectList.contains(addItem)){
                    objectList.add(objectList.size(),addItem);
                }else{
                    objectList.remove(addItem);
                    objectList.add(objectList.size(),addItem);
                }
                notifyDataSetChanged();
                return;
            }else{
                if(!objectList.contains(addItem)){
                    objectList.add(addItem);
                }else{
                    objectList.remove(addItem);
                    objectList.add(addItem);
                }
                notifyDataSetChanged();
                return;
        }

    }
    /**
     * 获取除add图片之外的所有路径
     */
    public List<String> getPaths() {
        List<String> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if(pictureShowItem.isVideo()||pictureShowItem.isImage()){
                paths.add(pictureShowItem.getPath());
            }
        }
        return paths;
    }
    /**
     * Returns local images only, meaning the path held a file separator at construction; local
     * videos are left out.
     */
    public List<PictureShowItem> getImageLocalMedias(){
        List<PictureShowItem> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if("LOCAL".equals(pictureShowItem.getTag())&&pictureShowItem.isImage()){
                paths.add(pictureShowItem);
            }
        }
        return paths;
    }

    /**
     * Returns network images only, meaning the path had no file separator; network videos are left
     * out.
     */
    public List<PictureShowItem> getImagesNetMeidas(){
        List<PictureShowItem> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if("NET".equals(pictureShowItem.getTag())&&pictureShowItem.isImage()){
                paths.add(pictureShowItem);
            }
        }
        return paths;
    }

    /**
     * 获取当前所有的IMAGE
     */
    public List<PictureShowItem> getAllMedias(){
        List<PictureShowItem> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if(pictureShowItem.isImage()){
                paths.add(pictureShowItem);
            }
        }
        return paths;
    }
    /**
     * 获取当前所有的IMAGE,VIDEO
     */
    public List<PictureShowItem> getAllImageAndVideos(){
        List<PictureShowItem> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if(pictureShowItem.isImage()){
                paths.add(pictureShowItem);
            }else if(pictureShowItem.isVideo()){
                paths.add(pictureShowItem);
            }
        }
        return paths;
    }
    /**
     * Same filter as getImageLocalMedias, but returns the path strings.
     */
    public List<String> getImageLocalPaths(){
        List<String> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if("LOCAL".equals(pictureShowItem.getTag())&&pictureShowItem.isImage()){
                paths.add(pictureShowItem.getPath());
            }
        }
        return paths;
    }
    /**
     * 获取当前所有的video的路径
     */
    public List<String> getVideoPaths() {
        List<String> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if(pictureShowItem.isVideo()){
                paths.add(pictureShowItem.getPath());
            }
        }
        return paths;
    }
    /**
     * 获取当前所有的video
     */
    public List<PictureShowItem> getVideoMedias() {
        List<PictureShowItem> paths=new ArrayList<>();
        for(PictureShowItem pictureShowItem:objectList){
            if(pictureShowItem.isVideo()){
                paths.add(pictureShowItem);
            }
        }
        return paths;
    }

    /**
     * Reports 1 once any video is present, otherwise maxSize.
     */
    public int getMaxSize() {
        return  PictureShowItem.hasVideo(objectList)?1:maxSize;
    }

    public int getPathsSize(){
        return getPaths().size();
    }

    /**
     * 获取剩余可添加数量
     */
    public int getRemain() {
        if(PictureShowItem.hasVideo(objectList)){
            return 0;
        }
        return maxSize-getPaths().size();
    }

    /**
     * 判断是否还能选择视频：
     * 尚未选择任何内容，或者只选了视频（没有图片）时返回true。
     */
    public boolean remainVideo(){
        return getRemain() == maxSize || (PictureShowItem.hasVideo(objectList) && !PictureShowItem.hasImage(objectList));
    }

    /**
     * add paths
     */
    public void addItems(List<String> paths,boolean isOringin){
        if(paths==null){
            return;
        }

        int remain=getRemain();
        int size=Math.min(remain,paths.size());
        for(int i=0;i<size;i++){
            objectList.add(PictureShowItem.valueOf(paths.get(i),isOringin));
        }
        updateAdd();
    }
    public void addItem(String path){
        addItem(path,false);
    }
    /**
     * Ignores an empty path or a full list without notice. Remain below 1 includes every list that
     * holds a video.
     */
    public void addItem(String path,boolean isOringin){
        if(TextUtils.isEmpty(path)){
            return;
        }
        int remain=getRemain();
        if(remain<1){
            return;
        }
        objectList.add(PictureShowItem.valueOf(path,isOringin));
        updateAdd();
    }
    /**
     * Swaps only the path; type, tag, duration and thumbnail stay from the old item. index must be
     * in range, or List.get throws.
     */
    public void changeItem(int index,String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        PictureShowItem pictureShowItem=objectList.get(index);
        pictureShowItem.setPath(path);
        notifyDataSetChanged();
    }

    /**
     * Runs updateAdd so the incoming list gains or loses the add tile for the current settings.
     */
    @Override
    public void setObjectList(List<PictureShowItem> objectList) {
        super.setObjectList(objectList);
        updateAdd();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView=recyclerView;
    }

    @Override
    protected PhotoViewHolder createView(ViewGroup parent, int viewType) {
        View view= layoutInflater.inflate(R.layout.ui_item_common_squre_pic,parent,false);
        changViewSize(parent,view);
        return new PhotoViewHolder(view);
    }

    /**
     * The default cell is a third of the parent's inner width minus a margin on each side.
     * Example: inner width 900px at density 3 gives a 15px margin and gridWidth 300, so each cell
     * is 270px square. With needJust false, a grid layout manager gets a fixed 60dp cell, and any
     * other manager keeps the third-width size without margins.
     */
    private void changViewSize(ViewGroup parent,View view) {
        int parentWidth=parent.getMeasuredWidth();
       int netWidth=parentWidth-parent.getPaddingLeft()-parent.getPaddingRight();
        int size=objectList.size();
        int margin=5;
        margin=dp2px(context,margin);
        GridLayoutManager.LayoutParams lp;
        //每个格子的宽度
        int gridWidth = netWidth/3;
        lp=new GridLayoutManager.LayoutParams(gridWidth-2*margin,gridWidth-2*margin);
        if(!needJust){
            //不固定大小时,网格布局下使用60dp的格子
            if(recyclerView!=null&&recyclerView.getLayoutManager() instanceof  GridLayoutManager){
                netWidth=(int) YZMeasureUtils.dp2px(context,60);
                lp=new GridLayoutManager.LayoutParams(netWidth,netWidth);
                lp.setMargins(0,margin,margin,margin);
            }

        view.setLayoutParams(lp);
        return;}
        // In display mode the count here never includes the add item, since updateAdd drops it
        // when both flags are off. One item fills the width at 16:9, e.g. 1080px wide becomes
        // 1080x607. Two or four items use halves, and other counts use thirds.
        if(isEdit||isShowAdd()){
            lp=new GridLayoutManager.LayoutParams(gridWidth-2*margin,gridWidth-2*margin);
            lp.setMargins(margin,margin,margin,margin);
        }else {
            // An unmeasured parent reports width 0, so the screen width is used in its place.
            if(parentWidth==0){
                parentWidth= YZMeasureUtils.getScreenWidth(context);
            }
            netWidth=parentWidth-(parent.getPaddingLeft()+parent.getPaddingRight());
            if(size==1){
                //16:9
                lp=new GridLayoutManager.LayoutParams(netWidth,netWidth*9/16);
            }else if(size==2||size==4){
                gridWidth=netWidth/2;
                lp=new GridLayoutManager.LayoutParams(gridWidth-2*margin,gridWidth-2*margin);
                lp.setMargins(margin,margin,margin,margin);
            }else{
                gridWidth = netWidth/3;
                lp=new GridLayoutManager.LayoutParams(gridWidth-2*margin,gridWidth-2*margin);
                lp.setMargins(margin,margin,margin,margin);
            }
        }
        view.setLayoutParams(lp);
    }

    /**
     * Images load the thumbnail if one is set, else the path. Videos load the thumbnail and show
     * the duration and play icon. Anything else, the add item and unknown types alike, shows the
     * add icon.
     */
    @Override
    protected void bindView(PhotoViewHolder holder, final int position) {
        final PictureShowItem pictureShowItem= objectList.get(position);
        if(pictureShowItem==null){
            return;
        }
        if (pictureShowItem.isImage()) {
            if(isEdit){
                holder.mIvPicDelete.setVisibility(View.VISIBLE);
            }else{
                holder.mIvPicDelete.setVisibility(View.GONE);
            }
            // Removes by object reference rather than position, so it still works after earlier
            // removals have shifted positions; updateAdd may then bring back the add tile.
            holder.mIvPicDelete.setOnClickListener(view -> {
                objectList.remove(pictureShowItem);
                updateAdd();
                notifyDataSetChanged();
                if (delClickListener != null) {
                    delClickListener.onDel(pictureShowItem);
                }
            });
            if (TextUtils.isEmpty(pictureShowItem.getVideoThumnail())) {
                YZImageLoader.load(pictureShowItem.getPath(),holder.mIvPic);
            } else {
                YZImageLoader.load(pictureShowItem.getVideoThumnail(),holder.mIvPic);
            }
            holder.ivPlay.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
        } else if (pictureShowItem.isVideo()) {
            if(isEdit){
                holder.mIvPicDelete.setVisibility(View.VISIBLE);
            }else{
                holder.mIvPicDelete.setVisibility(View.GONE);
            }
            holder.mIvPicDelete.setOnClickListener(view -> {
                objectList.remove(pictureShowItem);
                updateAdd();
                notifyDataSetChanged();
                if (delClickListener != null){
                    delClickListener.onDel(pictureShowItem);
                }
            });
            // Duration is narrowed to int for the seconds formatter.
            holder.tvDuration.setText(YZTextUtils.getSeconds((int) pictureShowItem.getDuration()));
            YZImageLoader.load(pictureShowItem.getVideoThumnail(),holder.mIvPic);
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPicDelete.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
            holder.mIvPic.setImageResource(R.drawable.base_btn_photo_add);
        }
    }
    /**
     * Looks up the cell's views once, so bindView can reuse them without repeating findViewById.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPic;
        ImageView mIvPicDelete;
        ImageView ivPlay;
        FrameLayout flImage;
        TextView tvDuration;

        PhotoViewHolder(View view) {
            super(view);
            mIvPic =  view.findViewById(R.id.iv_pic);
            mIvPicDelete =  view.findViewById(R.id.iv_pic_delete);
            ivPlay =  view.findViewById(R.id.iv_play);
            flImage =  view.findViewById(R.id.fl_image);
            tvDuration =  view.findViewById(R.id.tv_duration);
        }
    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 5dp at density 2.75 gives
     * 13.75 + 0.5, which becomes 14.
     */
    private static int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Turning edit on also turns showAdd on. Turning it off hides the add tile, even after an
     * earlier setShowAdd(true).
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        showAdd=isEdit;
        updateAdd();
    }

    /**
     * Affects only views created afterwards, because sizing runs in createView.
     */
    public void setNeedJust(boolean needJust) {
        this.needJust = needJust;
    }
}
