package net.pelsator.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class YZImageViewMatrix extends AppCompatImageView {
    public YZImageViewMatrix(Context context) {
        super(context);
    }

    public YZImageViewMatrix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZImageViewMatrix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Crops from the top-left corner to the view's current size. The view must already be laid
        // out, and the bitmap must be at least that size, or createBitmap throws.
        Bitmap newBM = Bitmap.createBitmap(bm, 0, 0, getWidth(), getHeight());
        // The caller's bitmap is recycled here unless it is displayed as is, so the caller must
        // not draw or reuse it afterwards.
        if (newBM != bm) {
            bm.recycle();
        }
        super.setImageBitmap(newBM);
    }
}
