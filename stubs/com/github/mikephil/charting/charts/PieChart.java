/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/** A pie (or ring, with a hole) of the slices of one series, each slice its share of the sum. */
public class PieChart extends Chart<PieData> {

    protected PieChartRenderer mRenderer;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
        // The renderer is made, but drawData never uses it, so setRenderer changes nothing drawn
        // here, unlike the library, which draws through its renderer.
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public PieChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(PieChartRenderer renderer) {
        mRenderer = renderer;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        // The transparent circle's radius, colour and alpha are only stored; the library draws
        // that translucent ring around the hole.
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        // Only stored: this stub has no drag-to-rotate, which the library gives when rotation is
        // enabled.
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        // Only stored: no values or entry labels are drawn here, so this, setDrawEntryLabels and
        // the label colour and size change nothing, while the library shows them, as percentages
        // when this is set.
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    private void box() {
        float size = Math.min(getWidth(), getHeight()) * 0.8f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mCircleBox.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }

    @Override
    protected void drawData(Canvas canvas) {
        box();
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0f ? 0f : set.getValues().get(i).getValue() / sum * 360f;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mSlicePaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), mCircleBox.width() / 2f * mHoleRadius / 100f, mSlicePaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mInfoPaint.setColor(Color.BLACK);
            mInfoPaint.setTextAlign(Paint.Align.CENTER);
            mInfoPaint.setTypeface(mCenterTextTypeface);
            canvas.drawText(mCenterText.toString(), mCircleBox.centerX(), mCircleBox.centerY(), mInfoPaint);
        }
    }

    @Override
    protected Object[] entryAt(float x, float y) {
        box();
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        float radius = mCircleBox.width() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadius / 100f)) {
            return null;
        }
        float touchAngle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle) % 360 + 720) % 360;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getValues().get(i);
            angle += sum == 0f ? 0f : entry.getValue() / sum * 360f;
            if (touchAngle < angle) {
                return new Object[]{entry, 0};
            }
        }
        return null;
    }
}
