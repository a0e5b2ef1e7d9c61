/*
 * Holds the scale statistics summary as a network object. Every field is nullable and has a
 * default, so an instance can be built with no arguments or from partial data.
 */
package net.pelsator.module.carstatistic.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Counts and amounts are kept as strings and only time is an Int, so callers must parse values
 * before doing arithmetic.
 */
data class NetScaleStatistic(public val abnormalCount: String? = "",
                             public val arriveCarCount: String? = "",
                             public val departAmount: String? = "",
                             public val departCarCount: String? = "",
                             public val haveDisposeCount: String? = "",
                             public val notHaveDisposeCount: String? = "",
                             public val notPassWeightCarCount: String? = "",
                             public val passWeightCarCount: String? = "",
                             public val time: Int? = 0,
                             public val toDayChoneCheck: String? = "",
                             public val toDayTotalQuantity: String? = "",
                             public val totalQuantity: String? = "") : NetObject {
}
