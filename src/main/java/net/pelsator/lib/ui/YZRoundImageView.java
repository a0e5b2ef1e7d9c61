/*
 * Draws the image clipped to a rounded rectangle the size of the view, with 4dp corners converted
 * to pixels on each draw.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn with rounded corners (4dp).
 */
public class YZRoundImageView extends AppCompatImageView {

    /**
     * Kept as fields so onDraw reuses them instead of allocating on every frame.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public YZRoundImageView(Context context) {
        super(context);
    }

    public YZRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the image drawing; without restore the clip would
        // stay on the canvas for whatever draws after.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
