package net.pelsator.module.moments.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

class NetMomentComment : NetObject {

    /**
     * Fields are lateinit with private setters, so only Gson's reflection fills them. Reading a
     * field the JSON left out throws UninitializedPropertyAccessException, except responseTo, which
     * stays null for a comment that replies to no one.
     */
    @SerializedName("_id")
    lateinit var id: String
        private set
    lateinit var momentId: String
        private set
    lateinit var content: String
        private set
    lateinit var createdAt: String
        private set
    lateinit var createdBy: String
        private set
    lateinit var updatedAt: String
        private set
    lateinit var updatedBy: String
        private set
    /**
     * The JSON key "to" is exposed as responseTo.
     */
    @SerializedName("to")
    var responseTo: String? = null
        private set

    /**
     * The same instance is equal without reading any field. Otherwise all eight fields are
     * compared, and an unset lateinit one throws.
     */
    override fun equals(other: Any?): Boolean {
        var flag = true
        if (this !== other) {
            flag = other is NetMomentComment && (id == other.id && momentId == other.momentId
                    && content == other.content && createdAt == other.createdAt
                    && createdBy == other.createdBy &&
                    updatedAt == other.updatedAt && updatedBy == other.updatedBy && responseTo == other.responseTo)
        }
        return flag
    }

    /**
     * Reads every lateinit field, so it throws if any field was never filled. toString behaves the
     * same way.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + momentId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        result = 31 * result + responseTo.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetMomentComment(id=$id, momentId=$momentId, content=$content, createdAt=$createdAt, createdBy=$createdBy, updatedAt=$updatedAt, updatedBy=$updatedBy, responseTo=$responseTo)"
    }
}
