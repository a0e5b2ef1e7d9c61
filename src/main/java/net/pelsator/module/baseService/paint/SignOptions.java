/*
 * Lazily created singleton that launches the signature preview, landscape preview or edit screen
 * and keeps the caller's callback in a public field. Each launch method starts the activity from
 * the given context and then overwrites the matching field, so only the latest caller's callback
 * is held.
 */
package net.pelsator.module.baseService.paint;

import android.content.Context;
import android.content.Intent;

public class SignOptions {

    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a partly
     * constructed instance.
     */
    private static volatile SignOptions instance = null;

    private SignOptions() {

    }

    public static SignOptions getInstance() {
        if (instance == null) {
            synchronized (SignOptions.class) {
                if (instance == null) {
                    instance = new SignOptions();
                }
            }
        }
        return instance;
    }

    public void moveToSignPreview(Context context, final SignCallBack signCallBack) {
        // Delegates with an empty picture string.
        moveToSignPreview(context, signCallBack, "");
    }

    public void moveToSignPreview(Context context, final SignCallBack signCallBack, String signPic) {
        Intent intent = YZSignPreviewActivity.Companion.getCallingIntent(context, signPic);
        context.startActivity(intent);
        this.signCallBack = signCallBack;
    }

    public void moveToLandscapeSignPreview(Context context, final SignCallBack signCallBack) {
        // Unlike moveToSignPreview, no picture can be passed; the landscape screen always gets an
        // empty string.
        Intent intent = YZLandscapeSignPreviewActivity.Companion.getCallingIntent(context, "");
        context.startActivity(intent);
        this.signCallBack = signCallBack;
    }

    public void moveToSignEdit(Context context, final SignEditCallBack signEditCallBack) {
        Intent intent = YZSignEditActivity.Companion.getCallingIntent(context);
        context.startActivity(intent);
        this.signEditCallBack = signEditCallBack;
    }

    public SignCallBack signCallBack;
    public SignEditCallBack signEditCallBack;
}
