package net.pelsator.module.baseService.utils

import net.pelsator.lib.common.util.YZNetworkUtils

/**
 * Asks once a run before a large download or a stream goes over mobile data.
 */
object APPWifiHintUtils {

    private var hinted = false

    /** True on mobile data until the user has accepted the hint. */
    @JvmStatic
    fun isNeedHint(): Boolean {
        return !hinted && YZNetworkUtils.is4G()
    }

    /** The user accepted the hint: don't ask again this run. */
    @JvmStatic
    fun isHinted() {
        hinted = true
    }
}
