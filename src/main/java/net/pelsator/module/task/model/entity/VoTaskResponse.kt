/*
 * Holds one feedback entry on a task, along with its nested history in allResponse and a mutable
 * expand flag, and gives it value semantics. Its equals, hashCode and toString each cover all
 * fourteen constructor properties, so two instances with the same contents compare equal and hash
 * alike.
 */
package net.pelsator.module.task.model.entity

import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia

/**
 * Because this is a plain class rather than a data class, no copy or componentN functions exist,
 * and equality comes only from the overrides below.
 */
class VoTaskResponse(

        /** Response ID  */
        val id: String?,

        /** Task ID  */
        val taskId: String?,

        /** Task progress  */
        val percentage: Int,

        /** Feedback remarks  */
        val remark: String?,

        /** Multimedia  */
        val media: List<VoMedia>?,

        /** Update time  */
        val updatedAt: String?,

        /** Update ID  */
        val updatedBy: String?,

        /** Response time  */
        val createdAt: String?,

        /** Response staff ID  */
        val createdBy: String?,

        /** Response staff name  */
        val createdByName: String?,

        /** Response staff avatar  */
        val avatar: String?,

        /** Feedback progress history  */
        val allResponse: List<VoTaskResponse>,

        /** Whether to expand feedback progress  */
        var expand: Boolean,

        /** Document list  */
        val documents: List<VoFile>?
) {


    /**
     * List properties are compared element by element and in order, which recurses into each
     * nested VoTaskResponse of allResponse; expand is compared too, so the same entry collapsed
     * and expanded is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VoTaskResponse) {
            return false
        }

        return id == other.id
                && taskId == other.taskId
                && percentage == other.percentage
                && remark == other.remark
                && media ==  other.media
                && updatedAt == other.updatedAt
                && updatedBy == other.updatedBy
                && createdAt == other.createdAt
                && createdBy == other.createdBy
                && createdByName == other.createdByName
                && avatar == other.avatar
                && allResponse == other.allResponse
                && expand == other.expand
                && documents == other.documents

    }

    /**
     * Combines fields in the same order equals checks them, as 31 times the running value plus the
     * next field's hash, with a null property adding 0; Int arithmetic wraps on overflow. For
     * example, with id and taskId both null the value stays 0, then percentage 40 gives 31*0+40 =
     * 40 before the remaining fields fold in.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (taskId != null) taskId.hashCode() else 0
        result = 31 * result + percentage
        result = 31 * result + if (remark != null) remark.hashCode() else 0
        result = 31 * result + if (media != null) media.hashCode() else 0
        result = 31 * result + if (updatedAt != null) updatedAt.hashCode() else 0
        result = 31 * result + if (updatedBy != null) updatedBy.hashCode() else 0
        result = 31 * result + if (createdAt != null) createdAt.hashCode() else 0
        result = 31 * result + if (createdBy != null) createdBy.hashCode() else 0
        result = 31 * result + if (createdByName != null) createdByName.hashCode() else 0
        result = 31 * result + if (avatar != null) avatar.hashCode() else 0
        result = 31 * result + if (allResponse != null) allResponse.hashCode() else 0
        // Because expand is a var that feeds both equals and hashCode, flipping it changes the
        // hash, so an instance must not be flipped while it is held in a hash-based set or used as
        // a map key.
        result = 31 * result + if (expand) 1 else 0
        result = 31 * result + if (documents != null) documents.hashCode() else 0
        return result
    }

    /**
     * Prints allResponse through each element's own toString, so the whole nested history appears
     * inside the output.
     */
    override fun toString(): String {
        return "VoTaskResponse(id=$id, taskId=$taskId, percentage=$percentage, remark=$remark, media=$media, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, createdBy=$createdBy, createdByName=$createdByName, avatar=$avatar, allResponse=$allResponse, expand=$expand, documents=$documents)"
    }


}
