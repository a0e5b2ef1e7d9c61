package net.pelsator.module.vehicle.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * 车辆记录的筛选条件，可以看做是查询的实体
 */
data class VoCarRecordScreenData
(
    var carStatus: VehicleTypeEnum = VehicleTypeEnum.values().first(),
    var passType: PassTypeEnum = PassTypeEnum.values().first(),
    var passageType: PassageTypeEnum = PassageTypeEnum.values().first(),
    var startDeadline:String = "",
    var endDeadline: String = "")
: Serializable,VoObject
