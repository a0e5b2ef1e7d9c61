/*
 * Carries the same summary fields as NetScaleStatistic for the view layer. Six of them are
 * private, so only the car counts, dispose counts and pass or not-pass weight counts can be read.
 */
package net.pelsator.module.carstatistic.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Private properties cannot be read from outside, but they still take part in the generated
 * equals, hashCode, toString and copy.
 */
data class VoScaleStatistic(private val abnormalCount: String? = "",
                            public val arriveCarCount: String? = "",
                            private val departAmount: String? = "",
                            public val departCarCount: String? = "",
                            public val haveDisposeCount: String? = "",
                            public val notHaveDisposeCount: String? = "",
                            public val notPassWeightCarCount: String? = "",
                            public val passWeightCarCount: String? = "",
                            private val time: Int? = 0,
                            private val toDayChoneCheck: String? = "",
                            private val toDayTotalQuantity: String? = "",
                            private val totalQuantity: String? = "") : VoObject{
}
