/*
 * Holds one business record tied to a resource, comparing and hashing by all five fields so that
 * equal records share a hash.
 */
package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.vo.VoObject

class VoEntityBussiness(
   val resourceId:String?,
   val resourceName: String?,
   val state: Int?,
   val createAt:String?,
   val type:String
) : VoObject {
   override fun equals(other: Any?): Boolean {
      if (this===other) return true
      if (other is VoEntityBussiness){
         if (resourceId!=other.resourceId) return false
         if (resourceName!=other.resourceName) return false
         if (state!=other.state) return false
         if (createAt!=other.createAt) return false
         if (type!=other.type) return false
      }else{
         return false
      }
      return true
   }

   override fun hashCode(): Int {
      // Nullable fields add 0 when null, while type is non-null. Example: with every nullable
      // field null, each step before type stays 0, so the final hash equals type.hashCode().
      var result = resourceId.hashCode()
      result = 31 * result + resourceName.hashCode()
      result = 31 * result + state.hashCode()
      result = 31 * result + createAt.hashCode()
      result = 31 * result + type.hashCode()
      return result
   }

   override fun toString(): String {
      return "VoEntityBussiness(resourceId=$resourceId, resourceName=$resourceName, state=$state, createAt=$createAt, type=$type)"
   }
}
