/*
 * Holds one violation record received over the network as nullable fields that all default to
 * null, with equality based on field values. The equals, hashCode and toString methods read the
 * same seventeen fields in the same order. As a result, two records that compare equal always
 * produce the same hash, and the printed form lists the fields in declaration order.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.picture.Picture

class NetViolationRecord : NetObject {
    /**
     * Gson reads and writes this property under the JSON key _id instead of id.
     */
    @SerializedName("_id")
    val id: String? = null

    val projectId: String? = null

    val staffId: String? = null

    val date: String? = null

    val pictures: List<NetMedia>? = null

    val items: List<String>? = null

    val content: String? = null

    val updatedAt: String? = null

    val updatedBy: String? = null

    val createdAt: String? = null

    val createdBy: String? = null

    val avatar: Picture? = null

    val name: String? = null

    val sex: Int? = null

    val craftId: String? = null

    val unitId: String? = null

    val teamGroup: String? = null


    /**
     * Two records are equal only when every field matches, and a null matches only another null.
     * The pictures and items lists compare element by element in order, so the same pictures in a
     * different order make the records unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NetViolationRecord) {
            return id == other.id
                    && projectId == other.projectId
                    && staffId == other.staffId
                    && date == other.date
                    && pictures == other.pictures
                    && items == other.items
                    && content == other.content
                    && updatedAt == other.updatedAt
                    && updatedBy == other.updatedBy
                    && createdAt == other.createdAt
                    && createdBy == other.createdBy
                    && avatar == other.avatar
                    && name == other.name
                    && sex == other.sex
                    && craftId == other.craftId
                    && unitId == other.unitId
                    && teamGroup == other.teamGroup
        }
        return false
    }

    /**
     * Folds each field into the hash with hash = 31 * hash + field hash, using 0 for null, in the
     * same order that equals checks the fields. With only id set, the result is id.hashCode()
     * times 31 to the sixteenth power, wrapping on Int overflow. With every field null, the result
     * is 0.
     */
    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + (id?.hashCode() ?: 0)
        hash = 31 * hash + (projectId?.hashCode() ?: 0)
        hash = 31 * hash + (staffId?.hashCode() ?: 0)
        hash = 31 * hash + (date?.hashCode() ?: 0)
        hash = 31 * hash + (pictures?.hashCode() ?: 0)
        hash = 31 * hash + (items?.hashCode() ?: 0)
        hash = 31 * hash + (content?.hashCode() ?: 0)
        hash = 31 * hash + (updatedAt?.hashCode() ?: 0)
        hash = 31 * hash + (updatedBy?.hashCode() ?: 0)
        hash = 31 * hash + (createdAt?.hashCode() ?: 0)
        hash = 31 * hash + (createdBy?.hashCode() ?: 0)
        hash = 31 * hash + (avatar?.hashCode() ?: 0)
        hash = 31 * hash + (name?.hashCode() ?: 0)
        hash = 31 * hash + (sex?.hashCode() ?: 0)
        hash = 31 * hash + (craftId?.hashCode() ?: 0)
        hash = 31 * hash + (unitId?.hashCode() ?: 0)
        hash = 31 * hash + (teamGroup?.hashCode() ?: 0)
        return hash
    }


    /**
     * Prints every field, with lists and nested objects shown through their own toString, so a
     * null field appears as the text null.
     */
    override fun toString(): String {
        return "NetViolationRecord(" +
                "id=$id, " +
                "projectId=$projectId, " +
                "staffId=$staffId, " +
                "date=$date, " +
                "pictures=$pictures, " +
                "items=$items, " +
                "content=$content, " +
                "updatedAt=$updatedAt, " +
                "updatedBy=$updatedBy, " +
                "createdAt=$createdAt, " +
                "createdBy=$createdBy, " +
                "avatar=$avatar, " +
                "name=$name, " +
                "sex=$sex, " +
                "craftId=$craftId, " +
                "unitId=$unitId, " +
                "teamGroup=$teamGroup)"
    }


}
