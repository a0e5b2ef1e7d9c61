/*
 * Statistics for one domain: its total and a breakdown by status items.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatDomain(
        val domain: String = "",
        val total: Int = 0,
        val items: List<NetStatStatus> = ArrayList()
) : NetObject {

}
