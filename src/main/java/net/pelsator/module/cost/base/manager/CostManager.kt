/*
 * Coordinates cost and estimate work for callers by turning CostDataRepository results into view
 * objects through EstimateMapper and combining them with media uploads and workflow queries.
 * Creating or updating an estimate first gathers the image fields from the custom form data. It
 * uploads them one at a time through BaseRepository and writes the returned picture JSON back into
 * those same field objects, and only then sends the save request. Reading an estimate's detail
 * joins three workflow queries to set close, recall and edit rights, and falls back to a plain
 * mapping when there is no process or a query fails. The other methods pass repository calls
 * straight through.
 */
package net.pelsator.module.cost.base.manager

import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.cost.base.estimatecost.CostDataRepository
import net.pelsator.module.cost.base.mapper.EstimateMapper
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.NetAlteration
import net.pelsator.module.cost.base.model.entity.NetPaymentStatistics
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.cost.base.model.entity.ProfessionDomain
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.model.entity.VoCostTemple
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.model.entity.VoTreatyitem
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import rx.Observable
import rx.functions.Func1
import rx.functions.Func3

class CostManager {
    /**
     * Each CostManager builds its own repository, BaseRepository and WorkflowManager in init, so
     * two instances do not share these objects.
     */
    private val scaleDataRepository: CostDataRepository
    /**
     * Readable from outside but only assigned in init; here it is used for uploading image media
     * before a save.
     */
    var baseRepository: BaseRepository
        private set
    /**
     * Used only by getReckonDetail, for process nodes, the recall right and the current task.
     */
    var workflowManager: WorkflowManager
        private set

    init {
        scaleDataRepository = CostDataRepository()
        baseRepository = BaseRepository()
        workflowManager = WorkflowManager()
    }

    /**
     * Maps the template to its view object, then hands its custom sheet fields to
     * EstimateMapper.setFields with no operate-auth map; the result of setFields is dropped, so
     * only the call's own effect counts before voTemple is emitted.
     */
    fun getTempleDetail(templeId: String): Observable<VoCostTemple> {
        return scaleDataRepository.getTempleDetail(templeId).map { temple ->
            val voTemple = EstimateMapper.toVoCostTemple(temple)
            val sheetFields = voTemple.expandFieldsData?.customData?.fields
            EstimateMapper.setFields(null, sheetFields)
            voTemple
        }

    }

    /**
     * Picks the save path. Type "treaty" goes to createCost, which ignores isDraft, domainId,
     * treatyId, alterationId and targetDataList. Every other type uses createEstimateCommon, and a
     * non-empty targetDataList adds a second request that attaches the target costs to the new
     * estimate.
     */
    fun createEstimate(isImport: Boolean, fields: List<GenelBaseField>, expandFieldData: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, type: String?, templateId: String, contractId: String?, processId: String?, isDraft: Boolean, targetDataList: List<CostCount>, domainId: String?, treatyId: String?, alterationId: String?): Observable<String> {
        when {
            type == "treaty" -> {
                return createCost(templateId, expandFieldData, isImport, fields, sheetFieldsData, contractId, processId)
            }
        // 无目标成本
            targetDataList.isEmpty() -> return createEstimateCommon(templateId, expandFieldData, isImport, fields, sheetFieldsData, contractId, processId, isDraft, domainId, treatyId, alterationId)

            // 分解成本
        else ->

            return createEstimateCommon(templateId, expandFieldData, isImport, fields, sheetFieldsData, contractId, processId, isDraft, domainId, treatyId, alterationId)
                .flatMap {
                    // setItemCost can only run once the created id is known; its own result is
                    // replaced by that id, but an error from it still fails the whole Observable.
                    id -> scaleDataRepository.setItemCost(id, targetDataList).map {  id }
                }
        }

    }

