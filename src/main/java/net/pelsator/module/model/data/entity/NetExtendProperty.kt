/*
 * Holds the extended properties attached to a uuid: a list of VoPropertyParameter entries plus id,
 * project and audit strings, with the JSON key _id bound to id. Only properties and uuid can be
 * read from outside. The other six fields are private and appear only through toString, equals and
 * hashCode. Those three methods each cover all eight fields, so equality needs every field to
 * match.
 */
package net.pelsator.module.model.data.entity

import com.google.gson.annotations.SerializedName

class NetExtendProperty {

    @SerializedName("_id")
    private lateinit var id: String
    private lateinit var createdAt: String
    private lateinit var createdBy: String
    private lateinit var projectId: String
    /**
     * Readable from outside but set only within the class, and compared in equals by list
     * equality, element by element and in order.
     */
    lateinit var properties: List<VoPropertyParameter>
        private set
    private lateinit var updatedAt: String
    private lateinit var updatedBy: String
    lateinit var uuid: String
        private set


    override fun toString(): String {
        return "NetExtendProperty(" +
                "id=" + id +
                ", createdAt=" + createdAt +
                ", createdBy=" + createdBy +
                ", projectId=" + projectId +
                ", properties=" + properties +
                ", updatedAt=" + updatedAt +
                ", updatedBy=" + updatedBy +
                ", uuid=" + uuid +
                ")"
    }


    /**
     * Returns true at once for the same instance and false for any other type, so the cast that
     * follows cannot yield null and that!! holds. Each field is then compared in declaration
     * order, and the first mismatch returns false. uuid is compared last, and its result is the
     * answer.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is NetExtendProperty) return false

        val that = obj as NetExtendProperty?

        if (if (id != null) id != that!!.id else that!!.id != null) return false
        if (if (createdAt != null) createdAt != that.createdAt else that.createdAt != null) return false
        if (if (createdBy != null) createdBy != that.createdBy else that.createdBy != null) return false
        if (if (projectId != null) projectId != that.projectId else that.projectId != null) return false
        if (if (properties != null) properties != that.properties else that.properties != null) return false
        if (if (updatedAt != null) updatedAt != that.updatedAt else that.updatedAt != null) return false
        if (if (updatedBy != null) updatedBy != that.updatedBy else that.updatedBy != null) return false
        return if (uuid != null) uuid == that.uuid else that.uuid == null

    }

    override fun hashCode(): Int {
        // Folds each field in as result = 31 * result + hash, using 0 for a null field. For
        // example, an id hash of 5 and a createdAt hash of 2 give 31 * 5 + 2 = 157 after two
        // steps.
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (createdAt != null) createdAt!!.hashCode() else 0
        result = 31 * result + if (createdBy != null) createdBy!!.hashCode() else 0
        result = 31 * result + if (projectId != null) projectId!!.hashCode() else 0
        result = 31 * result + if (properties != null) properties!!.hashCode() else 0
        result = 31 * result + if (updatedAt != null) updatedAt!!.hashCode() else 0
        result = 31 * result + if (updatedBy != null) updatedBy!!.hashCode() else 0
        result = 31 * result + if (uuid != null) uuid!!.hashCode() else 0
        return result
    }


}
