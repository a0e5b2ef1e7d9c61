/*
 * Builds JSON query filters for weighbridge vehicle records and vehicle exceptions and sends them
 * through the WeighBridgeApi client from YZNetServer. Each response is mapped into a value the
 * presenters use. The query methods also pass the belongtoId from AppBaseCache and turn an
 * unsuccessful response into a null list, while the update method turns it into ResultEnum.FAILD.
 */
package net.pelsator.module.scale.model.scale.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scale.model.api.WeighBridgeApi
import net.pelsator.module.scale.model.entity.NetVehicel
import net.pelsator.module.scale.model.scale.ScaleDataSource

import org.json.JSONObject

import rx.Observable

class ScaleRemoteDataSource : ScaleDataSource {
    /**
     * The record id goes in the call, and carNumber goes in the JSON body only when carNum is
     * non-empty, so an empty carNum sends an empty object.
     */
    fun putVehicleException(recordId:String,carNum: String): Observable<ResultEnum> {
        val jsonobject = JSONObject()
        if (!YZTextUtils.isNull(carNum))
        jsonobject.put("carNumber",carNum)
        val requestbody = RequestBodyUtils.toRequestBody(jsonobject.toString())
        return client.get(WeighBridgeApi::class.java).putVehicleException(recordId,requestbody).map { if (it.isSuccessful) ResultEnum.SUCCESS else ResultEnum.FAILD }
    }


    private val client: YZNetServer = YZNetServer.getInstance()

    fun getVehicleExceptions(enterTime: String, exitTime: String): Observable<List<NetVehicel>?> {
        val auth = AppBaseCache.getInstance().belongtoId
        val jsonObject = JSONObject()
        // The time range goes under enterTime as bounds: enterTime "a" with exitTime "b" gives
        // {"enterTime":{"$gte":"a","$lte":"b"}}, and only exitTime "b" gives
        // {"enterTime":{"$lte":"b"}}. With both empty, no time key is sent.
        if (!YZTextUtils.isNull(enterTime)) {
            val jsonObjectTime = JSONObject()
            jsonObjectTime.put("\$gte",enterTime)
            if (!YZTextUtils.isNull(exitTime))
                jsonObjectTime.put("\$lte",exitTime)
            jsonObject.put("enterTime",jsonObjectTime)
        }else if (!YZTextUtils.isNull(exitTime)) {
            val jsonObjectTime = JSONObject()
            jsonObjectTime.put("\$lte",exitTime)
            if (!YZTextUtils.isNull(enterTime))
                jsonObjectTime.put("\$gte",enterTime)
            jsonObject.put("enterTime",jsonObjectTime)
        }
        // A non-successful response emits null rather than an error, so subscribers must accept a
        // null list.
        return client.get(WeighBridgeApi::class.java).getVehicleException(auth,jsonObject.toString(), "200","0").map { if (it.isSuccessful) it.body() else null }
    }


    fun getvehicleRecords(enterTime:String, exitTime:String, carNumber: String,type :String): Observable<List<NetVehicel>?> {
        val auth = AppBaseCache.getInstance().belongtoId
        val jsonObject = JSONObject()
        // Same enterTime filter as getVehicleExceptions.
        if (!YZTextUtils.isNull(enterTime)) {
            val jsonObjectTime = JSONObject()
            jsonObjectTime.put("\$gte",enterTime)
            if (!YZTextUtils.isNull(exitTime))
                jsonObjectTime.put("\$lte",exitTime)
            jsonObject.put("enterTime",jsonObjectTime)
        }else if (!YZTextUtils.isNull(exitTime)) {
            val jsonObjectTime = JSONObject()
            jsonObjectTime.put("\$lte",exitTime)
            if (!YZTextUtils.isNull(enterTime))
                jsonObjectTime.put("\$gte",enterTime)
            jsonObject.put("enterTime",jsonObjectTime)
        }
        if (!YZTextUtils.isNull(carNumber))
            // Here type is a separate call argument, not part of the JSON filter.
            jsonObject.put("carNumber",carNumber)


        return client.get(WeighBridgeApi::class.java).getVehicleRecords(auth, jsonObject.toString(),type, "200","0").map { if (it.isSuccessful) it.body() else null }
    }

}
