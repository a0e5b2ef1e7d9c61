/*
 * Holds one estimate record as Gson maps it from JSON, with the JSON key "_id" read into id. It
 * carries workflow state (assignees, activities, process and template ids), permission flags and
 * contract amounts. The name and totalValue getters pick values out of the generic fields list by
 * key suffix. equals and hashCode give value semantics over every constructor property, and
 * toString prints them all.
 */
package net.pelsator.module.cost.base.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.module.baseService.entity.sheet.entity.HistoryCcs
import net.pelsator.module.baseService.entity.sheet.entity.ProcssActivity
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.workflow.model.entity.VoOperaionTask

/**
 * estimate data
 */
class VoEstimateNew(@field:SerializedName("_id")
                    val id: String?, val assignees: List<String>?, private val ccUserIds: List<String>?, val createdAt: String?, val createdBy: String?,
                         private val currentActivityId: String?, private val currentActivities: List<ProcssActivity>?, private val expandFields: ExpandFields?,
                         val expandFieldsData: ExpandFieldsData?, val fields: List<GenelBaseField>?, private val finishedAssignees: List<String>?, private val folders: List<Folder>?,
                         private val historyAssignees: List<String>?, private val historyCcs: List<HistoryCcs>?, val import: Boolean?, private val projectId: String?,
                         private val sheetFields: List<GenelBaseField>, val sheetFieldsData: List<SheetFieldsData>?, private val status: Int?, val updatedAt: String?, private val updatedBy: String?,
                         val version: Int?, val avatar: String?, val userName: String?, val processId: String?, private val canHandel: Boolean,
                         val canReEdit: Boolean, var canRecall: Boolean, var canClose: Boolean, var hasHandleNode: Boolean, val isCreate: Boolean, var canEditForm: Boolean, var canEditFormMulti: Boolean,
                         val selectFormData: List<VoSheetTemplateNode>?, val currentProcess: String?, val module: String?, val processTemplateId: String?, val templeId: String?, var importancesNodes: List<VoOperaionTask>?,
                         val adjustmentAlterationId: String?, val contractName: String?, val contractTotalValue: Double, val contractAdvanceValue: Double, val treatyId: String?,
                         val domain: String?, val contractPaymentAdvanceValue: String?, val contractPaymentProgressValue: String?, val contractPaymentCompletionValue: String?,
                         val contractPaymentRetentionValue: String?, val contractAdjustDifferenceValue: String, val contractAdjustSupplementValue: String, val contractAdjustAlterationValue: String, val contractAdjustTentativeValue: String) {

    // value of the first field whose key ends with "name"
    val name: String
        get() {
            // The !! makes a non-null fields list a precondition: a null list throws
            // NullPointerException here. An empty list skips the loop and falls through to "".
            fields!!.forEach {
                // endsWith is a case-sensitive suffix test. A key "estimate_name" matches, but
                // "projectName" (capital N) and "names" do not.
                if (it.key.endsWith("name")) {
                    // Because forEach is inline, this return leaves the getter itself. The first
                    // matching field in list order wins, and later matches are never looked at.
                    return it.value
                }
            }
            // The same "" comes back for an empty list and for a list with no matching key, so a
            // caller cannot tell the two cases apart.
            return ""
        }

    // value of the first field whose key ends with "total"
    val totalValue: String
        get() {
            // This getter has the same non-null precondition on fields as name: a null list throws
            // NullPointerException before any search.
            fields!!.forEach {
                // This is the same suffix rule with "total". For example, "subtotal" and
                // "estimate_total" match, while "total_amount" and "Total" do not.
                if (it.key.endsWith("total")) {
                    return it.value
                }
            }
            // The value is a String taken as-is from the field, not a parsed number. "" is
            // returned when nothing matches.
            return ""
        }

    // Two instances are equal only when every constructor property matches, including the private
    // ones and the mutable var flags. The derived name and totalValue are not compared, since they
    // come from fields, which is compared.
    override fun equals(other: Any?): Boolean {
        // The identity check returns true at once for the same instance. List properties use ==,
        // which for a List means the same size and equal elements in the same order. The two
        // Double amounts use compareTo, a total order: NaN equals NaN, and 0.0 differs from -0.0.
        // This matches the bit-based Double.hashCode below.
        return this === other || (other is VoEstimateNew
                && id == other.id
                && assignees == other.assignees
                && ccUserIds == other.ccUserIds
                && createdAt == other.createdAt
                && createdBy == other.createdBy
                && currentActivityId == other.currentActivityId
                && currentActivities == other.currentActivities
                && expandFields == other.expandFields
                && expandFieldsData == other.expandFieldsData
                && fields == other.fields
                && finishedAssignees == other.finishedAssignees
                && folders == other.folders
                && historyAssignees == other.historyAssignees
                && historyCcs == other.historyCcs
                && import == other.import
                && projectId == other.projectId
                && sheetFields == other.sheetFields
                && sheetFieldsData == other.sheetFieldsData
                && status == other.status
                && updatedAt == other.updatedAt
                && updatedBy == other.updatedBy
                && version == other.version
                && avatar == other.avatar
                && userName == other.userName
                && processId == other.processId
                && canHandel == other.canHandel
                && canReEdit == other.canReEdit
                && canRecall == other.canRecall
                && canClose == other.canClose
                && hasHandleNode == other.hasHandleNode
                && isCreate == other.isCreate
                && canEditForm == other.canEditForm
                && canEditFormMulti == other.canEditFormMulti
                && selectFormData == other.selectFormData
                && currentProcess == other.currentProcess
                && module == other.module
                && processTemplateId == other.processTemplateId
                && templeId == other.templeId
                && importancesNodes == other.importancesNodes
                && adjustmentAlterationId == other.adjustmentAlterationId
                && contractName == other.contractName
                && contractTotalValue.compareTo(other.contractTotalValue) == 0
                && contractAdvanceValue.compareTo(other.contractAdvanceValue) == 0
                && treatyId == other.treatyId
                && domain == other.domain
                && contractPaymentAdvanceValue == other.contractPaymentAdvanceValue
                && contractPaymentProgressValue == other.contractPaymentProgressValue
                && contractPaymentCompletionValue == other.contractPaymentCompletionValue
                && contractPaymentRetentionValue == other.contractPaymentRetentionValue
                && contractAdjustDifferenceValue == other.contractAdjustDifferenceValue
                && contractAdjustSupplementValue == other.contractAdjustSupplementValue
                && contractAdjustAlterationValue == other.contractAdjustAlterationValue
                && contractAdjustTentativeValue == other.contractAdjustTentativeValue)
    }

    // This hashCode covers the same properties in the same set as equals, so equal objects give
    // equal hashes. Several properties are var, so changing one after the object is stored as a
    // HashMap key or HashSet element leaves it in the wrong bucket.
    override fun hashCode(): Int {
        // A null id contributes 0, and a non-null id starts the hash from its own hashCode.
        var result = id?.hashCode() ?: 0
        // Each step computes 31 * previous + next hash. Int overflow wraps silently, and property
        // order changes the result. For example, an id hash of 5 with null assignees gives 31 * 5
        // + 0 = 155.
        result = 31 * result + (assignees?.hashCode() ?: 0)
        result = 31 * result + (ccUserIds?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (currentActivityId?.hashCode() ?: 0)
        result = 31 * result + (currentActivities?.hashCode() ?: 0)
        result = 31 * result + (expandFields?.hashCode() ?: 0)
        result = 31 * result + (expandFieldsData?.hashCode() ?: 0)
        result = 31 * result + (fields?.hashCode() ?: 0)
        result = 31 * result + (finishedAssignees?.hashCode() ?: 0)
        result = 31 * result + (folders?.hashCode() ?: 0)
        result = 31 * result + (historyAssignees?.hashCode() ?: 0)
        result = 31 * result + (historyCcs?.hashCode() ?: 0)
        result = 31 * result + (import?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        // sheetFields is declared non-null, so it is hashed directly with no 0 fallback.
        result = 31 * result + sheetFields.hashCode()
        result = 31 * result + (sheetFieldsData?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (processId?.hashCode() ?: 0)
        // Each Boolean adds 1 when true and 0 when false. For example, a running value of 10
        // becomes 311 when canHandel is true and 310 when it is false.
        result = 31 * result + (if (canHandel) 1 else 0)
        result = 31 * result + (if (canReEdit) 1 else 0)
        result = 31 * result + (if (canRecall) 1 else 0)
        result = 31 * result + (if (canClose) 1 else 0)
        result = 31 * result + (if (hasHandleNode) 1 else 0)
        result = 31 * result + (if (isCreate) 1 else 0)
        result = 31 * result + (if (canEditForm) 1 else 0)
        result = 31 * result + (if (canEditFormMulti) 1 else 0)
        result = 31 * result + (selectFormData?.hashCode() ?: 0)
        result = 31 * result + (currentProcess?.hashCode() ?: 0)
        result = 31 * result + (module?.hashCode() ?: 0)
        result = 31 * result + (processTemplateId?.hashCode() ?: 0)
        result = 31 * result + (templeId?.hashCode() ?: 0)
        result = 31 * result + (importancesNodes?.hashCode() ?: 0)
        result = 31 * result + (adjustmentAlterationId?.hashCode() ?: 0)
        result = 31 * result + (contractName?.hashCode() ?: 0)
        // contractTotalValue and contractAdvanceValue are primitive Doubles hashed by their bits.
        // This stays consistent with the compareTo test in equals: 0.0 and -0.0 hash differently,
        // and every NaN hashes the same.
        result = 31 * result + contractTotalValue.hashCode()
        result = 31 * result + contractAdvanceValue.hashCode()
        result = 31 * result + (treatyId?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentAdvanceValue?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentProgressValue?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentCompletionValue?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentRetentionValue?.hashCode() ?: 0)
        // The four contractAdjust strings are non-null types, so they are hashed directly, unlike
        // the nullable contractPayment strings above them.
        result = 31 * result + contractAdjustDifferenceValue.hashCode()
        result = 31 * result + contractAdjustSupplementValue.hashCode()
        result = 31 * result + contractAdjustAlterationValue.hashCode()
        result = 31 * result + contractAdjustTentativeValue.hashCode()
        // The result is the accumulated value after all properties, in the order equals lists
        // them.
        return result
    }

    // The output lists every constructor property, private ones included, in declaration order.
    // Nested objects and lists are printed through their own toString.
    override fun toString(): String {
        // The derived name and totalValue do not appear in this text. A null property prints as
        // "null".
        return "VoEstimateNew(id=$id, assignees=$assignees, ccUserIds=$ccUserIds, createdAt=$createdAt, createdBy=$createdBy, currentActivityId=$currentActivityId, currentActivities=$currentActivities, expandFields=$expandFields, expandFieldsData=$expandFieldsData, fields=$fields, finishedAssignees=$finishedAssignees, folders=$folders, historyAssignees=$historyAssignees, historyCcs=$historyCcs, import=$import, projectId=$projectId, sheetFields=$sheetFields, sheetFieldsData=$sheetFieldsData, status=$status, updatedAt=$updatedAt, updatedBy=$updatedBy, version=$version, avatar=$avatar, userName=$userName, processId=$processId, canHandel=$canHandel, canReEdit=$canReEdit, canRecall=$canRecall, canClose=$canClose, hasHandleNode=$hasHandleNode, isCreate=$isCreate, canEditForm=$canEditForm, canEditFormMulti=$canEditFormMulti, selectFormData=$selectFormData, currentProcess=$currentProcess, module=$module, processTemplateId=$processTemplateId, templeId=$templeId, importancesNodes=$importancesNodes, adjustmentAlterationId=$adjustmentAlterationId, contractName=$contractName, contractTotalValue=$contractTotalValue, contractAdvanceValue=$contractAdvanceValue, treatyId=$treatyId, domain=$domain, contractPaymentAdvanceValue=$contractPaymentAdvanceValue, contractPaymentProgressValue=$contractPaymentProgressValue, contractPaymentCompletionValue=$contractPaymentCompletionValue, contractPaymentRetentionValue=$contractPaymentRetentionValue, contractAdjustDifferenceValue=$contractAdjustDifferenceValue, contractAdjustSupplementValue=$contractAdjustSupplementValue, contractAdjustAlterationValue=$contractAdjustAlterationValue, contractAdjustTentativeValue=$contractAdjustTentativeValue)"
    }
}
