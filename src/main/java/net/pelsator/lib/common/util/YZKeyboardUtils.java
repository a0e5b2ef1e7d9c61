/*
 * Detects whether the soft keyboard is showing by listening to global layouts of a registered view
 * and comparing the root view's height with the window's visible frame; it can also hide the
 * keyboard. registerActivity or registerView must run before any other call, because they set the
 * view, the input manager and the pixel threshold that onGlobalLayout and hideKeyboard read.
 * destroy detaches the layout listener again.
 */
package net.pelsator.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Input method control Util
 */
public class YZKeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    private InputMethodManager imm;
    /**
     * Static, so each registerView call overwrites the threshold shared by every instance.
     */
    private static int SOFT_KEY_BOARD_MIN_HEIGHT;

    private View view;

    /**
     * Last reported state; the listener is notified only when a layout flips it, not on every
     * layout pass.
     */
    private boolean keyboardVisible;
    private KeyboardVisibilityListener visibilityListener;


    public YZKeyboardUtils registerActivity(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return registerView(view);
    }

    public YZKeyboardUtils registerView(View view) {
        this.view = view;
        imm = (InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        SOFT_KEY_BOARD_MIN_HEIGHT = dp2px(this.view.getContext(), 100);
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }


    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int rootViewHeight  = view.getRootView().getHeight();
        // Height the window cannot show. For example, root 1920 with a visible frame from 0 to
        // 1100 gives 820, which is above a 200 px threshold, so the keyboard counts as shown.
        int heightDiff = rootViewHeight - (rect.bottom - rect.top);
        if (heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT) { // if more than SOFT_KEY_BOARD_MIN_HEIGHT , it's seem to be a keyboard;
            if (!keyboardVisible) {
                keyboardVisible = true;
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(true);
                }
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(false);
                }
            }
        }
    }


    public void hideKeyboard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }


    public void destroy() {
        // Removal runs only on API 16 and later, where removeOnGlobalLayoutListener exists.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    private static int dp2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 100 dp at density 2.0 gives 200.5, which truncates to 200.
        return (int) (dip * scale + 0.5f);
    }

}
