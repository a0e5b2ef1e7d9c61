/*
 * Exposes one 3D model view as a set of feature objects that all share a single YZModelView, which
 * holds the native view core, the render lock and the named callbacks. The constructor creates
 * that model view and binds it to the GL surface through a weak reference. It then hands the model
 * view to each feature object, and bindBIMData feeds it model data and rebuilds the tree. Most
 * calls that change native state are bracketed by lockRender/unlockRender. View state can be saved
 * to bytes and restored, after which listeners receive the restored roaming, section, measure and
 * assist states. Screenshots read the GL framebuffer in a task queued on the surface and are
 * written as a JPEG file.
 */
package net.sollavia.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;

public final class BIMView {

    /**
     * 视图状态类型
     */
    public enum  ViewStateType {
        /**
         * Bit flags choosing which parts of the view state saveViewState stores. Each single type
         * has its own bit, so they can be OR-ed together, and All is 1|2|4|8 = 15.
         */
        Default(0),
        Control(0x01),
        Roaming(0x02),
        Section(0x04),
        Measure(0x08),
        All(Control.value() | Roaming.value() | Section.value() | Measure.value());
        private int value;
        ViewStateType(int value) {
            this.value = value;
        }
        public int value() { return value; }

        /**
         * Overloads the generated valueOf(String) with a lookup by number. Only 0, 1, 2, 4, 8 and
         * 15 map to a type, so a combination such as 5 (Control|Section), or any other number,
         * returns Default.
         */
        public static ViewStateType valueOf(int value) {
            switch (value) {
                case 0: return Default;
                case 1: return Control;
                case 2: return Roaming;
                case 4: return Section;
                case 8: return Measure;
                case 15: return All;

                default: return Default;
            }
        }
    }

    /**
     * 视图回调类型
     */
    public enum CallbackType {
        /**
         * The numbers are sparse (1–4, then 25, 50, 70, 90). For the state kinds, the value
         * argument holds the object returned by the getter named in each Javadoc.
         */
        Unknown(0),
        RoamingSinglePicked(1),
        HighlightChanged(2),
        DisplayTreeCreated(3),
        DisplayTreeUpdated(4),
        /**
        * Getter: BIMViewRoaming
        * */
        RoamingState(25),
        /**
        * Getter: BIMViewSection
        * */
        SectionState(50),
        /**
        * Getter: BIMViewAssist
        * */
        AssistState(70),
        /**
        * Getter: BIMViewMeasure
        * */
        MeasureState(90);
        private int value;

        CallbackType(int value) {
            this.value = value;
        }

        /**
         * Maps a number back to its kind; 0 and any number not listed, such as 5 or 26, give
         * Unknown.
         */
        public static CallbackType valueOf(int value) {
            switch (value) {
                case 1: return RoamingSinglePicked;
                case 2: return HighlightChanged;
                case 3: return DisplayTreeCreated;
                case 4: return DisplayTreeUpdated;
                case 25: return RoamingState;
                case 50: return SectionState;
                case 70: return AssistState;
                case 90: return MeasureState;

                default: return Unknown;
            }
        }
    }

    /**
     * The value argument must be cast according to type; for example, the RoamingState call made
     * by loadViewState carries the result of viewRoaming().getRoamingState().
     */
    public interface ViewCallback {
        /**
         * 视图回调
         * @param type          回调类型
         * @param value         回调数据
         *   */
        void onViewCallback(CallbackType type, Object value);
    }
    /**
     * Neither method is called when screenShot returns early because of a null callback or a
     * missing surface.
     */
    public interface ScreenShotCallback {
        /**
         * 截图成功 - 回调
         * @param autoShare 截图时传入的标志
         * @param path      图片文件路径
         */
        void onScreenShotSuccess(boolean autoShare, String path);
        /** 截图失败 - 回调 */
        void onScreenShotError();
    }

