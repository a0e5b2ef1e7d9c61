/*
 * Lists the scan modes, each with a title string resource and a visibility flag.
 */
package net.pelsator.module.scan.model

import net.pelsator.module.scan.R

enum class ScanTypeEnum(private val title: Int, val isVisible: Boolean) {
    RFID(R.string.scan_title_rfid, true),
    QRCODE(R.string.scan_title_qr_scan, true);

    companion object {
        fun getVisibleArray(): List<ScanTypeEnum> {
            val list = mutableListOf<ScanTypeEnum>()
            // Keeps declaration order, so RFID comes before QRCODE.
            values()
                    .filterTo(list) { it.isVisible }
            return list
        }
    }
}
