/*
 * Loads material bills, materials, traces, statistics and linked sheets from the repositories and
 * maps the network results to view objects through MaterialMapper. It combines requests with Rx
 * operators: zip runs requests side by side and joins their results, and flatMap chains one
 * request on the result of another. Bulk status and turn-in updates split their ids into pages of
 * 10 that concat sends one after another, and each page's result carries a flag marking the last
 * page. Media uploads go through BaseRemoteDataRepository before the status or form request that
 * needs the returned file info.
 */
package net.pelsator.module.model.material.manager

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IFormProvider
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.CustomSuiteTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.model.BaseRemoteDataRepository
import net.pelsator.module.model.data.datasource.entity.EntityRepository
import net.pelsator.module.model.data.manager.ModelManager
import net.pelsator.module.model.data.mapper.EntityMapper
import net.pelsator.module.model.material.data.MaterialDataRepository
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.entity.VoMaterialEntityInfo
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.entity.VoMaterialStatistic
import net.pelsator.module.model.material.entity.VoMaterialStaus
import net.pelsator.module.model.material.entity.VoMaterialTrace
import net.pelsator.module.model.material.mapper.MaterialMapper
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.model.material.type.MaterialsEnum
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import rx.Observable

/**
 * Each manager builds its own three repositories, and no method keeps state between calls.
 */
class MaterialManager {
    private val materialRepository: MaterialDataRepository = MaterialDataRepository()
    private val baseRepository: BaseRemoteDataRepository = BaseRemoteDataRepository()
    private val entityRepository: EntityRepository = EntityRepository()

    fun getMaterialBills(type: MaterialsEnum, screen: VoMaterialScreen?): Observable<List<VoMaterialBill>?> {
        return materialRepository.getMaterialBills(type, screen)
                .map<List<VoMaterialBill>?> { MaterialMapper.toVoMaterialBills(it) }
    }

    fun getMaterialBill(id: String): Observable<VoMaterialBill?> {
        return materialRepository.getMaterialBillById(id)
                .map<VoMaterialBill?> { MaterialMapper.toVoMaterialBill(it) }
    }

    /**
     * A null template sends an empty workflow id and skips the node filter below.
     */
    fun getMaterialStatistic(template: VoProcessTemplate?, modelIds: List<String>): Observable<List<VoMaterialStatistic>?> {
        val materialStatisticByType = getMaterialStatisticByType(if (template != null) template.id!! else "", modelIds)
        // zip emits only after both the status request and the statistic request have emitted, and
        // an error from either fails the whole result.
        return Observable.zip<List<VoMaterialStaus>?, List<VoMaterialStatistic>?, List<VoMaterialStatistic>?>(getMaterialStatus(), materialStatisticByType
        ) { statuses, list ->
            if (list == null) throw NullPointerException()
            // The copy lets removeAll change the returned list without changing the mapped list,
            // though the statistic objects themselves are shared and changed in place.
            val statistics = list.toMutableList()
            // Statuses are keyed by id, so a later status with a duplicate id replaces the earlier
            // one.
            val statusMap = HashMap<String?, VoMaterialStaus>()
            if (statuses != null && statuses.isNotEmpty()) {
                for (status in statuses) {
                    statusMap.put(status.id, status)
                }
            }
            if (statistics != null && statistics.isNotEmpty()) {
                for (statistic in statistics) {
                    // A statistic with no matching status keeps its own color and status.
                    if (statusMap.containsKey(statistic.id)) {
                        val status = statusMap[statistic.id]
                        if (status != null) {
                            statistic.color = status.color
                            statistic.status = status.name
                        }
                    }
                }
            }
            // With template nodes [a, b] and statistics a and c, only a is kept; a null or empty
            // node list keeps every statistic.
            var nodeIds = template?.getNodeIds()
            if (nodeIds != null && nodeIds.isNotEmpty()) {
                // Removals are collected first and applied after the loop, because removing while
                // iterating would throw.
                val poll = ArrayList<VoMaterialStatistic>()
                for (statistic in statistics) {
                    if (!nodeIds.contains(statistic.id)) {
                        poll.add(statistic)
                    }
                }
                statistics.removeAll(poll)
            }
            statistics
        }
    }

