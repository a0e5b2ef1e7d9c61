/*
 * Holds one standing-book record as a set of nullable properties plus a selection flag, and gives
 * it value semantics. equals compares every declared property in turn, hashCode folds the same
 * properties in the same order with a multiplier of 31, and toString prints them all. All three
 * methods read the lateinit assignees, customData and links directly, so those must be assigned
 * before any of them runs. isSelected and createdByAvatar are the only properties this class lets
 * outside code change, and both take part in equality and hashing.
 */
package net.pelsator.module.standingbook.model.entity

class StandingItem {
    /**
     * Each val here starts as null and has no constructor parameter or setter in this class.
     * Because they are private vals, the null checks in hashCode can smart-cast them.
     */
    private val __v: Int? = null
    val _id: String? = null
    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. equals, hashCode and toString all read this property,
     * customData and links without a check, so none of them may run on an instance where these are
     * still unset.
     */
    private lateinit var assignees: List<String>
    private val bookId: String? = null
    private val category: String? = null
    private val ccUserIds: List<String>? = null
    val createdAt: String? = null
    val createdBy: String? = null
    /**
     * This public var takes part in equals and hashCode. Changing it on an item already stored as
     * a HashSet element or HashMap key leaves the item filed under its old hash.
     */
    var createdByAvatar: String? = null
    private val currentActivities: List<String>? = null
    /**
     * The getter is public and the setter private. The equals and hashCode of the stored value
     * decide how this item compares on that property.
     */
    lateinit var customData: StandingCustomData
        private set
    private val delay: Int? = null
    private val documentIds: List<String>? = null
    private val finishedAssignees: List<String>? = null
    private val groupId: String? = null
    private val historyAssignees: List<String>? = null
    private val historyCcs: List<String>? = null
    /**
     * Compared with List equality, so both element order and each element's own equals matter.
     */
    private lateinit var links: List<Any>
    private val order: Int? = null
    private val processed: Boolean? = null
    private val projectId: String? = null
    private val qrCode: String? = null
    private val status: Int? = null
    private val type: String? = null
    val updatedAt: String? = null
    private val updatedBy: String? = null
    private val version: Int? = null

    /**
     * This is the only property with a non-null default. It counts toward equality, so two items
     * with identical data but different selection state are not equal.
     */
    var isSelected: Boolean = false

    /**
     * The same reference returns true at once, and anything that is not a StandingItem returns
     * false. Otherwise the OR chain stops at the first differing data property, and only when
     * every property matches does the selection flag decide the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is StandingItem) {
                return false
            }

            return if (this.__v != other.__v
                    || this._id != other._id
                    || this.assignees != other.assignees
                    || this.bookId != other.bookId
                    || this.category != other.category
                    || this.ccUserIds != other.ccUserIds
                    || this.createdAt != other.createdAt
                    || this.createdBy != other.createdBy
                    || this.createdByAvatar != other.createdByAvatar
                    || this.currentActivities != other.currentActivities
                    || this.customData != other.customData
                    || this.delay != other.delay
                    || this.documentIds != other.documentIds
                    || this.finishedAssignees != other.finishedAssignees
                    || this.groupId != other.groupId
                    || this.historyAssignees != other.historyAssignees
                    || this.historyCcs != other.historyCcs
                    || this.links != other.links
                    || this.order != other.order
                    || this.processed != other.processed
                    || this.projectId != other.projectId
                    || this.qrCode != other.qrCode
                    || this.status != other.status
                    || this.type != other.type
                    || this.updatedAt != other.updatedAt
                    || this.updatedBy != other.updatedBy
                    || this.version != other.version) {
                false
            } else {
                this.isSelected == other.isSelected
            }

        } else {
            return true
        }
    }

    /**
     * Starts from the first two properties, then for each further property multiplies the running
     * value by 31 and adds that property's hash, using 0 for null; Int overflow wraps silently.
     * Example: with __v and _id null the start is 0*31+0 = 0, and an empty assignees list (List
     * hash 1) makes it 0*31+1 = 1. A property added to equals must be added here too, or equal
     * items could hash differently.
     */
    override fun hashCode(): Int {
        var result = (if (this.__v != null) this.__v.hashCode() else 0) * 31 + (if (this._id != null) this._id.hashCode() else 0)
        result = result * 31 + this.assignees.hashCode()
        result = result * 31 + (if (this.bookId != null) this.bookId.hashCode() else 0)
        result = result * 31 + (if (this.category != null) this.category.hashCode() else 0)
        result = result * 31 + (if (this.ccUserIds != null) this.ccUserIds.hashCode() else 0)
        result = result * 31 + (if (this.createdAt != null) this.createdAt.hashCode() else 0)
        result = result * 31 + (if (this.createdBy != null) this.createdBy.hashCode() else 0)
        result = result * 31 + (if (this.createdByAvatar != null) this.createdByAvatar.hashCode() else 0)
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
        // The flag adds 1 for true and 0 for false rather than using Boolean.hashCode, which is
        // what the processed property above goes through.
        result = result * 31 + if (this.isSelected) 1 else 0
        return result
    }

    /**
     * Lists every property, including the selection flag. Because it reads the lateinit
     * properties, logging an item before they are set throws.
     */
    override fun toString(): String {
        return "StandingItem(__v=" + this.__v + ", _id=" + this._id + ", assignees=" + this.assignees + ", bookId=" + this.bookId + ", category=" + this.category + ", ccUserIds=" + this.ccUserIds + ", createdAt=" + this.createdAt + ", createdBy=" + this.createdBy + ", createdByAvatar=" + this.createdByAvatar + ", currentActivities=" + this.currentActivities + ", customData=" + this.customData + ", delay=" + this.delay + ", documentIds=" + this.documentIds + ", finishedAssignees=" + this.finishedAssignees + ", groupId=" + this.groupId + ", historyAssignees=" + this.historyAssignees + ", historyCcs=" + this.historyCcs + ", links=" + this.links + ", order=" + this.order + ", processed=" + this.processed + ", projectId=" + this.projectId + ", qrCode=" + this.qrCode + ", status=" + this.status + ", type=" + this.type + ", updatedAt=" + this.updatedAt + ", updatedBy=" + this.updatedBy + ", version=" + this.version + ", isSelected=" + this.isSelected + ")"
    }
}
