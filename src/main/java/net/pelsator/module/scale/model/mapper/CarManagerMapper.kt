/*
 * Converts network statistic entities into view-object entities. A null input gives null, and a
 * null or empty list gives an empty list; toVoWeightList reuses toVoWeight for each element.
 */
package net.pelsator.module.scale.model.mapper

import net.pelsator.module.carstatistic.model.entity.NetScaleStatistic
import net.pelsator.module.carstatistic.model.entity.NetWeightAndVehicle
import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle

class CarManagerMapper {
    companion object{
        fun toVo(statistic: NetScaleStatistic?): VoScaleStatistic? {
            // Fields are passed by position, so their order has to follow the VoScaleStatistic
            // constructor; swapping two fields of the same type would still compile and would
            // silently move values.
            return if(statistic == null ) null else
                VoScaleStatistic(
                        statistic.abnormalCount,
                        statistic.arriveCarCount,
                        statistic.departAmount,
                        statistic.departCarCount,
                        statistic.haveDisposeCount,
                        statistic.notHaveDisposeCount,
                        statistic.notPassWeightCarCount,
                        statistic.passWeightCarCount,
                        statistic.time,
                        statistic.toDayChoneCheck,
                        statistic.toDayTotalQuantity,
                        statistic.totalQuantity)
        }

        fun toVoWeight(vehicle: NetWeightAndVehicle?): VoWeightAndVehicle? {
            return if (vehicle == null) null else
                VoWeightAndVehicle(vehicle.date,vehicle.enterNumber,vehicle.exitNumber)
        }

        fun toVoWeightList(list: List<NetWeightAndVehicle>?): List<VoWeightAndVehicle> {
            // Null and empty input both give emptyList(). Otherwise each element goes through
            // toVoWeight and any null result is dropped, so three inputs give at most three
            // outputs.
            return if(list == null ||list.isEmpty())
                emptyList() else {
                val voList = mutableListOf<VoWeightAndVehicle>()
                list?.forEach {
                    val vo = toVoWeight(it)
                    if(vo != null) voList.add(vo)
                }
                voList
            }
        }
    }
}
