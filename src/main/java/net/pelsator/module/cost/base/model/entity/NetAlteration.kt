/*
 * Holds one contract's figures with its domain: identity and name, total and advance values as
 * doubles, a list of Field entries, and eight payment and adjustment values kept as strings.
 * equals, hashCode and toString are written by hand and cover all sixteen properties, so two
 * instances are equal only when every one of them matches.
 */
package net.pelsator.module.cost.base.model.entity

/**
 * No parameter is nullable or defaulted, so callers must supply all sixteen values. contractType
 * and the eight payment and adjustment strings are private and are read only by equals, hashCode
 * and toString.
 */
class NetAlteration(val _id: String,
                    val contractId: String,
                    val contractName: String,
                    private val contractType: String,
                    val contractTotalValue: Double,
                    val contractAdvanceValue: Double,
                    val domain: String,
                    val fields: List<Field>,
                    private val contractPaymentAdvanceValue: String,
                    private val contractPaymentProgressValue: String,
                    private val contractPaymentCompletionValue: String,
                    private val contractPaymentRetentionValue: String,
                    private val contractAdjustDifferenceValue:String,
                    private val contractAdjustSupplementValue:String,
                    private val contractAdjustAlterationValue:String,
                    private val contractAdjustTentativeValue:String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as NetAlteration

        if (_id != other._id) return false
        if (contractId != other.contractId) return false
        if (contractName != other.contractName) return false
        if (contractType != other.contractType) return false
        // compareTo agrees with Double.hashCode: NaN equals NaN, but 0.0 and -0.0 differ.
        if (contractTotalValue.compareTo(other.contractTotalValue) != 0) return false
        if (contractAdvanceValue.compareTo(other.contractAdvanceValue) != 0) return false
        if (domain != other.domain) return false
        // List equality depends on order and on Field's own equals.
        if (fields != other.fields) return false
        // Payment and adjustment values are compared as text, so "1.0" and "1" count as different.
        if (contractPaymentAdvanceValue != other.contractPaymentAdvanceValue) return false
        if (contractPaymentProgressValue != other.contractPaymentProgressValue) return false
        if (contractPaymentCompletionValue != other.contractPaymentCompletionValue) return false
        if (contractPaymentRetentionValue != other.contractPaymentRetentionValue) return false
        if (contractAdjustDifferenceValue != other.contractAdjustDifferenceValue) return false
        if (contractAdjustSupplementValue != other.contractAdjustSupplementValue) return false
        if (contractAdjustAlterationValue != other.contractAdjustAlterationValue) return false
        if (contractAdjustTentativeValue != other.contractAdjustTentativeValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Each property's hash is folded in declaration order as 31 * result + hash; this must
        // stay in step with the comparisons in equals.
        var result = _id?.hashCode() ?: 0
        result = 31 * result + (contractId?.hashCode() ?: 0)
        result = 31 * result + (contractName?.hashCode() ?: 0)
        result = 31 * result + (contractType?.hashCode() ?: 0)
        // Doubles hash from their bit pattern, so values that compareTo treats as equal get equal
        // hashes.
        result = 31 * result + contractTotalValue.hashCode()
        result = 31 * result + contractAdvanceValue.hashCode()
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (fields?.hashCode() ?: 0)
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
     * Prints every property, including the private ones, so the text shows all eight payment and
     * adjustment strings.
     */
    override fun toString(): String {
        return "NetAlteration(_id=$_id, contractId=$contractId, contractName=$contractName, contractType=$contractType, contractTotalValue=$contractTotalValue, contractAdvanceValue=$contractAdvanceValue, domain=$domain, fields=$fields, contractPaymentAdvanceValue=$contractPaymentAdvanceValue, contractPaymentProgressValue=$contractPaymentProgressValue, contractPaymentCompletionValue=$contractPaymentCompletionValue, contractPaymentRetentionValue=$contractPaymentRetentionValue, contractAdjustDifferenceValue=$contractAdjustDifferenceValue, contractAdjustSupplementValue=$contractAdjustSupplementValue, contractAdjustAlterationValue=$contractAdjustAlterationValue, contractAdjustTentativeValue=$contractAdjustTentativeValue)"
    }


}
