package net.sollavia.cad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The DWG drawing view. The drawing is read and drawn by the CAD renderer (YZCadRenderer); this view
 * opens a file through it and reports the load to the callback on the main thread.
 */
public class YZCadView extends View {

    public interface YZLoadingCallback {
        void onLoadBegin();

        void onLoading(float progress);

        void onLoadFinish();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final YZCadRenderer renderer = new YZCadRenderer();

    public YZCadView(Context context) {
        super(context);
        setBackgroundColor(0xFF212830);
    }

    /**
     * May be called from any thread; the file is read on the calling thread. A null callback is
     * allowed.
     */
    public void yzOpenFile(String filePath, final YZLoadingCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onLoadBegin);
        }
        renderer.nativeOpenFile(filePath);
        final float progress = renderer.nativeGetLoading();
        if (callback != null) {
            mainHandler.post(() -> {
                callback.onLoading(progress);
                callback.onLoadFinish();
            });
        }
    }

    public void onLoad() {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        renderer.nativeCloseFile();
    }
}
