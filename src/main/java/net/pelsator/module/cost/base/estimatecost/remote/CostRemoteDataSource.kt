/*
 * Wraps the cost REST API for the current project. Each method takes the CostApi proxy from the
 * shared YZNetServer client and adds the project id from AppBaseCache where the endpoint needs it.
 * It returns an rx Observable of the response body, which EstimateMapper often converts into view
 * objects. The create and update methods build their JSON request bodies by hand, mixing org.json
 * objects with Gson output, while the list queries pass filters as JSON strings. Apart from the
 * client, the class holds no state.
 */
package net.pelsator.module.cost.base.estimatecost.remote

import android.text.TextUtils
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.cost.base.api.CostApi
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.estimatecost.CostDataSource
import net.pelsator.module.cost.base.eventbus.ErrorEvent
import net.pelsator.module.cost.base.mapper.EstimateMapper
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.NetAlteration
import net.pelsator.module.cost.base.model.entity.NetCostTemple
import net.pelsator.module.cost.base.model.entity.NetEstimate
import net.pelsator.module.cost.base.model.entity.NetPaymentStatistics
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.cost.base.model.entity.ProfessionDomain
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

class CostRemoteDataSource : CostDataSource {

    /**
     * Shared network singleton; every method asks it for the CostApi proxy again rather than
     * keeping one here.
     */
    private val client = YZNetServer.getInstance()

