/*
 * Implements the staff data source over the network: each method checks or assembles its inputs,
 * builds a filter string or request body, and calls a StaffApi obtained from the shared
 * YZNetServer. Responses are reduced to their body(), mapped to view objects through
 * StaffEntityMapper, or turned into a ResultEnum. Filters are JSON objects that use the operators
 * $in, $gte, $lt and $ne. The attendance and stats queries read belongtoId from AppBaseCache at
 * call time, so that cache has to be filled before they run. Apart from the server handle there is
 * no shared state, and calls can come in any order.
 */
package net.pelsator.module.staff.model.staff.remote

import android.text.TextUtils

import java.util.Calendar
import java.util.Collections
import java.util.Locale

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.picture.Picture
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.staff.model.api.StaffApi
import net.pelsator.module.staff.model.entity.NetAttnd
import net.pelsator.module.staff.model.entity.NetAttndRecord
import net.pelsator.module.staff.model.entity.NetAttndStats
import net.pelsator.module.staff.model.entity.NetCarft
import net.pelsator.module.staff.model.entity.NetClockRecord
import net.pelsator.module.staff.model.entity.NetStaff
import net.pelsator.module.staff.model.entity.NetUnit
import net.pelsator.module.staff.model.entity.NetViolationRecord
import net.pelsator.module.staff.model.entity.NetViolationType
import net.pelsator.module.staff.model.entity.NetViolationitem
import net.pelsator.module.staff.model.entity.VoAttndDetail
import net.pelsator.module.staff.model.entity.VoAttndDetailClock
import net.pelsator.module.staff.model.entity.VoAttndScreen
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.model.entity.VoCraft
import net.pelsator.module.staff.model.entity.VoUnit
import net.pelsator.module.staff.model.entity.VoVioScreen
import net.pelsator.module.staff.model.mapper.StaffEntityMapper
import net.pelsator.module.staff.model.staff.StaffDataSource

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

class StaffRemoteDataRepository : StaffDataSource {

    /**
     * Fetched once from the YZNetServer singleton when the class is built; every method asks it
     * again for a StaffApi instance.
     */
    private val netServer: YZNetServer = YZNetServer.getInstance()

