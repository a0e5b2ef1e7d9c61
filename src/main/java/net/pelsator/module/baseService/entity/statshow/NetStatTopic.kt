/*
 * Topic statistics: a total and per-domain items, each holding its own status breakdown.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatTopic(
        val total: Int = 0,
        val items: List<NetStatDomain> = ArrayList()
) : NetObject {

}
