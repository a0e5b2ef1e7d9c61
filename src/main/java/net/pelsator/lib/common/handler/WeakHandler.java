package net.pelsator.lib.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper whose callback sees each message first; when the callback returns
 * false, handleMessage runs after it.
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