    /**
     * Two requests that differ only in the type argument, 1 or 3, run together, and the month,
     * week and day counts of the second are copied onto the first.
     */
    private fun getMaterialStatisticByType(workflowId: String, modelIds: List<String>): Observable<List<VoMaterialStatistic>?> {
        val monthStatistic = materialRepository.getMaterialStatistic(workflowId, 1, modelIds)
                .map<List<VoMaterialStatistic>?> { MaterialMapper.toVoMaterialStatistics(it) }
        val dayStatistic = materialRepository.getMaterialStatistic(workflowId, 3, modelIds)
                .map<List<VoMaterialStatistic>?> { MaterialMapper.toVoMaterialStatistics(it) }
        return Observable.zip<List<VoMaterialStatistic>?, List<VoMaterialStatistic>?, List<VoMaterialStatistic>?>(monthStatistic, dayStatistic) { monthStatistics, dayStatistics ->
            if (monthStatistics == null || monthStatistics.isEmpty() || dayStatistics == null || dayStatistics.isEmpty()) {
                return@zip emptyList<VoMaterialStatistic>()
            }
            // Each entry of the first list takes its counts from the first entry of the second
            // list with an equal id, and an entry with no match keeps its own counts.
            for (monthStatistic in monthStatistics) {
                for (dayStatistic in dayStatistics.toMutableList()) {
                    if (!monthStatistic.id.equals(dayStatistic.id)) continue
                    monthStatistic.month = dayStatistic.month
                    monthStatistic.week = dayStatistic.week
                    monthStatistic.day = dayStatistic.day
                    break
                }
            }
            monthStatistics
        }
    }

    /**
     * A null material gives a single null. Otherwise its traces and its bill are fetched together
     * and merged by MaterialMapper.setTraceInfo.
     */
    fun getMaterialEntityInfo(uuid: String, modelId: String): Observable<VoMaterialEntityInfo?> {
        return getMaterial(uuid, modelId)
                .flatMap { material ->
                    if (material == null) {
                        return@flatMap Observable.just<VoMaterialEntityInfo?>(null)
                    }
                    // A material with a null id or materialBillId throws here, inside flatMap, so
                    // the stream ends with an error.
                    val trace = getMaterialTraces(material.id!!)
                    val bill = getMaterialBill(material.materialBillId!!)
                    Observable.zip<List<VoMaterialTrace>?, VoMaterialBill?, VoMaterialEntityInfo?>(trace, bill
                    ) { materialTraces, materialBill -> MaterialMapper.setTraceInfo(materialBill, materialTraces, material) }
                }
    }

    /**
     * The !! checks here run when the method is called, before any Observable exists, so a null id
     * or bill id throws straight to the caller.
     */
    fun getMaterialEntityInfoByInstance(material: VoMaterial?): Observable<VoMaterialEntityInfo?> {
        if (material == null) return Observable.just<VoMaterialEntityInfo?>(null)
        val trace = materialRepository.getMaterialTracesByInstance(material.id!!)
        val bill = getMaterialBill(material.materialBillId!!)
        return Observable.zip<List<VoMaterialTrace>?, VoMaterialBill?, VoMaterialEntityInfo?>(trace, bill) { materialTraces, materialBill -> MaterialMapper.setTraceInfo(materialBill, materialTraces, material) }
    }

