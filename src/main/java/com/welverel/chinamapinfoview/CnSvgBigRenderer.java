package com.welverel.chinamapinfoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Region;

import com.github.megatronking.svg.support.SVGRenderer;

import java.util.ArrayList;
import java.util.HashMap;

public class CnSvgBigRenderer extends SVGRenderer {

    private String[] mProvince;
    private HashMap<String, CnMapConfig> mConfig;
    private float scaleX, scaleY;
    private Paint mTextPaint;
    private Paint mHighlightPaint;
    private Paint mHighlightStrokePaint;
    private Paint mHightlightTextPaint;
    private int mTouchIndex;
    private Region mGlobalRegion;
    public ArrayList<Region> mRegionList;
    private Region mRegion;

    public CnSvgBigRenderer(Context context,CnMap map) {
        super(context);
        mAlpha = 1.0f;
        mWidth = dip2px(1369);
        mHeight = dip2px(1141);
        mProvince = map.PROVINCE;
        mConfig = map.configMap;

        mRegionList = new ArrayList<>();
        for (int i = 0; i < map.PROVINCE.length; i++) {
            mRegionList.add(new Region());
        }
    }

    @Override
    public void render(Canvas canvas, int w, int h, ColorFilter filter) {
        // Design coordinates map onto a 1214 x 1016 space, so a 607-pixel-wide view gives scaleX =
        // 0.5. Axes scale independently, so the map stretches to the view's aspect ratio.
        scaleX = w / 1214f;
        scaleY = h / 1016f;
        // Cleared on every pass so a highlight from a previous frame is not drawn again once its
        // config flags are off.
        mTouchIndex = -1;
        float baseScale = Math.min(scaleX, scaleY);
        mGlobalRegion = new Region(0, 0, w, h);


        mPath.reset();
        mRenderPath.reset();
        mFinalPathMatrix.setValues(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        mFinalPathMatrix.postScale(scaleX, scaleY);

        // Paints are rebuilt on each render, so colors, widths and filters never carry over from
        // the previous frame.
        mFillPaint = initPaint(Paint.Style.FILL);
        mStrokePaint = initPaint(Paint.Style.STROKE);
        mTextPaint = initPaint(Paint.Style.FILL);
        mHighlightPaint = initPaint(Paint.Style.FILL);
        mHighlightStrokePaint = initPaint(Paint.Style.STROKE);
        mHightlightTextPaint = initPaint(Paint.Style.FILL);

        // mProvince needs at least 34 entries, and each name needs a config entry, or get()
        // returns null and the next line throws.
        for (int i = 0; i < 34; i++) {
            CnMapConfig config = mConfig.get(mProvince[i]);
            float strokeWidth = config.getStrokeWidth();
            // Stroke width is never thinner than one design unit at the current scale. With
            // baseScale 0.5, a configured 0.2 becomes 0.5.
            strokeWidth = strokeWidth < 1.0f * baseScale ? 1.0f * baseScale : strokeWidth;
            mStrokePaint.setStrokeWidth(strokeWidth);
            // A clicked or long-clicked province is skipped here and drawn after the loop, so it
            // sits on top of its neighbours' outlines. If several are flagged, the last one in
            // index order wins.
            if (config.getIfClick()) {
                mHighlightPaint.setColor(config.getClickColor());
                mHighlightPaint.setStrokeWidth(strokeWidth);
                mHighlightStrokePaint.setColor(config.getClickStrokeColor());
                mHighlightStrokePaint.setStrokeWidth(strokeWidth);
                mTouchIndex = i;
            } else if (config.getIfLongClick()) {
                mHighlightPaint.setColor(config.getLongClickColor());
                mHighlightPaint.setStrokeWidth(strokeWidth);
                mHighlightStrokePaint.setColor(config.getLongClickStrokeColor());
                mHighlightStrokePaint.setStrokeWidth(strokeWidth);
                mTouchIndex = i;

            } else {
                mFillPaint.setColor(config.getFillColor());
                mFillPaint.setStrokeWidth(strokeWidth);
                mStrokePaint.setColor(config.getStrokeColor());
                mStrokePaint.setStrokeWidth(strokeWidth);
                // For normal provinces the stroke goes down first and the fill covers its inner
                // half. The highlighted province is drawn fill first, so its whole stroke stays
                // visible.
                renderGo(canvas, filter , mStrokePaint,i);
                renderGo(canvas, filter , mFillPaint,i);
            }
        }
        if(mTouchIndex!=-1){
            renderGo(canvas, filter , mHighlightPaint,mTouchIndex);
            renderGo(canvas, filter , mHighlightStrokePaint,mTouchIndex);
        }
        // Labels are drawn in a second pass so no shape, including the highlighted one, can cover
        // them.
        for (int i = 0; i < 34; i++) {
            CnMapConfig config = mConfig.get(mProvince[i]);
            if (config.getIfTextScale()) {
                // Text scales with the horizontal factor only.
                mTextPaint.setTextSize(config.getTextSize() * scaleX);
                mHightlightTextPaint.setTextSize(config.getTextSize() * scaleX);
            } else {
                mTextPaint.setTextSize(config.getTextSize());
                mHightlightTextPaint.setTextSize(config.getTextSize());
            }
            if (config.getIfClick()) {
                mHightlightTextPaint.setColor(config.getClickTextColor());
                renderTextByProvince(canvas, mHightlightTextPaint, config.getText(), i,w,h);
            } else if (config.getIfLongClick()) {
                mHightlightTextPaint.setColor(config.getLongClickTextColor());
                renderTextByProvince(canvas, mHightlightTextPaint, config.getText(), i,w,h);
            } else {
                mTextPaint.setColor(config.getTextColor());
                renderTextByProvince(canvas, mTextPaint, config.getText(), i,w,h);
            }
        }
    }
    private Paint initPaint(Paint.Style style){
        Paint paint = new Paint();
        paint.setStyle(style);
        paint.setAntiAlias(true);
        return paint;
    }
    /**
     * Draws one province and records its hit region. Every draw of the same index overwrites that
     * region.
     */
    private void renderGo(Canvas canvas, ColorFilter filter, Paint paint, int i){

        if (i >= 0 && i <= 8) {
            renderByProvince1(i);
        } else if (i >= 9 && i <= 19) {
            renderByProvince2(i);
        } else if (i >= 20 && i <= 29) {
            renderByProvince3(i);
        } else if (i >= 29 && i <= 33) {
            renderByProvince4(i);
        }
        // The raw path is transformed into view pixels here, so both the drawing and the stored
        // region use screen coordinates.
        mRenderPath.addPath(mPath, mFinalPathMatrix);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeMiter(4.0f);

        paint.setColorFilter(filter);
        canvas.drawPath(mRenderPath, paint);

        mRegion=mRegionList.get(i);
        // The region is clipped to the view bounds, so any part of a province outside the view
        // cannot be hit.
        mRegion.setPath(mRenderPath,mGlobalRegion);
        mRegionList.set(i, mRegion);

        // The paths are cleared and the matrix restored so the next province starts from an empty
        // outline with the same scale.
        mPath.reset();
        mRenderPath.reset();
        mFinalPathMatrix.setValues(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
        mFinalPathMatrix.postScale(scaleX, scaleY);
    }
    /**
     * Label anchors are baseline positions in the 1214 x 1016 design space, scaled like the
     * shapes. An index with no case draws nothing.
     */
    private void renderTextByProvince(Canvas canvas, Paint paint, String text, int i,int w,int h) {
        switch (i) {
            case -1:
                mPath.moveTo(0, 0);
                mPath.lineTo(1369, 0);
                mPath.lineTo(1369, 1141);
                mPath.lineTo(0, 1141);
                mPath.lineTo(0, 0);
                mPath.close();
                mPath.moveTo(0, 0);
            case 0:
                canvas.drawText(text, 890 * scaleX, 620 * scaleY, paint);
                break;
            case 1:
                canvas.drawText(text, 870 * scaleX, 420 * scaleY, paint);
                break;
            case 2:
                canvas.drawText(text, 680 * scaleX, 700 * scaleY, paint);
                break;
            case 3:
                canvas.drawText(text, 925 * scaleX, 770 * scaleY, paint);
                break;
            case 4:
                canvas.drawText(text, 460 * scaleX, 420 * scaleY, paint);
                break;
            case 5:
                canvas.drawText(text, 825 * scaleX, 840 * scaleY, paint);
                break;
            case 6:
                canvas.drawText(text, 720 * scaleX, 840 * scaleY, paint);
                break;
            case 7:
                canvas.drawText(text, 669 * scaleX, 770 * scaleY, paint);
                break;
            case 8:
                canvas.drawText(text, 755 * scaleX, 960 * scaleY, paint);
                break;
            case 9:
                canvas.drawText(text, 840 * scaleX, 470 * scaleY, paint);
                break;
            case 10:
                canvas.drawText(text, 1016 * scaleX, 200 * scaleY, paint);
                break;
            case 11:
                canvas.drawText(text, 803 * scaleX, 580 * scaleY, paint);
                break;
            case 12:
                canvas.drawText(text, 900 * scaleX, 900 * scaleY, paint);
                break;
            case 13:
                canvas.drawText(text, 781 * scaleX, 655 * scaleY, paint);
                break;
            case 14:
                canvas.drawText(text, 772 * scaleX, 740 * scaleY, paint);
                break;
            case 15:
                canvas.drawText(text, 930 * scaleX, 575 * scaleY, paint);
                break;
            case 16:
                canvas.drawText(text, 865 * scaleX, 725 * scaleY, paint);
                break;
            case 17:
                canvas.drawText(text, 1016 * scaleX, 301 * scaleY, paint);
                break;
            case 18:
                canvas.drawText(text, 960 * scaleX, 365 * scaleY, paint);
                break;
            case 19:
                canvas.drawText(text, 827 * scaleX, 920 * scaleY, paint);
                break;
            case 20:
                canvas.drawText(text, 618 * scaleX, 420 * scaleY, paint);
                break;
            case 21:
                canvas.drawText(text, 663 * scaleX, 500 * scaleY, paint);
                break;
            case 22:
                canvas.drawText(text, 409 * scaleX, 530 * scaleY, paint);
                break;
            case 23:
                canvas.drawText(text, 700 * scaleX, 585 * scaleY, paint);
                break;
            case 24:
                canvas.drawText(text, 1027 * scaleX, 620 * scaleY, paint);
                break;
            case 25:
                canvas.drawText(text, 890 * scaleX, 510 * scaleY, paint);
                break;
            case 26:
                canvas.drawText(text, 775 * scaleX, 475 * scaleY, paint);
                break;
            case 27:
                canvas.drawText(text, 556 * scaleX, 650 * scaleY, paint);
                break;
            case 28:
                canvas.drawText(text, 1054 * scaleX, 840 * scaleY, paint);
                break;
            case 29:
                canvas.drawText(text, 921 * scaleX, 445 * scaleY, paint);
                break;
            case 30:
                canvas.drawText(text, 149 * scaleX, 400 * scaleY, paint);
                break;
            case 31:
                canvas.drawText(text, 200 * scaleX, 595 * scaleY, paint);
                break;
            case 32:
                canvas.drawText(text, 530 * scaleX, 820 * scaleY, paint);
                break;
            case 33:
                canvas.drawText(text, 967 * scaleX, 680 * scaleY, paint);
                break;

        }

    }


}
