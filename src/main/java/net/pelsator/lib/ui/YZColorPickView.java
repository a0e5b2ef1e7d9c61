/*
 * A circular colour wheel with a draggable knob: hue runs around the circle and saturation fades
 * to white toward the centre. Each draw paints the wheel on screen and also into an off-screen
 * bitmap. It then samples that bitmap at the knob to fill the knob and, while dragging, to report
 * the colour. Touches move the knob and hold it to the rim; setColor places it from a colour, and
 * setLight filters the wheel.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.pelsator.lib.common.util.YZMeasureUtils;

/**
 * 颜色选取控件
 */

public class YZColorPickView extends View {
    private Context context;
    /* 色盘位图缓存 及 画布 */
    private Bitmap bitmapBack;
    private Canvas bitmapBackCanvas;
    /* 色盘 画笔*/
    private Paint backPaint;
    /**
     * Wheel radius in pixels. The view and bitmap extend rudeRadius further on every side, so the
     * knob stays fully visible at the rim.
     */
    private int backRadius;
    // 颜色变化监听
    private OnColorChangedListener listener;
    /* 中心点位置 */
    private Point centerPoint;
    /* 等比例缩放画布，矩阵 */
    private ColorMatrix colorMatrix;
    public YZColorPickView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public YZColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //读取属性
        init(attrs);
    }

    public YZColorPickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        //读取属性
        init(attrs);
    }


    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }


    /**
     * Knob radius. The knob is filled inside a ring rudeBorder thick, drawn in the border colour.
     */
    private int rudeRadius;
    private Paint centerPaint;
    private Paint centerBorderPaint;
    private int rudeBorder;
    /**
     * Knob centre in view pixels. It starts at the wheel centre and must stay inside bitmapBack,
     * because onDraw samples it.
     */
    private Point rockPosition;
    /**
     * True from ACTION_DOWN until ACTION_UP, or as set by setDrag. While it is true, each draw
     * calls the listener, which must be set by then.
     */
    private boolean isDrag;
    private void init(AttributeSet attrs){
        //接收属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.YZColorPickView);
        int resultColor;
        try {
            // Defaults in pixels are radius 100, knob 10 and border 2, with a white border colour.
            backRadius = array.getDimensionPixelOffset(R.styleable.YZColorPickView_circle_radius,100);
            rudeRadius = array.getDimensionPixelOffset(R.styleable.YZColorPickView_center_radius,10);
            resultColor = array.getColor(R.styleable.YZColorPickView_border_color, Color.WHITE);
            rudeBorder = array.getDimensionPixelOffset(R.styleable.YZColorPickView_center_border,2);
        } finally {
            array.recycle();
        }
        /* 创建位图和画布，并准备绘制 */
        bitmapBack = Bitmap.createBitmap(backRadius*2+rudeRadius*2, backRadius*2+rudeRadius*2, Bitmap.Config.ARGB_8888);
        // bitmapBack has a side of 2*(backRadius+rudeRadius), which is 220px with the defaults.
        // This canvas draws into it for sampling only.
        bitmapBackCanvas = new Canvas(bitmapBack);


        backPaint = new Paint();
        backPaint.setAntiAlias(true);

        /* 使用HSV生成色盘颜色 */
        int[] colors = new int[13];
        float[] hsv = {0f, 1f, 1f};
        // Hues step down 30 degrees from 360, and the last entry repeats the first so the sweep
        // closes without a seam. Hue therefore grows anticlockwise on screen, which setColor
        // relies on.
        for (int i = 0; i < colors.length; i++) {
            hsv[0] = 360-(i * 30) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }
        colors[12] = colors[0];      // 最后一个同颜色 (色盘最后首尾同颜色)
        SweepGradient sweepShader = new SweepGradient(backRadius+rudeRadius, backRadius+rudeRadius, colors, null);

        //径向渐变颜色,白色居中
        RadialGradient radialGradient = new RadialGradient(backRadius + rudeRadius, backRadius+rudeRadius, backRadius,
                0xffffffff,
                0x00ffffff,
                Shader.TileMode.CLAMP);
        // The radial layer, opaque white at the centre and transparent at the rim, sits over the
        // hue sweep, so saturation grows from the centre outward.
        ComposeShader composeShader = new ComposeShader(sweepShader, radialGradient, PorterDuff.Mode.SRC_OVER);
        backPaint.setShader(composeShader);

        // 初始化中心位置
        centerPoint = new Point(backRadius+rudeRadius,backRadius+rudeRadius);
        rockPosition = new Point(centerPoint);//复制数据

        // 小圆
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);

        // 边框
        centerBorderPaint = new Paint();
        centerBorderPaint.setAntiAlias(true);
        centerBorderPaint.setColor(resultColor);

        colorMatrix = new ColorMatrix();
    }


    /**
     * The wheel is redrawn into bitmapBack every time, so the sampled pixel reflects the current
     * colour filter. The knob is then a border circle with a smaller circle of the sampled colour
     * drawn on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /* 调用父类方法 */
        super.onDraw(canvas);
        /* 绘制色盘 */
        bitmapBackCanvas.drawCircle(backRadius+rudeRadius,backRadius+rudeRadius,backRadius,backPaint);
        canvas.drawCircle(backRadius+rudeRadius,backRadius+rudeRadius,backRadius,backPaint);
        // 绘制边框
        canvas.drawCircle(rockPosition.x,rockPosition.y, rudeRadius, centerBorderPaint);
        // 小圆画笔更改颜色
        centerPaint.setColor(bitmapBack.getPixel(rockPosition.x, rockPosition.y));
        canvas.drawCircle(rockPosition.x,rockPosition.y,rudeRadius- rudeBorder,centerPaint);
        // Reported on every redraw while dragging, including the one that follows a press inside
        // the wheel.
        if (isDrag){
            listener.onColorChange(bitmapBack.getPixel(rockPosition.x,rockPosition.y));
        }
    }



    /**
     * 根据触摸位置移动小圆
     * @param event 触控事件
     * @return 是否消耗事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // isDrag is set before the range check. A press farther than backRadius from the
                // centre returns at once, leaving the knob in place and skipping the redraw.
                isDrag = true;
                // 点击位置不再圈内不接受事件,
                if (getLength(event.getX(),event.getY(),centerPoint.x,centerPoint.y) > backRadius)
                    return true;
                break;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                // 圈外运动到圈内,小圆跟随手指移动,减少颜色值的取值错误出错
                if (getLength(event.getX(),event.getY(),centerPoint.x,centerPoint.y) <= backRadius){
                    rockPosition.set((int) event.getX(),(int) event.getY());
                }else {// 圈内运动到圈外,小圆跟随大圆边线移动,减少颜色值取值错误
                    // Outside the wheel, the knob is projected toward the finger onto a circle
                    // slightly inside backRadius. This keeps the sampled pixel on the painted
                    // disc.
                    rockPosition = getBorderPoint(centerPoint,new Point((int) event.getX(),(int) event.getY()),(int)(backRadius-YZMeasureUtils.dp2px(context,1)));
                }
                break;
            case MotionEvent.ACTION_UP:
                isDrag = false;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 设置控件大小为色盘半径的两倍
         */
        setMeasuredDimension(backRadius*2+rudeRadius*2, backRadius*2+rudeRadius*2);
    }
    /**
     * 求两点之间的距离
     * @param touchX
     * @param touchY
     * @param centerX
     * @param centerY
     * @return
     */
    public static int getLength(float touchX, float touchY, float centerX, float centerY) {
        // The distance is truncated toward zero: (3,4) from the origin gives 5, and (1,1) gives 1.
        return (int) (Math.sqrt(Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2)));
    }


    /**
     * 根据中心点和手指所在点,以半径为radius 求圆边上的点
     * @param centerPoint 圆的中心点
     * @param pressPoint 手指所在点
     * @param radius 半径
     * @return 圆边上的点
     */
    public static Point getBorderPoint(Point centerPoint, Point pressPoint, int radius){
        float radian = getRadian(centerPoint,pressPoint);
        return new Point(centerPoint.x + (int)(radius*Math.cos(radian)),centerPoint.y + (int)(radius*Math.sin(radian)));
    }

    /**
     * 根据中心点和手指所在点,求两点连线到x轴之间的弧度
     * @param centerPoint 中心点
     * @param pressPoint 手指所在点
     * @return
     */
    public static float getRadian(Point centerPoint, Point pressPoint){
        float dx = pressPoint.x - centerPoint.x;
        float dy = pressPoint.y - centerPoint.y;
        // sin 在第三第四象限为负,手机使用坐标系与web差不多,都是坐标系下方坐标最大
        // 当上下移动时,根据该象限的正负确定弧度的正负
        float radian = (float) Math.acos(dx / (float) Math.sqrt(dx * dx + dy * dy));
        // acos gives 0 to pi. Negating it above the centre yields an angle measured clockwise on
        // screen: a point straight above gives pi/2, negated to -pi/2. onTouchEvent only calls
        // this beyond backRadius, so the length there is non-zero.
        if (pressPoint.y < centerPoint.y){//上方象限
            radian = -radian;
        }
        return radian;
    }
    /**
     * 色彩变化监听接口
     */
    public interface OnColorChangedListener {
        /**
         * 色彩变化监听
         * @param color
         * */
        void onColorChange(int color);
    }

    /**
     * 根据颜色设置中心圆的位置,并绘制
     * @param color
     */
    public void setColor(int color){
        float[] colorHSV = new float[3];/* hsv保存色彩信息 第一个参数为色相值，第二个为饱和度，第三个为亮度*/
        Color.colorToHSV(color, colorHSV);
        // Hue becomes the angle and saturation the distance from the centre, while brightness is
        // ignored. Y is subtracted because screen y grows downward. Example: pure red lands at the
        // rightmost point of the rim.
        float h = (float) Math.toRadians(colorHSV[0]); // 色相H，计算用弧度制
        float saturation = backRadius * colorHSV[1]; // 焦距
        /* 根据色相和饱和度，获取PointF坐标对点 */
        float pointX = (float) (backRadius + saturation * Math.cos(h)+rudeRadius);
        float pointY = (float) (backRadius - saturation * Math.sin(h)+rudeRadius);//色相值是按照逆时针增长
        rockPosition.x = (int) pointX;
        rockPosition.y = (int) pointY;
        invalidate();
    }

    /**
     * 设置光线明暗
     * @param light 范围 0.0--2.0,原图为1.0
     */
    public void setLight(float light){
        // Scales red, green and blue by light and leaves alpha unchanged; 0.5 halves each channel.
        // The filter also applies to bitmapBack, so sampled colours change too.
        colorMatrix.setScale(light, light, light, 1);

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        backPaint.setColorFilter(colorFilter);
        invalidate();
    }

    public void setDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }
}
