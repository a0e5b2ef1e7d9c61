/*
 * Holds a moment as MomentApi returns it, with Gson reading the JSON key _id into id and other
 * keys by property name. equals, hashCode and toString all cover the same eleven properties,
 * including the private projectId and modelIds. Two instances with equal values therefore act as
 * the same key in hash-based collections.
 */
package net.pelsator.module.moments.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.model.NetModel

/**
 * Every parameter has a default, so NetMoment() can be built with no arguments; the strings are
 * nullable, while the lists are declared non-null.
 */
class NetMoment(@SerializedName("_id")
           val id: String? = "",
           val content: String? = "",
           private val projectId: String? = "",
           val createdAt: String? = "",
           val createdBy: String? = "",
           val media: List<NetMedia> = ArrayList(),
           val likes: List<String> = ArrayList(),
           val comments: List<NetMomentComment> = ArrayList(),
           private val modelIds: List<String> = ArrayList(),
           val model: List<NetModel> = ArrayList(),
           val location:String? = ""
) : NetObject  {


    /**
     * A different object is equal only if it is a NetMoment and all eleven properties match under
     * ==, so lists are compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        return if(this === other)
            true
        else{
            // A null other fails this type check, so equals(null) returns false.
            if(!(other is NetMoment))
                false
            else if(this.id != other.id || this.content != other.content || this.projectId !=
                    other.projectId || this.createdAt != other.createdAt || this.createdBy != other.createdBy
                    || this.media != other.media || this.likes != other.likes || this.comments !=
                    other.comments ||this.modelIds != other.modelIds || this.model != other.model || this
                            .location != other.location)
                false
            else
                true
        }
    }

    /**
     * Folds the hashes in the same order as equals using result = 31 * result + next, so equal
     * moments hash alike; a null string adds 0.
     */
    override fun hashCode(): Int {
        var result = this.id?.hashCode() ?: 0
        result = 31 * result + (this.content?.hashCode() ?: 0)
        result = 31 * result + (this.projectId?.hashCode() ?: 0)
        result = 31 * result + (this.createdAt?.hashCode() ?: 0)
        result = 31 * result + (this.createdBy?.hashCode() ?: 0)
        result = 31 * result + (this.media?.hashCode() ?: 0)
        result = 31 * result + (this.likes?.hashCode() ?: 0)
        result = 31 * result + (this.comments?.hashCode() ?: 0)
        result = 31 * result + (this.modelIds?.hashCode() ?: 0)
        result = 31 * result + (this.model?.hashCode() ?: 0)
        result = 31 * result + (this.location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetMoment(id=$id, content=$content, projectId=$projectId, createdAt=$createdAt, createdBy=$createdBy, media=$media, likes=$likes, comments=$comments, modelIds=$modelIds, model=$model, location=$location)"
    }

}
