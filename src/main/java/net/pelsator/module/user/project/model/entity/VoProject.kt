/*
 * Holds one project record as an immutable value: text fields are nullable and default to empty
 * strings, the capacities default to 0.0 and the list fields default to empty lists. isAdmin and
 * showName are computed from stored fields, and isAdmin also reads the current user id from
 * AppBaseCache. equals and hashCode cover every constructor field, so instances with the same data
 * work alike as map keys or set members. The companion getIds turns a project list into its id
 * list.
 */
package net.pelsator.module.user.project.model.entity

import android.text.TextUtils
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.picture.Picture

class VoProject(
        val name: String? = "",
        val sortName: String? = "",
        val usedCapacity: Double = 0.0,
        val thumbnail: Picture? = null,
        val capacity: Double = 0.0,
        val description: String? = "",
        val enterpriseId: String? = "",
        val circleId: String? = "",
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = "",
        val id: String? = "",
        val status: Int = 0,
        val adminIds: List<String>? = ArrayList(),
        val expireAt: String? = "",
        val startAt: String? = "",
        val endAt: String? = "",
        val pictures: List<Picture>? = ArrayList(),
        val duration: Int? = null,
        val isTrail:Boolean = false
) : VoObject {


    val isAdmin : Boolean

        get(){
            // Requires adminIds to be non-null, because a null list throws NullPointerException
            // instead of returning false. The result is true only when the cached user id occurs
            // in the list.
            return adminIds!!.contains(AppBaseCache.getInstance().getUserId())
}

    /**
     * TextUtils.isEmpty is true for both null and "", so a null or empty sortName falls back to
     * name, which may itself be null or empty.
     */
    val showName: String?
        get() = if (!TextUtils.isEmpty(sortName)) sortName else name


    /**
     * Every field checked here is also hashed in hashCode, so equal objects get equal hashes. A
     * field added to one of the two methods must be added to the other.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VoProject) return false

        val voProject = o as VoProject?

        if (name != voProject!!.name) return false
        if (sortName != voProject.sortName) return false
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing in hashCode.
        if (java.lang.Double.compare(voProject.usedCapacity, usedCapacity) != 0) return false
        if (thumbnail != voProject.thumbnail) return false
        if (java.lang.Double.compare(voProject.capacity, capacity) != 0) return false
        if (description != voProject.description) return false
        if (enterpriseId != voProject.enterpriseId) return false
        if (circleId != voProject.circleId) return false
        if (createAt != voProject.createAt) return false
        if (createBy != voProject.createBy) return false
        if (updateAt != voProject.updateAt) return false
        if (updateBy != voProject.updateBy) return false
        if (id != voProject.id) return false
        if (status != voProject.status) return false
        if (adminIds != voProject.adminIds) return false
        if (expireAt != voProject.expireAt) return false
        if (startAt != voProject.startAt) return false
        if (endAt != voProject.endAt) return false
        if (pictures != voProject.pictures) return false
        if (duration != voProject.duration) return false
        return isTrail == voProject.isTrail
    }

    /**
     * Uses the 31-multiplier scheme with 0 for null fields. For example, a null name and sortName
     * "a" give 31 * 0 + 97 = 97 after the first two steps.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (sortName?.hashCode() ?: 0)
        var temp = java.lang.Double.doubleToLongBits(usedCapacity)
        // Folds the 64-bit pattern of the double into 32 bits by xoring its high and low halves.
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        temp = java.lang.Double.doubleToLongBits(capacity)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (enterpriseId?.hashCode() ?: 0)
        result = 31 * result + (circleId?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        result = 31 * result + (updateBy?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + (adminIds?.hashCode() ?: 0)
        result = 31 * result + (expireAt?.hashCode() ?: 0)
        result = 31 * result + (startAt?.hashCode() ?: 0)
        result = 31 * result + (endAt?.hashCode() ?: 0)
        result = 31 * result + (pictures?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + if (isTrail) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VoProject(name=$name, sortName=$sortName, usedCapacity=$usedCapacity, thumbnail=$thumbnail, capacity=$capacity, description=$description, enterpriseId=$enterpriseId, circleId=$circleId, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy, id=$id, status=$status, adminIds=$adminIds, expireAt=$expireAt, startAt=$startAt, endAt=$endAt, pictures=$pictures, duration=$duration, isTrail=$isTrail)"
    }
    companion object {

        /**
         * Keeps the input order and drops null elements, which Java callers can pass despite the
         * non-null element type. Each kept project must have a non-null id, or the !! throws. An
         * empty input returns an empty list.
         */
        fun getIds(projects: List<VoProject>): List<String> {
            val list = ArrayList<String>()
            projects
                    .asSequence()
                    .filterNotNull()
                    .mapTo(list) { it.id!! }
            return list
        }
    }
}