    /**
     * When YZTextUtils.isNull reports one of the six required values, a FAILD Observable is
     * returned and no request is made. group, info and types are sent without being checked.
     */
    fun createViolation(projectId: String, staffId: String, unitId: String, craftId: String, content: String, date: String, group: String, info: FileInfo?, types: List<String>): Observable<ResultEnum> {
        if (YZTextUtils.isNull(projectId, staffId, unitId, craftId, content, date)) {
            return Observable.just(ResultEnum.FAILD)
        }
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put("projectId", projectId)
        jsonObject.put("staffId", staffId)
        jsonObject.put("craftId", craftId)
        jsonObject.put("unitId", unitId)
        jsonObject.put("content", content)
        jsonObject.put("date", date)
        jsonObject.put("items", JSONArray(types))
        jsonObject.put("teamGroup", group)
        // The pictures key is written only when info is present; its media list is converted to
        // Picture objects and serialized as a JSON array.
        if (info != null) {
            val pictures = info.pictures
            val list = ArrayList<NetMedia>()
            if (pictures != null && !pictures.isEmpty()) {
                list.addAll(pictures!!)
            }
            jsonObject.put("pictures", Picture.CREATOR.toJsonArray(NetMedia.toPictrues(pictures)))
        }
        // Success is judged only by a non-null response body. A network failure reaches the
        // subscriber through onError, not as FAILD.
        return netServer.get(StaffApi::class.java).postViolationRecord(RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map({ response -> if (response.body() != null) ResultEnum.SUCCESS else ResultEnum.FAILD })
    }

    /**
     * Takes the same fields as createViolation, plus vioId, which travels in the path rather than
     * the body. Pictures are already Picture objects here, and the key is left out when the list
     * is null.
     */
    fun updateViolation(vioId: String, projectId: String, staffId: String, unitId: String, craftId: String, content: String, group: String, date: String, pictures: List<Picture>?, types: List<String>): Observable<ResultEnum> {
        if (YZTextUtils.isNull(vioId, projectId, staffId, unitId, craftId, content, date)) {
            return Observable.just(ResultEnum.FAILD)
        }
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put("projectId", projectId)
        jsonObject.put("staffId", staffId)
        jsonObject.put("craftId", craftId)
        jsonObject.put("unitId", unitId)
        jsonObject.put("content", content)
        jsonObject.put("date", date)
        jsonObject.put("items", JSONArray(types))
        jsonObject.put("teamGroup", group)
        if (pictures != null) {
            jsonObject.put("pictures", Picture.CREATOR.toJsonArray(pictures))
        }
        return netServer.get(StaffApi::class.java).putViolationRecord(vioId, RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map({ response -> if (response.body() != null) ResultEnum.SUCCESS else ResultEnum.FAILD })
    }

    fun getViolationTypes(projectId: String): Observable<List<NetViolationType>> {
        // The second query argument is always an empty string.
        return netServer.get(StaffApi::class.java).getViolationTypes(projectId, "").map { r -> r.body() }
    }

    fun getViolationRecord(id: String): Observable<NetViolationRecord?> {
        return netServer.get(StaffApi::class.java).getViolationRecord(id).map { r -> r.body() }
    }

    fun getCrafts(belongtoId: String): Observable<List<VoCraft>> {
        // There are two map steps: the first unwraps the response body and the second converts the
        // NetCarft list to VoCraft.
        return netServer.get(StaffApi::class.java).getCrafts(belongtoId).map { r -> r.body() }
            .map({ netCrafts -> StaffEntityMapper.toVoCarfts(netCrafts) })
    }

    /**
     * Builds a filter that covers one whole month, plus optional unit and craft restrictions. The
     * caller's month is 1-based and Calendar's is 0-based, hence month - 1.
     */
    fun getAttnds(voAttndScreen: VoAttndScreen): Observable<List<NetAttnd>> {
        val map: MutableMap<String, Any> = mutableMapOf()
        val calendar = Calendar.getInstance()
        // The day is set to 1 before year and month. If it kept today's value, for example 31, the
        // lenient Calendar would roll a 30-day target month into the next month, and
        // getActualMaximum would measure the wrong month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, voAttndScreen.year)
        calendar.set(Calendar.MONTH, voAttndScreen.month - 1)
        val minimum = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val maxmum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val minDay = YZDateUtils.formatUTCYearMonthDay(voAttndScreen.year, voAttndScreen.month - 1, minimum)
        // maxmum + 1 puts the exclusive $lt bound just past the last day. For a 30-day month the
        // range runs from day 1 inclusive to day 31 exclusive, so the formatter receives a day
        // beyond the month's length.
        val maxDay = YZDateUtils.formatUTCYearMonthDay(voAttndScreen.year, voAttndScreen.month - 1, maxmum + 1)

        // An empty id list adds no restriction instead of an empty $in.
        if (!voAttndScreen.unitIds.isEmpty()) {
            val unitIdFilter: MutableMap<String, Any> = mutableMapOf()
            unitIdFilter.put("\$in", voAttndScreen.unitIds)
            map.put("unitId", unitIdFilter)
        }

        if (!voAttndScreen.craftIds.isEmpty()) {
            val craftIdFilter: MutableMap<String, Any> = mutableMapOf()
            craftIdFilter.put("\$in", voAttndScreen.craftIds)
            map.put("craftId", craftIdFilter)
        }
        map.put("date", mapOf("\$gte" to minDay, "\$lt" to maxDay))
        // The cached belongtoId is passed as the team group, with "staff" as the third argument.
        // The API already returns the list, so no body mapping follows.
        val teamGroups: String = AppBaseCache.getInstance().belongtoId
        return netServer.get(StaffApi::class.java).getStaffs(teamGroups, JsonSerializer.getInstance().serialize(map),
                "staff")
    }

    /**
     * Uses the same month range as getAttnds, narrowed to a single staffId.
     */
    fun getAttndRecords(voAttndDetail: VoAttndDetail): Observable<List<NetAttndRecord>> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, voAttndDetail.year)
        calendar.set(Calendar.MONTH, voAttndDetail.month - 1)
        val minimum = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val maxmum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val minDay = YZDateUtils.formatUTCYearMonthDay(voAttndDetail.year, voAttndDetail.month - 1, minimum)
        val maxDay = YZDateUtils.formatUTCYearMonthDay(voAttndDetail.year, voAttndDetail.month - 1, maxmum + 1)

        val map: MutableMap<String, Any> = mutableMapOf()
        map.put("date", mapOf("\$gte" to minDay, "\$lt" to maxDay))
        map.put("staffId", voAttndDetail.staffId)
        val teamGroups: String = AppBaseCache.getInstance().belongtoId
        return netServer.get(StaffApi::class.java).getAttndRecords(teamGroups, JsonSerializer.getInstance().serialize(map))
                .map({ response -> response.body() })
    }

