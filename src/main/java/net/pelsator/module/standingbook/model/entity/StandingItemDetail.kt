/*
 * Holds the detailed form of a standing-book record as nullable properties, nearly all private,
 * with value semantics. equals, hashCode and toString each go through every declared property in
 * declaration order. Unlike StandingItem it has no avatar or selection state, so two details
 * compare equal purely on their data. The lateinit assignees, customData and links must be
 * assigned before any of the three methods runs, since each reads them without a check.
 */
package net.pelsator.module.standingbook.model.entity

import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData

class StandingItemDetail {
    /**
     * Each val starts as null, and nothing in this class changes it. Being private, each can be
     * smart-cast after the null checks in hashCode.
     */
    private val __v: Int? = null
    private val _id: String? = null
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. equals, hashCode
     * and toString all read it, so it must be set before the object is compared, stored in a
     * hashed collection or printed.
     */
    private lateinit var assignees: List<String>
    private val bookId: String? = null
    private val category: String? = null
    private val ccUserIds: List<String>? = null
    private val createdAt: String? = null
    private val createdBy: String? = null
    private val currentActivities: List<String>? = null
    /**
     * customData is the only property readable from outside the class, and its setter is private.
     * Its own equals and hashCode feed into this class's, so two details whose other properties
     * match still differ when their customData values are unequal.
     */
    lateinit var customData: CustomData
        private set
    private val delay: Int? = null
    private val documentIds: List<String>? = null
    private val finishedAssignees: List<String>? = null
    private val groupId: String? = null
    private val historyAssignees: List<String>? = null
    private val historyCcs: List<String>? = null
    /**
     * Compared and hashed with List semantics, so element order and each element's equals matter.
     */
    private lateinit var links: List<Any>
    private val order: Int? = null
    private val processed: Boolean? = null
    private val projectId: String? = null
    private val qrCode: String? = null
    private val status: Int? = null
    private val type: String? = null
    private val updatedAt: String? = null
    private val updatedBy: String? = null
    private val version: Int? = null

    /**
     * Returns false for anything that is not a StandingItemDetail. Otherwise it returns true only
     * when every property matches, and the OR chain stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is StandingItemDetail) {
                return false
            }

            return if (this.__v != other.__v || this._id != other._id || this.assignees != other.assignees || this.bookId != other.bookId || this.category != other.category || this.ccUserIds != other.ccUserIds || this.createdAt != other.createdAt || this.createdBy != other.createdBy || this.currentActivities != other.currentActivities || this.customData != other.customData || this.delay != other.delay || this.documentIds != other.documentIds || this.finishedAssignees != other.finishedAssignees || this.groupId != other.groupId || this.historyAssignees != other.historyAssignees || this.historyCcs != other.historyCcs || this.links != other.links || this.order != other.order || this.processed != other.processed || this.projectId != other.projectId || this.qrCode != other.qrCode || this.status != other.status || this.type != other.type || this.updatedAt != other.updatedAt || this.updatedBy != other.updatedBy || this.version != other.version) {
                false
            } else {
                true
            }
        }

        // This is reached only when other is this same reference.
        return true
    }

    /**
     * Folds the properties in declaration order: each step multiplies the running value by 31 and
     * adds the next property's hash, or 0 for null. Example: __v = 2 and _id null start at 2*31+0
     * = 62, and an empty assignees list then gives 62*31+1 = 1923.
     */
    override fun hashCode(): Int {
        var result = (if (this.__v != null) this.__v.hashCode() else 0) * 31 + (if (this._id != null) this._id.hashCode() else 0)
        // assignees, customData and links are hashed without null checks because their types are
        // non-null. If one is unset, the call throws rather than adding 0.
        result = result * 31 + this.assignees.hashCode()
        result = result * 31 + (if (this.bookId != null) this.bookId.hashCode() else 0)
        result = result * 31 + (if (this.category != null) this.category.hashCode() else 0)
        result = result * 31 + (if (this.ccUserIds != null) this.ccUserIds.hashCode() else 0)
        result = result * 31 + (if (this.createdAt != null) this.createdAt.hashCode() else 0)
        result = result * 31 + (if (this.createdBy != null) this.createdBy.hashCode() else 0)
        result = result * 31 + (if (this.currentActivities != null) this.currentActivities.hashCode() else 0)
        result = result * 31 + this.customData.hashCode()
        result = result * 31 + (if (this.delay != null) this.delay.hashCode() else 0)
        result = result * 31 + (if (this.documentIds != null) this.documentIds.hashCode() else 0)
        result = result * 31 + (if (this.finishedAssignees != null) this.finishedAssignees.hashCode() else 0)
        result = result * 31 + (if (this.groupId != null) this.groupId.hashCode() else 0)
        result = result * 31 + (if (this.historyAssignees != null) this.historyAssignees.hashCode() else 0)
        result = result * 31 + (if (this.historyCcs != null) this.historyCcs.hashCode() else 0)
        result = result * 31 + this.links.hashCode()
        result = result * 31 + (if (this.order != null) this.order.hashCode() else 0)
        result = result * 31 + (if (this.processed != null) this.processed.hashCode() else 0)
        result = result * 31 + (if (this.projectId != null) this.projectId.hashCode() else 0)
        result = result * 31 + (if (this.qrCode != null) this.qrCode.hashCode() else 0)
        result = result * 31 + (if (this.status != null) this.status.hashCode() else 0)
        result = result * 31 + (if (this.type != null) this.type.hashCode() else 0)
        result = result * 31 + (if (this.updatedAt != null) this.updatedAt.hashCode() else 0)
        result = result * 31 + (if (this.updatedBy != null) this.updatedBy.hashCode() else 0)
        result = result * 31 + (if (this.version != null) this.version.hashCode() else 0)
        return result
    }

    /**
     * Prints every property in declaration order. It reads the lateinit properties, so it throws
     * if any of them is unassigned.
     */
    override fun toString(): String {
        return "StandingItemDetail(__v=" + this.__v + ", _id=" + this._id + ", assignees=" + this.assignees + ", bookId=" + this.bookId + ", category=" + this.category + ", ccUserIds=" + this.ccUserIds + ", createdAt=" + this.createdAt + ", createdBy=" + this.createdBy + ", currentActivities=" + this.currentActivities + ", customData=" + this.customData + ", delay=" + this.delay + ", documentIds=" + this.documentIds + ", finishedAssignees=" + this.finishedAssignees + ", groupId=" + this.groupId + ", historyAssignees=" + this.historyAssignees + ", historyCcs=" + this.historyCcs + ", links=" + this.links + ", order=" + this.order + ", processed=" + this.processed + ", projectId=" + this.projectId + ", qrCode=" + this.qrCode + ", status=" + this.status + ", type=" + this.type + ", updatedAt=" + this.updatedAt + ", updatedBy=" + this.updatedBy + ", version=" + this.version + ")"
    }
}
