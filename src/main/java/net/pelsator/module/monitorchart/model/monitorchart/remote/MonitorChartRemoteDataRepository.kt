/*
 * Builds query filters for the monitor chart screens and sends each one through the
 * MonitorChartApi obtained from the shared YZNetServer. Each method turns its arguments into a
 * JSON string and issues one API call. The JSON is either a "where" object using operator keys
 * such as $or, $regex, $gte and $lte, or an array of ids. The response is mapped to its body when
 * successful and to null otherwise, so subscribers must handle a null list. Apart from the
 * netServer reference, no state is kept between calls, and the methods can be called in any order.
 */
package net.pelsator.module.monitorchart.model.monitorchart.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.monitorsheet.NetMonitorChar
import net.pelsator.module.monitorchart.model.api.MonitorChartApi
import net.pelsator.module.monitorchart.model.entity.NetAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.NetAlarmDetails
import net.pelsator.module.monitorchart.model.entity.NetAlarmManage
import net.pelsator.module.monitorchart.model.entity.NetAlarmPointName
import net.pelsator.module.monitorchart.model.entity.NetCell
import net.pelsator.module.monitorchart.model.entity.NetThreeDetail
import net.pelsator.module.monitorchart.model.entity.VoPointLocation
import net.pelsator.module.monitorchart.model.monitorchart.MonitorChartDataSource
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

