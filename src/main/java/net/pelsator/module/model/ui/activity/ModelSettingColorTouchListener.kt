/*
 * Consumes every touch by returning true, so none passes on further.
 */
package net.pelsator.module.model.ui.activity

import android.view.MotionEvent
import android.view.View

internal object ModelSettingColorTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
