/*
 * Shows up to three image cells in a row, loading each one through a caller-supplied
 * ImageLoadAdapter and reporting taps by slot index through OnItemClickListener. setImageList
 * decides from the list size which slots are visible and whether a "+N" hint appears for extra
 * images. Each measure pass resizes the first two images and the third slot's FrameLayout to
 * square cells of about a third of the width.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

public class YZLabelImages extends LinearLayout {

    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivImage3;
    private TextView tvHint;
    private FrameLayout flImages;

    /**
     * Side of each square cell in pixels, recomputed on every measure pass.
     */
    private int length;
    private ImageLoadAdapter imageLoadAdapter;
    private OnItemClickListener itemClickListener;

    public YZLabelImages(Context context) {
        this(context, null);
    }

    public YZLabelImages(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLabelImages(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initAttr(attrs);
        initView();
    }


    private void initView() {
        View view = inflate(getContext(), R.layout.yz_label_images, null);
        ivImage1 = view.findViewById(R.id.yz_iv_images_1);
        ivImage2 = view.findViewById(R.id.yz_iv_images_2);
        ivImage3 = view.findViewById(R.id.yz_iv_images_3);
        tvHint = view.findViewById(R.id.yz_tv_images);
        flImages = view.findViewById(R.id.yz_fl_images);

        ivImage1.setOnClickListener( clicked -> {
            if (itemClickListener != null) {
                itemClickListener.click(0);
            }
        });

        ivImage2.setOnClickListener(clicked -> {
            if (itemClickListener != null) {
                itemClickListener.click(1);
            }
        });

        // The third slot is listened to on flImages rather than on ivImage3, and it reports index
        // 2.
        flImages.setOnClickListener(clicked -> {
            if (itemClickListener != null) {
                itemClickListener.click(2);
            }
        });

        addView(view);
    }

    private void initAttr(AttributeSet attrs) {

    }

    public void setImageLoadAdapter(ImageLoadAdapter adapter) {
        this.imageLoadAdapter = adapter;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setImageList(List<String> paths) {
        // Without a loader nothing changes, so the adapter has to be set before the list. The list
        // is read without a null check, so it must be non-null.
        if (imageLoadAdapter == null) {
            return;
        }

        // More than three paths still shows only the first three, and the hint counts every image
        // after the second, so 5 paths show "+3".
        if (paths.size() > 3) {
            imageLoadAdapter.onImageLoad(paths.get(0), ivImage1);
            imageLoadAdapter.onImageLoad(paths.get(1), ivImage2);
            imageLoadAdapter.onImageLoad(paths.get(2), ivImage3);
            ivImage1.setVisibility(VISIBLE);
            ivImage2.setVisibility(VISIBLE);
            ivImage3.setVisibility(VISIBLE);
            tvHint.setText("+"+String.valueOf(paths.size()-2));
            tvHint.setVisibility(VISIBLE);

        } else if (paths.size() > 2) {
            imageLoadAdapter.onImageLoad(paths.get(0), ivImage1);
            imageLoadAdapter.onImageLoad(paths.get(1), ivImage2);
            imageLoadAdapter.onImageLoad(paths.get(2), ivImage3);
            ivImage1.setVisibility(VISIBLE);
            ivImage2.setVisibility(VISIBLE);
            ivImage3.setVisibility(VISIBLE);
            tvHint.setVisibility(GONE);

        } else if (paths.size() > 1){
            imageLoadAdapter.onImageLoad(paths.get(0), ivImage1);
            imageLoadAdapter.onImageLoad(paths.get(1), ivImage2);
            ivImage1.setVisibility(VISIBLE);
            ivImage2.setVisibility(VISIBLE);
            ivImage3.setVisibility(GONE);
            tvHint.setVisibility(GONE);

        } else if (paths.size() > 0) {
            imageLoadAdapter.onImageLoad(paths.get(0),ivImage1);
            ivImage1.setVisibility(VISIBLE);
            ivImage2.setVisibility(GONE);
            ivImage3.setVisibility(GONE);
            tvHint.setVisibility(GONE);

       } else {
            tvHint.setVisibility(GONE);
            ivImage1.setVisibility(GONE);
            ivImage2.setVisibility(GONE);
            ivImage3.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that getMeasuredWidth holds this pass's width.
        initLength();
    }

    private void initLength() {
        // For example, a measured width of 1000px with a scaledDensity of 3 takes off 48px for the
        // 16sp allowance, and 952 / 3 = 317.33 is truncated to 317.
        length = (int) ((getMeasuredWidth() - sp2px(getContext(),16))/3f);
        ViewGroup.LayoutParams params1 = ivImage1.getLayoutParams();
        params1.height = length;
        params1.width = length;
        ivImage1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = ivImage2.getLayoutParams();
        params2.height = length;
        params2.width = length;
        ivImage2.setLayoutParams(params2);

        // The third cell is sized through its FrameLayout, not through ivImage3 directly.
        ViewGroup.LayoutParams params3 = flImages.getLayoutParams();
        params3.height = length;
        params3.width = length;
        flImages.setLayoutParams(params3);

    }

    /**
     * Scales by scaledDensity, so the result follows the user's font-size setting as well as the
     * screen density.
     */
    private static float sp2px(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Image loading is left to the caller, who draws the given path into the given view.
     */
    public interface ImageLoadAdapter{
        void onImageLoad(String path, ImageView imageView);
    }

    /**
     * Receives slot index 0, 1 or 2.
     */
    public interface OnItemClickListener {
        void click(int position);
    }

}
