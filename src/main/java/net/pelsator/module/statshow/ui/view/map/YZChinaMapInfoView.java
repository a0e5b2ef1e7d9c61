package net.pelsator.module.statshow.ui.view.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welverel.chinamapinfoview.CnMap;
import com.welverel.chinamapinfoview.CnMapConfig;
import com.welverel.chinamapinfoview.CnSvgBigRenderer;

import java.util.HashMap;

/**
 * The map of China drawn by CnSvgBigRenderer with the settings of YZCnMapData. A tap on a region
 * highlights it and tells the listener its index; the map can be shifted sideways.
 */
public class YZChinaMapInfoView extends View {

    public interface ChinaMapViewProvinceListener {
        void onProvinceClick(int region, int x, int y);

        void onProvinceLongClick(int region);
    }

    private final YZCnMapData mCnMap = new YZCnMapData();
    private final CnSvgBigRenderer mRenderer;
    private final GestureDetector mGestureDetector;
    private ChinaMapViewProvinceListener mListener;
    private float mTranslateX, mTranslateY;

    public YZChinaMapInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The renderer reads the plain CnMap fields: they get the localized names and the same
        // YZCnMapConfig objects, so a colour set on cnMap shows on the next draw.
        CnMap plainMap = mCnMap;
        plainMap.PROVINCE = new String[mCnMap.PROVINCE.length];
        plainMap.configMap = new HashMap<String, CnMapConfig>();
        for (int i = 0; i < mCnMap.PROVINCE.length; i++) {
            plainMap.PROVINCE[i] = context.getString(mCnMap.PROVINCE[i]);
            plainMap.configMap.put(plainMap.PROVINCE[i], mCnMap.configMap.get(mCnMap.PROVINCE[i]));
        }
        mRenderer = new CnSvgBigRenderer(context, mCnMap);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int region = regionAt(e.getX(), e.getY());
                if (region >= 0) {
                    highlightRegion(region, 0);
                    if (mListener != null) {
                        mListener.onProvinceClick(region, (int) e.getX(), (int) e.getY());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int region = regionAt(e.getX(), e.getY());
                if (region >= 0) {
                    highlightRegion(region, 1);
                    if (mListener != null) {
                        mListener.onProvinceLongClick(region);
                    }
                }
            }
        });
    }

    public YZCnMapData getCnMap() {
        return mCnMap;
    }

    public void setChinaMapViewProvinceListener(ChinaMapViewProvinceListener listener) {
        mListener = listener;
    }

    /** Redraws the map with the current settings of cnMap. */
    public void resetDrawable() {
        invalidate();
    }

    /** Highlights one region, as clicked for type 0 and as long-clicked otherwise. */
    public void highlightRegion(int index, int type) {
        for (int i = 0; i < mCnMap.PROVINCE.length; i++) {
            YZCnMapConfig config = mCnMap.configMap.get(mCnMap.PROVINCE[i]);
            config.setIfClick(i == index && type == 0);
            config.setIfLongClick(i == index && type != 0);
        }
        invalidate();
    }

    /** The drawn outline of a region in view coordinates before any shift, or null before it is drawn. */
    public Region getHightLightRegion(int index) {
        if (index < 0 || index >= mRenderer.mRegionList.size()) return null;
        Region region = mRenderer.mRegionList.get(index);
        return region.isEmpty() ? null : region;
    }

    public void transLateX(float dx, float dy) {
        mTranslateX += dx;
        mTranslateY += dy;
        invalidate();
    }

    private int regionAt(float x, float y) {
        for (int i = 0; i < mRenderer.mRegionList.size(); i++) {
            if (mRenderer.mRegionList.get(i).contains((int) (x - mTranslateX), (int) (y - mTranslateY))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        mRenderer.setBounds(0, 0, getWidth(), getHeight());
        mRenderer.draw(canvas);
        canvas.restoreToCount(save);
    }
}
