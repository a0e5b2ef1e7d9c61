/*
 * Filter state for the weighbridge screen; daily stores a DailyEnum ordinal, defaulting to the
 * first constant's, 0.
 */
package net.pelsator.module.scale.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoWeighBridgeScreen(
        var weighbridgeType: WeighbridgeEnum = WeighbridgeEnum.values().first(),
        var daily: Int = DailyEnum.values()[0].ordinal
) :
        Serializable, VoObject
