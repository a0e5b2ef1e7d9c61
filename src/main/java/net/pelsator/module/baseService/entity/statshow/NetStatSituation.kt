/*
 * Leaf of the statistics tree: one situation string and its count.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.entity.net.NetObject

class NetStatSituation(
        val situation: String = "",
        val total: Int = 0
) : NetObject {

}
