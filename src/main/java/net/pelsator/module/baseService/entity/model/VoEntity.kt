/*
 * Carries one entity record of eighteen fields, nine public and nine private. The private ones are
 * still read by equals, hashCode and toString, so they affect comparison and logged text even
 * though callers cannot reach them. equals and hashCode cover the same eighteen fields, so equal
 * entities always get equal hashes; adding a field means updating all three methods together.
 */
package net.pelsator.module.baseService.entity.model

class VoEntity(
   val id: String?,
   val category: String,
   private val createdAt: String?,
   private val createdBy: String?,
   val domain: String?,
   val entityId: String?,
   val floor: String?,
   private val group: Boolean,
   val model: VoModel?,
   val name: String?,
   private val printed: Boolean,
   private val printedAt: String?,
   private val printedBy: String?,
   private val projectId: String?,
   val qrCode: String?,
   private val updatedAt: String?,
   private val updatedBy: String?,
   val uuid: String?) {

    override fun equals(other: Any?): Boolean {
        if (this===other) return true
        if (other is VoEntity){
            if (id!=other.id) return false
            if (category!=other.category) return false
            if (createdAt!=other.createdAt) return false
            if (createdBy!=other.createdBy) return false
            if (domain!=other.domain) return false
            if (entityId!=other.entityId) return false
            if (floor!=other.floor) return false
            if (group!=other.group) return false
            // model is compared with VoModel's own equals, so that class's rules decide this step.
            if (model!=other.model) return false
            if (name!=other.name) return false
            if (printed!=other.printed) return false
            if (printedAt!=other.printedAt) return false
            if (printedBy!=other.printedBy) return false
            if (projectId!=other.projectId) return false
            if (qrCode!=other.qrCode) return false
            if (updatedAt!=other.updatedAt) return false
            if (updatedBy!=other.updatedBy) return false
            if (uuid!=other.uuid) return false
        }else{
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0 through Kotlin's nullable hashCode, while category is non-null
        // and always hashed. The multiply-by-31 steps can overflow Int and wrap silently, which is
        // harmless for hashing.
        var result = id.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + entityId.hashCode()
        result = 31 * result + floor.hashCode()
        // Booleans fold in as 1 for true and 0 for false; printed below is handled the same way.
        result = 31 * result + (if (group) 1 else 0)
        result = 31 * result + model.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (printed) 1 else 0)
        result = 31 * result + printedAt.hashCode()
        result = 31 * result + printedBy.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + qrCode.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        // Private fields are printed too, including creator, updater and print timestamps, so
        // anything logging this string exposes them.
        return "VoEntity(id=$id, category=$category, createdAt=$createdAt, createdBy=$createdBy, domain=$domain, entityId=$entityId, floor=$floor, group=$group, model=$model, name=$name, printed=$printed, printedAt=$printedAt, printedBy=$printedBy, projectId=$projectId, qrCode=$qrCode, updatedAt=$updatedAt, updatedBy=$updatedBy, uuid=$uuid)"
    }


}