    /**
     * Callbacks are kept by the shared model view under a name; remmoveViewCallback takes the same
     * name to drop one, and clearViewCallback drops them all.
     */
    public void addViewCallback(String name, ViewCallback callback) { m_modelView.addCallback(name, callback); }
    void remmoveViewCallback(String name) { m_modelView.removeCallback(name); }
    void clearViewCallback(){ m_modelView.clearCallback(); }

    /**
     * 创建模型视图
     * */
    public BIMView(Context context, BIMGLSurfaceView surfaceView) {
        // The surface is held weakly so this view does not keep it alive. The model view gets the
        // same reference, and the surface is told about this view only if it has not been
        // collected yet.
        m_surfaceViewRef = new WeakReference<>(surfaceView);
        m_modelView = new YZModelView(m_surfaceViewRef, context);

        if (m_surfaceViewRef.get() != null) {
            m_surfaceViewRef.get().bindBIMView(new WeakReference<>(this));
        }

        // Every feature object is built on the same m_modelView, so they all act on one native
        // view core; building BIMViewAssist also sends its navigation cube images to the native
        // side.
        m_camera = new BIMViewRoaming(m_modelView);
        m_setting = new BIMViewSetting(m_modelView);
        m_control = new BIMViewControl(m_modelView);
        m_measure = new BIMViewMeasure(m_modelView);
        m_section = new BIMViewSection(m_modelView);
        m_assist = new BIMViewAssist(m_modelView);
        m_pushPin = new BIMViewPushpin(m_modelView);
        m_quality = new BIMQuality(m_modelView);
        m_comparison = new BIMComparison( m_modelView);
    }

    /**
     * Null data unbinds the model data. In both cases the BIM tree is rebuilt afterwards so it
     * matches what is now bound.
     */
    public void bindBIMData(BIMData data) {
        m_bimData = data;
        if (null == m_bimData) {
            m_modelView.bindData(null);
        } else {
            m_modelView.bindData(m_bimData.getModelData());
        }

        m_modelView.treeManager().createBIMTree();
    }

    void bindGLSurfaceView(BIMGLSurfaceView glSurfaceView) {
        // Moves the view to another surface. The old surface is detached by giving it a weak
        // reference to null; the new one is attached and the native view is resized to its display
        // size, each step under the render lock. A null or collected new surface only detaches.
        // requestFrame runs after unlocking so the new surface shows a frame right away.
        if (null != m_surfaceViewRef.get()) {
            m_modelView.lockRender();
            m_surfaceViewRef.get().bindBIMView(new WeakReference<BIMView>(null));
            m_modelView.unlockRender();
        }

        m_surfaceViewRef = new WeakReference<>(glSurfaceView);
        if (null != m_surfaceViewRef.get()) {
            m_modelView.lockRender();
            m_surfaceViewRef.get().bindBIMView(new WeakReference<>(this));
            Point point = m_surfaceViewRef.get().getDisplaySize();
            m_modelView.nativeResize(point.x, point.y);
            m_modelView.unlockRender();
            // 补充渲染一帧
            m_modelView.requestFrame();
        }
    }