    fun getAttndClockRecords(voAttndDetailClock: VoAttndDetailClock): Observable<List<NetClockRecord>> {
        // This range covers one day, from day to day + 1 exclusive. On the last day of a month,
        // day + 1 is again past the month's length.
        val minDay = YZDateUtils.formatUTCYearMonthDay(voAttndDetailClock.year, voAttndDetailClock.month - 1, voAttndDetailClock.day)
        val maxDay = YZDateUtils.formatUTCYearMonthDay(voAttndDetailClock.year, voAttndDetailClock.month - 1, voAttndDetailClock.day + 1)

        val map: MutableMap<String, Any> = mutableMapOf()
        map.put("date", mapOf("\$gte" to minDay, "\$lt" to maxDay))
        map.put("staffId", voAttndDetailClock.staffId)
        val teamGroups: String = AppBaseCache.getInstance().belongtoId
        return netServer.get(StaffApi::class.java).getClockRecords(teamGroups, JsonSerializer.getInstance().serialize(map))
                .map({ response -> response.body() })
    }

    /**
     * With neither craftIds nor unitIds set, the filter sent is the empty object "{}".
     */
    fun getViolationRecords(projectId: String, vioScreen: VoVioScreen ): Observable<List<NetViolationRecord>> {
        val postValue: JSONObject = JSONObject()
        var value: JSONObject = JSONObject()
        if (null != vioScreen.craftIds && !vioScreen.craftIds.isNullOrEmpty()) {
            value.put("\$in", JSONArray(vioScreen.craftIds))
            postValue.put("craftId",value)
        }
        var value2: JSONObject = JSONObject()
        if (null != vioScreen.unitIds && !vioScreen.unitIds.isNullOrEmpty()) {
            value2.put("\$in", JSONArray(vioScreen.unitIds))
            postValue.put("unitId",value2)
        }
        return netServer.get(StaffApi::class.java).getViolationRecords(projectId, postValue.toString())
                .map { r -> r.body() }
    }

    fun getViolationRecords(projectId: String, staffId: String): Observable<List<NetViolationRecord>?> {
        val value: JSONObject = JSONObject()
        // An empty staffId makes the Observable emit null with no request, so subscribers must
        // handle a null list.
        if(TextUtils.isEmpty(staffId)){
            return Observable.just(null)
        }
        value.put("staffId", staffId)
        return netServer.get(StaffApi::class.java).getViolationRecordsOrderDate(projectId, value.toString())
                .map { r -> r.body() }
    }

