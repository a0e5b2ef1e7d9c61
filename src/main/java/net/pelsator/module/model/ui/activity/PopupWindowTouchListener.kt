/*
 * Returns false for every touch, leaving the event to the view's normal handling.
 */
package net.pelsator.module.model.ui.activity

import android.view.MotionEvent
import android.view.View

internal object PopupWindowTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}
