/*
 * Carries one violation record for a staff member: when and what was recorded, the attached media,
 * the violation items involved, and the member's avatar, name, sex, craft, unit and team group.
 * Every value is copied from the constructor in init. Most properties can be read from outside,
 * but only items, createdBy, craft and unit can be reassigned from outside. equals, hashCode and
 * toString all cover the same twenty fields, so two records are equal only when every field
 * matches.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.picture.Picture

class VoViolationRecord(
     id: String?,
     projectId: String?,
     staffId: String?,
     date: String?,
     pictures: List<VoMedia>?,
     items: List<VoViolationItem>?,
     content: String?,
     updatedAt: String?,
     updatedBy: String?,
     createdAt: String?,
     createdBy: String?,
     avatar: Picture?,
     name: String?,
     sex: Int?,
     craft: String?,
     unit: String?,
     craftId: String?,
     unitId: String?,
     isOwn: Boolean?,
     teamGroup: String?
) : VoObject {
    /**
     * Public getters with private setters keep these values fixed after construction. projectId,
     * updatedAt, updatedBy and createdAt cannot be read from outside at all.
     */
    var id: String? = null
        private set
    private var projectId: String? = null
    var staffId: String? = null
        private set
    var date: String? = null
        private set
    var pictures: List<VoMedia>? = null
        private set
    /**
     * items, createdBy, craft and unit have public setters and feed equals and hashCode.
     * Reassigning one while the record sits in a HashSet, or serves as a HashMap key, leaves it
     * filed under its old hash.
     */
    var items: List<VoViolationItem>? = null
    var content: String? = null
        private set
    private var updatedAt: String? = null
    private var updatedBy: String? = null
    private var createdAt: String? = null
    var createdBy: String? = null
    /** 头像 */
    var avatar: Picture? = null
        private set
    /** 姓名 */
    var name: String? = null
        private set
    /** 性别 */
    var sex: Int? = null
        private set
    /** 专业名 */
    var craft: String? = null
    /** 单位名 */
    var unit: String? = null
    var craftId: String? = null
        private set
    var unitId: String? = null
        private set
    var isOwn: Boolean? = null
        private set
    /**
     * teamGroup is a val with no initializer, so its single assignment in init is required for the
     * class to compile.
     */
    val teamGroup: String?
    init {        this.id = id
        this.projectId = projectId
        this.staffId = staffId
        this.date = date
        this.pictures = pictures
        this.items = items
        this.content = content
        this.updatedAt = updatedAt
        this.updatedBy = updatedBy
        this.createdAt = createdAt
        this.createdBy = createdBy
        this.avatar = avatar
        this.name = name
        this.sex = sex
        this.craft = craft
        this.unit = unit
        this.craftId = craftId
        this.unitId = unitId
        this.isOwn = isOwn
        this.teamGroup = teamGroup

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also accepts subclass instances, and the smart cast lets the lines below
        // read other's fields as a VoViolationRecord.
        if (other !is VoViolationRecord) return false

        if (id != other.id) return false
        if (projectId != other.projectId) return false
        if (staffId != other.staffId) return false
        if (date != other.date) return false
        if (pictures != other.pictures) return false
        // List equality compares elements pairwise and in order using VoViolationItem.equals,
        // which matches on id only, so lists with the same item ids in the same order count as
        // equal.
        if (items != other.items) return false
        if (content != other.content) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (avatar != other.avatar) return false
        if (name != other.name) return false
        if (sex != other.sex) return false
        if (craft != other.craft) return false
        if (unit != other.unit) return false
        if (craftId != other.craftId) return false
        if (unitId != other.unitId) return false
        if (isOwn != other.isOwn) return false
        if (teamGroup != other.teamGroup) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, or 0 for null. A record whose
        // only non-null field is an id with hash h therefore ends at h × 31^19, wrapping on Int
        // overflow.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (staffId?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (pictures?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (craft?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (craftId?.hashCode() ?: 0)
        result = 31 * result + (unitId?.hashCode() ?: 0)
        result = 31 * result + (isOwn?.hashCode() ?: 0)
        result = 31 * result + (teamGroup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoViolationRecord(id=$id, projectId=$projectId, staffId=$staffId, date=$date, pictures=$pictures, items=$items, content=$content, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, createdBy=$createdBy, avatar=$avatar, name=$name, sex=$sex, craft=$craft, unit=$unit, craftId=$craftId, unitId=$unitId, isOwn=$isOwn, teamGroup=$teamGroup)"
    }

}
