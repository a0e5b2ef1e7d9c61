/*
 * Holds one estimate record with value semantics: equals compares every property, hashCode folds
 * the same properties into one number, and toString prints them all. A nullable property counts as
 * equal when both sides are null and adds 0 to the hash, so unset nullable properties never make
 * these methods throw. The exception is sheetFields, which is lateinit, so all three methods throw
 * UninitializedPropertyAccessException until it is assigned. Every setter is private except the
 * one on currentActivityId, so outside code otherwise only reads the values.
 */
package net.pelsator.module.cost.base.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.module.baseService.entity.sheet.entity.HistoryCcs
import net.pelsator.module.baseService.entity.sheet.entity.ProcssActivity

class NetEstimate {

    /**
     * Gson maps this property to the JSON key _id instead of its Kotlin name.
     */
    @SerializedName("_id")
    var id: String? = null
        private set
    var assignees: List<String>? = null
        private set
    var ccUserIds: List<String>? = null
        private set
    var createdAt: String? = null
        private set
    var createdBy: String? = null
        private set
    /**
     * The activity elements are compared by their own equals, so list equality here depends on how
     * that class defines it.
     */
    var currentActivities: List<ProcssActivity>? = null
        private set
    /**
     * Unlike the other properties, this one keeps a public setter. Code outside the class can
     * change it, and doing so changes the results of equals and hashCode.
     */
    var currentActivityId: String? = null

    var expandFields: ExpandFields? = null
        private set
    var expandFieldsData: ExpandFieldsData? = null
        private set
    var fields: List<GenelBaseField>? = null
        private set
    var finishedAssignees: List<String>? = null
        private set
    var folders: List<Folder>? = null
        private set
    var historyAssignees: List<String>? = null
        private set
    var historyCcs: List<HistoryCcs>? = null
        private set
    /**
     * Named import without backticks, which Kotlin allows because import is only a soft keyword.
     * As a nullable Boolean it has three distinct states in equals: null, true and false.
     */
    var import: Boolean? = null
        private set
    var projectId: String? = null
        private set
    /**
     * Has no default and the class never assigns it, and equals, hashCode and toString all read
     * it, so each of them throws until it has been set.
     */
    lateinit var sheetFields: List<GenelBaseField>
        private set
    var sheetFieldsData: List<SheetFieldsData>? = null
        private set
    var status: Int? = null
        private set
    var updatedAt: String? = null
        private set
    var updatedBy: String? = null
        private set
    var version: Int? = null
        private set
    var processId: String? = null
        private set
    var currentProcess: String? = null
        private set
    var module: String? = null
        private set
    var processTemplateId: String? = null
        private set
    var templeId: String? = null
        private set
    var adjustmentAlterationId: String? = null
        private set
    var contractName: String? = null
        private set
    /**
     * Kept as a non-null Double that defaults to 0.0, unlike the contract amounts further down,
     * which are nullable Strings.
     */
    var contractTotalValue: Double = 0.toDouble()
        private set
    var contractAdvanceValue: Double = 0.toDouble()
        private set
    var treatyId: String? = null
        private set
    var domain: String? = null
        private set

