/*
 * Count for one status string, broken down further into per-situation counts in items.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatStatus(
        val status: String = "",
        val total: Int = 0,

        val items: List<NetStatSituation> = ArrayList()
) : NetObject {

}