    /**
     * 使用entity的uuid
     */
    private fun getMaterial(uuid: String, modelId: String): Observable<VoMaterial?> {
        return materialRepository.getMaterial(uuid, modelId)
                .flatMap<VoMaterial?> { netMaterial ->
                    val voMaterial = MaterialMapper.toVoMaterial(netMaterial)
                    // When the mapper returns null, the code skips to the entity lookup below,
                    // which wraps the first entity found, or null when none is found, in a
                    // VoMaterial.
                    if (voMaterial != null) {
                        // A material with no bill id is emitted as mapped, with no bill request.
                        if (TextUtils.isEmpty(voMaterial.materialBillId)) {
                            return@flatMap Observable.just<VoMaterial?>(voMaterial)
                        }
                        // The result is the bill's own list entry that equals the mapped material,
                        // given the bill's name, not the mapped object itself.
                        return@flatMap getMaterialBill(netMaterial!!.materialBillId!!).map<VoMaterial?> { materialBill ->
                            val index = materialBill!!.materialsList!!.indexOf(voMaterial)
                            val material = materialBill.materialsList!![index]
                            material.vomaterialName = materialBill.name
                            material
                        }
                    }
                    // Not a material: fall back to the plain entity
                    entityRepository.getEntitiesByUUids(AppBaseCache.getInstance().belongtoId, arrayListOf(uuid), arrayListOf(modelId))
                            .map<VoMaterial?> { voEntities ->
                                VoMaterial(if (voEntities != null && !voEntities.isEmpty()) EntityMapper.toVoEntity(voEntities[0], ModelManager()) else null)
                            }
                }
    }

    /**
     * uuids and modelIds are paired by index. A shorter modelIds throws IndexOutOfBounds at once,
     * while extra modelIds are ignored.
     */
    fun getMaterials(uuids: List<String>, modelIds: List<String>): Observable<List<VoMaterial?>?> {
        if (uuids.isEmpty() || modelIds.isEmpty()) return Observable.just(emptyList())
        val list = ArrayList<Observable<VoMaterial?>>()
        for (i in uuids.indices) {
            list.add(getMaterial(uuids[i], modelIds[i]))
        }
        // zip emits once, after every lookup has emitted, and keeps the input order; a single
        // failed lookup fails the whole list.
        return Observable.zip<List<VoMaterial?>?>(list) { os: Array<out Any?>? ->
            val materials = ArrayList<VoMaterial>()
            if (os != null && os.isNotEmpty()) {
                for (o in os) {
                    // Null results are dropped, so for three uuids with a null middle lookup the
                    // list holds two materials and no longer lines up with the input indices.
                    if (o != null) materials.add(o as VoMaterial)
                }
            }
            materials
        }
    }

    private fun getMaterialTraces(id: String): Observable<List<VoMaterialTrace>?> {
        return materialRepository.getMaterialTraces(id)
                .map<List<VoMaterialTrace>?> { MaterialMapper.toVoMaterialTraces(it) }
    }

    private fun getMaterialStatus(): Observable<List<VoMaterialStaus>?> {
        return materialRepository.getMaterialsStatus()
                .map<List<VoMaterialStaus>?> { MaterialMapper.toVoMaterialStatus(it) }
    }

    fun updateStatus(ids: List<String>, type: MaterialOperationEnum,
                     remark: String?, images: List<VoMedia>, docId: List<String>,
                     addressMap: VoAddressMap?): Observable<Pair<Boolean, ResultEnum>> {
        // Sends the update in pages of 10 ids. Each emission pairs a last-page flag with that
        // page's result.
        return updateMaterialByPage(ids, type, remark, images, docId, addressMap, 10)
    }


    fun updateStatu(ids: List<String>, type: MaterialOperationEnum,
                    addressMap: VoAddressMap?): Observable<ResultEnum> {
        // One request for all ids, with an empty remark, no files, no document ids and the
        // first-page flag set.
        return materialRepository.updateStatus(ids, type, "", null, ArrayList<String>(), true, addressMap)
    }

