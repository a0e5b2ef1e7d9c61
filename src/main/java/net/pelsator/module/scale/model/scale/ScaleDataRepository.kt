/*
 * Forwards vehicle record queries and exception reports to a ScaleRemoteDataSource it creates
 * itself, adding no caching or mapping.
 */
package net.pelsator.module.scale.model.scale

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scale.model.entity.NetVehicel
import net.pelsator.module.scale.model.scale.remote.ScaleRemoteDataSource

import rx.Observable

class ScaleDataRepository :ScaleDataSource{

    private val remoteDataSource = ScaleRemoteDataSource()

    fun putVehicleException(recordId: String, carNum: String): Observable<ResultEnum>
            = remoteDataSource.putVehicleException(recordId,carNum)


    /**
     * Records come back as raw NetVehicel lists that may be null; ScaleMapper.toVoList accepts
     * that null and returns an empty list.
     */
    fun getvehicleRecords(enterTime: String, exitTime: String, carNumber: String, type: String): Observable<List<NetVehicel>?>
            = remoteDataSource.getvehicleRecords(enterTime,exitTime,carNumber,type)


    fun getVehicleExceptions(enterTime: String, exitTime: String): Observable<List<NetVehicel>?>
            = remoteDataSource.getVehicleExceptions(enterTime,exitTime)

}
