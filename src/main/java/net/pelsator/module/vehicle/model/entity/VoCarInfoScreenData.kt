package net.pelsator.module.vehicle.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * 车辆信息的筛选条件，可以看做是查询的实体
 */
data class VoCarInfoScreenData
    (
        var carStatus: VehicleTypeEnum = VehicleTypeEnum.values().first(),
        var parkStatus: ParkingStatusEnum = ParkingStatusEnum.values().first(),
        var startDeadline: String = "",
        var endDeadline: String = "",
) : Serializable, VoObject