    /**
     * Uploads any image fields before saving, because the save request is built from the same
     * ExpandFieldsData whose entries the uploads rewrite.
     */
    private fun createEstimateCommon(templeId: String, expandFieldData: ExpandFieldsData?, isImport: Boolean, fields: List<GenelBaseField>, sheetFieldsData: List<SheetFieldsData>, contractId: String?, processId: String?, isDraft: Boolean, domainId: String?, treatyId: String?, alterationId: String?): Observable<String> {
        // 如果没有图片数据则无需上传图片
        val data = expandFieldData?.customData
        // With no custom data or an empty upload list there is nothing to upload, so the save goes
        // out at once.
        if (data == null || data.updaLoadInfo == null || data.updaLoadInfo?.size == 0) {
            return scaleDataRepository.createEstimate(isImport, fields, expandFieldData, sheetFieldsData, isDraft, templeId,
                    contractId, processId, domainId, treatyId, alterationId)
        }
        val updaLoadInfo: List<VoSheetCustomData>? = data.updaLoadInfo
        // Gson's LinkedTreeMap keeps insertion order, so each top-level entry comes before its own
        // children. A top-level image is keyed by its _id; a child image is keyed as child key,
        // underscore, _id, so child key 2 with _id "x" gives "2_x". A repeated key overwrites the
        // earlier entry, so only the last such entry is uploaded.
        val map = LinkedTreeMap<String, VoSheetCustomData>()
        updaLoadInfo?.forEach {
            if (it.isImage) {
                map[it._id] = it
            }
            // Children are scanned whether or not the parent itself is an image.
            if (it.hasChild()) {
                val childValue = it.childValue
                childValue?.keys!!.forEach { key ->
                    val list = childValue[key]
                    list?.forEach {
                        if (it.isImage) {
                            map[key.toString() + "_" + it._id] = it
                        }
                    }
                }
            }
        }
        // The map can be empty even when the upload list is not, because no entry or child was an
        // image; that case falls through to the direct save below.
        if (map.isNotEmpty()) {
            // concatMap runs one upload at a time in key order, and toList waits for all of them.
            // If any upload fails, the chain errors before createEstimate is called.
            return Observable.from<String>(map.keys)
                    .concatMap { key ->
                        val voSheetCustomData = map[key]!!
                        var medias: MutableList<VoMedia> = ArrayList()
                        // An empty entry or a null value uploads an empty list. Otherwise the
                        // value is cast to a list of VoMedia without a check.
                        if (!voSheetCustomData.isEmpty && voSheetCustomData.value != null) {
                            medias = voSheetCustomData.value as MutableList<VoMedia>
                        }
                        // The map key goes along with the upload, so child images are told apart
                        // by the child key prefix.
                        baseRepository.postMedias(medias, null, null, key)
                                .map(Func1<FileInfo, VoSheetCustomData> { fileInfo ->
                                    if (fileInfo != null) {
                                        // The uploaded pictures replace the field's value as a
                                        // JSON array. The entry is the object held in the upload
                                        // list inside expandFieldData, so the later save sees the
                                        // new value; a null fileInfo leaves the old value in
                                        // place.
                                        voSheetCustomData.value = NetMedia.toJsonArray(fileInfo.pictures)
                                    }
                                    voSheetCustomData
                                })
                    }
                    .toList()
                    .flatMap { scaleDataRepository.createEstimate(isImport, fields, expandFieldData, sheetFieldsData, isDraft, templeId,
                            contractId, processId, domainId,treatyId,alterationId) }
        }
        // Reached when there was upload info but none of it was an image.
        return scaleDataRepository.createEstimate(isImport, fields, expandFieldData, sheetFieldsData, isDraft, templeId,
                contractId, processId, domainId,treatyId,alterationId)

    }

    /**
     * Same upload-then-save flow as createEstimateCommon, but the save always passes false for the
     * draft flag and empty strings for the domain, treaty and alteration ids, whatever the caller
     * held.
     */
    private fun createCost(templateId: String, expandFieldData: ExpandFieldsData?, isImport: Boolean, fields: List<GenelBaseField>, sheetFieldsData: List<SheetFieldsData>, contractId: String?, processId: String?): Observable<String> {
        // 如果没有图片数据则无需上传图片
        val data = expandFieldData?.customData
        // As above, an absent or empty upload list skips uploading.
        if (data == null || data.updaLoadInfo == null || data.updaLoadInfo?.size == 0) {
            return scaleDataRepository.createEstimate(isImport, fields, expandFieldData, sheetFieldsData, false, templateId,
                    contractId, processId, "", "","")
        }
        val updaLoadInfo: List<VoSheetCustomData>? = data.updaLoadInfo
        // Keys are built in the same way as in createEstimateCommon, so a child image is keyed by
        // child key, underscore and _id.
        val map = LinkedTreeMap<String, VoSheetCustomData>()
        updaLoadInfo?.forEach {
            if (it.isImage) {
                map[it._id] = it
            }
            if (it.hasChild()) {
                val childValue = it.childValue
                childValue?.keys!!.forEach { key ->
                    val list = childValue[key]
                    list?.forEach {
                        if (it.isImage) {
                            map[key.toString() + "_" + it._id] = it
                        }
                    }
                }
            }
        }
        if (map.isNotEmpty()) {
            // Uploads run in sequence, and the save waits for all of them; any failed upload stops
            // the save.
            return Observable.from<String>(map.keys)
                    .concatMap { key ->
                        val voSheetCustomData = map[key]!!
                        var medias: MutableList<VoMedia> = ArrayList()
                        if (!voSheetCustomData.isEmpty && voSheetCustomData.value != null) {
                            medias = voSheetCustomData.value as MutableList<VoMedia>
                        }
                        baseRepository.postMedias(medias, null, null, key)
                                .map(Func1<FileInfo, VoSheetCustomData> { fileInfo ->
                                    if (fileInfo != null) {
                                        voSheetCustomData.value = NetMedia.toJsonArray(fileInfo.pictures)
                                    }
                                    voSheetCustomData
                                })
                    }
                    .toList()
                    .flatMap { scaleDataRepository.createEstimate(isImport, fields, expandFieldData, sheetFieldsData, false, templateId,
                            contractId, processId, "", "","") }
        }
        // Reached when no entry or child is an image.
        return scaleDataRepository.createEstimate(isImport, fields, expandFieldData, sheetFieldsData, false, templateId,
                contractId, processId, "", "","")

    }


