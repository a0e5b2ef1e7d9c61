package net.sollavia.cad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in: the DWG drawing view. Drawing is done by the native CAD renderer (libsollavia), which
 * is not part of this build, so the view shows the empty drawing background and opening a file
 * only reports the load as begun and finished, on the main thread.
 */
public class YZCadView extends View {

    public interface YZLoadingCallback {
        void onLoadBegin();

        void onLoading(float progress);

        void onLoadFinish();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YZCadView(Context context) {
        super(context);
        setBackgroundColor(0xFF212830);
    }

    /**
     * May be called from any thread. A null callback is allowed.
     */
    public void yzOpenFile(String filePath, final YZLoadingCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadBegin();
                callback.onLoadFinish();
            }
        });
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
    }
}
