/*
 * Models an enterprise read from JSON, with "_id" filling id, and gives it value equality, a
 * matching hash and a readable string over all fourteen constructor fields in place of the
 * identity-based defaults. equals and hashCode must agree, so any field compared in one has to be
 * mixed into the other.
 */
package net.pelsator.module.user.project.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetEnterprise(@field:SerializedName("_id")
                    val id: String = "",//企业ID
                    val name: String = "",//企业名称
                    val sortName: String = "",//企业名称排序字母
                    val address: NetAddress? = null,//企业地址
                    val usedCapacity: Double = 0.toDouble(),//已用容量
                    val capacity: Double = 0.toDouble(),//最大容量
                    val description: String? = "",//企业描述
                    val initial: Boolean = false,//是否是分层级企业
                    val hierarchy: List<Any>? = emptyList(),
                    val createAt: String = "",//创建时间
                    val createBy: String = "",//创建人
                    val updateAt: String = "",//修改时间
                    val updateBy: String = "",//修改人
                    val expireAt: String? = ""//到期时间

) : NetObject {

    /**
     * Covers every constructor field, including capacity; hashCode and toString use
     * the same list, so a new field goes into all three.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without checking any field.
        if (this === other) return true
        // Kotlin classes are final by default, so this accepts only NetEnterprise instances, never
        // another NetObject.
        if (other !is NetEnterprise) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (sortName != other.sortName) return false
        if (address != other.address) return false
        // Doubles are compared with compareTo rather than ==, which matches Double.hashCode: two
        // NaN capacities count as equal, while 0.0 and -0.0 differ.
        if (usedCapacity.compareTo(other.usedCapacity) != 0) return false
        if (capacity.compareTo(other.capacity) != 0) return false
        if (description != other.description) return false
        if (initial != other.initial) return false
        // hierarchy is compared element by element through List equality, and two null lists are
        // equal.
        if (hierarchy != other.hierarchy) return false
        if (createAt != other.createAt) return false
        if (createBy != other.createBy) return false
        if (updateAt != other.updateAt) return false
        if (updateBy != other.updateBy) return false
        if (expireAt != other.expireAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold in the same field order as equals; each nullable field
        // adds 0 when it is null.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sortName.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + usedCapacity.hashCode()
        result = 31 * result + capacity.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        // initial adds 1 for true and 0 for false.
        result = 31 * result + (if (initial) 1 else 0)
        result = 31 * result + (hierarchy?.hashCode() ?: 0)
        result = 31 * result + createAt.hashCode()
        result = 31 * result + createBy.hashCode()
        result = 31 * result + updateAt.hashCode()
        result = 31 * result + updateBy.hashCode()
        result = 31 * result + (expireAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null fields print as "null", and address prints through its own toString.
        return "NetEnterprise(id=$id, name=$name, sortName=$sortName, address=$address, usedCapacity=$usedCapacity, capacity=$capacity, description=$description, initial=$initial, hierarchy=$hierarchy, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy, expireAt=$expireAt)"
    }


}