    /**
     * Passes the screen data, cost type, module and extra string to the repository unchanged.
     */
    fun getReckons(data: VoEstimateScreenData?, costTypeEnum: CostTypeEnum, moudle: String, s: String?): Observable<List<VoEstimateNew>> {
        return scaleDataRepository.getReckons(data, costTypeEnum, moudle, s)
    }


    /**
     * Loads one estimate and adds workflow-based rights when it belongs to a process.
     */
    fun getReckonDetail(id: String): Observable<VoEstimateNew> {
        return scaleDataRepository.getReckonDetail(id).flatMap { estimate ->
            if (estimate == null || TextUtils.isEmpty(estimate.processId)) {
                val sheetFields = estimate?.expandFieldsData?.customData?.fields
                EstimateMapper.setFields(null, sheetFields)
                Observable.just(EstimateMapper.toVoEstimate(estimate, null))
            } else {
                // zip waits for the important nodes, the recall right and the current task, and
                // then combines them once.
                Observable.zip(workflowManager.getProcessImportanceNode(estimate.processId!!), workflowManager.requestRecallAuth(estimate.processId!!), workflowManager.getCurrentTask(estimate.processId, true, WorkflowResourceEnum.COST.value),
                        Func3 { list: List<VoOperaionTask>, canRecall: Boolean, task: VoWorkflowTask? ->
                            var operateAuths: LinkedTreeMap<String, Int>? = null
                            // When there is a current task, its canClose decides; without one,
                            // only the creator may close.
                            var canOpenProcess: Boolean
                            val isMyCreate = AppBaseCache.getInstance().userId == estimate.createdBy
                            // 节点可编辑；
                            var isNodeInEdit = false
                            var isNodeMultiEdit = false
                            if (task != null) {
                                operateAuths = task.operateAuths
                                canOpenProcess = task.canClose
                                isNodeInEdit = task.canEditForm
                                // 多选编辑
                                isNodeMultiEdit = task.canEditFormMult
                                // Set on the estimate before toVoEstimate runs, so the mapper sees
                                // the current activity.
                                estimate.currentActivityId = task.activityId
                            } else {
                                canOpenProcess = isMyCreate
                            }
                            // The task's operate-auth map, or null when there is no task, shapes
                            // both the mapped entity and the sheet fields.
                            val voEntity = EstimateMapper.toVoEstimate(estimate, operateAuths)
                            voEntity?.importancesNodes = list
                            val sheetFields = estimate.expandFieldsData?.customData?.fields
                            EstimateMapper.setFields(operateAuths, sheetFields)
                            // The mapper's flag can only be narrowed here. For example, if the
                            // mapper says true but task.canClose is false, the result is false,
                            // and a null mapper value also gives false.
                            voEntity?.canClose = voEntity?.canClose == true && canOpenProcess
                            // Recall likewise needs both the mapper's flag and the workflow's
                            // recall right.
                            voEntity?.canRecall = voEntity?.canRecall == true && canRecall
                            voEntity?.canEditForm = isNodeInEdit
                            voEntity?.canEditFormMulti = isNodeMultiEdit
                            // Records whether the current user has a pending task on this process.
                            voEntity?.hasHandleNode = task != null
                            voEntity
                        }
                ).onErrorResumeNext {
                    val sheetFields = estimate.expandFieldsData?.customData?.fields
                    EstimateMapper.setFields(null, sheetFields)
                    Observable.just(EstimateMapper.toVoEstimate(estimate, null))
                }
            }
        }
    }


