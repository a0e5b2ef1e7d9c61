/*
 * Nullable root of a recursive statistics tree built from NetStatisticItem nodes.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatistic(
        val total: Int? = 0,
        val items: List<NetStatisticItem>? = ArrayList()
) : NetObject
