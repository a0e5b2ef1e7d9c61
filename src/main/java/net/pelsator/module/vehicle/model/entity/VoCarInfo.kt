package net.pelsator.module.vehicle.model.entity

/**
 * 车辆信息实体类
 */
data class VoCarInfo (
    val first: String? = null,
    val second: String? = null,
    val third: String? = null,
    val fourth: String? = null
)