    /**
     * Maps the module's templates to view objects.
     */
    fun getProjectModules(moudle: String): Observable<List<VoCostTemple>> {
        return scaleDataRepository.getProjectModules(moudle).map {
            EstimateMapper.toVoTempleList(it)
        }
    }

    /**
     * Maps the filtered cost items to treaty item view objects.
     */
    fun getCostItems(screen: VoStandingScreen?): Observable<List<VoTreatyitem>> {
        return scaleDataRepository.getCostItems(screen).map{
            EstimateMapper.toVoTreatyItem(it)
        }
    }

    /**
     * Update counterpart of createEstimateCommon: it uploads image fields in order, writes the
     * picture JSON back into them, then sends the update with false as its last argument.
     */
    fun updateEstimateCommon(costId: String, expandFieldData: ExpandFieldsData?, isImport: Boolean, fields: List<GenelBaseField>, sheetFieldsData: List<SheetFieldsData>): Observable<String> {
        // 如果没有图片数据则无需上传图片
        val data = expandFieldData?.customData
        // Nothing to upload, so the update is sent straight away.
        if (data == null || data.updaLoadInfo == null || data.updaLoadInfo?.size == 0) {
            return scaleDataRepository.updateEstimate(costId, isImport, fields, expandFieldData,sheetFieldsData,false)
        }
        val updaLoadInfo: List<VoSheetCustomData>? = data.updaLoadInfo
        // Keys are built as in createEstimateCommon, and a later duplicate key replaces an earlier
        // one.
        val map = LinkedTreeMap<String, VoSheetCustomData>()
        updaLoadInfo?.forEach {
            if (it.isImage) {
                map[it._id] = it
            }
            if (it.hasChild()) {
                val childValue = it.childValue
                childValue?.keys!!.forEach { key ->
                    val list = childValue[key]
                    list?.forEach {
                        if (it.isImage) {
                            map[key.toString() + "_" + it._id] = it
                        }
                    }
                }
            }
        }
        if (map.isNotEmpty()) {
            // One upload at a time; the update waits for all of them and is skipped if any upload
            // fails.
            return Observable.from<String>(map.keys)
                    .concatMap { key ->
                        val voSheetCustomData = map[key]!!
                        var medias: MutableList<VoMedia> = ArrayList()
                        if (!voSheetCustomData.isEmpty && voSheetCustomData.value != null) {
                            medias = voSheetCustomData.value as MutableList<VoMedia>
                        }
                        baseRepository.postMedias(medias, null, null, key)
                                .map(Func1<FileInfo, VoSheetCustomData> { fileInfo ->
                                    if (fileInfo != null) {
                                        voSheetCustomData.value = NetMedia.toJsonArray(fileInfo.pictures)
                                    }
                                    voSheetCustomData
                                })
                    }
                    .toList()
                    .flatMap { scaleDataRepository.updateEstimate(costId, isImport, fields,expandFieldData,sheetFieldsData,false)}
        }
        // Reached when the upload list holds no images.
        return scaleDataRepository.updateEstimate(costId, isImport, fields,expandFieldData,sheetFieldsData,false)

    }

    /**
     * Forwards the modules as a vararg array, so calling it with no modules passes an empty array.
     */
    fun getCostStatistic(vararg moduleEnum:ModuleEnum): Observable<VoCostStatistic> {
        return scaleDataRepository.getCostStatistic(*moduleEnum)
    }

    fun getPaymentStatistic(): Observable<List<NetPaymentStatistics>>{
        return scaleDataRepository.getPaymentStatistic()
    }

    /**
     * Deleting goes through the repository's deleteReckon and emits its ResultEnum.
     */
    fun deleteCost(id:String):Observable<ResultEnum>{
        return scaleDataRepository.deleteReckon(id)
    }

    fun getProjectParticulars(moudle: String): Observable<List<Particulars>> {
        return scaleDataRepository.getProjectParticulars(moudle)
    }

    /**
     * Fetches the item costs for one cost item key.
     */
    fun getItemCost(costItem: String):Observable<List<ItemCost>>{
        return scaleDataRepository.getItemCost(costItem)
    }

    /**
     * Lists estimates of one module that are linked to another module.
     */
    fun getLinkItem(module: String, linkModule: String): Observable<List<VoEstimateNew>> {
        return scaleDataRepository.getLinkItem(module,linkModule)
    }

    /**
     * Lists profession domains as the repository returns them.
     */
    fun getProfessions(): Observable<List<ProfessionDomain>> = scaleDataRepository.getProfessions()

    /**
     * Lists alterations without mapping.
     */
    fun getAlterationList(): Observable<List<NetAlteration>>  = scaleDataRepository.getAlterationList()

}
