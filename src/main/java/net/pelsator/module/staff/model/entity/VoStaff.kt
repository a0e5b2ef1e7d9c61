/*
 * Holds one staff record as a VoObject, with equals, hashCode and toString written out by hand
 * over the full set of constructor fields. equals and hashCode walk the fields in one shared
 * order. Two records are equal and hash alike only when every field matches, including private
 * ones such as card and remark. unit and craft are the only var fields, and both take part in
 * equals and hashCode. A new constructor field has to be added to all three methods to keep them
 * in step.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.picture.Picture

/**
 * Every parameter is nullable and none has a default, so callers pass all 33 values, using null
 * for anything unknown. Private parameters such as projectId and status are read only inside this
 * class.
 */
class VoStaff(
        val id: String?,
        private val projectId: String?,
        private val status: Int?,
        private val checkRuleId: String?,
        val name: String?,
        val sex: Int?,
        val age: Int?,
        private val place: String?,
        private val address: String?,
        val number: String?,
        private val card: String?,
        val ID: String?,
        private val level: String?,
        private val remark: String?,
        val avatar: Picture?,
        val files: List<VoFile>?,
        val enterDate: String?,
        private val workLife: Int?,
        private val updatedAt: String?,
        private val updatedBy: String?,
        private val createdAt: String?,
        val createdBy: String?,
        var unit: String?,
        var craft: String?,
        val unitId: String?,
        val craftId: String?,
        val teamGroup: String?, // 班组名称
        val specialWorkNumbers: List<String>?, // 特殊工种证号
        val bloodType: String?, // 血型
        val exitDate: String?, // 退场日期
        val teamGroupContacts: String?, // 班组长名字
        val teamGroupTel: String?, // 班组长联系方式
        val entrySafetyEducation: Boolean? // 是否进行进场安全教育 true/false
) : VoObject {
        /**
         * Checks identity first, then type, then each field with ==. A null field equals only
         * another null in the same field.
         */
        override fun equals(other: Any?): Boolean {
                if (this !== other) {
                        if (other is VoStaff) {
                                // The chain stops at the first differing field. avatar, files and
                                // specialWorkNumbers are compared through their own equals, so
                                // those types decide whether two records with equivalent pictures
                                // or files match.
                                return id == other.id
                                        && projectId == other.projectId
                                        && status == other.status
                                        && checkRuleId == other.checkRuleId
                                        && name == other.name
                                        && sex == other.sex
                                        && age == other.age
                                        && place == other.place
                                        && address == other.address
                                        && number == other.number
                                        && card == other.card
                                        && ID == other.ID
                                        && level == other.level
                                        && remark == other.remark
                                        && avatar == other.avatar
                                        && files == other.files
                                        && enterDate == other.enterDate
                                        && workLife == other.workLife
                                        && updatedAt == other.updatedAt
                                        && updatedBy == other.updatedBy
                                        && createdAt == other.createdAt
                                        && createdBy == other.createdBy
                                        && unit == other.unit
                                        && craft == other.craft
                                        && unitId == other.unitId
                                        && craftId == other.craftId
                                        && teamGroup == other.teamGroup
                                        && specialWorkNumbers == other.specialWorkNumbers
                                        && bloodType == other.bloodType
                                        && exitDate == other.exitDate
                                        && teamGroupContacts == other.teamGroupContacts
                                        && teamGroupTel == other.teamGroupTel
                                        && entrySafetyEducation == other.entrySafetyEducation
                        } else {
                                // null or any object that is not a VoStaff yields false.
                                return false
                        }
                } else {
                        // The same reference is equal without comparing any field.
                        return true
                }
        }

        /**
         * Combines the same fields that equals compares, in the same order. Records that equals
         * accepts therefore share a hash, as long as the field types keep their own equals and
         * hashCode consistent.
         */
        override fun hashCode(): Int {
                // A null field adds 0, and each step multiplies the running value by 31 before
                // adding the next field's hash, with Int overflow wrapping silently. For example,
                // if every field before sex is null, sex is 1 and age is 2, the value is 1 after
                // sex and 1*31+2 = 33 after age. It is then multiplied by 31 again for each later
                // field.
                var result = id?.hashCode() ?: 0
                result = 31 * result + (projectId?.hashCode() ?: 0)
                result = 31 * result + (status?.hashCode() ?: 0)
                result = 31 * result + (checkRuleId?.hashCode() ?: 0)
                result = 31 * result + (name?.hashCode() ?: 0)
                result = 31 * result + (sex?.hashCode() ?: 0)
                result = 31 * result + (age?.hashCode() ?: 0)
                result = 31 * result + (place?.hashCode() ?: 0)
                result = 31 * result + (address?.hashCode() ?: 0)
                result = 31 * result + (number?.hashCode() ?: 0)
                result = 31 * result + (card?.hashCode() ?: 0)
                result = 31 * result + (ID?.hashCode() ?: 0)
                result = 31 * result + (level?.hashCode() ?: 0)
                result = 31 * result + (remark?.hashCode() ?: 0)
                result = 31 * result + (avatar?.hashCode() ?: 0)
                result = 31 * result + (files?.hashCode() ?: 0)
                result = 31 * result + (enterDate?.hashCode() ?: 0)
                result = 31 * result + (workLife?.hashCode() ?: 0)
                result = 31 * result + (updatedAt?.hashCode() ?: 0)
                result = 31 * result + (updatedBy?.hashCode() ?: 0)
                result = 31 * result + (createdAt?.hashCode() ?: 0)
                result = 31 * result + (createdBy?.hashCode() ?: 0)
                // unit and craft are reassignable yet feed the hash. Change them only while the
                // record is not held in a HashSet or used as a HashMap key, or it stays filed
                // under its old hash.
                result = 31 * result + (unit?.hashCode() ?: 0)
                result = 31 * result + (craft?.hashCode() ?: 0)
                result = 31 * result + (unitId?.hashCode() ?: 0)
                result = 31 * result + (craftId?.hashCode() ?: 0)
                result = 31 * result + (teamGroup?.hashCode() ?: 0)
                result = 31 * result + (specialWorkNumbers?.hashCode() ?: 0)
                result = 31 * result + (bloodType?.hashCode() ?: 0)
                result = 31 * result + (exitDate?.hashCode() ?: 0)
                result = 31 * result + (teamGroupContacts?.hashCode() ?: 0)
                result = 31 * result + (teamGroupTel?.hashCode() ?: 0)
                result = 31 * result + (entrySafetyEducation?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                // Prints every field, private ones included, in constructor order. Null fields
                // appear as null, and avatar and files print through their own toString.
                return "VoStaff(id=$id, projectId=$projectId, status=$status, checkRuleId=$checkRuleId, name=$name, sex=$sex, age=$age, place=$place, address=$address, number=$number, card=$card, ID=$ID, level=$level, remark=$remark, avatar=$avatar, files=$files, enterDate=$enterDate, workLife=$workLife, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, createdBy=$createdBy, unit=$unit, craft=$craft, unitId=$unitId, craftId=$craftId, teamGroup=$teamGroup, specialWorkNumbers=$specialWorkNumbers, bloodType=$bloodType, exitDate=$exitDate, teamGroupContacts=$teamGroupContacts, teamGroupTel=$teamGroupTel, entrySafetyEducation=$entrySafetyEducation)"
        }
}
