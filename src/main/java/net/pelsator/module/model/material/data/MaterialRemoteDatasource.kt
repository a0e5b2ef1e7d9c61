/*
 * Builds JSON request bodies and query filters for materials and material bills, sends them
 * through a MaterialApi obtained from YZNetServer, and maps the responses into results. Write
 * methods assemble one JSONObject step by step (an id array, then optional remark, media,
 * documentIds, address and geoLocation), turn it into a request body, and map any emitted response
 * to ResultEnum.SUCCESS. Read methods pass filters as JSON strings, together with the project id
 * from AppBaseCache where needed, and unwrap each response body. Several methods skip the request
 * and emit FAILD or null when their key input is empty, so callers must handle a null emission.
 * Apart from the shared netserver, nothing is kept between calls.
 */
package net.pelsator.module.model.material.data

import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.CustomSuiteTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.model.data.api.MaterialApi
import net.pelsator.module.model.material.entity.NetMaterial
import net.pelsator.module.model.material.entity.NetMaterialBill
import net.pelsator.module.model.material.entity.NetMaterialStatistic
import net.pelsator.module.model.material.entity.NetMaterialStaus
import net.pelsator.module.model.material.entity.NetMaterialTrace
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.entity.VoMaterialTrace
import net.pelsator.module.model.material.mapper.MaterialMapper
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.model.material.type.MaterialsEnum
import net.pelsator.module.sheet.model.mapper.SheetMapper
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

/**
 * Remote data source: every method obtains the MaterialApi proxy from netserver at call time and
 * returns the Observable the api call produces.
 */
class MaterialRemoteDatasource : MaterialDataSource {

    /**
     * Shared network server singleton that all methods use to reach MaterialApi.
     */
    private val netserver = YZNetServer.getInstance()

