/*
 * Task statistics: a total and per-status items, zero and empty by default.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatTask (
        val total: Int = 0,
        val items: List<NetStatStatus> = ArrayList()
    ): NetObject {
}
