/*
 * Converts NetVehicel records to VoVehicel view objects, one at a time or as a list, with toVoList
 * built on toVo.
 */
package net.pelsator.module.scale.model.mapper

import net.pelsator.module.scale.model.entity.NetVehicel
import net.pelsator.module.scale.model.entity.VoVehicel

class ScaleMapper{
    companion object{
       fun toVo(vehicel: NetVehicel?): VoVehicel?{
           // with(vehicel) lets the ten constructor arguments read the record's properties
           // directly; they are positional, so their order must match VoVehicel.
           return if(vehicel == null) null else
               with(vehicel){
                   VoVehicel(abnormalStatus,abnormalType,car_num,entry_pic,entry_time,
                           entry_weight,leave_pic,leave_time,leave_weight,record_id)
               }

       }

        fun toVoList(list: List<NetVehicel>?): List<VoVehicel> {
            // A null list and an empty list both give emptyList().
            return if(list == null || list.isEmpty())
                 emptyList()
            else {
                val mList = mutableListOf<VoVehicel>()
                list?.forEach {
                    val vo = toVo(it)
                    if(vo != null) mList.add(vo)
                }
                mList
            }
        }
    }
}
