/*
 * Holds registration details read from the server. Every property is lateinit with a private
 * setter, and the class itself never assigns them. Equality, hashing and toString all read all
 * seven properties.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetRegisterInfo : NetObject {
    /**
     * The JSON "_id" key fills id.
     */
    @SerializedName("_id")
    lateinit var id: String
        private set
    lateinit var name: String
        private set
    lateinit var phoneNumber: String
        private set
    lateinit var nickName: String
        private set
    lateinit var createAt: String
        private set
    lateinit var updateAt: String
        private set
    lateinit var countryCode: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetRegisterInfo) return false
        val that = other
        return id == that.id && name == that.name && phoneNumber == that.phoneNumber && nickName == that.nickName && createAt == that.createAt && updateAt == that.updateAt && countryCode== that.countryCode
    }

    override fun hashCode(): Int {
        // This hash calls hashCode on each property directly, with no null checks. Reading a
        // property that was never set throws UninitializedPropertyAccessException, and the same
        // holds for equals and toString.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + createAt.hashCode()
        result = 31 * result + updateAt.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetRegisterInfo(id=$id, name=$name, phoneNumber=$phoneNumber, nickName=$nickName, createAt=$createAt, updateAt=$updateAt, countryCode=$countryCode)"
    }

}
