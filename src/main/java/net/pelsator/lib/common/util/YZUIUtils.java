/*
 * Keyboard helpers for activities: they hide the soft keyboard when a touch lands outside a text
 * field, and show it for a view that can take focus. hideKeyboard combines isClick, a hit test in
 * screen coordinates, with hideFocesViewKeyboard, which clears focus and hides the input method
 * for the view's window.
 */
package net.pelsator.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class YZUIUtils {
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            // The instanceof test also rules out null, and any exception from the hit test or the
            // hiding is printed and swallowed.
            if (view != null && view instanceof EditText && !isClick(event, view)) {
                hideFocesViewKeyboard(activity, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断按下点是不是在view的区域内
     */
    public static boolean isClick(MotionEvent event, View view) {
        // Bounds are inclusive on every edge: for a view at (100, 200) of size 50x40, a raw touch
        // at (150, 240) is inside and one at (151, 240) is not.
        int location[] = {0, 0};
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        if (event.getRawX() < left || event.getRawX() > right
                || event.getRawY() < top || event.getRawY() > bottom) {
            return false;
        }
        return true;
    }

    /**
     * 隐藏软键盘,并给当前view失焦
     */
    public static void hideFocesViewKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        view.clearFocus();
        IBinder token = view.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showSoftKeyboard(final View view, final Context context) {
        // The keyboard is requested only if the view accepted focus. SHOW_IMPLICIT lets a later
        // HIDE_NOT_ALWAYS close it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
