/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.EasingFunction;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * What every chart has: its data, description, legend, marker and listeners. A chart with no
 * data draws its no-data text; a tap picks the value under it (entryAt).
 */
public abstract class Chart<T extends ChartData> extends View {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected MarkerView mMarker;
    protected String mNoDataText = "No chart data available.";
    protected boolean mHighLightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final float[] mExtraOffsets = new float[4];
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected Highlight[] mIndicesToHighlight;
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /**
     * The library animates the animator's Y phase from 0 to 1 over the duration; this stub only
     * redraws, so the phase stays 1 and the chart shows at once.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * The easing is ignored as well, and nothing animates.
     */
    public void animateY(int durationMillis, EasingFunction easing) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mInfoPaint.setColor(Color.GRAY);
            mInfoPaint.setTextAlign(Paint.Align.CENTER);
            mInfoPaint.setTextSize(30f);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        // Only the data or the no-data text is drawn; the library also draws axes, legend,
        // description and the marker for a highlight.
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** The value drawn at a point, with the index of its series, or null. */
    protected abstract Object[] entryAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled && mData != null) {
            // Only a tap's lift is handled, and every event is consumed; the library also drags,
            // zooms and flings, and reports gestures to the gesture listener, which is never
            // called here.
            Object[] hit = entryAt(event.getX(), event.getY());
            if (hit == null) {
                mIndicesToHighlight = null;
                if (mSelectionListener != null) {
                    mSelectionListener.onNothingSelected();
                }
            } else {
                Entry entry = (Entry) hit[0];
                Highlight highlight = new Highlight(entry.getX(), entry.getY(), (Integer) hit[1]);
                mIndicesToHighlight = new Highlight[]{highlight};
                if (mMarker != null) {
                    mMarker.refreshContent(entry, highlight);
                }
                if (mSelectionListener != null) {
                    mSelectionListener.onValueSelected(entry, highlight);
                }
            }
            invalidate();
        }
        return true;
    }
}