    /**
     * 提取BIMViewRoaming对象，负责有关漫游功能相关的接口
     * @return BIMViewRoaming对象
     * */
    public BIMViewRoaming viewRoaming() {
        return m_camera;
    }
    /**
     * 提取BIMViewSection对象，负责有关剖切功能相关的接口
     * @return BIMViewSection对象
     * */
    public BIMViewSection viewSection() {
        return m_section;
    }
    /**
     * 提取BIMViewControl对象，负责有关微件控制功能相关接口
     * @return BIMViewControl对象
     * */
    public BIMViewControl viewControl() {
        return m_control;
    }
    /**
     * 提取BIMViewSetting对象，负责有关场景配置功能相关接口
     * @return BIMViewSetting对象
     * */
    public BIMViewSetting viewSetting() {
        return m_setting;
    }
    /**
     * 提取BIMViewMeasure对象，负责有关三维测量功能相关接口
     * @return BIMViewMeasure对象
     * */
    public BIMViewMeasure viewMeasure() {
        return m_measure;
    }
    /**
     * 提取BIMViewAssist对象，负责有关视图辅助功能相关接口
     * @return BIMViewAssist对象
     * */
    public BIMViewAssist viewAssist() {
        return m_assist;
    }
    /**
     * 提取BIMViewPushpin对象，负责有关图钉功能相关接口
     * @return BIMViewPushpin对象
     * */
    public BIMViewPushpin viewPushpin() {
        return m_pushPin;
    }
    /**
     * 提取BIMQuality对象，负责有关质量服务功能相关接口
     * @return BIMQuality对象
     * */
    public BIMQuality viewQuality() {
        return m_quality;
    }
  /**
    * 提取BIMComparison对象，负责有关比对服务功能相关接口
    * @return BIMComparison对象
    * */
    public BIMComparison comparison() {return m_comparison; }
    /**
     * 保存视图状态
     * @param params        需要存储的状态类型
     *                      多个用|表示
     * @return byte数组       要存储的view state完整数据信息
     * */
    public byte[] saveViewState(ViewStateType... params) {
        // Flags are OR-ed together, so Control and Section give 1|4 = 5, repeating a flag changes
        // nothing, and calling with no arguments passes 0.
        int p = 0;
        for (ViewStateType p1 : params) {
            p |= p1.value();
        }
        return m_modelView.nativeSaveViewState(p);
    }

    /**
     * 加载视图状态
     * @param data      视图状态信息
     * */
    public void loadViewState(byte[] data) {
        // Restores the state under the render lock. After unlocking, it rebuilds the tree and
        // pushes the restored roaming, section, measure and assist states to listeners in that
        // order, so views bound to them can resync.
        m_modelView.lockRender();
        m_modelView.nativeLoadViewState(data);
        m_modelView.unlockRender();
        m_modelView.treeManager().createBIMTree();
        m_modelView.runCallback(CallbackType.RoamingState, viewRoaming().getRoamingState());
        m_modelView.runCallback(CallbackType.SectionState, viewSection().getSectionState());
        m_modelView.runCallback(CallbackType.MeasureState, viewMeasure().getMeasureState());
        m_modelView.runCallback(CallbackType.AssistState, viewAssist().getAssistState());
    }

