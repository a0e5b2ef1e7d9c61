/*
 * Zooms and pans the image by editing one Matrix shown in MATRIX scale mode. Each touch first goes
 * to a ScaleGestureDetector, which scales about the pinch focus. Moves outside a pinch translate
 * by the travel since the last event. canScrollHorizontally maps the drawable's bounds through the
 * same matrix to tell whether the image reaches past the left or right edge.
 */
package net.pelsator.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that zooms with two fingers and pans with one. While the zoomed image reaches past
 * an edge, canScrollHorizontally reports it, so YZExtendViewPager lets the image pan instead of
 * turning the page.
 */
public class YZTouchImageView extends AppCompatImageView {

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public YZTouchImageView(Context context) {
        this(context, null);
    }

    public YZTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Other scale types fit the image their own way, so setImageMatrix would have no visible
        // effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        // When the first finger lifts, the second (index 1 in this event) is tracked instead, so
        // the next move does not jump by the gap between the fingers.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(imageBounds);
        // For example, a 1000px-wide view with the image mapped to 0..2000 reports false for left
        // and true for right.
        return direction < 0 ? imageBounds.left < 0 : imageBounds.right > getWidth();
    }
}
