/*
 * Builds vehicle record and exception queries from the screen filters, maps the repository's
 * results to VoVehicel lists, and posts a change event after a successful exception update. In
 * today mode the start of the range is the current time formatted to GMT, so startDeadline is
 * ignored; otherwise both stored deadlines are sent as they are.
 */
package net.pelsator.module.scale.model.manager

import java.util.Date

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scale.event.VehicleExceptionChangedEvent
import net.pelsator.module.scale.model.entity.DailyEnum
import net.pelsator.module.scale.model.entity.VoVehicel
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData
import net.pelsator.module.scale.model.mapper.ScaleMapper
import net.pelsator.module.scale.model.scale.ScaleDataRepository

import org.greenrobot.eventbus.EventBus

import rx.Observable

class ScaleManager {
    private val scaleDataRepository = ScaleDataRepository()


    fun getvehicleRecords(
            voWeighBridgeScreen: VoWeighBridgeScreen,
            voWeighbridgeScreenData: VoWeighbridgeScreenData,
            carNumber: String
    ): Observable<List<VoVehicel>> {
        //今日数据以当前时间作为开始时间
        if (voWeighBridgeScreen.daily == DailyEnum.TODAY_DATA.ordinal) {
            // Only the start is replaced here; endDeadline, the car number and the status
            // typeString still come from the caller's filters.
            return scaleDataRepository.getvehicleRecords(YZDateUtils.formatToGMT(Date()), voWeighbridgeScreenData.endDeadline, carNumber, voWeighbridgeScreenData.carStatus.typeString).map { ScaleMapper.toVoList(it) }
        } else {
            return scaleDataRepository.getvehicleRecords(voWeighbridgeScreenData.startDeadline, voWeighbridgeScreenData.endDeadline, carNumber, voWeighbridgeScreenData.carStatus.typeString).map {
                ScaleMapper.toVoList(it)
            }
        }
    }

    fun getVehiclException(
            voWeighBridgeScreen: VoWeighBridgeScreen,
            voWeighbridgeScreenData: VoWeighbridgeScreenData
    ): Observable<List<VoVehicel>> {
        //今日数据以当前时间作为开始时间
        if (voWeighBridgeScreen.daily == DailyEnum.TODAY_DATA.ordinal) {
            // Unlike record queries, exceptions are filtered by time range only, with no car
            // number or vehicle status.
            return scaleDataRepository.getVehicleExceptions(YZDateUtils.formatToGMT(Date()), voWeighbridgeScreenData.endDeadline).map { ScaleMapper.toVoList(it) }
        } else {
            return scaleDataRepository.getVehicleExceptions(voWeighbridgeScreenData.startDeadline, voWeighbridgeScreenData.endDeadline).map {
                ScaleMapper.toVoList(it)
            }
        }
    }

    fun putVehicleException(recordId: String, carNum: String): Observable<ResultEnum> {
        // The event is posted only for a SUCCESS emission, and only once something subscribes,
        // since doOnNext runs per item; other results pass through without any notice to
        // listeners.
        return scaleDataRepository.putVehicleException(recordId, carNum).doOnNext { re ->
            if (re == ResultEnum.SUCCESS) {
                EventBus.getDefault().post(VehicleExceptionChangedEvent())
            }
        }
    }
}