    /**
     * 屏幕截屏
     *
     * @param autoShare     传给回调的标志
     * @param picFolder     截图保存目录
     */
    public void screenShot(final boolean autoShare, final String picFolder, final ScreenShotCallback callBack) {
        // A null callback or an already collected surface makes the call return without calling
        // either callback method.
        if(null == callBack || null == m_surfaceViewRef.get()){
            return;
        }
        // The capture runs later as a task queued on the surface, so the GL read and both callback
        // methods run wherever that task runs, not on the caller's thread.
        m_surfaceViewRef.get().queueEndEvent(new Runnable()
        {
            public void run()
            {
                // The weak reference is read again because the surface may be gone by the time the
                // task runs; in that case the error callback is used.
                BIMGLSurfaceView surface = m_surfaceViewRef.get();
                if (null == surface) {
                    callBack.onScreenShotError();
                    return;
                }
                int w = surface.getWidth();
                int h = surface.getHeight();
                // Two full-frame buffers of w*h ints: one receives the raw GL pixels, the other
                // the flipped and channel-swapped result. With a zero width or height both are
                // empty, and checkBuffer then reports an error.
                int bitmapBuffer[] = new int[w * h]; // 创建存储图片缓冲区
                int bitmapSource[] = new int[w * h]; // 创建图片数据源

                IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
                intBuffer.position(0);
                // 读取GL画面数据
                GLES20.glReadPixels(0 , 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);

                // An empty buffer, or one whose every pixel equals 0xFF000000, is treated as a
                // failed capture.
                if (!checkBuffer(intBuffer)) {
                    callBack.onScreenShotError();
                    return;
                }

                // 上下翻转并交换红蓝通道
                int offset1, offset2;
                // GL rows start at the bottom and Bitmap rows at the top, so row i is written to
                // row h-i-1 (with h=4, row 0 goes to row 3). Each pixel keeps bits 24–31 and 8–15
                // and swaps its low byte with bits 16–23, so 0xFF112233 becomes 0xFF332211.
                for (int i = 0; i < h; i++) {
                    offset1 = i * w;
                    offset2 = (h - i - 1) * w;
                    for (int j = 0; j < w; j++) {
                        int texturePixel = bitmapBuffer[offset1 + j];
                        int blue = (texturePixel >> 16) & 0xFF;
                        int red = (texturePixel << 16) & 0x00FF0000;
                        int pixel = (texturePixel & 0xFF00FF00) | red | blue;
                        bitmapSource[offset2 + j] = pixel;
                    }
                }

                // 按RGB_565的格式，创建bitmap
                Bitmap bmpTmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                bmpTmp.copyPixelsFromBuffer(intBuffer);

                // 用翻转后的像素数据创建bmpSour
                Bitmap bmpSour = Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.RGB_565);
                // 截图图片大小设置
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The RGB_565 bitmap carries no alpha; it is compressed to JPEG at quality 40 into
                // memory before anything touches the disk.
                bmpSour.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                ByteArrayInputStream responseContent = new ByteArrayInputStream(baos.toByteArray());

                // The file name uses the current time in milliseconds, for example temp_1000.jpeg
                // at 1000. picFolder must exist; otherwise FileOutputStream throws and the error
                // callback runs.
                String sharePicName = "temp_" + System.currentTimeMillis() + ".jpeg";
                try {
                    File file = new File(picFolder, sharePicName);
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[1024];
                        int len = -1;
                        // Copies the JPEG bytes in 1024-byte chunks until read returns -1. The
                        // finally block closes the file even when a write throws.
                        while ((len = responseContent.read(buf)) > 0)
                            fos.write(buf, 0, len);
                    } finally {
                        fos.close();
                    }
                    responseContent.close();
                    bmpSour.recycle();
                    callBack.onScreenShotSuccess(autoShare, file.getAbsolutePath());
                } catch (Exception ex) {
                    // Any exception while writing the file is printed and then reported through
                    // onScreenShotError, so the caller gets no path.
                    ex.printStackTrace();
                    callBack.onScreenShotError();
                }

            }
        });

    }
    /**
     * 销毁模型视图后需要销毁底层内存
     * */
    public void destroy() {
        // Frees the native view core under the render lock. Every feature object shares that core,
        // so none of them should be used after this.
        m_modelView.lockRender();
        m_modelView.destructViewCore();
        m_modelView.unlockRender();
    }

    protected YZModelView getModelView() {
        return m_modelView;
    }

    @Override
    protected void finalize() { }
    /**
     * Returns false for null, for an empty buffer, or when every element equals 0xFF000000; a
     * single other value makes it return true. It reads by absolute index up to the limit, so the
     * buffer's position is left unchanged.
     */
    private static boolean checkBuffer(IntBuffer bitmapBuffer) {
        if (bitmapBuffer == null || bitmapBuffer.limit() == 0)
        {
            return false;
        }

        int blackPixel = 0xFF000000;
        int blackCount = 0;

        for (int i = 0; i < bitmapBuffer.limit(); ++i) {
            if (bitmapBuffer.get(i) != blackPixel) {
                continue;
            } else {
                blackCount++;
            }
        }
        if (blackCount == bitmapBuffer.limit()) {
          return false;
        }

        return true;
    }

    private BIMViewRoaming m_camera;
    private BIMViewSection m_section;
    private BIMViewControl m_control;
    private YZModelView m_modelView;
    private BIMViewSetting m_setting;
    private BIMViewMeasure m_measure;
    private BIMViewAssist m_assist;
    private BIMViewPushpin m_pushPin;
    private BIMQuality m_quality;
    private BIMComparison m_comparison;
    /**
     * Held weakly so a discarded surface can be collected; each use checks get() for null before
     * dereferencing it.
     */
    private WeakReference<BIMGLSurfaceView> m_surfaceViewRef;
    /**
     * Holds the data last passed to bindBIMData; it is null after bindBIMData(null).
     */
    private BIMData m_bimData;
}