    private fun updateMaterialByPage(ids: List<String>, type: MaterialOperationEnum,
                                     remark: String?, images: List<VoMedia>, docId: List<String>,
                                     addressMap: VoAddressMap?, limit: Int): Observable<Pair<Boolean, ResultEnum>> {
        val list = ArrayList<Observable<Pair<Boolean, ResultEnum>>>()
        val size = ids.size
        // The page count is size divided by limit, rounded up: 25 ids with limit 10 give 2 pages,
        // plus 1 for the remainder, so 3 pages covering [0,10), [10,20) and [20,25).
        var page = size / limit
        if (size % limit > 0) page++
        var offset = 0
        // The images upload once, before any page, and every page reuses the same file info.
        return baseRepository.postMedias(images, null, null).flatMap { fileInfo ->
            for (i in 0..page - 1) {
                val min = Math.min(offset + limit, size)
                // Only the first page sends firstPage true to the repository. The lastPage flag
                // lets subscribers know which emission is the final one.
                list.add(updateMaterialPage(ids.subList(offset, min), type, remark, fileInfo, docId, i == page - 1, i == 0, addressMap))
                offset += limit
            }
            // concat subscribes to each page only after the previous page completes, so pages go
            // out in order and an error stops the remaining pages. With no ids the list is empty
            // and the stream completes without emitting.
            Observable.concat(list)
        }
    }

    private fun updateMaterialPage(list: List<String>, moe: MaterialOperationEnum,
                                   remark: String?, images: FileInfo?, docId: List<String>, lastPage: Boolean, firstPage: Boolean, addressMap: VoAddressMap?): Observable<Pair<Boolean, ResultEnum>> {
        return materialRepository.updateStatus(list, moe, remark, images, docId, firstPage, addressMap)
                .map { result -> Pair(lastPage, result) }
    }

    fun turningStatus(ids: List<String>, userId: String, addressMap: VoAddressMap?): Observable<Pair<Boolean, ResultEnum>> {
        // Turn-in is paged like updateStatus, with no media upload.
        return turnMaterialByPage(ids, userId, addressMap, 10)
    }

    fun turningStatu(ids: List<String>, userId: String, addressMap: VoAddressMap?): Observable<ResultEnum> {
        return materialRepository.turnInStatus(ids, userId, true, addressMap)
    }

    private fun turnMaterialByPage(uuids: List<String>, userId: String, addressMap: VoAddressMap?, limit: Int): Observable<Pair<Boolean, ResultEnum>> {
        val list = ArrayList<Observable<Pair<Boolean, ResultEnum>>>()
        val size = uuids.size
        var page = size / limit
        if (size % limit > 0) page++
        var offset = 0
        // The page requests are built at call time, but concat starts each one only on
        // subscription, one after another.
        for (i in 0..page - 1) {
            val min = Math.min(offset + limit, size)
            list.add(turnMaterialPage(uuids.subList(offset, min), userId, i == page - 1, i == 0, addressMap))
            offset += limit
        }
        return Observable.concat(list)
    }

    private fun turnMaterialPage(uuids: List<String>, userId: String, lastPage: Boolean, firstPage: Boolean, addressMap: VoAddressMap?): Observable<Pair<Boolean, ResultEnum>> {
        return materialRepository.turnInStatus(uuids, userId, firstPage, addressMap)
                .map { resultEnum -> Pair(lastPage, resultEnum) }
    }

    fun updateMaterialSheet(billId: String, sheetMap: HashMap<String, List<String>>): Observable<ResultEnum> {
        return materialRepository.updateMaterialSheet(billId, sheetMap)
    }

