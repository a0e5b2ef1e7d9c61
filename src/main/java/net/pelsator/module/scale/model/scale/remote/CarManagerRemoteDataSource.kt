/*
 * Queries the car-statistic endpoints of CarManagerApi for the project id held in AppBaseCache. It
 * sends an optional date range as a JSON where string and maps each response body through
 * CarManagerMapper. Both methods build the same filter the same way.
 */
package net.pelsator.module.scale.model.scale.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle
import net.pelsator.module.scale.model.api.CarManagerApi
import net.pelsator.module.scale.model.mapper.CarManagerMapper
import net.pelsator.module.scale.model.scale.CarManagerDataSource

import org.json.JSONObject

import rx.Observable

class CarManagerRemoteDataSource : CarManagerDataSource{

    private val client = YZNetServer.getInstance()

    fun getCarStatisticBytype(type: String, screen: VoScaleStatisticScreen?): Observable<List<VoWeightAndVehicle>> {
        val projectId = AppBaseCache.getInstance().getBelongtoId()
        val where = JSONObject()

        // A null screen leaves where as {}. Otherwise date is always added, so a screen with both
        // times blank sends {"date":{}}, and with startTime s and endTime e set, where becomes
        // {"date":{"$gte":s,"$lte":e}}.
        if (screen != null) {
            val st = screen?.startTime
            val et = screen?.endTime
            val time = JSONObject()
            if (!YZTextUtils.isNull(st)) {
                // The backslash stops Kotlin from reading $gte as a string template, so the key is
                // literally $gte.
                time.put("\$gte", st)
            }
            if (!YZTextUtils.isNull(et)) {
                time.put("\$lte", et)
            }
            where.put("date", time)

        }
        return client.get(CarManagerApi::class.java)
                .getWeightStatistic(projectId, where.toString(),type)
                .map { it.body() }
                .map {
                    // A null body becomes an empty list here, not a null emission.
                    CarManagerMapper.toVoWeightList(it)
                }
    }

    fun getCarManagerStatistic(screen: VoScaleStatisticScreen?): Observable<VoScaleStatistic?> {
        val projectId = AppBaseCache.getInstance().getBelongtoId()
        val where = JSONObject()

        if (screen != null) {
            val st = screen?.startTime
            val et = screen?.endTime
            val time = JSONObject()
            if (!YZTextUtils.isNull(st)) {
                time.put("\$gte", st)
            }
            if (!YZTextUtils.isNull(et)) {
                time.put("\$lte", et)
            }
            where.put("date", time)

        }
        return client.get(CarManagerApi::class.java)
                .getQuanlityStatistic(projectId, where.toString())
                .map { it.body() }
                .map {
                   // A null body passes through as a null VoScaleStatistic, which the return type
                   // allows.
                   CarManagerMapper.toVo(it)
                }
    }

}
