package net.pelsator.module.scale.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * <p>
 * Description:网络车辆实体类
 *
 */
data class NetVehicel(val abnormalStatus: Int? = 0,
                      val abnormalType: String? = "",
                      val car_num: String? = "",
                      val entry_pic: String? = "",
                      val entry_time: String? = "",
                      val entry_weight: String? = "",
                      val leave_pic: String? = "",
                      val leave_time: String? = "",
                      val leave_weight: String? = "",
                      val record_id: Int? = 0):
        NetObject