    fun getMaterialSheet(billId: String): Observable<List<VoSheet>?> {
        // Looks up the form provider by its router path; the cast throws if that path yields no
        // IFormProvider.
        val service = ARouter.getInstance().build("/form/provider").navigation() as IFormProvider
        return service.getAssociateSheet(billId)
                .map<List<VoSheet>?> { sheetJson ->
                    if (TextUtils.isEmpty(sheetJson)) {
                        return@map ArrayList<VoSheet>()
                    }
                    val list = JsonSerializer.getInstance().fromJsonList(sheetJson, VoSheet::class.java)
                    var count = 0
                    var doneCount = 0
                    if (list != null && list.isNotEmpty()) {
                        for (sheet in list) {
                            count++
                            if (!TextUtils.isEmpty(sheet.finishedAt)) {
                                doneCount++
                            }
                        }
                    }
                    // Stores true when every parsed sheet is done. A null or empty parsed list
                    // also stores true, since 0 equals 0.
                    YZPreferenceHelper(AppBaseContext.getInstance().appContext).putBoolean("isAllSheet", (doneCount == count))
                    list
                }
    }

    fun updateMaterialBillStatus(billId: String, type: MaterialOperationEnum, remark: String?,
                                 images: List<VoMedia>, docId: List<String>, addressMap: VoAddressMap?): Observable<ResultEnum> {
        // The upload runs first, and the bill status update then sends the returned file info with
        // the first-page flag set.
        return baseRepository.postMedias(images, null, null).flatMap { fileInfo -> materialRepository.updateMaterialBillStatus(billId, type, remark, fileInfo, docId, true, addressMap) }
    }

    fun updateMaterialBillStatu(billId: String, type: MaterialOperationEnum,
                                addressMap: VoAddressMap?): Observable<ResultEnum> {
        return materialRepository.updateMaterialBillStatus(billId, type, "", null, ArrayList<String>(), true, addressMap)
    }

    fun turningMaterialBillStatu(billId: String, userId: String, addressMap: VoAddressMap?): Observable<ResultEnum> {
        return materialRepository.turningMaterialBillStatus(billId, userId, true, addressMap)
    }


    fun getCustomSuiteTemplateList(id: String?): Observable<List<CustomSuiteTemplate>> {
        return materialRepository.getCustomSuiteTemplateList(id)
    }

    fun getCustomSuiteTemplateDetail(id: String?): Observable<VoSheetTemplate?> {
        return materialRepository.getCustomSuiteTemplateDetail(id)
    }

    fun putForms(moduleId: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        // LinkedTreeMap keeps insertion order, so uploads run in the order the image fields were
        // found; a repeated key replaces the earlier entry.
        val sources = LinkedTreeMap<String, VoSheetCustomData>()
        for (form in list) {
            if (form.isImage) {
                sources.put(form._id, form)
            }
            // Only forms with children or a layout table are scanned further, and their childValue
            // must be non-null or the !! below throws.
            if (!form.hasChild() && !form.isLayoutTable) {
                continue
            }
            val childValue = form.childValue
            for (key in childValue!!.keys) {
                val children = childValue[key]
                if (children == null || children.isEmpty()) continue
                for (data in children) {
                    if (data.isImage) {
                        // Child image fields are keyed as the parent key, an underscore and the
                        // child's _id, so the same child id under two parents gives two separate
                        // keys.
                        sources.put(key.toString() + "_" + data._id, data)
                    }
                }
            }
        }
        if (!sources.isEmpty()) {
            // concatMap uploads one field at a time. Each upload writes the returned pictures back
            // into the same form objects held by list, so the later putForms sends the uploaded
            // media.
            return Observable.from(sources.keys)
                    .concatMap { key ->
                        val data = sources[key]
                        val medias: List<VoMedia>
                        // A field that is empty or has a null value still gets an upload call,
                        // with an empty media list.
                        medias = if (data!!.isEmpty || data.value == null) ArrayList<VoMedia>() else data
                                .value as MutableList<VoMedia>
                        baseRepository.postMedias(medias, null, null, key)
                                .map { fileInfo ->
                                    if (fileInfo != null) {
                                        data.value = NetMedia.toJsonArray(fileInfo.pictures)
                                    }
                                    data
                                }
                    }
                    .toList()
                    .flatMap { materialRepository.putForms(moduleId, list) }
        }
        // With no image fields, the forms are sent directly with no upload.
        return materialRepository.putForms(moduleId, list)
    }

}
