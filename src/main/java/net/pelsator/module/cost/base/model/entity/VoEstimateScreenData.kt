/*
 * Serializable holder of one mutable status, defaulting to the first declared EstimateStatusEnum
 * constant.
 */
package net.pelsator.module.cost.base.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoEstimateScreenData(
        var estimateStatusEnum: EstimateStatusEnum = EstimateStatusEnum.values().toMutableList().first()): Serializable, VoObject