    /**
     * The window runs from 16:00Z on the day before the chosen day to 16:00Z on the chosen day,
     * which is one full day at UTC+8. For day 15 that gives $gte day 14 T16:00Z and $lt day 15
     * T16:00Z. %tF prints yyyy-MM-dd, and Locale.US keeps the digits ASCII.
     */
    fun getStatsUnit(voAttndStats: VoAttndStats, type: String): Observable<List<NetAttndStats>> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, voAttndStats.year)
        calendar.set(Calendar.MONTH, voAttndStats.month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, voAttndStats.day)
        val beginDate : String = String.format(Locale.US, "%tFT16:00:00.000Z", calendar)
        // Calendar.add carries across month and year boundaries, so choosing day 1 gives the last
        // day of the previous month. beginDate holds the later bound and lastDate the earlier one.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val lastDate : String = String.format(Locale.US, "%tFT16:00:00.000Z", calendar)
        val map : MutableMap<String,Any> = mutableMapOf()
        map.put("date", mapOf("\$gte" to lastDate, "\$lt" to beginDate))
        // Units restrict the results only when stats are grouped by craft; for other types the
        // unit list is ignored.
        if ("craft".equals(type) && !voAttndStats.unitIds.isEmpty()) {
            map.put("unitId", mapOf("\$in" to voAttndStats.unitIds))
        }
        val teamGroupId = AppBaseCache.getInstance().belongtoId
        return netServer.get(StaffApi::class.java).getStatsUnit(teamGroupId, JsonSerializer.getInstance().serialize(map),type)
    }

    fun getStatsCraft(voAttndStats: VoAttndStats, type: String): Observable<List<NetAttndStats>> {
        // JSONObject.NULL.toString() is the text "null", and that text is sent as parentId unless
        // an id applies.
        var parentId = JSONObject.NULL.toString()
        // The stats id becomes the parent only when type is "unit" and the id is non-empty; the !!
        // relies on that isEmpty check.
        if (!TextUtils.isEmpty(voAttndStats.id) && "unit".equals(type) ) {
            parentId = voAttndStats.id!!
        }
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, voAttndStats.year)
        calendar.set(Calendar.MONTH, voAttndStats.month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, voAttndStats.day)
        val beginDate : String = String.format(Locale.US, "%tFT16:00:00.000Z", calendar)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val lastDate : String = String.format(Locale.US, "%tFT16:00:00.000Z", calendar)
        val map : MutableMap<String,Any> = mutableMapOf()
        map.put("date", mapOf("\$gte" to lastDate, "\$lt" to beginDate))
        // Mirrors getStatsUnit: crafts restrict the results only for type "unit".
        if ("unit".equals(type) && !voAttndStats.craftIds.isEmpty()) {
            map.put("craftId", mapOf("\$in" to voAttndStats.craftIds))
        }
        return netServer.get(StaffApi::class.java).getStatsCraft(AppBaseCache.getInstance().belongtoId,
                JsonSerializer.getInstance().serialize(map), type, parentId)
    }

    fun getUnits(id: String, belongtoId: String): Observable<List<VoUnit>> {
        val jsonObject: JSONObject = JSONObject()
        val value: JSONObject = JSONObject()
        if (YZTextUtils.isNull(id)) {
            value.put("\$in", JSONObject.NULL)
        } else {
            value.put("\$ne", JSONObject.NULL)
        }
        jsonObject.put("parentId", value)
        // Only belongtoId reaches the request; the returned NetUnit list is converted to VoUnit.
        return netServer.get(StaffApi::class.java).getUnits(belongtoId).map({ r -> r.body() }).map { netUnits -> StaffEntityMapper.toVoUnits(netUnits) }
    }

    fun getStaff(id: String): Observable<NetStaff?> {
        // An empty id yields an Observable that emits null, without a network call.
        if(TextUtils.isEmpty(id)){
            return Observable.just(null)
        }
        return netServer.get(StaffApi::class.java).getStaff(id).map { r -> r.body() }
    }

    fun getUnit(unitId: String): Observable<NetUnit> {
        return netServer.get(StaffApi::class.java).getUnit(unitId).map { r -> r.body() }
    }

    fun getCraft(craftId: String): Observable<NetCarft> {
        return netServer.get(StaffApi::class.java).getCraft(craftId).map { r -> r.body() }
    }

    fun getViolationItems(projectId: String, ids: List<String>?): Observable<List<NetViolationitem>> {
        val postValue: JSONObject = JSONObject()
        var value: JSONObject = JSONObject()
        // A null or empty ids list returns an empty list without a request; otherwise the items
        // are matched by _id with $in.
        if (null != ids && !ids.isNullOrEmpty()) {
            value.put("\$in", JSONArray(ids))
            postValue.put("_id",value)
            return netServer.get(StaffApi::class.java).getViolationItems(projectId, postValue.toString())
                    .map { r -> r.body() }
        } else {
            return Observable.just(Collections.emptyList())
        }
    }

    /**
     * Sends remark together with status 1. Unlike the violation calls, this one uses toJsonBody
     * and maps any emitted response to SUCCESS without looking at the body; failures arrive only
     * through onError.
     */
    fun updateAttendRecordToNormal(recordId: String, remark: String): Observable<ResultEnum> {
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put("remark", remark)
        jsonObject.put("status",1)
        return netServer.get(StaffApi::class.java).updateAttend(recordId, RequestBodyUtils.toJsonBody(jsonObject.toString())).map({ ResultEnum.SUCCESS })
    }
}
