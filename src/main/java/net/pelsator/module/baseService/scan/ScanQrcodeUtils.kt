/*
 * Opens a scan screen through ARouter, choosing "/scan/info" when Build.MODEL is "PL-50L" and
 * "/scan/qrcode" on other devices. The first overload passes the scan mode and a copy of the
 * selected links as extras, and starts for a result when mode is 1. The second overload opens the
 * screen with no extras and no result.
 */
package net.pelsator.module.baseService.scan

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Parcelable

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.module.baseService.entity.link.VoLinkEntity

object ScanQrcodeUtils {

    fun moveToScan(context: Activity, mode: Int, selected: List<VoLinkEntity>?, requestCode: Int) {
        var postcard: Postcard? = null
        // The literal is compared to Build.MODEL exactly and case-sensitively.
        if ("PL-50L".equals(Build.MODEL)) {
            postcard = ARouter.getInstance().build("/scan/info")
                    .withInt("SCAN_MODE", mode)
                    .withParcelableArrayList("SCAN_SELECTED", selected?.let { ArrayList(it) })
        } else {
            postcard = ARouter.getInstance().build("/scan/qrcode")
                    .withInt("SCAN_MODE", mode)
                    .withParcelableArrayList("SCAN_SELECTED", selected?.let { ArrayList(it) })
        }

        // mode 1 expects a result back
        if (mode == 1) {
            postcard?.navigation(context, requestCode)
        } else {
            // Any mode other than 1, including 0, opens the screen without a request code.
            postcard?.navigation(context)
        }
    }

    fun moveToScan(context: Context) {
        var postcard: Postcard? = null
        if ("PL-50L".equals(Build.MODEL)) {
            postcard = ARouter.getInstance().build("/scan/info")
        } else {
            postcard = ARouter.getInstance().build("/scan/qrcode")
        }

        postcard?.navigation(context)
    }
}
