/*
 * View-object address of province, city and area, built from the network address type.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAddress(var province: String = "",
                var city: String = "",
                var area: String = "") : VoObject {
    companion object {
        /**
         * Returns null only when the input is null; otherwise it copies the three fields in the
         * same order.
         */
        fun fromNet(netAddress: NetAddress?) : VoAddress? = if (null == netAddress) {
                null
        } else VoAddress(netAddress.province, netAddress.city, netAddress.area)
    }
}
