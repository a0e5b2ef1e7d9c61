/*
 * Stand-in for SVG-Android's support SVGRenderer, which no registry serves: only the members the
 * app calls, written from its callers.
 */
package com.github.megatronking.svg.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable whose subclass draws vector paths itself in render(), at the drawable's bounds.
 */
public abstract class SVGRenderer extends Drawable {

    protected Context mContext;
    protected float mAlpha = 1f;
    protected int mWidth;
    protected int mHeight;
    protected Path mPath = new Path();
    protected Path mRenderPath = new Path();
    protected Matrix mFinalPathMatrix = new Matrix();
    protected Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ColorFilter mColorFilter;

    public SVGRenderer(Context context) {
        mContext = context;
    }

    public abstract void render(Canvas canvas, int w, int h, ColorFilter filter);

    /** Density-independent pixels to pixels of this screen. */
    public int dip2px(float dpValue) {
        return (int) (dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        render(canvas, bounds.width(), bounds.height(), mColorFilter);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha / 255f;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