    /**
     * These amounts are kept as text, so equals compares the strings exactly: "100" and "100.00"
     * are not equal even though they denote the same number.
     */
    var contractPaymentAdvanceValue: String? = null
        private set
    var contractPaymentProgressValue: String? = null
        private set
    var contractPaymentCompletionValue: String? = null
        private set
    var contractPaymentRetentionValue: String? = null
        private set
    var contractAdjustDifferenceValue: String? = null
        private set
    var contractAdjustSupplementValue: String? = null
        private set
    var contractAdjustAlterationValue: String? = null
        private set
    var contractAdjustTentativeValue: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetEstimate) return false

        // Each property is compared with ==. Two nulls count as equal, a null against a value
        // counts as unequal, and lists compare element by element in order.
        return id == other.id &&
                assignees == other.assignees &&
                ccUserIds == other.ccUserIds &&
                createdAt == other.createdAt &&
                createdBy == other.createdBy &&
                currentActivityId == other.currentActivityId &&
                currentActivities == other.currentActivities &&
                expandFields == other.expandFields &&
                expandFieldsData == other.expandFieldsData &&
                fields == other.fields &&
                finishedAssignees == other.finishedAssignees &&
                folders == other.folders &&
                historyAssignees == other.historyAssignees &&
                historyCcs == other.historyCcs &&
                import == other.import &&
                projectId == other.projectId &&
                sheetFields == other.sheetFields &&
                sheetFieldsData == other.sheetFieldsData &&
                status == other.status &&
                updatedAt == other.updatedAt &&
                updatedBy == other.updatedBy &&
                version == other.version &&
                processId == other.processId &&
                currentProcess == other.currentProcess &&
                module == other.module &&
                processTemplateId == other.processTemplateId &&
                templeId == other.templeId &&
                adjustmentAlterationId == other.adjustmentAlterationId &&
                contractName == other.contractName &&
                contractTotalValue.compareTo(other.contractTotalValue) == 0 &&
                contractAdvanceValue.compareTo(other.contractAdvanceValue) == 0 &&
                treatyId == other.treatyId &&
                domain == other.domain &&
                contractPaymentAdvanceValue == other.contractPaymentAdvanceValue &&
                contractPaymentProgressValue == other.contractPaymentProgressValue &&
                contractPaymentCompletionValue == other.contractPaymentCompletionValue &&
                contractPaymentRetentionValue == other.contractPaymentRetentionValue &&
                contractAdjustDifferenceValue == other.contractAdjustDifferenceValue &&
                contractAdjustSupplementValue == other.contractAdjustSupplementValue &&
                contractAdjustAlterationValue == other.contractAdjustAlterationValue &&
                contractAdjustTentativeValue == other.contractAdjustTentativeValue

    }

    override fun hashCode(): Int {
        // Starts from id's hash, or 0 when id is null. For each further property it multiplies by
        // 31 and adds that property's hash, and Int overflow wraps around, so large sums turn
        // negative without error.
        var result = id?.hashCode() ?: 0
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
        // Added without a null check because the type is non-null, but this line throws if the
        // property was never assigned.
        result = 31 * result + sheetFields.hashCode()
        result = 31 * result + (sheetFieldsData?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (processId?.hashCode() ?: 0)
        result = 31 * result + (currentProcess?.hashCode() ?: 0)
        result = 31 * result + (module?.hashCode() ?: 0)
        result = 31 * result + (processTemplateId?.hashCode() ?: 0)
        result = 31 * result + (templeId?.hashCode() ?: 0)
        result = 31 * result + (adjustmentAlterationId?.hashCode() ?: 0)
        result = 31 * result + (contractName?.hashCode() ?: 0)
        // equals compares the two Double amounts with compareTo rather than ==, so NaN equals NaN
        // and 0.0 differs from -0.0. Hashing their raw bits keeps to that rule, because
        // doubleToLongBits gives every NaN one bit pattern and gives the two zeros different ones.
        val temp1 = java.lang.Double.doubleToLongBits(this.contractTotalValue)
        // Folds the 64-bit pattern to 32 bits by xoring its high half into its low half. For 1.0
        // the bits are 0x3FF0000000000000: the low half is 0 and the shifted high half is
        // 0x3FF00000, so 1072693248 is added after multiplying result by 31.
        result = 31 * result + (temp1 xor temp1.ushr(32)).toInt()
        val temp2 = java.lang.Double.doubleToLongBits(this.contractAdvanceValue)
        result = 31 * result + (temp2 xor temp2.ushr(32)).toInt()
        result = 31 * result + (treatyId?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)

        // The String amounts join the hash in the same order they appear in equals. Adding a
        // property to only one of the two methods would let equal objects hash differently.
        result = 31 * result + (contractPaymentAdvanceValue?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentProgressValue?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentCompletionValue?.hashCode() ?: 0)
        result = 31 * result + (contractPaymentRetentionValue?.hashCode() ?: 0)
        result = 31 * result + (contractAdjustDifferenceValue?.hashCode() ?: 0)
        result = 31 * result + (contractAdjustSupplementValue?.hashCode() ?: 0)
        result = 31 * result + (contractAdjustAlterationValue?.hashCode() ?: 0)
        result = 31 * result + (contractAdjustTentativeValue?.hashCode() ?: 0)

        return result
    }

    /**
     * Builds the text from each property's own toString, so nested lists and objects print in full
     * and nulls print as null.
     */
    override fun toString(): String {
        return "NetEstimate(id=$id, assignees=$assignees, ccUserIds=$ccUserIds, createdAt=$createdAt, createdBy=$createdBy, currentActivityId=$currentActivityId, currentActivities=$currentActivities, expandFields=$expandFields, expandFieldsData=$expandFieldsData, fields=$fields, finishedAssignees=$finishedAssignees, folders=$folders, historyAssignees=$historyAssignees, historyCcs=$historyCcs, import=$import, projectId=$projectId, sheetFields=$sheetFields, sheetFieldsData=$sheetFieldsData, status=$status, updatedAt=$updatedAt, updatedBy=$updatedBy, version=$version, processId=$processId, currentProcess=$currentProcess, module=$module, processTemplateId=$processTemplateId, templeId=$templeId, adjustmentAlterationId=$adjustmentAlterationId, contractName=$contractName, contractTotalValue=$contractTotalValue, contractAdvanceValue=$contractAdvanceValue, treatyId=$treatyId, domain=$domain, contractPaymentAdvanceValue=$contractPaymentAdvanceValue, contractPaymentProgressValue=$contractPaymentProgressValue, contractPaymentCompletionValue=$contractPaymentCompletionValue, contractPaymentRetentionValue=$contractPaymentRetentionValue, contractAdjustDifferenceValue=$contractAdjustDifferenceValue, contractAdjustSupplementValue=$contractAdjustSupplementValue, contractAdjustAlterationValue=$contractAdjustAlterationValue, contractAdjustTentativeValue=$contractAdjustTentativeValue)"
    }
}
