/*
 * Top-level project totals: a count, a cost and a building area, plus per-item breakdowns that can
 * nest further.
 */
package net.pelsator.module.user.user.model.entity

import java.util.ArrayList

import net.pelsator.lib.base.entity.net.NetObject

class NetProjectStatistic constructor(
        val total: Int? = 0,
        val items: List<NetProjectStatisticItem>? = ArrayList<NetProjectStatisticItem>(),
        val cost: Int? = 0,
        val buildingArea: Double? = 0.0

) : NetObject
