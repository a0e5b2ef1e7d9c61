/*
 * A LinearLayout that wraps a RecyclerView of pictures backed by EditPhotoAdapter, laid out as a
 * horizontal strip or a three-column grid depending on XML attributes. initAttr must run before
 * initView, because the adapter is built with the edit, front and size settings read there.
 * Callers feed pictures through setPictures, which enforces the imgMaxSize limit, and read them
 * back split into network and local lists. Add and delete taps from the adapter come back to this
 * view, which forwards them to the listeners set on it.
 */
package net.pelsator.lib.ui.yzeditimgview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzadater.EditPhotoAdapter;
import net.pelsator.lib.ui.yzadater.entity.VoPicture;

public class YZEditImgView extends LinearLayout implements EditPhotoAdapter.OnAddPictureClickListener,
        EditPhotoAdapter.OnDeletePictureClickListener {

    private RecyclerView rvEditImg;
    //是否是横向的
    private boolean isHorizontal;
    //是否可以编辑
    private boolean isEdit;
    //是否是服务器图片显示
    private boolean isFront;
    //图片显示的宽度
    private int imagWidth;
    //图片显示的高度
    private int imagHeigth;
    //List<VoPicture> 本地和离线的集合
    private EditPhotoAdapter photoAdapter;
    //本地进来的数据集合
    private List<VoPicture> pictures;
    //最多显示的图片数量
    private int imgMaxSize;
    //单击添加图片的监听
    private OnAddPictureListener onAddPictureListener;
    //单击删除图片的监听
    private OnDeletePictureListener onDeletePictureListener;


    /**
     * The one- and two-argument constructors read the attributes and build the list. With the
     * three-argument one, photoAdapter stays null.
     */
    public YZEditImgView(Context context) {
        super(context);
        initAttr(null);
        initView();
    }

    public YZEditImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        initView();
    }

    public YZEditImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAddPictureListener(OnAddPictureListener onAddPictureListener) {
        this.onAddPictureListener = onAddPictureListener;

    }

    public void setOnDeletePictureListener(OnDeletePictureListener onDeletePictureListener) {
        this.onDeletePictureListener = onDeletePictureListener;
    }

    private void initView() {
        // Inflates the layout with this view as its parent, so the returned view is this one.
        View inflate = inflate(getContext(), R.layout.ui_edit_picture_view, this);
        rvEditImg = (RecyclerView) inflate.findViewById(R.id.yz_edit_img_rv);
        // The layout also holds an item's picture and delete mark; the list shows neither.
        inflate.findViewById(R.id.yz_edit_img_iv).setVisibility(GONE);
        inflate.findViewById(R.id.yz_edit_del_iv).setVisibility(GONE);
        photoAdapter = new EditPhotoAdapter(getContext(), isEdit, isFront, imagWidth, imagHeigth);
        // isHorizontal defaults to true, so without the attribute the pictures scroll in one row.
        if (isHorizontal) {
            rvEditImg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            rvEditImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        photoAdapter.setOnAddPictureClickListener(this);
        photoAdapter.setOnDeletePictureClickListener(this);
        rvEditImg.setAdapter(photoAdapter);
    }

    private void initAttr(AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, every value below falls back to
        // its default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZEditImgView);
        isHorizontal = typedArray.getBoolean(R.styleable.YZEditImgView_isHorizontal, true);

        isEdit = typedArray.getBoolean(R.styleable.YZEditImgView_isEdit, true);

        isFront = typedArray.getBoolean(R.styleable.YZEditImgView_isFront, false);

        // Width and height are read as plain ints. The 70dp default goes through dp2px, so at
        // density 2.0 it becomes 70 × 2 + 0.5 = 140.5, cast to 140.
        imagWidth = typedArray.getInt(R.styleable.YZEditImgView_imagWidth, dp2px(getContext(), 70));

        imagHeigth = typedArray.getInt(R.styleable.YZEditImgView_imagHeigth, dp2px(getContext(), 70));

        imgMaxSize = typedArray.getInt(R.styleable.YZEditImgView_imgMaxSize, 9);
        // The TypedArray is recycled once every value has been copied into fields.
        typedArray.recycle();

    }


    /**
     * Needs photoAdapter, which exists only after the one- or two-argument constructor or a later
     * attach. Null is ignored, and a batch that would push the total past imgMaxSize is dropped
     * whole: with 4 shown and a max of 9, adding 5 is accepted but adding 6 is not.
     */
    public void setPictures(List<VoPicture> pictures) {
        if (pictures == null)
            return;
        List<VoPicture> objectList = photoAdapter.getObjectList();
        if ((pictures.size() + objectList.size()) > imgMaxSize) {
            return;
        }

        this.pictures = pictures;

        // When editing is off, the pictures are only kept in the field and the adapter is not
        // updated.
        if (isEdit) {
            objectList.addAll(pictures);
            photoAdapter.setObjectList(objectList);
        }
    }

    /**
     * 返回网络图片
     * @return 网络图片
     */
    public List<VoPicture> getNetPicture() {
        return photoAdapter.getNetImg();
    }

    /**
     * 返回离线图片和本地图片
     * @return 离线图片和本地图片
     */
    public List<VoPicture> getLocalPicture() {
        return photoAdapter.getLocalImg();
    }

    /**
     * Forwarded from the adapter's add tap; with no listener set, the tap is ignored.
     */
    @Override
    public void onAddPicture() {
        if (onAddPictureListener != null)
            onAddPictureListener.onAdd();
    }

    /**
     * Passes the adapter position and image path through unchanged; it is ignored without a
     * listener.
     */
    @Override
    public void onDeletePicture(int adapterPos, String imgPath) {
        if (onDeletePictureListener != null)
            onDeletePictureListener.onDelete(adapterPos, imgPath);
    }


    /**
     * Converts dp to pixels, rounding to the nearest value by adding 0.5 before the int cast.
     */
    private static int dp2px(Context context, int dpvalue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpvalue * density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // rvEditImg is null when the three-argument constructor was used, so no adapter is built
        // then.
        if (photoAdapter == null && rvEditImg != null) {
            photoAdapter = new EditPhotoAdapter(getContext(), isEdit, isFront, imagWidth, imagHeigth);
            photoAdapter.setOnAddPictureClickListener(this);
            photoAdapter.setOnDeletePictureClickListener(this);
            rvEditImg.setAdapter(photoAdapter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter and listeners are dropped on detach, and an empty photoAdapter is built
        // again on a later attach.
        super.onDetachedFromWindow();
        pictures = null;
        photoAdapter = null;
        onAddPictureListener = null;
        onDeletePictureListener = null;
    }

    public interface OnDeletePictureListener {
        void onDelete(int adapterPos, String imgPath);
    }

    public interface OnAddPictureListener {
        void onAdd();
    }
}
