/*
 * Gives callers one entry point for material data. Each method passes its arguments unchanged to a
 * single MaterialRemoteDatasource and returns that call's rx Observable as is. No caching, mapping
 * or threading happens here, so subscribing, scheduling and error handling are left to the caller.
 * The methods split into reads (traces, suite templates, statistics, bills, statuses) and writes
 * (bill and material status changes, sheet and form updates), and the writes emit a ResultEnum.
 * The remote instance is the only state the calls share, and this class imposes no order on them.
 */
package net.pelsator.module.model.material.data

import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.CustomSuiteTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.model.material.entity.NetMaterial
import net.pelsator.module.model.material.entity.NetMaterialBill
import net.pelsator.module.model.material.entity.NetMaterialStatistic
import net.pelsator.module.model.material.entity.NetMaterialStaus
import net.pelsator.module.model.material.entity.NetMaterialTrace
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.entity.VoMaterialTrace
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.model.material.type.MaterialsEnum
import rx.Observable

/**
 * MaterialDataSource declares no members, so none of these methods overrides an interface method.
 */
class MaterialDataRepository : MaterialDataSource {
    /**
     * Created with the repository, and every method below delegates to this same instance.
     */
    private var remote: MaterialRemoteDatasource = MaterialRemoteDatasource()

    fun getMaterialTracesByInstance(instanceId: String): Observable<List<VoMaterialTrace>> {
        return remote.getMaterialTracesByInstance(instanceId)
    }

    fun getCustomSuiteTemplateList(keyword: String?): Observable<List<CustomSuiteTemplate>> {
        return remote.getCustomSuiteTemplateList(keyword)
    }

    fun getCustomSuiteTemplateDetail(keyword: String?): Observable<VoSheetTemplate?> {
        return remote.getCustomSuiteTemplateDetail(keyword)
    }

    /**
     * Handles a single bill: it forwards one billId with the operation type, the optional remark,
     * file and address, the docId list and the flag, in the same order they arrive.
     */
    fun updateMaterialBillStatus(billId: String, type: MaterialOperationEnum, remark: String?, fileInfo: FileInfo?, docId: List<String>, flag: Boolean, addressMap: VoAddressMap?): Observable<ResultEnum> {
        return remote.updateMaterialBillStatus(billId, type, remark, fileInfo, docId, flag, addressMap)
    }

    /**
     * Unlike updateMaterialBillStatus, this call passes no operation type, file or document ids,
     * only the remark, flag and address.
     */
    fun turningMaterialBillStatus(billId: String, remark: String?, flag: Boolean, addressMap: VoAddressMap?): Observable<ResultEnum> {
        return remote.turningMaterialBillStatus(billId, remark, flag, addressMap)
    }

    /**
     * The caller's HashMap object itself is handed to the remote layer; it is not wrapped or
     * rebuilt here.
     */
    fun updateMaterialSheet(billId: String, sheetMap: HashMap<String, List<String>>): Observable<ResultEnum> {
        return remote.updateMaterialSheet(billId, sheetMap)
    }

    /**
     * List form of turningMaterialBillStatus: the whole ids list is sent with one shared remark,
     * flag and address.
     */
    fun turnInStatus(ids: List<String>, remark: String?, flag: Boolean, addressMap: VoAddressMap?): Observable<ResultEnum> {
        return remote.turnInStatus(ids, remark, flag, addressMap)
    }

    /**
     * List form of updateMaterialBillStatus: the whole ids list is sent with one operation type,
     * remark, file, docId list, flag and address.
     */
    fun updateStatus(ids: List<String>, type: MaterialOperationEnum, remark: String?, fileInfo: FileInfo?, docId: List<String>, flag: Boolean, addressMap: VoAddressMap?): Observable<ResultEnum> {
        return remote.updateStatus(ids, type, remark, fileInfo, docId, flag, addressMap)
    }

    /**
     * index and modelIds are forwarded untouched; how index is interpreted is left to the remote
     * layer.
     */
    fun getMaterialStatistic(processTemplateId: String, index: Int, modelIds: List<String>): Observable<List<NetMaterialStatistic>> {
        return remote.getMaterialStatistic(processTemplateId, index, modelIds)
    }

    fun getMaterialTraces(materialId: String): Observable<List<NetMaterialTrace>> {
        return remote.getMaterialTraces(materialId)
    }

    /**
     * The emitted element type is nullable, so subscribers must handle a null material.
     */
    fun getMaterial(uuid: String, modelId: String): Observable<NetMaterial?> {
        return remote.getMaterial(uuid, modelId)
    }

    fun getMaterialBills(type: MaterialsEnum, screen: VoMaterialScreen?): Observable<List<NetMaterialBill>> {
        return remote.getMaterialBills(type, screen)
    }

    /**
     * Unlike getMaterial, this call emits a non-null NetMaterialBill.
     */
    fun getMaterialBillById(id: String): Observable<NetMaterialBill> {
        return remote.getMaterialBillById(id)
    }

    fun getMaterialsStatus(): Observable<List<NetMaterialStaus>> {
        return remote.getMaterialsStatus()
    }

    fun putForms(moduleId: String, customDataList: List<VoSheetCustomData>): Observable<ResultEnum> {
        return remote.putForms(moduleId, customDataList)
    }
}
