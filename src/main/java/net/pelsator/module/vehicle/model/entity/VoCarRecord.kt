package net.pelsator.module.vehicle.model.entity

/**
 * 车辆记录实体类
 */
data class VoCarRecord (
        val first: String? = null,
        val second: String? = null,
        val third: String? = null,
        val fourth: String? = null
)
