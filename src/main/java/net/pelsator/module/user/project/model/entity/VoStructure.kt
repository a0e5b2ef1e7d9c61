/*
 * Holds one structure record whose properties are all private, so outside code can only compare,
 * hash or print it. equals checks all eleven fields, and hashCode mixes the same fields with the
 * 31-multiplier scheme, where null fields add 0. Because both methods cover the same fields, they
 * stay consistent.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoStructure(
        private val id:String? ="",
        private val name:String? = "",
        private val hostId:String? = "",
        private val type:Int? = 0,
        private val parentId:String?= "",
        private val level:Int? = 0,
        private val authTemplateId : String? = "",
        private val createAt :String? = "" ,
        private val createBy :String? = "",
        private val updateAt : String? = "",
        private val updateBy : String? = ""

) : VoObject {


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VoStructure) return false

        val structure = o as VoStructure?

        if (id != structure!!.id) return false
        if (name != structure.name) return false
        if (hostId != structure.hostId) return false
        if (type != structure.type) return false
        if (parentId != structure.parentId) return false
        if (level != structure.level) return false
        if (authTemplateId != structure.authTemplateId) return false
        if (createAt != structure.createAt) return false
        if (createBy != structure.createBy) return false
        if (updateAt != structure.updateAt) return false
        // Null-aware form of updateBy == structure.updateBy: a non-null updateBy is compared as a
        // string, and a null one requires the other updateBy to be null too. For example, null vs
        // "x" returns false and null vs null returns true.
        return !if (updateBy != null) updateBy != structure.updateBy else structure.updateBy != null
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (hostId?.hashCode() ?: 0)
        // A null type and a type of 0 both add 0 here, while equals still tells them apart.
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (authTemplateId?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        result = 31 * result + (updateBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoStructure(id=$id, name=$name, hostId=$hostId, type=$type, parentId=$parentId, level=$level, authTemplateId=$authTemplateId, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy)"
    }
}
