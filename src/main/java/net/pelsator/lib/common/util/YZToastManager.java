/*
 * Shows short toasts from any thread through one shared instance that holds the Context passed to
 * init. Both show methods ignore empty input and throw IllegalArgumentException if init has not
 * run. On a thread with no Looper, a show method prepares one and blocks in Looper.loop until
 * quitAfterToast ends the loop. On a thread that already has a Looper, it just shows the toast and
 * returns.
 */
package net.pelsator.lib.common.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class YZToastManager {
    /**
     * Public, and null until init sets it; ensureInit checks this value.
     */
    public Context context;

    private static YZToastManager instance = null;

    private YZToastManager() {
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads making the first call at once still get a single instance.
     */
    public static synchronized YZToastManager getInstance() {
        if (instance == null) {
            instance = new YZToastManager();
        }
        return instance;
    }

    public void showShort(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ensureInit();
        Looper looper = Looper.myLooper();
        boolean ownLooper = looper == null;
        if (ownLooper) {
            Looper.prepare();
            looper = Looper.myLooper();
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();

        // Only a looper prepared here is run; looping the main thread's own looper would never return.
        if (ownLooper) {
            quitAfterToast(toast, looper);
            Looper.loop();
            looper.quit();
        }
    }

    public void showShort(int resId) {
        // A resource id of zero is treated as no text and ignored.
        if (resId == 0) {
            return;
        }

        ensureInit();
        Looper looper = Looper.myLooper();
        boolean ownLooper = looper == null;
        if (ownLooper) {
            Looper.prepare();
            looper = Looper.myLooper();
        }
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();

        // Only a looper prepared here is run; looping the main thread's own looper would never return.
        if (ownLooper) {
            quitAfterToast(toast, looper);
            Looper.loop();
            looper.quit();
        }
    }

    /**
     * A toast with no view gives nothing to watch, so the loop is told to quit at once. quitSafely
     * still handles messages that are already due before loop returns.
     */
    private static void quitAfterToast(Toast toast, final Looper looper) {
        View view = toast.getView();
        if (view == null) {
            looper.quitSafely();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // When the toast's view leaves the window, the display is over, which ends the
                // Looper.loop call in showShort.
                looper.quitSafely();
            }
        });
    }

    private void ensureInit() {
        if (context == null) {
            throw new IllegalArgumentException("YZToastManager not init");
        }
    }
}