    /**
     * Emits SUCCESS for any successful response and ignores the body; a failed request reaches the
     * subscriber as an Observable error, because map does not run on errors.
     */
    fun deleteReckon(id: String): Observable<ResultEnum> {
        return client.get(CostApi::class.java)
                .deleteReckon(id)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * Sends the module types as one comma-joined string, so two modules give
     * "firstType,secondType" with no leading or trailing comma, and maps the body to a
     * VoCostStatistic.
     */
    fun getCostStatistic(vararg module: ModuleEnum): Observable<VoCostStatistic> {
        val builder = StringBuilder()
        for (moduleEnum in module) {
            // A comma goes before each module whose indexOf is not 0, which puts separators only
            // between values.
            if (module.indexOf(moduleEnum) != 0) {
                builder.append(",")
            }
            builder.append(moduleEnum.type)
        }
        return client.get(CostApi::class.java)
                .getCostStatistic(AppBaseCache.getInstance().belongtoId, builder.toString())
                .map { it.body() }
                .map { EstimateMapper.toVoCostStatistic(it) }
    }

    fun getPaymentStatistic(): Observable<List<NetPaymentStatistics>> {
        return client.get(CostApi::class.java).getPaymentStatistics(AppBaseCache.getInstance().belongtoId)
                .map { it.body() }
    }



    /**
     * Sends an update for the given cost id. The body holds the project id, the import flag, the
     * serialized fields, optional expandFieldsData and sheetFieldsData, and the draft flag. The
     * stream emits the id from the response body, so a null body or id fails it with a
     * NullPointerException.
     */
    fun updateEstimate(costId: String, isImport: Boolean, fields: List<GenelBaseField>, data: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, isDraft: Boolean): Observable<String> {
        val json = JSONObject()
        json.put("projectId", AppBaseCache.getInstance().belongtoId)
        json.put("import", isImport)
        json.put("fields", JSONArray(JsonSerializer.getInstance().serialize(fields)))
        // The expandFieldsData object is built even when data is null, and org.json drops keys
        // whose value is null. It is attached only when data is present.
        val jSheetFieldsData1 = JSONObject()
        jSheetFieldsData1.put("type", data?.type)
        jSheetFieldsData1.put("projectId", data?.projectId)
        // Here the template id is read from data.customData, whereas createEstimate reads
        // data.templateId.
        jSheetFieldsData1.put("templateId", data?.customData?.templateId)
        val customDataJson = JSONObject()
        customDataJson.put("fields", VoSheetCustomData.Companion.toJsonArray(data?.customData?.updaLoadInfo))
        jSheetFieldsData1.put("customData", customDataJson)
        if (data != null) {
            json.put("expandFieldsData", jSheetFieldsData1)
        }
        val jSheetFieldsData = JSONArray()
        for (sheetFieldsData1 in sheetFieldsData) {
            // Creates a Gson for each sheet whose exclusion strategy drops every field whose name
            // contains "_id", so those fields never reach the sheet's JSON object.
            val jSheetFieldsData2 = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return f.name.contains("_id")
                }

                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return false
                }
            }).create()
            jSheetFieldsData.put(JSONObject(jSheetFieldsData2.toJson(sheetFieldsData1)))
        }
        // An empty list leaves the key out instead of sending an empty array.
        if (sheetFieldsData.isNotEmpty()) {
            json.put("sheetFieldsData", jSheetFieldsData)
        }
        // The draft state goes as a boolean isDraft, while createEstimate encodes it as a numeric
        // status.
        json.put("isDraft", isDraft)
        return client.get(CostApi::class.java)
                .updateReckon(costId, RequestBodyUtils.toJsonBody(json.toString()), false)
                .map { it.body()?.id!! }
    }

    /**
     * Returns the project's cost items as view objects, filtered by a where object that uses
     * $gte/$lt operators. A null screen, or one with no dates and no specific user, sends "{}".
     */
    fun getCostItems(screen: VoStandingScreen?): Observable<List<VoEstimateNew>> {
        val where = JSONObject()
        if (screen != null) {
            val startDate = screen.startDate
            val endDate = screen.endDate
            val updatedAt = JSONObject()
            val user = screen.userId
            if (!TextUtils.isEmpty(startDate)) {
                updatedAt.put("\$gte", startDate)
            }
            if (!TextUtils.isEmpty(endDate)) {
                // A fixed UTC time suffix is appended to the end date, so the exclusive upper
                // bound becomes 16:00:00.000 UTC on that day; endDate must be a bare date for this
                // to form a timestamp.
                updatedAt.put("\$lt", endDate + "T16:00:00.000Z")
            }
            // The user filter is skipped when the user is empty or equals the localized "all"
            // string from resources.
            if (!TextUtils.isEmpty(user) && !user.equals(AppBaseContext.getInstance().appContext.getString(R.string.base_all))) {
                where.put("createdBy", user)
            }
            // updatedAt is attached only if at least one bound was set; with only a start date it
            // carries just $gte.
            if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate)) {
                where.put("updatedAt", updatedAt)
            }
        }
        return client.get(CostApi::class.java)
                .getCostItem(AppBaseCache.getInstance().belongtoId,  where.toString())
                .map { it.body() }
                .map { EstimateMapper.toVoEstimates(it) }
    }

    fun getProjectModules(module: String): Observable<List<NetCostTemple>> {
        return client.get(CostApi::class.java).getProjectModules(AppBaseCache.getInstance().belongtoId, module)
                .map { it.body() }
    }

    fun getProjectParticulars(module: String): Observable<List<Particulars>> {
        return client.get(CostApi::class.java).getProjectParticulars(AppBaseCache.getInstance().belongtoId, module)
                .map { it.body() }
    }

    /**
     * Creates an estimate in CostService.MODULE for the current project and emits the new id from
     * the response body, so a null body or id fails the stream. Empty optional ids are left out of
     * the body rather than sent as empty strings.
     */
    fun createEstimate(isImport: Boolean, fields: List<GenelBaseField>, data: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>,
                                isDraft: Boolean, hostId: String?, contractId: String?, processTemplateId: String?,
                                domain: String?, treatyId: String?, adjustmentAlterationId: String?): Observable<String> {

        val json = JSONObject()
        json.put("module", CostService.MODULE)
        json.put("projectId", AppBaseCache.getInstance().belongtoId)
        json.put("import", isImport)
        json.put("fields", JSONArray(JsonSerializer.getInstance().serialize(fields)))
        val jSheetFieldsData1 = JSONObject()
        jSheetFieldsData1.put("type", data?.type)
        jSheetFieldsData1.put("projectId", data?.projectId)
        // Here the template id comes from data.templateId, not from data.customData as in
        // updateEstimate.
        jSheetFieldsData1.put("templateId", data?.templateId)
        val customDataJson = JSONObject()
        customDataJson.put("fields", VoSheetCustomData.Companion.toJsonArray(data?.customData?.updaLoadInfo))
        jSheetFieldsData1.put("customData", customDataJson)
        if (data != null) {
            json.put("expandFieldsData", jSheetFieldsData1)
        }
        // A non-empty hostId is sent twice, under both hostId and templateId.
        if (!TextUtils.isEmpty(hostId)) {
            json.put("hostId", hostId)
            json.put("templateId", hostId)
        }
        val jSheetFieldsData = JSONArray()
        for (sheetFieldsData1 in sheetFieldsData) {
            // Copies each sheet's _id into its template id before serializing. The Gson strategy
            // below drops every field whose name contains "_id", so the value reaches the server
            // only through the template id. This changes the caller's SheetFieldsData objects.
            sheetFieldsData1.setTemplateId(sheetFieldsData1._id)
            val sheetFieldsData2 = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return f.name.contains("_id")
                }

                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return false
                }
            })
            jSheetFieldsData.put(JSONObject(sheetFieldsData2.create().toJson(sheetFieldsData1)))
        }
        if (sheetFieldsData.isNotEmpty()) {
            json.put("sheetFieldsData", jSheetFieldsData)
        }
        // Draft state is encoded as status -1 for a draft and 0 otherwise.
        if (isDraft) {
            json.put("status", -1)
        } else {
            json.put("status", 0)
        }
        // Each of the following optional links is added only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(contractId)) {
            json.put("contractId", contractId)
        }
        if (!TextUtils.isEmpty(processTemplateId)) {
            json.put("processTemplateId", processTemplateId)
        }
        if (!TextUtils.isEmpty(domain)) {
            json.put("domain", domain)
        }
        if (!TextUtils.isEmpty(treatyId)) {
            json.put("treatyId", treatyId)
        }
        if (!TextUtils.isEmpty(adjustmentAlterationId)) {
            json.put("adjustmentAlterationId", adjustmentAlterationId)
        }
        return client.get(CostApi::class.java)
                .createReckon(RequestBodyUtils.toJsonBody(json.toString()), false)
                .doOnError{ t ->
                    if (t is YZNetworkResponseException) {
                        // On a YZNetworkResponseException with error code 501, an ErrorEvent is
                        // also posted to the default EventBus. doOnError only observes the error,
                        // so subscribers still receive it.
                        if (t.errorCode == 501) {
                            EventBus.getDefault().post(ErrorEvent())
                        }
                    }
                }
                .map { it.body()?.id!! }
    }

    fun getTempleDetail(templeId: String): Observable<NetCostTemple> {
        return client.get(CostApi::class.java).getTempleDetail(templeId).map { it.body() }
    }

    /**
     * Lists estimates of the given module as view objects. The cost type "all" is sent as an empty
     * string, and the status is empty when no screen data is given. The where filter carries only
     * a non-empty contractId; otherwise it is "{}".
     */
    fun getReckons(data: VoEstimateScreenData?, costTypeEnum: CostTypeEnum, module: String, contractId: String?): Observable<List<VoEstimateNew>> {
        val where  = JSONObject()
        var type = costTypeEnum.type
        var status = ""
        if ("all" == type) {
            type = ""
        }
        if (data != null) {
            status = data.estimateStatusEnum.typeString
        }
        if (!TextUtils.isEmpty(contractId)) {
            where.put("contractId", contractId)
        }
        return client.get(CostApi::class.java)
                .getReckons(AppBaseCache.getInstance().belongtoId, module, where.toString(), type, status)
                .map { it.body() }
                .map { EstimateMapper.toVoEstimates(it) }
    }

    /**
     * Returns the raw network estimate with no mapping applied, unlike the list methods.
     */
    fun getReckonDetail(id: String): Observable<NetEstimate> {
        return client.get(CostApi::class.java).getReckonDetail(id)
                .map { it.body() }
    }

    /**
     * Sends one object per CostCount with rowTag, targetCost and paymentCost, in list order; an
     * empty list sends "[]".
     */
    fun setItemCost(costItem: String, particulars: List<CostCount>): Observable<Any> {
        val json = JSONArray()
        for (costCount in particulars) {
            val jSettvalue = JSONObject()
            jSettvalue.put("rowTag", costCount.rowTag)
            jSettvalue.put("targetCost", costCount.targetCost)
            jSettvalue.put("paymentCost", costCount.paymentCost)
            json.put(jSettvalue)
        }
        return client.get(CostApi::class.java)
                .setItemCost(costItem, RequestBodyUtils.toJsonBody(json.toString()))
                .map { it.body() }
    }

    fun getItemCost(costItem: String): Observable<List<ItemCost>> {
        return client.get(CostApi::class.java)
                .getItemCost(costItem)
                .map { it.body() }
    }

    /**
     * Fetches the items of linkModule that are linked to module within the current project, mapped
     * to view objects.
     */
    fun getLinkItem(module: String, linkModule: String): Observable<List<VoEstimateNew>> {
        return client.get(CostApi::class.java).getLinkItem(AppBaseCache.getInstance().belongtoId, module, linkModule)
                .map { it.body() }
                .map { EstimateMapper.toVoEstimates(it) }
    }

    fun getAlterationList(): Observable<List<NetAlteration>> {
        return client.get(CostApi::class.java).getAlterationList(AppBaseCache.getInstance().belongtoId).map { it.body() }
    }

    fun getProfessions(): Observable<List<ProfessionDomain>> {
        return client.get(CostApi::class.java).getProfessions(AppBaseCache.getInstance().belongtoId).map { it.body() }
    }

}