    /**
     * Sends a status change for one bill, with type.type choosing the operation and usually passed
     * to the api unchanged. Only non-empty parts are added: remark "", info null, docId empty and
     * map null give just {"billInstances":[{"_id":billId}]}.
     */
    fun updateMaterialBillStatus(billId: String, type: MaterialOperationEnum, remark: String?, info: FileInfo?, docId: List<String>, usually:Boolean, map: VoAddressMap?): Observable<ResultEnum> {

        val jsonObject = JSONObject()
        // TextUtils.isEmpty treats null and "" alike, so the remark key is left out in both cases.
        if (!TextUtils.isEmpty(remark)) {
            jsonObject.put("remark", remark)
        }

        val arrayFormAddress = JSONArray()
        // The array is attached before it is filled; the JSONObject keeps the same array, so the
        // later put still shows up in the serialized body.
        jsonObject.put("billInstances", arrayFormAddress)
        val obj = JSONObject()
        obj.put("_id", billId)
        arrayFormAddress.put(obj)

        // Pictures come before videos in one media array. If info is given but both lists are null
        // or empty, an empty media array is still sent.
        if (info != null) {
            val pictures = info.pictures
            val videos = info.videos
            val combinations = ArrayList<NetMedia>()

            if (pictures != null && !pictures.isEmpty()) {
                val files = pictures
                combinations.addAll(files)
            }
            if (videos != null && !videos.isEmpty()) {
                combinations.addAll(videos)
            }
            jsonObject.put("media", NetMedia.toJsonArray(combinations))
        }


        // documentIds is only sent when at least one id is given; an empty list adds no key.
        if (docId.isNotEmpty()) {
            val addressArray = JSONArray()
            for (i in docId) {
                addressArray.put(i)
            }
            jsonObject.put("documentIds", addressArray)
        }

        // Address parts and coordinates go into two separate objects; a null map omits both keys.
        // JSONObject.put with a null value removes the key, so null address parts are left out.
        map?.let {

            val addressMap = JSONObject()
            addressMap.put("state", it.state)
            addressMap.put("province", it.province)
            addressMap.put("city", it.city)
            addressMap.put("area", it.area)
            addressMap.put("road", it.road)
            jsonObject.put("address", addressMap)


            val geoLocation = JSONObject()
            geoLocation.put("lng", it.lng)
            geoLocation.put("lat", it.lat)
            jsonObject.put("geoLocation", geoLocation)

        }

        // The response content is not read; any emitted response becomes SUCCESS.
        return netserver.get(MaterialApi::class.java)
                .updateMaterialBill(RequestBodyUtils.toRequestBody(jsonObject.toString()), type.type,usually)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Hands one bill over to assignee, always with the TURNING operation; unlike
     * updateMaterialBillStatus it sends no remark, media or documents.
     */
    fun turningMaterialBillStatus(billId: String, assignee: String?, usually:Boolean, map: VoAddressMap?): Observable<ResultEnum> {
        val jsonObject = JSONObject()
        // A null assignee adds no assignee key, because put with null removes the mapping.
        jsonObject.put("assignee", assignee)
        val arrayFormAddress = JSONArray()
        jsonObject.put("billInstances", arrayFormAddress)
        val obj = JSONObject()
        obj.put("_id", billId)
        arrayFormAddress.put(obj)
        map?.let {

            val addressMap = JSONObject()
            addressMap.put("state", it.state)
            addressMap.put("province", it.province)
            addressMap.put("city", it.city)
            addressMap.put("area", it.area)
            addressMap.put("road", it.road)
            jsonObject.put("address", addressMap)

            val geoLocation = JSONObject()
            geoLocation.put("lng", it.lng)
            geoLocation.put("lat", it.lat)
            jsonObject.put("geoLocation", geoLocation)

        }

        return netserver.get(MaterialApi::class.java)
                .updateMaterialBill(RequestBodyUtils.toRequestBody(jsonObject.toString()), MaterialOperationEnum.TURNING.type, usually)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Flattens category to form-id lists into one forms array. For example
     * {"a":["f1","f2"],"b":[]} gives [{formId:f1,category:a},{formId:f2,category:a}], and category
     * b adds nothing. An empty map returns FAILD without a request, but a map whose lists are all
     * empty still sends an empty forms array.
     */
    fun updateMaterialSheet(billId: String, sheetMap: HashMap<String, List<String>>): Observable<ResultEnum> {
        if (sheetMap.isEmpty()) {
            return Observable.just(ResultEnum.FAILD)
        }
        val jsonObject = JSONObject()
        // LinkedTreeMap keeps insertion order, so formId precedes category in each entry;
        // JSONArray(lists) wraps each map as a JSON object.
        val lists = ArrayList<LinkedTreeMap<String, String>>()
        // Entries follow HashMap key iteration order, not the order the caller inserted the
        // categories.
        sheetMap.keys.forEach { category ->
            val value = sheetMap[category]
            if (value != null && !value.isEmpty()) {
                value.forEach {
                    val obj = LinkedTreeMap<String, String>()
                    obj.put("formId", it)
                    obj.put("category", category)
                    lists.add(obj)
                }
            }
        }
        jsonObject.put("forms", JSONArray(lists))
        return netserver.get(MaterialApi::class.java)
                .putModelSheet(billId, RequestBodyUtils.toRequestBody(jsonObject.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Material-level counterpart of turningMaterialBillStatus: ids go under "materials" instead of
     * "billInstances", and the call uses updateMaterial with TURNING. An empty ids list still
     * sends an empty materials array.
     */
    fun turnInStatus(ids: List<String>, assignee: String?, usually:Boolean, map: VoAddressMap?): Observable<ResultEnum> {
        val jsonObject = JSONObject()
        jsonObject.put("assignee", assignee)
        val arrayFormAddress = JSONArray()
        jsonObject.put("materials", arrayFormAddress)
        ids.forEach {
            val obj = JSONObject()
            obj.put("_id", it)
            arrayFormAddress.put(obj)
        }
        map?.let {

            val addressMap = JSONObject()
            addressMap.put("state", it.state)
            addressMap.put("province", it.province)
            addressMap.put("city", it.city)
            addressMap.put("area", it.area)
            addressMap.put("road", it.road)
            jsonObject.put("address", addressMap)

            val geoLocation = JSONObject()
            geoLocation.put("lng", it.lng)
            geoLocation.put("lat", it.lat)
            jsonObject.put("geoLocation", geoLocation)

        }

        return netserver.get(MaterialApi::class.java)
                .updateMaterial(RequestBodyUtils.toRequestBody(jsonObject.toString()), MaterialOperationEnum.TURNING.type, usually)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Same body rules as updateMaterialBillStatus, but for many materials: ids ["m1","m2"] become
     * "materials":[{"_id":"m1"},{"_id":"m2"}], sent through updateMaterial with type.type.
     */
    fun updateStatus(ids: List<String>, type: MaterialOperationEnum, remark: String?, info: FileInfo?, docId: List<String>, usually:Boolean, map: VoAddressMap?): Observable<ResultEnum> {

        val jsonObject = JSONObject()
        if (!TextUtils.isEmpty(remark)) {
            jsonObject.put("remark", remark)
        }

        val arrayFormAddress = JSONArray()
        jsonObject.put("materials", arrayFormAddress)
        ids.forEach {
            val obj = JSONObject()
            obj.put("_id", it)
            arrayFormAddress.put(obj)
        }

        if (info != null) {
            val pictures = info.pictures
            val videos = info.videos
            val combinations = ArrayList<NetMedia>()

            if (pictures != null && !pictures.isEmpty()) {
                val files = pictures
                combinations.addAll(files)
            }
            if (videos != null && !videos.isEmpty()) {
                combinations.addAll(videos)
            }
            jsonObject.put("media", NetMedia.toJsonArray(combinations))
        }


        if (docId.isNotEmpty()) {
            val addressArray = JSONArray()
            for (i in docId) {
                addressArray.put(i)
            }
            jsonObject.put("documentIds", addressArray)
        }

        map?.let {

            val addressMap = JSONObject()
            addressMap.put("state", it.state)
            addressMap.put("province", it.province)
            addressMap.put("city", it.city)
            addressMap.put("area", it.area)
            addressMap.put("road", it.road)
            jsonObject.put("address", addressMap)


            val geoLocation = JSONObject()
            geoLocation.put("lng", it.lng)
            geoLocation.put("lat", it.lat)
            jsonObject.put("geoLocation", geoLocation)

        }

        return netserver.get(MaterialApi::class.java)
                .updateMaterial(RequestBodyUtils.toRequestBody(jsonObject.toString()), type.type, usually).map { ResultEnum.SUCCESS }
    }

    /**
     * The filter is sent as a JSON query string: processTemplateId "" and modelIds ["x","y"] give
     * {"modelId":{"$in":["x","y"]}}, and both empty give {}. index is passed as its decimal
     * string, with the project id from AppBaseCache.
     */
    fun getMaterialStatistic(processTemplateId: String, index: Int, modelIds: List<String>): Observable<List<NetMaterialStatistic>> {
        val jsonObject = JSONObject()
        if (!TextUtils.isEmpty(processTemplateId)) {
            jsonObject.put("processTemplateId", processTemplateId)
        }
        if (!modelIds.isEmpty()) {
            val modelArray = JSONArray()
            for (id in modelIds) {
                modelArray.put(id)
            }
            val model = JSONObject()
            // The escaped dollar stops Kotlin string templating, so the key is literally "$in".
            model.put("\$in", modelArray)
            jsonObject.put("modelId", model)
        }
        return netserver.get(MaterialApi::class.java).getMaterialStatistics(AppBaseCache.getInstance().belongtoId, jsonObject.toString(), index.toString()).map { it.body() }
    }

    /**
     * assignee is type.type except for ALL, where it stays "". With a null screen, state is "" and
     * the filter is {}, so only the project and assignee narrow the result.
     */
    fun getMaterialBills(type: MaterialsEnum, screen: VoMaterialScreen?): Observable<List<NetMaterialBill>> {

        val jsonObject = JSONObject()
        var assignee = ""
        if (type != MaterialsEnum.ALL) {
            assignee = type.type
        }
        var state = ""
        if (screen != null) {
            // A non-null screen must carry a non-null state, or !! throws before any request is
            // made.
            state = screen.state!!
            val voProcessTemplate = screen.voProcessTemplate
            // The process template filter is added only when the template and its id are both
            // present.
            if (voProcessTemplate != null && !TextUtils.isEmpty(voProcessTemplate.id)) {
                jsonObject.put("processTemplateId", voProcessTemplate.id)
            }
        }

        return netserver.get(MaterialApi::class.java).getProjectMaterialBills(AppBaseCache.getInstance().belongtoId, jsonObject.toString(), assignee, state).map { it.body() }
    }

    fun getMaterialBillById(id: String): Observable<NetMaterialBill> =

            netserver.get(MaterialApi::class.java).getMaterialBillById(id).map { it.body() }

    fun getMaterialsStatus(): Observable<List<NetMaterialStaus>> =
            netserver.get(MaterialApi::class.java)
                    .getMaterialStaus(AppBaseCache.getInstance().belongtoId).map { it.body() }


    /**
     * Queries by uuid and modelId and emits the first match, or null when the body is null or an
     * empty list.
     */
    fun getMaterial(uuid: String, modelId: String): Observable<NetMaterial?> {
        val jsonObject = JSONObject()
        jsonObject.put("uuid", uuid)
        jsonObject.put("modelId", modelId)
        return netserver.get(MaterialApi::class.java)
                .getMaterials(AppBaseCache.getInstance().belongtoId, jsonObject.toString())
                .map {
                    val materials = it.body()
                    if (materials != null && !materials.isEmpty()) materials[0] else null
                }
    }

    fun getMaterialTraces(materialId: String): Observable<List<NetMaterialTrace>> =
            netserver.get(MaterialApi::class.java)
                    .getMaterialTraces(materialId).map { it.body() }

    /**
     * Raw traces for a bill instance are converted to view objects by MaterialMapper after the
     * body is unwrapped.
     */
    fun getMaterialTracesByInstance(instanceId: String): Observable<List<VoMaterialTrace>> =
            netserver.get(MaterialApi::class.java)
                    .getMaterialTracesByInstance(instanceId).map { it.body() }
                    .map { MaterialMapper.toVoMaterialTraces(it) }

    fun getCustomSuiteTemplateList(s: String?): Observable<List<CustomSuiteTemplate>> {
        // A null or empty id emits null instead of a list, and no request is made.
        if (TextUtils.isEmpty(s)) {
            return Observable.just(null)
        }
        return netserver.get(MaterialApi::class.java).getCustomSuiteTemplateList(s!!).map { it.body() }
    }

    fun getCustomSuiteTemplateDetail(s: String?): Observable<VoSheetTemplate?> {
        // An empty id emits null without a request; a null body also maps to null, otherwise
        // SheetMapper converts the template.
        if (TextUtils.isEmpty(s)) {
            return Observable.just(null)
        }
        return netserver.get(MaterialApi::class.java).getCustomSuiteTemplateDetail(s!!).map { it.body() }.map { if (it == null) null else SheetMapper.toVoSheetTemplate(it, null) }
    }

    fun putForms(moduleId: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        // An empty moduleId emits null rather than a ResultEnum, so subscribers must allow for
        // null.
        if (TextUtils.isEmpty(moduleId)) {
            return Observable.just(null)
        }
        val fields = VoSheetCustomData.toJsonArray(list)
        val fieldsObj = JSONObject()
        fieldsObj.put("fields", fields)
        // JSONObject.put returns the object it was called on, so requestParam is the outer
        // {"customData":{"fields":[...]}} object.
        val requestParam = JSONObject().put("customData", fieldsObj)
        return netserver.get(MaterialApi::class.java).putForms(moduleId, RequestBodyUtils.toRequestBody(requestParam.toString())).map { ResultEnum.SUCCESS }
    }
}
