/*
 * Holds a project member record, with Gson mapping the JSON key _id to id; all six properties are
 * private and nullable. equals, hashCode and toString each cover all six, so two members with
 * equal values compare as equal.
 */
package net.pelsator.module.moments.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

class NetProjectMember (@SerializedName("_id")
                        private var id: String? = "",
                        private var projectId: String? = "", private var userId:String? = "",
                        private var positionId: String? = "", private var templateId: String? = "",
                        private var updateDate: String? = "") : NetObject  {
    /**
     * The same reference is equal at once; otherwise other must be a NetProjectMember, which null
     * is not, and all six properties must match.
     */
    override fun equals(other: Any?): Boolean {
        return if(this === other)
            true
        else{
            if(other !is NetProjectMember)
                false
            else
                if(this.id != other.id || this.projectId != other.projectId || this.userId != other
                                .userId || this.positionId != other.positionId || this.templateId != other.templateId || this.updateDate != other.updateDate)
                    false
                else
                    true
        }
    }

    /**
     * Uses result = 31 * result + next in equals' order, with 0 for null; an id hashing to 5 with
     * all else null gives 5 * 31^5 = 143,145,755.
     */
    override fun hashCode(): Int {
        var result = this.id?.hashCode() ?: 0
        result = 31 * result + (this.projectId?.hashCode() ?: 0)
        result = 31 * result + (this.userId?.hashCode() ?:0)
        result = 31 * result + (this.positionId?.hashCode() ?: 0)
        result = 31 * result + (this.templateId?.hashCode() ?: 0)
        result = 31 * result + (this.updateDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetProjectMember(id=$id, projectId=$projectId, userId=$userId, positionId=$positionId, templateId=$templateId, updateDate=$updateDate)"
    }

}
