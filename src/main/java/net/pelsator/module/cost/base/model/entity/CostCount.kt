/*
 * Holds mutable float cost amounts and a nullable row tag, all with defaults, so it can be built
 * with no arguments.
 */
package net.pelsator.module.cost.base.model.entity

data class CostCount(

        var paymentCost:Float = 0.0f,
        var rowTag:String? = "",
        var targetCost:Float = 0.0f,
        var resCost:Float = 0.0f
)
