/*
 * Declares the callbacks a QR scan reports through: a decoded view, clearing, decode errors and
 * links to return.
 */
package net.pelsator.module.scan.handler

import android.view.View
import net.pelsator.module.baseService.entity.link.VoLink

/**
 * Description: 二维码扫描回调
 */
interface QrcodeCallBack {

    fun decodeView(view: View?)

    fun clearCode()

    fun decodeError(msg: String)

    fun backWithData(links: List<VoLink>)
}