class MonitorChartRemoteDataRepository : MonitorChartDataSource {
    /**
     * Fetched once per repository; the MonitorChartApi proxy is requested from it again on every
     * call.
     */
    private val netServer: YZNetServer = YZNetServer.getInstance()
    fun getModelMonitor(modelIds: List<String>): Observable<List<NetMonitorChar>?> {
        // Read from the cache at call time, so a changed belong id is picked up by the next
        // request.
        val belongType = AppBaseCache.getInstance().belongtoId
        // Ids are sent as a JSON array string: ["a","b"] becomes ["a","b"], and an empty list
        // becomes [].
        val modelIdsJson = JSONArray(modelIds)
        return netServer.get(MonitorChartApi::class.java)
                .getModelMonitor(belongType, modelIdsJson.toString())
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        // A non-successful status becomes null instead of an error; errors raised
                        // upstream of map still reach onError unchanged.
                        null
                    }
                }
    }

    fun getCellByProjectId(projectId: String): Observable<List<NetCell>?> =
            netServer.get(MonitorChartApi::class.java)
                    .getCellByProjectId(projectId)
                    .map { response ->
                        if (response.isSuccessful) {
                            response.body()
                        } else {
                            null
                        }
                    }

    /**
     * When words is empty by YZTextUtils.isNull, the filter stays {} and no text constraint is
     * sent.
     */
    fun fuzzyAlarmManageByProjectId(words: String, projectId: String): Observable<List<NetAlarmManage>?> {
        val mainAlarmManageWhere = JSONObject().apply {
            if (!YZTextUtils.isNull(words)) {
                val orArray = JSONArray()
                // Adding the array before filling it works because the object keeps a reference to
                // the same JSONArray.
                put("\$or", orArray)
                val cellName = JSONObject().apply {
                    val cellNameValue = JSONObject().apply {
                        put("\$regex", words)
                        // The "i" option makes the match case-insensitive, and words is used
                        // directly as the pattern.
                        put("\$options", "i")
                    }
                    put("cellName", cellNameValue)
                }
                orArray.put(cellName)
                val subCategory = JSONObject().apply {
                    val subCategoryValue = JSONObject().apply {
                        put("\$regex", words)
                        put("\$options", "i")
                    }
                    put("subCategory", subCategoryValue)
                }
                // For words "pit" the result is
                // {"$or":[{"cellName":{"$regex":"pit","$options":"i"}},{"subCategory":{"$regex":"pit","$options":"i"}}]},
                // matching either field.
                orArray.put(subCategory)
            }
        }
        return netServer.get(MonitorChartApi::class.java)
                .getAlarmManageByProjectId(projectId, mainAlarmManageWhere.toString())
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        null
                    }
                }
    }


    fun getAlarmManageByProjectId(projectId: String, startDate: String, endDate: String): Observable<List<NetAlarmManage>?> {
        val alarmDateWhere = JSONObject().apply {
            val value = JSONObject().apply {
                // Each bound is added only when its date is present, so a single date gives an
                // open-ended range.
                if (!YZTextUtils.isNull(startDate)) {
                    put("\$gte", startDate)
                }
                if (!YZTextUtils.isNull(endDate)) {
                    put("\$lte", endDate)
                }
            }
            // In org.json, putting null removes the key, so with no dates the filter is {}. With
            // only startDate S, it is {"alarmTime":{"$gte":S}}.
            if (value.length() == 0) put("alarmTime", null) else put("alarmTime", value)
        }


        return netServer.get(MonitorChartApi::class.java)
                .getAlarmManageByProjectId(projectId, alarmDateWhere.toString())
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        null
                    }
                }
    }

    /**
     * A null voPointLocation yields an empty {} filter. Otherwise each non-empty field adds one
     * key.
     */
    fun getAlarmManageDetailsById(alarmManageId: String, voPointLocation: VoPointLocation?): Observable<List<NetAlarmDetails>?> {
        val alarmManageWhere = JSONObject().apply {
            if (voPointLocation != null) {
                if (!YZTextUtils.isNull(voPointLocation.selectedPointName)) {
                    put("pointName", voPointLocation.selectedPointName)
                }
                if (!YZTextUtils.isNull(voPointLocation.selectedDepth)) {
                    put("depth", voPointLocation.selectedDepth)
                }
                // The alarmTime range is added when either date is present, with a bound written
                // only for each date that is given.
                if (!YZTextUtils.isNull(voPointLocation.startDate) || !YZTextUtils.isNull(voPointLocation.endDate)) {
                    put("alarmTime", JSONObject().apply {
                        if (!YZTextUtils.isNull(voPointLocation.startDate)) {
                            // A fixed time suffix is appended, so startDate must be a bare date. A
                            // date D becomes "DT16:00:00.000Z".
                            put("\$gte", "${voPointLocation.startDate}T16:00:00.000Z")
                        }
                        if (!YZTextUtils.isNull(voPointLocation.endDate)) {
                            // The upper bound uses the fixed time 15:59:59.000Z on endDate, built
                            // the same way as the lower bound.
                            put("\$lte", "${voPointLocation.endDate}T15:59:59.000Z")
                        }
                    })
                }
                if (!YZTextUtils.isNull(voPointLocation.monitorDate)) {
                    // monitorTime is sent as an exact value, not as a range.
                    put("monitorTime", voPointLocation.monitorDate)
                }
            }
        }

        return netServer.get(MonitorChartApi::class.java)
                .getAlarmManageDetailsById(alarmManageId, alarmManageWhere.toString())
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        null
                    }
                }
    }

    /**
     * depth only reaches the filter when isNeedFiltration is true. For example, 2.5 gives
     * {"depth":2.5}; otherwise the filter is {} and depth is ignored.
     */
    fun getThreeDetailsById(detailId: String, depth: Float, isNeedFiltration: Boolean): Observable<List<NetThreeDetail>?> {
        val threeWhereObj = JSONObject().apply {
            if (isNeedFiltration) {
                put("depth", depth)
            }
        }
        return netServer.get(MonitorChartApi::class.java)
                .getThreeDetailsById(detailId, threeWhereObj.toString())
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        null
                    }
                }
    }

    fun getDepthNameById(alarmManageId: String, isInclinometer: Boolean): Observable<List<NetAlarmDepthName>?> {
        val alarmManageDepthWhere = JSONObject().apply {
            // Always sent as a JSON boolean, so the filter is never empty.
            put("isInclinometer", isInclinometer)
        }
        // This method calls the API's getAlarmManagePointNameById endpoint, and its body is typed
        // as depth-name entries.
        return netServer.get(MonitorChartApi::class.java)
                .getAlarmManagePointNameById(alarmManageId, alarmManageDepthWhere.toString())
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        null
                    }
                }
    }

    fun getPointNameById(alarmManageId: String): Observable<List<NetAlarmPointName>?> {
        // No filter is sent. This calls the API's getAlarmManageDepthNameById endpoint, and its
        // body is typed as point-name entries.
        return netServer.get(MonitorChartApi::class.java)
                .getAlarmManageDepthNameById(alarmManageId)
                .map { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        null
                    }
                }
    }
}
