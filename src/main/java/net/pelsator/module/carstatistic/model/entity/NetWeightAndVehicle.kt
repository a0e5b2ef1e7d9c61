package net.pelsator.module.carstatistic.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Function:
 * date        string  日期
 * enterNumber number  驶入车辆数
 * exitNumber  number  驶出车辆数
 */
data class NetWeightAndVehicle(val date: String? = "",
                               val enterNumber: Int? = 0,
                               val exitNumber: Int? = 0) : NetObject {
}
