/*
 * Custom month grid for the CalendarView library's MonthView. onPreviewHook unbolds the text
 * paints and sizes the circles. onDrawSelected fills a circle at the cell centre, onDrawScheme
 * puts a small dot just below that circle, and onDrawText draws the day number with a paint chosen
 * by selection, scheme and month, adding a translucent circle for today without a scheme.
 */
package net.pelsator.module.staff.view;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import net.pelsator.module.staff.R;

public class YZMonthView extends MonthView{

    private float mRadius;
    private int mSchemePaintColor;
    private float mSchemeRadius;

    public YZMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);

        // Example at density 2: dp2px(26) is 52.5, so mRadius is 26.25 px; dp2px(6) is 12.5, so
        // mSchemeRadius is 6.25 px.
        mRadius = dp2px(getContext(), 26) / 2;
        mSchemeRadius = dp2px(getContext(),6)/2;
        mSchemePaintColor = getContext().getResources().getColor(R.color.color_translucent_accent);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot's centre sits 1dp plus both radii below the cell centre; at density 2 that is
        // 2.5 + 26.25 + 6.25 = 35 px, leaving its top 2.5 px under the circle.
        canvas.drawCircle(x + mItemWidth / 2,y + mItemHeight/2+dp2px(getContext(),1) +mRadius + mSchemeRadius, mSchemeRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        //如果是选中日期
        if (isSelected) {
            //有事件
            if (hasScheme) {
                //画圆背景
                canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,  mSelectTextPaint);
        }else{
            //自定义部分, 绘制文本.
            if (hasScheme) {
               // Scheme days use mSchemeTextPaint in the current month, but today keeps
               // mCurDayTextPaint and days of other months use mOtherMonthTextPaint.
               canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,calendar.isCurrentDay() ? mCurDayTextPaint :
                              calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                if(calendar.isCurrentDay()){
                    //画圆背景
                    mSchemePaint.setColor(mSchemePaintColor);
                    canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
                }

                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
        }


    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpVal   dpVal
     * @return float
     */
    private static float dp2px(Context context, float dpVal) {
        // The 0.5 rounding offset stays in the returned float, so every size is half a pixel
        // larger than dpVal times density.
        return dpVal * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
