/*
 * Holds a user's basic profile as non-null mutable strings. It sets its own rules for equality,
 * hashing and text form over the same eight properties, so two instances with identical values
 * compare equal and hash alike.
 */
package net.pelsator.module.baseService.entity.user

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetUserInfo : NetObject {

    var avatar: String = ""
    var createAt: String = ""
    /**
     * Gson fills this from the JSON key "_id", kept apart from userId.
     */
    @SerializedName("_id")
    var id: String = ""
    var name: String = ""
    var nickName: String = ""
    var phoneNumber: String = ""
    var updateAt: String = ""

    var userId: String = ""


    /**
     * Two instances are equal only when all eight properties match; a check on type rules out
     * subclasses of other types.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetUserInfo) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (name != other.name) return false
        if (nickName != other.nickName) return false
        if (phoneNumber != other.phoneNumber) return false
        if (avatar != other.avatar) return false
        if (createAt != other.createAt) return false
        if (updateAt != other.updateAt) return false

        return true
    }

    /**
     * Folds the same eight properties, in the same order, with a multiplier of 31, so equal
     * objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + createAt.hashCode()
        result = 31 * result + updateAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetUserInfo(id=$id, userId=$userId, name=$name, nickName=$nickName, phoneNumber=$phoneNumber, avatar=$avatar, createAt=$createAt, updateAt=$updateAt)"
    }


}
